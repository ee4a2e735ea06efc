package art.client.GUI.components.alarms.filtering.refactor;

import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTableVerticalFilter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Render of the filter item lists: items are stored untranslated and shown translated.
 */
public class MyRender extends FlatCellRender {

	/**
	 * One label serves every cell, so each call sets text, opacity and both colours again; none of
	 * them may carry over from the cell painted before.
	 */
	private final FlatLabel label = new FlatLabel();

	public MyRender(FlatTableVerticalFilter table) {
		super(table);
		label.getLook().font = table.getLook().cellFont;
		label.getLook().horizontalAlignment = SwingConstants.LEFT;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A null value shows empty text instead of a translation lookup of "null".
		label.setText(value == null ? "" : Shared.getMessage(String.valueOf(value)));
		// Only a selected cell paints its background.
		label.getLook().opaque = isSelected;
		label.getLook().colorBackground = isSelected ? flatTable.getLook().cellColorBackgroundSelected : flatTable.getLook().cellColorBackground;
		label.getLook().colorForeground = isSelected ? flatTable.getLook().cellColorForegroundSelected : flatTable.getLook().cellColorForeground;
		label.revalidate();
		return label;
	}
}
