/*
 * Converts the subcontroller's list of on-demand actions to and from the controller's byte table
 * with code 0x13. deserialize walks the raw data one block per record, reads nine fixed values and
 * hands type, element, cancellation mode and state to action(), which unpacks them into the
 * type-specific fields of a new M_ActionOnDemand appended to subcontroller.laction. serialize
 * packs those fields back into the same positions, so the bit layouts in its switch and in
 * action() must stay in step. For controller version 4 each record also carries two 63-bit
 * cancellation masks and, for function actions, expression strings.
 */
package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand_ExtensionDestination;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand_Functions;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand_PhaseShift;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;
import art.library.model.devices.colors.controller.M.types.LogicalAction;

import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.Map;

@JsonRootName(value = "M-Table-Action on demand")
public class M_Table_E_ActionOnDemand extends M_Table {

    /**
     * Sets the same name text that is used as the JSON root name.
     */
    public M_Table_E_ActionOnDemand() {
        this.name = "M-Table-Action on demand";
    }

    /**
     * Only delegates to M_Table and adds nothing to the base loading of the raw bytes.
     */
    @Override
    public void load(int[] bytes) {
        super.load(bytes);
    }

    /**
     * The base deserialize runs first, and the reader then walks the inherited data field,
     * appending every recognised record to subcontroller.laction.
     */
    @Override
    public void deserialize(M_ControllerConfiguration controller, M_SubcontrollerConfiguration subcontroller) throws Exception {
        super.deserialize(controller, subcontroller);
        // Any exception thrown while reading is replaced by one localized data-error message, so
        // the original cause is not passed on.
        try {
            M_TableReader reader = new M_TableReader(data);
            // Each pass reads one record and ends with EOB(), so the loop takes one block per
            // action until the reader reports it has finished.
            while (!reader.finished()) {
                int number = reader.read();
                int demand = reader.read();
                int actionType = reader.read();
                int elementNumber = reader.read();
                int cancellationMode = reader.read();
                int acm1 = reader.read();
                int acm2 = reader.read();
                int acm3 = reader.read();
                int state = reader.read();
                // All nine values are read even when the type is not recognised, which keeps the
                // reader on the next record; an unknown type gives null and that record is
                // skipped.
                M_ActionOnDemand action = action(actionType, elementNumber, cancellationMode, state);
                if (action != null) {
                    action.number = number;
                    action.demand = demand;
                    // Each of the three bytes carries 7 bits, least significant first: acm1=5,
                    // acm2=1, acm3=0 gives 5 + 128 = 133.
                    action.cancellationMask1 = acm1 + (acm2 << 7) + (acm3 << 14);
                    subcontroller.laction.add(action);
                    action.cancellationMask1 = acm1 + (acm2 << 7) + (acm3 << 14);
                    action.cancellationMask1 = acm1 + (acm2 << 7) + (acm3 << 14);
                }
                // Version 4 records add two nine-byte masks after the fixed fields; they are read
                // even for a skipped record so the position stays correct.
                if (controller.version == 4) {
                    long lacm11 = reader.read();
                    long lacm12 = reader.read();
                    long lacm13 = reader.read();
                    long lacm14 = reader.read();
                    long lacm15 = reader.read();
                    long lacm16 = reader.read();
                    long lacm17 = reader.read();
                    long lacm18 = reader.read();
                    long lacm19 = reader.read();
                    if (action != null) {
                        // Nine 7-bit groups give a 63-bit mask that replaces the 21-bit value
                        // built above; the long operands keep shifts of 35 and more from wrapping
                        // as they would on int.
                        action.cancellationMask1 = lacm11 + (lacm12 << 7) + (lacm13 << 14) + (lacm14 << 21) + (lacm15 << 28) + (lacm16 << 35) + (lacm17 << 42) + (lacm18 << 49) + (lacm19 << 56);
                    }
                    lacm11 = reader.read();
                    lacm12 = reader.read();
                    lacm13 = reader.read();
                    lacm14 = reader.read();
                    lacm15 = reader.read();
                    lacm16 = reader.read();
                    lacm17 = reader.read();
                    lacm18 = reader.read();
                    lacm19 = reader.read();
                    if (action != null) {
                        // Second mask, with the same nine-group layout.
                        action.cancellationMask2 = lacm11 + (lacm12 << 7) + (lacm13 << 14) + (lacm14 << 21) + (lacm15 << 28) + (lacm16 << 35) + (lacm17 << 42) + (lacm18 << 49) + (lacm19 << 56);
                    }

                    // Function actions carry a true-branch and a false-branch expression; action()
                    // always returns an object for type 6, so action is set here.
                    if (actionType == 6) {
                        action.functions = new M_ActionOnDemand_Functions();
                        action.functions.actionsTrue = reader.readString();
                        if (action.functions.actionsTrue.length() > 0) {
                            // A non-empty expression is followed by an item count and that many
                            // strings; these are read only to move past them, and only the whole
                            // expression string is kept.
                            int items = reader.read();
                            for (int i = 0; i < items; i++) {
                                if (i == 0) {
                                    reader.readString();
                                } else {
                                    reader.readString();
                                }
                            }
                        }
                        action.functions.actionsFalse = reader.readString();
                        if (action.functions.actionsFalse.length() > 0) {
                            int items = reader.read();
                            for (int i = 0; i < items; i++) {
                                if (i == 0) {
                                    reader.readString();
                                } else {
                                    reader.readString();
                                }
                            }
                        }
                    }
                }
                // Consumes the end-of-block marker after every record, whatever its version or
                // type.
                reader.EOB();
            }
        } catch (Exception ex) {
            throw new Exception(Model.configuration.getMessage("Action on demand table (E). Data error"));
        }
    }

    /**
     * Writes subcontroller.laction as one frame: STX, subcontroller number, table code 0x13, the
     * records separated by EOB14, then EOB12 and ETX.
     */
    @Override
    public byte[] serialize(M_ControllerConfiguration controller, M_SubcontrollerConfiguration subcontroller) throws Exception {
        // An empty list produces the base class's empty table for code 0x13 instead of a frame
        // with no records.
        if (subcontroller.laction.size() <= 0) {
            return emptyTable(subcontroller.number, 0x13);
        }
        M_TableWriter writer = new M_TableWriter();
        try {
            writer.STX();
            writer.write(subcontroller.number);
            writer.write(0x13);

            // Each record starts with number and demand, then the packed type, element,
            // cancellation mode, three mask bytes and state, in the order deserialize reads them.
            for (int i = 0; i < subcontroller.laction.size(); i++) {
                M_ActionOnDemand action = subcontroller.laction.get(i);
                writer.write(action.number);
                writer.write(action.demand);
                int actionType = action.actionType;
                // Types the switch does not handle, such as 8 or 9, are written with their own
                // type value and zero element, cancellation mode and state.
                int elementNumber = 0;
                int cancellationMode = 0;
                int state = 0;
                switch (action.actionType) {
                    case 0:
                        elementNumber = action.phaseassignment_phase;
                        // A true flag is written as 0 and false as 1; action() decodes 0 back to
                        // true.
                        cancellationMode = action.phaseassignment_cancelAtBeginning ? 0 : 1;
                        break;
                    case 1:
                        elementNumber = action.extension_phase;
                        cancellationMode = action.extension_cancelAtBeginning ? 0 : 1;
                        break;
                    case 2:
                        elementNumber = action.directgroup_group;
                        // Bit 0 is set when not cancelling at the beginning, bit 1 for execution
                        // during the phase, and bits 2 and up hold the phase: false, true and
                        // phase 3 give 1 + 2 + 12 = 15, which action() splits back with 0x1, 0x2
                        // and (15 >> 2) & 0x1F = 3.
                        cancellationMode += action.directgroup_cancelAtBeginning ? 0 : 1;
                        cancellationMode += action.directgroup_executionDuringPhase ? 2 : 0;
                        cancellationMode += action.directgroup_phase << 2;
                        // State packs red in bits 0-1, yellow in 2-3, green in 4-5 and
                        // intermittence in bit 6; red 1, yellow 0, green 2, intermittence 1 give 1
                        // + 0 + 32 + 64 = 97.
                        state += action.directgroup_stateRed;
                        state += action.directgroup_stateYellow << 2;
                        state += action.directgroup_stateGreen << 4;
                        state += action.directgroup_stateIntermitence << 6;
                        break;
                    case 3:
                        elementNumber = action.alarm_number;
                        cancellationMode = action.alarm_cancellation ? 0 : 1;
                        break;
                    case 4:
                        // Traffic group actions are sent as 64 plus the group number instead of
                        // type 4: group 5 is written as 69, and action() takes values above 0x40
                        // and recovers 69 & 0x3F = 5.
                        actionType = 64 + action.group_trafficGroupNumber;
                        elementNumber = action.group_directGroup;
                        cancellationMode += action.group_cancelAtBeginning ? 0 : 1;
                        cancellationMode += action.group_executionDuringState ? 2 : 0;
                        cancellationMode += action.group_trafficGroupState << 2;
                        state += action.group_directgroup_stateRed;
                        state += action.group_directgroup_stateYellow << 2;
                        state += action.group_directgroup_stateGreen << 4;
                        state += action.group_directgroup_stateIntermitence << 6;
                        break;
                    case 5://Phase Shift
                        elementNumber = action.phaseShift.sourcePhase;
                        cancellationMode = 0;
                        state = action.phaseShift.destinationPhase;
                        break;
                    // Function actions send zeros here; their content follows in the version 4
                    // part.
                    case 6://Functions
                        elementNumber = 0;
                        cancellationMode = 0;
                        state = 0;
                        break;
                    case 7://Extension al destino
                        elementNumber = action.extensionDestination.sourcePhase;
                        cancellationMode = 0;
                        state = action.extensionDestination.destinationPhase;
                        break;
                    case 10://Aumentar la prioridad
                        elementNumber = action.buspriority_phase;
                        // For bus priority the cancellation-mode byte carries the minimum time and
                        // the state byte carries the plan, not flags.
                        cancellationMode = action.buspriority_minimumTime;
                        state = action.buspriority_plan;
                        break;
                    case 21:
                        elementNumber = action.planselection_plan;
                        cancellationMode = action.planselection_cancelAtBeginning ? 0 : 1;
                        break;
                    // Only element and state are used; cancellation mode stays 0.
                    case 22:
                        elementNumber = action.specialdemandselection_demand;
                        state = action.specialdemandselection_time;
                        break;
                }
                writer.write(actionType);
                writer.write(elementNumber);
                writer.write(cancellationMode);
                // The low 21 bits of the first mask are always written in three 7-bit groups, and
                // version 4 then writes the full mask again in nine groups.
                writer.write((int) (action.cancellationMask1) & 0x7F);
                writer.write(((int) (action.cancellationMask1) >> 7) & 0x7F);
                writer.write(((int) (action.cancellationMask1) >> 14) & 0x7F);
                writer.write(state);
                // Extra fields of a version 4 record, in the order deserialize reads them.
                if (controller.version == 4) {
                    writer.write((int) (action.cancellationMask1 & 0x7FL));
                    writer.write((int) ((action.cancellationMask1 >> 7) & 0x7FL));
                    writer.write((int) ((action.cancellationMask1 >> 14) & 0x7FL));
                    writer.write((int) ((action.cancellationMask1 >> 21) & 0x7FL));
                    writer.write((int) ((action.cancellationMask1 >> 28) & 0x7FL));
                    writer.write((int) ((action.cancellationMask1 >> 35) & 0x7FL));
                    writer.write((int) ((action.cancellationMask1 >> 42) & 0x7FL));
                    writer.write((int) ((action.cancellationMask1 >> 49) & 0x7FL));
                    writer.write((int) ((action.cancellationMask1 >> 56) & 0x7FL));

                    writer.write((int) (action.cancellationMask2 & 0x7FL));
                    writer.write((int) ((action.cancellationMask2 >> 7) & 0x7FL));
                    writer.write((int) ((action.cancellationMask2 >> 14) & 0x7FL));
                    writer.write((int) ((action.cancellationMask2 >> 21) & 0x7FL));
                    writer.write((int) ((action.cancellationMask2 >> 28) & 0x7FL));
                    writer.write((int) ((action.cancellationMask2 >> 35) & 0x7FL));
                    writer.write((int) ((action.cancellationMask2 >> 42) & 0x7FL));
                    writer.write((int) ((action.cancellationMask2 >> 49) & 0x7FL));
                    writer.write((int) ((action.cancellationMask2 >> 56) & 0x7FL));

                    // The local actionType is compared; it equals action.actionType for function
                    // actions, since only case 4 changes it.
                    if (actionType == 6) {
                        // With no functions set, both branches are written as an empty string.
                        if (action.functions == null) {
                            writer.writeString("");
                            writer.writeString("");
                        } else {
                            // Null strings are replaced by empty ones on the model object itself,
                            // so serializing changes the action it writes.
                            if (action.functions.actionsTrue == null) {
                                action.functions.actionsTrue = "";
                            }
                            if (action.functions.actionsTrue != null) {
                                writer.writeString(action.functions.actionsTrue);
                                if (action.functions.actionsTrue.length() > 0) {
                                    // A non-empty expression is parsed with LogicalAction; the
                                    // count covers the main expression plus one string per named
                                    // sub-expression, each written as key, space, value.
                                    LogicalAction logical = new LogicalAction(action.functions.actionsTrue);
                                    writer.write(1 + logical.getExpressions().size());
                                    writer.writeString(logical.getMainExpression());
                                    for (Map.Entry<String, String> pair : logical.getExpressions().entrySet()) {
                                        writer.writeString(pair.getKey() + " " + pair.getValue());
                                    }
                                }
                            }
                            if (action.functions.actionsFalse == null) {
                                action.functions.actionsFalse = "";
                            }
                            if (action.functions.actionsFalse != null) {
                                writer.writeString(action.functions.actionsFalse);
                                if (action.functions.actionsFalse.length() > 0) {
                                    LogicalAction logical = new LogicalAction(action.functions.actionsFalse);
                                    writer.write(1 + logical.getExpressions().size());
                                    writer.writeString(logical.getMainExpression());
                                    for (Map.Entry<String, String> pair : logical.getExpressions().entrySet()) {
                                        writer.writeString(pair.getKey() + " " + pair.getValue());
                                    }
                                }
                            }
                        }
                    }
                }
                // EOB14 only separates records, so it is left out after the last one; EOB12 then
                // closes the table.
                if (i < subcontroller.laction.size() - 1) {
                    writer.EOB14();
                }
            }
            writer.EOB12();
            writer.ETX();
        } catch (Exception ex) {
            // As in deserialize, any writing error becomes the localized data-error message.
            throw new Exception(Model.configuration.getMessage("Action on demand table (E). Data error"));
        }
        return writer.toByteArray();
    }

    /**
     * Builds a model object from the four packed fields of one record, or returns null for a type
     * it does not know; the cases mirror the switch in serialize.
     */
    private M_ActionOnDemand action(int actionType, int elementNumber, int cancellationMode, int state) throws Exception {
        switch (actionType) {
            case 0: {
                M_ActionOnDemand action = new M_ActionOnDemand();
                action.actionType = actionType;//Phase assignment
                action.phaseassignment_phase = elementNumber;
                // Cancellation mode 0 means cancel at beginning; any other value gives false.
                action.phaseassignment_cancelAtBeginning = (cancellationMode == 0) ? true : false;
                return action;
            }
            case 1: {
                M_ActionOnDemand action = new M_ActionOnDemand();
                action.actionType = actionType;//Extension
                action.extension_phase = elementNumber;
                action.extension_cancelAtBeginning = (cancellationMode == 0) ? true : false;
                return action;
            }
            case 2: {
                M_ActionOnDemand action = new M_ActionOnDemand();
                action.actionType = actionType;//Direct group
                // The group keeps only 6 bits (0-63) and the phase only 5 bits (0-31) of what was
                // read.
                action.directgroup_group = elementNumber & 0x3F;
                action.directgroup_cancelAtBeginning = ((cancellationMode & 0x1) == 0) ? true : false;
                action.directgroup_executionDuringPhase = ((cancellationMode & 0x2) > 0) ? true : false;
                action.directgroup_phase = (cancellationMode >> 2) & 0x1F;
                action.directgroup_stateRed = state & 0x3;
                action.directgroup_stateYellow = (state >> 2) & 0x3;
                action.directgroup_stateGreen = (state >> 4) & 0x3;
                action.directgroup_stateIntermitence = (state >> 6) & 0x1;
                return action;
            }
            case 3: {
                M_ActionOnDemand action = new M_ActionOnDemand();
                action.actionType = actionType;//Alarm
                action.alarm_number = elementNumber;//Alarm number
                // Here 0 is decoded as alarm_cancellation true, matching serialize, which writes 0
                // for true.
                action.alarm_cancellation = (cancellationMode == 0) ? true : false;
                return action;
            }
            case 5: {
                M_ActionOnDemand action = new M_ActionOnDemand();
                action.actionType = actionType;//Phase shift
                action.alarm_cancellation = false;
                action.phaseShift = new M_ActionOnDemand_PhaseShift();
                action.phaseShift.sourcePhase = elementNumber;
                action.phaseShift.destinationPhase = state;
                return action;
            }
            // action.functions is not set here; deserialize creates it only when reading version 4
            // data.
            case 6: {
                M_ActionOnDemand action = new M_ActionOnDemand();
                action.actionType = actionType;//Functions
                action.alarm_cancellation = false;
                return action;
            }
            case 7: {
                M_ActionOnDemand action = new M_ActionOnDemand();
                action.actionType = actionType;//Extension to destination
                action.alarm_cancellation = false;
                action.extensionDestination = new M_ActionOnDemand_ExtensionDestination();
                action.extensionDestination.sourcePhase = elementNumber;
                action.extensionDestination.destinationPhase = state;
                return action;
            }
            case 10: {
                M_ActionOnDemand action = new M_ActionOnDemand();
                action.actionType = actionType;//Bus priority
                action.buspriority_phase = elementNumber;
                // Minimum time and plan come back from the cancellation-mode and state bytes.
                action.buspriority_minimumTime = cancellationMode;
                action.buspriority_plan = state;
                return action;
            }
            case 21: {
                M_ActionOnDemand action = new M_ActionOnDemand();
                action.actionType = actionType;//Plan selection
                action.planselection_plan = elementNumber;
                action.planselection_cancelAtBeginning = (cancellationMode == 0) ? true : false;
                return action;
            }
            case 22: {
                M_ActionOnDemand action = new M_ActionOnDemand();
                action.actionType = actionType;//Special demand
                action.specialdemandselection_demand = elementNumber;
                action.specialdemandselection_time = state;
                return action;
            }
            default:
                // Any type above 0x40 is a traffic group; 0x40 itself and other unlisted values
                // fall through to null. Type 69 gives traffic group 5.
                if (actionType > 0x40) {
                    M_ActionOnDemand action = new M_ActionOnDemand();
                    action.actionType = 4;//Traffic group
                    action.group_directGroup = elementNumber & 0x3F;
                    action.group_cancelAtBeginning = ((cancellationMode & 0x1) == 0) ? true : false;
                    action.group_executionDuringState = ((cancellationMode & 0x2) > 0) ? true : false;
                    action.group_trafficGroupNumber = actionType & 0x3F;
                    action.group_trafficGroupState = (cancellationMode >> 2) & 0x1F;
                    action.group_directgroup_stateRed = state & 0x3;
                    action.group_directgroup_stateYellow = (state >> 2) & 0x3;
                    action.group_directgroup_stateGreen = (state >> 4) & 0x3;
                    action.group_directgroup_stateIntermitence = (state >> 6) & 0x1;
                    return action;
                }
                break;
        }
        // Null tells deserialize to drop the record after its bytes have been read.
        return null;
    }
}
