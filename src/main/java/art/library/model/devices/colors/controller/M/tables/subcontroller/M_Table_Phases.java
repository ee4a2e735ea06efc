package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

import java.util.List;

/**
 * Tables A and B of a subcontroller: a list of phases and the color of each group in them. The
 * subclass says which list of the subcontroller and which table code.
 */
public abstract class M_Table_Phases extends M_Table {

	// Table code written in the header of the table
	protected abstract int code();

	// The list of the subcontroller the table reads into and writes from
	protected abstract List<M_Phase> phases(M_SubcontrollerConfiguration subcontrollerConfiguration);

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				M_Phase item = new M_Phase();
				item.number = reader.read();
				item.lcolor.clear();
				reader.readList(item.lcolor);
				// phases() is called per record, so it must return the same live list each time or
				// records are lost.
				phases(subcontrollerConfiguration).add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			// name comes from the subclass, so the message names table A or B.
			throw new Exception(Model.configuration.getMessage(name + ". Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// code() picks the table header; the record layout is shared by both tables.
			return writeRecords(subcontrollerConfiguration.number, code(), phases(subcontrollerConfiguration), (writer, item) -> {
				writer.write(item.number);
				writeList(writer, item.lcolor);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage(name + ". Data error"));
		}
	}
}
