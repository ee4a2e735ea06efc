package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * Busy indicator: an arc that turns while spinning.
 */
public class FlatSpinner extends JComponent {

    private final Timer timer;
    private int angle = 0;

    public FlatSpinner() {
        // Ticks every 40 ms and turns 12 degrees each time: a full turn takes 30 ticks, 1.2
        // seconds.
        timer = new Timer(40, e -> {
            angle = (angle + 12) % 360;
            repaint();
        });
    }

    public void startSpinning() {
        timer.start();
    }

    public void stopSpinning() {
        timer.stop();
    }

    /**
     * Stops the spinner for good, once the content it waited for is shown.
     */
    public void dispose() {
        timer.stop();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // 4 pixels are kept on each side so that the round stroke is not clipped at the edges.
        int size = Math.min(getWidth(), getHeight()) - 8;
        if (size <= 0) return;
        // The stroke is a tenth of the size, at least 2 pixels. A 40 pixel circle gets a 4 pixel
        // stroke.
        int stroke = Math.max(2, size / 10);
        g2.setStroke(new BasicStroke(stroke, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        int x = (getWidth() - size) / 2, y = (getHeight() - size) / 2;
        g2.setColor(new Color(200, 204, 210));
        g2.drawOval(x, y, size, size);
        g2.setColor(FlatGUI.lookDesign.getColor("window.color.border.enabled"));
        // A negative start angle makes the quarter arc turn clockwise, since Java2D angles run
        // counter-clockwise.
        g2.drawArc(x, y, size, size, -angle, 90);
        g2.dispose();
    }
}
