package art.library.model.transactions.workspace;

import art.library.model.transactions.client.ParametersWindow;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved layout of windows, kept by the transactions server in a folder under its name.
 */
@JsonPropertyOrder({"Folder", "Name", "Description", "Username", "Modification date", "Windows"})
public class Workspace {

	@JsonProperty("Folder")
	public String folder = null;

	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Description")
	public String description = null;

	// User who saved it.
	@JsonProperty("Username")
	public String username = null;

	// Modification time as a number; 0 when it was never set.
	@JsonProperty("Modification date")
	public long modificationDate = 0;

	// One entry per window saved in the workspace.
	@JsonProperty("Windows")
	public List<ParametersWindow> lparametersWindow = new ArrayList<ParametersWindow>();
}
