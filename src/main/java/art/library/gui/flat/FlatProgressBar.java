package art.library.gui.flat;

import art.library.gui.FlatGUI;

import javax.swing.BorderFactory;
import javax.swing.JProgressBar;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Progress bar drawn flat in the selection colour.
 */
public class FlatProgressBar extends JProgressBar {

    public FlatProgressBar() {
        super();
        // The basic UI draws with the colours set below rather than with the platform look and
        // feel.
        setUI(new BasicProgressBarUI());
        setBorderPainted(true);
        setBorder(BorderFactory.createLineBorder(FlatGUI.lookDesign.getColor("panel.color.border")));
        // The filled part of the bar is drawn in the accent colour.
        setForeground(FlatGUI.lookDesign.getColor("window.color.border.enabled"));
        setBackground(FlatGUI.lookDesign.getColor("panel.color.background"));
        setFont(FlatGUI.lookDesign.getFont("label.font"));
    }
}
