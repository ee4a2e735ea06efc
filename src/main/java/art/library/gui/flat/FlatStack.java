package art.library.gui.flat;

public class FlatStack extends FlatPanel {
    public FlatStack() {
    }

}
