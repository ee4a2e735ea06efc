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
				M_DirectGroup item = new M_DirectGroup();
				item.number = reader.read();
				item.redLampProfile = reader.read();
				item.yellowLampProfile = reader.read();
				item.greenLampProfile = reader.read();
				item.yellowFlashColor = reader.read();
				item.lampSupervision = reader.read() == 1;
				item.lamps.minimumLoad = reader.read() + (reader.read() << 7);
				item.lamps.maximumLoadRed = reader.read() + (reader.read() << 7);
				item.lamps.maximumLoadYellow = reader.read() + (reader.read() << 7);
				item.lamps.maximumLoadGreen = reader.read() + (reader.read() << 7);
				item.lamps.checkRed = reader.read() == 1;
				item.lamps.checkYellow = reader.read() == 1;
				item.lamps.checkGreen = reader.read() == 1;
				item.lamps.totalLampsRed = reader.read();
				item.lamps.totalLampsYellow = reader.read();
				item.lamps.totalLampsGreen = reader.read();
				item.lamps.totalLampsLevel1Red = reader.read();
				item.lamps.totalLampsLevel1Yellow = reader.read();
				item.lamps.totalLampsLevel1Green = reader.read();
				item.lamps.totalLampsLevel2Red = reader.read();
				item.lamps.totalLampsLevel2Yellow = reader.read();
				item.lamps.totalLampsLevel2Green = reader.read();
				item.lamps.checkLevel3Red = reader.read() == 1;
				item.lamps.checkLevel3Yellow = reader.read() == 1;
				item.lamps.checkLevel3Green = reader.read() == 1;
				item.lamps.flashLevel1 = reader.read() == 1;
				item.lamps.flashLevel2 = reader.read() == 1;
				item.lamps.flashLevel3 = reader.read() == 1;
				item.lamps.redGroupsWhenWarning = reader.read() == 1;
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
			return writeRecords(0, 0x4A, controllerConfiguration.ldirectGroup, (writer, item) -> {
				writer.write(item.number);
				writer.write(item.redLampProfile);
				writer.write(item.yellowLampProfile);
				writer.write(item.greenLampProfile);
				writer.write(item.yellowFlashColor);
				writer.write(item.lampSupervision ? 1 : 0);
				writer.write2(item.lamps.minimumLoad);
				writer.write2(item.lamps.maximumLoadRed);
				writer.write2(item.lamps.maximumLoadYellow);
				writer.write2(item.lamps.maximumLoadGreen);
				writer.write(item.lamps.checkRed ? 1 : 0);
				writer.write(item.lamps.checkYellow ? 1 : 0);
				writer.write(item.lamps.checkGreen ? 1 : 0);
				writer.write(item.lamps.totalLampsRed);
				writer.write(item.lamps.totalLampsYellow);
				writer.write(item.lamps.totalLampsGreen);
				writer.write(item.lamps.totalLampsLevel1Red);
				writer.write(item.lamps.totalLampsLevel1Yellow);
				writer.write(item.lamps.totalLampsLevel1Green);
				writer.write(item.lamps.totalLampsLevel2Red);
				writer.write(item.lamps.totalLampsLevel2Yellow);
				writer.write(item.lamps.totalLampsLevel2Green);
				writer.write(item.lamps.checkLevel3Red ? 1 : 0);
				writer.write(item.lamps.checkLevel3Yellow ? 1 : 0);
				writer.write(item.lamps.checkLevel3Green ? 1 : 0);
				writer.write(item.lamps.flashLevel1 ? 1 : 0);
				writer.write(item.lamps.flashLevel2 ? 1 : 0);
				writer.write(item.lamps.flashLevel3 ? 1 : 0);
				writer.write(item.lamps.redGroupsWhenWarning ? 1 : 0);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Groups profiles. Data error"));
		}
	}
}
