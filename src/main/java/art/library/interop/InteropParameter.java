package art.library.interop;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One named value of a request; the value keeps its own type on the wire.
 */
@JsonPropertyOrder({"Name", "Value"})
public class InteropParameter {

	@JsonProperty("Name")
	public String name = null;

	// Held as Object, so Jackson writes the value with its own type and reads it back as plain
	// JSON types such as maps, lists, numbers or strings.
	@JsonProperty("Value")
	public Object value = null;

	public InteropParameter() {
	}

	public InteropParameter(String name, Object value) {
		this.name = name;
		this.value = value;
	}
}
