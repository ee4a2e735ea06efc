/*
 * Builds M_ControllerConfiguration objects from one of three sources: a serialized configuration
 * file, a raw byte stream of numbered tables, or an existing configuration whose ALUVISA-side
 * plans, structures, transitions and emergencies are turned back into M tables. The byte path
 * sends each table from M_TableReader through a dispatch on its id. Each M_Table subclass then
 * loads its payload and writes itself into the controller, or into a subcontroller that
 * getSubcontroller creates on demand. The conversion path clones the configuration and runs
 * loadSubcontroller for each subcontroller, which fills intergreen positions first, then
 * position-time sets, then the tables that refer to them, before merging duplicates and sorting.
 * Every path ends by calling toAluvisa on the result.
 */
package art.library.model.devices.colors.controller.M.tables;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_ConflictiveTransition;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Emergency;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Link;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Phase;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Shutdown;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_SpecialDemand;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_SpecialPhase;
import art.library.model.devices.colors.controller.M.configuration.M_Assignment;
import art.library.model.devices.colors.controller.M.configuration.M_ConflictiveTransition;
import art.library.model.devices.colors.controller.M.configuration.M_Emergency;
import art.library.model.devices.colors.controller.M.configuration.M_Intergreen;
import art.library.model.devices.colors.controller.M.configuration.M_IntergreenPositionTimes;
import art.library.model.devices.colors.controller.M.configuration.M_IntergreenToTimeTable;
import art.library.model.devices.colors.controller.M.configuration.M_IntergreensPositionTimes;
import art.library.model.devices.colors.controller.M.configuration.M_Link;
import art.library.model.devices.colors.controller.M.configuration.M_Link_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_Link_Plan_K;
import art.library.model.devices.colors.controller.M.configuration.M_MinimumExtension;
import art.library.model.devices.colors.controller.M.configuration.M_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_Shutdown;
import art.library.model.devices.colors.controller.M.configuration.M_SpecialDemand;
import art.library.model.devices.colors.controller.M.configuration.M_SpecialPhase;
import art.library.model.devices.colors.controller.M.configuration.M_Startup;
import art.library.model.devices.colors.controller.M.configuration.M_Structure;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_A_Groups;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_B_PhysicalDetectors;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_C_LogicalDetectors;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_D_Demands;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_DawnSunset;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_Demands_Expression;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_E_Incompatibilities;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_F_SpecialDays;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_G_Intermitences;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_H_OperationMode;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_I_AlarmsManagement;
import art.library.model.devices.colors.controller.M.tables.controller.M_Table_Intergreens;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_AlarmsConfiguration;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_ButtonGuard;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_Detectors;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_GeneralParameters;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_GroupsProfiles;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_IoCards;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_LampProfiles;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_Lamps;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_OutputsExtended;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_SafetyGeneral;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_Shutdown;
import art.library.model.devices.colors.controller.M.tables.dynamic.M_Table_SpecialDemand;
import art.library.model.devices.colors.controller.M.tables.subcontroller.K.M_Table_Phases_K;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_A_PhasesStables;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_B_PhasesTransitions;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_C_Transitions;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_D_Structures;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_E_ActionOnDemand;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_F_TransitionsToTimes;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_G_TransitionsTimes;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_H_MinimumExtensionTimes;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_I_Plans;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_J_Emergency;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_K_Startup;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_L_ConflictiveTransitions;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_M_Timetable;
import art.library.model.devices.colors.controller.M.tables.subcontroller.M_Table_N_SpareTimes;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class M_ControllerReader {
    /**
     * Tries the file first as a serialized M_ControllerConfiguration. If deserializing, or
     * anything after it up to the return, throws, the file is re-read as raw bytes and parsed as
     * tables with the same version. Exceptions from that second attempt are not caught here and
     * reach the caller.
     */
    public static M_ControllerConfiguration load(File file, int version) throws Exception {
        try{
            M_ControllerConfiguration controllerConfiguration= Serialization.deserialize(M_ControllerConfiguration.class,file);
            // A stored version of 0 is treated as unset and replaced by the caller's version. A
            // non-zero stored version wins over the argument, unlike the byte path, where the
            // argument is always used.
            if (controllerConfiguration.version==0)
                controllerConfiguration.version=version;
            // The same final step as the byte path, so both branches return a configuration that
            // has been through toAluvisa.
            controllerConfiguration.toAluvisa();
            return controllerConfiguration;
        } catch (Exception ex){
            // The fallback sizes its buffer from the file length cast to int and fills it with one
            // read call before closing the stream.
            BufferedInputStream bis=new BufferedInputStream(new FileInputStream(file));
            byte[]data=new byte[(int)file.length()];
            bis.read(data);
            bis.close();
            return load(data,version);
        }
    }
    /**
     * Parses a binary stream of tables into a new configuration whose version is always the
     * argument. Subcontrollers start as an empty list and are appended in the order in which their
     * first table appears in the stream. Tables belonging to the controller as a whole and tables
     * belonging to one subcontroller are told apart by the first header value of each table.
     */
    public static M_ControllerConfiguration load(byte[] data, int version) throws Exception {
        M_ControllerConfiguration controllerConfiguration=new M_ControllerConfiguration();
        controllerConfiguration.version=version;
        controllerConfiguration.lsubcontroller=new ArrayList<>();
        // Each readTable result is an int array: two header values (owner and table id) followed
        // by the payload. The loop runs until the reader reports it is finished.
        M_TableReader reader=new M_TableReader(data);
        // One flag per table slot, so only the first occurrence of a table is loaded and later
        // ones with the same slot are skipped. Controller tables use the masked table id as their
        // slot. Subcontroller tables use number*100 plus the id, so subcontroller 2 with table
        // 0x17 (23) uses slot 223.
        boolean []readed=new boolean[256*16];
        while (!reader.finished()){
            int[] tableData=reader.readTable();
            // An array of two values or fewer holds only a header and is ignored without touching
            // the read flags.
            if (tableData.length>2){
                // Both stay null unless a branch below sets them. A null table means nothing is
                // loaded for this array.
                M_SubcontrollerConfiguration subcontrollerConfiguration= null;
                M_Table table=null;
                // tablaInfo is the payload without the two header values; tableData {0, 0x01, 5,
                // 7} gives tablaInfo {5, 7}.
                int[] tablaInfo = new int[tableData.length - 2];
                System.arraycopy(tableData, 2, tablaInfo, 0, tablaInfo.length);
                // A one-value payload is also skipped, so a table needs at least four ints in
                // total before it is dispatched.
                if (tablaInfo.length > 1) {
                    // The low seven bits of the first header value select the owner: 0 is the
                    // controller as a whole, anything else is a subcontroller number. The high bit
                    // is masked off both header values, so ids 0x81 and 0x01 select the same
                    // table.
                    if ((tableData[0] & 0x7F) == 0) {
                        // The slot is marked before the switch, so an id with no case still uses
                        // up its slot and leaves table null.
                        if (!readed[tableData[1]&0x7F]) {
                            readed[tableData[1]&0x7F]=true;
                        switch (tableData[1] & 0x7F) {
                            // Ids 0x01 to 0x09 and 0x41 to 0x50 are controller-wide tables. 0x46,
                            // 0x4E and 0x4F have cases only in the subcontroller switch, so at
                            // controller level they load nothing.
                            case 0x01:
                                table = new M_Table_A_Groups();
                                break;
                            case 0x02:
                                table = new M_Table_B_PhysicalDetectors();
                                break;
                            case 0x03:
                                table = new M_Table_C_LogicalDetectors();
                                break;
                            case 0x04:
                                table = new M_Table_D_Demands();
                                break;
                            case 0x05:
                                table = new M_Table_E_Incompatibilities();
                                break;
                            case 0x06:
                                table = new M_Table_F_SpecialDays();
                                break;
                            case 0x07:
                                table = new M_Table_G_Intermitences();
                                break;
                            case 0x08:
                                table = new M_Table_H_OperationMode();
                                break;
                            case 0x09:
                                table = new M_Table_I_AlarmsManagement();
                                break;

                            case 0x41:
                                table = new M_Table_Lamps();
                                break;
                            case 0x42:
                                table = new M_Table_Detectors();
                                break;
                            case 0x43:
                                table = new M_Table_GeneralParameters();
                                break;
                            case 0x44:
                                table = new M_Table_ButtonGuard();
                                break;
                            case 0x45:
                                table = new M_Table_AlarmsConfiguration();
                                break;

                            case 0x47:
                                table = new M_Table_LampProfiles();
                                break;
                            case 0x48:
                                table = new M_Table_IoCards();
                                break;
                            case 0x49:
                                table = new M_Table_SafetyGeneral();
                                break;
                            case 0x4A:
                                table = new M_Table_GroupsProfiles();
                                break;
                            case 0x4B:
                                table = new M_Table_Demands_Expression();
                                break;
                            case 0x4C:
                                table = new M_Table_DawnSunset();
                                break;
                            case 0x4D:
                                table = new M_Table_Intergreens();
                                break;
                                case 0x50:
                                table = new M_Table_OutputsExtended();
                                break;
                        }
                        }
                    } else {
                        // The masked number is non-zero on this branch, so getSubcontroller
                        // returns an existing subcontroller or a newly appended one, never null.
                        // The back-reference is set on every table, which also covers a
                        // subcontroller created just now.
                        subcontrollerConfiguration = getSubcontroller(controllerConfiguration,tableData[0] & 0x7F);
                        subcontrollerConfiguration.controllerConfiguration=controllerConfiguration;
                        // Because the slot includes the subcontroller number, each subcontroller
                        // can load the same table id once.
                        if (!readed[subcontrollerConfiguration.number*100+(tableData[1]&0x7F)]) {
                            readed[subcontrollerConfiguration.number*100+(tableData[1]&0x7F)]=true;
                        switch (tableData[1] & 0x7F) {
                            // Ids 0x0F to 0x1C plus 0x46, 0x4E and 0x4F are per-subcontroller
                            // tables. Any other id leaves table null, with its slot already
                            // marked.
                            case 0x0F:
                                table = new M_Table_A_PhasesStables();
                                break;
                            case 0x10:
                                table = new M_Table_B_PhasesTransitions();
                                break;
                            case 0x11:
                                table = new M_Table_C_Transitions();
                                break;
                            case 0x12:
                                table = new M_Table_D_Structures();
                                break;
                            case 0x13:
                                table = new M_Table_E_ActionOnDemand();
                                break;
                            case 0x14:
                                table = new M_Table_F_TransitionsToTimes();
                                break;
                            case 0x15:
                                table = new M_Table_G_TransitionsTimes();
                                break;
                            case 0x16:
                                table = new M_Table_H_MinimumExtensionTimes();
                                break;
                            case 0x17:
                                table = new M_Table_I_Plans();
                                break;
                            case 0x18:
                                table = new M_Table_J_Emergency();
                                break;
                            case 0x19:
                                table = new M_Table_K_Startup();
                                break;
                            case 0x1A:
                                table = new M_Table_L_ConflictiveTransitions();
                                break;
                            case 0x1B:
                                table = new M_Table_M_Timetable();
                                break;
                            case 0x1C:
                                table = new M_Table_N_SpareTimes();
                                break;
                            case 0x46:
                                table = new M_Table_SpecialDemand();
                                break;
                            case 0x4E:
                                table = new M_Table_Phases_K();
                                break;
                            case 0x4F:
                                table = new M_Table_Shutdown();
                                break;
                        }
                        }
                    }
                }
                // load receives the stripped payload before deserialize is called. For
                // controller-wide tables, subcontrollerConfiguration is still null when passed to
                // deserialize.
                if (table!=null) {
                    table.load(tablaInfo);
                    table.deserialize(controllerConfiguration, subcontrollerConfiguration);
                }
            }
        }
        // Runs once, after every table in the stream has been applied.
        controllerConfiguration.toAluvisa();
        return controllerConfiguration;
    }

    /**
     * Rebuilds all M tables of every subcontroller on a clone made by Serialization.clone. Each
     * subcontroller in the clone is paired with the argument's subcontroller of the same number,
     * and that one supplies the ALUVISA lists that loadSubcontroller reads.
     */
    public static M_ControllerConfiguration load(M_ControllerConfiguration controllerConfiguration) throws Exception{
        M_ControllerConfiguration controllerConfigurationDestination=Serialization.clone(controllerConfiguration);
        for (M_SubcontrollerConfiguration subcontrollerDestination: controllerConfigurationDestination.lsubcontroller){
            // The clone's subcontrollers are pointed back at the clone, so lookups through them
            // reach the destination configuration rather than the argument.
            subcontrollerDestination.controllerConfiguration=controllerConfigurationDestination;
            // Lookup by number in the argument; the clone was made from it, so the same numbers
            // are expected on both sides.
            M_SubcontrollerConfiguration subcontrollerOrigin=controllerConfiguration.getSubcontroller(subcontrollerDestination.number);
            loadSubcontroller(controllerConfigurationDestination,subcontrollerOrigin,subcontrollerDestination);
        }
        // Runs after every subcontroller has been converted.
        controllerConfigurationDestination.toAluvisa();
        return controllerConfigurationDestination;
    }

    @JsonIgnore
    public static void loadSubcontroller(M_ControllerConfiguration controllerConfigurationDestination, M_SubcontrollerConfiguration subcontrollerConfigurationOrigin,M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception{
        // Startup is replaced by a fresh M_Startup loaded from the origin. The shutdown list is
        // cleared and refilled with one M_Shutdown per ALUVISA_Shutdown, in origin order.
        subcontrollerConfiguration.mstartup=new M_Startup();
        subcontrollerConfiguration.mstartup.load(subcontrollerConfigurationOrigin.startup);
        subcontrollerConfiguration.lshutdown.clear();
        for (ALUVISA_Shutdown shutdown:subcontrollerConfigurationOrigin.listShutdowns){
            M_Shutdown m_shutdown=new M_Shutdown();
            m_shutdown.load(shutdown);
            subcontrollerConfiguration.lshutdown.add(m_shutdown);
        }


        // Gathers every link key that needs an intergreen position, starting with the links of all
        // structures. A later put with a key already present replaces the earlier link, so the
        // last transition list collected for a key decides that position's phases.
        HashMap<String,ALUVISA_Link> hintergreens=new HashMap<>();
        for (ALUVISA_Plan structure:subcontrollerConfigurationOrigin.listStructure){
            for (ALUVISA_Link link:structure.lLink){
                hintergreens.put(link.getKey(),link);
            }
        }

        // For versions other than 4, each conflictive transition becomes a synthetic link from 1
        // to 2 that carries its intergreen phases.
        if (controllerConfigurationDestination.version!=4){
            for (ALUVISA_ConflictiveTransition conflictive:subcontrollerConfigurationOrigin.listConflictiveTransition){
                ALUVISA_Link link=new ALUVISA_Link();
                link.source=1;
                link.destination=2;
                link.lTransition.addAll(conflictive.lIntergreen);
                hintergreens.put(link.getKey(),link);
            }
        }
        // Each special demand phase becomes a link from its source phase to its destination phase,
        // in every version.
        for (ALUVISA_SpecialDemand demand:subcontrollerConfigurationOrigin.listSpecialDemands) {
            for (ALUVISA_SpecialPhase special:demand.lphase){
                ALUVISA_Link link=new ALUVISA_Link();
                link.source=special.sourcePhase;
                link.destination=special.destinationPhase;
                link.lTransition.addAll(special.lIntergreen);
                hintergreens.put(link.getKey(),link);
            }
        }

        // Positions are numbered from 1 in HashMap iteration order, not in collection order, so a
        // key's number does not follow structure or plan order. A link whose transitions are
        // phases 4 and 7 becomes a position listing [4, 7].
        subcontrollerConfiguration.lintergreenPositions.clear();
        int position=1;
        for (ALUVISA_Link link:hintergreens.values()){
            M_Intergreen m_intergreen=new M_Intergreen();
            m_intergreen.number=position++;
            for (ALUVISA_Phase transition:link.lTransition){
                m_intergreen.positions.add(new Integer(transition.number));
            }
            subcontrollerConfiguration.lintergreenPositions.add(m_intergreen);
        }

        HashMap<String, List<ALUVISA_Link>> htableg=new HashMap<>();
        for (ALUVISA_Plan plan:subcontrollerConfigurationOrigin.listPlan){
            for (ALUVISA_Link link:plan.lLink){
                String identifier=link.getKey()+":"+link.getKeyTime();

                List<ALUVISA_Link>llink= htableg.get(identifier);
                if (llink==null){
                    llink=new ArrayList<>();
                    htableg.put(identifier,llink);
                    llink.add(link);
                }

            }
        }
        if (controllerConfigurationDestination.version!=4){
            for (ALUVISA_ConflictiveTransition conflictive:subcontrollerConfigurationOrigin.listConflictiveTransition){
                String identifier=conflictive.getKey()+":"+conflictive.getKeyTime();
                List<ALUVISA_Link>llink= htableg.get(identifier);
                if (llink==null){
                    ALUVISA_Link link=new ALUVISA_Link();
                    link.source=1;
                    link.destination=2;
                    link.lTransition.addAll(conflictive.lIntergreen);
                    llink=new ArrayList<>();
                    htableg.put(identifier,llink);
                    llink.add(link);
                }
            }
        }
        for (ALUVISA_SpecialDemand demand:subcontrollerConfigurationOrigin.listSpecialDemands) {
            for (ALUVISA_SpecialPhase special:demand.lphase) {
                String identifier=special.getKey()+":"+special.getKeyTime();
                List<ALUVISA_Link>llink= htableg.get(identifier);
                if (llink==null){
                    ALUVISA_Link link=new ALUVISA_Link();
                    link.source=special.sourcePhase;
                    link.destination=special.destinationPhase;
                    link.lTransition.addAll(special.lIntergreen);
                    llink=new ArrayList<>();
                    htableg.put(identifier,llink);
                    llink.add(link);
                }
            }
        }
        Collection<List<ALUVISA_Link>> ctableg=htableg.values();
        List<List<ALUVISA_Link>> ltableg=new ArrayList<>();
        Iterator<List<ALUVISA_Link>> iterator=ctableg.iterator();
        int numberTimeTables=1;
        HashMap<String,String>hpositions=new HashMap<>();
        while (iterator.hasNext()){
            List<ALUVISA_Link>list=iterator.next();
            for (ALUVISA_Link link:list){
                    String key=link.getKey();
                    if (!hpositions.containsKey(key))
                        hpositions.put(key,key);
                    else
                        numberTimeTables++;
            }
            ltableg.add(list);
        }
        // Builds one position-time set per plan, numbered 1, 2, 3 … in plan order, because each
        // number is the list size plus 1. Each entry pairs a link's position number with the
        // maximum time of each of its transition phases.
        subcontrollerConfiguration.lintergreenPositionTimes.clear();

        for (ALUVISA_Plan plan:subcontrollerConfigurationOrigin.listPlan){
            M_IntergreensPositionTimes intergreensPositionTimes=new M_IntergreensPositionTimes();
            intergreensPositionTimes.number=subcontrollerConfiguration.lintergreenPositionTimes.size()+1;
            for (ALUVISA_Link link:plan.lLink){
                // If the position lookup or the read of its number throws, that link is left out
                // of this plan's set and the next link is tried. The plan still gets its set,
                // possibly with no entries.
                try{
                    M_Intergreen m_intergreen=subcontrollerConfiguration.getIntergreenPositions(link);
                    try{
                        M_IntergreenPositionTimes intergreenPositionTimes=new M_IntergreenPositionTimes();
                        intergreenPositionTimes.intergreen=m_intergreen.number;
                        for (ALUVISA_Phase phase:link.lTransition){

                            intergreenPositionTimes.times.add(new Integer(phase.maximumTime));
                        }
                        intergreensPositionTimes.lIntegreenTimes.add(intergreenPositionTimes);
                    }
                    catch (Exception ex){

                    }
                }
                catch (Exception ex){

                }
            }
            subcontrollerConfiguration.lintergreenPositionTimes.add(intergreensPositionTimes);
        }
        // Emergency input and output links reuse an existing set when getIntergreensPositionTimes
        // finds one for that position and link. If none is found, or the lookup throws, a new
        // single-entry set is appended with the next number.
        for (ALUVISA_Emergency emergency:subcontrollerConfigurationOrigin.listEmergency) {
            // This position lookup sits outside the try, so an exception here ends the whole
            // conversion.
            M_Intergreen m_intergreenInput = subcontrollerConfiguration.getIntergreenPositions(emergency.input);
            M_IntergreensPositionTimes m_intergreensPositionTimesInput = null;
            try{
                m_intergreensPositionTimesInput = subcontrollerConfiguration.getIntergreensPositionTimes(m_intergreenInput,emergency.input);
            }
            catch (Exception ex){
                m_intergreensPositionTimesInput=null;
            }
            if (m_intergreensPositionTimesInput==null) {
                m_intergreensPositionTimesInput = new M_IntergreensPositionTimes();
                m_intergreensPositionTimesInput.number = subcontrollerConfiguration.lintergreenPositionTimes.size() + 1;
                M_IntergreenPositionTimes m_intergreenPositionTimes = new M_IntergreenPositionTimes();
                m_intergreenPositionTimes.intergreen = m_intergreenInput.number;
                for (ALUVISA_Phase phase : emergency.input.lTransition) {
                    m_intergreenPositionTimes.times.add(new Integer(phase.maximumTime));
                }
                m_intergreensPositionTimesInput.lIntegreenTimes.add(m_intergreenPositionTimes);
                subcontrollerConfiguration.lintergreenPositionTimes.add(m_intergreensPositionTimesInput);
            }
            // The output link follows the same find-or-append rule as the input link. Both may end
            // up in the same existing set.
            M_Intergreen m_intergreenOutput = subcontrollerConfiguration.getIntergreenPositions(emergency.output);
            M_IntergreensPositionTimes m_intergreensPositionTimesOutput = null;
            try{
                m_intergreensPositionTimesOutput = subcontrollerConfiguration.getIntergreensPositionTimes(m_intergreenOutput,emergency.output);
            }
            catch (Exception ex){
                m_intergreensPositionTimesOutput=null;
            }
            if (m_intergreensPositionTimesOutput==null) {
                m_intergreensPositionTimesOutput = new M_IntergreensPositionTimes();
                m_intergreensPositionTimesOutput.number = subcontrollerConfiguration.lintergreenPositionTimes.size() + 1;
                M_IntergreenPositionTimes m_intergreenPositionTimes = new M_IntergreenPositionTimes();
                m_intergreenPositionTimes.intergreen = m_intergreenOutput.number;
                for (ALUVISA_Phase phase : emergency.output.lTransition) {
                    m_intergreenPositionTimes.times.add(new Integer(phase.maximumTime));
                }
                m_intergreensPositionTimesOutput.lIntegreenTimes.add(m_intergreenPositionTimes);
                subcontrollerConfiguration.lintergreenPositionTimes.add(m_intergreensPositionTimesOutput);
            }
        }
        // Conflictive transitions get the same find-or-append treatment only for versions other
        // than 4. Their times come from their own intergreen phase list.
        if (controllerConfigurationDestination.version!=4) {
            for (ALUVISA_ConflictiveTransition conflictive : subcontrollerConfigurationOrigin.listConflictiveTransition) {
                M_Intergreen m_intergreen = subcontrollerConfiguration.getIntergreenPositions(conflictive);
                M_IntergreensPositionTimes m_intergreensPositionTimes=null;
                try{
                    m_intergreensPositionTimes = subcontrollerConfiguration.getIntergreensPositionTimes(m_intergreen,conflictive);
                }
                catch (Exception ex){
                    m_intergreensPositionTimes=null;
                }
                if (m_intergreensPositionTimes==null) {
                    m_intergreensPositionTimes = new M_IntergreensPositionTimes();
                    m_intergreensPositionTimes.number = subcontrollerConfiguration.lintergreenPositionTimes.size() + 1;
                    M_IntergreenPositionTimes m_intergreenPositionTimes = new M_IntergreenPositionTimes();
                    m_intergreenPositionTimes.intergreen = m_intergreen.number;
                    for (ALUVISA_Phase phase : conflictive.lIntergreen) {
                        m_intergreenPositionTimes.times.add(new Integer(phase.maximumTime));
                    }
                    m_intergreensPositionTimes.lIntegreenTimes.add(m_intergreenPositionTimes);
                    subcontrollerConfiguration.lintergreenPositionTimes.add(m_intergreensPositionTimes);
                }
            }
        }
        // Special demand phases get the same treatment in every version, with times from their
        // intergreen phase list.
        for (ALUVISA_SpecialDemand demand:subcontrollerConfigurationOrigin.listSpecialDemands) {
            for (ALUVISA_SpecialPhase special:demand.lphase) {
                M_Intergreen m_intergreen = subcontrollerConfiguration.getIntergreenPositions(special);
                M_IntergreensPositionTimes m_intergreensPositionTimes=null;
                try{
                    m_intergreensPositionTimes = subcontrollerConfiguration.getIntergreensPositionTimes(m_intergreen,special);
                }
                catch (Exception ex){
                    m_intergreensPositionTimes=null;
                }
                if (m_intergreensPositionTimes==null) {
                    m_intergreensPositionTimes = new M_IntergreensPositionTimes();
                    m_intergreensPositionTimes.number = subcontrollerConfiguration.lintergreenPositionTimes.size() + 1;
                    M_IntergreenPositionTimes m_intergreenPositionTimes = new M_IntergreenPositionTimes();
                    m_intergreenPositionTimes.intergreen = m_intergreen.number;
                    for (ALUVISA_Phase phase : special.lIntergreen) {
                        m_intergreenPositionTimes.times.add(new Integer(phase.maximumTime));
                    }
                    m_intergreensPositionTimes.lIntegreenTimes.add(m_intergreenPositionTimes);
                    subcontrollerConfiguration.lintergreenPositionTimes.add(m_intergreensPositionTimes);
                }
            }
        }

        // Fills gaps. For each set and each position, when the set has no entry for that position
        // (the lookup by set number returns null), the entry that set 1 holds for that position is
        // added, if any. If set 1 covers positions 1, 2 and 3 and set 2 only 1 and 2, set 2 gains
        // set 1's entry for position 3.
        for (M_IntergreensPositionTimes m_intergreensPositionTimes:subcontrollerConfiguration.lintergreenPositionTimes) {
            for (M_Intergreen m_intergreen:subcontrollerConfiguration.lintergreenPositions) {
                int number=m_intergreen.number;
                M_IntergreenPositionTimes m_intergreenPositionTimes=subcontrollerConfiguration.getIntergreensPositionTimes(m_intergreen,m_intergreensPositionTimes.number);
                if (m_intergreenPositionTimes==null){
                    M_IntergreenPositionTimes m_intergreenPositionTimes2=subcontrollerConfiguration.getIntergreensPositionTimes(m_intergreen,1);
                    if (m_intergreenPositionTimes2!=null){
                        m_intergreensPositionTimes.lIntegreenTimes.add(m_intergreenPositionTimes2);
                    }
                }
            }
        }
        List<M_Plan>lplans=new ArrayList<>();
        HashMap<String,M_Plan>hplans2=new HashMap<>();
        // Both lists are rebuilt from here on. The timetable list is also appended to by the
        // conflictive, special demand and emergency sections below.
        subcontrollerConfiguration.lintergreenToTimeTable.clear();
        subcontrollerConfiguration.lplan.clear();
        //TABLE G
        HashMap<Integer,M_Plan>hplans=new HashMap<>();
        // For each set S, a timetable numbered like S collects (position, S) assignments from
        // every plan that S fully covers. A plan qualifies only when each of its links has an
        // entry in S with the same position number and an equal time key, ignoring case.
        for (M_IntergreensPositionTimes intergreensPositionTimes:subcontrollerConfiguration.lintergreenPositionTimes){
            M_IntergreenToTimeTable m_intergreenToTimeTable=new M_IntergreenToTimeTable();
            m_intergreenToTimeTable.number=intergreensPositionTimes.number;
            for (ALUVISA_Plan plan:subcontrollerConfigurationOrigin.listPlan){
                boolean all=true;
                for (ALUVISA_Link link:plan.lLink){
                    M_Intergreen m_intergreen=subcontrollerConfiguration.getIntergreenPositions(link);
                    try{
                        boolean found=false;
                        for (M_IntergreenPositionTimes intergreenPositionTimes:intergreensPositionTimes.lIntegreenTimes) {
                            if (m_intergreen.number==intergreenPositionTimes.intergreen){
                                if (intergreenPositionTimes.getKeyTime().equalsIgnoreCase(link.getKeyTime()))
                                    found=true;
                            }
                        }

                        // A link whose check throws never sets all to false, so it does not
                        // disqualify the plan.
                        if (!found){
                            all=false;
                        }
                    }
                    catch (Exception ex){

                    }
                }

                // For a qualifying plan, getAssignment keeps assignments to one per position and
                // set. The M_Plan is created on the first qualifying set, with its phase maximum
                // times. Later qualifying sets overwrite transitionsToTimesTable, so the last one
                // in list order wins: a plan covered by sets 2 and 5 ends with 5. A plan that no
                // set covers gets no M_Plan.
                if (all){
                    for (ALUVISA_Link link:plan.lLink){
                        M_Intergreen m_intergreen=subcontrollerConfiguration.getIntergreenPositions(link);
                        try{
                            for (M_IntergreenPositionTimes intergreenPositionTimes:intergreensPositionTimes.lIntegreenTimes) {
                                if (m_intergreen.number==intergreenPositionTimes.intergreen) {
                                    if (intergreenPositionTimes.getKeyTime().equalsIgnoreCase(link.getKeyTime())) {
                                        if (m_intergreenToTimeTable.getAssignment(m_intergreen.number,intergreensPositionTimes.number)==null) {
                                            M_Assignment assignment=new M_Assignment(m_intergreen.number,intergreensPositionTimes.number);
                                            m_intergreenToTimeTable.lAssignment.add(assignment);
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception ex){

                        }
                    }
                    M_Plan m_plan=hplans.get(new Integer(plan.number));
                    if (m_plan==null){
                        m_plan=new M_Plan();
                        m_plan.number=plan.number;
                        m_plan.controlMode=plan.controlMode;
                        m_plan.offset=plan.offset;
                        m_plan.structure=plan.structure;
                        m_plan.transitionsToTimesTable=intergreensPositionTimes.number;
                        for (ALUVISA_Phase phase:plan.lPhase){
                            m_plan.lPhaseTime.add(new Integer(phase.maximumTime));
                        }
                        subcontrollerConfiguration.lplan.add(m_plan);
                        hplans.put(new Integer(plan.number), m_plan);
                    }
                    else{
                        m_plan.transitionsToTimesTable=intergreensPositionTimes.number;
                    }
                }
            }
            // Empty timetables are dropped. A non-empty one is appended only when
            // getIntergreenToTimeTable returns 0.
            if (m_intergreenToTimeTable.lAssignment.size()>0) {
                int number=subcontrollerConfiguration.getIntergreenToTimeTable(m_intergreenToTimeTable);
                if (number==0){
                    subcontrollerConfiguration.lintergreenToTimeTable.add(m_intergreenToTimeTable);
                }
            }
        }

        //TABLA L CONFLICTIVA
        if (controllerConfigurationDestination.version!=4) {
            // Conflictive table for versions other than 4; version 4 rebuilds it straight from the
            // origin near the end. Each transition is checked against every set with the same
            // position and time-key test used for plans.
            subcontrollerConfiguration.lconflictive.clear();
            HashMap<String, M_ConflictiveTransition> hconflictives = new HashMap<>();
            for (M_IntergreensPositionTimes intergreensPositionTimes : subcontrollerConfiguration.lintergreenPositionTimes) {
                M_IntergreenToTimeTable m_intergreenToTimeTable = new M_IntergreenToTimeTable();
                m_intergreenToTimeTable.number = intergreensPositionTimes.number;
                for (ALUVISA_ConflictiveTransition conflictive : subcontrollerConfigurationOrigin.listConflictiveTransition) {
                    M_Intergreen m_intergreen = subcontrollerConfiguration.getIntergreenPositions(conflictive);
                    try {
                        boolean found = false;
                        for (M_IntergreenPositionTimes intergreenPositionTimes : intergreensPositionTimes.lIntegreenTimes) {
                            if (m_intergreen.number == intergreenPositionTimes.intergreen) {
                                if (intergreenPositionTimes.getKeyTime().equalsIgnoreCase(conflictive.getKeyTime()))
                                    found = true;
                            }
                        }

                        if (found) {

                            // The loop over phases repeats the same assignment test. getAssignment
                            // still limits it to one assignment per position and set, however many
                            // phases there are.
                            for (ALUVISA_Phase link : conflictive.lIntergreen) {
                                for (M_IntergreenPositionTimes intergreenPositionTimes : intergreensPositionTimes.lIntegreenTimes) {
                                    if (m_intergreen.number == intergreenPositionTimes.intergreen) {
                                        if (intergreenPositionTimes.getKeyTime().equalsIgnoreCase(conflictive.getKeyTime())) {
                                            if (m_intergreenToTimeTable.getAssignment(m_intergreen.number, intergreensPositionTimes.number) == null) {
                                                m_intergreenToTimeTable.lAssignment.add(new M_Assignment(m_intergreen.number, intergreensPositionTimes.number));
                                            }
                                        }
                                    }
                                }
                            }
                            // Transitions are grouped by sourcePlan:destinationPlan, so several
                            // ALUVISA transitions between the same two plans give one
                            // M_ConflictiveTransition. On first sight, its position and set come
                            // from the set that getIntergreensPositionTimes finds for this
                            // transition. Later matches overwrite the set number with the current
                            // set, so the last matching set wins.
                            String id = conflictive.sourcePlan + ":" + conflictive.destinationPlan;
                            M_ConflictiveTransition m_conflictive = hconflictives.get(id);
                            if (m_conflictive == null) {
                                m_conflictive = new M_ConflictiveTransition();
                                m_conflictive.sourcePlan = conflictive.sourcePlan;
                                m_conflictive.destinationPlan = conflictive.destinationPlan;
                                M_IntergreensPositionTimes m_intergreensPositionTimes = subcontrollerConfiguration.getIntergreensPositionTimes(m_intergreen, conflictive);
                                m_conflictive.transition = m_intergreen.number;
                                m_conflictive.transitionsToTimesTable = m_intergreensPositionTimes.number;
                                subcontrollerConfiguration.lconflictive.add(m_conflictive);
                                hconflictives.put(id, m_conflictive);
                            } else
                                m_conflictive.transitionsToTimesTable = intergreensPositionTimes.number;
                        }
                    } catch (Exception ex) {

                    }
                }
                // Duplicate detection here goes through getIntergreenToTimeTableConflictive rather
                // than the method used for plans and emergencies.
                if (m_intergreenToTimeTable.lAssignment.size() > 0) {
                    int number = subcontrollerConfiguration.getIntergreenToTimeTableConflictive(m_intergreenToTimeTable);
                    if (number == 0) {
                        subcontrollerConfiguration.lintergreenToTimeTable.add(m_intergreenToTimeTable);
                    }
                }
            }
        }

        //TABLA M SPECIAL DEMANDS
        subcontrollerConfiguration.lspecialDemand.clear();
        // Demands are keyed by number. Phases are keyed by structure, source and destination only,
        // so a second demand with the same triple updates the phase stored under the first demand
        // instead of getting its own. A demand is created only once one of its phases is found in
        // some set.
        HashMap<String, M_SpecialDemand> hspecialDemands = new HashMap<>();

        HashMap<String, M_SpecialPhase> hspecialPhases = new HashMap<>();
        for (M_IntergreensPositionTimes intergreensPositionTimes : subcontrollerConfiguration.lintergreenPositionTimes) {
            M_IntergreenToTimeTable m_intergreenToTimeTable = new M_IntergreenToTimeTable();
            m_intergreenToTimeTable.number = intergreensPositionTimes.number;
            for (ALUVISA_SpecialDemand demand : subcontrollerConfigurationOrigin.listSpecialDemands){
                for (ALUVISA_SpecialPhase special:demand.lphase) {
                    M_Intergreen m_intergreen = subcontrollerConfiguration.getIntergreenPositions(special);
                    try {
                        boolean found = false;
                        for (M_IntergreenPositionTimes intergreenPositionTimes : intergreensPositionTimes.lIntegreenTimes) {
                            if (m_intergreen.number == intergreenPositionTimes.intergreen) {
                                if (intergreenPositionTimes.getKeyTime().equalsIgnoreCase(special.getKeyTime()))
                                    found = true;
                            }
                        }
                        if (found) {

                            for (ALUVISA_Phase link : special.lIntergreen) {
                                for (M_IntergreenPositionTimes intergreenPositionTimes : intergreensPositionTimes.lIntegreenTimes) {
                                    if (m_intergreen.number == intergreenPositionTimes.intergreen) {
                                        if (intergreenPositionTimes.getKeyTime().equalsIgnoreCase(special.getKeyTime())) {
                                            if (m_intergreenToTimeTable.getAssignment(m_intergreen.number, intergreensPositionTimes.number) == null) {
                                                m_intergreenToTimeTable.lAssignment.add(new M_Assignment(m_intergreen.number, intergreensPositionTimes.number));
                                            }
                                        }
                                    }
                                }
                            }
                            // Demand 3 on structure 1 with a phase from 2 to 4 gives idPhase
                            // "1:2:4" and idDemand "3".
                            String idPhase = demand.structure + ":" + special.sourcePhase + ":" + special.destinationPhase;
                            String idDemand = "" + demand.number;
                            M_SpecialPhase m_special = hspecialPhases.get(idPhase);
                            M_SpecialDemand m_demand = hspecialDemands.get(idDemand);
                            if (m_demand == null) {
                                m_demand = new M_SpecialDemand();
                                m_demand.number = demand.number;
                                m_demand.structure = demand.structure;
                                hspecialDemands.put(idDemand, m_demand);
                                subcontrollerConfiguration.lspecialDemand.add(m_demand);
                            }
                            // As with conflictive transitions, the first match fixes position and
                            // set, and each later matching set overwrites transitionsToTimesTable.
                            if (m_special == null) {
                                m_special = new M_SpecialPhase();
                                m_special.sourcePhase = special.sourcePhase;
                                m_special.destinationPhase = special.destinationPhase;

                                M_IntergreensPositionTimes m_intergreensPositionTimes = subcontrollerConfiguration.getIntergreensPositionTimes(m_intergreen, special);
                                m_special.transition = m_intergreen.number;
                                m_special.transitionsToTimesTable = m_intergreensPositionTimes.number;
                                m_demand.lphase.add(m_special);
                                hspecialPhases.put(idPhase, m_special);
                            } else
                                m_special.transitionsToTimesTable = intergreensPositionTimes.number;
                        }
                    } catch (Exception ex) {

                    }
                }
            }

            // Same duplicate check as the conflictive section, applied to the timetable built for
            // this set.
            if (m_intergreenToTimeTable.lAssignment.size()>0) {
                int number=subcontrollerConfiguration.getIntergreenToTimeTableConflictive(m_intergreenToTimeTable);
                if (number==0){
                    subcontrollerConfiguration.lintergreenToTimeTable.add(m_intergreenToTimeTable);
                }


            }
        }

        //TABLA J EMERGENCY
        subcontrollerConfiguration.lemergency.clear();
        // One M_Emergency per origin emergency, with demand and automatic input and output times
        // copied over. Duration and phase come from the first entry of lphase, so an emergency
        // with no phases makes get(0) throw and ends the conversion. The emergency is added to the
        // list before its timetable numbers are set below.
        for (ALUVISA_Emergency emergency:subcontrollerConfigurationOrigin.listEmergency) {
            M_Emergency m_emergency = new M_Emergency();
            m_emergency.demand = emergency.demand;
            m_emergency.inputTime1 = emergency.automaticInputTime1;
            m_emergency.inputTime2 = emergency.automaticInputTime2;
            m_emergency.outputTime1 = emergency.automaticOutputTime1;
            m_emergency.outputTime2 = emergency.automaticOutputTime2;
            m_emergency.duration = emergency.lphase.get(0).maximumTime;
            m_emergency.phase = emergency.lphase.get(0).number;
            subcontrollerConfiguration.lemergency.add(m_emergency);
            for (M_IntergreensPositionTimes intergreensPositionTimes : subcontrollerConfiguration.lintergreenPositionTimes) {
                M_IntergreenToTimeTable m_intergreenToTimeTable = new M_IntergreenToTimeTable();
                m_intergreenToTimeTable.number = intergreensPositionTimes.number;
                M_Intergreen m_intergreenInput = subcontrollerConfiguration.getIntergreenPositions(emergency.input);
                try {
                    boolean found = false;
                    for (M_IntergreenPositionTimes intergreenPositionTimes : intergreensPositionTimes.lIntegreenTimes) {
                        if (m_intergreenInput.number == intergreenPositionTimes.intergreen) {
                            if (intergreenPositionTimes.getKeyTime().equalsIgnoreCase(emergency.input.getKeyTime()))
                                found = true;
                        }
                    }
                    if (found) {
                        for (M_IntergreenPositionTimes intergreenPositionTimes : intergreensPositionTimes.lIntegreenTimes) {
                            if (m_intergreenInput.number == intergreenPositionTimes.intergreen) {
                                if (intergreenPositionTimes.getKeyTime().equalsIgnoreCase(emergency.input.getKeyTime())) {
                                    if (m_intergreenToTimeTable.getAssignment(m_intergreenInput.number, intergreensPositionTimes.number) == null) {
                                        m_intergreenToTimeTable.lAssignment.add(new M_Assignment(m_intergreenInput.number, intergreensPositionTimes.number));
                                    }
                                }
                            }
                        }
                        // The input timetable number becomes the number of the last set, in list
                        // order, that holds the input link's entry with a matching time key. If no
                        // set matches, the field stays as constructed.
                        m_emergency.inputTransitionsToTimesTable=m_intergreenToTimeTable.number;
                    }
                    // Timetables from emergencies go through getIntergreenToTimeTable, not the
                    // conflictive variant.
                    if (m_intergreenToTimeTable.lAssignment.size() > 0) {
                        int number = subcontrollerConfiguration.getIntergreenToTimeTable(m_intergreenToTimeTable);
                        if (number == 0) {
                            subcontrollerConfiguration.lintergreenToTimeTable.add(m_intergreenToTimeTable);
                        }
                    }
                } catch (Exception ex) {

                }

            }
                for (M_IntergreensPositionTimes intergreensPositionTimes : subcontrollerConfiguration.lintergreenPositionTimes){
                    M_IntergreenToTimeTable m_intergreenToTimeTable = new M_IntergreenToTimeTable();
                    m_intergreenToTimeTable.number = intergreensPositionTimes.number;
                    M_Intergreen m_intergreenOutput = subcontrollerConfiguration.getIntergreenPositions(emergency.output);
                    try {
                    boolean found = false;
                    for (M_IntergreenPositionTimes intergreenPositionTimes : intergreensPositionTimes.lIntegreenTimes) {
                        if (m_intergreenOutput.number == intergreenPositionTimes.intergreen) {
                            if (intergreenPositionTimes.getKeyTime().equalsIgnoreCase(emergency.output.getKeyTime()))
                                found = true;
                        }
                    }
                    if (found) {
                        for (M_IntergreenPositionTimes intergreenPositionTimes : intergreensPositionTimes.lIntegreenTimes) {
                            if (m_intergreenOutput.number == intergreenPositionTimes.intergreen) {
                                if (intergreenPositionTimes.getKeyTime().equalsIgnoreCase(emergency.output.getKeyTime())) {
                                    if (m_intergreenToTimeTable.getAssignment(m_intergreenOutput.number, intergreensPositionTimes.number) == null) {
                                        m_intergreenToTimeTable.lAssignment.add(new M_Assignment(m_intergreenOutput.number, intergreensPositionTimes.number));
                                    }
                                }
                            }
                        }
                        // The output link gets its timetable number by the same last-match rule as
                        // the input.
                        m_emergency.outputTransitionsToTimesTable=m_intergreenToTimeTable.number;
                    }
                    if (m_intergreenToTimeTable.lAssignment.size() > 0) {
                        int number = subcontrollerConfiguration.getIntergreenToTimeTable(m_intergreenToTimeTable);
                        if (number == 0) {
                            subcontrollerConfiguration.lintergreenToTimeTable.add(m_intergreenToTimeTable);
                        }
                    }
                } catch (Exception ex) {

                }

            }
        }

        //TABLA H TIEMPOS MINIMOS
        subcontrollerConfiguration.lminimumExtension.clear();
        // One minimum/extension set per plan, unless getMinimumExtension already finds one for it;
        // in that case plans share a number. A new set takes the next number and lists each
        // phase's minimum and extension time in phase order.
        for (ALUVISA_Plan plan:subcontrollerConfigurationOrigin.listPlan){
            M_MinimumExtension m_minimumExtension=subcontrollerConfiguration.getMinimumExtension(plan);
            if (m_minimumExtension==null) {
                m_minimumExtension=new M_MinimumExtension();
                m_minimumExtension.number = subcontrollerConfiguration.lminimumExtension.size() + 1;
                for (ALUVISA_Phase phase : plan.lPhase) {
                    m_minimumExtension.lMinimum.add(new Integer(phase.minimumTime));
                    m_minimumExtension.lExtension.add(new Integer(phase.extensionTime));
                }
                subcontrollerConfiguration.lminimumExtension.add(m_minimumExtension);
            }

        }
        // Each M_Plan made in the timetable section finds its ALUVISA plan by number and takes
        // that plan's minimum/extension set number. This relies on the loop above having
        // registered every origin plan first.
        for (M_Plan m_plan:subcontrollerConfiguration.lplan){
            ALUVISA_Plan plan=subcontrollerConfigurationOrigin.getAluvisaPlan(m_plan.number);
            M_MinimumExtension m_minimumExtension=subcontrollerConfiguration.getMinimumExtension(plan);
            m_plan.minimumAndExtensionTimesTable=m_minimumExtension.number;
        }

        //TABLA D ESTRUCTURAS
        subcontrollerConfiguration.lstructure.clear();
        // One M_Structure per ALUVISA structure, in origin order. A phase goes into the fixed list
        // or the actuated list by type; a phase of any other type goes into neither.
        for (ALUVISA_Plan structure:subcontrollerConfigurationOrigin.listStructure){
            M_Structure m_structure=new M_Structure();
            m_structure.number=structure.number;
            for (ALUVISA_Phase phase:structure.lPhase){
                if (phase.type==ALUVISA_Phase.TYPE_FIXED){
                    m_structure.lFixedPhase.add(new Integer(phase.number));
                }
                if (phase.type==ALUVISA_Phase.TYPE_ACTUATED){
                    m_structure.lActuatedPhase.add(new Integer(phase.number));
                }
            }
            // Links keep their source and destination plus their position number. A link whose
            // position lookup or number read throws is left out of the structure.
            for (ALUVISA_Link link:structure.lLink){
                M_Intergreen m_intergreen=subcontrollerConfiguration.getIntergreenPositions(link);
                try{
                    M_Link m_link=new M_Link();

                    m_link.intergreen=m_intergreen.number;
                    m_link.source=link.source;
                    m_link.destination=link.destination;
                    m_structure.lLink.add(m_link);
                }
                catch (Exception ex){

                }
            }
            subcontrollerConfiguration.lstructure.add(m_structure);
        }


        //TABLA K
        for (ALUVISA_Plan plan:subcontrollerConfigurationOrigin.listPlan){
            // K parameters are attached only when k is present and np, nw and op are all positive.
            // The M_Link_Plan goes onto the link with the same source and destination in the
            // plan's structure, so the structure table must already be built. When no such link
            // exists, the parameters are dropped.
            for (ALUVISA_Link link:plan.lLink){
                if (link.k!=null){
                    if (link.k.np>0 && link.k.nw>0 && link.k.op>0) {
                        M_Link_Plan m_link_plan = new M_Link_Plan();
                        m_link_plan.plan = plan.number;
                        m_link_plan.k = new M_Link_Plan_K();
                        m_link_plan.k.np = link.k.np;
                        m_link_plan.k.nw = link.k.nw;
                        m_link_plan.k.op = link.k.op;
                        M_Link m_link = subcontrollerConfiguration.getStructure(plan.structure).getLink(link.source, link.destination);
                        if (m_link != null) {
                            m_link.lPlan.add(m_link_plan);
                        }
                    }
                }
            }
        }


        //TABLA G AFFINADA
        List<M_IntergreensPositionTimes>lresult=new ArrayList<M_IntergreensPositionTimes>();
        // Merges position-time sets with equal getKey values, keeping the first in list order.
        // hremove maps each dropped set's number to the kept set. With sets 1, 2 and 3, where set
        // 3's key equals set 1's, the list becomes [1, 2] and hremove holds 3 → set 1. Kept sets
        // are not renumbered, so dropping set 2 instead would leave numbers 1 and 3.
        HashMap<String,M_IntergreensPositionTimes>hresult=new HashMap<String, M_IntergreensPositionTimes>();
        List<M_IntergreensPositionTimes>lremove=new ArrayList<M_IntergreensPositionTimes>();
        HashMap<Integer,M_IntergreensPositionTimes>hremove=new HashMap<Integer, M_IntergreensPositionTimes>();
        for (int i=0;i<subcontrollerConfiguration.lintergreenPositionTimes.size();i++) {
            M_IntergreensPositionTimes m_intergreensPositionTimes = subcontrollerConfiguration.lintergreenPositionTimes.get(i);
            String key=m_intergreensPositionTimes.getKey();
            if (!hresult.containsKey(key)){
                hresult.put(key, m_intergreensPositionTimes);
                lresult.add(m_intergreensPositionTimes);
            }
            else{
                M_IntergreensPositionTimes old= hresult.get(key);
                hremove.put(m_intergreensPositionTimes.number,old);
                lremove.add(old);
            }
        }
        subcontrollerConfiguration.lintergreenPositionTimes=lresult;
        // Assignments that point at a dropped set are redirected to the kept set, e.g. timetable 3
        // becomes 1 in the example above.
        for (int i=0;i<subcontrollerConfiguration.lintergreenToTimeTable.size();i++) {
            M_IntergreenToTimeTable m_intergreenToTimeTable = subcontrollerConfiguration.lintergreenToTimeTable.get(i);
            for (M_Assignment m_assignment: m_intergreenToTimeTable.lAssignment){
                if (hremove.containsKey(m_assignment.timetable)){
                    M_IntergreensPositionTimes old= hremove.get(m_assignment.timetable);
                    m_assignment.timetable=old.number;
                }
            }
        }


        //TABLA GS AFFINADA
        List<M_IntergreenToTimeTable>lresultTimeTable=new ArrayList<M_IntergreenToTimeTable>();
        HashMap<String,M_IntergreenToTimeTable>hresultTimeTable=new HashMap<String, M_IntergreenToTimeTable>();
        List<M_IntergreenToTimeTable>lremoveTimeTable=new ArrayList<M_IntergreenToTimeTable>();
        HashMap<Integer,M_IntergreenToTimeTable>hremoveTimeTable=new HashMap<Integer, M_IntergreenToTimeTable>();
        // Merges timetables with equal getKeyAssignment values, keeping the first. This runs after
        // the assignment remap, so the key already sees merged set numbers. Kept timetables keep
        // their own numbers.
        for (int i=0;i<subcontrollerConfiguration.lintergreenToTimeTable.size();i++) {
            M_IntergreenToTimeTable m_intergreenToTimeTable = subcontrollerConfiguration.lintergreenToTimeTable.get(i);
            String key=m_intergreenToTimeTable.getKeyAssignment();
            if (!hresultTimeTable.containsKey(key)){
                hresultTimeTable.put(key, m_intergreenToTimeTable);
                lresultTimeTable.add(m_intergreenToTimeTable);
            }
            else{
                M_IntergreenToTimeTable old= hresultTimeTable.get(key);
                hremoveTimeTable.put(m_intergreenToTimeTable.number,old);
                lremoveTimeTable.add(old);
            }
        }
        subcontrollerConfiguration.lintergreenToTimeTable=lresultTimeTable;

        //TABLA i PLAN
        for (M_Plan m_plan:subcontrollerConfiguration.lplan){
            // Plans that point at a dropped set are moved to the kept set. The special demand
            // phases and conflictive transitions below are remapped the same way.
            if (hremove.containsKey(m_plan.transitionsToTimesTable)){
                M_IntergreensPositionTimes old= hremove.get(m_plan.transitionsToTimesTable);
                m_plan.transitionsToTimesTable=old.number;
            }
        }

        //TABLA m special demands
        for (M_SpecialDemand m_specialDemand:subcontrollerConfiguration.lspecialDemand){
            for (M_SpecialPhase m_specialPhase:m_specialDemand.lphase){
                if (hremove.containsKey(m_specialPhase.transitionsToTimesTable)){
                    M_IntergreensPositionTimes old= hremove.get(m_specialPhase.transitionsToTimesTable);
                    m_specialPhase.transitionsToTimesTable=old.number;
                }
            }
        }

        //TABLA L
        if (controllerConfigurationDestination.version==4){
            // For version 4 the conflictive list is rebuilt directly from the origin with
            // M_ConflictiveTransition.load. Only transitions whose source and destination plans
            // are both positive are kept, and no set numbers are remapped.
            subcontrollerConfiguration.lconflictive.clear();
            for (ALUVISA_ConflictiveTransition conflictive:subcontrollerConfigurationOrigin.listConflictiveTransition) {
                if (conflictive.sourcePlan>0 && conflictive.destinationPlan>0) {
                    M_ConflictiveTransition m_conflictive = new M_ConflictiveTransition();
                    m_conflictive.load(conflictive);
                    subcontrollerConfiguration.lconflictive.add(m_conflictive);
                }
            }
        }
        else {
            for (M_ConflictiveTransition m_conflictive:subcontrollerConfiguration.lconflictive) {
                if (hremove.containsKey(m_conflictive.transitionsToTimesTable)){
                    M_IntergreensPositionTimes old= hremove.get(m_conflictive.transitionsToTimesTable);
                    m_conflictive.transitionsToTimesTable=old.number;
                }
            }
        }

        //ordenar los arrays de intergreens
        sort(subcontrollerConfiguration);
    }
    /**
     * Orders entries inside each set by position, sets by number, assignments inside each
     * timetable by position, and timetables by number. Collections.sort is stable, so entries that
     * compare equal keep their previous relative order. This runs last, so list order reflects
     * numbers rather than the order of appending and merging.
     */
    private static void sort(M_SubcontrollerConfiguration subcontrollerConfiguration ){

        for (M_IntergreensPositionTimes intergreensPositionTimes:subcontrollerConfiguration.lintergreenPositionTimes){
            Collections.sort(intergreensPositionTimes.lIntegreenTimes, new Comparator<M_IntergreenPositionTimes>() {
                @Override
                public int compare(M_IntergreenPositionTimes a1, M_IntergreenPositionTimes a2) {
                    return Integer.valueOf(a1.intergreen).compareTo(a2.intergreen);
                }
            });
        }
        Collections.sort(subcontrollerConfiguration.lintergreenPositionTimes, new Comparator<M_IntergreensPositionTimes>() {
            @Override
            public int compare(M_IntergreensPositionTimes i1, M_IntergreensPositionTimes i2) {
                return Integer.valueOf(i1.number).compareTo(i2.number);
            }
        });

        for (M_IntergreenToTimeTable intergreenTimeTable:subcontrollerConfiguration.lintergreenToTimeTable){

            Collections.sort(intergreenTimeTable.lAssignment, new Comparator<M_Assignment>() {
                @Override
                public int compare(M_Assignment a1, M_Assignment a2) {
                    return Integer.valueOf(a1.intergreen).compareTo(a2.intergreen);
                }
            });
        }
        Collections.sort(subcontrollerConfiguration.lintergreenToTimeTable, new Comparator<M_IntergreenToTimeTable>() {
            @Override
            public int compare(M_IntergreenToTimeTable i1, M_IntergreenToTimeTable i2) {
                return Integer.valueOf(i1.number).compareTo(i2.number);
            }
        });
    }
    /**
     * Number 0 stands for the controller itself, so it gets null. Otherwise the first
     * subcontroller with that number is returned. If there is none, a new one with that number is
     * appended to lsubcontroller and returned, so later tables for the same number reach the same
     * object.
     */
    private static M_SubcontrollerConfiguration getSubcontroller(M_ControllerConfiguration controllerConfiguration,int number){
        if (number==0)
            return null;
        for (M_SubcontrollerConfiguration subcontroller:controllerConfiguration.lsubcontroller){
            if (subcontroller.number==number)
                return subcontroller;
        }
        M_SubcontrollerConfiguration subcontrollerConfiguration=new M_SubcontrollerConfiguration();
        subcontrollerConfiguration.number=number;
        controllerConfiguration.lsubcontroller.add(subcontrollerConfiguration);
        return subcontrollerConfiguration;
    }
}
