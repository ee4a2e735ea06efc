package art.library.model.devices.lpr.chronos.types;

import art.library.model.devices.lpr.chronos.ChronosInformation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.Arrays;
import java.util.List;

/**
 * Fixes the order of the JSON fields when serialized.
 */
@JsonPropertyOrder({"Number", "Timestamp", "Device information", "Vehicle", "Black", "Images"})
public class Chronos_Detection {
	//long
	@JsonProperty("Number") public long number = 0;

	//long
	@JsonProperty("Timestamp") public long timestamp = 0;
	
	@JsonProperty("Device information") public ChronosInformation device = null;
	
	@JsonProperty("Vehicle") public Chronos_Detection_Vehicle vehicle = null;
	
	//string
	@JsonProperty("Black") public String black = null;
	
	@JsonProperty("Images") public List<Chronos_Detection_Image> images = null;
	
	// Returns the first image whose name matches, or null when none does. The images list and each
	// image name must be non-null, or the loop throws.
	@JsonIgnore	public Chronos_Detection_Image getImage(String name) {
		for(Chronos_Detection_Image image:images) {
			if(image.name.equals(name)) {
				return image;
			}
		}
		return null;
	}
	
	/**Set the image data if it differs from the current one, identified by name, and return if it has been necessary to set it
	 * @param name
	 * @param data
	 * @return
	 */
	@JsonIgnore	public boolean setImage(String name, byte[] data) {
		// Only an image with the same name and different bytes is replaced; a same-named image
		// with equal bytes is skipped and the search goes on.
		for(Chronos_Detection_Image image:images) {
			if(image.name.equals(name) && !Arrays.equals(image.data, data)) {
				image.data = data;
				return true;
			}
		}
		return false;
	}
}
