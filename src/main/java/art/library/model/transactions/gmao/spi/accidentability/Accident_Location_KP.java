/*
 * Jackson-mapped position made of a Kp count plus metres, both primitives defaulting to 0.
 */
package art.library.model.transactions.gmao.spi.accidentability;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
    "Kp",
    "Meters"
})
public class Accident_Location_KP {

    @JsonProperty("Kp")
    public int kp = 0;
    
    @JsonProperty("Meters")
    public int meters = 0;

}
