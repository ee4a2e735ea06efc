package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Shutdown;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shutdowns of a subcontroller: the colors of every step and its time.
 */
public class M_Table_Shutdown extends M_Table {

	public M_Table_Shutdown() {
		name = "M-Table-Shutdown";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_Shutdown item = new M_Shutdown();
				item.structure = reader.read();
				item.type = reader.read();
				item.lColor.clear();
				// A count comes first, then that many color lists. A count of 0 or less leaves
				// lColor empty.
				for (int n = reader.read(); n > 0; n--) {
					List<Integer> values = new ArrayList<Integer>();
					reader.readList(values);
					item.lColor.add(values);
				}
				item.lTime.clear();
				// The time list follows the last color list directly, so it must be read after
				// them.
				reader.readList(item.lTime);
				subcontrollerConfiguration.lshutdown.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Shutdown. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Subcontroller table: records come from this subcontroller's lshutdown and carry its
			// number.
			return writeRecords(subcontrollerConfiguration.number, 0x4F, subcontrollerConfiguration.lshutdown, (writer, item) -> {
				writer.write(item.structure);
				writer.write(item.type);
				// The count precedes the lists so deserialize knows how many to read back.
				writer.write(item.lColor.size());
				for (List<Integer> values: item.lColor) {
					writeList(writer, values);
				}
				writeList(writer, item.lTime);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Shutdown. Data error"));
		}
	}
}
