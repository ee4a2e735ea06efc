package art.library.gui.flat;

public class FlatTextAreaScrollable extends FlatScrollPane {
    public FlatTextAreaScrollable() {
    }

}
