/*
 * Reads and writes the impulse list of one program, chosen by the table number: table 11 maps to
 * programs[0] and table 28 to programs[17]. The number of impulses per group comes from the
 * group's type through getNumberImpulses. So the group table and the program table must already be
 * loaded before either direction runs. Deserializing walks the flat value list group by group.
 * Serializing pads short lists, thins type 30 groups and fills the output up to 130 values, and it
 * prints a hex trace of each direction to standard output.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_11_28 extends RTZ32_Configuration_Table {

	public RTZ32_Configuration_Table_11_28() {
		super();
	}

	public RTZ32_Configuration_Table_11_28(int number) {
		super(number);
	}

	@Override
	public void deserialize(RTZ32_Configuration configuration, byte[] data) {
		super.deserialize(configuration, data);

		int[] merged = this.merge(data);

		// Builds a trace line that shows each merged value as two hex digits.
		String s = "READ: (" + this.number + ") << ";
		
		for (int i = 0; i < merged.length; i++) {
			s += String.format("%02X ", merged[i]);
		}
		
		System.out.println(s);
		
		int position = 0;

		// Table number 11 selects programs[0]. The programs array must already exist, and it is
		// created when the cycle table is read.
		RTZ32_Configuration_Program program = configuration.programs[this.number - 11];

		if (program.groups == null || program.groups.length != RTZ32_Constants.MAXIMUM_NUMBER_GROUPS) {
			program.groups = new RTZ32_Configuration_Program_Group[RTZ32_Constants.MAXIMUM_NUMBER_GROUPS];
		}

		// Values are consumed in group order. If group 1 has type 2 (3 impulses) and group 2 has
		// type 1 (2 impulses), group 1 takes merged[0..2] and group 2 takes merged[3..4]. A group
		// whose type gives zero impulses reads nothing and is not assigned a group number here.
		for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; i++) {
			program.groups[i] = new RTZ32_Configuration_Program_Group();

			// The count is recomputed on each pass and reads configuration.groups, so the group
			// types must be deserialized first.
			for (int j = 0; j < this.getNumberImpulses(configuration, i + 1); j++) {
				program.groups[i].impulses.add(merged[position++]);
				program.groups[i].group = i + 1;
			}
		}
	}

	@Override
	public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		ByteArrayOutputStream bos_log = new ByteArrayOutputStream();
		
		// Uses the same mapping from table number to program as when reading.
		RTZ32_Configuration_Program program = configuration.programs[this.number - 11];

		int position = 0;

		for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; i++) {
			if (program.groups[i] == null) {
				continue;
			}

			int numberImpulses = this.getNumberImpulses(configuration, i + 1);

			// A short list is padded with zeros up to the count for its group type, and the
			// padding stays in the configuration's own list. A longer list is not trimmed, and for
			// non-type-30 groups all its values are written.
			if (program.groups[i].impulses.size() < numberImpulses) {
				int dif = numberImpulses - program.groups[i].impulses.size();

				if (dif > 0) {
					for (int j = 0; j < dif; j++) {						
						program.groups[i].impulses.add(0);						
					}
				}
			}
			
			for (int j = 0; j < program.groups[i].impulses.size(); j++) {
				// The type is looked up by the group's stored number, not by slot i+1. A group
				// that is not found counts as not type 30.
				RTZ32_Configuration_Group groupCfg = configuration.getGroup(program.groups[i].group);

				boolean es30 = groupCfg == null ? false : groupCfg.getType() == 30;

				if (es30) {
					// Type 30 groups are written with three impulses; with six, only every other one is sent
					if (program.groups[i].impulses.size() == 3) {
						this.write(bos, program.groups[i].impulses.get(j));
						this.writeLog(bos_log, program.groups[i].impulses.get(j));
						position++;
					} else if (program.groups[i].impulses.size() == 6) {
						// With six impulses, indices 0, 2 and 4 are written, so [a,b,c,d,e,f]
						// sends a, c, e. A type 30 list of any size other than 3 or 6 writes
						// nothing.
						if (j % 2 == 0) {
							this.write(bos, program.groups[i].impulses.get(j));
							this.writeLog(bos_log, program.groups[i].impulses.get(j));
							position++;
						}
					}
				} else if (!es30) {
					this.write(bos, program.groups[i].impulses.get(j));
					this.writeLog(bos_log, program.groups[i].impulses.get(j));
					position++;
				}
			}

		}

		// Pads with zeros so the table totals 130 values. If more than 130 values were already
		// written, no padding is added and the output is longer.
		for (int i = position; i < 130; i++) {
			this.write(bos, 0x00);
			this.writeLog(bos_log, 0x00);
		}

		bos.close();
		bos_log.close();
		
		// The log stream holds only the low 8 bits of each value, and it feeds the WRITE trace.
		byte[] b = bos_log.toByteArray();
		
		String s = "WRITE: (" + this.number + ") << ";
		
		for (int i = 0; i < b.length; i++) {
			s += String.format("%02X ", b[i]);
		}

		System.out.println(s);
		
		return bos.toByteArray();
	}

	// Number of impulses stored for a group, by group type
	private int getNumberImpulses(RTZ32_Configuration configuration, int number) {
		// A missing group yields 0 impulses, as does a type with no case below, so such a group
		// reads nothing and gets no padding.
		RTZ32_Configuration_Group group = configuration.getGroup(number);

		if (group == null) {
			return 0;
		}

		int impulses = 0;

		// For example, type 18 gives 6 impulses, type 30 gives 3 and type 40 gives 1.
		switch (group.getType()) {
			case 1: {
				impulses = 2;
				break;
			}
			case 2: {
				impulses = 3;
				break;
			}
			case 3: {
				impulses = 2;
				break;
			}
			case 4: {
				impulses = 2;
				break;
			}
			case 5: {
				impulses = 2;
				break;
			}
			case 6: {
				impulses = 2;
				break;
			}
			case 7: {
				impulses = 2;
				break;
			}
			case 8: {
				impulses = 4;
				break;
			}
			case 9: {
				impulses = 4;
				break;
			}
			case 18: {
				impulses = 6;
				break;
			}
			case 19: {
				impulses = 3;
				break;
			}
			case 21: {
				impulses = 2;
				break;
			}
			case 22: {
				impulses = 2;
				break;
			}
			case 23: {
				impulses = 3;
				break;
			}
			case 30: {
				impulses = 3;
				break;
			}
			case 31: {
				impulses = 4;
				break;
			}
			case 32: {
				impulses = 6;
				break;
			}
			case 33: {
				impulses = 4;
				break;
			}
			case 34: {
				impulses = 4;
				break;
			}
			case 40: {
				impulses = 1;
				break;
			}
			case 41: {
				impulses = 4;
				break;
			}
			case 42: {
				impulses = 4;
				break;
			}
			case 43: {
				impulses = 6;
				break;
			}
		}

		return impulses;
	}
	
	/**
	 * Keeps only the low byte, so 0x1A3 is logged as 0xA3.
	 */
	private void writeLog(ByteArrayOutputStream bos, int value) {
		bos.write(value & 0x000000FF);
	}
}
