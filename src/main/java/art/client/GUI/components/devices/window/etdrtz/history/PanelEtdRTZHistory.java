/*
 * Wraps a PanelEtdHistorical for one ETD as a window tab and adds a Get Data button to the host
 * window's toolbar while the tab is selected. Clicking the button asks the historical panel to
 * fetch data. Selection installs the button after first removing it, and deselection takes it out
 * again.
 */
package art.client.GUI.components.devices.window.etdrtz.history;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.etd.historical.PanelEtdHistorical;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.etd.Etd;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class PanelEtdRTZHistory extends ArticPanel
{
	private FlatButton buttonGetData;
	private PanelEtdHistorical panelEtdHistorical;
	private final Etd etd;

	public PanelEtdRTZHistory(Etd etd)
	{
		this.etd = etd;
		initialise();
	}

	private void initialise()
	{
		buttonGetData = new FlatButton(Shared.getMessage("&GetData"));
		buttonGetData.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/execute.png"));
		// Width comes from the button's own label text, so the caption fits.
		buttonGetData.setPreferredSize(new Dimension(buttonGetData.getStringWidth(), 0));
		// The listener reads panelEtdHistorical only when clicked, so it still works even though
		// that panel is created after the listener.
		buttonGetData.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				panelEtdHistorical.getData();
			}
		});
		panelEtdHistorical = new PanelEtdHistorical(etd);
		setLayout(new BorderLayout());
		add(panelEtdHistorical, BorderLayout.CENTER);
	}

	public void reload(Etd etd)
	{
		panelEtdHistorical.reload();
	}

	@Override
	public void grants()
	{

	}

	@Override
	public void help()
	{

	}

	@Override
	public void timer()
	{

	}

	@Override
	public void print()
	{

	}

	@Override
	public void edit(boolean value)
	{

	}

	@Override
	public void selection()
	{
		// Removing first keeps a repeated selection from adding the button twice.
		deselection();

		// If the panel has no root yet, or the root is not a FlatWindow, the call fails and the
		// error is only printed.
		try
		{
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.addButtonSeparator();
			window.addButtonMenu(buttonGetData);

			window.revalidate();
			window.repaint();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void deselection()
	{
		try
		{
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.removeComponentMenu(buttonGetData);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void reload()
	{

	}
}
