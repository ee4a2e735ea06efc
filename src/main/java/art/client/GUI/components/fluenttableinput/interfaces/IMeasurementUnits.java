/*
 * Optional units text, with width and alignment, for the row just added.
 */
package art.client.GUI.components.fluenttableinput.interfaces;

public interface IMeasurementUnits {

	public IRowValueSupplier withMeasurementUnits(String units, int unitsWidth, int alignment);

	public IRowValueSupplier withoutMeasurementUnits();

}
