package art.library.model.devices.user;

import art.library.osm.Layer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The map layers a user has, and which are visible.
 */
@JsonPropertyOrder({"Identifier", "Layers"})
public class UserLayers {

	// User the layers were made for.
	@JsonProperty("Identifier")
	public String identifier = null;

	// Starts empty rather than null, so callers can add layers without a check.
	@JsonProperty("Layers")
	public List<Layer> lLayers = new ArrayList<Layer>();

	// Jackson needs this no-argument constructor to build the object before it fills the fields.
	public UserLayers() {
	}

	// Keeps the list passed rather than a copy, so later changes to it show here. A null argument
	// replaces the empty default.
	public UserLayers(String identifier, List<Layer> lLayers) {
		this.identifier = identifier;
		this.lLayers = lLayers;
	}
}
