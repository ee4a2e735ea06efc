package art.client.GUI.components.window.map.schema;

import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.model.general.ModelFile;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;

/**
 * Window with every schematic (SVG file) of the server, one tab each.
 */
public class MapSchemaWindow extends ArticWindow {

	// no layout listener: the window holds a single schematic panel
	private PanelMapSchema panelMapSchema;

	public MapSchemaWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map-schema-multi.png"));
		setTitle(Shared.getMessage("Schematic map"));

		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(evt -> reload());
		addButtonMenu(buttonReload);

		// With a null listener, pressing a schematic selects nothing.
		panelMapSchema = new PanelMapSchema(null);
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(panelMapSchema, BorderLayout.CENTER);
		setContent(panel);
		// The files are read as soon as the window is built.
		reload();
	}

	@Override
	public void reload() {
		ModelFile[] lModelFile = InvokesTransactions.listFiles("svg");
		// A null answer becomes an empty list, so the panel shows an empty tabbed pane and no
		// error.
		List<ModelFile> lFiles = lModelFile == null ? Arrays.asList() : Arrays.asList(lModelFile);
		// Replaces the file list and rebuilds every tab, reading each file again.
		panelMapSchema.MapSchemaWindowPanel(lFiles);
	}

	@Override
	public void timer() {
		// The base window ticks first, then the schematics repaint if shown.
		super.timer();
		panelMapSchema.timer();
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}
