package art.client.GUI.components.devices.window.colors.area_rtz.status.beans;

import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;

import java.util.Optional;

/**
 * One column of a table of beans: its title key, how it is added to a table and, when it is not
 * plain text, the renderer of its cells.
 */
public interface ITableRowBean
{
	public String getName();

	public void addTableColumn(FlatTable table);

	/**
	 * Empty means the cells are drawn as plain text; a column with its own renderer overrides
	 * this.
	 */
	default Optional<FlatCellRender> getCustomCellRender(FlatTable table)
	{
		return Optional.empty();
	}
}
