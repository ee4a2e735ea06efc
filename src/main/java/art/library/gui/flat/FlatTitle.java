package art.library.gui.flat;

public class FlatTitle extends FlatPanel {
    public FlatTitle(String title, int height) {
    }

}
