package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Link;
import art.library.model.devices.colors.controller.M.configuration.M_Structure;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table D of a subcontroller: the fixed and actuated phases of each structure and its links.
 */
public class M_Table_D_Structures extends M_Table {

	public M_Table_D_Structures() {
		name = "M-Table-D-Structures";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_Structure item = new M_Structure();
				item.number = reader.read();
				item.lFixedPhase.clear();
				// Fixed phases, then actuated phases, then links. Only position tells the two
				// phase lists apart.
				reader.readList(item.lFixedPhase);
				item.lActuatedPhase.clear();
				reader.readList(item.lActuatedPhase);
				item.lLink.clear();
				// A count of links, then source, destination and intergreen for each. A count of 0
				// leaves lLink empty.
				for (int k = reader.read(); k > 0; k--) {
					M_Link entry = new M_Link();
					entry.source = reader.read();
					entry.destination = reader.read();
					entry.intergreen = reader.read();
					item.lLink.add(entry);
				}
				subcontrollerConfiguration.lstructure.add(item);
				// Structures read before a failure stay in lstructure.
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-D-Structures. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(subcontrollerConfiguration.number, 0x12, subcontrollerConfiguration.lstructure, (writer, item) -> {
				writer.write(item.number);
				writeList(writer, item.lFixedPhase);
				writeList(writer, item.lActuatedPhase);
				// The link count is written before the triples so the reader loop stops at the
				// right place.
				writer.write(item.lLink.size());
				for (M_Link entry: item.lLink) {
					writer.write(entry.source);
					writer.write(entry.destination);
					writer.write(entry.intergreen);
				}
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-D-Structures. Data error"));
		}
	}
}
