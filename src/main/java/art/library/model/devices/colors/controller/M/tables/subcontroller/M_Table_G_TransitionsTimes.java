package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_IntergreenPositionTimes;
import art.library.model.devices.colors.controller.M.configuration.M_IntergreensPositionTimes;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table G of a subcontroller: the times of the positions of the intergreens.
 */
public class M_Table_G_TransitionsTimes extends M_Table {

	public M_Table_G_TransitionsTimes() {
		name = "M-Table-G-Transitions times";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_IntergreensPositionTimes item = new M_IntergreensPositionTimes();
				item.number = reader.read();
				item.lIntegreenTimes.clear();
				// A count, then for each intergreen its number followed by its list of times.
				for (int k = reader.read(); k > 0; k--) {
					M_IntergreenPositionTimes entry = new M_IntergreenPositionTimes();
					entry.intergreen = reader.read();
					entry.times.clear();
					// Each time list comes right after its intergreen number, so the two cannot be
					// reordered.
					reader.readList(entry.times);
					item.lIntegreenTimes.add(entry);
				}
				subcontrollerConfiguration.lintergreenPositionTimes.add(item);
				// Entries read before a failure stay in lintergreenPositionTimes.
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-G-Transitions times. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(subcontrollerConfiguration.number, 0x15, subcontrollerConfiguration.lintergreenPositionTimes, (writer, item) -> {
				writer.write(item.number);
				// Same nesting as deserialize: the count, then a number and a time list per
				// intergreen.
				writer.write(item.lIntegreenTimes.size());
				for (M_IntergreenPositionTimes entry: item.lIntegreenTimes) {
					writer.write(entry.intergreen);
					writeList(writer, entry.times);
				}
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-G-Transitions times. Data error"));
		}
	}
}
