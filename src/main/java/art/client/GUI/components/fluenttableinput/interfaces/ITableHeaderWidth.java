/*
 * Entry step of the table chain; the width given here creates the table.
 */
package art.client.GUI.components.fluenttableinput.interfaces;

public interface ITableHeaderWidth {

	public ITableRow withHeaderWidth(int width);

}
