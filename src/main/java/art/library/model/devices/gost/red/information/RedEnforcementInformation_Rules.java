/*
 * Holds enforcement rule settings: a minimum and maximum speed as doubles, a grace time as a long,
 * and a lane-control flag. Each is zero or false until set.
 */
package art.library.model.devices.gost.red.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Minimum speed", "Maximum speed", "Grace time", "Lane control"})
public class RedEnforcementInformation_Rules {

	@JsonProperty("Minimum speed")
	public double minimumSpeed = 0D;
	@JsonProperty("Maximum speed")
	public double maximumSpeed = 0D;
	@JsonProperty("Grace time")
	public long graceTime = 0;
	@JsonProperty("Lane control")
	public boolean laneControl = false;
	
}
