package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A symbol that devices of one class can be drawn with; a device names it in its information.
 */
@JsonPropertyOrder({"Identifier", "Class name", "Name"})
public class DeviceSymbol {

	// The value a device gives in its information to pick this symbol.
	@JsonProperty("Identifier")
	public String identifier = null;

	// Device class it belongs to, as Device.getClassName gives it.
	@JsonProperty("Class name")
	public String className = null;

	// Display name of the symbol.
	@JsonProperty("Name")
	public String name = null;
}
