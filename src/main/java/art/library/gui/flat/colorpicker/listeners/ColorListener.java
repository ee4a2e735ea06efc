package art.library.gui.flat.colorpicker.listeners;

import art.library.gui.flat.colorpicker.model.ColorModel;

/**
 * Colour changes of a FlatColorPicker.
 */
public interface ColorListener {
	/**
	 * Called on each change with a model that holds the new colour.
	 */
	void colorChanged(ColorModel colorModel);
}
