package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server found when it validated a program: errors stop the save, warnings do not.
 */
@JsonPropertyOrder(value= {"Errors", "Warnings"})
public class RTZ32_Validation_Result {

	@JsonProperty(value="Errors")
	public List<String> errors = new ArrayList<String>();

	@JsonProperty(value="Warnings")
	public List<String> warnings = new ArrayList<String>();

	@JsonIgnore
	public boolean hasErrors() {
		// The null check makes a result read with a null list count as having no errors, so it
		// does not stop the save.
		return errors != null && !errors.isEmpty();
	}

	@JsonIgnore
	public boolean hasWarnings() {
		// The same null rule as for errors.
		return warnings != null && !warnings.isEmpty();
	}
}
