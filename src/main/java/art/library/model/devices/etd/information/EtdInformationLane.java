/*
 * Describes one configured lane of an ETD device: its number, label, direction, position, opposite
 * lane and an optional RTZ detector block. EtdInformation.getLane finds lanes by number, and
 * EtdInformationSection refers to them by that same number.
 */
package art.library.model.devices.etd.information;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Etd information lane")
@JsonPropertyOrder({ "Number", "Description", "Direction", "Latitude", "Longitude", "Double", "Opposite lane"})
public class EtdInformationLane {
    @JsonProperty("Number")
    public int number = 0;
    @JsonProperty("Description")
    public String description = null;
    @JsonProperty("Direction")
    public String direction = null;
    @JsonProperty("Latitude")
    public double  latitude = 0;
    @JsonProperty("Longitude")
    public double  longitude = 0;
    // isDouble defaults to true and oppositeLane to -1 when the JSON omits them.
    @JsonProperty("Double")
    public boolean isDouble = true;
    @JsonProperty("Opposite lane")
    public int  oppositeLane = -1;
    @JsonProperty("Kp direction")
    public int kpDirection = 0;
    @JsonProperty("Kp number")
    public int kpNumber = 0;

    @JsonProperty("Rtz detector")
    public EtdInformationLane_RTZ rtz = null;

    // Prefers the description and falls back to the number, so a lane numbered 4 with no
    // description prints as 4.
    @JsonIgnore
    @Override
    public String toString() {
        return (this.description != null? this.description: String.valueOf(this.number));
    }
}
