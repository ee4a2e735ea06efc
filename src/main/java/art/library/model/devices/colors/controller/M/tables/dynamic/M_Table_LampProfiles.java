package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_LampProfile;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Lamp profiles: loads, voltages, currents and monitoring delays (in tenths of a second) of each profile.
 */
public class M_Table_LampProfiles extends M_Table {

	public M_Table_LampProfiles() {
		name = "M-Table-Lamp profiles";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_LampProfile item = new M_LampProfile();
				item.number = reader.read();
				// Two-part value. The first read is the low part and the second is shifted left 7
				// bits, which relies on Java evaluating the left operand first. Reads 5 then 2
				// give 5 + 2*128 = 261.
				item.brightNominalLoad = reader.read() + (reader.read() << 7);
				item.dimmingNominalLoad = reader.read() + (reader.read() << 7);
				item.brightMinimumLoad = reader.read() + (reader.read() << 7);
				item.dimmingMinimumLoad = reader.read() + (reader.read() << 7);
				item.maximumLoad = reader.read() + (reader.read() << 7);
				// Stored as tenths and turned into seconds, so a raw 25 becomes 2.5.
				item.lampMonitoringDelayOn = (reader.read() + (reader.read() << 7)) / 10f;
				item.lampMonitoringDelayOff = (reader.read() + (reader.read() << 7)) / 10f;
				item.brightLampActiveVoltage = reader.read() + (reader.read() << 7);
				item.dimmingLampActiveVoltage = reader.read() + (reader.read() << 7);
				item.lampInactiveVoltage = reader.read() + (reader.read() << 7);
				item.brightLampActiveCurrent = reader.read() + (reader.read() << 7);
				item.dimmingLampActiveCurrent = reader.read() + (reader.read() << 7);
				item.lampInactiveCurrent = reader.read() + (reader.read() << 7);
				controllerConfiguration.llampProfiles.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			// Profiles read before the failure stay in llampProfiles.
			throw new Exception(Model.configuration.getMessage("M-Table-Lamp profiles. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Each write2 must sit where deserialize reads a two-part value, because records carry
			// no field tags.
			return writeRecords(0, 0x47, controllerConfiguration.llampProfiles, (writer, item) -> {
				writer.write(item.number);
				writer.write2(item.brightNominalLoad);
				writer.write2(item.dimmingNominalLoad);
				writer.write2(item.brightMinimumLoad);
				writer.write2(item.dimmingMinimumLoad);
				writer.write2(item.maximumLoad);
				// Seconds go back to tenths with rounding. 2.5 writes 25, but 0.26 writes 3, so
				// finer values do not survive a round trip.
				writer.write2(Math.round(item.lampMonitoringDelayOn * 10));
				writer.write2(Math.round(item.lampMonitoringDelayOff * 10));
				writer.write2(item.brightLampActiveVoltage);
				writer.write2(item.dimmingLampActiveVoltage);
				writer.write2(item.lampInactiveVoltage);
				writer.write2(item.brightLampActiveCurrent);
				writer.write2(item.dimmingLampActiveCurrent);
				writer.write2(item.lampInactiveCurrent);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Lamp profiles. Data error"));
		}
	}
}
