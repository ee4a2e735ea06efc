package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_DawnSunset;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Dawn and sunset of each day of the calendar, in minutes since midnight.
 */
public class M_Table_DawnSunset extends M_Table {

	public M_Table_DawnSunset() {
		name = "M-Table-Dawn sunset";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				// Every record appends a new entry, and none is looked up by date.
				M_DawnSunset item = new M_DawnSunset();
				item.day = reader.read();
				item.month = reader.read();
				// 7:30 is 450 minutes. The words 66 and 3 give 66 + 3 * 128 = 450, and any time of
				// day up to 1439 fits.
				item.dawn = reader.read() + (reader.read() << 7);
				item.sunset = reader.read() + (reader.read() << 7);
				controllerConfiguration.ldawnSunset.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Dawn sunset. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Day and month take one word each, and dawn and sunset two each, in the order
			// deserialize reads them.
			return writeRecords(0, 0x4C, controllerConfiguration.ldawnSunset, (writer, item) -> {
				writer.write(item.day);
				writer.write(item.month);
				writer.write2(item.dawn);
				writer.write2(item.sunset);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Dawn sunset. Data error"));
		}
	}
}
