package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Graphics;
import java.net.URL;
import java.util.List;

import javax.swing.JToggleButton;
import javax.swing.JToolTip;

/**
 * Toggle button painted like a FlatButton; the selected state keeps the pressed colour.
 */
public class FlatToggleButton extends JToggleButton {

    @Override
    public void setText(String text) {
        // The button constructor passes its text through here as well. The marker is stripped from
        // the shown text and the key is taken from the raw text.
        super.setText(FlatGUI.withoutMnemonic(text));
        setMnemonic(FlatGUI.getMnemonic(text));
    }

    private FlatButton.Look look;
    private List<Object> applied;

    public FlatToggleButton() {
        this("");
    }

    public FlatToggleButton(String text) {
        super(text);
        // The background is painted in paintComponent instead.
        setContentAreaFilled(false);
        // The button model then reports hovering, which the painting can use.
        setRolloverEnabled(true);
        setCursor(FlatGUI.lookDesign.getCursor("cursor.hand"));
        revalidate();
    }

    public FlatButton.Look getLook() {
        if (look == null) revalidate();
        return look;
    }

    public void setLook(FlatButton.Look look) {
        this.look = look;
        revalidate();
    }

    public void setIcon(URL url) {
        setIcon(FlatButton.readIcon(url, getLook().colorForeground));
        // The icons are tinted with the Look as it is now; changing the Look later does not
        // recolour them.
        setDisabledIcon(FlatButton.readIcon(url, getLook().colorForegroundDisabled));
    }

    public int getStringWidth() {
        return FlatButton.getStringWidth(this, getLook());
    }

    @Override
    public JToolTip createToolTip() {
        return new FlatToolTip();
    }

    @Override
    public void revalidate() {
        if (look == null) look = new FlatButton.Look("button");
        List<Object> state = look.state();
        if (!state.equals(applied)) {
            applied = state;
            look.apply(this);
        }
        super.revalidate();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Painted first so the text and icon draw over it.
        FlatButton.paintBackground(this, getLook(), g);
        super.paintComponent(g);
    }
}
