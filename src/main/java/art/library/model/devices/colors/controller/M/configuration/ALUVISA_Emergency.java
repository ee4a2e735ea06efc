package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Emergency on a demand: the transitions into and out of it, the automatic times and its phase.
 */
@JsonRootName(value = "Emergency")
public class ALUVISA_Emergency {

	@JsonProperty(value = "Demand")
	public int demand = 0;
	@JsonProperty(value = "Automatic input time 1")
	public int automaticInputTime1 = 0;
	@JsonProperty(value = "Automatic input time 2")
	public int automaticInputTime2 = 0;
	@JsonProperty(value = "Automatic output time 1")
	public int automaticOutputTime1 = 0;
	@JsonProperty(value = "Automatic output time 2")
	public int automaticOutputTime2 = 0;
	/**
	 * Input and output stay null until they are set or read, so callers must check before use.
	 */
	@JsonProperty(value = "Input")
	public ALUVISA_Link input = null;
	@JsonProperty(value = "Output")
	public ALUVISA_Link output = null;
	/**
	 * Starts as an empty list, so an emergency with no phases can still be iterated.
	 */
	@JsonProperty(value = "Phases")
	public List<ALUVISA_Phase> lphase = new ArrayList<>();

	public ALUVISA_Emergency() {
	}
}
