/*
 * Draws an N×N matrix of a controller configuration's traffic groups, with a label strip on top, a
 * label strip on the left and a grid in the center. Cell (column i, row j) is red when group i
 * lists group j as incompatible, and it shows the minimum intergreen time from i to j in white.
 * All three parts size cells as available length divided by group count, capped at 72 pixels, so
 * painting, clicks and hover agree on the cell under the pointer. When editable, pressing or
 * dragging over a cell writes the current minimum time into the configuration object.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_IncompatibilityIntergreen;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class DiagramConflictsIntergreens extends FlatPanel {
    /**
     * Checked only by the grid's mouse handlers and its hover outline, so toggling it takes effect
     * on the next press, drag or repaint.
     */
    private boolean editable = false;
    private M_ControllerConfiguration m_configuration = null;

    private FlatTableInput table = null;

    /**
     * Background shared by both label strips, read once from a fresh FlatPanel's look.
     */
    private Color color = new FlatPanel().getLook().background;

    /**
     * Intergreen value written into a cell by clicking or dragging; it starts at 1 until
     * setMinimumTime is called.
     */
    private int minimumTime = 1;

    public DiagramConflictsIntergreens(M_ControllerConfiguration m_configuration) {
        setConfiguration(m_configuration);
    }

    /**
     * Each call discards the previous children and builds new strips and grid around the new
     * configuration, so hover and last-cell state restart at -1.
     */
    public void setConfiguration(M_ControllerConfiguration m_configuration) {
        this.m_configuration = m_configuration;

        removeAll();
        setLayout(new BorderLayout());
        add(new DiagramColumns(), BorderLayout.NORTH);
        add(new DiagramRows(), BorderLayout.WEST);
        add(new Diagram(), BorderLayout.CENTER);
    }

    public void editable(boolean b) {
        editable = b;
    }

    public void setMinimumTime(int minimum) {
        minimumTime = minimum;
    }

    /**
     * Top strip whose columns line up with the grid below it.
     */
    private class DiagramColumns extends FlatButton {
        private DiagramColumns() {
            setPreferredSize(new Dimension(0, 72));
        }

        @Override
        public void paint(Graphics g) {
            try {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

                int w = getWidth();
                int h = getHeight();

                g2.setBackground(color);
                g2.clearRect(0, 0, w, h);

                Font font = new FlatButton().getLook().font;
                g2.setColor(new FlatButton().getLook().colorForeground);

                // The strip spans the full panel width, but the first 72 pixels sit above the left
                // strip, so columns start at x = 72. Example: width 432 with 5 groups gives (432 -
                // 72) / 5 = 72 per column.
                double dx = ((double) w - 72) / m_configuration.ltrafficGroup.size();
                dx = Math.min(72, dx);

                for (int i = 0; i < m_configuration.ltrafficGroup.size(); i++) {
                    M_TrafficGroup group = m_configuration.ltrafficGroup.get(i);
                    String text = Shared.getMessage("mnemonic-Group") + group.number;
                    if (group.k != null)
                        text = text + ", " + group.k.getName();
                    drawCenteredString(g2, text, new Rectangle2D.Double(dx * i + 72, 0, dx, h), font);
                }

                g2.setColor(new FlatButton().getLook().colorBackground.darker());

                // Uses one more line than there are columns so that both outer edges get a
                // divider.
                for (int i = 0; i <= m_configuration.ltrafficGroup.size(); i++) {
                    g2.draw(new Line2D.Double(dx * i + 72, 0, dx * i + 72, h));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Left strip, 72 pixels wide, whose row heights use the same capped formula as the grid.
     */
    private class DiagramRows extends FlatButton {
        private DiagramRows() {
            setPreferredSize(new Dimension(72, 0));
        }

        @Override
        public void paint(Graphics g) {
            try {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

                int w = getWidth();
                int h = getHeight();

                g2.setBackground(color);
                g2.clearRect(0, 0, w, h);

                Font font = new FlatButton().getLook().font;
                g2.setColor(new FlatButton().getLook().colorForeground);

                double dy = (double) h / m_configuration.ltrafficGroup.size();
                dy = Math.min(72, dy);

                for (int i = 0; i < m_configuration.ltrafficGroup.size(); i++) {
                    M_TrafficGroup group = m_configuration.ltrafficGroup.get(i);
                    String text = Shared.getMessage("mnemonic-Group") + group.number;
                    if (group.k != null)
                        text = text + ", " + group.k.getName();
                    drawCenteredString(g2, text, new Rectangle2D.Double(0, dy * i, w, dy), font);
                }

                g2.setColor(new FlatButton().getLook().colorBackground.darker());

                for (int i = 0; i <= m_configuration.ltrafficGroup.size(); i++) {
                    g2.draw(new Line2D.Double(0, dy * i, w, dy * i));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Center matrix; columns and rows are 1-based group numbers when hit-testing, and 0-based when
     * drawn.
     */
    private class Diagram extends FlatButton {
        public Diagram() {
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent evt) {
                    if (editable)
                        selection(evt.getX(), evt.getY(), false);
                }

                // Clears the hover cell so no outline is drawn while the pointer is outside.
                @Override
                public void mouseExited(MouseEvent evt) {
                    currenti = -1;
                    currentj = -1;
                    repaint();
                }
            });
            // Dragging edits cells only while editable, but plain movement always updates the
            // hover cell.
            addMouseMotionListener(new MouseAdapter() {
                @Override
                public void mouseDragged(MouseEvent evt) {
                    if (editable) {
                        selection(evt.getX(), evt.getY(), true);
                    }
                }

                @Override
                public void mouseMoved(MouseEvent evt) {
                    movement(evt.getX(), evt.getY());
                }
            });
        }

        @Override
        public void paint(Graphics g) {
            try {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

                int w = getWidth();
                int h = getHeight();

                g2.setBackground(Color.white);

                Font font = new FlatButton().getLook().font.deriveFont(16f);
                g2.setColor(new FlatButton().getLook().colorForeground);

                double dx = (double) w / m_configuration.ltrafficGroup.size();
                double dy = (double) h / m_configuration.ltrafficGroup.size();
                dx = Math.min(72, dx);
                dy = Math.min(72, dy);

                // Only the grid area is cleared to white, so space beyond 72-pixel cells keeps
                // whatever was painted before.
                g2.clearRect(0, 0, (int) (dx * m_configuration.ltrafficGroup.size()),
                        (int) (dy * m_configuration.ltrafficGroup.size()));

                g2.setColor(new FlatButton().getLook().colorBackground);

                // Shades the diagonal, where a group meets itself and which selection never edits.
                for (int i = 0; i < m_configuration.ltrafficGroup.size(); i++) {
                    g2.fill(new Rectangle2D.Double(dx * i, dy * i, dx, dy));
                }

                g2.setColor(Color.red);

                // The column comes from group.number, not from the list index, so a group is
                // placed by its number even if the list is out of order.
                for (int index = m_configuration.ltrafficGroup.size() - 1; index >= 0; index--) {
                    M_TrafficGroup group = m_configuration.ltrafficGroup.get(index);
                    g2.setColor(Color.red);

                    // Incompatibility entries are 1-based group numbers; each one becomes a red
                    // cell in this group's column at row (number - 1).
                    for (int j : group.lincompatibility) {
                        j--;
                        int i = group.number - 1;
                        g2.fill(new Rectangle2D.Double(dx * i, dy * j, dx, dy));
                    }

                    g2.setColor(Color.white);

                    // Intergreen times are drawn after the red fills, so text stays on top of its
                    // cell.
                    for (M_IncompatibilityIntergreen intergreen : group.lincompatibilityGreens) {
                        int i = group.number - 1;
                        int j = intergreen.destinationGroup - 1;
                        drawCenteredStringTime(g2, "" + intergreen.minimumTime, new Rectangle2D.Double(dx * i, dy * j, dx, dy), font);
                    }
                }

                g2.setColor(new FlatButton().getLook().colorBackground.darker());

                for (int i = 0; i <= m_configuration.ltrafficGroup.size(); i++) {
                    g2.draw(new Line2D.Double(dx * i, 0, dx * i, dy * m_configuration.ltrafficGroup.size()));
                    g2.draw(new Line2D.Double(0, dy * i, dx * m_configuration.ltrafficGroup.size(), dy * i));
                }

                g2.setStroke(new BasicStroke(1));

                // The hover outline converts 1-based currenti and currentj back to 0-based; at -1
                // the rectangle lies at negative coordinates and is not visible.
                if (editable) {
                    g2.setColor(Color.black);
                    g2.draw(new Rectangle2D.Double(dx * (currenti - 1), dy * (currentj - 1), dx, dy));
                }

                g2.setColor(new FlatButton().getLook().colorBackground.darker());
                g2.draw(new Rectangle2D.Double(0, 0, dx * m_configuration.ltrafficGroup.size(), dy * m_configuration.ltrafficGroup.size()));
            } catch (Exception ex) {
            }
        }

        /**
         * Hover cell, 1-based, or -1 when the pointer is outside the grid.
         */
        private int currenti = -1;
        private int currentj = -1;
        /**
         * Last cell written during a drag, used so dragging within one cell writes only once.
         */
        private int lasti = -1;
        private int lastj = -1;

        private void selection(int x, int y, boolean isMove) {
            try {
                double dx = (double) getWidth() / m_configuration.ltrafficGroup.size();
                double dy = (double) getHeight() / m_configuration.ltrafficGroup.size();
                dx = Math.min(72, dx);
                dy = Math.min(72, dy);

                // Pixel to 1-based cell. Example: dx = 72 and x = 150 gives (int) 2.08 + 1 = 3.
                int i = (int) (x / dx) + 1;
                int j = (int) (y / dy) + 1;

                // Diagonal cells are ignored, so the hover cell is not moved there by a click.
                if (i == j)
                    return;

                currenti = i;
                currentj = j;

                // Because && binds tighter than ||, a press always writes, while a drag writes
                // only when it enters a cell other than the last one written.
                if (i != j && (lasti != i || lastj != j) || !isMove) {
                    intergreen(m_configuration.getTrafficGroup(i), m_configuration.getTrafficGroup(j));
                    lasti = i;
                    lastj = j;
                }

                repaint();
            } catch (Exception ex) {
            }
        }

        /**
         * Same cell math as selection, but positions past the last row or column become -1 so no
         * outline is drawn there.
         */
        private void movement(int x, int y) {
            try {
                double dx = (double) getWidth() / m_configuration.ltrafficGroup.size();
                double dy = (double) getHeight() / m_configuration.ltrafficGroup.size();
                dx = Math.min(72, dx);
                dy = Math.min(72, dy);

                currenti = (int) (x / dx) + 1;
                currentj = (int) (y / dy) + 1;

                if (currenti > m_configuration.ltrafficGroup.size())
                    currenti = -1;
                if (currentj > m_configuration.ltrafficGroup.size())
                    currentj = -1;

                repaint();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Writes the intergreen only when group2's number appears in group1's incompatibility list,
     * stopping at the first match; otherwise the click does nothing.
     */
    private void intergreen(M_TrafficGroup group1, M_TrafficGroup group2) {
        for (int group : group1.lincompatibility) {
            if (group == group2.number) {
                group1.setIncompatibilityIntergreen(group2.number, minimumTime);
                return;
            }
        }
    }

    /**
     * Centers text horizontally by its measured width and vertically by placing the baseline.
     * Example: cell top 0, height 72, font height 20, ascent 15 gives a baseline at 0 + 26 + 15 =
     * 41.
     */
    private void drawCenteredString(Graphics2D g2, String s, Rectangle2D rect, Font font) {
        FontMetrics metrics = g2.getFontMetrics(font);
        double x = rect.getX() + (rect.getWidth() - metrics.stringWidth(s)) / 2;
        double y = rect.getY() + (rect.getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
        g2.setFont(font);
        g2.drawString(s, (float) x, (float) y);
    }

    /**
     * Used for intergreen times in the grid, with the same centering as the label helper.
     */
    private void drawCenteredStringTime(Graphics2D g2, String s, Rectangle2D rect, Font font) {
        FontMetrics metrics = g2.getFontMetrics(font);
        double x = rect.getX() + (rect.getWidth() - metrics.stringWidth(s)) / 2;
        double y = rect.getY() + (rect.getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
        g2.setFont(font);
        g2.drawString(s, (float) x, (float) y);
    }
}
