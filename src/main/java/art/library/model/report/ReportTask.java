package art.library.model.report;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A report that the report server can make: its name and the parameters it asks for.
 */
@JsonPropertyOrder({"Name", "Description", "Parameters"})
public class ReportTask {

	@JsonProperty("Name")
	public String name;

	@JsonProperty("Description")
	public String description;

	// Starts as an empty array, so a report with no parameters needs no null check.
	@JsonProperty("Parameters")
	public String[] parameters = new String[0];
}
