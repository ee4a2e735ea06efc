/*
 * A panel of labelled input rows is built on a FlatTableInput through a fluent chain: newTable,
 * then withHeaderWidth, which creates the table, then rows, each followed by optional units, value
 * supplier and field supplier steps, ending in getTable. Row names are kept in order, and every
 * per-row step acts on the most recently added row. Suppliers are not read while building. They
 * are wrapped as Runnables that fill the row later. getTable places the table's scroll pane, runs
 * every stored Runnable once and sizes the panel. refreshValues can run them again later to reload
 * the values.
 */
package art.client.GUI.components.fluenttableinput;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.fluenttableinput.interfaces.IComboRowFieldSupplier;
import art.client.GUI.components.fluenttableinput.interfaces.IComboRowValueSupplier;
import art.client.GUI.components.fluenttableinput.interfaces.IMeasurementUnits;
import art.client.GUI.components.fluenttableinput.interfaces.IRowFieldSupplier;
import art.client.GUI.components.fluenttableinput.interfaces.IRowValueSupplier;
import art.client.GUI.components.fluenttableinput.interfaces.ITableHeaderWidth;
import art.client.GUI.components.fluenttableinput.interfaces.ITableRow;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ArticFluentTable extends ArticFlatPanel
		implements ITableHeaderWidth, ITableRow, IMeasurementUnits, IRowValueSupplier, IRowFieldSupplier,
		IComboRowFieldSupplier, IComboRowValueSupplier {

	/**
	 * Stays null until withHeaderWidth runs; every row method writes into it.
	 */
	private FlatTableInput table;

	/**
	 * Unique row names in insertion order; the last entry is the row later chain steps act on.
	 */
	private final List<String> lTableRows = new ArrayList<>();

	/**
	 * Rows whose supplied value must be turned from a long into a date string.
	 */
	private final List<String> lDateTimeRows = new ArrayList<>();

	/**
	 * Value loaders, one per row that has a data supplier, run by refreshValues.
	 */
	private final List<Runnable> lRunnable = new ArrayList<>();

	/**
	 * Field loaders from withFieldSupplier and withFieldIndexSupplier, run after the value
	 * loaders.
	 */
	private final List<Runnable> lFieldConsumer = new ArrayList<>();

	public static ITableHeaderWidth newTable() {
		return new ArticFluentTable();
	}

	private ArticFluentTable() {
	}

	/**
	 * A name already used gets a space appended until it is unique. For example, with "Speed"
	 * present, "Speed" is stored as "Speed ", and a third "Speed" becomes "Speed  ". The recursive
	 * call's result is ignored, yet getLastRow still returns the name that was finally stored.
	 */
	private String insertRowName(String name) throws Error {
		if (lTableRows.contains(name)) {
			insertRowName(name + " ");
		} else {
			lTableRows.add(name);
		}
		return getLastRow();
	}

	public void refreshValues() {
		// All value loaders run before any field loader, each one passed through
		// ArticSwingUtils.doTry.
		this.lRunnable.forEach(runnable -> ArticSwingUtils.doTry(false, runnable));
		this.lFieldConsumer.forEach(runnable -> ArticSwingUtils.doTry(false, runnable));
	}

	public void setValue(String name, Object value) {
		this.table.setValue(name, value);
		this.table.repaint();
	}

	public void setValueIndex(String name, int index) {
		this.table.setValueIndex(name, index);
		this.table.repaint();
	}

	public void clearValues() {
		// Every component named by the table is set to an empty string, whatever kind of row it
		// is.
		this.table.getComponentsNames().forEach(name -> this.table.setValue(name, ""));
		this.table.repaint();
	}

	public void setField(String name, Object object, String fieldName) {
		this.table.setField(name, object, fieldName);
	}

	public int getDimensionHeight() {
		return this.table.getDimensionHeight();
	}

	public void editable(boolean editable) {
		this.table.setEditable(editable);
	}

	public List<String> getComponentsNames() {
		return this.table.getComponentsNames();
	}

	public Component getComponentName(String name) {
		return this.table.getComponentName(name);
	}

	public Component getComponentValue(String name) {
		return this.table.getComponentValue(name);
	}

	public void editable(String name, boolean editable) {
		this.table.setEditable(name, editable);
	}

	/**
	 * Throws IndexOutOfBoundsException when no row has been added yet. addTitle adds no name here,
	 * so after a title the last row is still the previous input row.
	 */
	private String getLastRow() {
		return this.lTableRows.get(this.lTableRows.size() - 1);
	}

	@Override
	public ITableRow withHeaderWidth(int width) {
		this.table = new FlatTableInput(width);
		return this;
	}

	@Override
	public IMeasurementUnits addNumericRow(String name, int minimum, int maximum) {
		name = insertRowName(name);
		this.table.addNumericTextField(name, minimum, maximum, 24);
		return this;
	}

	@Override
	public IMeasurementUnits addTextRow(String name) {
		name = insertRowName(name);
		this.table.addTextField(name, 24);
		return this;
	}

	@Override
	public IMeasurementUnits addDatetimeRow(String name) {
		name = insertRowName(name);
		// The row itself is a plain text field; being listed here is what makes withDataSupplier
		// format its value as a date.
		this.lDateTimeRows.add(name);
		this.table.addTextField(name, 24);
		return this;
	}

	@Override
	public IComboRowValueSupplier addComboRow(String name, Object[] items) {
		name = insertRowName(name);
		this.table.addComboBox(name, items, 24);
		return this;
	}

	@Override
	public IMeasurementUnits addCheckBoxRow(String name, String selected, String notSelected) {
		name = insertRowName(name);
		this.table.addCheckBox(name, selected, notSelected, 24);
		return this;
	}

	@Override
	public ITableRow addTitle(String title) {
		this.table.addTitle(title, 26);
		return this;
	}

	@Override
	public ArticFluentTable getTable() {
		// The scroll pane must be placed and the loaders run here, or the rows stay hidden and
		// empty until refreshValues is called.
		setCenterComponent(this.table.getScrollPane());
		refreshValues();
		// Width 0 leaves the width to the layout, while the height comes from the table's content.
		setPreferredSize(new Dimension(0, this.getDimensionHeight()));
		return this;
	}

	@Override
	public IRowValueSupplier withMeasurementUnits(String units, int unitsWidth, int alignment) {
		// Units attach to the row added just before this call.
		String lastRow = this.getLastRow();
		this.table.setMeasurementUnits(lastRow, units, unitsWidth, alignment);
		return this;
	}

	@Override
	public IRowValueSupplier withoutMeasurementUnits() {
		return this;
	}

	@Override
	public IRowFieldSupplier withDataSupplier(Supplier<Object> supplier) {
		// lastRow is captured now, so the loader keeps targeting this row even after more rows are
		// added.
		String lastRow = this.getLastRow();
		if (this.lDateTimeRows.contains(this.getLastRow())) {
			lRunnable.add(() -> {
				// The supplier must yield a Long, because the cast unboxes the Object result
				// before it is formatted as a date string.
				setValue(lastRow, ArticSwingUtils.DataMapping.getDateString((long) supplier.get()));
			});
		} else {
			lRunnable.add(() -> {
				setValue(lastRow, supplier.get());
			});
		}
		return this;
	}

	@Override
	public IRowFieldSupplier withoutDataSupplier() {
		return this;
	}

	@Override
	public ITableRow withFieldSupplier(Supplier<Object> supplier, String field) {
		String lastRow = this.getLastRow();
		// Field loaders use the captured row name and call the supplier again on each refresh.
		lFieldConsumer.add(() -> {
			this.table.setField(lastRow, supplier.get(), field);
		});
		return this;
	}

	@Override
	public ITableRow withFieldIndexSupplier(Supplier<Object> supplier, String field) {
		String lastRow = this.getLastRow();
		lFieldConsumer.add(() -> {
			this.table.setFieldIndex(lastRow, supplier.get(), field);
		});
		return this;
	}

	@Override
	public ITableRow withoutFieldSupplier() {
		return this;
	}

	@Override
	public IComboRowFieldSupplier withComboDataSupplier(Supplier<Object> supplier) {
		// A combo row's value is loaded through the same path as other rows, including the date
		// check, which only applies to names recorded by addDatetimeRow.
		this.withDataSupplier(supplier);
		return this;
	}

	@Override
	public IComboRowFieldSupplier withComboDataIndexSupplier(Supplier<Integer> supplier) {
		String lastRow = this.getLastRow();
		// The combo selection is chosen by position, using the supplied Integer as the index.
		this.lRunnable.add(() -> {
			this.setValueIndex(lastRow, supplier.get());
		});
		return this;
	}

	@Override
	public IComboRowFieldSupplier withoutComboDataSupplier() {
		return this;
	}

}
