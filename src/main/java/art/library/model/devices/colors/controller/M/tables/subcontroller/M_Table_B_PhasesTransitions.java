package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;

import java.util.List;

/**
 * Table B of a subcontroller: the intergreen phases and the color of each group in them.
 */
public class M_Table_B_PhasesTransitions extends M_Table_Phases {

	public M_Table_B_PhasesTransitions() {
		name = "M-Table-B-Transition phases";
	}

	@Override
	protected int code() {
		// Differs from table A's 0x0F; this code and the list below are all that separate the two
		// tables.
		return 0x10;
	}

	@Override
	protected List<M_Phase> phases(M_SubcontrollerConfiguration subcontrollerConfiguration) {
		// The list itself is returned, so entries added through it land in lintergreenPhase.
		return subcontrollerConfiguration.lintergreenPhase;
	}
}
