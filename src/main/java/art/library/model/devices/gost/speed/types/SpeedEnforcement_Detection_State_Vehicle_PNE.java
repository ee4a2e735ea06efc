/*
 * Carries one vehicle detection as reported by the PNE source: timestamp, plate, installation and
 * location, device model and serial, measured speed, lane, sensor distance, direction, category,
 * light and heavy threshold speeds, road speed and image count. Jackson writes these under the
 * spaced names in the listed order. The enclosing vehicle record reads plate, vehicleSpeed and
 * roadSpeed from here ahead of JMF.
 */
package art.library.model.devices.gost.speed.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(
{
    "Timestamp",
    "Plate",
    "Installation identification",
    "Violation location",
    "Model",
    "Serial",
    "Vehicle speed",
    "Lane",
    "Sensor distance",
    "Vehicle direction",
    "Vehicle category",
    "Threshold speed light",
    "Threshold speed heavy",
    "Road speed",
    "Number images"
})
public class SpeedEnforcement_Detection_State_Vehicle_PNE
{
    // Direction codes are bytes, but the direction field is an int, so any int value can be stored
    // or read from JSON.
    public static final byte DIRECTION_UNKNOWN      = 0;
    public static final byte DIRECTION_APPROACHING  = 1;
    public static final byte DIRECTION_AWAY         = 2;
    
    // Category codes for vehicleCategory; an unset category stays at CATEGORY_UNKNOWN (0).
    public static final byte CATEGORY_UNKNOWN       = 0;
    public static final byte CATEGORY_LIGHT         = 1;
    public static final byte CATEGORY_HEAVY         = 2;
    
    @JsonProperty("Timestamp")
    public long timestamp = 0;
    
    @JsonProperty("Plate")
    public String plate = null;
    
    @JsonProperty("Installation identification")
    public String installationIdentitication = null;
    
    @JsonProperty("Violation location")
    public String violationLocation = null;
    
    @JsonProperty("Model")
    public String model = null;
    
    @JsonProperty("Serial")
    public String serial = null;
    
    @JsonProperty("Vehicle speed")
    public float vehicleSpeed = 0;
    
    @JsonProperty("Lane")
    public String lane = null;
    
    // Boxed Float, so null can stand for a missing distance, distinct from 0.
    @JsonProperty("Sensor distance")
    public Float sensorDistance = null;
    
    @JsonProperty("Vehicle direction")
    public int direction = DIRECTION_UNKNOWN;
    
    @JsonProperty("Vehicle category")
    public int vehicleCategory = CATEGORY_UNKNOWN;
        
    // Both thresholds default to 0 and are stored side by side. Nothing here picks one by
    // vehicleCategory.
    @JsonProperty("Threshold speed light")
    public float thresholdSpeedLight = 0;
    
    @JsonProperty("Threshold speed heavy")
    public float thresholdSpeedHeavy = 0;
    
    // An int, unlike the float speeds; getRoadSpeed on the vehicle record widens it to float.
    @JsonProperty("Road speed")
    public int roadSpeed = 0;
    
    // Defaults to 0; nothing here ties the count to any image list.
    @JsonProperty("Number images")
    public int numberImages = 0;
    
    public SpeedEnforcement_Detection_State_Vehicle_PNE()
    {
        // Empty constructor
    }    
}
