/*
 * Jackson-mapped damage data for an accident, serialised in the listed order.
 */
package art.library.model.transactions.gmao.spi.accidentability;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Damages",
    "Quotation",
    "Repair date"
})
public class Accident_Damages {

    // Primitive, so an absent value reads as false.
    @JsonProperty("Damages")
    public boolean damages = false;

    // Null when no quotation is given.
    @JsonProperty("Quotation")
    public Float quotation = null;
    
    // Written as "Repair date" but held as a Long timestamp.
    @JsonProperty("Repair date")
    public Long repairTimestamp = null;

}
