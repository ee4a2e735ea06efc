package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;

import java.io.ByteArrayOutputStream;

/**
 * Table M of a subcontroller, the timetable: kept as the controller sent it, since the configuration windows do not edit it.
 */
public class M_Table_M_Timetable extends M_Table {

	public M_Table_M_Timetable() {
		name = "M-Table-M-Timetable";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		subcontrollerConfiguration.timetable = data;
	}

	// The words as read, between a fresh header and ETX
	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		if (subcontrollerConfiguration.timetable == null) {
			return emptyTable(subcontrollerConfiguration.number, 0x1B);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bos.write(M_TableWriter.STX);
		bos.write(128 + subcontrollerConfiguration.number);
		bos.write(128 + 0x1B);
		for (int word: subcontrollerConfiguration.timetable) {
			bos.write(word);
		}
		bos.write(M_TableWriter.ETX);
		return bos.toByteArray();
	}
}
