package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Startup;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Table K of a subcontroller: the startup sequence, the colors of every step and its time.
 */
public class M_Table_K_Startup extends M_Table {

	public M_Table_K_Startup() {
		name = "M-Table-K-Startup";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// The table holds one startup record, not a loop of them.
			M_Startup item = new M_Startup();
			item.structure = reader.read();
			item.type = reader.read();
			item.lColor.clear();
			// A count comes first, then that many color lists; a count of zero or less adds none.
			for (int n = reader.read(); n > 0; n--) {
				List<Integer> values = new ArrayList<Integer>();
				reader.readList(values);
				item.lColor.add(values);
			}
			item.lTime.clear();
			reader.readList(item.lTime);
			reader.EOB();
			// mstartup is replaced only after the whole record reads, so a failure leaves the
			// previous value.
			subcontrollerConfiguration.mstartup = item;
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-K-Startup. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// A null startup becomes an empty record list, so no record is written.
			return writeRecords(subcontrollerConfiguration.number, 0x19, subcontrollerConfiguration.mstartup == null ? new ArrayList<M_Startup>() : Arrays.asList(subcontrollerConfiguration.mstartup), (writer, item) -> {
				writer.write(item.structure);
				writer.write(item.type);
				// The list count goes first because deserialize needs it to know how many color
				// lists follow.
				writer.write(item.lColor.size());
				for (List<Integer> values: item.lColor) {
					writeList(writer, values);
				}
				writeList(writer, item.lTime);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-K-Startup. Data error"));
		}
	}
}
