package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;

/**
 * Table H: how the controller works its groups, one record per subcontroller with the first
 * traffic group it drives and how many.
 */
public class M_Table_H_OperationMode extends M_Table {

	public M_Table_H_OperationMode() {
		name = "M-Table-H-Operation mode";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			while (!reader.finished()) {
				int number = reader.read();
				int first = reader.read();
				int total = reader.read();
				// The subcontroller may not have appeared yet in the stream
				M_SubcontrollerConfiguration subcontroller = controllerConfiguration.getSubcontroller(number);
				if (subcontroller == null) {
					subcontroller = new M_SubcontrollerConfiguration();
					subcontroller.number = number;
					subcontroller.controllerConfiguration = controllerConfiguration;
					controllerConfiguration.lsubcontroller.add(subcontroller);
				}
				// The group numbers are rebuilt as a consecutive run. A first of 5 and a total of
				// 3 give groups 5, 6 and 7, and a total of 0 leaves none.
				subcontroller.ltrafficGroup.clear();
				for (int i = 0; i < total; i++) {
					subcontroller.ltrafficGroup.add(first + i);
				}
				// The end marker is accepted whether it is EOB14 between records or EOB12 at the
				// end.
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-H-Operation mode. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		// With no subcontrollers, an empty table with code 0x08 is written.
		if (controllerConfiguration.lsubcontroller.size() <= 0) {
			return emptyTable(0, 0x08);
		}
		M_TableWriter writer = new M_TableWriter();
		try {
			writer.STX();
			// This is the same 0 and code 0x08 that emptyTable receives.
			writer.write(0);
			writer.write(0x08);
			for (int i = 0; i < controllerConfiguration.lsubcontroller.size(); i++) {
				M_SubcontrollerConfiguration subcontroller = controllerConfiguration.lsubcontroller.get(i);
				writer.write(subcontroller.number);
				// Groups of a subcontroller are consecutive, so the first one and the count say them all
				writer.write(subcontroller.ltrafficGroup.size() > 0 ? subcontroller.ltrafficGroup.get(0) : 0);
				// A subcontroller with no groups writes first 0 and count 0, which reads back as
				// no groups.
				writer.write(subcontroller.ltrafficGroup.size());
				// EOB14 separates records and EOB12 closes the last one, so each record ends with
				// exactly one marker.
				if (i < controllerConfiguration.lsubcontroller.size() - 1) {
					writer.EOB14();
				}
			}
			writer.EOB12();
			writer.ETX();
			return writer.toByteArray();
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-H-Operation mode. Data error"));
		}
	}
}
