/*
 * Reads and writes the cycle value of each program, one value per program slot. Deserializing
 * creates every program afresh, numbered from 1. So it has to run before the tables that fill in
 * program offsets and impulses.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_2 extends RTZ32_Configuration_Table {

	public RTZ32_Configuration_Table_2() {
		super();
	}

	public RTZ32_Configuration_Table_2(int number) {
		super(number);
	}

	@Override
	public void deserialize(RTZ32_Configuration configuration, byte[] data) {
		super.deserialize(configuration, data);

		int[] merged = this.merge(data);
		
		// A payload of exactly one byte per program is taken byte-for-byte instead of the merged
		// values.
		if (data.length == RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS) {
			merged = ArrayUtils.toIntArray(data);
		}

		if (configuration.programs == null || configuration.programs.length != RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS) {
			configuration.programs = new RTZ32_Configuration_Program[RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS];
		}

		// Each slot is replaced, which discards any offsets or impulse lists already read into the
		// earlier program objects.
		for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
			configuration.programs[i] = new RTZ32_Configuration_Program(i + 1);

			configuration.programs[i].cycle = merged[i];
		}
	}

	@Override
	public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// Every program slot must be non-null.
		for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; i++) {
			this.write(bos, configuration.programs[i].cycle);
		}

		bos.close();

		return bos.toByteArray();
	}
}
