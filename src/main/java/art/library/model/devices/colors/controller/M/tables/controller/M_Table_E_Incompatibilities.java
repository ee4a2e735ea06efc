package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table E: the groups each traffic group may not show green with.
 */
public class M_Table_E_Incompatibilities extends M_Table {

	public M_Table_E_Incompatibilities() {
		name = "M-Table-E-Incompatibilities";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				int number = reader.read();
				// A group first named here is created, and tables A and G fill in its other
				// fields.
				M_TrafficGroup item = controllerConfiguration.getTrafficGroup(number);
				if (item == null) {
					item = new M_TrafficGroup();
					item.number = number;
					controllerConfiguration.ltrafficGroup.add(item);
				}
				// Clearing first makes a reread replace the incompatibilities instead of merging
				// them.
				item.lincompatibility.clear();
				// The list is a count word followed by that many group numbers.
				reader.readList(item.lincompatibility);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-E-Incompatibilities. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Every traffic group is written, including those with no incompatibilities.
			return writeRecords(0, 0x05, controllerConfiguration.ltrafficGroup, (writer, item) -> {
				writer.write(item.number);
				writeList(writer, item.lincompatibility);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-E-Incompatibilities. Data error"));
		}
	}
}
