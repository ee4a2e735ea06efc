package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Text field styled through a Look. It can write its text into a named field (or call a method of
 * that name) of a bound object on every edit, accept numbers only, and mark a text that differs
 * from its default.
 */
public class FlatTextField extends JTextField {

    private Look look;
    private List<Object> applied;
    private Object object;
    private String fieldName;
    private String defaultText;
    private boolean markChanges = false;
    private TextListener textListener;

    public FlatTextField() {
        super();
        // Creates the default Look and applies it before any listener exists.
        revalidate();
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                textChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                textChanged();
            }

            public void changedUpdate(DocumentEvent e) {
                textChanged();
            }
        });
    }

    public Look getLook() {
        if (look == null) revalidate();
        return look;
    }

    public void setLook(Look look) {
        this.look = look;
        revalidate();
    }

    /**
     * Told of every change of the text.
     */
    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    public void setField(Object object, String fieldName) {
        this.object = object;
        this.fieldName = fieldName;
    }

    /**
     * Sets the text and keeps it as the reference that markChanges compares with.
     */
    public void setDefaultText(String text) {
        defaultText = text;
        setText(text);
    }

    public void markChanges(boolean markChanges) {
        this.markChanges = markChanges;
        // Turning marking off restores the normal background at once; with no default text nothing
        // is ever marked.
        applyColors(this, getLook(), markChanges && defaultText != null && !defaultText.equals(getText()));
    }

    /**
     * Only numbers are accepted when numeric is set; when maximum is above minimum the value must
     * also stay between them.
     */
    public void setNumeric(boolean numeric, double minimum, double maximum) {
        ((AbstractDocument) getDocument()).setDocumentFilter(numeric ? new NumericFilter(minimum, maximum) : null);
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        // The change mark is dropped here; it comes back on the next edit while marking is on.
        if (look != null) applyColors(this, look, false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (look != null) applyColors(this, look, false);
    }

    @Override
    public JToolTip createToolTip() {
        return new FlatToolTip();
    }

    @Override
    public void revalidate() {
        if (look == null) look = new Look();
        List<Object> state = look.state();
        // Reapplying only on a changed snapshot keeps the frequent Swing revalidate calls from
        // resetting fonts and borders each time.
        if (!state.equals(applied)) {
            applied = state;
            apply(this, look);
        }
        super.revalidate();
    }

    private void textChanged() {
        // Order: recolour, tell the listener, then write to the bound object.
        if (markChanges) applyColors(this, look, defaultText != null && !defaultText.equals(getText()));
        if (textListener != null) textListener.textValueChanged(new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
        // A read-only field never writes back, so setText on it leaves the object untouched.
        if (object == null || fieldName == null || fieldName.isEmpty() || !isEditable()) return;
        try {
            // Runs on every keystroke, so the bound field also receives partial text such as "-"
            // or "1.". A failed write is ignored and the typed text stays.
            FlatGUI.setValue(fieldName, getText(), object);
        } catch (Exception e) {
        }
    }

    static void apply(JTextField field, Look look) {
        field.setFont(look.font);
        field.setHorizontalAlignment(look.horizontalAlignment);
        field.setSelectionColor(look.colorBackgroundSelected);
        field.setSelectedTextColor(look.colorForegroundSelected);
        field.setDisabledTextColor(look.colorForegroundDisabled);
        field.setCaretColor(look.colorForeground);
        if (look.border) {
            field.setBorder(new CompoundBorder(new LineBorder(look.colorBorder, 1), new EmptyBorder(look.margin)));
        } else {
            field.setBorder(new EmptyBorder(look.margin));
        }
        applyColors(field, look, false);
    }

    static void applyColors(JTextField field, Look look, boolean changed) {
        if (!field.isEnabled()) {
            // Only the background is set; the text colour of a disabled field comes from the
            // disabled text colour.
            field.setBackground(look.colorBackgroundDisabled);
        } else if (!field.isEditable()) {
            field.setBackground(look.colorBackgroundUneditable);
            field.setForeground(look.colorForegroundUneditable);
        } else {
            field.setBackground(changed ? look.colorBackgroundChanged : look.colorBackground);
            field.setForeground(look.colorForeground);
        }
    }

    public static class Look {
        public Font font = FlatGUI.lookDesign.getFont("label.font");
        public boolean opaque = true;
        public boolean border = true;
        public Insets margin = new Insets(0, 4, 0, 4);
        public int horizontalAlignment = SwingConstants.LEFT;
        public Color colorBackground = FlatGUI.lookDesign.getColor("textfield.color.background");
        public Color colorForeground = FlatGUI.lookDesign.getColor("textfield.color.foreground");
        public Color colorBackgroundSelected = FlatGUI.lookDesign.getColor("textfield.color.selected.background");
        public Color colorForegroundSelected = FlatGUI.lookDesign.getColor("textfield.color.selected.foreground");
        public Color colorForegroundDisabled = FlatGUI.lookDesign.getColor("textfield.color.disabled.foreground");
        public Color colorBackgroundDisabled = FlatGUI.lookDesign.getColor("panel.color.background");
        public Color colorBackgroundUneditable = FlatGUI.lookDesign.getColor("panel.color.background");
        public Color colorForegroundUneditable = FlatGUI.lookDesign.getColor("label.color.foreground");
        public Color colorBackgroundChanged = new Color(255, 243, 205);
        public Color colorBorder = FlatGUI.lookDesign.getColor("textfield.color.border");

        List<Object> state() {
            // Insets is mutable, so it is copied; storing look.margin itself would let an in-place
            // edit change the stored snapshot too, and the change would never be seen.
            return Arrays.asList(font, opaque, border, new Insets(margin.top, margin.left, margin.bottom, margin.right), horizontalAlignment,
                    colorBackground, colorForeground, colorBackgroundDisabled, colorBackgroundUneditable, colorForegroundUneditable, colorBackgroundChanged, colorBorder);
        }
    }

    /**
     * Lets through only the edits that leave a number (or a number being typed: "", "-", "1.").
     */
    static class NumericFilter extends DocumentFilter {
        private final double minimum;
        private final double maximum;

        NumericFilter(double minimum, double maximum) {
            this.minimum = minimum;
            this.maximum = maximum;
        }

        @Override
        public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
            // Inserts are checked as replacements of length 0, so one check covers both.
            replace(fb, offset, 0, string, attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            String current = fb.getDocument().getText(0, fb.getDocument().getLength());
            // Builds the text as it would be after the edit; null text counts as a pure deletion.
            String result = current.substring(0, offset) + (text == null ? "" : text) + current.substring(offset + length);
            if (accepts(result)) super.replace(fb, offset, length, text, attrs);
        }

        @Override
        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            String current = fb.getDocument().getText(0, fb.getDocument().getLength());
            if (accepts(current.substring(0, offset) + current.substring(offset + length))) super.remove(fb, offset, length);
        }

        private boolean accepts(String text) {
            // These do not parse, but are let through so a number can be started.
            if (text.isEmpty() || text.equals("-")) return true;
            // Digits with an optional leading minus and one dot, e.g. "-12.5", "3.", "."; no plus
            // sign, exponent or comma.
            if (!text.matches("-?\\d*(\\.\\d*)?")) return false;
            // maximum <= minimum means no range, e.g. (0, 0).
            if (maximum <= minimum) return true;
            // A trailing dot is completed, so "1." is read as 1.0 and "." as 0.0.
            double value = Double.parseDouble(text.endsWith(".") ? text + "0" : text);
            // With a positive minimum, smaller values must pass while typing. For 10 to 99, "1" is
            // kept on the way to "15", but "150" is refused.
            return value <= maximum && (value >= minimum || minimum > 0);
        }
    }
}
