/*
 * Converts the controller's detector settings between the model and a packed table. deserialize
 * walks the inherited data array and fills the classification speed and length arrays plus
 * existing strategical and tactical physical detectors; serialize writes the same layout back from
 * the configuration's detector lists. Multi-part numbers travel as 7-bit groups, high part first,
 * and some fields are scaled on the way: loop geometry by 10, and off-error time by 60 outside
 * version 4. A detector record carries five input slots; serialize spreads the model's input
 * across them by numeric range and deserialize folds them back, so both methods must keep the same
 * field order.
 */
package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetector;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetectorStrategical;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetectorTactical;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetector_K;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;

/**
 * Table of detector records; the reader in deserialize is built over the inherited data array, and
 * serialize builds a fresh byte array from the configuration.
 */
public class M_Table_Detectors extends M_Table {

    public M_Table_Detectors() {
        super();
        name = "M-Table-Detectors";
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public void load(int[] data) {
        super.load(data);
    }

    /**
     * Reads the header counts, then the classification arrays, then one record per detector,
     * looking each number up in the configuration. Existing detector objects are updated in place
     * rather than created. Any exception from the walk is rethrown as one generic data-error
     * message.
     */
    @Override
    public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
        super.deserialize(controllerConfiguration, subcontrollerConfiguration);
        try {
            M_TableReader reader = new M_TableReader(data);
            // Counts come in the order detectors, speed classes, length classes, the same order
            // serialize writes them.
            int totalDetectors = reader.read();
            int totalSpeed = reader.read();
            int totalLength = reader.read();            
            // Both arrays are replaced, not merged; a zero count leaves an empty array.
            controllerConfiguration.propietary.classificationSpeeds = new int[totalSpeed];
            controllerConfiguration.propietary.classificationLengths = new int[totalLength];
            for (int i = 0; i < totalSpeed; i++) {
                // Each value is two 7-bit parts, high first: parts 2 and 44 give 2*128+44 = 300.
                controllerConfiguration.propietary.classificationSpeeds[i] = (reader.read() << 7) + reader.read();
            }
            for (int i = 0; i < totalLength; i++) {
                controllerConfiguration.propietary.classificationLengths[i] = (reader.read() << 7) + reader.read();
            }            
            // All five input variables are assigned in every path below (strategical, tactical and
            // skip) before they are used, so nothing carries over from the previous detector.
            for (int i = 0; i < totalDetectors; i++) {int loopInput1, loopInput2, hwUnit1, hwVideoInput, red2AuxInput;
                int detectorNumber = reader.read();
                try {
                    // If this lookup throws, the catch below consumes the record so the reader
                    // stays aligned.
                    M_PhysicalDetector detector = controllerConfiguration.getPhysicalDetector(detectorNumber);                    
                    if (detector instanceof M_PhysicalDetectorStrategical) {
                        M_PhysicalDetectorStrategical detectorStrategical = (M_PhysicalDetectorStrategical) detector;                        
                        detectorStrategical.type = reader.read();
                        // Only types 0 and 1 are kept; any other value falls back to 0, the same
                        // rule serialize applies.
                        if (detectorStrategical.type != 0 && detectorStrategical.type != 1) {
                            detectorStrategical.type = 0;
                        }
                        // Two loop input slots; the hardware unit, video and red-aux slots follow
                        // the loop geometry and are resolved after the version block.
                        loopInput1 = (reader.read() << 7) + reader.read();
                        loopInput2 = (reader.read() << 7) + reader.read();
                        detectorStrategical.loop_1_length = (reader.read() << 7) + reader.read();
                        detectorStrategical.loop_2_length = (reader.read() << 7) + reader.read();
                        detectorStrategical.loops_distance = (reader.read() << 7) + reader.read();
                        hwUnit1 = (reader.read() << 7) + reader.read();
                        hwVideoInput = (reader.read() << 7) + reader.read();
                        red2AuxInput = (reader.read() << 7) + reader.read();
                        detectorStrategical.minutes_on_error = (reader.read() << 7) + reader.read();
                        detectorStrategical.minutes_off_error = (reader.read() << 7) + reader.read();
                        // Outside version 4 the table holds the off-error value divided by 60, so
                        // 3 on the wire becomes 180 in the model; version 4 keeps it unscaled.
                        if (controllerConfiguration.version != 4) {
                            detectorStrategical.minutes_off_error = detectorStrategical.minutes_off_error * 60;
                        }
                        if (controllerConfiguration.version == 4) {
                            detectorStrategical.ignoreErrorsStartTime = reader.read();
                            detectorStrategical.ignoreErrorsEndTime = reader.read();
                            // readRaw peeks at the next element. An EOB14 marker here means the
                            // record goes straight to the name and has no sensitivity fields;
                            // otherwise back(1) returns the element so it is read as
                            // sensitivity_mode.
                            int value = reader.readRaw();
                            if (value == M_TableWriter.EOB14) {
                                detectorStrategical.k = new M_PhysicalDetector_K();
                                detectorStrategical.k.name = reader.readString();
                            } else {
                                reader.back(1);
                                detectorStrategical.sensitivity_mode = reader.read();
                                detectorStrategical.balancing_time = (reader.read() << 7) + reader.read();
                                // Detection level uses three 7-bit parts: 1, 0, 5 give 16384+0+5 =
                                // 16389.
                                detectorStrategical.detection_level = (reader.read() << 14) + (reader.read() << 7) + reader.read();
                                // k is created on both version 4 paths, so after such a read k is
                                // never null, though its name stays unset when no EOB14 follows.
                                detectorStrategical.k = new M_PhysicalDetector_K();
                                value = reader.readRaw();
                                if (value == M_TableWriter.EOB14) {
                                    detectorStrategical.k.name = reader.readString();
                                } else {
                                    reader.back(1);
                                }
                            }
                        }
                        // The model holds ten times the wire value: 45 read becomes 450, and
                        // serialize divides by 10 again.
                        detectorStrategical.loop_1_length *= 10;
                        detectorStrategical.loop_2_length *= 10;
                        detectorStrategical.loops_distance *= 10;
                        // Non-zero slots overwrite input1 in the order loop 1, hardware unit,
                        // video, red-aux, so the last non-zero one wins. For example, loopInput1 0
                        // and hwVideoInput 120 give input1 = 120. A slot of zero leaves the
                        // existing input untouched.
                        if (loopInput1 > 0) {
                            detectorStrategical.input1 = loopInput1;
                        }
                        if (loopInput2 > 0) {
                            detectorStrategical.input2 = loopInput2;
                        }
                        if (hwUnit1 > 0) {
                            detectorStrategical.input1 = hwUnit1;
                        }
                        if (hwVideoInput > 0) {
                            detectorStrategical.input1 = hwVideoInput;
                        }
                        if (red2AuxInput > 0) {
                            detectorStrategical.input1 = red2AuxInput;
                        }
                    } else
                    if (detector instanceof M_PhysicalDetectorTactical) {
                        M_PhysicalDetectorTactical detectorTactical = (M_PhysicalDetectorTactical) detector;                        
                        // Tactical records use the strategical layout. Type and loop geometry are
                        // read only to advance the reader and are then discarded.
                        int tacticalType = reader.read();
                        loopInput1 = (reader.read() << 7) + reader.read();
                        loopInput2 = (reader.read() << 7) + reader.read();
                        int loop_1_length = (reader.read() << 7) + reader.read();
                        int loop_2_length = (reader.read() << 7) + reader.read();
                        int loops_distance = (reader.read() << 7) + reader.read();
                        hwUnit1 = (reader.read() << 7) + reader.read();
                        hwVideoInput = (reader.read() << 7) + reader.read();
                        red2AuxInput = (reader.read() << 7) + reader.read();
                        detectorTactical.minutes_on_error = (reader.read() << 7) + reader.read();
                        detectorTactical.minutes_off_error = (reader.read() << 7) + reader.read();                        
                        if (controllerConfiguration.version != 4) {
                            detectorTactical.minutes_off_error = detectorTactical.minutes_off_error * 60;
                        }
                        // Unlike the strategical branch, tactical version 4 records always carry
                        // the sensitivity fields; only the name after EOB14 is optional.
                        if (controllerConfiguration.version == 4) {                            
                            detectorTactical.ignoreErrorsStartTime = reader.read();
                            detectorTactical.ignoreErrorsEndTime = reader.read();
                            detectorTactical.sensitivity_mode = reader.read();
                            detectorTactical.balancing_time = (reader.read() << 7) + reader.read();
                            detectorTactical.detection_level = (reader.read() << 14) + (reader.read() << 7) + reader.read();
                            detectorTactical.k = new M_PhysicalDetector_K();
                            int value = reader.readRaw();
                            if (value == M_TableWriter.EOB14) {
                                detectorTactical.k.name = reader.readString();
                            } else {
                                reader.back(1);
                            }
                        }
                        // A tactical detector has a single input, so the last-non-zero-wins rule
                        // picks among all five slots, loopInput2 included.
                        if (loopInput1 > 0) {
                            detectorTactical.input = loopInput1;
                        }
                        if (loopInput2 > 0) {
                            detectorTactical.input = loopInput2;
                        }
                        if (hwUnit1 > 0) {
                            detectorTactical.input = hwUnit1;
                        }
                        if (hwVideoInput > 0) {
                            detectorTactical.input = hwVideoInput;
                        }
                        if (red2AuxInput > 0) {
                            detectorTactical.input = red2AuxInput;
                        }
                    }
                } catch (Exception e) {
                    // Unknown detector: consume its record so the next one is read in place
                    int tacticalType = reader.read();
                    loopInput1 = (reader.read() << 7) + reader.read();
                    loopInput2 = (reader.read() << 7) + reader.read();
                    int loop_1_length = (reader.read() << 7) + reader.read();
                    int loop_2_length = (reader.read() << 7) + reader.read();
                    int loops_distance = (reader.read() << 7) + reader.read();
                    hwUnit1 = (reader.read() << 7) + reader.read();
                    hwVideoInput = (reader.read() << 7) + reader.read();
                    red2AuxInput = (reader.read() << 7) + reader.read();
                    int minutes_on_error = (reader.read() << 7) + reader.read();
                    // The skip reads the fields common to every version, then the version 4 extra
                    // fields in the same layout the strategical branch accepts.
                    int minutes_off_error = ((reader.read() << 7) + reader.read()) * 60;
                    // The values read here are discarded. The peek and back(1) steps must match
                    // the strategical branch exactly, or every following record is read out of
                    // place.
                    if (controllerConfiguration.version == 4) {
                        int ignoreErrorsStartTime = reader.read();
                        int ignoreErrorsEndTime = reader.read();
                        int value = reader.readRaw();
                        if (value == M_TableWriter.EOB14) {
                            reader.readString();
                        } else {
                            reader.back(1);
                            int sensitivity_mode = reader.read();
                            int balancing_time = (reader.read() << 7) + reader.read();
                            int detection_level = (reader.read() << 14) + (reader.read() << 7) + reader.read();
                            value = reader.readRaw();
                            if (value == M_TableWriter.EOB14) {
                                reader.readString();
                            } else {
                                reader.back(1);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The original cause is dropped; callers see only the message obtained from the model
            // configuration.
            throw new Exception(Model.configuration.getMessage("Detectors table. Data error"));
        }
    }

    /**
     * Writes the table framed by STX and ETX: the fixed bytes 0x00 and 0x42, the three counts, the
     * classification pairs, every strategical record, every tactical record, then EOB12. The
     * detector count is the sum of both list sizes, matching the records written. Any exception
     * becomes the generic data-error message.
     */
    @Override
    public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
        M_TableWriter writer = new M_TableWriter();
        try {
            writer.STX();
            writer.write(0x00);
            writer.write(0x42);
            writer.write(controllerConfiguration.lstrategicalDetector.size() + controllerConfiguration.ltacticalDetector.size());
            writer.write(controllerConfiguration.propietary.classificationSpeeds.length);
            writer.write(controllerConfiguration.propietary.classificationLengths.length);
            for (int i = 0; i < controllerConfiguration.propietary.classificationSpeeds.length; i++) {
                // High part first, the order deserialize combines as high*128 plus low.
                writer.write(controllerConfiguration.propietary.classificationSpeeds[i] >> 7);
                writer.write(controllerConfiguration.propietary.classificationSpeeds[i]);
            }
            for (int i = 0; i < controllerConfiguration.propietary.classificationLengths.length; i++) {
                writer.write(controllerConfiguration.propietary.classificationLengths[i] >> 7);
                writer.write(controllerConfiguration.propietary.classificationLengths[i]);
            }
            for (M_PhysicalDetectorStrategical strategical : controllerConfiguration.lstrategicalDetector) {
                // All five slots start at zero, and at most one is set from input1 because the
                // ranges below do not overlap.
                int loopInput1 = 0, loopInput2=0, hwUnit1=0, hwVideoInput=0, red2AuxInput=0;
                // Version 2 splits input1 into loop 1-64, hardware unit 65-68, video 101-164 and
                // red-aux 201-248; other versions use loop 1-128 and red-aux 501-628. A value in
                // no range, such as 70 under version 2, writes zero in every slot.
                if (controllerConfiguration.version == 2) {
                    if (strategical.input1 >= 1 && strategical.input1 <= 64) {
                        loopInput1 = strategical.input1;
                    }
                    if (strategical.input1 >= 65 && strategical.input1 <= 68) {
                        hwUnit1 = strategical.input1;
                    }
                    if (strategical.input1 >= 101 && strategical.input1 <= 164) {
                        hwVideoInput = strategical.input1;
                    }
                    if (strategical.input1 >= 201 && strategical.input1 <= 248) {
                        red2AuxInput = strategical.input1;
                    }                    
                } else {
                    if (strategical.input1 >= 1 && strategical.input1 <= 128) {
                        loopInput1 = strategical.input1;
                    }
                    if (strategical.input1 >= 501 && strategical.input1 <= 628) {
                        red2AuxInput = strategical.input1;
                    }
                }
                writer.write(strategical.number);
                if (strategical.type != 0 && strategical.type != 1) {
                    // Out-of-range types are written as 0 and are also reset on the model object
                    // itself.
                    strategical.type = 0;
                }
                writer.write(strategical.type);
                writer.write(loopInput1 >> 7);
                writer.write(loopInput1);        
                if (controllerConfiguration.version == 2) {
                    if (strategical.input2 >= 1 && strategical.input2 <= 64) {
                        loopInput2 = strategical.input2;;
                    }                    
                } else {
                    if (strategical.input2 >= 1 && strategical.input2 <= 128) {
                        loopInput2 = strategical.input2;;
                    }
                }
                writer.write(strategical.input2 >> 7);
                writer.write(strategical.input2);
                // Integer division: a model length of 457 is written as 45 and reads back as 450.
                int loop_1_length = strategical.loop_1_length / 10;
                int loop_2_length = strategical.loop_2_length / 10;
                int loops_distance = strategical.loops_distance / 10;
                writer.write(loop_1_length >> 7);
                writer.write(loop_1_length);
                writer.write(loop_2_length >> 7);
                writer.write(loop_2_length);
                writer.write(loops_distance >> 7);
                writer.write(loops_distance);
                writer.write(hwUnit1 >> 7);
                writer.write(hwUnit1);                             
                writer.write(hwVideoInput >> 7);
                writer.write(hwVideoInput);                
                writer.write(red2AuxInput >> 7);
                writer.write(red2AuxInput);
                writer.write(strategical.minutes_on_error >> 7);
                writer.write(strategical.minutes_on_error);
                // Outside version 4 the value is divided by 60 with truncation, so 150 goes out as
                // 2 and reads back as 120.
                if (controllerConfiguration.version != 4) {
                    int minutesOff = strategical.minutes_off_error / 60;
                    writer.write(minutesOff >> 7);
                    writer.write(minutesOff);
                }
                if (controllerConfiguration.version==4) {
                    writer.write(strategical.minutes_off_error>>7);
                    writer.write(strategical.minutes_off_error);                        
                // Version 4 always writes the sensitivity block before EOB14 and the name, the
                // longer of the two layouts deserialize accepts; a missing k is sent as an empty
                // name.
                writer.write(strategical.ignoreErrorsStartTime);
                writer.write(strategical.ignoreErrorsEndTime);
                writer.write(strategical.sensitivity_mode);
                writer.write(strategical.balancing_time >> 7);
                writer.write(strategical.balancing_time);
                writer.write(strategical.detection_level >> 14);
                writer.write(strategical.detection_level >> 7);
                writer.write(strategical.detection_level);
                    writer.EOB14();
                    if (strategical.k == null) {
                        writer.writeString("");
                    } else {
                        writer.writeString(strategical.k.name);
                    }
                }
            }
            for (M_PhysicalDetectorTactical tactical : controllerConfiguration.ltacticalDetector) {
                int loopInput1 = 0, loopInput2=0, hwUnit1=0, hwVideoInput=0, red2AuxInput=0;
                // The tactical input is classified against both range sets at once; 201-248 and
                // 501-628 both land in the red-aux slot.
                if (tactical.input >= 1 && tactical.input <= 64) {
                    loopInput1 = tactical.input;
                }
                if (tactical.input >= 65 && tactical.input <= 68) {
                    hwUnit1 = tactical.input;
                }
                if (tactical.input >= 101 && tactical.input <= 164) {
                    hwVideoInput = tactical.input;
                }
                if (tactical.input >= 201 && tactical.input <= 248) {
                    red2AuxInput = tactical.input ;
                }
                if (tactical.input >= 501 && tactical.input <= 628) {
                    red2AuxInput = tactical.input ;
                }
                writer.write(tactical.number);
                // Type is always 0, and the eight zero writes below fill the loop-2 input, both
                // loop lengths and the loop distance, keeping the strategical field positions.
                writer.write(0);
                writer.write(loopInput1 >> 7);
                writer.write(loopInput1);
                writer.write(0);                
                writer.write(0);                                
                writer.write(0);
                writer.write(0);
                writer.write(0);
                writer.write(0);
                writer.write(0);                                                
                writer.write(0);                                
                writer.write(hwUnit1 >> 7);
                writer.write(hwUnit1);                             
                writer.write(hwVideoInput >> 7);
                writer.write(hwVideoInput);                
                writer.write(red2AuxInput >> 7);
                writer.write(red2AuxInput);
                writer.write(tactical.minutes_on_error >> 7);
                writer.write(tactical.minutes_on_error);
                if (controllerConfiguration.version != 4) {
                    int minutesOff = tactical.minutes_off_error / 60;
                    writer.write(minutesOff >> 7);
                    writer.write(minutesOff);
                }
                if (controllerConfiguration.version == 4) {
                    writer.write(tactical.minutes_off_error >> 7);
                    writer.write(tactical.minutes_off_error);                        
                    writer.write(tactical.ignoreErrorsStartTime);
                    writer.write(tactical.ignoreErrorsEndTime);
                    writer.write(tactical.sensitivity_mode);
                    writer.write(tactical.balancing_time >> 7);
                    writer.write(tactical.balancing_time);
                    writer.write(tactical.detection_level >> 14);
                    writer.write(tactical.detection_level >> 7);
                    writer.write(tactical.detection_level);
                    writer.EOB14();
                    if (tactical.k == null) {
                        writer.writeString("");
                    } else {
                        writer.writeString(tactical.k.name);
                    }
                }
            }
            // EOB12 then ETX close the table after the last tactical record.
            writer.EOB12();
            writer.ETX();
        } catch (Exception e) {
            throw new Exception(Model.configuration.getMessage("Detectors table. Data error"));
        }
        return writer.toByteArray();
    }

}
