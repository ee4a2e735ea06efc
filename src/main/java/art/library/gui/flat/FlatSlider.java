package art.library.gui.flat;

import javax.swing.JSlider;

/**
 * Slider over the panel colour.
 */
public class FlatSlider extends JSlider {

    public FlatSlider(int orientation, int min, int max, int value) {
        super(orientation, min, max, value);
        // Transparent so the panel colour shows through; not focusable, so no focus ring is drawn.
        setOpaque(false);
        setFocusable(false);
    }
}
