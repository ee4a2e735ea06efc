/*
 * Value-supplier step for a combo row, loading either a value or a selection index.
 */
package art.client.GUI.components.fluenttableinput.interfaces;

import java.util.function.Supplier;

public interface IComboRowValueSupplier {

	public IComboRowFieldSupplier withComboDataSupplier(Supplier<Object> supplier);

	public IComboRowFieldSupplier withComboDataIndexSupplier(Supplier<Integer> supplier);

	public IComboRowFieldSupplier withoutComboDataSupplier();

}
