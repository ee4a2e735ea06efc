/*
 * Converts the subcontroller's conflictive transitions to and from the controller's byte table
 * with code 0x1A, with a separate layout for controller version 4. Older versions hold one
 * transition per block: source plan, destination plan, transition and times-table number. Version
 * 4 holds a transition count followed by records that also list, for each phase, the positions of
 * its groups and a time, kept in the parallel lists lPosition and lTime. deserialize appends to
 * subcontroller.lconflictive, and serialize writes only entries that pass its plan checks.
 */
package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_ConflictiveTransition;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;

import java.util.ArrayList;
import java.util.List;

public class M_Table_L_ConflictiveTransitions extends M_Table {

    public M_Table_L_ConflictiveTransitions() {
        this.name = "M-Table-Conflictive transitions";
    }

    @Override
    public void load(int[] bytes) {
        super.load(bytes);
    }

    @Override
    public void deserialize(M_ControllerConfiguration controller, M_SubcontrollerConfiguration subcontroller) throws Exception {
        super.deserialize(controller, subcontroller);
        try {
            M_TableReader reader = new M_TableReader(data);
            // Version 4 data may hold several count-prefixed blocks and reading stops once an
            // EOB12 marker is found; older data is read one record per block until the reader has
            // finished.
            while (reader.finished() == false) {
                if (controller.version == 4) {
                    int number = reader.read();
                    for (int s = 0; s < number; s++) {
                        M_ConflictiveTransition conf = new M_ConflictiveTransition();
                        conf.sourcePlan = reader.read();
                        conf.destinationPlan = reader.read();
                        conf.transition = reader.read();
                        conf.transitionsToTimesTable = reader.read();
                        int phases = reader.read();
                        // Phase p uses lPosition.get(p) for its group positions and lTime.get(p)
                        // for its time, so the two lists grow together.
                        for (int p = 0; p < phases; p++) {
                            List<Integer> lpositions = new ArrayList<>();
                            conf.lPosition.add(lpositions);
                            int groups = reader.read();
                            for (int g = 0; g < groups; g++) {
                                int position = reader.read();
                                lpositions.add(new Integer(position));
                            }
                            int time = reader.read();
                            conf.lTime.add(new Integer(time));
                        }
                        subcontroller.lconflictive.add(conf);
                    }
                    if(reader.hasEOB12()){
                        return;
                    }
                }
                else {
                    M_ConflictiveTransition conf = new M_ConflictiveTransition();
                    conf.sourcePlan = reader.read();
                    conf.destinationPlan = reader.read();
                    conf.transition = reader.read();
                    conf.transitionsToTimesTable = reader.read();
                    subcontroller.lconflictive.add(conf);
                    reader.EOB();
                }
                
            }
        } catch (Exception ex) {
            // A version 4 read error empties the whole list, including entries added before the
            // failure, and returns normally; other versions report the localized error.
            if(controller.version == 4){
                subcontroller.lconflictive.clear();
            }
            else{
                throw new Exception(Model.configuration.getMessage("Conlictive transitions table (L). Data error"));
            }
        }
    }

    @Override
    public byte[] serialize(M_ControllerConfiguration controller, M_SubcontrollerConfiguration subcontroller) throws Exception {
        if (subcontroller.lconflictive.size() <= 0) {
            return emptyTable(subcontroller.number, 0x1A);
        }
        M_TableWriter writer = new M_TableWriter();
        try {
            writer.STX();
            writer.write(subcontroller.number);
            writer.write(0x1A);
            if (controller.version == 4) {
                // Only the transitions that are actually written are counted
                int count = 0;
                for (M_ConflictiveTransition conf : subcontroller.lconflictive) {
                    if (conf.sourcePlan > 0 && conf.destinationPlan > 0 && conf.lPosition.size() > 0) {
                        count++;
                    }
                }
                writer.write(count);
                // The same condition as in the count is used here, so the count matches the
                // records written; entries with a plan of 0 or no phases are dropped.
                for (int i = 0; i < subcontroller.lconflictive.size(); i++) {
                    M_ConflictiveTransition conf = subcontroller.lconflictive.get(i);
                    if (conf.sourcePlan > 0 && conf.destinationPlan > 0 && conf.lPosition.size() > 0) {
                        writer.write(conf.sourcePlan);
                        writer.write(conf.destinationPlan);
                        writer.write(conf.transition);
                        writer.write(conf.transitionsToTimesTable);
                        writer.write(conf.lPosition.size());//P=Nº Fases
                        for (int p = 0; p < conf.lPosition.size(); p++) {
                            List<Integer> lpositions = conf.lPosition.get(p);
                            writer.write(lpositions.size());//G=Nº Grupos
                            for (int g = 0; g < lpositions.size(); g++) {
                                writer.write(lpositions.get(g).intValue());//Grupo numero
                            }
                            // lTime needs at least as many entries as lPosition, otherwise get(p)
                            // throws and the data-error message is raised.
                            writer.write(conf.lTime.get(p).intValue());
                        }
                    }
                }
                // Version 4 writes all records in one block, without EOB14 separators.
                writer.EOB12();
                writer.ETX();
            } else {
                // Older versions skip only entries with a non-positive plan; with three entries
                // whose second has source plan 0, the output is record 1, EOB14, record 3, EOB12,
                // and if every entry is skipped only the header, EOB12 and ETX remain.
                boolean first = true;
                for (int i = 0; i < subcontroller.lconflictive.size(); i++) {
                    M_ConflictiveTransition conf = subcontroller.lconflictive.get(i);
                    if (conf.sourcePlan > 0 && conf.destinationPlan > 0) {
                        // The separator is written only between records that are actually written.
                        if (!first) {
                            writer.EOB14();
                        }
                        first = false;
                        writer.write(conf.sourcePlan);
                        writer.write(conf.destinationPlan);
                        writer.write(conf.transition);
                        writer.write(conf.transitionsToTimesTable);
                    }
                }
                writer.EOB12();
                writer.ETX();
            }
        } catch (Exception ex) {
            throw new Exception(Model.configuration.getMessage("Conlictive transitions table (L). Data error"));
        }
        return writer.toByteArray();
    }

}
