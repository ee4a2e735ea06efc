/*
 * Holds a program's trolley settings: eight first-time entries, one second-time block, and fixed
 * slot arrays of three retractables and four each of cancellations, master and slave correlations,
 * and saturations. initialise fills every slot except times2 with new objects. The get...Empty
 * methods hand out the first free slot, creating one where a slot is null. clear empties one entry
 * and calls reorder to push empty entries behind used ones, while the clear... methods zero a
 * whole array in place. The owning program calls redistributeTimes with its own arguments, so
 * trolley times shift along with the rest of the program.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@JsonPropertyOrder({
    "Times 1",
    "Times 2",
    "Rectractables",
    "Cancellations",
    "Correlations master",
    "Correlations slave",
    "Saturations"})

public class RTZ32_Configuration_Program_Trolley {
    
    @JsonProperty("Times 1") public RTZ32_Configuration_Program_Trolley_Times1[] times1 = new RTZ32_Configuration_Program_Trolley_Times1[8];
    @JsonProperty("Times 2") public RTZ32_Configuration_Program_Trolley_Times2 times2 = null;
    // Serialised under the key spelled "Rectractables", so JSON read or written elsewhere must use
    // that exact spelling.
    @JsonProperty("Rectractables") public RTZ32_Configuration_Program_Trolley_Retractable[] retractables = new RTZ32_Configuration_Program_Trolley_Retractable[3];
    @JsonProperty("Cancellations") public RTZ32_Configuration_Program_Trolley_Cancellation[] cancellations = new RTZ32_Configuration_Program_Trolley_Cancellation[4];
    @JsonProperty("Correlations master") public RTZ32_Configuration_Program_Trolley_Correlation_Master[] correlationsMaster = new RTZ32_Configuration_Program_Trolley_Correlation_Master[4];
    @JsonProperty("Correlations slave") public RTZ32_Configuration_Program_Trolley_Correlation_Slave[] correlationsSlave = new RTZ32_Configuration_Program_Trolley_Correlation_Slave[4];
    @JsonProperty("Saturations") public RTZ32_Configuration_Program_Trolley_Saturation[] saturations = new RTZ32_Configuration_Program_Trolley_Saturation[4];
    
    public RTZ32_Configuration_Program_Trolley(){
        
    }
    
    @JsonIgnore
    public void initialise(){
        // Replaces every slot in each array with a new object, discarding existing entries, and
        // leaves times2 null. The clear... methods assume this has run, because they do not check
        // for null slots.
        for(int i = 0; i < this.times1.length; i++){
            this.times1[i] = new RTZ32_Configuration_Program_Trolley_Times1();
        }
        for(int i = 0; i < this.retractables.length; i++){
            this.retractables[i] = new RTZ32_Configuration_Program_Trolley_Retractable();
        }
        for(int i = 0; i < this.cancellations.length; i++){
            this.cancellations[i] = new RTZ32_Configuration_Program_Trolley_Cancellation();
        }
        for(int i = 0; i < this.times1.length; i++){
            this.times1[i] = new RTZ32_Configuration_Program_Trolley_Times1();
        }
        for(int i = 0; i < this.correlationsMaster.length; i++){
            this.correlationsMaster[i] = new RTZ32_Configuration_Program_Trolley_Correlation_Master();
        }
        for(int i = 0; i < this.correlationsSlave.length; i++){
            this.correlationsSlave[i] = new RTZ32_Configuration_Program_Trolley_Correlation_Slave();
        }
        for(int i = 0; i < this.saturations.length; i++){
            this.saturations[i] = new RTZ32_Configuration_Program_Trolley_Saturation();
        }
    }
    
    @JsonIgnore
    public RTZ32_Configuration_Program_Trolley_Retractable getRetractableEmpty(){
        try{
            // Scans in slot order, storing a new object in any null slot it reaches, and returns
            // the first entry whose isEmpty is true. Slots after the returned one are not touched.
            // Null means all three slots are in use.
            for(int i = 0; i < this.retractables.length; i++){
                if(this.retractables[i] == null){
                    this.retractables[i] = new RTZ32_Configuration_Program_Trolley_Retractable();
                }
                RTZ32_Configuration_Program_Trolley_Retractable output = this.retractables[i];
                if(output.isEmpty()){
                    return output;
                }
            }
            return null;
        }catch(Exception e){
            return null;
        }
    }
    
    @JsonIgnore
    public RTZ32_Configuration_Program_Trolley_Cancellation getCancellationEmpty(){
        try{
            // Same scan as getRetractableEmpty, over the four cancellation slots.
            for(int i = 0; i < this.cancellations.length; i++){
                if(this.cancellations[i] == null){
                    this.cancellations[i] = new RTZ32_Configuration_Program_Trolley_Cancellation();
                }
                RTZ32_Configuration_Program_Trolley_Cancellation output = this.cancellations[i];
                if(output.isEmpty()){
                    return output;
                }
            }
            return null;
        }catch(Exception e){
            return null;
        }
    }
    
    @JsonIgnore
    public RTZ32_Configuration_Program_Trolley_Correlation_Master getCorrelationMasterEmpty(){
        try{
            // Same scan. A newly created master correlation has time 0 and no description, so a
            // null slot is filled and returned at once.
            for(int i = 0; i < this.correlationsMaster.length; i++){
                if(this.correlationsMaster[i] == null){
                    this.correlationsMaster[i] = new RTZ32_Configuration_Program_Trolley_Correlation_Master();
                }
                RTZ32_Configuration_Program_Trolley_Correlation_Master output = this.correlationsMaster[i];
                if(output.isEmpty()){
                    return output;
                }
            }
            return null;
        }catch(Exception e){
            return null;
        }
    }
    
    @JsonIgnore
    public RTZ32_Configuration_Program_Trolley_Correlation_Slave getCorrelationSlaveEmpty(){
        try{
            // Same scan, but a slave counts as free whenever its timeout is 0, even if time or
            // description is set.
            for(int i = 0; i < this.correlationsSlave.length; i++){
                if(this.correlationsSlave[i] == null){
                    this.correlationsSlave[i] = new RTZ32_Configuration_Program_Trolley_Correlation_Slave();
                }
                RTZ32_Configuration_Program_Trolley_Correlation_Slave output = this.correlationsSlave[i];
                if(output.isEmpty()){
                    return output;
                }
            }
            return null;
        }catch(Exception e){
            return null;
        }
    }
    
    @JsonIgnore
    public RTZ32_Configuration_Program_Trolley_Saturation getSaturationEmpty(){
        try{
            // Same scan, over the four saturation slots.
            for(int i = 0; i < this.saturations.length; i++){
                if(this.saturations[i] == null){
                    this.saturations[i] = new RTZ32_Configuration_Program_Trolley_Saturation();
                }
                RTZ32_Configuration_Program_Trolley_Saturation output = this.saturations[i];
                if(output.isEmpty()){
                    return output;
                }
            }
            return null;
        }catch(Exception e){
            return null;
        }
    }
    
    @JsonIgnore
    public void clear(Object object){
        // Zeroes the given entry's fields so it reads as empty, then reorders its array. The entry
        // moves behind the used ones only if it is one of that array's own instances. Objects of
        // other types are ignored, and any exception is swallowed.
        try{
            if(object instanceof RTZ32_Configuration_Program_Trolley_Retractable){
                RTZ32_Configuration_Program_Trolley_Retractable retractable = (RTZ32_Configuration_Program_Trolley_Retractable) object;
                retractable.startTime = 0;
                retractable.endTime = 0;
                reorder(this.retractables);
            }else if(object instanceof RTZ32_Configuration_Program_Trolley_Cancellation){
                RTZ32_Configuration_Program_Trolley_Cancellation cancellation = (RTZ32_Configuration_Program_Trolley_Cancellation) object;
                cancellation.time = 0;
                cancellation.timeout = 0;
                reorder(this.cancellations);
            }else if(object instanceof RTZ32_Configuration_Program_Trolley_Correlation_Master){
                RTZ32_Configuration_Program_Trolley_Correlation_Master master = (RTZ32_Configuration_Program_Trolley_Correlation_Master) object;
                master.time = 0;
                master.description = null;
                reorder(this.correlationsMaster);
            }else if(object instanceof RTZ32_Configuration_Program_Trolley_Correlation_Slave){
                // Clears time and description as well as timeout, although only timeout decides
                // whether a slave is empty.
                RTZ32_Configuration_Program_Trolley_Correlation_Slave slave = (RTZ32_Configuration_Program_Trolley_Correlation_Slave) object;
                slave.time = 0;
                slave.timeout = 0;
                slave.description = null;
                reorder(this.correlationsSlave);
            }else if(object instanceof RTZ32_Configuration_Program_Trolley_Saturation){
                RTZ32_Configuration_Program_Trolley_Saturation saturation = (RTZ32_Configuration_Program_Trolley_Saturation) object;
                saturation.startTime = 0;
                saturation.endTime = 0;
                reorder(this.saturations);
            }
        }catch(Exception e){

        }
    }
    
    @JsonIgnore
    public void clearRetractables(){
        // Zeroes start and end of every retractable in place without reordering; all slots must be
        // non-null, as after initialise.
        for(int i = 0; i < this.retractables.length; i++){
            this.retractables[i].startTime = 0;
            this.retractables[i].endTime = 0;
        }
    }
    
    @JsonIgnore
    public void clearCancellations(){
        // Zeroes time and timeout of every cancellation in place, with no reorder; slots must be
        // non-null.
        for(int i = 0; i < this.cancellations.length; i++){
            this.cancellations[i].time = 0;
            this.cancellations[i].timeout = 0;
        }
    }
    
    @JsonIgnore
    public void clearCorrelationsMaster(){
        // Resets time and description of every master correlation in place, which makes each one
        // empty; slots must be non-null.
        for(int i = 0; i < this.correlationsMaster.length; i++){
            this.correlationsMaster[i].time = 0;
            this.correlationsMaster[i].description = null;
        }
    }
    
    @JsonIgnore
    public void clearCorrelationsSlave(){
        // Resets time, timeout and description of every slave correlation in place; slots must be
        // non-null.
        for(int i = 0; i < this.correlationsSlave.length; i++){
            this.correlationsSlave[i].time = 0;
            this.correlationsSlave[i].timeout = 0;
            this.correlationsSlave[i].description = null;
        }
    }
    
    @JsonIgnore
    public void clearSaturations(){
        // Zeroes start and end of every saturation in place, with no reorder; slots must be
        // non-null.
        for(int i = 0; i < this.saturations.length; i++){
            this.saturations[i].startTime = 0;
            this.saturations[i].endTime = 0;
        }
    }
    
    // Moves the empty entries (by their isEmpty method) to the end of the array
    @JsonIgnore
    public void reorder(Object[] array){
        // Calls each element's public no-argument isEmpty by reflection, so every element type
        // needs one. Empty entries are appended after the non-empty ones, both in their original
        // relative order: [A, empty1, B, empty2] becomes [A, B, empty1, empty2]. A null slot or
        // missing method throws before any write, so the catch leaves the array unchanged.
        try{
            List<Object> list = new ArrayList<>(Arrays.asList(array));
            List<Object> remove = new ArrayList<>();
            for(Object element: list){
                Method method = element.getClass().getMethod("isEmpty");
                if((Boolean) method.invoke(element)){
                    remove.add(element);
                }
            }
            list.removeAll(remove);
            list.addAll(remove);
            for(int i = 0; i < list.size(); i++){
                array[i] = list.get(i);
            }
        }catch(Exception e){

        }
    }
    
    @JsonIgnore
    public void redistributeTimes(int time1, int time2){
        // Uses the same rule as the program's redistributeTimes: entries at or after min(time1,
        // time2) move by time2 - time1. Null slots are skipped. Retractables and saturations shift
        // both ends, while cancellations and correlations shift only time, so timeouts, times1 and
        // times2 stay as they are. Example: time1 30, time2 40 moves a cancellation at 35 to 45
        // and leaves one at 12.
        int differenceTime = time2-time1;
        int referenceTime = time1;
        if(time2 < time1){
            referenceTime = time2;
        }
        for(RTZ32_Configuration_Program_Trolley_Retractable retractable: this.retractables){
            if(retractable == null) continue;
            if(retractable.startTime >= referenceTime){
                retractable.startTime = retractable.startTime + differenceTime;
            }
            if(retractable.endTime >= referenceTime){
                retractable.endTime = retractable.endTime + differenceTime;
            }
        }
        for(RTZ32_Configuration_Program_Trolley_Cancellation cancellation: this.cancellations){
            if(cancellation != null){
                if(cancellation.time >= referenceTime){
                    cancellation.time = cancellation.time + differenceTime;
                }
            }
        }
        for(RTZ32_Configuration_Program_Trolley_Correlation_Master correlation: this.correlationsMaster){
            if(correlation != null){
                if(correlation.time >= referenceTime){
                    correlation.time = correlation.time + differenceTime;
                }
            }
        }
        for(RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation: this.correlationsSlave){
            if(correlation != null){
                if(correlation.time >= referenceTime){
                    correlation.time = correlation.time + differenceTime;
                }
            }
        }
        for(RTZ32_Configuration_Program_Trolley_Saturation saturation: this.saturations){
            if(saturation != null){
                if(saturation.startTime >= referenceTime){
                    saturation.startTime = saturation.startTime + differenceTime;
                }
                if(saturation.endTime >= referenceTime){
                    saturation.endTime = saturation.endTime + differenceTime;
                }
            }
        }
    }
    
}
