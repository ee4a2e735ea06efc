/*
 * Serializable holder for a calculation result: lists with one entry per variable phase under the
 * JSON names for maximum waiting time and minimum influence time, plus one general minimum
 * influence time.
 */
package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonPropertyOrder(value= {"Distribution tables", "Operating tables", "Configuration", "Program"})
public class RTZ32_Calculate_TMAX_TIMF_Result {

	@JsonProperty("Variable phases maximum waiting time")
	public List<Integer> ltmax = null;

	@JsonProperty("Variable phases minimum influence time")
	public List<Integer> ltimf = null;

	@JsonProperty("Minimum influence time")
	public Integer general_timf = null;

}
