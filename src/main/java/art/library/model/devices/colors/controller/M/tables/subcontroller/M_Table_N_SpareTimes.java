package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Assignment;
import art.library.model.devices.colors.controller.M.configuration.M_SpareTimes;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table N of a subcontroller: spare times of each structure.
 */
public class M_Table_N_SpareTimes extends M_Table {

	public M_Table_N_SpareTimes() {
		name = "M-Table-N-Spare times";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_SpareTimes item = new M_SpareTimes();
				item.structure = reader.read();
				item.lAssignment.clear();
				// Structure, count, then count triples: structure 2 with two assignments is 2, 2
				// and six words before the end marker.
				for (int k = reader.read(); k > 0; k--) {
					M_Assignment entry = new M_Assignment();
					entry.intergreen = reader.read();
					entry.timetable = reader.read();
					entry.destinationPhase = reader.read();
					item.lAssignment.add(entry);
				}
				// Appends to lspareTime; existing entries are kept.
				subcontrollerConfiguration.lspareTime.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-N-Spare times. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(subcontrollerConfiguration.number, 0x1C, subcontrollerConfiguration.lspareTime, (writer, item) -> {
				writer.write(item.structure);
				// The count must precede the triples, since deserialize loops on it.
				writer.write(item.lAssignment.size());
				for (M_Assignment entry: item.lAssignment) {
					writer.write(entry.intergreen);
					writer.write(entry.timetable);
					writer.write(entry.destinationPhase);
				}
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-N-Spare times. Data error"));
		}
	}
}
