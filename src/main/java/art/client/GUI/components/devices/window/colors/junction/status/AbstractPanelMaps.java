package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * The SVG maps of a controller, one tab each. The list is asked on selection; a map is fetched the
 * first time its tab is shown. Subclasses say where the list and the maps come from.
 */
public abstract class AbstractPanelMaps extends FlatPanel
{
	private FlatTabbedPane tabbedPane = null;
	/**
	 * This stays null until the first selection, so the first call always builds, even for an
	 * empty list.
	 */
	private List<String> names = null;

	protected AbstractPanelMaps()
	{
		setLayout(new BorderLayout());
	}

	/**
	 * The names of the maps, or null when there are none.
	 */
	protected abstract String[] listMaps();

	/**
	 * The SVG of a map, or null when it cannot be shown.
	 */
	protected abstract byte[] getMap(String name);

	public void timer()
	{
		// The timer only repaints; the list of maps is asked again only on selection.
		repaint();
	}

	@Override
	public void selection()
	{
		String[] maps = listMaps();
		// A null list is treated as empty, so it compares equal between calls and shows "No maps".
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
			// The listener is added after the tabs, so adding them does not fetch maps. The call
			// below loads the tab that is first shown.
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
		// A tab with content was already fetched, so each map is asked for once.
		if (panel.getComponentCount() > 0) return;
		// Tabs were added in list order, so the tab index is also the index into names.
		byte[] svg = getMap(names.get(index));
		// Without an SVG the tab stays empty and is asked for again the next time it is chosen.
		if (svg == null) return;
		panel.add(new PanelScaleVectorGraphics(svg), BorderLayout.CENTER);
		panel.revalidate();
	}
}
