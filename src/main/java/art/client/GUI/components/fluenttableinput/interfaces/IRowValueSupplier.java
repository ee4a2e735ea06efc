/*
 * Optional value-supplier step for a non-combo row, read each time the table refreshes.
 */
package art.client.GUI.components.fluenttableinput.interfaces;

import java.util.function.Supplier;

public interface IRowValueSupplier {

	public IRowFieldSupplier withDataSupplier(Supplier<Object> supplier);

	public IRowFieldSupplier withoutDataSupplier();

}
