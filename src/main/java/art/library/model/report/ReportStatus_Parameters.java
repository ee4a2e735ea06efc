/*
 * Holds one name/value parameter of a report; the empty constructor lets Jackson build it from
 * JSON, and the two-argument one is what ReportStatus.addParameter uses.
 */
package art.library.model.report;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"name", "value"})
public class ReportStatus_Parameters {
	
	@JsonProperty("name")
	public String name = null;
	@JsonProperty("value")
	public String value = null;
	
	public ReportStatus_Parameters() {}
	
	public ReportStatus_Parameters(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
