package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_MinimumExtension;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table H of a subcontroller: minimum and extension times of the phases.
 */
public class M_Table_H_MinimumExtensionTimes extends M_Table {

	public M_Table_H_MinimumExtensionTimes() {
		name = "M-Table-H-Minimum extension times";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_MinimumExtension item = new M_MinimumExtension();
				item.number = reader.read();
				item.lMinimum.clear();
				// Minimum times, then extension times. Swapping these reads would silently swap
				// the lists, since nothing tags them.
				reader.readList(item.lMinimum);
				item.lExtension.clear();
				reader.readList(item.lExtension);
				// Records are appended to lminimumExtension, keeping whatever it already held.
				subcontrollerConfiguration.lminimumExtension.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-H-Minimum extension times. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(subcontrollerConfiguration.number, 0x16, subcontrollerConfiguration.lminimumExtension, (writer, item) -> {
				writer.write(item.number);
				// Must keep the minimum-then-extension order that deserialize expects.
				writeList(writer, item.lMinimum);
				writeList(writer, item.lExtension);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-H-Minimum extension times. Data error"));
		}
	}
}
