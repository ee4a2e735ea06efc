package art.library.model.devices.gost.types.black;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * Represents the response for vehicle blacklist.
 *
 */
@JsonPropertyOrder({"Filter", "Order", "Total", "Pages", "Page", "Offset", "Limit", "Vehicles"})
public class Blacklist {
	
	/**
	 * 1..1 Indicates what search parameters have been set
	 *
	 */
	@JsonProperty("Filter")
	public String filter = null;
	/**
	 * 0..1 Order
	 *
	 */
	@JsonProperty("Order")
	public String order = null;
	/**
	 * 0..1 Total matching objects
	 *
	 */
	@JsonProperty("Total")
	public Long total;
	/**
	 * 0..1 Total pages to be displayed
	 *
	 */
	@JsonProperty("Pages")
	public Integer pages;
	/**
	 * 0..1 Current page
	 *
	 */
	@JsonProperty("Page")
	public Integer page;
	/**
	 * 0..1 Page offset
	 *
	 */
	@JsonProperty("Offset")
	public Integer offset;
	/**
	 * 0..1 Elements per page
	 *
	 */
	@JsonProperty("Limit")
	public Integer limit;
	/**
	 * 0..* List of vehicles
	 *
	 */
	@JsonProperty("Vehicles")
	public List<Blacklist_Vehicle> vehicles = null;
}
