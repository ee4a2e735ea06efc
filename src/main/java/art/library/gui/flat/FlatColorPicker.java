package art.library.gui.flat;

public class FlatColorPicker extends FlatPanel {
    public FlatColorPicker(boolean a, boolean b) {
    }

}
