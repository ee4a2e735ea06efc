/*
 * Records the outcome once a detection's violation has been processed: when, a code, a record
 * reference, whether it is penal, the amount, the points and a description, written by Jackson in
 * that order.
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
public class SpeedEnforcement_Detection_State_Processed 
{
    @JsonProperty("Timestamp")
    public long timestamp = 0;
    
    @JsonProperty("Code")
    public String code = null;

    @JsonProperty("Record")
    public String record = null;
    
    // Defaults to false, so input that omits Penal reads as non-penal.
    @JsonProperty("Penal")
    public boolean penal = false;

    // Amount and points are kept as text, not numbers.
    @JsonProperty("Amount")
    public String amount = null;

    @JsonProperty("Points")
    public String points = null;

    @JsonProperty("Description")
    public String description = null;

    public SpeedEnforcement_Detection_State_Processed()
    {
        // Empty constructor    
    }
}
