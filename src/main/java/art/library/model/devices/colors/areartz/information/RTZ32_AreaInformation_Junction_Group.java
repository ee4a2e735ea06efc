package art.library.model.devices.colors.areartz.information;

import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group_Segment;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar of one group of a junction along the route time: its colored segments and the same
 * segments merged into go and stop.
 */
@JsonPropertyOrder({"Number", "Segments", "Segments go stop"})
public class RTZ32_AreaInformation_Junction_Group {

	// Number of the group on the junction's controller.
	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Segments")
	public List<RTZ32_Distribution_Group_Segment> segments = new ArrayList<RTZ32_Distribution_Group_Segment>();
	// Covers the same span as segments, with the colours reduced to go and stop.
	@JsonProperty("Segments go stop")
	public List<RTZ32_Distribution_Group_Segment> segmentsGoStop = new ArrayList<RTZ32_Distribution_Group_Segment>();

	public RTZ32_AreaInformation_Junction_Group() {
	}

	// A bar with its group number and no segments yet.
	public RTZ32_AreaInformation_Junction_Group(int number) {
		this.number = number;
	}
}
