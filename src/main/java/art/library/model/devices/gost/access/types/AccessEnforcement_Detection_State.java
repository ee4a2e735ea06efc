/*
 * Records one step in a detection's workflow: a numeric state code, a timestamp, and optional
 * payloads for vehicle, revision, validation, discard, violation and processing. The static
 * getDescription overloads turn a code into an English label, or into a localized one through
 * Model.getMessage. The instance form applies the English lookup to the stored state.
 */
package art.library.model.devices.gost.access.types;

import art.library.model.Model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Timestamp", "State", "Vehicle", "Revision", "Validation", "Discarded", "Violation", "Sent", "Processed"})
public class AccessEnforcement_Detection_State {
	
	// State codes run from 0 to 5. Any other value, including one written straight into the short
	// field, is described as Unknown.
	public final static int STATE_REVISION_PENDING = 0;
	public final static int STATE_REVISED = 1;
	public final static int STATE_DISCARDED = 2;
	public final static int STATE_VALIDATED = 3;
	public final static int STATE_VIOLATION_SENT = 4;
	public final static int STATE_VIOLATION_PROCESSED = 5;
	
	@JsonProperty("Timestamp")
	public long timestamp = 0L;
	@JsonProperty("State")
	public short state = STATE_REVISION_PENDING;
	@JsonProperty("Vehicle")
	public AccessEnforcement_Detection_State_Vehicle vehicle = null;
	@JsonProperty("Revision")
	public AccessEnforcement_Detection_State_Revision revision = null;
	@JsonProperty("Validation")
	public AccessEnforcement_Detection_State_Validation validation = null;
	@JsonProperty("Discarded")
	public AccessEnforcement_Detection_State_Discarded discarded = null;
	@JsonProperty("Violation")
	public AccessEnforcement_Detection_State_Violation violation = null;
	@JsonProperty("Processed")
	public AccessEnforcement_Detection_State_Processed processed = null;
	
	@JsonIgnore
	public String getDescription() {
		// The short state widens to int for the static lookup.
		return getDescription(this.state);
	}
	
	@JsonIgnore
	public static String getDescription(int code) {
		// Example: code 3 returns Validated, and code 9 falls through to Unknown.
		switch (code) {
		case STATE_REVISION_PENDING:
			return "Revision pending";
		case STATE_REVISED:
			return "Revised";
		case STATE_DISCARDED:
			return "Discarded";
		case STATE_VALIDATED:
			return "Validated";
		case STATE_VIOLATION_SENT:
			return "Violation sent";
		case STATE_VIOLATION_PROCESSED:
			return "Violation processed";
		default:
			return "Unknown";
		}
	}
	
	@JsonIgnore
	public static String getDescription(String language, int code) {
		// Each known code passes its English label to Model.getMessage as the lookup key. Unknown
		// codes return the literal Unknown without any lookup, so that label is never localized.
		switch (code) {
		case STATE_REVISION_PENDING:
			return Model.getMessage(language, "Revision pending");
		case STATE_REVISED:
			return Model.getMessage(language, "Revised");
		case STATE_DISCARDED:
			return Model.getMessage(language, "Discarded");
		case STATE_VALIDATED:
			return Model.getMessage(language, "Validated");
		case STATE_VIOLATION_SENT:
			return Model.getMessage(language, "Violation sent");
		case STATE_VIOLATION_PROCESSED:
			return Model.getMessage(language, "Violation processed");
		default:
			return "Unknown";
		}
	}
	
}
