package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Special demand of table M: its structure and special phases.
 */
@JsonRootName(value = "Special demand")
public class M_SpecialDemand {

	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Structure")
	public int structure = 0;
	/**
	 * Phases of the special demand, each with its own transition and times table. The list is
	 * empty until filled.
	 */
	@JsonProperty(value = "Phases")
	public List<M_SpecialPhase> lphase = new ArrayList<>();

	public M_SpecialDemand() {
	}
}
