package art.library.gui.flat.colorpicker.model;

import java.awt.Color;

/**
 * The colour chosen in a FlatColorPicker.
 */
public class ColorModel {
	/**
	 * Final, so a model never changes; a new colour comes in a new model.
	 */
	private final Color color;

	public ColorModel(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
