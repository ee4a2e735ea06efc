package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

@JsonRootName(value = "Aluvisa special demand")
public class ALUVISA_SpecialDemand {
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Structure")
	public int structure = 0;
	@JsonProperty(value = "Phases")
	public List<ALUVISA_SpecialPhase> lphase = new ArrayList<ALUVISA_SpecialPhase>();
	
	@JsonIgnore
	public ALUVISA_SpecialPhase addSpecialPhase () {
		ALUVISA_SpecialPhase special = new ALUVISA_SpecialPhase();
		lphase.add(special);
		return special;
	}
	
	@JsonIgnore
	public void addSpecialPhase (ALUVISA_SpecialPhase special) {
		lphase.add(special);
	}
	
	@JsonIgnore
	public void removeSpecialPhase (ALUVISA_SpecialPhase special) {
		// Removes the first equal entry; ALUVISA_SpecialPhase does not override equals, so only
		// that same instance matches.
		lphase.remove(special);
	}
}
