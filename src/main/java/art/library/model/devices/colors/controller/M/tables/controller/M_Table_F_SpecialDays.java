package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_SpecialDay;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table F: the special days of the calendar and the weekday each runs as.
 */
public class M_Table_F_SpecialDays extends M_Table {

	public M_Table_F_SpecialDays() {
		name = "M-Table-F-Special days";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				// Every record appends a new special day, and none is looked up by date.
				M_SpecialDay item = new M_SpecialDay();
				item.day = reader.read();
				item.month = reader.read();
				// The weekday is kept as read.
				item.weekday = reader.read();
				controllerConfiguration.lspecialDay.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-F-Special days. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Three words per record, in the order deserialize reads them.
			return writeRecords(0, 0x06, controllerConfiguration.lspecialDay, (writer, item) -> {
				writer.write(item.day);
				writer.write(item.month);
				writer.write(item.weekday);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-F-Special days. Data error"));
		}
	}
}
