package art.library.gui.flat;

import art.library.gui.FlatGUI;

import javax.swing.JFileChooser;

/**
 * File chooser opened on the given folder, in the label font.
 */
public class FlatFileChooser extends JFileChooser {

    public FlatFileChooser(String currentDirectoryPath) {
        // A null path opens on the user's default directory, as JFileChooser does.
        super(currentDirectoryPath);
        setFont(FlatGUI.lookDesign.getFont("label.font"));
    }
}
