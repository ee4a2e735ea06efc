package art.library.gui.flat;

public class FlatTreePicker extends FlatPanel {
    public FlatTreePicker(java.awt.Component tree) {
    }

}
