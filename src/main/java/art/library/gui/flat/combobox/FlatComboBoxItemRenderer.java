package art.library.gui.flat.combobox;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Items of a FlatComboBox: a FlatLabel with the text of the item, in the selection colours when
 * selected.
 */
public class FlatComboBoxItemRenderer extends FlatLabel implements ListCellRenderer {

	public FlatComboBoxItemRenderer() {
		super("");
		// Opaque, so the background set for each item below is actually painted.
		getLook().opaque = true;
		revalidate();
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		setText(value == null ? "" : value.toString());
		// Swing passes an index of -1 when it draws the combo box's current value, so that value
		// never takes the selection colours.
		if (isSelected && index >= 0) {
			setBackground(FlatGUI.lookDesign.getColor("combobox.render.label.color.selected.background"));
			setForeground(FlatGUI.lookDesign.getColor("combobox.render.label.color.selected.foreground"));
		} else {
			setBackground(FlatGUI.lookDesign.getColor("combobox.background"));
			setForeground(isEnabled() ? getLook().colorForeground : FlatGUI.lookDesign.getColor("textfield.color.disabled.foreground"));
		}
		return this;
	}
}
