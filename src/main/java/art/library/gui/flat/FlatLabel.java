package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Label styled through a Look; changes to the Look are applied on the next revalidate.
 */
public class FlatLabel extends JLabel {

    private Look look;
    private List<Object> applied;
    private Border appliedBorder;

    public FlatLabel() {
        this("");
    }

    public FlatLabel(String text) {
        super(text);
        revalidate();
    }

    public Look getLook() {
        if (look == null) revalidate();
        return look;
    }

    public void setLook(Look look) {
        // A new look is applied only when its state differs from the one applied last.
        this.look = look;
        revalidate();
    }

    /**
     * Icon read from the URL, its black tinted with the label foreground as FlatButton does.
     */
    public void setIcon(URL url) {
        // Tinted with the foreground at the time of the call; a later colour change does not
        // retint it.
        setIcon(FlatButton.readIcon(url, getLook().colorForeground));
    }

    /**
     * Width of the text in the label font plus the margins, for sizing to the text.
     */
    public int getStringWidth() {
        // Null text counts as empty, and the left and right margins are added, so 40 pixels of
        // text with the default margins gives 48.
        return getFontMetrics(getFont()).stringWidth(getText() == null ? "" : getText()) + getLook().margin.left + getLook().margin.right;
    }

    @Override
    public JToolTip createToolTip() {
        return new FlatToolTip();
    }

    @Override
    public void revalidate() {
        // On the first call the default look is built from the design's label keys.
        if (look == null) {
            look = new Look();
            look.font = FlatGUI.lookDesign.getFont("label.font");
            look.colorBackground = FlatGUI.lookDesign.getColor("label.color.background");
            look.colorForeground = FlatGUI.lookDesign.getColor("label.color.foreground");
            look.colorBorder = FlatGUI.lookDesign.getColor("label.color.border");
        }
        // The look is applied only when it changed, so setFont, setBorder... called directly
        // survive the revalidate that every setText triggers.
        List<Object> state = look.state();
        if (state.equals(applied)) {
            super.revalidate();
            return;
        }
        applied = state;
        setOpaque(look.opaque);
        setFont(look.font);
        setBackground(look.colorBackground);
        setForeground(look.colorForeground);
        setHorizontalAlignment(look.horizontalAlignment);
        setVerticalAlignment(look.verticalAlignment);
        setHorizontalTextPosition(look.horizontalTextPosition);
        // A border set from outside is kept when the look asks for one.
        if (!look.border) {
            // With no border wanted, the margin alone stays as empty space.
            appliedBorder = new EmptyBorder(look.margin);
            setBorder(appliedBorder);
        } else if (getBorder() == null || getBorder() == appliedBorder) {
            appliedBorder = new CompoundBorder(new LineBorder(look.colorBorder, 1), new EmptyBorder(look.margin));
            setBorder(appliedBorder);
        }
        super.revalidate();
    }

    public class Look {
        public Font font;
        public boolean opaque = false;
        public boolean border = false;
        public Insets margin = new Insets(0, 4, 0, 4);
        public int horizontalAlignment = SwingConstants.LEFT;
        public int verticalAlignment = SwingConstants.CENTER;
        public int horizontalTextPosition = SwingConstants.TRAILING;
        public Color colorBackground;
        public Color colorForeground;
        public Color colorBorder;

        private List<Object> state() {
            // The margin is copied because Insets are mutable: changing look.margin in place would
            // otherwise change the stored state too, and the change would never be seen.
            return Arrays.asList(font, opaque, border, new Insets(margin.top, margin.left, margin.bottom, margin.right), horizontalAlignment, verticalAlignment, horizontalTextPosition, colorBackground, colorForeground, colorBorder);
        }
    }
}
