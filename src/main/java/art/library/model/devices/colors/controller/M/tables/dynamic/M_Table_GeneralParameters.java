package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Propietary;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * General parameters: lamp supervision and the synchronization inputs and outputs of the four subcontrollers.
 */
public class M_Table_GeneralParameters extends M_Table {

	public M_Table_GeneralParameters() {
		name = "M-Table-General parameters";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// Unlike the tables built on M_Table_Propietary, this one starts a fresh part. Arrays
			// read earlier by the button guard or alarms tables are dropped when this table is
			// read after them.
			M_Propietary item = new M_Propietary();
			item.lampSupervision = reader.read() == 1;
			// A count word comes first, then that many inputs, so the count is 0 to 127.
			item.synchronizationInput = new int[reader.read()];
			for (int n = 0; n < item.synchronizationInput.length; n++) {
				item.synchronizationInput[n] = reader.read();
			}
			item.synchronizationOutput = new int[reader.read()];
			for (int n = 0; n < item.synchronizationOutput.length; n++) {
				item.synchronizationOutput[n] = reader.read();
			}
			reader.EOB();
			// This is set only after the end marker is read, so a malformed table leaves the
			// previous part in place.
			controllerConfiguration.propietary = item;
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-General parameters. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(0, 0x43, controllerConfiguration.propietary == null ? new ArrayList<M_Propietary>() : Arrays.asList(controllerConfiguration.propietary), (writer, item) -> {
				writer.write(item.lampSupervision ? 1 : 0);
				// A null input or output array throws here, and the catch reports it as a data
				// error.
				writer.write(item.synchronizationInput.length);
				for (int value: item.synchronizationInput) {
					writer.write(value);
				}
				writer.write(item.synchronizationOutput.length);
				for (int value: item.synchronizationOutput) {
					writer.write(value);
				}
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-General parameters. Data error"));
		}
	}
}
