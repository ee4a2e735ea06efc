package art.library.gui.flat;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Panel that shows one of its components at a time and slides sideways to another one, or switches
 * at once with enableInstantSlide(true). A slide button goes to the next component.
 */
public class FlatPanelSlider extends FlatPanel {

    private final FlatPanel panelContent = new FlatPanel();
    private final List<Component> components = new ArrayList<>();
    private final FlatButton buttonSlide = new FlatButton("\u276F");
    private boolean instantSlide = false;
    private Component current;

    public FlatPanelSlider() {
        setLayout(new BorderLayout());
        panelContent.setLayout(new CardLayout());
        add(panelContent, BorderLayout.CENTER);
        buttonSlide.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonSlide.revalidate();
        buttonSlide.addActionListener(e -> {
            if (components.isEmpty()) return;
            // Wraps from the last component to the first. A current component not in the list
            // (index -1) leads to the first.
            goToComponent(components.get((components.indexOf(current) + 1) % components.size()));
        });
        add(buttonSlide, BorderLayout.EAST);
    }

    public void addComponents(Component... list) {
        for (Component component : list) {
            components.add(component);
            // The card name is the list index as text, so it matches the index that goToComponent
            // looks up.
            panelContent.add(component, String.valueOf(components.size() - 1));
        }
        // The first component added becomes current, as CardLayout also shows its first card.
        if (current == null && !components.isEmpty()) current = components.get(0);
        revalidate();
    }

    public void setSlideButtonVisible(boolean visible) {
        buttonSlide.setVisible(visible);
    }

    public void enableInstantSlide(boolean instantSlide) {
        this.instantSlide = instantSlide;
    }

    public void goToComponent(Component component) {
        int index = components.indexOf(component);
        if (index < 0) return;
        CardLayout layout = (CardLayout) panelContent.getLayout();
        // With no current component, or the slider not on screen, there is nothing to animate, so
        // it switches at once.
        if (instantSlide || current == null || !isShowing()) {
            current = component;
            layout.show(panelContent, String.valueOf(index));
            return;
        }
        // Slide: the new component comes in from the side it lies on, in a few steps.
        int direction = index > components.indexOf(current) ? 1 : -1;
        int width = panelContent.getWidth();
        current = component;
        layout.show(panelContent, String.valueOf(index));
        // A direction of 1 starts the new component one full width to the right; -1 starts it to
        // the left.
        component.setLocation(direction * width, 0);
        Timer timer = new Timer(15, null);
        timer.addActionListener(e -> {
            // Each 15 ms tick moves an eighth of the width, at least 1 pixel. At 400 pixels wide
            // that is 50 pixels a tick, 8 ticks in about 120 ms.
            int x = component.getX() - direction * Math.max(1, width / 8);
            // Once the step reaches or passes 0, the component is put at exactly 0 and the timer
            // stops.
            if (direction * x <= 0) {
                x = 0;
                timer.stop();
            }
            component.setLocation(x, 0);
            panelContent.repaint();
        });
        timer.start();
    }
}
