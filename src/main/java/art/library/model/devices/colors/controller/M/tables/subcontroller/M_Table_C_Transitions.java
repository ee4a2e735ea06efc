package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Intergreen;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table C of a subcontroller: the intergreen phases each transition runs through.
 */
public class M_Table_C_Transitions extends M_Table {

	public M_Table_C_Transitions() {
		name = "M-Table-C-Transitions";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_Intergreen item = new M_Intergreen();
				// The transition number comes first, then its positions as one list.
				item.number = reader.read();
				item.positions.clear();
				reader.readList(item.positions);
				// Records are appended, so entries already in lintergreenPositions are kept.
				subcontrollerConfiguration.lintergreenPositions.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			// Transitions added before the failure stay in the list.
			throw new Exception(Model.configuration.getMessage("M-Table-C-Transitions. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Subcontroller tables pass this subcontroller's number here, where controller-wide
			// tables pass 0.
			return writeRecords(subcontrollerConfiguration.number, 0x11, subcontrollerConfiguration.lintergreenPositions, (writer, item) -> {
				writer.write(item.number);
				// Written in the same order deserialize reads: the number, then the list.
				writeList(writer, item.positions);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-C-Transitions. Data error"));
		}
	}
}
