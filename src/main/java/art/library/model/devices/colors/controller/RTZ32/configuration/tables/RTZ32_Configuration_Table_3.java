/*
 * Reads and writes the offset of each program, one value per slot. It works on the program objects
 * created when the cycle table is read.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_3 extends RTZ32_Configuration_Table {

	public RTZ32_Configuration_Table_3() {
		super();
	}

	public RTZ32_Configuration_Table_3(int number) {
		super(number);
	}

	@Override
	public void deserialize(RTZ32_Configuration configuration, byte[] data) {
		super.deserialize(configuration, data);

		int[] merged = this.merge(data);
		
		// A payload of exactly one byte per program is taken byte-for-byte.
		if (data.length == RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS) {
			merged = ArrayUtils.toIntArray(data);
		}

		// Needs configuration.programs already filled for every slot. This table only sets
		// offsets; it creates no programs.
		for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
			configuration.programs[i].offset = merged[i];
		}
	}

	@Override
	public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// Offsets are emitted in program slot order, matching the order used when reading.
		for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
			this.write(bos, configuration.programs[i].offset);
		}

		bos.close();

		return bos.toByteArray();
	}
}
