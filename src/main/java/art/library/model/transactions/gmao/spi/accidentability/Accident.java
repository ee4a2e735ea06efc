/*
 * Jackson-mapped record of a single accident, written with capitalised property names in the
 * listed order; nested objects hold its location, damages, conditions and notification times.
 */
package art.library.model.transactions.gmao.spi.accidentability;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Identifier",
    "Type",
    "Timestamp",
    "Location",
    "Segment",
    "Detail",
    "Damages",
    "Condition",
    "Notification",
    "Sand",
    "Description"
})
public class Accident {

    // Wrapper type, so it stays null until an identifier is assigned.
    @JsonProperty("Identifier")
    public Long identifier = null;

    @JsonProperty("Type")
    public String type = null;

    // Primitive, so a missing JSON value leaves 0.
    @JsonProperty("Timestamp")
    public long timestamp = 0;

    @JsonProperty("Location")
    public Accident_Location location = null;

    @JsonProperty("Segment")
    public int segment = 0;

    @JsonProperty("Detail")
    public String detail = null;

    @JsonProperty("Damages")
    public Accident_Damages damages = null;

    @JsonProperty("Condition")
    public Accident_Condition condition = null;

    @JsonProperty("Notification")
    public Accident_Notification notification = null;

    // Boolean wrapper keeps three states, with null meaning not reported.
    @JsonProperty("Sand")
    public Boolean sand = null;

    @JsonProperty("Description")
    public String description = null;
}
