package art.library.model.devices.gost.types.permissions;

import art.library.model.devices.gost.access.types.AccessEnforcement_Detection;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * One page of the access detections that match a filter.
 */
@JsonPropertyOrder({"Filter", "Order", "Total", "Pages", "Page", "Offset", "Limit", "Detections summary", "Detections detail"})
public class List_Detections {
	// Filter and order are carried as plain text.
	@JsonProperty("Filter")
	public String filter = null;
	@JsonProperty("Order")
	public String order = null;
	// Wrapper types, so paging values missing from the JSON stay null.
	@JsonProperty("Total")
	public Long total = null;
	// Total counts detections as a Long; pages, page, offset and limit are Integers.
	@JsonProperty("Pages")
	public Integer pages = null;
	@JsonProperty("Page")
	public Integer page = null;
	@JsonProperty("Offset")
	public Integer offset = null;
	@JsonProperty("Limit")
	public Integer limit = null;
	// speed detections are paged in this form too: each summary is read as its own class
	@JsonProperty("Detections summary")
	public List<Object> detectionsSummary = null;
	// Typed to the access detection class, while the summaries stay untyped.
	@JsonProperty("Detections detail")
	public List<AccessEnforcement_Detection> detectionsDetail = null;

}
