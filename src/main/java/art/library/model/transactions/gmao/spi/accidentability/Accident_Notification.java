/*
 * Jackson-mapped set of four timestamps tracing how an accident was handled, from knowledge
 * through departure, serialised in the listed order.
 */
package art.library.model.transactions.gmao.spi.accidentability;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Timestamp knowledge",
    "Timestamp notice",
    "Timestamp arrival",
    "Timestamp departure"
})
public class Accident_Notification {

    // Long wrappers, so each stays null until recorded; no order between the four is enforced
    // here.
    @JsonProperty("Timestamp knowledge")
    public Long timestampKnowledge = null;
    
    @JsonProperty("Timestamp notice")
    public Long timestampNotice = null;
    
    @JsonProperty("Timestamp arrival")
    public Long timestampArrival = null;

    @JsonProperty("Timestamp departure")
    public Long timestampDeparture = null;
}
