/*
 * Holds one media item attached to a detection: a role name, a format and its raw bytes, written
 * to JSON as Name, Format, Data. Chronos_Detection finds items by comparing their name with
 * equals, so the names must match these constants exactly.
 */
package art.library.model.devices.lpr.chronos.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

//Formato imagenes - Name , format, Binary 

//Binarios de Imagen
//	JPG
//	MJPG
//	AVI


@JsonPropertyOrder({"Name", "Format", "Data"})
public class Chronos_Detection_Image {
	
	public static final String NAME_PLATE = "plate";
	public static final String NAME_PLATE_CLIP = "clip";
	public static final String NAME_OVERVIEW = "overview";
	public static final String NAME_VIDEO = "video";
	public static final String NAME_SELECTED = "selected";
	
	public static final String FORMAT_JPG = "jpg";
	public static final String FORMAT_MJPG = "mjpg";
	public static final String FORMAT_AVI = "avi";

	public Chronos_Detection_Image() {
	}
	// Keeps the array reference it is given; Java assignment does not copy the bytes.
	public Chronos_Detection_Image(String name, String format, byte[] data) {
		this.name = name;
		this.format = format;
		this.data = data;
	}
	
	//string
	@JsonProperty("Name") public String name = null;
	
	//string
	@JsonProperty("Format") public String format = null;
	
	//binary
	@JsonProperty("Data") public byte[] data = null;

	
}
