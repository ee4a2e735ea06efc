/*
 * One page of a detection query: the filter and order text, the paging counters and two lists, one
 * of short summaries and one of full detections. The counters are boxed, so they stay null until
 * set, unlike the primitive defaults in the detection types.
 */
package art.library.model.devices.lpr.chronos.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonPropertyOrder({"Filter", "Order","Total", "Pages", "Page","Offset", "Limit", "Detections summary", "Detections"})
public class Chronos_List_Detections {
	//string
	@JsonProperty("Filter") public String filter = null;
	
	@JsonProperty("Order") public String order = null;
	
	@JsonProperty("Total") public Long total;
	@JsonProperty("Pages") public Integer pages;
	@JsonProperty("Page") public Integer page;
	@JsonProperty("Offset") public Integer offset;
	@JsonProperty("Limit") public Integer limit;
	
	//array de detecciones
	@JsonProperty("Detections summary") public List<Chronos_Detection_Summary> detectionsSummary = null;
		
	// Jackson writes keys that are not named in the order annotation after the named ones.
	@JsonProperty("Detections detail") public List<Chronos_Detection> detectionsDetail = null;
	
}
