package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_SpecialDemand;
import art.library.model.devices.colors.controller.M.configuration.M_SpecialPhase;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Special demands of a subcontroller: their structure and special phases.
 */
public class M_Table_SpecialDemand extends M_Table {

	public M_Table_SpecialDemand() {
		name = "M-Table-Special demand";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_SpecialDemand item = new M_SpecialDemand();
				item.number = reader.read();
				item.structure = reader.read();
				item.lphase.clear();
				// A count, then four values per special phase in this fixed order. A count of 0
				// leaves lphase empty.
				for (int k = reader.read(); k > 0; k--) {
					M_SpecialPhase entry = new M_SpecialPhase();
					entry.sourcePhase = reader.read();
					entry.destinationPhase = reader.read();
					entry.transition = reader.read();
					entry.transitionsToTimesTable = reader.read();
					item.lphase.add(entry);
				}
				// Records belong to the subcontroller, not to the controller-wide configuration.
				subcontrollerConfiguration.lspecialDemand.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			// Demands added before the failure stay in lspecialDemand.
			throw new Exception(Model.configuration.getMessage("M-Table-Special demand. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(subcontrollerConfiguration.number, 0x46, subcontrollerConfiguration.lspecialDemand, (writer, item) -> {
				writer.write(item.number);
				writer.write(item.structure);
				// The count is taken from size() before the loop, so it always matches the entries
				// that follow.
				writer.write(item.lphase.size());
				for (M_SpecialPhase entry: item.lphase) {
					writer.write(entry.sourcePhase);
					writer.write(entry.destinationPhase);
					writer.write(entry.transition);
					writer.write(entry.transitionsToTimesTable);
				}
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-Special demand. Data error"));
		}
	}
}
