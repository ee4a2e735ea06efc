/*
 * Lists the table columns for junction status rows. Each constant holds a message key, the getter
 * name the table reads for the cell, a column type, and sizes. addTableColumn chooses the column
 * factory by type: fixed min/max sizes when both are present, otherwise a width weight that
 * defaults to 1. The constants here cover control mode, distribution, cycle and synchronisation
 * state. The bean itself only passes its controller to the shared base class.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.status.beans;

import art.client.models.Shared;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * @description 
 * EN: Junctions beans<br>
 * FR: Beans des junctions 
 */
public class RTZ32_Junctions_Bean extends AbstractRTZ32_Bean {

	public static enum BEAN implements ITableRowBean{
		/**
		 * The status column reads getStatusDevice and is the only constant that replaces the
		 * default cell render.
		 */
		STATE																						("Status", "getStatusDevice", COLUMN_TYPE.TEXT, 30, 30) {
			@Override
			public Optional<FlatCellRender> getCustomCellRender(FlatTable table) {
				return Optional.of(new MyStateCellRender(table));
			}
		},
		NUMBER																						("Number", "getJunction", COLUMN_TYPE.TEXT, 30, 30),
		NAME																						("Name", "getName", COLUMN_TYPE.TEXT, 150, 150),
		CONTROLLER_TYPE																				("Controller model", "getControllerT", COLUMN_TYPE.TEXT, 90, 90),
		CONTROL_MODE																				("Control type", "getControlMode", COLUMN_TYPE.TEXT, 90, 90),
		/**
		 * The "Distribution" column reads the plan getter, the same name the release menu uses for
		 * the plan flag.
		 */
		DISTRIBUTION																				("Distribution", "getPlan", COLUMN_TYPE.TEXT, 60, 60),
		CYCLE																						("Cycle", "getCycle", COLUMN_TYPE.TEXT, 60, 60),
		SYNCHRO_TYPE																				("Synchronism type", "getSynchroType", COLUMN_TYPE.TEXT, 100, 100),
		SYNCHRO_STATE																				("Synchronized", "getSynchroState", COLUMN_TYPE.TEXT, 100, 100),
		JUNCTION_TYPE																				("Controller type", "getControllerType", COLUMN_TYPE.TEXT, 100, 100),
		IP																							("IP", "getIp", COLUMN_TYPE.TEXT, 60, 60),
		PORT																						("Port", "getPort", COLUMN_TYPE.TEXT, 25, 25),
		DETECTORS																					("Detectors", "getDetectors", COLUMN_TYPE.TEXT, 50, 50),
		FIRMWARE_VERSION																			("Firmware version", "getFirmwareVersion", COLUMN_TYPE.TEXT, 75, 75);

		private final String name;
		private final COLUMN_TYPE type;
		private final String bean;
		private final Float width;
		private final Integer min_size;
		private final Integer max_size;

		/**
		 * With no sizes given, addTableColumn falls back to a weight of 1.
		 */
		private BEAN(String name, String bean, COLUMN_TYPE type) {
			this(name, bean, type, null, null, null);
		}

		private BEAN(String name, String bean, COLUMN_TYPE type, Float width) {
			this(name, bean, type, width, null, null);
		}

		/**
		 * All thirteen constants use this form, so every column gets both a minimum and a maximum
		 * size.
		 */
		private BEAN(String name, String bean, COLUMN_TYPE type, Integer min_size, Integer max_size) {
			this(name, bean, type, null, min_size, max_size);
		}

		private BEAN(String name, String bean, COLUMN_TYPE type, Float width, Integer min_size, Integer max_size) {
			this.name																				= name;
			this.bean																				= bean;
			this.type																				= type;
			this.width																				= width;
			this.min_size																			= min_size;
			this.max_size																			= max_size;
			// The fields are already assigned above, so this line does not change them.
			if(width == null && min_size == null && max_size == null) width						= 1f;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void addTableColumn(FlatTable table) {
			// The column type decides which TableDataColumn factory builds the column.
			switch (type) {
			case BOOLEAN:
			{
				if(min_size != null && max_size != null ) {
					table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage(name), bean, min_size, max_size, false, true, 2));
				}else {
					table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage(name), bean, width != null ? width : 1f, false, true, 2));
				}
			}
			break;
			case TEXT:
			{
				// Both bounds are needed for the fixed-size form. Example: CYCLE with 60 and 60
				// gives an alphanumeric column of 60 to 60.
				if(min_size != null && max_size != null ) {
					table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage(name), bean, min_size, max_size, false, true, 2));
				}else {
					// A null width becomes 1.
					table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage(name), bean, width != null ? width : 1f, false, true, 2));
				}
			}
			break;
			case TIMESTAMP:
			{
				// No constant in this enum has the TIMESTAMP type.
				if(min_size != null && max_size != null ) {
					table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage(name), bean, min_size, max_size, false, true, 2));
				}else {
					table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage(name), bean, width != null ? width : 1f, false, true, 2));
				}
			}
			break;
			default:
				// Reached only for a column type that has no case above.
				throw new AssertionError();
			}
		}

		/**
		 * Returns the constants in declaration order, typed as the row-bean interface.
		 */
		public static List<ITableRowBean> getBeans(){
			return Stream.of(values())
					.map(ITableRowBean.class::cast)
					.collect(Collectors.toList());
		}
	}

	/**
	 * Constructeur
	 */
	public RTZ32_Junctions_Bean(RTZ32_Controller controller) {
		super(controller);
	}
}
