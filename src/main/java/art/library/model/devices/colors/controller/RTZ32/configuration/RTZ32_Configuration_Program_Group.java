package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Impulses of one group in one program (tables 11 to 28): the cycle times at which the group
 * changes color, as many as its type needs.
 */
@JsonPropertyOrder({
    "Group",
    "Impulses"})

public class RTZ32_Configuration_Program_Group {

    @JsonProperty("Group") public int group = 0;
    @JsonProperty("Impulses") public List<Integer> impulses = new ArrayList<Integer>();

    public RTZ32_Configuration_Program_Group(){

    }

    // Empty when every impulse is 0, as the padding of table 11 to 28 leaves it
    @JsonIgnore
    public boolean isEmpty(){
        for(Integer impulse: this.impulses){
            // A null impulse counts as 0. The null check must come first, because comparing a null
            // Integer with 0 unboxes it and throws.
            if(impulse != null && impulse != 0){
                return false;
            }
        }
        // A group with no impulses at all also counts as empty.
        return true;
    }

    // Every impulse back to 0, keeping how many the group type needs
    @JsonIgnore
    public void clearImpulses(){
        for(int i = 0; i < this.impulses.size(); i++){
            this.impulses.set(i, 0);
        }
    }

    @JsonIgnore
    public void clear(){
        // This removes the impulses rather than zeroing them, so the list no longer matches the
        // group type until setType runs.
        this.impulses.clear();
    }

    // As many impulses as the type needs: extra ones are dropped, missing ones added as 0
    @JsonIgnore
    public void setType(int type){
        int total = RTZ32_Configuration_Group.getNumberImpulses(type);
        // Trimming from the end keeps the values of the first impulses.
        while(this.impulses.size() > total){
            this.impulses.remove(this.impulses.size() - 1);
        }
        while(this.impulses.size() < total){
            this.impulses.add(0);
        }
    }

    // The impulses of type 1, the type a group gets by default
    @JsonIgnore
    public void factoryDefault(){
        // Clearing first makes setType fill every slot with 0 instead of keeping old values.
        this.impulses.clear();
        this.setType(1);
    }

    // Moves the impulses at or after the earlier of the two times by time2 - time1, as the program does
    // with its variable phases
    @JsonIgnore
    public void redistributeTimes(int time1, int time2){
        int differenceTime = time2-time1;
        int referenceTime = time1;
        if(time2 < time1){
            referenceTime = time2;
        }
        // Growing from 10 to 15 moves every impulse at 10 or later by +5, so 20 becomes 25.
        // Shrinking from 15 to 10 moves every impulse at 10 or later by -5, so 20 becomes 15.
        for(int i = 0; i < this.impulses.size(); i++){
            if(this.impulses.get(i) >= referenceTime){
                this.impulses.set(i, this.impulses.get(i) + differenceTime);
            }
        }
    }

}
