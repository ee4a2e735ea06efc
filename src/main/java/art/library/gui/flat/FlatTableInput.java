package art.library.gui.flat;

public class FlatTableInput extends FlatPanel {
    public FlatTableInput(int width) {
    }

}
