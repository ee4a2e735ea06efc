package art.library.model.general;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A file that a server keeps in one of its folders, by name and extension.
 */
@JsonPropertyOrder({"Folder", "Name", "Extension"})
public class ModelFile {

	// No field has a default, so each is null until set or read from JSON.
	@JsonProperty("Folder")
	public String folder;

	@JsonProperty("Name")
	public String name;

	@JsonProperty("Extension")
	public String extension;
}
