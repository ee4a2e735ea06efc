package art.library.model.devices.colors;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table_1;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table_2;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table_31;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table_4;
import art.library.model.devices.colors.controller.RTZ32.configuration.tables.RTZ32_Configuration_Table_7;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Controller bytes of configuration tables go through the table's own deserialize and serialize
 * and come back the same.
 */
public class RTZ32ConfigurationTablesTest {

	// Table bytes as the controller sends them: each value as its high and low nibble
	private static byte[] tableBytes(int values, int seed) {
		byte[] data = new byte[values * 2];
		for (int i = 0; i < values; i++) {
			int value = (i * seed + 3) & 0xFF;
			data[2 * i] = (byte) (value >> 4);
			data[2 * i + 1] = (byte) (value & 0x0F);
		}
		return data;
	}

	private static void roundTrip(RTZ32_Configuration configuration, RTZ32_Configuration_Table table, byte[] data) throws Exception {
		table.deserialize(configuration, data);
		assertArrayEquals(data, table.serialize(configuration), "table " + table.number);
	}

	@Test
	public void tablesGiveBackTheirBytes() throws Exception {
		RTZ32_Configuration configuration = new RTZ32_Configuration();

		// Groups first, then programs: the later tables index into both
		roundTrip(configuration, new RTZ32_Configuration_Table_1(1), tableBytes(32, 5));
		roundTrip(configuration, new RTZ32_Configuration_Table_2(2), tableBytes(18, 11));
		roundTrip(configuration, new RTZ32_Configuration_Table_7(7), tableBytes(128, 13));
		roundTrip(configuration, new RTZ32_Configuration_Table_31(31), tableBytes(150, 7));

		// Group 2 has type (1 * 5 + 3) = 8 from table 1, program 3 cycle (2 * 11 + 3) = 25
		assertEquals(8, configuration.getGroup(2).type);
		assertEquals(25, configuration.getProgram(3).cycle);
	}

	@Test
	public void phaseStartingAtZeroKeepsItsPlace() throws Exception {
		RTZ32_Configuration configuration = new RTZ32_Configuration();
		roundTrip(configuration, new RTZ32_Configuration_Table_2(2), tableBytes(18, 11));

		// Program 1 as the stand-in keeps it: all eight phase slots filled, phase 1 from 0 to 40,
		// phase 2 from 45 to 85
		configuration.programs[0].variablePhases[6] = new RTZ32_Configuration_Program_VariablePhase();
		configuration.programs[0].variablePhases[7] = new RTZ32_Configuration_Program_VariablePhase();
		roundTrip(configuration, new RTZ32_Configuration_Table_4(4), phases(0, 40, 45, 85));
	}

	@Test
	public void phasesReadWithoutTrolleyPhasesAreWrittenInOrder() throws Exception {
		RTZ32_Configuration configuration = new RTZ32_Configuration();
		roundTrip(configuration, new RTZ32_Configuration_Table_2(2), tableBytes(18, 11));

		// Program 1 as table 4 gives it, phases 7 and 8 unread: phase 1 from 45 to 85, phase 2
		// from 5 to 40; written back, the phase from 5 comes first
		RTZ32_Configuration_Table_4 table = new RTZ32_Configuration_Table_4(4);
		table.deserialize(configuration, phases(45, 85, 5, 40));
		assertArrayEquals(phases(5, 40, 45, 85), table.serialize(configuration));
	}

	// Table 4 bytes: these start and end times first, the other phases of the 18 programs empty
	private static byte[] phases(int... times) {
		byte[] data = new byte[216 * 2];
		for (int i = 0; i < times.length; i++) {
			data[2 * i] = (byte) (times[i] >> 4);
			data[2 * i + 1] = (byte) (times[i] & 0x0F);
		}
		return data;
	}
}
