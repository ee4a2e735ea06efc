package art.client.GUI.components.devices.window.colors.rtz.status.tabs;

import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.SwingConstants;

/**
 * The SVG maps stored for the controller, one tab each. The list is asked on selection; a map is
 * fetched the first time its tab is shown.
 */
public class RTZ32_PanelMaps extends FlatPanel
{
	private RTZ32_Controller controller = null;
	private FlatTabbedPane tabbedPane = null;
	private List<String> names = null;

	public RTZ32_PanelMaps(RTZ32_Controller controller)
	{
		this.controller = controller;
		setLayout(new BorderLayout());
	}

	public void timer()
	{
		repaint();
	}

	public void reload()
	{
	}

	@Override
	public void selection()
	{
		Optional<String[]> maps = InvokesColorsRTZ32.listMapsIgnoreException(controller);
		List<String> list = Arrays.asList(maps.orElse(new String[0]));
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
		InvokesColorsRTZ32.getMapIgnoreException(controller, names.get(index)).ifPresent(svg ->
		{
			panel.add(new PanelScaleVectorGraphics(svg), BorderLayout.CENTER);
			panel.revalidate();
		});
	}
}
