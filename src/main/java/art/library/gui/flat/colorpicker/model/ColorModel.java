package art.library.gui.flat.colorpicker.model;

public class ColorModel {
}
