/*
 * Jackson-mapped data with the same JSON property names as Accident_Damages, with "Repair date"
 * held as a Float.
 */
package art.library.model.transactions.gmao.spi.accidentability;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Damages",
    "Quotation",
    "Repair date"
})
public class Accident_Sand {
    
    // Primitive, so an absent value reads as false.
    @JsonProperty("Damages")
    public boolean damages = false;

    @JsonProperty("Quotation")
    public Float quotation = null;
    
    // Null when no repair value is given.
    @JsonProperty("Repair date")
    public Float repairTimestamp = null;
    
}
