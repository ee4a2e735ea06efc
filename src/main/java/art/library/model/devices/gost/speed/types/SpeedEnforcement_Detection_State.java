/*
 * Tracks where a detection stands in its handling: a timestamp, a numeric state code and optional
 * sub-records for the vehicle, revision, validation, discard, violation and processing steps, each
 * left null until filled. The static getDescription methods turn a state code into a label, either
 * fixed English or localized through Model.getMessage. Jackson writes the fields in the listed
 * order.
 */
package art.library.model.devices.gost.speed.types;

import art.library.model.Model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(
{
    "Timestamp",
    "State",
    "Vehicle",            
    "Revision",
    "Validation",
    "Discarded",
    "Violation",
    "Sent",
    "Processed"        
})
public class SpeedEnforcement_Detection_State 
{
    // State codes run from 0 to 5; only these six values get a named label from getDescription.
    public static final int STATE_REVISION_PENDING      = 0;
    public static final int STATE_REVISED               = 1;
    public static final int STATE_DISCARDED             = 2;
    public static final int STATE_VALIDATED             = 3;
    public static final int STATE_VIOLATION_SENT        = 4;
    public static final int STATE_VIOLATION_PROCESSED   = 5;
        
    @JsonProperty("Timestamp")
    public long timestamp = 0;
    
    // Starts at STATE_REVISION_PENDING (0). The field is a short, so the int constants fit only
    // because they are small compile-time values; getDescription widens it back to int.
    @JsonProperty("State")
    public short state = STATE_REVISION_PENDING;            
    
    @JsonProperty("Vehicle")
    public SpeedEnforcement_Detection_State_Vehicle vehicle = null;
    
    @JsonProperty("Revision")
    public SpeedEnforcement_Detection_State_Revision revision = null;

    @JsonProperty("Validation")
    public SpeedEnforcement_Detection_State_Validation validation = null;

    @JsonProperty("Discarded")
    public SpeedEnforcement_Detection_State_Discarded discarded = null;

    @JsonProperty("Violation")
    public SpeedEnforcement_Detection_State_Violation violation = null;
    
    @JsonProperty("Processed")
    public SpeedEnforcement_Detection_State_Processed processed = null;

    public SpeedEnforcement_Detection_State()
    {
        // Empty constructor
    }
    
    // Maps a code to a fixed English label. For example, 3 gives "Validated"; any code outside 0
    // to 5, such as 6 or -1, falls to the default and gives "Unknown".
    @JsonIgnore
    public static String getDescription(int state)
    {
        String description;
        
        switch (state)
        {
            case STATE_REVISION_PENDING:
                description = "Revision pending";
                break;
            case STATE_REVISED:
                description = "Revised";
                break;
            case STATE_DISCARDED:
                description = "Discarded";
                break;
            case STATE_VALIDATED:
                description = "Validated";
                break;
            case STATE_VIOLATION_SENT:
                description = "Violation sent";
                break;
            case STATE_VIOLATION_PROCESSED:
                description = "Violation processed";
                break;
            default:
                description = "Unknown";
        }        
        return description;        
    }
    
    // Uses the same mapping, but passes each English label through Model.getMessage with the given
    // language. The default "Unknown" is returned as is, without that lookup.
    @JsonIgnore
    public static String getDescription(String language, int state)
    {
        String description;
        
        switch (state)
        {
            case STATE_REVISION_PENDING:
                description = Model.getMessage(language, "Revision pending");
                break;
            case STATE_REVISED:
                description = Model.getMessage(language, "Revised");
                break;
            case STATE_DISCARDED:
                description = Model.getMessage(language, "Discarded");
                break;
            case STATE_VALIDATED:
                description = Model.getMessage(language, "Validated");
                break;
            case STATE_VIOLATION_SENT:
                description = Model.getMessage(language, "Violation sent");
                break;
            case STATE_VIOLATION_PROCESSED:
                description = Model.getMessage(language, "Violation processed");
                break;
            default:
                description = "Unknown";
        }        
        return description;        
    }    
}
