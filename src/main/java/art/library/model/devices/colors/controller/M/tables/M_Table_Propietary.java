package art.library.model.devices.colors.controller.M.tables;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Propietary;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A controller table holding one array of inputs of the propietary part of the configuration: its
 * length, then the values. The subclass says which array and which table code.
 */
public abstract class M_Table_Propietary extends M_Table {

	// Table code written in the header of the table
	protected abstract int code();

	/**
	 * This is the array this table carries. Its length goes out as one word and is read back as a
	 * 7-bit count, so at most 127 values.
	 */
	protected abstract int[] getValues(M_Propietary propietary);

	protected abstract void setValues(M_Propietary propietary, int[] values);

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// Both tables fill the one propietary part, so each keeps what the other read.
			M_Propietary item = (controllerConfiguration.propietary == null) ? new M_Propietary() : controllerConfiguration.propietary;
			// The first word is the count. A count of 0 gives an empty array and goes straight to
			// the end marker.
			int[] values = new int[reader.read()];
			for (int n = 0; n < values.length; n++) {
				values[n] = reader.read();
			}
			setValues(item, values);
			reader.EOB();
			// This is set only after the end marker is read, so a fresh part that fails to read
			// never reaches the configuration.
			controllerConfiguration.propietary = item;
		}
		catch (Exception e) {
			// Every read or format error, running off the end included, becomes one message named
			// after the table.
			throw new Exception(Model.configuration.getMessage(name + ". Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// With no propietary part, no records are passed.
			return writeRecords(0, code(), controllerConfiguration.propietary == null ? new ArrayList<M_Propietary>() : Arrays.asList(controllerConfiguration.propietary), (writer, item) -> {
				int[] values = getValues(item);
				writer.write(values.length);
				for (int value: values) {
					writer.write(value);
				}
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage(name + ". Data error"));
		}
	}
}
