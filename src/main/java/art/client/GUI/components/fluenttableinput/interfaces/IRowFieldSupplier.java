/*
 * Optional field-supplier step for a non-combo row that returns to adding rows.
 */
package art.client.GUI.components.fluenttableinput.interfaces;

import java.util.function.Supplier;

public interface IRowFieldSupplier {

	public ITableRow withFieldSupplier(Supplier<Object> supplier, String field);

	public ITableRow withoutFieldSupplier();

}
