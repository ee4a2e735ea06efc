package art.client.GUI.components.window.map.schema;

import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.GUI.components.window.map.listener.LayoutMapListener;
import art.client.invokes.InvokesTransactions;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.general.ModelFile;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schematic maps: one tab per SVG file read from the server. Pressing a schematic makes it the
 * selected map of the layout.
 */
public class PanelMapSchema extends FlatPanel {

	// position of this panel's tab in its tabbed pane
	public int tabIndex = 0;

	private final LayoutMapListener layoutMapListener;
	private final List<ModelFile> lModelFile = new ArrayList<>();
	private final List<PanelScaleVectorGraphics> lMaps = new ArrayList<>();

	public PanelMapSchema(LayoutMapListener layoutMapListener) {
		this.layoutMapListener = layoutMapListener;
		this.setLayout(new BorderLayout());
	}

	/**
	 * A single file is shown on its own, with no tabs.
	 */
	public void MapSchemaWindowPanel(ModelFile modelFile) {
		MapSchemaWindowPanel(Arrays.asList(modelFile));
	}

	public void MapSchemaWindowPanel(List<ModelFile> lModelFile) {
		// The files are copied, so later changes to the caller's list do not affect this panel.
		this.lModelFile.clear();
		this.lModelFile.addAll(lModelFile);
		reload();
	}

	/**
	 * One schematic is shown on its own; several go in a tabbed pane, one tab each. The window's
	 * reload and a workspace being loaded may both reload it, one at a time.
	 */
	public synchronized void reload() {
		// Rebuilt from scratch: the old panels are dropped and every file is read again.
		this.removeAll();
		lMaps.clear();
		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		for (ModelFile modelFile : lModelFile) {
			byte[] content = InvokesTransactions.getFile(modelFile);
			// A file that cannot be read gets no tab.
			if (content == null) {
				continue;
			}
			PanelScaleVectorGraphics panelSvg = new PanelScaleVectorGraphics(content);
			// Null in a window with no layout.
			panelSvg.setLayoutMapListener(layoutMapListener);
			panelSvg.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					if (layoutMapListener != null) {
						// Control is passed on, so the listener can add to the selection instead
						// of replacing it.
						layoutMapListener.selectedMap(panelSvg, e.isControlDown());
					}
				}
			});
			// The file name becomes the tab title.
			panelSvg.setName(modelFile.name);
			lMaps.add(panelSvg);
		}
		// Counts the files that were read. With none, an empty tabbed pane is shown.
		if (lMaps.size() == 1) {
			this.add(lMaps.get(0), BorderLayout.CENTER);
		} else {
			lMaps.forEach(panelSvg -> tabbedPane.addTab(panelSvg.getName(), panelSvg));
			this.add(tabbedPane, BorderLayout.CENTER);
		}
		this.revalidate();
		this.repaint();
	}

	public List<ModelFile> getModelFiles() {
		// Copies, so callers cannot change the panel's lists.
		return new ArrayList<>(lModelFile);
	}

	public List<PanelScaleVectorGraphics> getMaps() {
		return new ArrayList<>(lMaps);
	}

	public void grants() {
		// Every file is read again.
		reload();
	}

	public void timer() {
		if (isShowing()) {
			repaint();
		}
	}
}
