package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Flat button: a filled rectangle whose colour follows the state (normal, rollover, pressed,
 * disabled), with an optional line border. Icons given by URL are tinted with the foreground.
 */
public class FlatButton extends JButton {

    /**
     * The JButton constructor calls setText too, so text given there is stripped of its '&' and
     * sets the mnemonic. Null text gives mnemonic 0.
     */
    @Override
    public void setText(String text) {
        super.setText(FlatGUI.withoutMnemonic(text));
        setMnemonic(FlatGUI.getMnemonic(text));
    }

    private Look look;
    /**
     * These fields have no initialisers, so values set by a revalidate call made from the JButton
     * constructor are not cleared afterwards.
     */
    private List<Object> applied;

    public FlatButton() {
        this("");
    }

    public FlatButton(String text) {
        super(text);
        setContentAreaFilled(false);
        setRolloverEnabled(true);
        setCursor(FlatGUI.lookDesign.getCursor("cursor.hand"));
        revalidate();
    }

    public Look getLook() {
        if (look == null) revalidate();
        return look;
    }

    public void setLook(Look look) {
        this.look = look;
        revalidate();
    }

    public void setIcon(URL url) {
        // The icon is tinted once, with the foreground colour at the time of the call; a later
        // colorForeground does not recolour it. Pixels within 20 of black take the colour.
        setIcon(readIcon(url, getLook().colorForeground));
        setDisabledIcon(readIcon(url, getLook().colorForegroundDisabled));
    }

    public void setIcon(String path) {
        setIcon(FlatGUI.getResourceURL(path));
    }

    public int getStringWidth() {
        return getStringWidth(this, getLook());
    }

    @Override
    public JToolTip createToolTip() {
        return new FlatToolTip();
    }

    @Override
    public void revalidate() {
        if (look == null) look = new Look("button");
        List<Object> state = look.state();
        if (!state.equals(applied)) {
            applied = state;
            look.apply(this);
        }
        super.revalidate();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The background is painted first, then JButton draws the text and icon over it. Content
        // area filling is off, so Swing does not paint over this fill.
        paintBackground(this, getLook(), g);
        super.paintComponent(g);
    }

    static ImageIcon readIcon(URL url, Color color) {
        return new ImageIcon(FlatGUI.readImage(Color.BLACK, color, 20, url));
    }

    static int getStringWidth(AbstractButton button, Look look) {
        int width = button.getFontMetrics(button.getFont()).stringWidth(button.getText() == null ? "" : button.getText());
        if (button.getIcon() != null) width += button.getIcon().getIconWidth() + button.getIconTextGap();
        // Text 40, icon 16 with gap 4, margins 8 + 8: 40 + 20 + 16 + 16 = 92.
        return width + look.margin.left + look.margin.right + 16;
    }

    /**
     * Fills the button with the colour of its state and draws the border the state asks for.
     */
    static void paintBackground(AbstractButton button, Look look, Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Rollover and press count only while enabled, so a disabled button always takes the
        // disabled branch.
        boolean rollover = button.isEnabled() && button.getModel().isRollover();
        boolean selected = button.isEnabled() && (button.getModel().isPressed() || button.getModel().isSelected());
        Color background = null;
        // A non-opaque look paints nothing when idle or disabled, but still fills on rollover and
        // press.
        if (!button.isEnabled()) background = look.opaque ? look.colorBackgroundDisabled : null;
        else if (selected) background = look.colorBackgroundSelected;
        else if (rollover) background = look.colorBackgroundRollover;
        else if (look.opaque) background = look.colorBackground;
        if (background != null) {
            g2.setColor(background);
            g2.fillRect(0, 0, button.getWidth(), button.getHeight());
        }
        if (look.border || (rollover && look.borderRollover) || (selected && look.borderSelected)) {
            g2.setColor(look.colorBorder);
            // -1 keeps the right and bottom edges inside the component.
            g2.drawRect(0, 0, button.getWidth() - 1, button.getHeight() - 1);
            // The darker line sits just inside the bottom edge, and only when a border is drawn.
            if (look.tresd) {
                g2.setColor(look.colorBorder.darker());
                g2.drawLine(1, button.getHeight() - 2, button.getWidth() - 2, button.getHeight() - 2);
            }
        }
    }

    public static class Look {
        public Font font;
        public boolean opaque = true;
        public boolean border = true;
        public boolean borderRollover = true;
        public boolean borderSelected = true;
        public boolean focus = false;
        public boolean tresd = false;
        public Insets margin = new Insets(0, 8, 0, 8);
        public int horizontalAlignment = SwingConstants.LEFT;
        public int horizontalTextPosition = SwingConstants.TRAILING;
        public Color colorBackground;
        public Color colorForeground;
        public Color colorBackgroundSelected;
        public Color colorBackgroundRollover;
        public Color colorBackgroundDisabled;
        public Color colorForegroundDisabled;
        public Color colorBorder;

        public Look(String prefix) {
            font = FlatGUI.lookDesign.getFont("label.font");
            colorBackground = FlatGUI.lookDesign.getColor(prefix + ".color.background");
            colorForeground = FlatGUI.lookDesign.getColor(prefix + ".color.foreground");
            colorBackgroundSelected = FlatGUI.lookDesign.getColor(prefix + ".color.selected.background");
            colorBackgroundRollover = FlatGUI.lookDesign.getColor(prefix + ".color.rollover.background");
            colorBackgroundDisabled = FlatGUI.lookDesign.getColor(prefix + ".color.disabled.background");
            colorForegroundDisabled = FlatGUI.lookDesign.getColor(prefix + ".color.disabled.foreground");
            colorBorder = FlatGUI.lookDesign.getColor(prefix + ".color.border");
        }

        /**
         * Background colours and border flags are read in paintBackground on every paint, so they
         * need only a repaint. The fields listed here need revalidate. margin is copied, so an
         * in-place change is seen as a change.
         */
        List<Object> state() {
            return Arrays.asList(font, opaque, focus, new Insets(margin.top, margin.left, margin.bottom, margin.right), horizontalAlignment, horizontalTextPosition, colorForeground);
        }

        void apply(AbstractButton button) {
            button.setFont(font);
            button.setForeground(colorForeground);
            button.setFocusPainted(focus);
            button.setHorizontalAlignment(horizontalAlignment);
            button.setHorizontalTextPosition(horizontalTextPosition);
            // The visible border is drawn by paintBackground; the margin here is only padding.
            button.setBorder(new EmptyBorder(margin));
        }
    }
}
