/*
 * Packs and unpacks five small per-program settings, two values per program, walking programs 0 to
 * MAXIMUM_NUMBER_PROGRAMS - 1 in both directions. Deserialize splits the first value of each pair
 * into four 2-bit fields and takes a fifth field from the low two bits of the second value.
 * Serialize rebuilds the same pair in the same program order, so a round trip keeps the
 * two-values-per-program layout.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_35 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_35() {
        super();
    }

    public RTZ32_Configuration_Table_35(int number) {
        super(number);
    }


    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] bytes) {
        super.deserialize(configuration, bytes);
        int[] values = this.merge(bytes);

        // raw one-byte values instead of merged pairs
        if (bytes.length == 36) {
            values = ArrayUtils.toIntArray(bytes);
        }

        // position advances by two per program, so program i reads values[2i] and values[2i+1].
        int position = 0;
        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            int value1 = values[position++];
            int value2 = values[position++];

            // Example: value1 = 54 (0b00110110) gives typeGroupsTable 2, structure 1,
            // subtableApproachingTimesTW 3 and subtableToleranceTimesTW 0.
            configuration.programs[i].typeGroupsTable = value1 & 0b00000011; // Typ tabulky typov grup - 2 bity LSB value1
            configuration.programs[i].structure = (value1 >> 2) & 0b00000011; // Struktura casovych plánov - bity 2-3 value1
            configuration.programs[i].subtableApproachingTimesTW = (value1 >> 4) & 0b00000011; // Dodatočný tabulka Časy nábehu presunových čakacích dob - bity 4-5 value1
            configuration.programs[i].subtableToleranceTimesTW = (value1 >> 6) & 0b00000011; // Dodatočný tabulka Časové tolerancie presunových čakacích dob - bity 6-7 value1
            configuration.programs[i].subtableGroupTransitions = value2 & 0b00000011; // Dodatočná tabulka priechodových intervalov medzi skupinami - 2 bity LSB value2
        }
    }


    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_PROGRAMS; ++i) {
            // The fields are added rather than masked, so each must be in 0..3, or it carries into
            // the next field's bits. With 2, 1, 3 and 0 the sum is 2 + 4 + 48 + 0 = 54, which is
            // the value deserialize splits back.
            int value1 = 0;
            value1 += configuration.programs[i].typeGroupsTable;
            value1 += (configuration.programs[i].structure << 2);
            value1 += (configuration.programs[i].subtableApproachingTimesTW << 4);
            value1 += (configuration.programs[i].subtableToleranceTimesTW << 6);
            this.write(bos, value1);
            // Only the low two bits of this value are read back, so any higher bits written here
            // are lost on deserialize.
            this.write(bos, configuration.programs[i].subtableGroupTransitions);
        }

        bos.close();

        return bos.toByteArray();
    }
}
