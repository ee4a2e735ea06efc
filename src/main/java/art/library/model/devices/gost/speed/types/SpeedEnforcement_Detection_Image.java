/*
 * Holds one media item attached to a speed detection: a name tag, a format tag and its raw bytes,
 * which Jackson writes as Name, Format and Data in that order.
 */
package art.library.model.devices.gost.speed.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(
{"Name",
    "Format",
    "Data"
})
public class SpeedEnforcement_Detection_Image 
{
    // Expected values for name; nothing here checks them, so any string is accepted.
    public static final String NAME_PLATE = "plate";
    public static final String NAME_OVERVIEW = "overview";
    public static final String NAME_VIDEO = "video";
    public static final String NAME_SELECTED = "selected";

    // Expected values for format, also unchecked.
    public static final String FORMAT_JPG = "jpg";
    public static final String FORMAT_MJPG = "mjpg";
    public static final String FORMAT_AVI = "avi";

    
    @JsonProperty("Name")
    public String name = null;
    
    @JsonProperty("Format")
    public String format = null;
    
    @JsonProperty("Data")
    public byte [] data = null;
    
    public SpeedEnforcement_Detection_Image()
    {        
        // Empty constructor
    }

    public SpeedEnforcement_Detection_Image(String name, String format, byte [] data)
    {
        this.name = name;
        this.format = format;
        this.data = data;
    }
    
    // Only the bytes are checked: a null or zero-length array is invalid, even when name and
    // format are set.
    public boolean isValid()
    {
        return (data != null && data.length > 0);
    }
}
