package art.library.model.devices.colors.areartz.information;

import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A junction of a route or zone: its controller, the program shown, the groups drawn and its
 * position along the route in metres. controller, workingProgram and groups are filled by the
 * windows while they draw and are never sent.
 */
@JsonPropertyOrder({"Identifier", "Program", "Groups numbers", "Distance position", "Distance next junction"})
public class RTZ32_AreaInformation_Junction {

	// Identifier of the controller device
	@JsonProperty("Identifier")
	public String identifier = null;
	// Program number shown for this junction; when workingProgram is set, it is shown instead.
	@JsonProperty("Program")
	public int program = 0;
	// Numbers of the groups drawn; groups holds their bars, filled while drawing.
	@JsonProperty("Groups numbers")
	public List<Integer> groupsNumbers = new ArrayList<Integer>();
	// Metres from the route start; the largest of these gives the route's length.
	@JsonProperty("Distance position")
	public int distancePosition = 0;
	// Metres to the following junction on the route.
	@JsonProperty("Distance next junction")
	public int distanceNextJunction = 0;

	@JsonIgnore
	public RTZ32_Controller controller = null;
	// A program being edited, shown instead of the controller's own
	@JsonIgnore
	public RTZ32_Information_Program workingProgram = null;
	@JsonIgnore
	public List<RTZ32_AreaInformation_Junction_Group> groups = new ArrayList<RTZ32_AreaInformation_Junction_Group>();

	public RTZ32_AreaInformation_Junction() {
	}
}
