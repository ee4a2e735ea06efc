package art.library.gui.flat;

import art.library.gui.flat.colorpicker.listeners.ColorListener;
import art.library.gui.flat.colorpicker.model.ColorModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.colorchooser.AbstractColorChooserPanel;

/**
 * Colour picker; every change of the colour goes to the ColorListeners. preview shows the sample
 * of the colour, allPanels offers every way of choosing (swatches, HSV, RGB...) instead of the
 * swatches only.
 */
public class FlatColorPicker extends FlatPanel {

    private final JColorChooser chooser = new JColorChooser();
    private final List<ColorListener> listeners = new ArrayList<>();

    public FlatColorPicker(boolean preview, boolean allPanels) {
        // setPreviewPanel(null) restores the default preview, so an empty panel is what hides the
        // sample.
        if (!preview) chooser.setPreviewPanel(new JPanel());
        if (!allPanels) {
            for (AbstractColorChooserPanel panel : chooser.getChooserPanels()) {
                // Compared with the current first panel each time; removing the others never
                // changes which panel is first.
                if (panel != chooser.getChooserPanels()[0]) chooser.removeChooserPanel(panel);
            }
        }
        chooser.getSelectionModel().addChangeListener(e -> {
            ColorModel model = new ColorModel(chooser.getColor());
            // Listeners are called on a copy, so one may add listeners while it is being notified.
            // setColor from code also reaches them.
            new ArrayList<>(listeners).forEach(listener -> listener.colorChanged(model));
        });
        setLayout(new BorderLayout());
        add(chooser, BorderLayout.CENTER);
    }

    public void addColorListener(ColorListener listener) {
        listeners.add(listener);
    }

    public Color getColor() {
        return chooser.getColor();
    }

    public void setColor(Color color) {
        // null keeps the current colour.
        if (color != null) chooser.setColor(color);
    }
}
