package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table G: the color each traffic group flashes in.
 */
public class M_Table_G_Intermitences extends M_Table {

	public M_Table_G_Intermitences() {
		name = "M-Table-G-Intermitences";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				int number = reader.read();
				// A group first named here is created, and tables A and E fill in its other
				// fields.
				M_TrafficGroup item = controllerConfiguration.getTrafficGroup(number);
				if (item == null) {
					item = new M_TrafficGroup();
					item.number = number;
					controllerConfiguration.ltrafficGroup.add(item);
				}
				// Only the flash color is set, so the type and profiles read from table A stay as
				// they are.
				item.yellowFlashColor = reader.read();
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-G-Intermitences. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			// Every traffic group is written, including those whose flash color was never read.
			return writeRecords(0, 0x07, controllerConfiguration.ltrafficGroup, (writer, item) -> {
				writer.write(item.number);
				writer.write(item.yellowFlashColor);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-G-Intermitences. Data error"));
		}
	}
}
