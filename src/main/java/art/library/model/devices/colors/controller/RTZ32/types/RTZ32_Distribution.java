/*
 * Builds, from an RTZ32_Configuration, one RTZ32_Distribution_Group per configured group for the
 * program chosen by programNumber. setConfiguration rebuilds the list from scratch, and both
 * revaluate and the two-argument constructor go through it. The no-argument constructor leaves the
 * list empty and programNumber at 0. getGroup finds groups by number. Each group receives this
 * distribution, and groups of type 20 or 40 are reevaluated only once every group is in the list.
 */
package art.library.model.devices.colors.controller.RTZ32.types;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Slave;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder(value= {"Groups"})
public class RTZ32_Distribution {

	@JsonProperty(value="Groups")
	public List<RTZ32_Distribution_Group> groups = new ArrayList<RTZ32_Distribution_Group>();

	// Not serialized, so an instance read from JSON uses program 0 when setConfiguration is
	// called.
	@JsonIgnore
	private int programNumber = 0;


	public RTZ32_Distribution() {
	}

	public RTZ32_Distribution(RTZ32_Configuration configuration, int programNumber) {
		this.programNumber = programNumber;
		setConfiguration(configuration);
	}

	@JsonIgnore
	public void revaluate(RTZ32_Configuration configuration) {
		setConfiguration(configuration);
	}

	@JsonIgnore
	public void setConfiguration(RTZ32_Configuration configuration) {
		// Clearing first makes repeated calls replace the groups rather than append to them.
		groups.clear();
		RTZ32_Configuration_Program program = configuration.getProgram(programNumber);

		// Walks the non-empty slave correlations. For each one it advances positionVariablePhase
		// past the next non-empty variable phase whose end time lies outside every non-empty
		// retractable window.
		int positionVariablePhase = 0;
		for (int i=0; i< program.trolley.correlationsSlave.length; i++) {
			RTZ32_Configuration_Program_Trolley_Correlation_Slave slave = program.trolley.correlationsSlave[i];
			if (slave == null || slave.isEmpty()) {
				continue;
			}
			// Slaves with a positive time but no positive timeout are skipped.
			if (slave.time > 0 && slave.timeout <= 0) {
				continue;
			}
			for (int j=positionVariablePhase; j< program.variablePhases.length; j++) {
				RTZ32_Configuration_Program_VariablePhase variablePhase = program.variablePhases[j];
				if (variablePhase == null || variablePhase.isEmpty()) {
					continue;
				}
				boolean insideRetractable = false;
				for (int k=0; k< program.trolley.retractables.length; k++) {
					RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[k];
					if (retractable == null || retractable.isEmpty()) {
						continue;
					}
					if (retractable.startTime <= variablePhase.endTime && variablePhase.endTime <= retractable.endTime) {
						insideRetractable = true;
					}
				}
				if (!insideRetractable) {
					positionVariablePhase = j+1;
					// Setting j to the length ends the inner search after the first such phase.
					j = program.variablePhases.length;
				}
			}
		}

		List<RTZ32_Distribution_Group> lGroupsToReevaluate = new ArrayList<RTZ32_Distribution_Group>();
		for (int i=0; i< configuration.groups.length; i++) {
			RTZ32_Configuration_Group group = configuration.groups[i];
			// program.groups is indexed in step with configuration.groups, so it must be at least
			// as long.
			RTZ32_Configuration_Program_Group programGroup = program.groups[i];
			RTZ32_Distribution_Group distributionGroup = new RTZ32_Distribution_Group(
					configuration, program, group, programGroup, this);
			this.groups.add(distributionGroup);
			if (group.type == 20 || group.type == 40) {
				lGroupsToReevaluate.add(distributionGroup);
			}
		}
		// Deferred until the loop ends, so every group of this distribution already exists when
		// these groups reevaluate.
		lGroupsToReevaluate.forEach(group -> group.reevaluate());

	}

	@JsonIgnore
	public RTZ32_Distribution_Group getGroup(int number) {
		for (RTZ32_Distribution_Group group : this.groups) {
			// Returns the first match, or null when no group has that number.
			if (group.groupNumber == number) return group;
		}
		return null;
	}
}
