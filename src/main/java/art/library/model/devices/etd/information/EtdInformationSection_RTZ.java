/*
 * Holds the IS, Tp and Kc values of a section's RTZ block, written in that order. They default to
 * 1200, 5 and 1 when absent from the JSON.
 */
package art.library.model.devices.etd.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Etd information section rtz")
@JsonPropertyOrder({"IS", "Tp", "Kc"})
public class EtdInformationSection_RTZ {
    @JsonProperty("IS")
    public int IS = 1200;
    @JsonProperty("Tp")
    public int Tp = 5;
    @JsonProperty("Kc")
    public double Kc = 1;
}
