package art.library.model.transactions.card.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of cards, read from the local cards.json; groups nest.
 */
@JsonPropertyOrder({"Name", "Groups", "Cards"})
public class CardGroup {

	@JsonProperty("Name")
	public String name = null;

	// Starts empty, so a JSON without Groups or Cards gives empty lists rather than null.
	@JsonProperty("Groups")
	public List<CardGroup> lgroup = new ArrayList<CardGroup>();

	@JsonProperty("Cards")
	public List<Card> lcard = new ArrayList<Card>();
}
