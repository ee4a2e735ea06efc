package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Emergency;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table J of a subcontroller: the emergencies.
 */
public class M_Table_J_Emergency extends M_Table {

	public M_Table_J_Emergency() {
		name = "M-Table-J-Emergency";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		// The base call runs first; the reader below works on data.
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			// Any read failure, including a record cut short, ends as the single translated
			// data-error message below.
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_Emergency item = new M_Emergency();
				item.demand = reader.read();
				item.phase = reader.read();
				// Duration spans two 7-bit words, low first: words 5 and 2 give 5 + (2 << 7) =
				// 261.
				item.duration = reader.read() + (reader.read() << 7);
				item.inputTime1 = reader.read();
				item.inputTime2 = reader.read();
				item.outputTime1 = reader.read();
				item.outputTime2 = reader.read();
				item.inputTransitionsToTimesTable = reader.read();
				item.outputTransitionsToTimesTable = reader.read();
				// Appends, so entries already in lemergency stay in front of the ones read here.
				subcontrollerConfiguration.lemergency.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-J-Emergency. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Fields are written in the same order deserialize reads them; write2 must give the
			// low-then-high pair read above.
			return writeRecords(subcontrollerConfiguration.number, 0x18, subcontrollerConfiguration.lemergency, (writer, item) -> {
				writer.write(item.demand);
				writer.write(item.phase);
				writer.write2(item.duration);
				writer.write(item.inputTime1);
				writer.write(item.inputTime2);
				writer.write(item.outputTime1);
				writer.write(item.outputTime2);
				writer.write(item.inputTransitionsToTimesTable);
				writer.write(item.outputTransitionsToTimesTable);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-J-Emergency. Data error"));
		}
	}
}
