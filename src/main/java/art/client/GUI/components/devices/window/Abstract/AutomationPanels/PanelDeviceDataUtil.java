/*
 * Builds a read-only table of one device's information or status values by reflection: each public
 * field of one of seven primitive or String types becomes a row, labelled with the localized
 * JsonProperty value of that field. Rows stay sorted by position, and any change to rows or units
 * rebuilds a fresh table; inserting a row into that table also binds the row's value setter to it.
 * Reload, also run on each timer tick, reads every field from the device on the Swing event thread
 * and writes it into its cell.
 */
package art.client.GUI.components.devices.window.Abstract.AutomationPanels;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.sun.javafx.scene.control.skin.VirtualFlow;

import java.awt.BorderLayout;
import javax.swing.SwingUtilities;
import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.util.Pair;

public class PanelDeviceDataUtil extends ArticPanel {

	private final Device device;
	private final MySortingRowsList<MyTableRowObject> lTablerowObjects = new MySortingRowsList<>();
	/**
	 * Field name to unit message key; the first unit given for a name is kept.
	 */
	private final Map<String, String> mapMeasurementUnits = new HashMap<>();

	private int tableWidth = 200;
	/**
	 * Must be set before rows are built with the one-argument constructor, which copies it as the
	 * row title.
	 */
	private String panelType;

	public PanelDeviceDataUtil(Device device) {
		Objects.requireNonNull(device);

		this.device = device;
	}

	/**
	 * Matches on the exact name of a field's declared type, so boxed types are left out: an
	 * Integer field has the name java.lang.Integer and matches nothing, while an int field matches
	 * INT.
	 */
	enum ClassType {
		BYTE(byte.class.getName()), INT(int.class.getName()), FLOAT(float.class.getName()),
		DOUBLE(double.class.getName()), LONG(long.class.getName()), STRING(String.class.getName()),
		BOOLEAN(boolean.class.getName());

		final public String type;

		ClassType(String type) {
			this.type = type;
		};

		public boolean isAssignable(Field field) {
			return field.getType().getName().equals(type);
		}
	}

	public void createGenericInformationTable() {
		panelType = Shared.getMessage("Detailed information");
		// getFields sees only public fields; all kept rows read from the information object, and
		// the table is rebuilt once for the whole batch.
		lTablerowObjects.addAll(Stream.of(device.getDeviceInformation().getClass().getFields())
				.filter(PanelDeviceDataUtil::isAssignable).map(field -> new MyTableRowObject(field))
				.map(MyTableRowObject::sourceTypeInformation).collect(Collectors.toList()));

		build();
	}

	public void createGenericStatusTable() {
		panelType = Shared.getMessage("Detailed status");
		// Status rows list the fields of the status class and read their values from the status
		// object.
		lTablerowObjects.addAll(Stream.of(device.getDeviceStatus().getClass().getFields())
				.filter(PanelDeviceDataUtil::isAssignable).map(field -> new MyTableRowObject(field))
				.map(MyTableRowObject::sourceTypeStatus).collect(Collectors.toList()));

		build();
	}

	private static boolean isAssignable(Field field) {
		return Stream.of(ClassType.values()).anyMatch(ft -> ft.isAssignable(field));
	}

	/**
	 * ordering for rows.
	 * 
	 * @param fieldName
	 * @param sortingPosition
	 */
	public void setSortingOrderFor(String fieldName, int sortingPosition) {
		// Changes at most one row with this name; the list is re-sorted only by a later add, and
		// the table shows it only after the next build.
		lTablerowObjects.stream().filter(row -> row.fieldNameEquals(fieldName)).findAny()
				.ifPresent(row -> row.position = sortingPosition);
	}

	public void addMeasurementUnitsPair(Pair<String, String> keyV) {
		// Every stored unit is then reapplied to matching rows and the table rebuilt, because a
		// row's unit only takes effect when it is inserted into a new table.
		mapMeasurementUnits.putIfAbsent(keyV.getKey(), keyV.getValue());// can only update one time the measurement
																		// units
		updateMeasurementUnits();
	}

	/**
	 * The row's field type must match a ClassType entry, and sourceTypeInformation or
	 * sourceTypeStatus must have been called, or reload ends in an AssertionError that its catch
	 * of Exception does not stop.
	 */
	public void addCustomRow(MyTableRowObject row) {
		lTablerowObjects.add(row);
		build();
	}

	private void updateMeasurementUnits() {
		mapMeasurementUnits.keySet().forEach(key -> {
			lTablerowObjects.stream().filter(row -> row.fieldNameEquals(key))
					.forEach(row -> row.setMeasurementUnits(mapMeasurementUnits.get(key)));
		});
		build();
	}

	private void build() {
		// With no rows, no table is added to the panel, leaving it empty.
		FlatTableInput rawTable = null;
		if (!lTablerowObjects.isEmpty()) {
			// A new table each build: inserting a row rebinds its value setter here, so older
			// tables receive no more values.
			FlatTableInput table = new FlatTableInput(tableWidth);
			lTablerowObjects.forEach(row -> row.insertRow.accept(table));
			table.setEditable(false);
			table.revalidate();
			table.repaint();
			rawTable = table;
		}
		removeAll();
		setLayout(new BorderLayout());
		if (rawTable != null)
			add(rawTable, BorderLayout.NORTH);
	}

	@Override
	public void reload() {
		// Rows are refreshed one after another on the event thread, so the table's setValue is
		// never called concurrently.
		SwingUtilities.invokeLater(() -> lTablerowObjects.forEach(row -> row.reload(device)));
	}

	@Override
	public void grants() {
	}

	@Override
	public void help() {
	}

	@Override
	public void timer() {
		reload();
	}

	@Override
	public void print() {
	}

	@Override
	public void edit(boolean value) {
	}

	@Override
	public void selection() {
	}

	@Override
	public void deselection() {
	}

	/**
	 * One row per reflected field, able to place its own widget in a table and read its value from
	 * the device.
	 */
	public class MyTableRowObject {

		private static final int MEASUREMENT_UNITS_WIDTH = 100;
		private static final int SOURCE_OBJECT_INFORMATION = 1;
		public static final int SOURCE_OBJECT_STATUS = 2;
		public final Consumer<FlatTableInput> insertRow;

		private final Field field;
		private final String fieldAnnotation;
		private final String requiredTitle;

		private int sourceType;
		/**
		 * Sort key; -1 means unnumbered, and the list numbers such rows from 1000 upward on add,
		 * so explicit positions below 1000 come first.
		 */
		public int position = -1;
		private Consumer<Object> updateRowValue;
		private String measurementUnit;

		public MyTableRowObject(Field field) {
			this(field, panelType);
		}

		public MyTableRowObject(Field field, String title) {
			this.field = field;
			this.fieldAnnotation = Shared.getMessage(field.getAnnotation(JsonProperty.class).value());
			this.insertRow = buildRowConsumer();
			this.requiredTitle = title;
		}

		protected Consumer<FlatTableInput> buildRowConsumer() {
			return tableinput -> {
				// The title goes in only when the table has no component under that name, so many
				// rows sharing a title yield one title line.
				if (requiredTitle != null && tableinput.getComponentValue(requiredTitle) == null) {
					tableinput.addTitle(requiredTitle);
				}
				switch (Stream.of(ClassType.values()).filter(clt -> clt.isAssignable(field)).findAny().get()) {
				case BYTE:
				case INT:
				case LONG:
				case FLOAT:
				case DOUBLE:
					tableinput.addNumericTextField(fieldAnnotation, 0.0, 0.0, 24);
					// Units appear only on numeric rows, and only if set before this table was
					// built.
					if (measurementUnit != null)
						tableinput.setMeasurementUnits(fieldAnnotation, Shared.getMessage(measurementUnit),
								MEASUREMENT_UNITS_WIDTH, 24);
					break;
				case BOOLEAN:
					tableinput.addCheckBox(fieldAnnotation, Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
					break;
				case STRING:
					tableinput.addTextField(fieldAnnotation, 24);
					break;
				default:
					break;
				}
				// Captures this table, so reload writes into the most recently built one; until
				// the first insert it is null and reload leaves the row empty.
				updateRowValue = obj -> tableinput.setValue(fieldAnnotation, obj);
				tableinput.repaint();
			};
		}

		public void setMeasurementUnits(String measurementUnit) {
			this.measurementUnit = measurementUnit;
		}

		public boolean fieldNameEquals(String fieldname) {
			return this.field.getName().equals(fieldname);
		}

		public MyTableRowObject sourceTypeInformation() {
			sourceType = SOURCE_OBJECT_INFORMATION;
			return this;
		}

		public MyTableRowObject sourceTypeStatus() {
			sourceType = SOURCE_OBJECT_STATUS;
			return this;
		}

		public void reload(Device device) {
			try {
				// The source object is fetched at each call, so a replaced information or status
				// object is read.
				updateRowValue.accept(field.get(getSourceObjectType(device)));
			} catch (Exception e) {
				// if it fails stays a empty row
			}
		}

		private Object getSourceObjectType(Device device) {
			switch (sourceType) {
			case SOURCE_OBJECT_INFORMATION:
				return device.getDeviceInformation();
			case SOURCE_OBJECT_STATUS:
				return device.getDeviceStatus();
			default:
				throw new AssertionError();
			}
		}
	}

	private class MySortingRowsList<T> extends VirtualFlow.ArrayLinkedList<T> {

		private int position = 1000;

		@Override
		public boolean add(T e) {
			MyTableRowObject row = MyTableRowObject.class.cast(e);
			// Example: two rows added unnumbered get 1000 and 1001; a custom row given position 5
			// then sorts ahead of both.
			if (row.position == -1)
				row.position = position++;
			boolean result = super.add(e);
			this.sort(new Comparator<T>() {
				@Override
				public int compare(T lhs, T rhs) {
					MyTableRowObject a = (MyTableRowObject) lhs;
					MyTableRowObject b = (MyTableRowObject) rhs;
					if (a.position > b.position) {
						return 1;
					}
					if (a.position < b.position) {
						return -1;
					}
					return 0;
				}
			});

			return result;
		}

		@Override
		public void clear() {
			position = 1000;
			super.clear();
		}
	}
}
