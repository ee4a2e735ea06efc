package art.library.gui.flat;

public class FlatPanelSlider extends FlatPanel {
    public FlatPanelSlider() {
    }

}
