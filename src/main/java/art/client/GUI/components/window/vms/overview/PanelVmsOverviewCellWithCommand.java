package art.client.GUI.components.window.vms.overview;

import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.general.VmsGeneral;

import java.awt.BorderLayout;

/**
 * VMS overview cell with, under the sign, the commands a macro will send to it.
 */
public class PanelVmsOverviewCellWithCommand extends PanelVmsOverviewCell {

	public PanelVmsOverviewCellWithCommand(VmsGeneral device, boolean autoTimer, boolean removeTable, DeviceCommands commands) {
		super(device, autoTimer, removeTable);
		// Descriptions in the configured language, joined into one line: two commands read "first,
		// second".
		String description = String.join(", ", commands.getDescription(Shared.configuration.general.language));
		this.add(new FlatLabel(" " + description), BorderLayout.SOUTH);
	}
}
