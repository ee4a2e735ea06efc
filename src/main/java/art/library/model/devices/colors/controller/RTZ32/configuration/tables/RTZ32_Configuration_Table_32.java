/*
 * Reads and writes one packed byte for each of 16 outputs. The layout matches the input table: a
 * 3-bit type in the top bits and a 5-bit code in the low bits.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Output;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_32 extends RTZ32_Configuration_Table {

	public RTZ32_Configuration_Table_32() {
		super();
	}

	public RTZ32_Configuration_Table_32(int number) {
		super(number);
	}

	@Override
	public void deserialize(RTZ32_Configuration configuration, byte[] data) {
		super.deserialize(configuration, data);

		int[] merged = this.merge(data);
		
		if (data.length == 16) {
			merged = ArrayUtils.toIntArray(data);
		}
		
		if (configuration.outputs == null || configuration.outputs.length != 16) {
			configuration.outputs = new RTZ32_Configuration_Output[16];
		}

		int position = 0;

		for (int i = 0; i < 16; i++) {
			configuration.outputs[i] = new RTZ32_Configuration_Output();

			configuration.outputs[i].number = i + 1;

			// For example, 0x41 gives type 2 and code 1.
			configuration.outputs[i].type = (merged[position] >> 5) & 0x07;
			configuration.outputs[i].code = merged[position++] & 0x1F;
		}
	}

	@Override
	public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		for (int i = 0; i < 16; i++) {
			// Neither field is masked here, so type must stay within 0 to 7 and code within 0 to
			// 31. For example, type 2 and code 1 give 64 + 1 = 65.
			this.write(bos, (configuration.outputs[i].type << 5) + configuration.outputs[i].code);
		}

		bos.close();

		return bos.toByteArray();
	}
}
