package art.client.GUI.components.window.vms.overview;

import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.Device;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * Every variable message sign with the message it shows, four in a row; a double click on a sign
 * opens its window.
 */
public class WindowVmsOverview extends ArticWindow {

	private final FlatPanel panelCells = new FlatPanel();
	private final List<PanelVmsOverviewCell> lCells = new ArrayList<>();

	public WindowVmsOverview() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/maps-and-flags.png"));
		setTitle(Shared.getMessage("Vms overview"));

		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(evt -> reload());
		addButtonMenu(buttonReload);

		// the rows of cells keep their own height at the top, instead of sharing the window's
		panelCells.setLayout(new GridLayout(0, 4));
		FlatPanel panelTop = new FlatPanel();
		panelTop.setLayout(new BorderLayout());
		panelTop.add(panelCells, BorderLayout.NORTH);
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(panelTop), BorderLayout.CENTER);
		setContent(panel);
		reload();
	}

	@Override
	public void reload() {
		// Rebuilt from scratch, so signs gone from the model drop out and lCells holds only the
		// cells on screen for timer().
		panelCells.removeAll();
		lCells.clear();
		for (Device device : Shared.model.modelDevices.getDevicesListRead()) {
			if (device instanceof VmsGeneral) {
				PanelVmsOverviewCell cell = new PanelVmsOverviewCell((VmsGeneral) device);
				// under its table, a fixed room for the sign
				cell.setPreferredSize(new Dimension(0, cell.getDimensionHeightTable() + 180));
				cell.reload();
				lCells.add(cell);
				panelCells.add(cell);
			}
		}
		panelCells.revalidate();
		panelCells.repaint();
	}

	@Override
	public void timer() {
		super.timer();
		// Cells are only ticked while the window is on screen.
		if (isShowing()) {
			lCells.forEach(PanelVmsOverviewCell::timer);
		}
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}
