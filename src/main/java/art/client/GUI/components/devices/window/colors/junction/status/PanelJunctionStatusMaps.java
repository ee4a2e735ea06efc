package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.invokes.InvokesColors;
import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.M.M_Controller;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * The SVG maps of one subcontroller of an M controller, one tab each; the list is asked on
 * selection and a map the first time its tab is shown.
 */
public class PanelJunctionStatusMaps extends FlatPanel
{
	private final M_Controller controller;
	private final int subcontrollerNumber;
	private FlatTabbedPane tabbedPane = null;
	private List<String> names = null;

	public PanelJunctionStatusMaps(M_Controller controller, int subcontrollerNumber)
	{
		this.controller = controller;
		this.subcontrollerNumber = subcontrollerNumber;
		setLayout(new BorderLayout());
	}

	public void timer()
	{
		repaint();
	}

	public void reload()
	{
		selection();
	}

	@Override
	public void selection()
	{
		String[] maps = InvokesColors.listMaps(controller, subcontrollerNumber);
		List<String> list = Arrays.asList(maps != null ? maps : new String[0]);
		// The tabs are only rebuilt when the list of maps changed.
		if (list.equals(names)) return;
		names = list;
		removeAll();
		if (list.isEmpty())
		{
			FlatLabel label = new FlatLabel(Shared.getMessage("No maps"));
			label.getLook().horizontalAlignment = SwingConstants.CENTER;
			add(label, BorderLayout.CENTER);
		}
		else
		{
			tabbedPane = new FlatTabbedPane();
			tabbedPane.allowTitleChange(false);
			for (String name : list) tabbedPane.addTab(name, new FlatPanel(new BorderLayout()));
			tabbedPane.addChangeListener(evt -> showMap());
			add(tabbedPane, BorderLayout.CENTER);
			showMap();
		}
		revalidate();
		repaint();
	}

	@Override
	public void deselection()
	{
	}

	private void showMap()
	{
		int index = tabbedPane.getSelectedIndex();
		if (index < 0) return;
		FlatPanel panel = (FlatPanel) tabbedPane.getComponentAt(index);
		if (panel.getComponentCount() > 0) return;
		byte[] svg = InvokesColors.getMap(controller, subcontrollerNumber, names.get(index));
		if (svg == null || svg.length == 0) return;
		panel.add(new PanelScaleVectorGraphics(svg), BorderLayout.CENTER);
		panel.revalidate();
	}
}
