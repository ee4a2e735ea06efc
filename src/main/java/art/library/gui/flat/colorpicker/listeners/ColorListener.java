package art.library.gui.flat.colorpicker.listeners;

public interface ColorListener {
}
