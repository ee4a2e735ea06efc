/*
 * Reads and writes the duration of each of six structure transitions, one value per transition.
 * Reading rebuilds all six objects, numbered from 1, and writing emits the durations in order.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Structure_Transition;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_34 extends RTZ32_Configuration_Table {

	public RTZ32_Configuration_Table_34() {
		super();
	}

	public RTZ32_Configuration_Table_34(int number) {
		super(number);
	}

	@Override
	public void deserialize(RTZ32_Configuration configuration, byte[] data) {
		super.deserialize(configuration, data);

		int[] merged = this.merge(data);
		
		// A payload of exactly six bytes is taken byte-for-byte instead of the merged values.
		if (data.length == 6) {
			merged = ArrayUtils.toIntArray(data);
		}
		
		if (configuration.structuresTransitions == null || configuration.structuresTransitions.length != 6) {
			configuration.structuresTransitions = new RTZ32_Configuration_Structure_Transition[6];
		}

		// The data must supply at least six values, or the loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 6; i++) {
			configuration.structuresTransitions[i] = new RTZ32_Configuration_Structure_Transition();

			configuration.structuresTransitions[i].number = i + 1;
			configuration.structuresTransitions[i].duration = merged[i];
		}
	}

	@Override
	public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// All six slots must be filled; a null entry throws NullPointerException.
		for (int i = 0; i < 6; i++) {
			this.write(bos, configuration.structuresTransitions[i].duration);
		}
		
		bos.close();

		return bos.toByteArray();
	}
}
