package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table A: the traffic groups, their type, lamp profiles and whether their lamps are supervised.
 */
public class M_Table_A_Groups extends M_Table {

	public M_Table_A_Groups() {
		name = "M-Table-A-Groups";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				int number = reader.read();
				// Tables E and G fill the same list, so a group is looked up first and updated in
				// place, not added twice.
				M_TrafficGroup item = controllerConfiguration.getTrafficGroup(number);
				if (item == null) {
					item = new M_TrafficGroup();
					item.number = number;
					controllerConfiguration.ltrafficGroup.add(item);
				}
				item.type = reader.read();
				item.redLampProfile = reader.read();
				item.yellowLampProfile = reader.read();
				item.greenLampProfile = reader.read();
				// Only 1 reads as true, and any other value as false.
				item.lampSupervision = reader.read() == 1;
				reader.EOB();
			}
		}
		catch (Exception e) {
			// Any failure, such as a missing end marker, is reported under the table name.
			throw new Exception(Model.configuration.getMessage("M-Table-A-Groups. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Fields are written in exactly the order deserialize reads them, with the group
			// number first so the reader can find the group.
			return writeRecords(0, 0x01, controllerConfiguration.ltrafficGroup, (writer, item) -> {
				writer.write(item.number);
				writer.write(item.type);
				writer.write(item.redLampProfile);
				writer.write(item.yellowLampProfile);
				writer.write(item.greenLampProfile);
				writer.write(item.lampSupervision ? 1 : 0);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-A-Groups. Data error"));
		}
	}
}
