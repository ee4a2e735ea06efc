/*
 * Holds the violation raised for a detection: when, a code, a record reference, a penal flag, the
 * amount, the points and a description. It has the same fields and Jackson order as the processed
 * record.
 */
package art.library.model.devices.gost.speed.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(
{
    "Timestamp",
    "Code",
    "Record",
    "Penal",
    "Amount",
    "Points",
    "Description"
})
public class SpeedEnforcement_Detection_State_Violation 
{
    @JsonProperty("Timestamp")
    public long timestamp = 0;
    
    @JsonProperty("Code")
    public String code = null;

    @JsonProperty("Record")
    public String record = null;
    
    @JsonProperty("Penal")
    public boolean penal = false;

    // Amount and points are strings, so any formatting is kept as received.
    @JsonProperty("Amount")
    public String amount = null;

    @JsonProperty("Points")
    public String points = null;

    @JsonProperty("Description")
    public String description = null;

        public SpeedEnforcement_Detection_State_Violation()
    {
        // Empty constructor
    }
}
