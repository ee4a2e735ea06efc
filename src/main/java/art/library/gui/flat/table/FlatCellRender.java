package art.library.gui.flat.table;

import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer of a FlatTable: one label for normal cells and one for selected cells, styled from
 * the table look. The text follows the column's render type (dates, durations, booleans, colours).
 */
public class FlatCellRender implements TableCellRenderer {

	protected FlatTable flatTable;
	protected FlatLabel flatLabel = new FlatLabel();
	protected FlatLabel flatLabelSelected = new FlatLabel();

	public FlatCellRender(FlatTable flatTable) {
		this.flatTable = flatTable;
		flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
		flatLabel.getLook().font = flatTable.getLook().cellFont;
		flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
		flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
		flatLabel.revalidate();
		flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
		flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
		flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
		flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
		flatLabelSelected.revalidate();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Every cell shares these two labels. Each call restyles one and returns it, so the
		// returned label is only valid until the next call.
		FlatLabel label = isSelected ? flatLabelSelected : flatLabel;
		TableDataColumn data = flatTable.tableData.getTableDataColumn(column);
		label.getLook().horizontalAlignment = data.horizontalAlingment;
		// The background is reset on every call because a colour column replaced it on an earlier
		// cell.
		label.getLook().colorBackground = isSelected ? flatTable.getLook().cellColorBackgroundSelected : flatTable.getLook().cellColorBackground;
		// The icon is cleared so that a button column's icon does not stay on the next column.
		label.setIcon((Icon) null);
		label.setText(getText(data, value));
		if (data.renderType == TableDataColumn.CELL_RENDER_COLOR && value instanceof Color) {
			label.getLook().colorBackground = (Color) value;
		}
		if (data.renderType == TableDataColumn.CELL_RENDER_BUTTON || data.editorType == TableDataColumn.CELL_EDITOR_BUTTON) {
			label.setIcon(data.getIcon());
		}
		label.revalidate();
		return label;
	}

	private static String getText(TableDataColumn data, Object value) {
		if (value == null) return "";
		try {
			switch (data.renderType) {
				case TableDataColumn.CELL_RENDER_TIME:
					// A numeric timestamp of zero or less shows as empty instead of as a date.
					if (value instanceof Number && ((Number) value).longValue() <= 0) return "";
					return data.formatDate.format(value);
				case TableDataColumn.CELL_RENDER_DURATION:
					long seconds = ((Number) value).longValue();
					// Hours do not wrap at 24: 90061 seconds gives 25:01:01.
					return String.format("%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
				case TableDataColumn.CELL_RENDER_BOOLEAN:
					return Boolean.TRUE.equals(value) ? "\u2714" : "";
				case TableDataColumn.CELL_RENDER_COLOR:
					return "";
				case TableDataColumn.CELL_RENDER_NUMERIC:
					if (data.formatNumber != null) return data.formatNumber.format(value);
					return value.toString();
				default:
					return value.toString();
			}
		} catch (Exception e) {
			return value.toString();
		}
	}
}
