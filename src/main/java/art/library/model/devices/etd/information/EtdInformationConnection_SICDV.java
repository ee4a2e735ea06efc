/*
 * Holds the address, port, timeout and UC identifier for the SICDV connection of EtdInformation,
 * whose field stays null unless the JSON provides this block.
 */
package art.library.model.devices.etd.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName("Etd information connection SICDV")
public class EtdInformationConnection_SICDV {
    @JsonProperty("Address")
    public String address = "";
    @JsonProperty("Port")
    public int port = 0;
    @JsonProperty("Timeout")
    public int timeout = 5000;
    @JsonProperty("UC identifier")
    public int ucIdentifier = 1;
}
