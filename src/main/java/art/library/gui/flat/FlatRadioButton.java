package art.library.gui.flat;

import art.library.gui.FlatGUI;

import javax.swing.JRadioButton;

/**
 * Radio button in the label font and colours.
 */
public class FlatRadioButton extends JRadioButton {

    @Override
    public void setText(String text) {
        // Runs for every text, including the one passed to the constructor. The mnemonic marker is
        // stripped from the shown text and its letter becomes the mnemonic.
        super.setText(FlatGUI.withoutMnemonic(text));
        setMnemonic(FlatGUI.getMnemonic(text));
    }

    public FlatRadioButton() {
        // Starts with empty text.
        this("");
    }

    /**
     * The action command tells the buttons of a group apart.
     */
    public FlatRadioButton(String text, String actionCommand) {
        this(text);
        setActionCommand(actionCommand);
    }

    public FlatRadioButton(String text) {
        super(text);
        setOpaque(false);
        setFocusPainted(false);
        setFont(FlatGUI.lookDesign.getFont("label.font"));
        setForeground(FlatGUI.lookDesign.getColor("label.color.foreground"));
    }
}
