package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A file procedures refer to, kept by the transactions server in a folder under its name.
 */
@JsonPropertyOrder({"Folder", "Name"})
public class Resource {

	// Folder and name together locate the file on the transactions server.
	@JsonProperty("Folder")
	public String folder = null;

	@JsonProperty("Name")
	public String name = null;
}
