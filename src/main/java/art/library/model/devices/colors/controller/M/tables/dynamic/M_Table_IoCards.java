package art.library.model.devices.colors.controller.M.tables.dynamic;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_IoCard;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * IO cards: number and type of each card.
 */
public class M_Table_IoCards extends M_Table {

	public M_Table_IoCards() {
		name = "M-Table-IO cards";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		// The reader below is built from the inherited data field only after this call.
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_IoCard item = new M_IoCard();
				item.number = reader.read();
				item.type = reader.read();
				controllerConfiguration.lioCards.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			// Any failure in the loop, even one part way through a record, is rethrown as this
			// single configured message. Cards added before the failure stay in lioCards.
			throw new Exception(Model.configuration.getMessage("M-Table-IO cards. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Controller-wide table, so 0 is passed where subcontroller tables pass their own
			// number. Fields go out in the order deserialize reads them.
			return writeRecords(0, 0x48, controllerConfiguration.lioCards, (writer, item) -> {
				writer.write(item.number);
				writer.write(item.type);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-IO cards. Data error"));
		}
	}
}
