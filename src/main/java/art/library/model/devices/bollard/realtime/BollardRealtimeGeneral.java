package art.library.model.devices.bollard.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Position codes: 1 up, 2 down, 3 going down, 4 going up, 5 moving. Loop codes: 1 active,
 * 2 inactive. 0 means not read yet.
 */
@JsonPropertyOrder({"Position", "Loop input", "Loop output", "Loop control point"})
public class BollardRealtimeGeneral {

	// 0 never clashes with a real code, so it keeps "not read yet" apart from every reported
	// state.
	@JsonProperty("Position")
	public int position = 0;
	
	// The three loop fields all use the loop codes.
	@JsonProperty("Loop input")
	public int loopInput = 0;
	
	@JsonProperty("Loop output")
	public int loopOutput = 0;
	
	@JsonProperty("Loop control point")
	public int loopControlPoint = 0;
	
}
