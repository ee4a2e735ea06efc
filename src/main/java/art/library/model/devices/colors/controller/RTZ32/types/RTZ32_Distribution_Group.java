/*
 * Turns one group's impulse times for a program into a timeline of colored segments over the
 * program cycle. It also lists hidden markers for expected color changes the timeline does not
 * show, and the editable impulse entries shown next to it. reevaluate, run by the two full
 * constructors, copies the cycle, group number and yellow times from the configuration, reloads
 * the raw impulses and dispatches on the group type to a segments_type method. Most types build a
 * ring of ImpulseColor steps with revalidate, walk it through time in segments_type, and then
 * closeSegments fills in end times and wraps negative starts. Types 20, 30 and 40 instead build
 * their bars from sibling groups held by the shared distribution, and a type-30 rebuild
 * reevaluates the type-20 and type-40 groups after it; any exception that escapes a type method
 * leaves one segment of the unknown color.
 */
package art.library.model.devices.colors.controller.RTZ32.types;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Serialized state of one group within a program's distribution. The public fields are what
 * reevaluate produces, written in the order listed here, while the JsonIgnore references are the
 * inputs it reads and are kept out of the output.
 */
@JsonPropertyOrder({"Group number", "Cycle", "Yellow time (simple)", "Yellow time (double)", "Impulses", "Impulses extended", "Segments", "Hiddens", "List impulses", "List impulses extended", "List bars"})
public class RTZ32_Distribution_Group {

    // Copied from the configuration group's number by reevaluate; type 20 uses it to find this
    // group's rank among the type-20 groups.
    @JsonProperty("Group number")
    public int groupNumber = 0;

    // Program cycle length; open segments at the end of a bar are closed at this value, and the
    // unknown and off bars span 0 to it.
    @JsonProperty("Cycle")
    public int cycle = 0;
    
    // Yellow time for single transitions, read from the group's transition subtable for this
    // program. reevaluate turns 0 or a failed lookup into 3, so it is never 0 after a rebuild.
    @JsonProperty("Yellow time (simple)")
    public int yellowTimeSimple = 3;
    
    // Yellow time for double transitions, with the same lookup and the same fallback to 3 as the
    // simple one; only type 42 uses it.
    @JsonProperty("Yellow time (double)")
    public int yellowTimeDouble = 3;
    
    // Raw impulse times copied from the program group; index i feeds the ImpulseColor built for
    // impulse i+1. Type 30 reshapes this list into start/end pairs, and type 40 reads its first
    // entry as a selector, not a time.
    @JsonProperty("Impulses")
    public List<Integer> impulses = new ArrayList<>();
    
    // One entry per raw impulse, rebuilt by reevaluate; type methods set transition times and
    // backgrounds on these entries, and type 40 replaces them with copies taken from a type-30
    // group.
    public List<RTZ32_Distribution_Group_ImpulseExtended> impulsesExtended = new ArrayList<>();
    
    // The group's single bar: colored intervals whose missing end times are filled in by
    // closeSegments in list order, so segments are expected to be added in time order.
    @JsonProperty("Segments")
    public List<RTZ32_Distribution_Group_Segment> segments = new ArrayList<>();
    
    // Markers for color changes that the bar does not show at their expected time, built by
    // hiddens_type for the double layouts.
    @JsonProperty("Hiddens")
    public List<RTZ32_Distribution_Group_Hidden> hiddens = new ArrayList<>();
    
    // Type 20 only: per trolley, the three times minimum green, safety time 1 and safety time 2,
    // mirrored from listImpulsesExtended on every rebuild.
    @JsonProperty("List impulses")
    public List<ArrayList<Integer>> listImpulses = new ArrayList<>();
    
    // Type 20 only: per trolley, four entries. reevaluate never clears these lists, so values
    // edited here survive later rebuilds.
    @JsonProperty("List impulses extended")
    public List<ArrayList<RTZ32_Distribution_Group_ImpulseExtended>> listImpulsesExtended = new ArrayList<>();
    
    // Type 20 only: one bar per trolley, rebuilt from the paired type-30 group each time.
    @JsonProperty("List bars")
    public List<ArrayList<RTZ32_Distribution_Group_Segment>> listBars = new ArrayList<>();

    // Inputs read by reevaluate. A group made with the no-argument constructor has them all null,
    // so calling reevaluate on it throws at the first read and ends in the unknown bar.
    @JsonIgnore
    private RTZ32_Configuration configuration = null;

    @JsonIgnore
    private RTZ32_Configuration_Program program = null;

    @JsonIgnore
    private RTZ32_Configuration_Group group = null;

    @JsonIgnore
    private RTZ32_Configuration_Program_Group programGroup = null;
    
    // Set only by the five-argument constructor. Types 20, 30 and 40 read sibling groups through
    // it; without it type 20 throws out to the unknown bar, while the lookups in types 30 and 40
    // are swallowed.
    @JsonIgnore
    private RTZ32_Distribution distribution = null;

    // Background for the start entries (indexes 0, 2 and 4) of a type-30 group.
    private static int green = new Color(200, 255, 200).getRGB();

    // Background for the two safety-time entries of each type-20 trolley.
    private static int paleGreen = new Color(224, 255, 224).getRGB();

    // Leaves every reference null and does not call reevaluate, so all fields keep their defaults
    // until they are set.
    public RTZ32_Distribution_Group() {
        super();
    }

    // Builds without a distribution and rebuilds at once; types that read sibling groups then have
    // none to read.
    public RTZ32_Distribution_Group(RTZ32_Configuration configuration, RTZ32_Configuration_Program program, RTZ32_Configuration_Group group, RTZ32_Configuration_Program_Group programGroup) {
        super();
        this.configuration = configuration;
        this.program = program;
        this.group = group;
        this.programGroup = programGroup;
        this.reevaluate();
    }

    // Full form: with the distribution set, types 20, 30 and 40 can read the sibling groups they
    // depend on.
    public RTZ32_Distribution_Group(RTZ32_Configuration configuration, RTZ32_Configuration_Program program, RTZ32_Configuration_Group group, RTZ32_Configuration_Program_Group programGroup, RTZ32_Distribution distribution) {
        super();
        this.configuration = configuration;
        this.program = program;
        this.group = group;
        this.programGroup = programGroup;
        this.distribution = distribution;
        // reevaluate runs last so that every input it reads is already assigned.
        this.reevaluate();
    }

    // Adds up the counts reported by the entries of impulsesExtended, then lets any single
    // per-trolley entry raise the result if its own count is larger.
    public int getNumberImpulses() {
        int result = 0;
        for (RTZ32_Distribution_Group_ImpulseExtended extended : this.impulsesExtended) {
            result += extended.getNumberImpulses();
        }
        // Per-trolley entries are not summed: entries counting 2 and 3 give 5, and a trolley entry
        // counting 7 then lifts the result to 7.
        for (ArrayList<RTZ32_Distribution_Group_ImpulseExtended> impulsesExtended : this.listImpulsesExtended) {
            for (RTZ32_Distribution_Group_ImpulseExtended extended : impulsesExtended) {
                result = Math.max(result, extended.getNumberImpulses());
            }
        }
        return result;
    }

    // Rebuilds all output from the inputs: header values first, then raw impulses and their
    // entries, then the type-specific bar. This order matters because every type method reads
    // cycle, the yellow times, impulses and impulsesExtended. Any exception, such as a missing
    // input or fewer impulses than the type reads, ends in segments_type_unknown.
    public void reevaluate() {
        try {
            this.groupNumber = group.number;

            this.cycle = program.cycle;
            
            try {
                // The group's transition row is chosen by the program's subtable index. programs
                // is indexed by program number minus one, so program 1 reads programs[0]; any
                // failure, such as a missing row, leaves 0.
                this.yellowTimeSimple = configuration.getGroup(this.groupNumber).transitions[configuration.programs[program.number - 1].subtableGroupTransitions].yellowTimeSimple;    
            } catch (Exception exY) {
                this.yellowTimeSimple = 0;
            }

            try {
                this.yellowTimeDouble = configuration.getGroup(this.groupNumber).transitions[configuration.programs[program.number - 1].subtableGroupTransitions].yellowTimeDouble;    
            } catch (Exception exY) {
                this.yellowTimeDouble = 0;
            }
            
            // 0 means no usable value was found, so the time falls back to 3.
            if(this.yellowTimeSimple == 0) {
                this.yellowTimeSimple = 3;
            }

            if(this.yellowTimeDouble == 0) {
                this.yellowTimeDouble = 3;
            }

            // The type-20 lists are not reset here, so per-trolley edits persist; only the
            // single-bar outputs start empty.
            this.impulses.clear();
            this.segments.clear();
            this.hiddens.clear();
            this.impulsesExtended.clear();                

            // The values are taken into this group's own list; type 30 writes its reshaped pairs
            // back to the program group itself.
            this.impulses.addAll(programGroup.impulses);

            // impulsesExtended was cleared just above, so an entry is rebuilt for every raw
            // impulse, numbered from 0 in list order.
            if (this.impulsesExtended.size() == 0 && this.impulsesExtended.size() == 0) {
                for (int i = 0; i < impulses.size(); i++) {
                    impulsesExtended.add(new RTZ32_Distribution_Group_ImpulseExtended(i, this.impulses.get(i)));
                }
            }

            // Dispatch on the group type. Type 9 is drawn by the same method as type 34, and any
            // type without a case gets the unknown bar.
            switch (group.getType()) {
                case 0:
                    segments_type_0();
                    break;
                case 1:
                    segments_type_1();
                    break;
                case 2:
                    segments_type_2();
                    break;
                case 3:
                    segments_type_3();
                    break;
                case 4:
                    segments_type_4();
                    break;
                case 5:
                    segments_type_5();
                    break;
                case 6:
                    segments_type_6();
                    break;
                case 7:
                    segments_type_7();
                    break;
                case 8:
                    segments_type_8();
                    break;
                case 9:
                    segments_type_34();
                    break;
                case 18:
                    segments_type_18();
                    break;
                case 19:
                    segments_type_19();
                    break;
                case 20:
                    segments_type_20();
                    break;
                case 21:
                    segments_type_21();
                    break;
                case 22:
                    segments_type_22();
                    break;
                case 23:
                    segments_type_23();
                    break;
                case 30:
                    segments_type_30();
                    break;
                case 31:
                    segments_type_31();
                    break;
                case 32:
                    segments_type_32();
                    break;
                case 33:
                    segments_type_33();
                    break;
                case 34:
                    segments_type_34();
                    break;
                case 40:
                    segments_type_40();
                    break;
                case 41:
                    segments_type_41();
                    break;
                case 42:
                    segments_type_42();
                    break;
                case 43:
                    segments_type_43();
                    break;
                default:
                    segments_type_unknown();
                    break;
            }
        } catch (Exception ex) {
            // Reached when an input is missing or a type method throws, for example an index error
            // when the program group has fewer impulses than the type reads.
            segments_type_unknown();
        }
    }

    // Type 0 ignores the impulses and shows the whole cycle as one COLOR_OFF segment from 0 to
    // cycle.
    private void segments_type_0() throws Exception {
        segments.add(new RTZ32_Distribution_Group_Segment(0, 0, 0, this.cycle, RTZ32_Constants_Colors.COLOR_OFF));
    }

    // Two impulses: COLOR_V from the first time, and at the second a COLOR_A transition of
    // yellowTimeSimple before COLOR_R. With impulses 10 and 50, cycle 90 and yellow 3, the walk
    // and closeSegments give COLOR_R 0–10, COLOR_V 10–50, COLOR_A 50–53 and COLOR_R 53–90.
    private void segments_type_1() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        // The transition time is stored on entry 1, the second impulse, for display; the
        // ImpulseColor carries its own copy for drawing.
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
        
        // revalidate must run before segments_type, which follows each step's nextColor.
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }

    // Like type 1 with a third impulse that switches to COLOR_AI with no transition.
    private void segments_type_2() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        // colorOrder jumps to 4 because the step before it used 2 for its transition and 3 for its
        // final color.
        impulses.add(new ImpulseColor(3, 4, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_AI));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 

        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }

    // Like type 1, but the second impulse settles on COLOR_AIRI after the COLOR_A transition.
    private void segments_type_3() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_AIRI, this.yellowTimeSimple));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 

        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }

    // Two plain impulses, COLOR_V then COLOR_AIRI; with no transition, no entry gets a transition
    // time.
    private void segments_type_4() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_AIRI));
        
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }

    // Like type 1 with COLOR_AIVI as the first color.
    private void segments_type_5() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_AIVI));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
                
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }

    // Like type 1 with COLOR_VI as the first color.
    private void segments_type_6() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_VI));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
        
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }


    // Two plain impulses, COLOR_AIVI then COLOR_OFF, each switching directly at its own time.
    private void segments_type_7() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_AIVI));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_OFF));
        
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }

    // Two COLOR_V then COLOR_A-to-COLOR_R pairs in one cycle, with both transition entries
    // (indexes 1 and 3) set to yellowTimeSimple.
    private void segments_type_8() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        // Both pairs share colors, so the walk chooses between them by time: getNextImpulseColor
        // takes the earliest impulse of the wanted color at or after the current time.
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        impulses.add(new ImpulseColor(3, 4, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(4, 5, this.impulses.get(3), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
        this.impulsesExtended.get(3).transition1 = this.yellowTimeSimple;
        
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }

    // Four impulses alternating COLOR_AI with COLOR_A transitions into COLOR_R. It differs from
    // segments_type_34 in that colorOrder skips to 4 and 5 after the first transition and the walk
    // runs with doble false.
    private void segments_type_9() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_AI));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        impulses.add(new ImpulseColor(3, 4, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_AI));
        impulses.add(new ImpulseColor(4, 5, this.impulses.get(3), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
        this.impulsesExtended.get(3).transition1 = this.yellowTimeSimple;
        
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }

    // Six plain impulses: COLOR_V, COLOR_A and COLOR_R, each followed by COLOR_OFF. None has a
    // transition, so each color starts directly at its impulse time, and the three COLOR_OFF steps
    // are told apart by time.
    private void segments_type_18() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_OFF));
        impulses.add(new ImpulseColor(3, 3, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_A));
        impulses.add(new ImpulseColor(4, 4, this.impulses.get(3), RTZ32_Constants_Colors.COLOR_OFF));
        impulses.add(new ImpulseColor(5, 5, this.impulses.get(4), RTZ32_Constants_Colors.COLOR_R));
        impulses.add(new ImpulseColor(6, 6, this.impulses.get(5), RTZ32_Constants_Colors.COLOR_OFF));
        
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }
    
    // Three plain impulses, COLOR_AI, COLOR_A and COLOR_R, each switching at its own time.
    private void segments_type_19() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_AI));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A));
        impulses.add(new ImpulseColor(3, 3, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_R));
        
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }
    
    // Returns this group's 1-based rank among type-20 groups, counting type-20 groups that come
    // before it in configuration order. With group 1 of type 20, group 2 of type 5 and this group
    // 3 of type 20, the result is 2; if this group is never met, the count of all type-20 groups
    // plus one is returned.
    private int getGroupType20Position() {
        int type20Count = 1;
        for(int i = 0; i < configuration.getNumberValidGroups(); i++) {
            if(configuration.getGroup(i + 1).number == this.groupNumber) {
                return type20Count;
            } else if(configuration.getGroup(i + 1).getType() == 20) {
                type20Count++;
            }
        }
        return type20Count;
    }
    
    // Builds one bar per trolley from that trolley's pedestrian times and the matching type-30
    // group's bar. The trolley's green window ends PR_TW plus 3 before each type-30 COLOR_V and
    // reopens TW_PR after each type-30 COLOR_VI ends.
    private void segments_type_20() throws Exception {
        // Slots are created only while the lists are empty, one per trolley, so later rebuilds
        // reuse the entries edited for each trolley.
        if(this.listImpulsesExtended.size() == 0) {
            this.listBars.clear();
            this.listImpulses.clear();
            this.listImpulsesExtended.clear();
            for(int i = 0; i < configuration.trolleys.trolleys.length; i++) {
                this.listBars.add(new ArrayList<>());
                this.listImpulses.add(new ArrayList<>());
                this.listImpulsesExtended.add(new ArrayList<>());
            }
        }
        
        // number keeps counting across all trolleys, so segment numbers run on from one bar to the
        // next instead of restarting at 1.
        int number = 1;
        for(int i = 0; i < configuration.trolleys.trolleys.length; i++) {
            List<RTZ32_Distribution_Group_Segment> segments = this.listBars.get(i);
            int order = i + 1;
            RTZ32_Configuration_Trolleys_Trolley trolley = configuration.trolleys.trolleys[i];
            // Pedestrian times come from this trolley, picked by this group's rank among type-20
            // groups.
            RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian pedestrian = trolley.getPedestrians(this.getGroupType20Position());
            // Trolley i is paired with the (i+1)-th type-30 group; when getGroup returns null for
            // it, the bar gets no segments and is only closed.
            RTZ32_Distribution_Group distribution_group_30 = this.distribution.getGroup(this.getGroupTypeOrder(30, order)); 
            
            // First rebuild for this trolley: seed entry 0 with the trolley number and entries 1
            // to 3 with the trolley's minimum green and two safety times.
            if(listImpulsesExtended.get(i).size() == 0) {
                listImpulsesExtended.get(i).add(new RTZ32_Distribution_Group_ImpulseExtended(0, i + 1));
                listImpulsesExtended.get(i).add(new RTZ32_Distribution_Group_ImpulseExtended(1, pedestrian.minimumGreenTime));
                listImpulsesExtended.get(i).add(new RTZ32_Distribution_Group_ImpulseExtended(2, pedestrian.safetyTime1));
                listImpulsesExtended.get(i).add(new RTZ32_Distribution_Group_ImpulseExtended(3, pedestrian.safetyTime2));
                // Entry 0 holds the trolley number, not a time, so it is locked.
                listImpulsesExtended.get(i).get(0).editable = false;
                listImpulsesExtended.get(i).get(0).background = Color.cyan.getRGB();
                listImpulsesExtended.get(i).get(1).background = new Color(201, 226, 184).getRGB();
                listImpulsesExtended.get(i).get(2).background = paleGreen;
                listImpulsesExtended.get(i).get(3).background = paleGreen;
            }
            
            listImpulses.get(i).clear();
            // Only entries 1 to 3 are times, so listImpulses holds minimum green, safety time 1
            // and safety time 2 at indexes 0, 1 and 2.
            listImpulses.get(i).add(listImpulsesExtended.get(i).get(1).time);
            listImpulses.get(i).add(listImpulsesExtended.get(i).get(2).time);
            listImpulses.get(i).add(listImpulsesExtended.get(i).get(3).time);
            
            segments.clear();
            
            // A minimum-green value above 128 flags the vehicle variant and swaps both colors. The
            // flag is removed by subtracting 128, so 135 means the vehicle variant with 7, and 20
            // means the plain variant with 20.
            boolean isVehicleType = listImpulsesExtended.get(i).get(1).time > 128;
            int color1 = isVehicleType ? RTZ32_Constants_Colors.COLOR_AIVI : RTZ32_Constants_Colors.COLOR_V;
            int color2 = isVehicleType ? RTZ32_Constants_Colors.COLOR_A : RTZ32_Constants_Colors.COLOR_VI;
            
            if(distribution_group_30 != null) {
           
                int minGreen = listImpulses.get(i).get(0) - (isVehicleType ? 128 : 0);
                // TW_PR is safety time 1, added after each type-30 COLOR_VI ends; PR_TW is safety
                // time 2, taken off before each type-30 COLOR_V starts.
                int TW_PR = listImpulses.get(i).get(1);
                int PR_TW = listImpulses.get(i).get(2);

                // With both safety times 0 the bar gets no segments.
                if(PR_TW > 0 || TW_PR > 0) {
                    // Opening color1 segment from 0; the segments added below cut it into windows.
                    segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, 0, color1));

                    // The type-30 segments are walked in list order, so this bar receives its
                    // segments in that order.
                    for (RTZ32_Distribution_Group_Segment segment : distribution_group_30.segments) {
                        RTZ32_Distribution_Group_Segment lastRedSegment = null;
                        RTZ32_Distribution_Group_Segment lastVISegment = null;
                        // Finds the last COLOR_R and COLOR_VI segments of the type-30 group; at
                        // least one COLOR_R must exist, since a null lastRedSegment throws out to
                        // reevaluate's unknown bar.
                        for (RTZ32_Distribution_Group_Segment sgm : distribution_group_30.segments) {
                            switch (sgm.color) {
                                case RTZ32_Constants_Colors.COLOR_R:
                                    lastRedSegment = sgm;
                                    break;
                                case RTZ32_Constants_Colors.COLOR_VI:
                                    lastVISegment = sgm;
                                    break;
                                default:
                                    break;
                            }
                        }
                        int rest = Math.max(this.cycle - (lastRedSegment.startTime + listImpulses.get(i).get(1)), 0);                        

                        if (segment.color == RTZ32_Constants_Colors.COLOR_V) {
                            // A type-30 COLOR_V at 40 with PR_TW 5 gives color2 from 32 and
                            // COLOR_R from 35, so color2 lasts 3 and the red begins PR_TW before
                            // the type-30 green.
                            int greenTime = segment.startTime - PR_TW - 3;
                            int lastGreenTimeStart = segments.get(segments.size() - 1).startTime;

                            segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, greenTime, color2));
                            segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, greenTime + 3, RTZ32_Constants_Colors.COLOR_R));
                        } else if(segment.color == RTZ32_Constants_Colors.COLOR_VI) {
                            // Negative when the reopening time passes the cycle end; the overflow
                            // is then shown at the start of the bar.
                            int timeOverCycle = this.cycle - (segment.endTime + TW_PR);
                            if (timeOverCycle >= 0) {
                                segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, segment.endTime + TW_PR, color1));
                            } else {
                                // With cycle 90, COLOR_VI ending at 88 and TW_PR 5, color1 is
                                // added from 93, the opening color1 segment is pushed to start at
                                // 3, and COLOR_R 0–3 is put in front.
                                segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, segment.endTime + TW_PR, color1));
                                segments.get(0).startTime = segments.get(0).startTime + Math.abs(timeOverCycle);
                                segments.add(0, new RTZ32_Distribution_Group_Segment(number++, 0, 0, Math.abs(timeOverCycle), RTZ32_Constants_Colors.COLOR_R));
                            }
                        }
                    }
                }

            }
        }
        
        // Each bar is closed only after all trolleys are built, filling end times and wrapping
        // negative starts.
        for(List<RTZ32_Distribution_Group_Segment> segments : this.listBars) {
            this.closeSegments(segments);
        }
    }

    // COLOR_V, then at the second impulse a COLOR_Vi transition of yellowTimeSimple before
    // COLOR_R.
    private void segments_type_21() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_Vi, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
        
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }

    // Double transition at the second impulse: with it at 40 and yellow 3, the bar shows
    // COLOR_ViAI 40–43, COLOR_RAI 43–46 and COLOR_R from 46. Both transition times come from
    // yellowTimeSimple and are stored on entry 1.
    private void segments_type_22() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_VAI));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_ViAI, RTZ32_Constants_Colors.COLOR_RAI, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple, this.yellowTimeSimple));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
        this.impulsesExtended.get(1).transition2 = this.yellowTimeSimple; 
        
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }

    // COLOR_V, then COLOR_VI, then a COLOR_Vi transition into COLOR_R. The transition is on the
    // third impulse, so entry 2 gets the time.
    private void segments_type_23() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_VI));
        impulses.add(new ImpulseColor(3, 3, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_Vi, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        this.impulsesExtended.get(2).transition1 = this.yellowTimeSimple; 
        
        this.revalidate(impulses);
        this.segments_type(impulses, false);
    }

    // Builds the bar from start/end pairs of up to three phases, taking the end of each phase from
    // the program's variable phases. Each drawn phase is COLOR_RAI, COLOR_AR, COLOR_V, COLOR_VI
    // and COLOR_R over a COLOR_R base. It then reshapes the raw impulses, writes them back to the
    // program group, and rebuilds the type-20 and type-40 groups that read this bar.
    private void segments_type_30() throws Exception {
        // Program 18 shows a type-30 group as a single COLOR_R bar and leaves its impulses
        // unchanged.
        if(this.program.number == 18) {
            this.segments_type_30_plan18();
            return;
        }
        
        // Base COLOR_R from 0; closeSegments ends it where the next segment starts.
        segments.add(new RTZ32_Distribution_Group_Segment(1, 1, 0, RTZ32_Constants_Colors.COLOR_R));

        // Three entries are start times only, so an end time is inserted after each to form pairs.
        // With starts 20, 0 and 60 and phase ends 15, 50 and 80, the list becomes 20, 50, 0, 0,
        // 60, 80.
        if (impulses.size() == 3) {
            int impulse1 = impulses.get(0);
            int impulse2 = impulses.get(1);
            int impulse3 = impulses.get(2);

            // The first start counts when it is 0; the other two count only when positive, so a 0
            // there marks a phase that is not used.
            if (impulse1 >= 0) {
                impulses.add(1, this.getVariablePhaseTime(impulses.get(0)));
            } else {
                impulses.add(1, 0);
            }

            if (impulse2 > 0) {
                impulses.add(3, this.getVariablePhaseTime(impulses.get(2)));
            } else {
                impulses.add(3, 0);
            }
            
            if (impulse3 > 0) {
                impulses.add(5, this.getVariablePhaseTime(impulses.get(4)));
            } else {
                impulses.add(5, 0);
            }
            
            // The pairs are written back to the program group, so the next rebuild reads six
            // entries.
            programGroup.impulses.clear();
            programGroup.impulses.addAll(impulses);
        }
        
        // Eight entries are cut to six by removing index 6 twice, which drops what were indexes 6
        // and 7.
        if(impulses.size() == 8) {
            impulses.remove(6);
            impulses.remove(6);
        }
        
        // With six entries the ends are always recomputed from the starts, so an end edited by
        // hand is replaced.
        if (impulses.size() == 6) {
            int impulse1 = impulses.get(0);
            int impulse2 = impulses.get(2);
            int impulse3 = impulses.get(4);

            if (impulse1 >= 0) {
                impulses.set(1, this.getVariablePhaseTime(impulses.get(0)));
            } else {
                impulses.set(1, 0);
            }

            if (impulse2 > 0) {
                impulses.set(3, this.getVariablePhaseTime(impulses.get(2)));
            } else {
                impulses.set(3, 0);
            }
            
            if (impulse3 > 0) {
                impulses.set(5, this.getVariablePhaseTime(impulses.get(4)));
            } else {
                impulses.set(5, 0);
            }
            
            programGroup.impulses.clear();
            programGroup.impulses.addAll(impulses);
        }
        
        int number = 1;
        
        // Each pair draws one phase; a 0 start is drawn only for the first pair, matching the rule
        // above.
        for (int i = 0; i < impulses.size(); i += 2) {
            if (impulses.get(i) > 0 || (impulses.get(i) == 0 && i == 0)) {
                // Each phase is led by COLOR_RAI 12 before its start and COLOR_AR 3 before it: a
                // start of 20 gives COLOR_RAI 8–17, COLOR_AR 17–20 and COLOR_V from 20. A start
                // below 12 gives a negative time, which closeSegments wraps to the end of the
                // cycle.
                segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, impulses.get(i) - 12, RTZ32_Constants_Colors.COLOR_RAI));
                segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, impulses.get(i) - 3, RTZ32_Constants_Colors.COLOR_AR));
                segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, impulses.get(i), RTZ32_Constants_Colors.COLOR_V));

                // Holds whenever the lookup returns 0 or more; the end is then written again into
                // both the program group's list and the local list.
                if (getVariablePhaseTime(impulses.get(i)) >= 0) {
                    programGroup.impulses.set(i + 1, getVariablePhaseTime(impulses.get(i)));
                    
                    impulses.set(i + 1, getVariablePhaseTime(impulses.get(i)));
                    
                    // An end earlier than the COLOR_V start means the phase runs over the cycle
                    // end, so another COLOR_V is added from 0; a start of 70 with end 15 gives
                    // COLOR_V at 70 and again at 0.
                    if(impulses.get(i + 1) < segments.get(segments.size() - 1).startTime) {
                        segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, 0, RTZ32_Constants_Colors.COLOR_V));
                    }
                    
                }

                // The phase closes with COLOR_VI at its end and COLOR_R 3 later: end 50 gives
                // COLOR_VI 50–53 and COLOR_R from 53.
                segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, impulses.get(i + 1), RTZ32_Constants_Colors.COLOR_VI));
                segments.add(new RTZ32_Distribution_Group_Segment(number++, 0, impulses.get(i + 1) + 3, RTZ32_Constants_Colors.COLOR_R));
            }
        }
        this.closeSegments();
        
        // Entries are rebuilt from the final pair list and the even indexes, the starts, are
        // marked green; a list of fewer than five throws here and reevaluate replaces the bar with
        // the unknown one.
        this.impulsesExtended.clear();
        
        for (int i = 0; i < impulses.size(); i++) {
            impulsesExtended.add(new RTZ32_Distribution_Group_ImpulseExtended(i, this.impulses.get(i)));
        }

        this.impulsesExtended.get(0).background = green;
        impulsesExtended.get(2).background = green;
        impulsesExtended.get(4).background = green;
        
        // Type-20 and type-40 groups build their bars from type-30 groups, so they are rebuilt
        // after this one; any failure there is swallowed and this bar is kept.
        try {
            for(RTZ32_Configuration_Group group : this.configuration.groups) {
                if(group.type == 40 || group.type == 20) {
                    this.distribution.getGroup(group.number).reevaluate();
                }
            }
        } catch(Exception ex) { }
    }
    
    // Program-18 form of type 30: one COLOR_R segment from 0, closed at the cycle end.
    private void segments_type_30_plan18() throws Exception {
        segments.add(new RTZ32_Distribution_Group_Segment(1, 1, 0, RTZ32_Constants_Colors.COLOR_R));
        this.closeSegments();
    }

    // Two COLOR_V then COLOR_A-to-COLOR_R pairs drawn as a double layout. doble true limits the
    // start search to the first two impulses, and hiddens_type then records any expected change
    // that the bar does not show.
    private void segments_type_31() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        impulses.add(new ImpulseColor(3, 4, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(4, 5, this.impulses.get(3), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
        this.impulsesExtended.get(3).transition1 = this.yellowTimeSimple;
        
        this.revalidate(impulses);
        this.segments_type(impulses, true);
        
        this.hiddens_type(impulses);
    }

    // Two sets of three impulses: COLOR_V, the COLOR_A transition into COLOR_R, and COLOR_AI. The
    // transition entries are indexes 1 and 4, and the start search sees only the first three
    // impulses.
    private void segments_type_32() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        impulses.add(new ImpulseColor(3, 4, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_AI));
        impulses.add(new ImpulseColor(4, 5, this.impulses.get(3), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(5, 6, this.impulses.get(4), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        impulses.add(new ImpulseColor(6, 8, this.impulses.get(5), RTZ32_Constants_Colors.COLOR_AI));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
        this.impulsesExtended.get(4).transition1 = this.yellowTimeSimple;
        
        this.revalidate(impulses);
        this.segments_type(impulses, true);
        
        this.hiddens_type(impulses);
        this.hiddens = this.hiddens;
    }

    // Like type 31 with COLOR_AIVI in place of COLOR_V, drawn as a double layout with hidden
    // markers.
    private void segments_type_33() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_AIVI));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        impulses.add(new ImpulseColor(3, 4, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_AIVI));
        impulses.add(new ImpulseColor(4, 5, this.impulses.get(3), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
        this.impulsesExtended.get(3).transition1 = this.yellowTimeSimple;
        
        this.revalidate(impulses);
        this.segments_type(impulses, true);
        
        this.hiddens_type(impulses);
    }

    // Two COLOR_AI then COLOR_A-to-COLOR_R pairs drawn as a double layout with hidden markers;
    // reevaluate also uses it for type 9.
    private void segments_type_34() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_AI));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        impulses.add(new ImpulseColor(3, 3, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_AI));
        impulses.add(new ImpulseColor(4, 4, this.impulses.get(3), RTZ32_Constants_Colors.COLOR_A, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
        this.impulsesExtended.get(3).transition1 = this.yellowTimeSimple;
        
        this.revalidate(impulses);
        this.segments_type(impulses, true);
        
        this.hiddens_type(impulses);
    }
    
    // Mirrors a type-30 group: copies its bar and entries and puts the selector entry in front.
    // This relies on the type-30 group being up to date, which its own rebuild ensures by
    // reevaluating type-40 groups afterwards.
    private void segments_type_40() throws Exception {
        try {
            // The first raw impulse selects the type-30 group by its rank among type-30 groups: 2
            // picks the second one.
            RTZ32_Distribution_Group distribution_group_30 = this.distribution.getGroup(this.getGroupTypeOrder(30, this.impulses.get(0))); 
            this.segments.clear();
            for(int i = 0; i < distribution_group_30.segments.size(); i++) {
                // Each type-30 segment is cloned through Serialization and appended in the same
                // order.
                segments.add(Serialization.clone(distribution_group_30.segments.get(i)));
            }
            
            this.impulsesExtended.clear();
            for(int i = 0; i < distribution_group_30.impulsesExtended.size(); i++) {
                impulsesExtended.add(Serialization.clone(distribution_group_30.impulsesExtended.get(i)));
            }
            
            // The selector goes in front as entry 0 with a cyan background, and every copied entry
            // after it is locked.
            RTZ32_Distribution_Group_ImpulseExtended extended = new RTZ32_Distribution_Group_ImpulseExtended(0, this.impulses.get(0));
            extended.background = Color.cyan.getRGB();
            impulsesExtended.add(0, extended);
            
            for(int i = 1; i < impulsesExtended.size(); i++) {
                impulsesExtended.get(i).editable = false;
            }
        } catch (Exception ex) {
        
        }
    }

    // Two COLOR_V then COLOR_Vi-to-COLOR_R pairs drawn as a double layout with hidden markers.
    private void segments_type_41() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_Vi, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        impulses.add(new ImpulseColor(3, 4, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(4, 5, this.impulses.get(3), RTZ32_Constants_Colors.COLOR_Vi, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeSimple; 
        this.impulsesExtended.get(3).transition1 = this.yellowTimeSimple;
        
        this.revalidate(impulses);
        this.segments_type(impulses, true);
        
        this.hiddens_type(impulses);
        if(this.groupNumber == 9) {
            this.segments = this.segments;
            this.hiddens = this.hiddens;
        }
    }

    // Two COLOR_V steps, each followed by a double transition of COLOR_ViAI then COLOR_RAI into
    // COLOR_R. This is the only layout timed with yellowTimeDouble, stored as both transition
    // times on entries 1 and 3.
    private void segments_type_42() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_ViAI, RTZ32_Constants_Colors.COLOR_RAI, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeDouble, this.yellowTimeDouble));
        impulses.add(new ImpulseColor(3, 4, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(4, 5, this.impulses.get(3), RTZ32_Constants_Colors.COLOR_ViAI, RTZ32_Constants_Colors.COLOR_RAI, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeDouble, this.yellowTimeDouble));
        
        this.impulsesExtended.get(1).transition1 = this.yellowTimeDouble; 
        this.impulsesExtended.get(1).transition2 = this.yellowTimeDouble; 
        
        this.impulsesExtended.get(3).transition1 = this.yellowTimeDouble; 
        this.impulsesExtended.get(3).transition2 = this.yellowTimeDouble; 
        
        this.revalidate(impulses);
        this.segments_type(impulses, true);
        
        this.hiddens_type(impulses);
    }

    // Two sets of COLOR_V, COLOR_VI and a COLOR_Vi transition into COLOR_R, drawn as a double
    // layout; unlike the other double layouts it adds no hidden markers.
    private void segments_type_43() throws Exception {
        List<ImpulseColor> impulses = new ArrayList<>();
        impulses.add(new ImpulseColor(1, 1, this.impulses.get(0), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(2, 2, this.impulses.get(1), RTZ32_Constants_Colors.COLOR_VI));
        impulses.add(new ImpulseColor(3, 3, this.impulses.get(2), RTZ32_Constants_Colors.COLOR_Vi, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        impulses.add(new ImpulseColor(4, 5, this.impulses.get(3), RTZ32_Constants_Colors.COLOR_V));
        impulses.add(new ImpulseColor(5, 6, this.impulses.get(4), RTZ32_Constants_Colors.COLOR_VI));
        impulses.add(new ImpulseColor(6, 7, this.impulses.get(5), RTZ32_Constants_Colors.COLOR_Vi, RTZ32_Constants_Colors.COLOR_R, this.yellowTimeSimple));
        
        this.impulsesExtended.get(2).transition1 = this.yellowTimeSimple; 
        this.impulsesExtended.get(5).transition1 = this.yellowTimeSimple; 
        
        this.revalidate(impulses);
        this.segments_type(impulses, true);
    }

    // Fallback bar: one COLOR_UNKNOWN segment over the whole cycle and no hidden markers.
    private void segments_type_unknown() {
        try {
            segments.clear();
            this.hiddens.clear();
            segments.add(new RTZ32_Distribution_Group_Segment(1, 1, 0, this.cycle, RTZ32_Constants_Colors.COLOR_UNKNOWN));
        } catch (Exception ex) {
        
        }
    }

    // Walks the ring of steps through the cycle, appending segments as it goes. It starts at the
    // step whose color is on when the cycle wraps to 0, draws it from 0, then repeatedly moves to
    // the earliest step showing the wanted next color at or after the current time. For type 1
    // with impulses 10 and 50, it draws COLOR_R from 0, COLOR_V from 10, then COLOR_A 50–53 and
    // COLOR_R from 53, and stops when no COLOR_V follows.
    private void segments_type(List<ImpulseColor> impulses, boolean doble) throws Exception {
        if(this.program.number == 18) {
            this.segments_type_plan_18(impulses, doble);
            return;
        }
        
        // A time below 0 or above the program cycle throws before the try, so it escapes to
        // reevaluate and becomes the unknown bar.
        if (!isValid(impulses)) {
            throw new Exception();
        }
        // Steps already drawn; contains compares by identity because ImpulseColor does not
        // override equals. The start step is not added, so it is drawn twice: once from 0 in its
        // final color and once at its own time.
        List<ImpulseColor> used = new ArrayList<>();
        try {
            ImpulseColor currentImpulseColor = getStartImpulseColor2(impulses, doble);
            int currentTime = 0;
            while (currentImpulseColor != null) {
                currentTime = getAdjustedTime(currentTime);
                // No transition: the color starts at the current time.
                if (currentImpulseColor.transitionColor1 == 0 && currentImpulseColor.transitionColor2 == 0) {
                    segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentImpulseColor.color));
                } else if (currentImpulseColor.impulseTime > 0 && currentTime == 0) {
                    segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentImpulseColor.color));
                } else {
                    if (currentImpulseColor.transitionColor1 != 0 && currentImpulseColor.transitionColor2 == 0) {
                        // A transition that passes the cycle end is split: with cycle 90, current
                        // time 88 and transition 3, it is drawn 88–90 and again 0–1, and the final
                        // color gets a start of 91.
                        if (currentTime + currentImpulseColor.transitionTime1 > cycle) {
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, cycle, currentImpulseColor.transitionColor1));
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 1, 0, currentImpulseColor.transitionTime1 - (cycle - currentTime), currentImpulseColor.transitionColor1));
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 2, currentTime + currentImpulseColor.transitionTime1, currentImpulseColor.color));
                        } else {
                            // Transition fits: at 40 with 3 it covers 40–43 and the final color
                            // starts at 43.
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentTime + currentImpulseColor.transitionTime1, currentImpulseColor.transitionColor1));
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 1, currentTime + currentImpulseColor.transitionTime1, currentImpulseColor.color));
                        }
                    } else if (currentImpulseColor.transitionColor1 != 0 && currentImpulseColor.transitionColor2 != 0) {
                        // Two transitions back to back, not split at the cycle end: at 40 with 3
                        // and 3, transitionColor1 covers 40–43, transitionColor2 43–46, and the
                        // final color starts at 46.
                        segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentTime + currentImpulseColor.transitionTime1, currentImpulseColor.transitionColor1));
                        segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 1, currentTime + currentImpulseColor.transitionTime1, currentTime + currentImpulseColor.transitionTime1 + currentImpulseColor.transitionTime2, currentImpulseColor.transitionColor2));
                        segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 2, currentTime + currentImpulseColor.transitionTime1 + currentImpulseColor.transitionTime2, currentImpulseColor.color));
                    }
                }
                // Null ends the walk: no step shows the wanted color at or after the current time.
                currentImpulseColor = getNextImpulseColor(impulses, currentImpulseColor.nextColor, currentTime);
                if (currentImpulseColor != null) {
                    // Reaching a step twice means the ring loops; the bar is closed as it stands
                    // and the throw is swallowed below, so the partial bar is kept.
                    if (used.contains(currentImpulseColor)) {
                        closeSegments();
                        throw new Exception();
                    } else {
                        used.add(currentImpulseColor);
                        currentTime = currentImpulseColor.impulseTime;
                    }
                }
            }
            closeSegments();
        } catch (Exception ex) {
        
        }
    }
    
    // Same walk as segments_type with three differences. Only negative times are rejected, the
    // walk starts at getStartImpulseColor1's pick rather than at the end of the chain, and a
    // single transition that would pass the cycle end is dropped together with its final color
    // rather than split.
    private void segments_type_plan_18(List<ImpulseColor> impulses, boolean doble) throws Exception {
        if (!isValid_plan18(impulses)) {
            throw new Exception();
        }
        List<ImpulseColor> used = new ArrayList<>();
        try {
            ImpulseColor currentImpulseColor = getStartImpulseColor1(impulses, doble);
            int currentTime = 0;
            while (currentImpulseColor != null) {
                currentTime = getAdjustedTime(currentTime);
                if (currentImpulseColor.transitionColor1 == 0 && currentImpulseColor.transitionColor2 == 0) {
                    segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentImpulseColor.color));
                } else if (currentImpulseColor.impulseTime > 0 && currentTime == 0) {
                    segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentImpulseColor.color));
                } else {
                    if (currentImpulseColor.transitionColor1 != 0 && currentImpulseColor.transitionColor2 == 0) {
                        // With cycle 90, a step at 88 and a transition of 3 adds nothing, so the
                        // previous segment runs on to the next segment in the list or to the cycle
                        // end.
                        if (currentTime + currentImpulseColor.transitionTime1 <= cycle) {
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentTime + currentImpulseColor.transitionTime1, currentImpulseColor.transitionColor1));
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 1, currentTime + currentImpulseColor.transitionTime1, currentImpulseColor.color));
                        }
                    } else if (currentImpulseColor.transitionColor1 != 0 && currentImpulseColor.transitionColor2 != 0) {
                        segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentTime + currentImpulseColor.transitionTime1, currentImpulseColor.transitionColor1));
                        segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 1, currentTime + currentImpulseColor.transitionTime1, currentTime + currentImpulseColor.transitionTime1 + currentImpulseColor.transitionTime2, currentImpulseColor.transitionColor2));
                        segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 2, currentTime + currentImpulseColor.transitionTime1 + currentImpulseColor.transitionTime2, currentImpulseColor.color));
                    }
                }
                currentImpulseColor = getNextImpulseColor(impulses, currentImpulseColor.nextColor, currentTime);
                if (currentImpulseColor != null) {
                    if (used.contains(currentImpulseColor)) {
                        closeSegments();
                        throw new Exception();
                    } else {
                        used.add(currentImpulseColor);
                        currentTime = currentImpulseColor.impulseTime;
                    }
                }
            }
            closeSegments();
        } catch (Exception ex) {
        
        }
    }
    
    // Takes the same steps as segments_type, including the program-18 branch, the range check and
    // the split of a transition at the cycle end.
    private void segments_type_bkp(List<ImpulseColor> impulses, boolean doble) throws Exception {
        if(this.program.number == 18) {
            this.segments_type_plan_18(impulses, doble);
            return;
        }
        
        if (!isValid(impulses)) {
            throw new Exception();
        }
        List<ImpulseColor> used = new ArrayList<>();
        try {
            ImpulseColor currentImpulseColor = getStartImpulseColor2(impulses, doble);
            int currentTime = 0;
            while (currentImpulseColor != null) {
                currentTime = getAdjustedTime(currentTime);
                if (currentImpulseColor.transitionColor1 == 0 && currentImpulseColor.transitionColor2 == 0) {
                    segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentImpulseColor.color));
                } else if (currentImpulseColor.impulseTime > 0 && currentTime == 0) {
                    segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentImpulseColor.color));
                } else {
                    if (currentImpulseColor.transitionColor1 != 0 && currentImpulseColor.transitionColor2 == 0) {
                        if (currentTime + currentImpulseColor.transitionTime1 > cycle) {
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, cycle, currentImpulseColor.transitionColor1));
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 1, 0, currentImpulseColor.transitionTime1 - (cycle - currentTime), currentImpulseColor.transitionColor1));
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 2, currentTime + currentImpulseColor.transitionTime1, currentImpulseColor.color));
                        } else {
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentTime + currentImpulseColor.transitionTime1, currentImpulseColor.transitionColor1));
                            segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 1, currentTime + currentImpulseColor.transitionTime1, currentImpulseColor.color));
                        }
                    } else if (currentImpulseColor.transitionColor1 != 0 && currentImpulseColor.transitionColor2 != 0) {
                        segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder, currentTime, currentTime + currentImpulseColor.transitionTime1, currentImpulseColor.transitionColor1));
                        segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 1, currentTime + currentImpulseColor.transitionTime1, currentTime + currentImpulseColor.transitionTime1 + currentImpulseColor.transitionTime2, currentImpulseColor.transitionColor2));
                        segments.add(new RTZ32_Distribution_Group_Segment(currentImpulseColor.impulseOrder, currentImpulseColor.colorOrder + 2, currentTime + currentImpulseColor.transitionTime1 + currentImpulseColor.transitionTime2, currentImpulseColor.color));
                    }
                }
                currentImpulseColor = getNextImpulseColor(impulses, currentImpulseColor.nextColor, currentTime);
                if (currentImpulseColor != null) {
                    if (used.contains(currentImpulseColor)) {
                        closeSegments();
                        throw new Exception();
                    } else {
                        used.add(currentImpulseColor);
                        currentTime = currentImpulseColor.impulseTime;
                    }
                }
            }
            closeSegments();
        } catch (Exception ex) {
        
        }
    }

    // True only when every impulse time lies in 0..program.cycle. The size test also returns true,
    // so list length never changes the result and an empty list passes.
    private boolean isValid(List<ImpulseColor> impulses) {
        for (ImpulseColor impulse : impulses) {
            if (impulse.impulseTime < 0) {
                return false;
            }
            if (impulse.impulseTime > this.program.cycle) {
                return false;
            }
        }
        if (impulses.size() <= 1) {
            return true;
        }
        return true;
    }
    
    // Only negative times are rejected here, so times past the cycle pass.
    private boolean isValid_plan18(List<ImpulseColor> impulses) {
        for (ImpulseColor impulse : impulses) {
            if (impulse.impulseTime < 0) {
                return false;
            }
        }
        if (impulses.size() <= 1) {
            return true;
        }
        return true;
    }

    // Closes this group's own single bar.
    private void closeSegments() {
        this.closeSegments(this.segments);
    } 
    
    // Finishes a bar in three passes. It adds a wrapped copy for each negative start, gives every
    // open segment an end, and then drops empty segments and clamps starts to 0. A segment counts
    // as open when its endTime is 0.
    private void closeSegments(List<RTZ32_Distribution_Group_Segment> segments) {
        int total = segments.size();
        
        //Reparamos
        for(int i = 0; i < total; i++) {
            // A segment from -12 with cycle 90 gets an open copy from 78. Only the original
            // entries are scanned, so copies added here are not wrapped again.
            if(segments.get(i).startTime < 0) {
                RTZ32_Distribution_Group_Segment segment = new RTZ32_Distribution_Group_Segment();
                segment.impulseOrder = segments.size();
                segment.colorOrder = segments.size();
                segment.startTime = this.program.cycle + segments.get(i).startTime;
                segment.endTime = 0;
                segment.color = segments.get(i).color;
                segments.add(segment);
            }
        }
        
        // End times follow list order, not time order. Because wrapped copies are appended last,
        // the segment that was last before them now ends where the first copy starts, for example
        // at 78.
        for(int i = 0; i < segments.size(); i++) {        
            if (segments.get(i).endTime == 0) {
                if (i < segments.size() - 1) {
                    segments.get(i).endTime = segments.get(i + 1).startTime;
                } else {
                    // Type-30 rule: if the first segment ends after the last one starts, the last
                    // takes that end, so a first segment 0–58 and a last one from 18 give 18–58;
                    // otherwise the last runs to the cycle end.
                    if(this.group.getType() == 30 && segments.get(0).endTime > segments.get(i).startTime) {
                        segments.get(i).endTime = segments.get(0).endTime;
                    } else {
                        segments.get(i).endTime = this.cycle;
                    }
                }
            }
        }
        
        // Drops segments lying wholly at or before 0 and segments whose getDuration() is 0.
        // Removal happens after the scan so the indexes stay valid during it.
        List<RTZ32_Distribution_Group_Segment> remove = new ArrayList<>();
        for(int i = 0; i < segments.size(); i++) {
            if(segments.get(i).startTime <= 0 && segments.get(i).endTime <= 0) {
                remove.add(segments.get(i));
            } else if(segments.get(i).getDuration() == 0) {
                remove.add(segments.get(i));
            } else if(segments.get(i).startTime < 0) {
                // A segment starting before 0 but ending after it is clamped: -5 to 10 becomes 0
                // to 10, and its wrapped copy from the first pass covers the end of the cycle.
                segments.get(i).startTime = 0;
            }
        }
        segments.removeAll(remove);
    }

    // For each step, works out when its transitions and final color should begin, and adds a
    // marker for each of those changes that has no segment of that color starting at exactly that
    // time. It then adds a marker at 0 when the first color carries over from the end of the
    // cycle, and merges markers that share a time.
    private void hiddens_type(List<ImpulseColor> impulses) {
        for (int i = 0; i < impulses.size(); i++) {
            ImpulseColor impulse = impulses.get(i);

            int timeTransition1 = -1;

            int timeTransition2 = -1;

            int timeColor = -1;

            int transitions = 0; //No
            //Si existe transitionColor1 && transitionColor2 == 0 entonces transitions = 1
            //Si existe transitionColor1 && transitionColor2 != 0 entonces transitions = 2

            if (impulse.transitionColor1 == 0 && impulse.transitionColor2 == 0) {
                timeColor = impulse.impulseTime;
            } else if (impulse.transitionColor1 != 0 && impulse.transitionColor2 == 0) {
                timeTransition1 = impulse.impulseTime;
                timeColor = impulse.impulseTime + impulse.transitionTime1;
                transitions = 1;
            } else if (impulse.transitionColor1 != 0 && impulse.transitionColor2 != 0) {
                timeTransition1 = impulse.impulseTime;
                timeTransition2 = impulse.impulseTime + impulse.transitionTime1;

                timeColor = impulse.impulseTime + impulse.transitionTime1 + impulse.transitionTime2;
                transitions = 2;
            }

            // A change is marked only if no segment starts at that exact time with that color.
            if (timeTransition1 >= 0 && !existsSegment(timeTransition1, impulse.transitionColor1)) {
                String colorOrder = "" + impulse.colorOrder;
                String colorName = RTZ32_Constants_Colors.getColorName(impulse.transitionColor1).replace("mnemonic-color-", "");
                hiddens.add(new RTZ32_Distribution_Group_Hidden(timeTransition1, colorOrder, colorName));
            }

            if (timeTransition2 >= 0 && !existsSegment(timeTransition2, impulse.transitionColor2)) {
                String colorOrder = "" + (impulse.colorOrder + 1);
                String colorName = RTZ32_Constants_Colors.getColorName(impulse.transitionColor2).replace("mnemonic-color-", "");
                hiddens.add(new RTZ32_Distribution_Group_Hidden(timeTransition2, colorOrder, colorName));
            }

            // A final color due at 0 is checked at 1 instead, so a change at the very start is
            // marked unless a segment of that color starts at 1.
            if (!existsSegment(timeColor == 0 ? timeColor + 1 : timeColor, impulse.color)) {
                // The final color's order comes after its transitions: colorOrder plus 0, 1 or 2.
                String colorOrder = "" + (impulse.colorOrder + (transitions));
                String colorName = RTZ32_Constants_Colors.getColorName(impulse.color).replace("mnemonic-color-", "");
                hiddens.add(new RTZ32_Distribution_Group_Hidden(timeColor, colorOrder, colorName));
            }
        }

        // When the bar opens with impulse 1 and ends in the same color from another impulse, the
        // color at 0 carries over from the cycle end, so a marker at 0 is added. An empty bar
        // throws here and ends in the unknown bar.
        if (segments.get(0).impulseOrder == 1 && segments.get(segments.size() - 1).color == segments.get(0).color
                && segments.get(segments.size() - 1).impulseOrder != segments.get(0).impulseOrder) {
            String colorOrder = "" + segments.get(0).colorOrder;
            String colorName = "" + RTZ32_Constants_Colors.getColorName(segments.get(0).color).replace("mnemonic-color-", "");
            hiddens.add(new RTZ32_Distribution_Group_Hidden(0, colorOrder, colorName));
        }

        List<RTZ32_Distribution_Group_Hidden> remove = new ArrayList<>();
        // Only neighbors in list order merge, and into the later one: three markers at 10 with
        // orders 2, 3 and 4 leave a single marker with order "2,3,4" and the three names joined
        // the same way.
        for (int i = 0; i < (hiddens.size() - 1); i++) {
            if (hiddens.get(i).time == hiddens.get(i + 1).time) {
                hiddens.get(i + 1).colorOrder = hiddens.get(i).colorOrder + "," + hiddens.get(i + 1).colorOrder;
                hiddens.get(i + 1).colorName = hiddens.get(i).colorName + "," + hiddens.get(i + 1).colorName;
                remove.add(hiddens.get(i));
            }
        }
        hiddens.removeAll(remove);
    }

    // One step of a layout: at impulseTime the group shows transitionColor1 for transitionTime1,
    // then transitionColor2 for transitionTime2 if set, then settles on color. A transition color
    // of 0 means that transition is absent, and nextColor, filled by revalidate, is the color the
    // following step must show.
    private class ImpulseColor {

        /**
         * 1-based impulse number, copied into every segment this step produces.
         */
        public int impulseOrder = 0;

        /**
         * Order of the first color this step produces; its transitions and final color take this
         * value and the next one or two.
         */
        public int colorOrder = 0;

        /**
         * Cycle time at which the step begins, taken from the raw impulse list.
         */
        public int impulseTime = 0;

        /**
         * Final color after any transitions; getNextImpulseColor matches on this field only, never
         * on the transition colors.
         */
        public int color = 0;

        public int transitionColor1 = 0;

        public int transitionTime1 = 0;

        public int transitionColor2 = 0;

        public int transitionTime2 = 0;

        /**
         * Color of the step that follows in the ring; set by revalidate before any walk.
         */
        public int nextColor = 0;

        /**
         * Plain form: no transition, so the color starts directly at impulseTime.
         */
        public ImpulseColor(int impulseOrder, int colorOrder, int impulseTime, int color) {
            super();
            this.impulseOrder = impulseOrder;
            this.colorOrder = colorOrder;
            this.impulseTime = impulseTime;
            this.color = color;
        }

        /**
         * Single-transition form; the argument order puts the transition color before the final
         * color and the transition time last.
         */
        public ImpulseColor(int impulseOrder, int colorOrder, int impulseTime, int transitionColor1, int color, int transitionTime1) {
            super();
            this.impulseOrder = impulseOrder;
            this.colorOrder = colorOrder;
            this.impulseTime = impulseTime;
            this.transitionColor1 = transitionColor1;
            this.color = color;
            this.transitionTime1 = transitionTime1;
        }

        /**
         * Double-transition form; both transition colors come before the final color, and both
         * times come last.
         */
        public ImpulseColor(int impulseOrder, int colorOrder, int impulseTime, int transitionColor1, int transitionColor2, int color, int transitionTime1, int transitionTime2) {
            super();
            this.impulseOrder = impulseOrder;
            this.colorOrder = colorOrder;
            this.impulseTime = impulseTime;
            this.transitionColor1 = transitionColor1;
            this.transitionColor2 = transitionColor2;
            this.color = color;
            this.transitionTime1 = transitionTime1;
            this.transitionTime2 = transitionTime2;
        }
    }

    // Links each step to the color of the next one in list order and the last step to the first,
    // forming a ring. For type 1, the COLOR_V step gets COLOR_R, which is the second step's final
    // color and not its transition, and the second step gets COLOR_V.
    private void revalidate(List<ImpulseColor> impulses) {
        for (int i = 0; i < impulses.size(); i++) {
            boolean isLastElement = i == (impulses.size() - 1);
            if (isLastElement) {
                impulses.get(i).nextColor = impulses.get(0).color;
            } else {
                impulses.get(i).nextColor = impulses.get(i + 1).color;
            }
        }
    }

    // Picks a first step: the first run of zero-time steps wins, and failing that the latest step
    // does. Returns null for an empty list.
    private ImpulseColor getStartImpulseColor1(List<ImpulseColor> impulses, boolean doble) {
        ImpulseColor result = null;

        int lastImpulse = impulses.size();

        // For double layouts only the first half is searched, so six steps are searched at indexes
        // 0 to 2.
        if (doble) {
            lastImpulse = lastImpulse / 2;
        }

        for (int i = 0; i < lastImpulse; i++) {
            ImpulseColor current = impulses.get(i);

            // A zero time wins at once: the last of the run of zero-time steps starting here is
            // returned, so times 0, 0, 30 return the second step.
            if (current.impulseTime == 0) {
                boolean lastImpulseZero = true;
                for (int j = i + 1; j < lastImpulse; j++) {
                    if (impulses.get(j).impulseTime != 0) {
                        lastImpulseZero = false;
                        break;
                    } else {
                        current = impulses.get(j);
                    }
                }

                if (lastImpulseZero) {
                    return current;
                } else {
                    return current;
                }
            } else {
                // Without zeros the latest step wins, with ties going to the later one in the
                // list: times 20 and 60 return the step at 60.
                if (result == null) {
                    result = current;
                } else if (current.impulseTime >= result.impulseTime) {
                    result = current;
                }
            }
        }

        return result;
    }

    // Finds the step whose color is on when the cycle wraps to 0. For type 1 with times 10 and 50,
    // it goes from the step at 50 to COLOR_V at 10, then to COLOR_R at 50, and finds no COLOR_V
    // after 50, so the step at 50 is returned.
    private ImpulseColor getStartImpulseColor2(List<ImpulseColor> impulses, boolean doble) {
        ImpulseColor result = null;

        //Compruebo si tiene bucle infinito
        List<ImpulseColor> used = new ArrayList<>();
        try {
            ImpulseColor currentImpulseColor = getStartImpulseColor1(impulses, doble);

            int currentTime = 0;
            while (currentImpulseColor != null) {
                // Follows the ring by nextColor with times that never decrease, starting from 0;
                // the last step reached before the chain runs out is the result.
                currentImpulseColor = getNextImpulseColor(impulses, currentImpulseColor.nextColor, currentTime);
                if (currentImpulseColor != null) {
                    if (used.contains(currentImpulseColor)) {
                        // A repeat means the ring loops; the throw is swallowed and the last step
                        // found before it is returned.
                        throw new Exception();
                    } else {
                        used.add(currentImpulseColor);
                        currentTime = currentImpulseColor.impulseTime;

                        result = currentImpulseColor;
                    }
                }
            }
        } catch (Exception ex) {
        
        }

        // Null when the first lookup finds no step.
        return result;
    }

    // Earliest step showing currentColor at or after currentTime; equal times go to the first in
    // the list, and null means none.
    private ImpulseColor getNextImpulseColor(List<ImpulseColor> impulses, int currentColor, int currentTime) {
        ImpulseColor result = null;
        try {
            for (ImpulseColor current : impulses) {
                if (current.color == currentColor && current.impulseTime >= currentTime) {
                    if (result == null) {
                        result = current;
                    } else if (current.impulseTime < result.impulseTime) {
                        result = current;
                    }
                }
            }
        } catch (Exception ex) {
        
        }

        return result;
    }

    // Returns the time as given, so the walks use the raw impulse times.
    private int getAdjustedTime(int time) {
        return time;
    }

    // True when a segment of the given color starts exactly at the given time; a segment that only
    // covers that time does not count.
    private boolean existsSegment(int time, int color) {
        try {
            for (RTZ32_Distribution_Group_Segment segment : segments) {
                if (segment.startTime == time) {
                    if (segment.color == color) {
                        return true;
                    }
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    // Returns the end of the variable phase in which a start time falls, wrapping to the next
    // cycle when needed. With phase ends 15, 50 and 80, time 20 gives 50 and time 85 gives 15,
    // provided the phase ending at 15 is not empty.
    @JsonIgnore
    public int getVariablePhaseTime(int time) {
        try {
            RTZ32_Configuration_Program_VariablePhase first = null;

            List<RTZ32_Configuration_Program_VariablePhase> variablePhasesList
                    = Stream.of(
                            program.variablePhases)
                            .filter(x -> Objects.nonNull(x))
                            .sorted(Comparator.comparingInt(val -> val.endTime))
                            .collect(Collectors.toList());

            // Phases are taken in ascending end order, so first is the earliest-ending non-empty
            // phase.
            for (RTZ32_Configuration_Program_VariablePhase phase : variablePhasesList) {
                if (first == null) {
                    if (!phase.isEmpty()) {
                        first = phase;
                    }
                }
                // The first phase in end order that ends after time is used, whether or not it is
                // empty.
                if (time < phase.endTime) {
                    return phase.endTime;
                }
            }

            // No phase ends after time: wrap to the earliest non-empty phase's end, or give 0 when
            // every phase is empty or there are none.
            if (first != null) {
                return first.endTime;
            } else {
                return 0;
            }
        } catch (Exception ex) {
            // Any exception, such as a missing phase array, gives 0.
            return 0;
        }
    }

    // Returns the number of the order-th configured group of the given type, counting from 1 in
    // configuration order. With type-30 groups numbered 4 and 7, order 2 returns 7.
    @JsonIgnore
    public int getGroupTypeOrder(int type, int order) {
        int current = 0;
        try {
            for (RTZ32_Configuration_Group group : configuration.groups) {
                if (group.getType() == type) {
                    current++;
                    if (current == order) {
                        return group.number;
                    }
                }
            }

            // 0 when fewer groups of that type exist; an exception during the scan also gives 0.
            return 0;
        } catch (Exception ex) {
            return 0;
        }
    }
}
