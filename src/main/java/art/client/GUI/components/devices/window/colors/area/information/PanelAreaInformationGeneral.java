package art.client.GUI.components.devices.window.colors.area.information;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.area.AreaInformation;

/**
 * Identifier, name and description of an area, read only.
 */
public class PanelAreaInformationGeneral extends ArticFlatPanel
{
	private final FlatTableInput table = new FlatTableInput(200);

	public PanelAreaInformationGeneral(AreaInformation areaInformation)
	{
		table.addTextField(Shared.getMessage("Identifier"), 24);
		table.addTextField(Shared.getMessage("Name"), 24);
		table.addTextField(Shared.getMessage("Group"), 24);
		table.addTextField(Shared.getMessage("Description"), 24);
		// Read only: the fields show the area but never write back.
		table.setEditable(false);
		setCenterComponent(table.getScrollPane());
		reload(areaInformation);
	}

	public void reload(AreaInformation areaInformation)
	{
		// Field labels act as keys and must match the messages used in addTextField.
		table.setValue(Shared.getMessage("Identifier"), areaInformation.identifier);
		table.setValue(Shared.getMessage("Name"), areaInformation.name);
		table.setValue(Shared.getMessage("Group"), areaInformation.group);
		table.setValue(Shared.getMessage("Description"), areaInformation.description);
	}
}
