package art.library.gui.flat;

public class FlatTreeFilter extends FlatPanel {
    public FlatTreeFilter(String headerName, String rootName) {
    }

}
