package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Check box styled through a Look; setField writes the state into a named field (or passes it to a
 * method of that name) of a bound object on every change.
 */
public class FlatCheckBox extends JCheckBox {

    /**
     * Same handling of '&' as in FlatButton.
     */
    @Override
    public void setText(String text) {
        super.setText(FlatGUI.withoutMnemonic(text));
        setMnemonic(FlatGUI.getMnemonic(text));
    }

    private Look look;
    private List<Object> applied;

    public FlatCheckBox() {
        this("");
    }

    public FlatCheckBox(String text) {
        super(text);
        setFocusPainted(false);
        revalidate();
    }

    /**
     * Check box whose text shows textSelected or textNotSelected after its state.
     */
    public FlatCheckBox(String textSelected, String textNotSelected) {
        // Starts with textNotSelected to match the unselected state; the listener follows every
        // later change.
        this(textNotSelected);
        addItemListener(e -> setText(isSelected() ? textSelected : textNotSelected));
    }

    public Look getLook() {
        if (look == null) revalidate();
        return look;
    }

    /**
     * Each call adds another listener. Only changes are written, and the field is not set when it
     * is bound. A Boolean is written and converted by setValue to the field's type. A failed write
     * leaves the field as it was and is not reported.
     */
    public void setField(Object object, String fieldName) {
        addItemListener(e -> {
            try {
                FlatGUI.setValue(fieldName, isSelected(), object);
            } catch (Exception ex) {
            }
        });
    }

    @Override
    public void revalidate() {
        if (look == null) look = new Look();
        List<Object> state = Arrays.asList(look.font, look.opaque, look.border, look.horizontalAlignment, look.colorBackground, look.colorForeground, look.margin);
        if (!state.equals(applied)) {
            applied = state;
            setFont(look.font);
            setOpaque(look.opaque);
            setBackground(look.colorBackground);
            setForeground(look.colorForeground);
            setHorizontalAlignment(look.horizontalAlignment);
            setBorderPainted(look.border);
            // With a border, the margin is not used and the line sits at the edge.
            setBorder(look.border ? new LineBorder(look.colorBorder) : new EmptyBorder(look.margin));
        }
        super.revalidate();
    }

    public static class Look {
        public Font font = FlatGUI.lookDesign.getFont("label.font");
        /**
         * Not opaque by default, so the parent's background shows through.
         */
        public boolean opaque = false;
        public boolean border = false;
        public Insets margin = new Insets(0, 4, 0, 4);
        public int horizontalAlignment = SwingConstants.LEFT;
        public Color colorBackground = FlatGUI.lookDesign.getColor("label.color.background");
        public Color colorForeground = FlatGUI.lookDesign.getColor("label.color.foreground");
        public Color colorBorder = FlatGUI.lookDesign.getColor("label.color.border");
    }
}
