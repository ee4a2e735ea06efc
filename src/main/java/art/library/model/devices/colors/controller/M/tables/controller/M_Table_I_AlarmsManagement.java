package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Propietary;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Table I: the inputs of the seven programmed alarms.
 */
public class M_Table_I_AlarmsManagement extends M_Table {

	public M_Table_I_AlarmsManagement() {
		name = "M-Table-I-Alarms management";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			M_Propietary item = new M_Propietary();
			item.programmedAlarms = new int[reader.read()];
			for (int n = 0; n < item.programmedAlarms.length; n++) {
				item.programmedAlarms[n] = reader.read();
			}
			reader.EOB();
			controllerConfiguration.propietary = item;
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-I-Alarms management. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(0, 0x09, controllerConfiguration.propietary == null ? new ArrayList<M_Propietary>() : Arrays.asList(controllerConfiguration.propietary), (writer, item) -> {
				writer.write(item.programmedAlarms.length);
				for (int value: item.programmedAlarms) {
					writer.write(value);
				}
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-I-Alarms management. Data error"));
		}
	}
}
