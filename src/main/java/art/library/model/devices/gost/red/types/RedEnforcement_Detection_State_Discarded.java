package art.library.model.devices.gost.red.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Why a detection was discarded, by code, and who did it. Code 0 means not discarded; the others
 * index DESCRIPTIONS.
 */
@JsonPropertyOrder({"Timestamp", "Code", "User", "Description"})
public class RedEnforcement_Detection_State_Discarded {

	public final static String[] DESCRIPTIONS = {"Not discarded", "Plate not readable", "Emergency vehicle", "Vehicle following orders", "Wrong detection", "Other"};

	@JsonProperty("Timestamp")
	public long timestamp = 0L;
	@JsonProperty("Code")
	public short code = 0;
	@JsonProperty("User")
	public String user = null;
	@JsonProperty("Description")
	public String description = null;

	// The reason of a code, or "Unknown" for a code outside the list.
	@JsonIgnore
	public static String getDescription(int code) {
		if (code < 0 || code >= DESCRIPTIONS.length)
			return "Unknown";
		return DESCRIPTIONS[code];
	}

	// One discard per reason, code 1 first, to offer in a list.
	@JsonIgnore
	public static List<RedEnforcement_Detection_State_Discarded> getDiscardings() {
		List<RedEnforcement_Detection_State_Discarded> result = new ArrayList<>();
		for (short code = 1; code < DESCRIPTIONS.length; code++) {
			RedEnforcement_Detection_State_Discarded discarded = new RedEnforcement_Detection_State_Discarded();
			discarded.code = code;
			discarded.description = DESCRIPTIONS[code];
			result.add(discarded);
		}
		return result;
	}

}
