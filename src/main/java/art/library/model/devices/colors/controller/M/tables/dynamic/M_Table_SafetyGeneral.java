package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_SafetyGeneral;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * General safety: mains voltage and frequency limits, earth deviation, dimming and restart.
 */
public class M_Table_SafetyGeneral extends M_Table {

	public M_Table_SafetyGeneral() {
		name = "M-Table-Safety general";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// Exactly one record and no loop. Every field, types and counts included, is a
			// two-part value.
			M_SafetyGeneral item = new M_SafetyGeneral();
			item.brightMinimumMainsVoltage = reader.read() + (reader.read() << 7);
			item.brightNominalMainsVoltage = reader.read() + (reader.read() << 7);
			item.brightMaximumMainsVoltage = reader.read() + (reader.read() << 7);
			item.dimmingMinimumMainsVoltage = reader.read() + (reader.read() << 7);
			item.dimmingNominalMainsVoltage = reader.read() + (reader.read() << 7);
			item.dimmingMaximumMainsVoltage = reader.read() + (reader.read() << 7);
			item.frequencyLimit = reader.read() + (reader.read() << 7);
			item.criticalFrequencyLimit = reader.read() + (reader.read() << 7);
			item.warningProtetiveEarthDeviation = reader.read() + (reader.read() << 7);
			item.failureProtetiveEarthDeviation = reader.read() + (reader.read() << 7);
			item.dimmingDigitalInput = reader.read() + (reader.read() << 7);
			item.dimmingDigitalOutput = reader.read() + (reader.read() << 7);
			item.autoRestartType = reader.read() + (reader.read() << 7);
			item.autoRestartTime = reader.read() + (reader.read() << 7);
			item.numberRestarts = reader.read() + (reader.read() << 7);
			reader.EOB();
			// Assigned only after the end marker is read, so a failure leaves the previous
			// safetyGeneral in place.
			controllerConfiguration.safetyGeneral = item;
		}
		catch (Exception e) {
			// The cause of the failure is replaced by this configured message.
			throw new Exception(Model.configuration.getMessage("M-Table-Safety general. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// A null safetyGeneral gives an empty record list instead of an exception. Otherwise a
			// single record is written.
			return writeRecords(0, 0x49, controllerConfiguration.safetyGeneral == null ? new ArrayList<M_SafetyGeneral>() : Arrays.asList(controllerConfiguration.safetyGeneral), (writer, item) -> {
				// Same field order as deserialize, because the reader takes fields by position
				// alone.
				writer.write2(item.brightMinimumMainsVoltage);
				writer.write2(item.brightNominalMainsVoltage);
				writer.write2(item.brightMaximumMainsVoltage);
				writer.write2(item.dimmingMinimumMainsVoltage);
				writer.write2(item.dimmingNominalMainsVoltage);
				writer.write2(item.dimmingMaximumMainsVoltage);
				writer.write2(item.frequencyLimit);
				writer.write2(item.criticalFrequencyLimit);
				writer.write2(item.warningProtetiveEarthDeviation);
				writer.write2(item.failureProtetiveEarthDeviation);
				writer.write2(item.dimmingDigitalInput);
				writer.write2(item.dimmingDigitalOutput);
				writer.write2(item.autoRestartType);
				writer.write2(item.autoRestartTime);
				writer.write2(item.numberRestarts);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Safety general. Data error"));
		}
	}
}
