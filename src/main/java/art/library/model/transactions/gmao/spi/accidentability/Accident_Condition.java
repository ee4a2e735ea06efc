/*
 * Jackson-mapped conditions at an accident, serialised as three string properties in the listed
 * order.
 */
package art.library.model.transactions.gmao.spi.accidentability;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Ambient light",
    "Road",
    "Weather"
})
public class Accident_Condition {

    // The JSON property name contains a space.
    @JsonProperty("Ambient light")
    public String ambientLight = null;

    @JsonProperty("Road")
    public String road = null;

    @JsonProperty("Weather")
    public String weather = null;
    
}
