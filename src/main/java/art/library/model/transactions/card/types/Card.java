package art.library.model.transactions.card.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * One card of a group: a title and the text the operator reads.
 */
@JsonPropertyOrder({"Name", "Description"})
public class Card {

	// Title of the card; the description holds the text the operator reads.
	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Description")
	public String description = null;
}
