package art.library.model.devices.colors.controller.M.configuration;

import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Shutdown (or startup) sequence of a structure: its type and the phases it runs through.
 */
@JsonRootName(value = "Shutdown")
public class ALUVISA_Shutdown {

	@JsonProperty(value = "Structure")
	public int structure = 0;
	@JsonProperty(value = "Type")
	public int type = 0;
	@JsonProperty(value = "Phases")
	public List<ALUVISA_Phase> lPhase = new ArrayList<>();

	public ALUVISA_Shutdown() {
	}

	// Sets the number of phases; new ones start with every group off and one second.
	@JsonIgnore
	public void updatePhases(M_SubcontrollerConfiguration subcontrollerConfiguration, int total) {
		// Trims from the end, so the remaining phases keep their numbers; a total of zero or less
		// empties the list.
		while (lPhase.size() > total) {
			lPhase.remove(lPhase.size() - 1);
		}
		while (lPhase.size() < total) {
			ALUVISA_Phase phase = new ALUVISA_Phase(subcontrollerConfiguration);
			// The new phase takes its 1-based position, e.g. growing from 2 to 4 numbers the new
			// phases 3 and 4.
			phase.number = lPhase.size() + 1;
			phase.type = ALUVISA_Phase.TYPE_SHUTDOWN;
			lPhase.add(phase);
		}
	}
}
