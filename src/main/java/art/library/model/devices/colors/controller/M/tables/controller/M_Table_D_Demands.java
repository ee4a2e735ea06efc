package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Demand;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table D: the masks of each demand; a demand already read from its expressions table keeps its name.
 */
public class M_Table_D_Demands extends M_Table {

	public M_Table_D_Demands() {
		name = "M-Table-D-Demands";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				int number = reader.read();
				// A demand may already exist from its expressions table, so it is reused and keeps
				// its name.
				M_Demand item = controllerConfiguration.getDemand(number);
				if (item == null) {
					item = new M_Demand();
					item.number = number;
					controllerConfiguration.ldemand.add(item);
				}
				// Clearing first makes a second read replace the masks instead of appending to
				// them.
				item.C.clear();
				// Each list is a count word followed by that many values.
				reader.readList(item.C);
				item.M.clear();
				reader.readList(item.M);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-D-Demands. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(0, 0x04, controllerConfiguration.ldemand, (writer, item) -> {
				writer.write(item.number);
				// Each list must go out count first, as readList expects.
				writeList(writer, item.C);
				writeList(writer, item.M);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-D-Demands. Data error"));
		}
	}
}
