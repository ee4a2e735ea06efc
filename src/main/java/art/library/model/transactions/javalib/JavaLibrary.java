package art.library.model.transactions.javalib;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * An external program the transactions server offers; its name is a path whose folders become
 * submenus, e.g. "Tools\\Reports\\Counter".
 */
@JsonPropertyOrder({"Name", "Description", "Icon"})
public class JavaLibrary {

	// Backslashes separate the submenu folders; the last part is the menu entry.
	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Description")
	public String description = null;

	// Image bytes of the menu icon.
	@JsonProperty("Icon")
	public byte[] icon = null;
}
