package art.library.model.devices.gost.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Why a detection was discarded, by code, and who did it. Code 0 means not discarded; the others
 * index the reasons of each kind of enforcement, which its subclass holds.
 */
@JsonPropertyOrder({"Timestamp", "Code", "User", "Description"})
public abstract class Enforcement_Detection_State_Discarded {

	@JsonProperty("Timestamp")
	public long timestamp = 0L;
	@JsonProperty("Code")
	public short code = 0;
	@JsonProperty("User")
	public String user = null;
	@JsonProperty("Description")
	public String description = null;

	// The reason of a code, or "Unknown" for a code outside the list.
	protected static String getDescription(String[] descriptions, int code) {
		// Guards both ends, so -1, or a code equal to the length, gives "Unknown" instead of an
		// index error.
		if (code < 0 || code >= descriptions.length)
			return "Unknown";
		return descriptions[code];
	}

	// One discard per reason, code 1 first, to offer in a list.
	protected static <T extends Enforcement_Detection_State_Discarded> List<T> getDiscardings(String[] descriptions, Supplier<T> factory) {
		List<T> result = new ArrayList<>();
		// Starts at 1 to leave out "Not discarded".
		for (short code = 1; code < descriptions.length; code++) {
			T discarded = factory.get();
			// Timestamp and user stay at 0 and null for the caller to fill.
			discarded.code = code;
			discarded.description = descriptions[code];
			result.add(discarded);
		}
		return result;
	}

}
