/*
 * Field-supplier step after a combo row, by value or by index.
 */
package art.client.GUI.components.fluenttableinput.interfaces;

import java.util.function.Supplier;

public interface IComboRowFieldSupplier {

	public ITableRow withFieldSupplier(Supplier<Object> supplier, String field);

	public ITableRow withFieldIndexSupplier(Supplier<Object> supplier, String field);

	public ITableRow withoutFieldSupplier();

}
