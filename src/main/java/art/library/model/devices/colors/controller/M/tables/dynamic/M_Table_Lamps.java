package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Lamps;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;

/**
 * Lamps table: the lamp supervision of each traffic group.
 */
public class M_Table_Lamps extends M_Table {

	public M_Table_Lamps() {
		name = "M-Table-Lamps";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				int number = reader.read();
				// An existing group with this number is reused, so its lamps merge into a group
				// built by other tables. A missing group is created and appended.
				M_TrafficGroup item = controllerConfiguration.getTrafficGroup(number);
				if (item == null) {
					item = new M_TrafficGroup();
					item.number = number;
					controllerConfiguration.ltrafficGroup.add(item);
				}
				// If a group number repeats in the data, the later record overwrites that group's
				// lamps, since readLamps sets every field.
				M_Table_Lamps.readLamps(reader, item.lamps);
				reader.EOB();
			}
		}
		catch (Exception e) {
			// Groups created or changed before the failure stay in ltrafficGroup.
			throw new Exception(Model.configuration.getMessage("M-Table-Lamps. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Writes every group in ltrafficGroup, including ones that only other tables filled,
			// each with its current lamps.
			return writeRecords(0, 0x41, controllerConfiguration.ltrafficGroup, (writer, item) -> {
				writer.write(item.number);
				M_Table_Lamps.writeLamps(writer, item.lamps);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Lamps. Data error"));
		}
	}

	// Lamp supervision of a group, shared with the groups profiles table
	public static void readLamps(M_TableReader reader, M_Lamps lamps) throws Exception {
		// The field order here is the record layout and must match writeLamps exactly.
		lamps.minimumLoad = reader.read() + (reader.read() << 7);
		lamps.maximumLoadRed = reader.read() + (reader.read() << 7);
		lamps.maximumLoadYellow = reader.read() + (reader.read() << 7);
		lamps.maximumLoadGreen = reader.read() + (reader.read() << 7);
		// Only 1 reads as true. Any other value, 2 included, reads as false and is written back as
		// 0.
		lamps.checkRed = reader.read() == 1;
		lamps.checkYellow = reader.read() == 1;
		lamps.checkGreen = reader.read() == 1;
		lamps.totalLampsRed = reader.read();
		lamps.totalLampsYellow = reader.read();
		lamps.totalLampsGreen = reader.read();
		lamps.totalLampsLevel1Red = reader.read();
		lamps.totalLampsLevel1Yellow = reader.read();
		lamps.totalLampsLevel1Green = reader.read();
		lamps.totalLampsLevel2Red = reader.read();
		lamps.totalLampsLevel2Yellow = reader.read();
		lamps.totalLampsLevel2Green = reader.read();
		lamps.checkLevel3Red = reader.read() == 1;
		lamps.checkLevel3Yellow = reader.read() == 1;
		lamps.checkLevel3Green = reader.read() == 1;
		lamps.flashLevel1 = reader.read() == 1;
		lamps.flashLevel2 = reader.read() == 1;
		lamps.flashLevel3 = reader.read() == 1;
		lamps.redGroupsWhenWarning = reader.read() == 1;
	}

	/**
	 * Mirrors readLamps: four two-part loads, then single values, with flags written as 1 or 0.
	 */
	public static void writeLamps(M_TableWriter writer, M_Lamps lamps) {
		writer.write2(lamps.minimumLoad);
		writer.write2(lamps.maximumLoadRed);
		writer.write2(lamps.maximumLoadYellow);
		writer.write2(lamps.maximumLoadGreen);
		writer.write(lamps.checkRed ? 1 : 0);
		writer.write(lamps.checkYellow ? 1 : 0);
		writer.write(lamps.checkGreen ? 1 : 0);
		writer.write(lamps.totalLampsRed);
		writer.write(lamps.totalLampsYellow);
		writer.write(lamps.totalLampsGreen);
		writer.write(lamps.totalLampsLevel1Red);
		writer.write(lamps.totalLampsLevel1Yellow);
		writer.write(lamps.totalLampsLevel1Green);
		writer.write(lamps.totalLampsLevel2Red);
		writer.write(lamps.totalLampsLevel2Yellow);
		writer.write(lamps.totalLampsLevel2Green);
		writer.write(lamps.checkLevel3Red ? 1 : 0);
		writer.write(lamps.checkLevel3Yellow ? 1 : 0);
		writer.write(lamps.checkLevel3Green ? 1 : 0);
		writer.write(lamps.flashLevel1 ? 1 : 0);
		writer.write(lamps.flashLevel2 ? 1 : 0);
		writer.write(lamps.flashLevel3 ? 1 : 0);
		writer.write(lamps.redGroupsWhenWarning ? 1 : 0);
	}
}
