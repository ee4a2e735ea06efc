package art.library.gui.flat;

import javax.swing.JComponent;

public class FlatGlassPane extends JComponent {
    public FlatGlassPane(javax.swing.JRootPane rootPane) {
        super(rootPane);
    }

}
