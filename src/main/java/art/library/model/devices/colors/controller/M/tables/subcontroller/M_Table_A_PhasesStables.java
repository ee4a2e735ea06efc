package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;

import java.util.List;

/**
 * Table A of a subcontroller: the stable phases and the color of each group in them.
 */
public class M_Table_A_PhasesStables extends M_Table_Phases {

	public M_Table_A_PhasesStables() {
		name = "M-Table-A-Stable phases";
	}

	@Override
	protected int code() {
		// Only this code and the list below set this table apart from table B, which uses 0x10.
		return 0x0F;
	}

	@Override
	protected List<M_Phase> phases(M_SubcontrollerConfiguration subcontrollerConfiguration) {
		// The list itself is returned, so entries added through it land in lphaseStable.
		return subcontrollerConfiguration.lphaseStable;
	}
}
