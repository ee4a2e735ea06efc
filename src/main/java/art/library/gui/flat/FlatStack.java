package art.library.gui.flat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Stack of sections: a column of buttons, each showing its own component in the space above them
 * when pressed (the first one added is shown at first). A separator button closes the column.
 */
public class FlatStack extends FlatPanel {

    private final FlatPanel panelButtons = new FlatPanel();
    private final List<FlatButton> buttons = new ArrayList<>();
    private Component shown;

    public FlatStack() {
        setLayout(new BorderLayout());
        // One column with as many rows as there are buttons.
        panelButtons.setLayout(new GridLayout(0, 1));
        add(panelButtons, BorderLayout.SOUTH);
    }

    public void addButton(FlatButton button, JComponent component) {
        button.setPreferredSize(new Dimension(0, 32));
        // Each button brings back its own component.
        button.addActionListener(e -> show(component));
        buttons.add(button);
        panelButtons.add(button);
        // Only the first component added is shown on its own; later ones wait for their button.
        if (shown == null) show(component);
        revalidate();
    }

    public void addSeparator(FlatButton button) {
        button.setPreferredSize(new Dimension(0, 16));
        // A separator is not in the buttons list and has no action.
        panelButtons.add(button);
        revalidate();
    }

    private void show(Component component) {
        // The CENTER holds one section at a time, so the previous one is taken out first.
        if (shown != null) remove(shown);
        shown = component;
        add(component, BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
