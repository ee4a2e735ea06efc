package art.library.model.devices.cctv.camera.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * How the camera is reached and streamed.
 */
@JsonPropertyOrder({"Address", "Multicast address", "User", "Password", "HTTP port", "ONVIF port", "RTSP port",
	"RTSP parameters MRL", "SDP", "Default multicast"})
public class CameraInformationConnection {

	@JsonProperty("Address")
	public String address = null;

	@JsonProperty("Multicast address")
	public String multicastAddress = null;

	@JsonProperty("User")
	public String user = null;

	@JsonProperty("Password")
	public String password = null;

	// The defaults are the usual ports: 80 for HTTP and ONVIF, 554 for RTSP.
	@JsonProperty("HTTP port")
	public int httpPort = 80;

	@JsonProperty("ONVIF port")
	public int onvifPort = 80;

	@JsonProperty("RTSP port")
	public int rtspPort = 554;

	// Path and query added to the RTSP address.
	@JsonProperty("RTSP parameters MRL")
	public String rstpParametersMRL = null;

	// Session description of the multicast stream; starts empty so it can be edited.
	@JsonProperty("SDP")
	public String sdp = "";

	@JsonProperty("Default multicast")
	public boolean defaultMulticast = false;
}
