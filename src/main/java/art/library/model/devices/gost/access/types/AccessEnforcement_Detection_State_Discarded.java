package art.library.model.devices.gost.access.types;

import art.library.model.devices.gost.types.Enforcement_Detection_State_Discarded;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * Why a detection was discarded, by code, and who did it. Code 0 means not discarded; the others
 * index DESCRIPTIONS.
 */
public class AccessEnforcement_Detection_State_Discarded extends Enforcement_Detection_State_Discarded {

	/**
	 * A code is the array index: code 1 is "Vehicle allowed" and code 6 is "Other". Adding a
	 * reason at the end keeps the existing codes, while inserting one shifts them.
	 */
	public final static String[] DESCRIPTIONS = {"Not discarded", "Vehicle allowed", "Plate not readable", "Emergency vehicle", "Public service vehicle", "Wrong detection", "Other"};

	// The reason of a code, or "Unknown" for a code outside the list.
	@JsonIgnore
	public static String getDescription(int code) {
		return getDescription(DESCRIPTIONS, code);
	}

	// One discard per reason, code 1 first, to offer in a list.
	@JsonIgnore
	public static List<AccessEnforcement_Detection_State_Discarded> getDiscardings() {
		return getDiscardings(DESCRIPTIONS, AccessEnforcement_Detection_State_Discarded::new);
	}

}
