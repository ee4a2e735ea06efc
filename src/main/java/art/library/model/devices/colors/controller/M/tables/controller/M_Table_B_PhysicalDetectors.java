/*
 * Converts table B, which holds only detector counts, to and from the configuration's detector
 * lists. Deserialization reads the strategical count, the first tactical detector number and the
 * tactical count, then creates numbered detector objects. Serialization writes the same three
 * values from the list sizes, wrapped in STX, a 0,2 header, EOB12 and ETX.
 */
package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetectorStrategical;
import art.library.model.devices.colors.controller.M.configuration.M_PhysicalDetectorTactical;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;

import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("M-Table-B-Physical detectors")
public class M_Table_B_PhysicalDetectors extends M_Table {

    public M_Table_B_PhysicalDetectors() {
        name="M-Table-B-Physical detectors";
    }
    
    public void load(int[] data) {
        super.load(data);
    }

    public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration)
            throws Exception {
        super.deserialize(controllerConfiguration, subcontrollerConfiguration);
        try {
            M_TableReader reader=new M_TableReader(data);
            // The three values are read in this fixed order and must be followed by an
            // end-of-block code.
            int totalStrategicalDetectors=reader.read();
            int firstTacticalDetector=reader.read();
            int totalTacticalDetectors=reader.read();
            reader.EOB();
            // Strategical detectors are numbered from 1, so a count of 4 gives detectors 1 to 4.
            // They are appended to the existing list, not put in its place.
            for (int i=0; i<totalStrategicalDetectors; i++) {
                M_PhysicalDetectorStrategical detector = new M_PhysicalDetectorStrategical();
                detector.number = i+1;
                controllerConfiguration.lstrategicalDetector.add(detector);
            }
            // Tactical numbers start at the given first number, so a first number of 9 with a
            // count of 3 gives 9, 10 and 11.
            for (int i=0; i<totalTacticalDetectors; i++) {
                // In version 4 tactical detectors are kept in the strategical list, so the
                // tactical list stays empty. Serialize then counts them as strategical and writes
                // a tactical count of 0.
                if (controllerConfiguration.version==4) {
                    M_PhysicalDetectorStrategical detector = new M_PhysicalDetectorStrategical();
                    detector.number = i + firstTacticalDetector;
                    controllerConfiguration.lstrategicalDetector.add(detector);
                }
                else {
                    M_PhysicalDetectorTactical detector = new M_PhysicalDetectorTactical();
                    detector.number = i + firstTacticalDetector;
                    controllerConfiguration.ltacticalDetector.add(detector);
                }
            }
        }
        catch (Exception e) {
            // Any failure, including a table that is too short, is replaced by one localized
            // message, and the cause is dropped.
            throw new Exception(Model.configuration.getMessage("Physical detectors table (B). Data error"));
        }
    }

    public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration)
            throws Exception {
        M_TableWriter writer=new M_TableWriter();
        try {
            writer.STX();
            writer.write(0);
            writer.write(2);
            writer.write(controllerConfiguration.lstrategicalDetector.size());
            // With no tactical detectors the first tactical number is written as 0.
            if (controllerConfiguration.ltacticalDetector.size() == 0) {
                writer.write(0);
            }
            else {
                // The first tactical number is the lowest number in the list, so numbers 12, 9 and
                // 10 give 9. The list size follows it as the count.
                int minimumTacticalDetectorNumber = Integer.MAX_VALUE;
                for (M_PhysicalDetectorTactical tactical: controllerConfiguration.ltacticalDetector) {
                    if (tactical.number < minimumTacticalDetectorNumber) {
                        minimumTacticalDetectorNumber = tactical.number;
                    }
                }
                writer.write(minimumTacticalDetectorNumber);
            }
            writer.write(controllerConfiguration.ltacticalDetector.size());
            writer.EOB12();
            writer.ETX();
            return writer.toByteArray();
        }
        catch (Exception e) {
            throw new Exception(Model.configuration.getMessage("Physical detectors table (B). Data error"));
        }
    }

}
