package art.client.gost.components.panels;

import art.client.gost.Gost;
import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.interfaces.IDetectionState;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.SwingUtilities;

/**
 * The detail of one detection of an enforcement device (D), its full detection (Y) and the
 * summary rows of its table (S). Subclasses build the view and the state to send; this class keeps
 * the detection shown, switches editing and saves the new state with setDetection.
 */
public abstract class AbstractPanelDetection<D extends Device, Y, S> extends FlatPanel
{
	protected final D device;
	protected final IDetectionState[] states;

	/**
	 * Timestamps sent to the server, as the detection lists use them.
	 */
	protected static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Extra parameters of the next setDetection, dropped when another detection is shown.
	 */
	protected final List<InteropParameter> parameters = new ArrayList<>();

	private Y currentDetection = null;
	private AbstractTableDetections parentTable = null;
	private FlatButton buttonSave = null;

	/**
	 * The detection given is kept but is not shown until reload is called.
	 */
	public AbstractPanelDetection(D device, Y detection, IDetectionState[] states)
	{
		this.device = device;
		this.states = states;
		this.currentDetection = detection;
	}

	/**
	 * The view is built on the first reload, once the subclass is fully constructed.
	 */
	private void build()
	{
		buttonSave = new FlatButton(Gost.getMessage("Save"));
		buttonSave.setPreferredSize(new Dimension(120, 24));
		buttonSave.addActionListener(evt -> save());
		buttonSave.setVisible(false);
		FlatPanel panelButtons = new FlatPanel();
		panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panelButtons.add(buttonSave);

		setLayout(new BorderLayout());
		add(getDetectionPanel(), BorderLayout.CENTER);
		add(panelButtons, BorderLayout.SOUTH);
	}

	protected Y getCurrentDetection()
	{
		return currentDetection;
	}

	/**
	 * Shows the detection given, which becomes the one saved; the view is built and filled on the
	 * event thread, waited for when called from another.
	 */
	public void reload(Y detection)
	{
		// The detection is set before it is shown, so save uses it even if showing it fails.
		this.currentDetection = detection;
		Runnable show = () ->
		{
			// A null buttonSave means the view has not been built yet.
			if (buttonSave == null) build();
			reloadPanel(detection);
		};
		// Calling invokeAndWait on the event thread throws an error, so in that case the code is
		// run directly.
		if (SwingUtilities.isEventDispatchThread()) show.run();
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(show);
			}
			catch (Exception exception)
			{
				// If showing the detection is interrupted or fails, the failure is only printed,
				// and the detection stays current.
				exception.printStackTrace();
			}
		}
	}

	public void setParentTable(AbstractTableDetections parentTable)
	{
		this.parentTable = parentTable;
	}

	/**
	 * Enables the editing fields and the Save button.
	 */
	public void setEditing(boolean value)
	{
		// setEditing may come before any reload, so the view may need to be built here.
		if (buttonSave == null) build();
		buttonSave.setVisible(value);
		edit(value);
	}

	/**
	 * Sends the state built by getBodyContent for the detection shown; on success the table it was
	 * chosen from lists its page again and shows the detection as saved.
	 */
	private void save()
	{
		// Nothing is sent until validation passes. A failure only shows its message.
		Optional<String> error = validateChanges(currentDetection);
		if (error.isPresent())
		{
			showToastError(error.get());
			return;
		}
		try
		{
			InteropParameters parameters = Gost.getConfiguration().getSessionParameters("setDetection");
			parameters.addParameter(new InteropParameter("number", String.valueOf(getDetectionIdentifier(currentDetection))));
			// The subclass's extra parameters are added after the number.
			this.parameters.forEach(parameters::addParameter);
			parameters.addBodycontent(getBodyContent());
			// The request waits up to 60000 ms, which is 60 seconds. A response that is not
			// Boolean fails the cast and is reported through the catch below.
			Boolean updated = (Boolean) device.invoke("art", parameters, 60000, Gost.isConnectionExternal).getResponse();
			// Both null and false count as not saved.
			if (Boolean.TRUE.equals(updated))
			{
				showToastInfo(Gost.getMessage("Detection saved"));
				// The table lists its page again, keeping the saved detection in view.
				if (parentTable != null) parentTable.reloadPage(getDetectionIdentifier(currentDetection));
			}
			else showToastError(Gost.getMessage("Detection cannot be saved"));
		}
		catch (Exception exception)
		{
			showToastError(exception.getMessage());
		}
	}

	protected void clearParameters()
	{
		parameters.clear();
	}

	protected void showToastInfo(String message)
	{
		FlatToast.showToast(SwingUtilities.getWindowAncestor(this), message, FlatToast.INFORMATION_TOAST);
	}

	protected void showToastError(String message)
	{
		FlatToast.showToast(SwingUtilities.getWindowAncestor(this), message, FlatToast.ERROR_TOAST);
	}

	/**
	 * Builds the view; called once, before the first reloadPanel.
	 */
	protected abstract Component getDetectionPanel();

	protected abstract void reloadPanel(Y detection);

	protected abstract void edit(boolean value);

	protected abstract long getDetectionIdentifier(Y detection);

	/**
	 * A message when the edits cannot be saved as they are.
	 */
	protected abstract Optional<String> validateChanges(Y detection);

	/**
	 * Fetches the detection of the summary row and shows it.
	 */
	public abstract void reloadSummary(S detectionSummary);

	/**
	 * The state sent with setDetection.
	 */
	protected abstract Object getBodyContent();
}
