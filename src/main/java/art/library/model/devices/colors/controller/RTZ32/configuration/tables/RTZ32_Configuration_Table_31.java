/*
 * Reads and writes three packed bytes for each of 50 inputs, 150 bytes in all. Each byte carries a
 * 3-bit type in its top bits and a 5-bit code in its low bits. Reading splits each byte into the
 * two fields, and writing joins them back.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Input;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_31 extends RTZ32_Configuration_Table {

	public RTZ32_Configuration_Table_31() {
		super();
	}

	public RTZ32_Configuration_Table_31(int number) {
		super(number);
	}

	@Override
	public void deserialize(RTZ32_Configuration configuration, byte[] data) {
		super.deserialize(configuration, data);

		int[] merged = this.merge(data);
		
		if (data.length == 150) {
			merged = ArrayUtils.toIntArray(data);
		}

		if (configuration.inputs == null || configuration.inputs.length != 50) {
			configuration.inputs = new RTZ32_Configuration_Input[50];
		}

		int position = 0;

		// Every input is rebuilt and numbered from 1, and position advances by three values per
		// input.
		for (int i = 0; i < 50; i++) {
			configuration.inputs[i] = new RTZ32_Configuration_Input();

			configuration.inputs[i].number = i + 1;

			// For example, 0xA3 (1010 0011) gives type 5 and code 3.
			configuration.inputs[i].type1 = (merged[position] >> 5) & 0x07;
			configuration.inputs[i].code1 = merged[position++] & 0x1F;

			configuration.inputs[i].type2 = (merged[position] >> 5) & 0x07;
			configuration.inputs[i].code2 = merged[position++] & 0x1F;

			configuration.inputs[i].type3 = (merged[position] >> 5) & 0x07;
			configuration.inputs[i].code3 = merged[position++] & 0x1F;
		}
	}

	@Override
	public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		for (int i = 0; i < 50; i++) {
			// type is shifted without a mask, so it must stay within 0 to 7 to fit the top three
			// bits. For example, type 5 and code 3 give 160 + 3 = 163 (0xA3).
			int value1 = (configuration.inputs[i].type1 << 5);
			value1 += (configuration.inputs[i].code1 & 0x1F);

			int value2 = (configuration.inputs[i].type2 << 5);
			value2 += (configuration.inputs[i].code2 & 0x1F);

			int value3 = (configuration.inputs[i].type3 << 5);
			value3 += (configuration.inputs[i].code3 & 0x1F);

			this.write(bos, value1);
			this.write(bos, value2);
			this.write(bos, value3);
		}

		bos.close();

		return bos.toByteArray();
	}
}
