/*
 * Describes a road segment for JSON binding: a number and names, a status window, total and
 * payment lengths, and a named lane set for each direction of travel.
 */
package art.library.model.transactions.gmao.spi.traffic;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
		"Number", 
		"Name", 
		"Road", 
		"Description",
		"Period", 
		"Status",  
		"Lengths", 
		"Section increasing", 
		"Section decreasing"
})
public class Segment{
	@JsonProperty("Number")
	public int number = 0;
	
	@JsonProperty("Name")
	public String name = null;
	
	@JsonProperty("Road")
	public String road = null;
	
	@JsonProperty("Description")
	public String description = null;
	
	// Period defaults to 60 when the JSON omits it, while the other numeric fields default to 0.
	@JsonProperty("Period")
	public int period = 60;
	
	@JsonProperty("Status")
	public Segment_Status status = null;
	
	@JsonProperty("Lengths")
	public Segment_Lengths lengths = null;
	
	// The JSON keys say Section, but each holds a Segment_Lanes object.
	@JsonProperty("Section increasing")
	public Segment_Lanes lanesIncreasing = null;
	
	@JsonProperty("Section decreasing")
	public Segment_Lanes lanesDecreasing = null;
}
