/*
 * Jackson-mapped breakdown of what happened in an accident: its type, casualty and vehicle counts,
 * and any animal involved, serialised in the listed order.
 */
package art.library.model.transactions.gmao.spi.accidentability;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Type",
    "Description",
    "Vehicles",
    "Minor injuries",
    "Major injuries",
    "Deads",
    "Animals",
    "Animals sign"
})
public class Accident_Detail {

    @JsonProperty("Type")
    public String type = null;
    
    @JsonProperty("Description")
    public String description = null;
    
    // The counts are primitives, so a missing JSON value gives 0 rather than null.
    @JsonProperty("Vehicles")
    public int vehicles = 0;
    
    @JsonProperty("Minor injuries")
    public int minorInjuries = 0;
    
    @JsonProperty("Major injuries")
    public int majorInjuries = 0;
    
    @JsonProperty("Deads")
    public int deads = 0;
    
    @JsonProperty("Animals")
    public String animals = null;
    
    // Reuses the Kp and Meters position type also used for an accident's location.
    @JsonProperty("Animals sign")
    public Accident_Location_KP animalsSign = null;

}
