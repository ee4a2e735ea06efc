/*
 * Adds controller type, operating mode, connection details, trolley lines and a polling value to
 * the base device information. All of these are public fields serialized in the listed property
 * order.
 */
package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Line;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_ControllerInformation_Connection;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value="RTZ32_Controller information")
@JsonPropertyOrder({"Identifier", "Creation date", "Server address", "Server port", "Server address external", "Server port external", "Server service name",
	"Number", "Group", "Subgroup", "Name", "Description","Manufacturer", "Brand", "Model", "Serial",
	"Location", "Location identifier", "Region order", "Municipality", "City order", "Direction", "Road", "Road number", "Road order", "Kilometric point", "Kilometric point order",
				"Kp direction", "Kp number", "Longitude", "Latitude", "Latitude offset", "Longitude offset", "Coordinates", "Owner", "Maintainer",
	"Alarms", "Symbol", "Symbol color", 
	"Type", "Mode", "Connection", "Trolley lines",
	"Polling"})
public class RTZ32_ControllerInformation extends DeviceInformation{

	// Accepted values for type, which defaults to TYPE_RTZ.
	public static final String TYPE_RTZ = "RTZ";
	public static final String TYPE_RMZ = "RMZ";
	public static final String TYPE_RMS = "RMS";
	
	// Codes 0 to 6 for mode. A freshly built object holds MODE_UNKNOWN.
	public static final int MODE_UNKNOWN = 0;
	public static final int MODE_CENTRALIZED = 1;
	public static final int MODE_CENTRALIZED_TROLLEY = 2;
	public static final int MODE_CENTRALIZED_MASTER = 3;
	public static final int MODE_CENTRALIZED_SLAVE = 4;
	public static final int MODE_CENTRALIZED_MASTER_SLAVE = 5;
	public static final int MODE_NON_CENTRALIZED = 6;

	@JsonProperty("Type")
	public String type = TYPE_RTZ;

	@JsonProperty("Mode")
	public int mode = RTZ32_ControllerInformation.MODE_UNKNOWN;

	// Stays null until a connection block is assigned or deserialized.
	@JsonProperty("Connection")
	public RTZ32_ControllerInformation_Connection connection = null;
	
	// Fixed at four slots. Every slot starts as null, so readers must expect empty entries.
	@JsonProperty("Trolley lines")
	public RTZ32_AreaConfiguration_Trolley_Line[] lines = new RTZ32_AreaConfiguration_Trolley_Line[4];

	// Starts at zero.
	@JsonProperty("Polling")
	public int polling = 0x00;
}
