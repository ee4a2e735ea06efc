/*
 * Gives a flat summary row for one detection: a number, a timestamp, the device identifier and
 * name, the plate, the state code with its name, and the record, written by Jackson in that order.
 */
package art.library.model.devices.gost.speed.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(
{
    "Number",
    "Timestamp",
    "Device",            
    "Device name",
    "Plate",
    "State",
    "State name",
    "Record"
})
public class SpeedEnforcement_Detection_Summary 
{
    @JsonProperty("Number")
    public long number = 0;
    
    @JsonProperty("Timestamp")
    public long timestamp = 0;
    
    @JsonProperty("Device")
    public String deviceIdentifier = null;
    
    @JsonProperty("Device name")
    public String deviceName = null;
    
    @JsonProperty("Plate")
    public String plate = null;
    
    // State and stateName are set separately. Nothing here keeps stateName matching the code,
    // which SpeedEnforcement_Detection_State.getDescription can derive from it.
    @JsonProperty("State")
    public int state = 0;
    
    @JsonProperty("State name")
    public String stateName = null;
    
    @JsonProperty("Record")
    public String record = null;
    
    public SpeedEnforcement_Detection_Summary()
    {
        // Empty constructor
    }
}
