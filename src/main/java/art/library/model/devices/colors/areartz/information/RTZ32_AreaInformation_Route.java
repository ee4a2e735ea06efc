package art.library.model.devices.colors.areartz.information;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A route through junctions of the area, for coordination: the speed to drive it (km/h), the
 * time scale of its diagram and, once the green band is worked out, when it is entered and left,
 * its green time and how many stops it makes. Times are in seconds, distances in metres. The
 * band's values are worked out by the windows while they draw and are never sent.
 */
@JsonPropertyOrder({"Number", "Name", "Description", "Speed", "Time", "Additional offset", "Junctions"})
public class RTZ32_AreaInformation_Route {

	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Name")
	public String name = null;
	@JsonProperty("Description")
	public String description = null;
	// Driving speed in km/h; zero or less makes the optimal time zero.
	@JsonProperty("Speed")
	public int speed = 0;
	@JsonProperty("Time")
	public int time = 0;
	@JsonProperty("Additional offset")
	public int additionalOffset = 0;
	// Seconds at which the green band enters and leaves the route; the travel time is their
	// difference.
	@JsonIgnore
	public int startTime = 0;
	@JsonIgnore
	public int endTime = 0;
	@JsonIgnore
	public int greenTime = 0;
	// Number of stops along the band, worked out with the band.
	@JsonIgnore
	public int stops = 0;
	@JsonProperty("Junctions")
	public List<RTZ32_AreaInformation_Junction> junctions = new ArrayList<RTZ32_AreaInformation_Junction>();

	public RTZ32_AreaInformation_Route() {
	}

	// Length of the route: the position of its farthest junction
	@JsonIgnore
	public int getDistance() {
		// Starting at zero, an empty route has length 0 and negative positions never count.
		int distance = 0;
		for (RTZ32_AreaInformation_Junction junction : junctions) {
			distance = Math.max(distance, junction.distancePosition);
		}
		return distance;
	}

	// Junction by its controller identifier; null when the route has none
	@JsonIgnore
	public RTZ32_AreaInformation_Junction getJunction(String identifier) {
		for (RTZ32_AreaInformation_Junction junction : junctions) {
			if (junction.identifier != null && junction.identifier.equals(identifier)) {
				return junction;
			}
		}
		return null;
	}

	@JsonIgnore
	public int getTravelTime() {
		// Zero until the band is worked out, since both times start at 0.
		return endTime - startTime;
	}

	// Time to drive the route at its speed without stopping: 500 m at 36 km/h gives 50 s
	@JsonIgnore
	public int getOptimalTime() {
		if (speed <= 0) {
			return 0;
		}
		// Speed divided by 3.6 gives metres per second; the result is rounded to whole seconds.
		return (int) Math.round(getDistance() / (speed / 3.6));
	}

	// Part of the travel time spent stopped
	@JsonIgnore
	public int getStoppedTime() {
		// Clamped at zero when the travel time is shorter than the optimal time.
		return Math.max(0, getTravelTime() - getOptimalTime());
	}

	@Override
	public String toString() {
		return name;
	}
}
