package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;

import java.io.ByteArrayOutputStream;

/**
 * Alarms configuration table: kept as the controller sent it, since the configuration windows do not edit it.
 */
public class M_Table_AlarmsConfiguration extends M_Table {

	public M_Table_AlarmsConfiguration() {
		name = "M-Table-Alarms configuration";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		controllerConfiguration.alarmsConfiguration = data;
	}

	// The words as read, between a fresh header and ETX
	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		if (controllerConfiguration.alarmsConfiguration == null) {
			return emptyTable(0, 0x45);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bos.write(M_TableWriter.STX);
		bos.write(128 + 0);
		bos.write(128 + 0x45);
		for (int word: controllerConfiguration.alarmsConfiguration) {
			bos.write(word);
		}
		bos.write(M_TableWriter.ETX);
		return bos.toByteArray();
	}
}
