package art.library.model.devices.cctv.camera.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * How the camera's pan, tilt and zoom are driven.
 */
@JsonPropertyOrder({"Protocol", "Address", "Port", "Serial settings", "Pan speed"})
public class CameraInformationPtz {

	// Null until a PTZ protocol is set.
	@JsonProperty("Protocol")
	public String protocol = null;

	@JsonProperty("Address")
	public int address = 0;

	// 0 until set.
	@JsonProperty("Port")
	public int port = 0;

	// For example "9600,8,N,1".
	@JsonProperty("Serial settings")
	public String serialSettings = null;

	// 0 to 100.
	@JsonProperty("Pan speed")
	public int panSpeed = 0;
}
