package art.library.model.devices.colors.controller.M.tables.subcontroller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table A of a subcontroller: the stable phases and the color of each group in them.
 */
public class M_Table_A_PhasesStables extends M_Table {

	public M_Table_A_PhasesStables() {
		name = "M-Table-A-Stable phases";
	}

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
				for (int n = reader.read(); n > 0; n--) {
					item.lcolor.add(reader.read());
				}
				subcontrollerConfiguration.lphaseStable.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-A-Stable phases. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(subcontrollerConfiguration.number, 0x0F, subcontrollerConfiguration.lphaseStable, (writer, item) -> {
				writer.write(item.number);
				writer.write(item.lcolor.size());
				for (Integer value: item.lcolor) {
					writer.write(value);
				}
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-A-Stable phases. Data error"));
		}
	}
}
