/*
 * Records one workflow step of a detection: a state code, a severity, a timestamp, and optional
 * payloads for vehicle, revision, validation, discard, violation and processing. The static
 * getDescription overloads map a state code to an English label, or to a localized message through
 * Model.getMessage. Only state codes have descriptions; severity has none.
 */
package art.library.model.devices.gost.red.types;

import art.library.model.Model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Timestamp", "State", "Severity", "Vehicle", "Revision", "Validation", "Discarded", "Violation", "Sent", "Processed"})
public class RedEnforcement_Detection_State {
	
	// State codes run from 0 to 5, and any other value is described as Unknown.
	public final static int STATE_REVISION_PENDING = 0;
	public final static int STATE_REVISED = 1;
	public final static int STATE_DISCARDED = 2;
	public final static int STATE_VALIDATED = 3;
	public final static int STATE_VIOLATION_SENT = 4;
	public final static int STATE_VIOLATION_PROCESSED = 5;
	
	// Severity codes 0 to 2 overlap the state codes in value. Passing SEVERITY_LANE to
	// getDescription, for example, returns Discarded, so keep the two short fields apart.
	public final static int SEVERITY_LOW = 0;
	public final static int SEVERITY_SERIOUS = 1;
	public final static int SEVERITY_LANE = 2;
	
	@JsonProperty("Timestamp")
	public long timestamp = 0L;
	@JsonProperty("State")
	public short state = STATE_REVISION_PENDING;
	// A new state starts at serious severity, not low.
	@JsonProperty("Severity")
	public short severity = SEVERITY_SERIOUS;
	@JsonProperty("Vehicle")
	public RedEnforcement_Detection_State_Vehicle vehicle = null;
	@JsonProperty("Revision")
	public RedEnforcement_Detection_State_Revision revision = null;
	@JsonProperty("Validation")
	public RedEnforcement_Detection_State_Validation validation = null;
	@JsonProperty("Discarded")
	public RedEnforcement_Detection_State_Discarded discarded = null;
	@JsonProperty("Violation")
	public RedEnforcement_Detection_State_Violation violation = null;
	@JsonProperty("Processed")
	public RedEnforcement_Detection_State_Processed processed = null;
	
	@JsonIgnore
	public static String getDescription(int code) {
		// Example: getDescription(4) returns Violation sent, and getDescription(-1) returns
		// Unknown.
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
		// Each known code uses its English label as the message key. Unknown codes return Unknown
		// without localization.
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
