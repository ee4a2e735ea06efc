package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Propietary;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Button guard: the inputs of the black, yellow, manual and phase shift buttons.
 */
public class M_Table_ButtonGuard extends M_Table {

	public M_Table_ButtonGuard() {
		name = "M-Table-Button guard";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			M_Propietary item = new M_Propietary();
			item.buttonGuard = new int[reader.read()];
			for (int n = 0; n < item.buttonGuard.length; n++) {
				item.buttonGuard[n] = reader.read();
			}
			reader.EOB();
			controllerConfiguration.propietary = item;
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Button guard. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(0, 0x44, controllerConfiguration.propietary == null ? new ArrayList<M_Propietary>() : Arrays.asList(controllerConfiguration.propietary), (writer, item) -> {
				writer.write(item.buttonGuard.length);
				for (int value: item.buttonGuard) {
					writer.write(value);
				}
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Button guard. Data error"));
		}
	}
}
