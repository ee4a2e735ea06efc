package art.library.model.devices.gost.types.permissions;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One timestamp per contract event; 0 is the default when the event is not recorded.
 */
@JsonPropertyOrder({"Creation", "Renewal", "Update", "Unsubscribe"})
public class Access_Contract_Timestamps {
	@JsonProperty("Creation")
	public long creationTimestamp = 0;
	@JsonProperty("Renewal")
	public long renewalTimestamp = 0;
	@JsonProperty("Update")
	public long updateTimestamp = 0;
	@JsonProperty("Unsubscribe")
	public long unsubscribeTimestamp = 0;

}
