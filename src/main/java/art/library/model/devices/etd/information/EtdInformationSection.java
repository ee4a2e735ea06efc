/*
 * Describes a configured section of an ETD device, which groups lanes by their numbers instead of
 * holding lane objects. It also carries an optional RTZ block with IS, Tp and Kc values.
 */
package art.library.model.devices.etd.information;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName("Etd information section")
public class EtdInformationSection {
    @JsonProperty("Number")
    public int number = 0;
    @JsonProperty("Description")
    public String description = null;
    @JsonProperty("Direction")
    public String direction = null;
    /**
     * Holds lane numbers; resolving one through EtdInformation.getLane gives null when no lane
     * carries that number.
     */
    @JsonProperty("Lanes")
    public List<Integer> llane = new ArrayList<>();
    @JsonProperty("Kp direction")
    public int kpDirection = 0;
    @JsonProperty("Kp number")
    public int kpNumber = 0;

    @JsonProperty("Rtz section")
    public EtdInformationSection_RTZ rtz = null;

    @JsonIgnore
    @Override
    public String toString() {
        return (this.description != null? this.description: String.valueOf(this.number));
    }
}
