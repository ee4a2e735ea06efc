package art.library.model.devices.cctv.transcoding;

import art.library.model.devices.DeviceStatus;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of a transcoder; an empty list means every shared camera is being streamed.
 */
public class VideoTranscoderStatus extends DeviceStatus {

	// Identifiers of the shared cameras that are not being streamed now.
	@JsonProperty("Cameras disabled")
	public List<String> lcameraDisabled = new ArrayList<String>();
}
