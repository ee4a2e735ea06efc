package art.library.gui.flat.combobox;

import art.library.gui.flat.FlatTextField;

import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Editor of an editable FlatComboBox: a borderless FlatTextField.
 */
public class FlatComboBoxItemEditor extends BasicComboBoxEditor {

	public FlatTextField textfield;

	public FlatComboBoxItemEditor() {
		textfield = new FlatTextField();
		textfield.getLook().border = false;
		textfield.revalidate();
		// editor is the field BasicComboBoxEditor hands out, so the combo box edits through this
		// text field.
		editor = textfield;
	}

	public String getText() {
		return textfield.getText();
	}

	public void setEnabled(boolean enabled) {
		textfield.setEnabled(enabled);
	}
}
