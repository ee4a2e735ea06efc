package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_DirectGroup;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Groups profiles: the direct groups with their lamp profiles, flash color and lamp supervision.
 */
public class M_Table_GroupsProfiles extends M_Table {

	public M_Table_GroupsProfiles() {
		name = "M-Table-Groups profiles";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				// Every record appends a new direct group, and none is looked up by number.
				M_DirectGroup item = new M_DirectGroup();
				item.number = reader.read();
				item.redLampProfile = reader.read();
				item.yellowLampProfile = reader.read();
				item.greenLampProfile = reader.read();
				item.yellowFlashColor = reader.read();
				// Only 1 reads as true.
				item.lampSupervision = reader.read() == 1;
				// The lamps sit between the fixed fields and the end marker. readLamps must take
				// exactly what writeLamps wrote, or the end marker check fails.
				M_Table_Lamps.readLamps(reader, item.lamps);
				controllerConfiguration.ldirectGroup.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Groups profiles. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Fields are written in the order deserialize reads them, with the lamps last.
			return writeRecords(0, 0x4A, controllerConfiguration.ldirectGroup, (writer, item) -> {
				writer.write(item.number);
				writer.write(item.redLampProfile);
				writer.write(item.yellowLampProfile);
				writer.write(item.greenLampProfile);
				writer.write(item.yellowFlashColor);
				writer.write(item.lampSupervision ? 1 : 0);
				M_Table_Lamps.writeLamps(writer, item.lamps);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Groups profiles. Data error"));
		}
	}
}
