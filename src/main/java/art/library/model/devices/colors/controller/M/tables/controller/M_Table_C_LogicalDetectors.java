package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_LogicalDetector;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;

/**
 * Table C: the logical detectors, the physical detector each reads and how.
 */
public class M_Table_C_LogicalDetectors extends M_Table {

	public M_Table_C_LogicalDetectors() {
		name = "M-Table-C-Logical detectors";
	}

	@Override
	public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		super.deserialize(controllerConfiguration, subcontrollerConfiguration);
		try {
			M_TableReader reader = new M_TableReader(data);
			// One record per element, each closed by an end-of-block marker.
			while (!reader.finished()) {
				// Every record adds a new detector, and none is looked up by number.
				M_LogicalDetector item = new M_LogicalDetector();
				item.number = reader.read();
				item.type = reader.read();
				item.physicalDetector = reader.read();
				// Only 1 means complemented.
				item.complement = reader.read() == 1;
				// Two-word values put the low 7 bits first. Words 10 and 2 give 10 + 256 = 266,
				// with a range of 0 to 16383.
				item.delay = reader.read() + (reader.read() << 7);
				item.timing = reader.read() + (reader.read() << 7);
				item.queueOccupancy = reader.read();
				item.queuePercentage = reader.read();
				item.speedLoopDistance = reader.read() + (reader.read() << 7);
				item.speedLoopLenght = reader.read() + (reader.read() << 7);
				item.speedThresold = reader.read() + (reader.read() << 7);
				item.phaseSubcontroller = reader.read();
				item.phaseNumber = reader.read();
				// It is added before the end marker is checked, so on a format error the detector
				// read so far is already in the list.
				controllerConfiguration.llogicalDetector.add(item);
				reader.EOB();
			}
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-C-Logical detectors. Data error"));
		}
	}

	@Override
	public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
		try {
			return writeRecords(0, 0x03, controllerConfiguration.llogicalDetector, (writer, item) -> {
				writer.write(item.number);
				writer.write(item.type);
				writer.write(item.physicalDetector);
				writer.write(item.complement ? 1 : 0);
				// write2 pairs with the two-word reads in deserialize, and the field order must
				// match on both sides.
				writer.write2(item.delay);
				writer.write2(item.timing);
				writer.write(item.queueOccupancy);
				writer.write(item.queuePercentage);
				writer.write2(item.speedLoopDistance);
				writer.write2(item.speedLoopLenght);
				writer.write2(item.speedThresold);
				writer.write(item.phaseSubcontroller);
				writer.write(item.phaseNumber);
			});
		}
		catch (Exception e) {
			throw new Exception(Model.configuration.getMessage("M-Table-C-Logical detectors. Data error"));
		}
	}
}
