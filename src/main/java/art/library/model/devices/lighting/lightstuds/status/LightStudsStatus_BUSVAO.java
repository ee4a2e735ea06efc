package art.library.model.devices.lighting.lightstuds.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder({"Status", "Circuits"})
public class LightStudsStatus_BUSVAO {

	// 1 automatic, 2 manual; anything else is unknown.
	@JsonProperty("Status")
	public int status = 0;
	
	// Starts as an empty list, unlike the command side, so loops need no null check.
	@JsonProperty("Circuits")
	public List<LightStudsStatus_BUSVAO_Circuit> circuits = new ArrayList<LightStudsStatus_BUSVAO_Circuit>();
	
}
