/*
 * Converts the intergreens table (number 77) to and from the incompatibility lists of the
 * configuration's traffic groups. Each block gives a group number, a count, and then pairs of
 * destination group and minimum time. Deserialization finds each group by its number and appends
 * the pairs. Serialization writes only the groups that have incompatibilities and separates their
 * blocks with end-of-block codes.
 */
package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_IncompatibilityIntergreen;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;

public class M_Table_Intergreens extends M_Table {
    public M_Table_Intergreens() {
        name="M-Table-Intergreens";
    }

    public void load(int[] data) {
        super.load(data);
    }

    public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration)
            throws Exception {
        super.deserialize(controllerConfiguration, subcontrollerConfiguration);
        try {
            M_TableReader reader=new M_TableReader(data);
            int numberOfGroups=reader.read();
            for (int i=0; i<numberOfGroups; i++) {
                // The group number read is resolved through getTrafficGroup, and the pairs are
                // added to that existing group's list.
                M_TrafficGroup group=controllerConfiguration.getTrafficGroup(reader.read());
                int numberOfIncompatibilityGreenGroups=reader.read();
                for (int j=0; j<numberOfIncompatibilityGreenGroups; j++) {
                    M_IncompatibilityIntergreen intergreen=new M_IncompatibilityIntergreen();
                    intergreen.destinationGroup=reader.read();
                    intergreen.minimumTime=reader.read();
                    // Pairs are appended to the list, not put in its place, so loading the same
                    // table twice adds the entries twice.
                    group.lincompatibilityGreens.add(intergreen);
                }
                // Called once after each group's pairs, matching the single end-of-block code that
                // serialize writes after each group.
                reader.skip();
            }
        }
        catch (Exception e) {
            throw new Exception(Model.configuration.getMessage("Intergreens table. Data error"));
        }
    }

    public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration)
            throws Exception {
        if (controllerConfiguration.ltrafficGroup.size()>0) {
            M_TableWriter writer = new M_TableWriter();
            try {
                writer.STX();
                writer.write(0);
                writer.write(77);
                // A first pass counts the groups to be written so that the count can come before
                // them. Groups without incompatibilities are left out completely.
                int numberGroupsIncompatibility = 0;
                for (int i = 0; i < controllerConfiguration.ltrafficGroup.size(); i++) {
                    M_TrafficGroup group = controllerConfiguration.ltrafficGroup.get(i);
                    if (group.lincompatibilityGreens.size() > 0) {
                        numberGroupsIncompatibility++;
                    }
                }
                // index counts only the groups actually written. With three groups written, the
                // first two end with EOB14 and the third is closed by the final EOB12.
                int index = 0;
                // If no group has incompatibilities, the count is 0 and EOB12 follows it directly.
                // The empty table is used only when there are no traffic groups at all.
                writer.write(numberGroupsIncompatibility);
                for (int i = 0; i < controllerConfiguration.ltrafficGroup.size(); i++) {
                    M_TrafficGroup group = controllerConfiguration.ltrafficGroup.get(i);
                    if (group.lincompatibilityGreens.size() > 0) {
                        writer.write(group.number);
                        writer.write(group.lincompatibilityGreens.size());
                        for (M_IncompatibilityIntergreen groupIncompatible : group.lincompatibilityGreens) {
                            // Each pair is written as destination then minimum time, the order
                            // deserialize reads, with each value in one 7-bit byte.
                            writer.write(groupIncompatible.destinationGroup);
                            writer.write(groupIncompatible.minimumTime);
                        }
                        // Groups are separated by EOB14, the last one is closed by EOB12
                        if (index < numberGroupsIncompatibility - 1) {
                            writer.EOB14();
                        }
                        index++;
                    }
                }
                writer.EOB12();
                writer.ETX();
                return writer.toByteArray();
            } catch (Exception e) {
                throw new Exception(Model.configuration.getMessage("Intergreens. Data error"));
            }
        }
        else {
            return emptyTable(0, 77);
        }
    }
}
