/*
 * Reads and writes the per-group type list, one value per group slot, up to MAXIMUM_NUMBER_GROUPS.
 * Deserializing rebuilds every group in the configuration and then recounts the valid groups.
 * Serializing emits each group's type in slot order through the inherited write helper.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants;
import art.library.utils.common.ArrayUtils;

import java.io.ByteArrayOutputStream;

public class RTZ32_Configuration_Table_1 extends RTZ32_Configuration_Table {

	public RTZ32_Configuration_Table_1() {
		super();
	}

	public RTZ32_Configuration_Table_1(int number) {
		super(number);
	}

	@Override
	public void deserialize(RTZ32_Configuration configuration, byte[] data) {
		super.deserialize(configuration, data);

		int[] merged = this.merge(data);
		
		// A payload of exactly one byte per group is taken byte-for-byte through
		// ArrayUtils.toIntArray, replacing the merged values.
		if (data.length == RTZ32_Constants.MAXIMUM_NUMBER_GROUPS) {
			merged = ArrayUtils.toIntArray(data);
		}

		if (configuration.groups == null || configuration.groups.length != RTZ32_Constants.MAXIMUM_NUMBER_GROUPS) {
			configuration.groups = new RTZ32_Configuration_Group[RTZ32_Constants.MAXIMUM_NUMBER_GROUPS];
		}

		// Every slot gets a new group object numbered from 1, so any group data read earlier is
		// dropped.
		for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; i++) {
			configuration.groups[i] = new RTZ32_Configuration_Group();

			configuration.groups[i].number = i + 1;
			configuration.groups[i].type = merged[i];
		}
		
		// Counted only after all types are filled in, since the count depends on them.
		configuration.numberGroups = configuration.getNumberValidGroups();	
	}

	@Override
	public byte[] serialize(RTZ32_Configuration configuration) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		// Every slot must hold a group; a null entry throws NullPointerException.
		for (int i = 0; i < RTZ32_Constants.MAXIMUM_NUMBER_GROUPS; i++) {
			this.write(bos, configuration.groups[i].type);
		}

		bos.close();

		return bos.toByteArray();
	}
}
