/*
 * Holds three RTZ section values, IPM, TOPM and QRPM, which EtdStatusLane keeps both as received
 * data and as calculated data.
 */
package art.library.model.devices.etd.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Etd status section rtz")
public class EtdStatusSection_RTZ {

    @JsonProperty("IPM")
    public int ipm = 0;
    @JsonProperty("TOPM")
    public double topm = 0;
    @JsonProperty("QRPM")
    public double qrpm = 0;

}
