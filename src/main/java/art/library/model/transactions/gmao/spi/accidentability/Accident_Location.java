/*
 * Jackson-mapped place of an accident: road name, a Kp position and road side, in the listed
 * order.
 */
package art.library.model.transactions.gmao.spi.accidentability;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Road",
    "Kp",
    "Road side"
})
public class Accident_Location {

    @JsonProperty("Road")
    public String road = null;
    
    // Nested object serialised with its own "Kp" and "Meters" properties.
    @JsonProperty("Kp")
    public Accident_Location_KP kp = null;
    
    @JsonProperty("Road side")
    public String roadSide = null;

}
