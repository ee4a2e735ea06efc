package art.library.model.devices.rzeszow.customs.information;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({"Name", "Delete minutes queue", "Border input"})
public class CustomsInformationArea {

	@JsonProperty("Name")
	public String name = null;
	
	// Minutes before entries of this area's queue are deleted; each area has its own value.
	@JsonProperty("Delete minutes queue")
	public int deleteMinutesQueue = 0;
	
	// Only the area at the border carries these limits; null elsewhere.
	@JsonProperty("Border input")
	public CustomsInformationAreaBorderInput borderInput = null;
	
}
