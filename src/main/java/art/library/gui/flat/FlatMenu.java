package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.net.URL;

import javax.swing.JMenu;

/**
 * Menu styled like the FlatMenuItems it holds.
 */
public class FlatMenu extends JMenu {

    @Override
    public void setText(String text) {
        // Also runs from the JMenu constructor; the text shown has no mnemonic marker.
        super.setText(FlatGUI.withoutMnemonic(text));
        setMnemonic(FlatGUI.getMnemonic(text));
    }

    private final FlatMenuItem.Look look = new FlatMenuItem.Look();

    public FlatMenu() {
        this("");
    }

    public FlatMenu(String text) {
        super(text);
        look.apply(this);
        // The popup border uses the disabled foreground colour of the look.
        getPopupMenu().setBorder(javax.swing.BorderFactory.createLineBorder(look.colorForegroundDisabled));
    }

    public FlatMenuItem.Look getLook() {
        return look;
    }

    public void setIcon(URL url) {
        // Tinted with the look's foreground.
        setIcon(FlatButton.readIcon(url, look.colorForeground));
    }
}
