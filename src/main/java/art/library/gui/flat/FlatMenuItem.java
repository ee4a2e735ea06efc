package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;

/**
 * Menu item styled through a Look; with setStayOpen(true) a click runs the action and leaves the
 * menu open.
 */
public class FlatMenuItem extends JMenuItem {

    @Override
    public void setText(String text) {
        super.setText(FlatGUI.withoutMnemonic(text));
        setMnemonic(FlatGUI.getMnemonic(text));
    }

    private Look look;
    private boolean stayOpen = false;

    public FlatMenuItem() {
        this("");
    }

    public FlatMenuItem(String text) {
        super(text);
        revalidate();
    }

    public Look getLook() {
        if (look == null) revalidate();
        return look;
    }

    public void setStayOpen(boolean stayOpen) {
        this.stayOpen = stayOpen;
    }

    public void setIcon(URL url) {
        // Normal, rollover and selected states share the icon tinted with the foreground; the
        // disabled one is tinted with the disabled foreground.
        getLook().icon = FlatButton.readIcon(url, getLook().colorForeground);
        getLook().iconRollover = getLook().icon;
        getLook().iconSelected = getLook().icon;
        getLook().iconDisabled = FlatButton.readIcon(url, getLook().colorForegroundDisabled);
        revalidate();
    }

    @Override
    protected void processMouseEvent(MouseEvent e) {
        // A release inside runs the action through doClick and skips the default handling that
        // would close the menu; presses, and releases outside, go on as usual.
        if (stayOpen && e.getID() == MouseEvent.MOUSE_RELEASED && contains(e.getPoint())) {
            doClick(0);
            return;
        }
        super.processMouseEvent(e);
    }

    @Override
    public void revalidate() {
        if (look == null) look = new Look();
        // Unlike FlatLabel, the look is applied on every revalidate, so direct setFont or
        // setBackground calls are overwritten.
        look.apply(this);
        super.revalidate();
    }

    public static class Look {
        /**
         * The defaults are read from the design each time a Look is created.
         */
        public Font font = FlatGUI.lookDesign.getFont("label.font");
        public int horizontalAlignment = SwingConstants.LEADING;
        public Color colorBackground = FlatGUI.lookDesign.getColor("menu.color.background");
        public Color colorForeground = FlatGUI.lookDesign.getColor("menu.color.foreground");
        public Color colorBackgroundDisabled = FlatGUI.lookDesign.getColor("menu.color.background");
        public Color colorForegroundDisabled = FlatGUI.lookDesign.getColor("menu.color.disabled.foreground");
        public Icon icon;
        public Icon iconRollover;
        public Icon iconSelected;
        public Icon iconDisabled;

        void apply(JMenuItem item) {
            item.setFont(font);
            item.setHorizontalAlignment(horizontalAlignment);
            // The background follows the enabled state at the time apply runs; a later setEnabled
            // changes it only at the next apply.
            item.setBackground(item.isEnabled() ? colorBackground : colorBackgroundDisabled);
            item.setForeground(colorForeground);
            // Null icons are skipped, so they never clear an icon set directly.
            if (icon != null) item.setIcon(icon);
            if (iconRollover != null) item.setRolloverIcon(iconRollover);
            if (iconSelected != null) item.setSelectedIcon(iconSelected);
            if (iconDisabled != null) item.setDisabledIcon(iconDisabled);
        }
    }
}
