package art.library.gui.flat;

import java.util.List;

import javax.swing.JFormattedTextField;
import javax.swing.JToolTip;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

/**
 * Formatted text field styled like a FlatTextField (same Look, numeric filter and change marking).
 */
public class FlatFormattedTextField extends JFormattedTextField {

    private FlatTextField.Look look;
    private List<Object> applied;
    private String defaultText;
    private boolean markChanges = false;

    public FlatFormattedTextField() {
        super();
        initialise();
    }

    public FlatFormattedTextField(JFormattedTextField.AbstractFormatter formatter) {
        super(formatter);
        initialise();
    }

    private void initialise() {
        revalidate();
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            public void changedUpdate(DocumentEvent e) {
                changed();
            }
        });
    }

    public FlatTextField.Look getLook() {
        if (look == null) revalidate();
        return look;
    }

    public void setDefaultText(String text) {
        defaultText = text;
        setText(text);
    }

    public void markChanges(boolean markChanges) {
        this.markChanges = markChanges;
        // With no default text given, the text at this moment becomes the reference that changes
        // are measured from.
        if (defaultText == null) defaultText = getText();
        changed();
    }

    public void setNumeric(boolean numeric, double minimum, double maximum) {
        ((AbstractDocument) getDocument()).setDocumentFilter(numeric ? new FlatTextField.NumericFilter(minimum, maximum) : null);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // look is null until the first revalidate, so nothing is coloured before then.
        if (look != null) FlatTextField.applyColors(this, look, false);
    }

    @Override
    public JToolTip createToolTip() {
        return new FlatToolTip();
    }

    @Override
    public void revalidate() {
        if (look == null) look = new FlatTextField.Look();
        List<Object> state = look.state();
        // The look is applied only when its state differs from the last one applied, so direct
        // setFont and similar calls survive later revalidates.
        if (!state.equals(applied)) {
            applied = state;
            FlatTextField.apply(this, look);
        }
        super.revalidate();
    }

    private void changed() {
        // Marked as changed only when a default exists and the text differs from it.
        if (markChanges) FlatTextField.applyColors(this, look, defaultText != null && !defaultText.equals(getText()));
    }
}
