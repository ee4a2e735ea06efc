package art.client.GUI.components.fluenttableinput.interfaces;

import art.client.GUI.components.fluenttableinput.ArticFluentTable;

/**
 * Main loop of the table chain. Non-combo adders lead to the units step, addComboRow leads to the
 * combo supplier steps, addTitle stays here, and getTable ends the chain and returns the finished
 * panel.
 */
public interface ITableRow {

	public IMeasurementUnits addNumericRow(String name, int minimum, int maximum);

	public IMeasurementUnits addTextRow(String name);

	public IMeasurementUnits addDatetimeRow(String name);

	public IMeasurementUnits addCheckBoxRow(String name, String selected, String notSelected);

	public IComboRowValueSupplier addComboRow(String name, Object[] items);

	public ITableRow addTitle(String title);

	public ArticFluentTable getTable();

}
