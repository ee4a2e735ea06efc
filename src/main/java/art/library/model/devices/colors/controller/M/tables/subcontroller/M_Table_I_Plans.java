package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Plan;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table I of a subcontroller: the plans with their structure, offset, control mode, tables and phase times.
 */
public class M_Table_I_Plans extends M_Table {

	public M_Table_I_Plans() {
		name = "M-Table-I-Plans";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_Plan item = new M_Plan();
				item.number = reader.read();
				item.structure = reader.read();
				// The offset is two-part: reads 100 then 1 give 100 + 1*128 = 228.
				item.offset = reader.read() + (reader.read() << 7);
				item.controlMode = reader.read();
				item.transitionsToTimesTable = reader.read();
				item.minimumAndExtensionTimesTable = reader.read();
				item.lPhaseTime.clear();
				// A single-part count, then one two-part time per phase. A count of 0 leaves
				// lPhaseTime empty.
				for (int n = reader.read(); n > 0; n--) {
					item.lPhaseTime.add(reader.read() + (reader.read() << 7));
				}
				// Plans read before a failure stay in lplan.
				subcontrollerConfiguration.lplan.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-I-Plans. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(subcontrollerConfiguration.number, 0x17, subcontrollerConfiguration.lplan, (writer, item) -> {
				writer.write(item.number);
				writer.write(item.structure);
				// The offset and each phase time go out as two parts and the count as one,
				// matching deserialize.
				writer.write2(item.offset);
				writer.write(item.controlMode);
				writer.write(item.transitionsToTimesTable);
				writer.write(item.minimumAndExtensionTimesTable);
				writer.write(item.lPhaseTime.size());
				for (Integer value: item.lPhaseTime) {
					writer.write2(value);
				}
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-I-Plans. Data error"));
		}
	}
}
