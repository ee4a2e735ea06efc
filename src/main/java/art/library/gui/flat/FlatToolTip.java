package art.library.gui.flat;

import art.library.gui.FlatGUI;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;

/**
 * Tool tip in the look design colours.
 */
public class FlatToolTip extends JToolTip {

    public FlatToolTip() {
        super();
        setFont(FlatGUI.lookDesign.getFont("label.font"));
        setBackground(FlatGUI.lookDesign.getColor("tooltip.color.background"));
        setForeground(FlatGUI.lookDesign.getColor("tooltip.color.foreground"));
        // A line in the tooltip border colour, with 2 pixels of padding above and below and 4
        // pixels left and right.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(FlatGUI.lookDesign.getColor("tooltip.color.border")),
                BorderFactory.createEmptyBorder(2, 4, 2, 4)));
    }
}
