package art.library.model.devices.cctv.camera;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.cctv.camera.information.CameraInformationConnection;
import art.library.model.devices.cctv.camera.information.CameraInformationPtz;
import art.library.model.devices.cctv.camera.information.CameraInformationPtzFeatures;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the fields listed here are given an order; they are written in that order.
 */
@JsonPropertyOrder({"Firmware version", "Serial number", "Hardware identifier", "Protocol", "Polling",
	"PTZ", "PTZ features", "Connection", "Snapshots"})
public class CameraInformation extends DeviceInformation {

	@JsonProperty("Firmware version")
	public String firmwareVersion = null;

	@JsonProperty("Serial number")
	public String serialNumber = null;

	// Separate from the device identifier kept in the base information.
	@JsonProperty("Hardware identifier")
	public String hardwareId = null;

	// One of the protocols the camera server offers.
	@JsonProperty("Protocol")
	public String protocol = null;

	@JsonProperty("Polling")
	public int polling = 0;

	// Null for a fixed camera.
	@JsonProperty("PTZ")
	public CameraInformationPtz ptz = null;

	// Null when the supported PTZ functions are not set.
	@JsonProperty("PTZ features")
	public CameraInformationPtzFeatures ptzFeatures = null;

	// Null until the connection is set.
	@JsonProperty("Connection")
	public CameraInformationConnection connection = null;

	// Addresses the snapshots are taken from.
	@JsonProperty("Snapshots")
	public List<String> lsnapshot = new ArrayList<String>();
}
