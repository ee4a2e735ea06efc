package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.devices.colors.controller.M.configuration.M_Propietary;
import art.library.model.devices.colors.controller.M.tables.M_Table_Propietary;

/**
 * Button guard: the inputs of the black, yellow, manual and phase shift buttons.
 */
public class M_Table_ButtonGuard extends M_Table_Propietary {

	public M_Table_ButtonGuard() {
		name = "M-Table-Button guard";
	}

	@Override
	protected int code() {
		return 0x44;
	}

	@Override
	protected int[] getValues(M_Propietary propietary) {
		// The button guard table carries the buttonGuard array of the propietary part.
		return propietary.buttonGuard;
	}

	@Override
	protected void setValues(M_Propietary propietary, int[] values) {
		// Only this array is replaced, so the rest of an existing propietary part stays.
		propietary.buttonGuard = values;
	}
}
