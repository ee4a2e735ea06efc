package art.client.GUI.components.window.gismanager.configurationLayers;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.layersList.LayersController;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.osm.Layer;
import art.library.osm.OSM;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JTextField;

/**
 * Adds a map layer, by identifier and name, and saves the layers of the user.
 */
public class WindowConfigurationLayer extends ArticWindow {

	private final JTextField textIdentifier = new JTextField();
	private final JTextField textName = new JTextField();

	public WindowConfigurationLayer() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));
		setTitle(Shared.getMessage("Layer configuration"));

		FlatButton buttonAdd = new FlatButton(Shared.getMessage("Add layer"));
		buttonAdd.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonAdd.addActionListener(evt -> addLayer());

		FlatPanel panelFields = new FlatPanel();
		panelFields.setLayout(new GridLayout(2, 2));
		panelFields.add(new FlatLabel(Shared.getMessage("Identifier")));
		panelFields.add(textIdentifier);
		panelFields.add(new FlatLabel(Shared.getMessage("Name")));
		panelFields.add(textName);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(panelFields, BorderLayout.NORTH);
		panel.add(buttonAdd, BorderLayout.SOUTH);
		setContent(panel);
	}

	private void addLayer() {
		String identifier = textIdentifier.getText().trim();
		// The identifier is trimmed before checking. An empty one, or one matching an existing
		// layer exactly (case counts), is refused.
		if (identifier.isEmpty() || OSM.getLayers().stream().anyMatch(layer -> identifier.equals(layer.identifier))) {
			FlatToast.showToast(this, Shared.getMessage("Write an identifier that no layer has"), FlatToast.WARNING_TOAST);
			return;
		}
		// A blank name falls back to the identifier. The layer joins the shared list before
		// saving, so it stays there even when the save fails.
		OSM.getLayers().add(new Layer(identifier, textName.getText().trim().isEmpty() ? identifier : textName.getText().trim()));
		try {
			LayersController.saveUserLayersConfiguration(OSM.getLayers());
			FlatToast.showToast(this, Shared.getMessage("Layer added"), FlatToast.INFORMATION_TOAST);
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Layers not saved") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}
