package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.devices.colors.controller.M.configuration.M_Propietary;
import art.library.model.devices.colors.controller.M.tables.M_Table_Propietary;

/**
 * Table I: the inputs of the seven programmed alarms.
 */
public class M_Table_I_AlarmsManagement extends M_Table_Propietary {

	public M_Table_I_AlarmsManagement() {
		name = "M-Table-I-Alarms management";
	}

	@Override
	protected int code() {
		return 0x09;
	}

	@Override
	protected int[] getValues(M_Propietary propietary) {
		return propietary.programmedAlarms;
	}

	@Override
	protected void setValues(M_Propietary propietary, int[] values) {
		// Only this array is replaced, so the rest of an existing propietary part stays.
		propietary.programmedAlarms = values;
	}
}
