/*
 * Reads and writes emergency transitions as triples of values. Reading sizes the array from the
 * data, one transition per three merged values, and labels the first nine. Writing emits each
 * triple and then pads with zero triples up to nine.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Emergency_Transition;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_33 extends RTZ32_Configuration_Table {

	public RTZ32_Configuration_Table_33() {
		super();
	}

	public RTZ32_Configuration_Table_33(int number) {
		super(number);
	}

	@Override
	public void deserialize(RTZ32_Configuration configuration, byte[] data) {
		super.deserialize(configuration, data);

		int[] merged = this.merge(data);

		// Integer division drops any remainder, so 28 values give 9 transitions and the last value
		// is ignored.
		int len = merged.length / 3;

		// There is no raw-byte path here: the count follows the merged length alone.
		if (configuration.emergencyTransitions == null || configuration.emergencyTransitions.length != len) {
			configuration.emergencyTransitions = new RTZ32_Configuration_Emergency_Transition[len];
		}

		int position = 0;
		
		for (int i = 0; i < len; i++) {
			configuration.emergencyTransitions[i] = new RTZ32_Configuration_Emergency_Transition();

			configuration.emergencyTransitions[i].number = i + 1;
			// Relies on each new transition's transitions array having at least three slots.
			configuration.emergencyTransitions[i].transitions[0] = merged[position++];
			configuration.emergencyTransitions[i].transitions[1] = merged[position++];
			configuration.emergencyTransitions[i].transitions[2] = merged[position++];

			// Each name is the 1-based index followed by -> E. A transition past the ninth gets no
			// name here.
			switch (i) {
				case 0: {
					configuration.emergencyTransitions[i].name = "1 -> E";
					break;
				}
				case 1: {
					configuration.emergencyTransitions[i].name = "2 -> E";
					break;
				}
				case 2: {
					configuration.emergencyTransitions[i].name = "3 -> E";
					break;
				}
				case 3: {
					configuration.emergencyTransitions[i].name = "4 -> E";
					break;
				}
				case 4: {
					configuration.emergencyTransitions[i].name = "5 -> E";
					break;
				}
				case 5: {
					configuration.emergencyTransitions[i].name = "6 -> E";
					break;
				}
				case 6: {
					configuration.emergencyTransitions[i].name = "7 -> E";
					break;
				}
				case 7: {
					configuration.emergencyTransitions[i].name = "8 -> E";
					break;
				}
				case 8: {
					configuration.emergencyTransitions[i].name = "9 -> E";
					break;
				}
			}
		}
	}

	@Override
	public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		for (int i = 0; i < configuration.emergencyTransitions.length; i++) {
			this.write(bos, configuration.emergencyTransitions[i].transitions[0]);
			this.write(bos, configuration.emergencyTransitions[i].transitions[1]);
			this.write(bos, configuration.emergencyTransitions[i].transitions[2]);
		}
		
		// For example, 4 transitions write 12 values plus 5 zero triples, 27 values in total. With
		// more than nine transitions nothing is padded, and the output grows beyond 27 values.
		for (int i = configuration.emergencyTransitions.length; i < 9; i++) {			
			this.write(bos, 0);
			this.write(bos, 0);
			this.write(bos, 0);
		}
		
		bos.close();

		return bos.toByteArray();
	}
}
