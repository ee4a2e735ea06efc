/*
 * Carries a color per group for six structure transitions, split over three table numbers that
 * each hold two of them. The table number set at construction picks which two transition slots a
 * payload maps to: 38 fills slots 0 and 1, 39 fills 3 then 2, and 40 fills 4 then 5. Deserialize
 * and serialize use the same mapping and order, so the payload is two blocks of
 * MAXIMUM_NUMBER_GROUPS colors, the first block for the first slot listed.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Structure_Transition_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_38_40 extends RTZ32_Configuration_Table {

    public RTZ32_Configuration_Table_38_40() {
        super();
    }

    public RTZ32_Configuration_Table_38_40(int number) {
        super(number);
    }


    @Override
    public void deserialize(RTZ32_Configuration configuration, byte[] bytes) {
        super.deserialize(configuration, bytes);
        int[] values = this.merge(bytes);

        // 64 bytes is one byte per color across both blocks when there are 32 groups; then the
        // bytes are used directly.
        if (bytes.length == 64) {
            values = ArrayUtils.toIntArray(bytes);
        }

        int position = 0;
        // i picks the block, and position runs on across both blocks, so block 1 starts right
        // after the last group of block 0.
        for (int i = 0; i < 2; ++i) {
            int transitionNumber = 0;

            // each table holds two of the six structure transitions
            switch (number) {
                case 38: {
                    if (i == 0) {
                        transitionNumber = 0;
                    } else {
                        transitionNumber = 1;
                    }
                    break;
                }
                // Table 39 lists its pair in reverse, so its first block is slot 3 (transition
                // number 4) and its second is slot 2.
                case 39: {
                    if (i == 0) {
                        transitionNumber = 3;
                    } else {
                        transitionNumber = 2;
                    }
                    break;
                }
                case 40: {
                    if (i == 0) {
                        transitionNumber = 4;
                    } else {
                        transitionNumber = 5;
                    }
                    break;
                }
            }

            // A number other than 38, 39 or 40 matches no case, so both blocks go to slot 0.
            for (int j = 0; j < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; ++j) {
                // Each group's transition array is created on first use and then kept. The three
                // tables, deserialized in turn, therefore fill the six slots of one array instead
                // of erasing each other's.
                if (configuration.groups[j].structuresTransitions == null || configuration.groups[j].structuresTransitions.length != 6) {
                    configuration.groups[j].structuresTransitions = new RTZ32_Configuration_Structure_Transition_Group[6];
                }

                // The slot gets a fresh object each time; number is the 1-based transition number,
                // so slot 3 becomes number 4.
                configuration.groups[j].structuresTransitions[transitionNumber] = new RTZ32_Configuration_Structure_Transition_Group();
                configuration.groups[j].structuresTransitions[transitionNumber].number = transitionNumber + 1;
                configuration.groups[j].structuresTransitions[transitionNumber].color = values[position++];
            }
        }
    }


    @Override
    public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        for (int i = 0; i < 2; ++i) {
            int transitionNumber = 0;

            // This must match the mapping in deserialize, or colors land in the wrong slot when
            // read back.
            switch (number) {
                case 38: {
                    if (i == 0) {
                        transitionNumber = 0;
                    } else {
                        transitionNumber = 1;
                    }
                    break;
                }
                case 39: {
                    if (i == 0) {
                        transitionNumber = 3;
                    } else {
                        transitionNumber = 2;
                    }
                    break;
                }
                case 40: {
                    if (i == 0) {
                        transitionNumber = 4;
                    } else {
                        transitionNumber = 5;
                    }
                    break;
                }
            }

            for (int j = 0; j < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; ++j) {
                // An array shorter than six is replaced, which drops any slots already set by
                // other tables; the empty slot is then written with a default color.
                if (configuration.groups[j].structuresTransitions.length < 6)
                    configuration.groups[j].structuresTransitions = new RTZ32_Configuration_Structure_Transition_Group[6];
                // A missing slot gets a new object, so its default color is written instead of the
                // call failing.
                if (configuration.groups[j].structuresTransitions[transitionNumber] == null)
                    configuration.groups[j].structuresTransitions[transitionNumber] = new RTZ32_Configuration_Structure_Transition_Group();
                this.write(bos, configuration.groups[j].structuresTransitions[transitionNumber].color);

            }
        }

        bos.close();

        return bos.toByteArray();
    }
}
