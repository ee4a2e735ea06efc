package art.library.osm;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A layer of the map that can be shown or hidden, by its identifier.
 */
public class Layer {

	@JsonProperty("Identifier")
	public String identifier;

	@JsonProperty("Name")
	public String name;

	/**
	 * New layers start visible.
	 */
	@JsonProperty("Visible")
	public boolean visible = true;

	public Layer() {
	}

	public Layer(String identifier, String name) {
		this.identifier = identifier;
		this.name = name;
	}

	/**
	 * JsonIgnore keeps the getter from adding a second "identifier" property to the JSON.
	 */
	@JsonIgnore
	public String getIdentifier() {
		return this.identifier;
	}
}
