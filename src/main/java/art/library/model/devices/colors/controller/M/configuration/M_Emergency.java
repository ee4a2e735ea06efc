package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Emergency of table J: its demand and phase, the automatic times and the times tables of the transitions into and out of it.
 */
@JsonRootName(value = "Emergency")
public class M_Emergency {

	@JsonProperty(value = "Demand")
	public int demand = 0;
	@JsonProperty(value = "Phase")
	public int phase = 0;
	@JsonProperty(value = "Duration")
	public int duration = 0;
	/**
	 * Input times go with the transition into the emergency and output times with the one out of
	 * it. The two times-table numbers below pair the same way.
	 */
	@JsonProperty(value = "Input time 1")
	public int inputTime1 = 0;
	@JsonProperty(value = "Input time 2")
	public int inputTime2 = 0;
	@JsonProperty(value = "Output time 1")
	public int outputTime1 = 0;
	@JsonProperty(value = "Output time 2")
	public int outputTime2 = 0;
	@JsonProperty(value = "Input transitions to times table")
	public int inputTransitionsToTimesTable = 0;
	@JsonProperty(value = "Output transitions to times table")
	public int outputTransitionsToTimesTable = 0;

	public M_Emergency() {
	}
}
