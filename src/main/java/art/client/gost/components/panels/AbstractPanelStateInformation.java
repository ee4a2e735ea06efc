package art.client.gost.components.panels;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * One tab of a detection's state: its rows are read only and show the state given. The editing
 * fields of the detection panel are passed in for panels that add their own.
 */
public abstract class AbstractPanelStateInformation<T> extends FlatPanel
{
	protected final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	protected final FlatTableInput tableState = new FlatTableInput(200);
	protected final List<Component> editingFields;
	private final T state;

	public AbstractPanelStateInformation(T state, List<Component> editingFields)
	{
		this.state = state;
		this.editingFields = editingFields;
		// initialise and updateFields run inside this constructor. At that point a subclass's own
		// fields are still at their default values; only state and editingFields are set.
		initialise();
		// This is applied after initialise has added the rows.
		tableState.setEditable(false);
		updateFields();
	}

	protected T getState()
	{
		return state;
	}

	/**
	 * Adds the rows to tableState and lays the panel out.
	 */
	protected abstract void initialise();

	/**
	 * Writes the values of the state into the rows.
	 */
	protected abstract void updateFields();

	/**
	 * The title of the tab.
	 */
	public abstract String getStateName();

	/**
	 * When the detection reached the state.
	 */
	public abstract long getTimestamp();
}
