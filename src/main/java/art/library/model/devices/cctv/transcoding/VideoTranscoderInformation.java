package art.library.model.devices.cctv.transcoding;

import art.library.model.devices.DeviceInformation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Device information plus the identifiers of the cameras this transcoder re-streams.
 */
public class VideoTranscoderInformation extends DeviceInformation {

	// Identifiers of the cameras it shares.
	@JsonProperty("Video sources")
	public List<String> lvideoSource = new ArrayList<String>();
}
