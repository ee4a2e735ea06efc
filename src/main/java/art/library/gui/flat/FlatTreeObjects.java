package art.library.gui.flat;

public class FlatTreeObjects extends FlatPanel {
    public FlatTreeObjects(String rootName) {
    }

}
