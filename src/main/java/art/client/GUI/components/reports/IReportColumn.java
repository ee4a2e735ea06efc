/*
 * Describes one report column: its table index, its string value per row, and visibility from
 * table data.
 */
package art.client.GUI.components.reports;

import art.library.gui.flat.table.FlatTable;

public interface IReportColumn {
	
	public String getColumnValue(int row, FlatTable table);
	public int getColumn();
	
	public default boolean isVisible(FlatTable table) {
		return table.tableData.columns.get(this.getColumn()).visibility;
	}

}
