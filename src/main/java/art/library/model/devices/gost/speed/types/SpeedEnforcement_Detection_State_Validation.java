/*
 * Holds who validated a detection and when: a user plus police license and unit, written by
 * Jackson in the class-level order.
 */
package art.library.model.devices.gost.speed.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder(
{
    "Timestamp",        // Timestamp de validación
    "User",
    "Police license",   // Número placa agente
    "Police unit"       // Unidad policial del agente
})
public class SpeedEnforcement_Detection_State_Validation
{
    @JsonProperty("Timestamp")
    public long timestamp = 0;
    
    @JsonProperty("User")
    public String user = null;

    // Declared before policeLicense, but the class annotation puts "Police license" first in the
    // output.
    @JsonProperty("Police unit")
    public String policeUnit = null;
    
    @JsonProperty("Police license")
    public String policeLicense = null;
    
    public SpeedEnforcement_Detection_State_Validation()
    {
        // Empty constructor
    }
}
