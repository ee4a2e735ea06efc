package art.library.model.devices.gost.speed.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A detection as the JMF radar reports it.
 */
@JsonPropertyOrder({"Plate", "Location", "Model", "Serial", "Vehicle speed", "Road speed", "Direction", "Image number", "Distance", "Operator"})
public class SpeedEnforcement_Detection_State_Vehicle_JMF
{
    // Jackson writes keys in JsonPropertyOrder order. The key strings must match what readers
    // expect.
    @JsonProperty("Plate")
    public String plate = null;
    
    @JsonProperty("Location")
    public String location = null;
    
    @JsonProperty("Model")
    public String model = null;
    
    @JsonProperty("Serial")
    public String serial = null;
    
    // A float, while Road speed is an int. Java widens the int when they are compared, so 50.5
    // against 50 compares as greater.
    @JsonProperty("Vehicle speed")
    public float vehicleSpeed = 0;
    
    // Speed limit of the road.
    @JsonProperty("Road speed")
    public int roadSpeed = 0;
    
    @JsonProperty("Direction")
    public String direction = null;
    
    @JsonProperty("Image number")
    public int imageNumber = 0;
    
    @JsonProperty("Distance")
    public float distance = 0;
    
    @JsonProperty("Operator")
    public String operator = null;
}
