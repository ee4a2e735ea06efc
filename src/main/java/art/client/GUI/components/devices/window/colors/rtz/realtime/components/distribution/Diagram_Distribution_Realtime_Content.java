/*
 * Paints a live timeline of a controller's signal cycle onto a Swing panel. The horizontal axis
 * spans duration units scaled to the panel width, and bars of colour or dashed strokes show which
 * state held from one impulse to the next. Each public paint method is called with a Graphics2D
 * and a band height. It takes the latest cycle distributions from the realtime data, paints the
 * one before the latest at half opacity, and paints the latest fully opaque on top, up to the
 * current-cycle cursor. updateCycle must run before painting so that the cursor and the archived
 * sync snapshots used by the S and D markers are current. Most failures while reading controller
 * data are swallowed (paintGroups prints them), so a missing value leaves that part of the drawing
 * blank.
 */
package art.client.GUI.components.devices.window.colors.rtz.realtime.components.distribution;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Counters;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Cycle_Distribution;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Impulse_Groups;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Impulse_Phase;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Impulse_Saturation;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Impulse_Trolley_Detector;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Sync;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class Diagram_Distribution_Realtime_Content extends JPanel {

    /**
     * Dash pattern in user-space pixels, so dashes keep the same length however wide the panel is;
     * used by the dashed codes in the int drawBar.
     */
    private static final float dashFast[] = {1.5f, 1.5f};
    private static final float dashSlow[] = {2.25f, 2.25f};
    /**
     * Thin dashed stroke for the vertical impulse markers that paintPhases draws below the band.
     */
    private static final Stroke strokeImpulse = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashSlow, 0);
    private static final Color brown = new Color(185, 122, 77);

    private static final Font font1 = FlatGUI.lookDesign.getFont("label.font").deriveFont(Font.BOLD).deriveFont(11f);
    private static final Font font2 = FlatGUI.lookDesign.getFont("label.font").deriveFont(Font.PLAIN).deriveFont(11f);

    /**
     * The private paint helpers compare the composite they receive by identity against composite1
     * and composite2 to decide whether to label an impulse. Callers must therefore pass these
     * exact instances, not equal copies.
     */
    public static final AlphaComposite composite1 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
    public static final AlphaComposite composite2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

    /**
     * Source of both configuration and realtime data; every paint method reads it again on each
     * call rather than caching values.
     */
    private RTZ32_Controller rtz32 = null;
    /**
     * Number of time units mapped onto the panel width: dx = width / duration. For example, a 600
     * px panel with duration 120 gives dx 5, so an impulse at cycleReal 24 is drawn at x 120.
     */
    private int duration = 0;
    /**
     * Cursor position within the running cycle, refreshed only by updateCycle; it is the right end
     * of every open-ended bar and the position of the blue reference line.
     */
    private int currentCycle = 0;
    /**
     * Bounds of the cycle-number labels already placed by the private paintPhases. They are
     * cleared at the start of each call, so overlap is avoided only among labels of the same pass.
     */
    private final List<Rectangle2D> lStringRectangles = new ArrayList<>();
    /**
     * Snapshots of finished cycles, appended by updateCycle when a cycle rollover is detected; the
     * sync marker methods read only the last entry.
     */
    private final List<MyHistoricalRealtime> lHistorical = new ArrayList<>();
    /**
     * Snapshot for the cycle in progress; it is moved into lHistorical once the controller reports
     * that this cycle has become the previous one.
     */
    private MyHistoricalRealtime currentHistorical = null;
    /**
     * Start timestamp of the cycle seen on the last updateCycle call; it is compared with
     * previousCycleStartTimestamp to detect that the cycle has ended.
     */
    private long currentCycleStart = 0L;

    public Diagram_Distribution_Realtime_Content(RTZ32_Controller rtz32, int duration) {
        this.rtz32 = rtz32;
        this.duration = duration;
        // No layout manager: the panel only paints and places no child components.
        setLayout(null);
    }

    /**
     * Only changes the scale used by the next paint; it does not repaint by itself.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Detects cycle rollover by timestamps. Suppose the last call stored start T1, and the
     * counters now report previous start T1 and current start T2. The cycle that began at T1 has
     * ended, so its snapshot is archived, T2 is stored and a new snapshot is made. The comparison
     * has to run before currentCycleStart is overwritten. If the data is unavailable the exception
     * is swallowed; any fields already set stay updated and the rest keep their old values.
     */
    public void updateCycle() {
        try {
            RTZ32_Realtime realtime = this.rtz32.getDeviceRealtime().rtz32;
            this.currentCycle = realtime.counters.getCurrentCycleReal();
            // A null currentHistorical (first call) is never archived, and a call made during the
            // same cycle leaves currentCycleStart equal to the current start, so nothing is added
            // twice for one cycle.
            if ((this.currentCycleStart == this.rtz32.getDeviceRealtime().rtz32.counters.previousCycleStartTimestamp) && (this.currentHistorical != null))
                this.lHistorical.add(this.currentHistorical);
            this.currentCycleStart = this.rtz32.getDeviceRealtime().rtz32.counters.currentCycleStartTimestamp;
            this.currentHistorical = new MyHistoricalRealtime(this.rtz32.getDeviceRealtime().rtz32.sync, this.rtz32.getDeviceRealtime().rtz32.counters);
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws the saturation band in a strip from y 25 to y 25+h. A white track of height min(7.5,
     * h/2) is centred in the strip, matching the thickness the Color drawBar uses, so the bars
     * exactly cover the track.
     */
    public void paintSaturation(Graphics2D g2, int h) {
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));
        int w = getWidth();
        double dy = h;
        double dx = ((double) w) / ((double) this.duration);
        double currenty = 25;
        double y1 = currenty;
        double y2 = (currenty + dy);
        double centery = y1 + ((y2 - y1) / 2d);
        float height1 = (float) Math.min(7.5, (y2 - y1) / 2d);
        try {
            RTZ32_Realtime realtime = this.rtz32.getDeviceRealtime().rtz32;
            g2.setFont(font1);
            g2.setColor(Color.white);
            g2.fill(new Rectangle2D.Double(0, centery - (height1 / 2f), getWidth(), height1));
            RTZ32_Realtime_Cycle_Distribution cycle1 = null;
            RTZ32_Realtime_Cycle_Distribution cycle2 = null;
            // Faded pass. With exactly two cycles it paints the older one with no carry-in. With
            // three or more it paints the second-last, with the third-last supplying the state at
            // the start. With five cycles c0..c4, for example, the faded pass uses (c2, c3) and
            // the opaque pass uses (c3, c4).
            if (realtime.cycles.size() == 2) {
                cycle1 = null;
                cycle2 = realtime.cycles.get(realtime.cycles.size() - 2);
            } else if (realtime.cycles.size() >= 3) {
                cycle1 = realtime.cycles.get(realtime.cycles.size() - 3);
                cycle2 = realtime.cycles.get(realtime.cycles.size() - 2);
            }
            if (cycle2 != null) {
                // The faded layer's bars all end at or before the cursor or lie between impulses.
                // Since the opaque layer is drawn over it, what stays visible is the previous
                // cycle's pattern ahead of the cursor.
                paintSaturations(g2, composite2, dx, dy, currenty, cycle1, cycle2);
            }
            cycle1 = null;
            cycle2 = null;
            if (realtime.cycles.size() >= 2) {
                cycle1 = realtime.cycles.get(realtime.cycles.size() - 2);
            }
            // With an empty cycles list this get(-1) throws, the catch swallows it, and only the
            // white track and its outline are drawn.
            cycle2 = realtime.cycles.get(realtime.cycles.size() - 1);
            paintSaturations(g2, composite1, dx, dy, currenty, cycle1, cycle2);
        } catch (Exception e) {
        }

        // The helpers leave the last composite set on g2, so it is reset to opaque before the
        // outline is drawn over the bars.
        g2.setComposite(composite1);
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
        g2.draw(new Rectangle2D.Double(0, centery - (height1 / 2f), getWidth(), height1));
    }

    /**
     * Same strip geometry and two-pass cycle selection as paintSaturation, but draws phase
     * colours, phase names, cycle-number labels and dashed impulse lines through the private
     * paintPhases.
     */
    public void paintPhases(Graphics2D g2, int h) {
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));
        int w = getWidth();
        double dy = h;
        double dx = ((double) w) / (double) this.duration;
        double currenty = 25;
        double y1 = currenty;
        double y2 = (currenty + dy);
        double centery = y1 + ((y2 - y1) / 2d);
        float height1 = (float) Math.min(7.5, (y2 - y1) / 2d);
        try {
            RTZ32_Realtime realtime = this.rtz32.getDeviceRealtime().rtz32;
            g2.setFont(font1);
            g2.setColor(Color.white);
            g2.fill(new Rectangle2D.Double(0, centery - (height1 / 2f), getWidth(), height1));
            RTZ32_Realtime_Cycle_Distribution cycle1 = null;
            RTZ32_Realtime_Cycle_Distribution cycle2 = null;
            if (realtime.cycles.size() == 2) {
                cycle1 = null;
                cycle2 = realtime.cycles.get(realtime.cycles.size() - 2);
            } else if (realtime.cycles.size() >= 3) {
                cycle1 = realtime.cycles.get(realtime.cycles.size() - 3);
                cycle2 = realtime.cycles.get(realtime.cycles.size() - 2);
            }
            if (cycle2 != null) {
                paintPhases(g2, composite2, dx, dy, currenty, height1, cycle1, cycle2);
            }
            cycle1 = null;
            cycle2 = null;
            if (realtime.cycles.size() >= 2) {
                cycle1 = realtime.cycles.get(realtime.cycles.size() - 2);
            }
            cycle2 = realtime.cycles.get(realtime.cycles.size() - 1);
            paintPhases(g2, composite1, dx, dy, currenty, height1, cycle1, cycle2);
        } catch (Exception e) {
        }
        // The outline is drawn with whatever composite the last helper call left on g2; normally
        // this is opaque, because the opaque pass runs last.
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
        g2.draw(new Rectangle2D.Double(0, centery - (height1 / 2f), getWidth(), height1));
    }

    /**
     * Splits the height h into one row per valid configured group, each dy = h / groups high,
     * starting at y 0, and gives each row a white track of height 2 × min(9, dy/4). For example, h
     * 120 with 4 groups gives dy 30 and a 15 px track centred in each row. Unlike the other paint
     * methods, failures here are printed rather than ignored.
     */
    public void paintGroups(Graphics2D g2, int h) {
        int numberBars = 0;
        try {
            RTZ32_Configuration configuration = this.rtz32.getDeviceConfiguration().rtz32;
            RTZ32_Realtime realtime = this.rtz32.getDeviceRealtime().rtz32;
            numberBars = configuration.getNumberValidGroups();
            double currenty = 0;
            double dy = (double) h / (double) numberBars;
            g2.setFont(font1);
            g2.setStroke(new BasicStroke(1f));
            g2.setColor(Color.white);
            // Tracks are filled for every row before any bar is drawn, so the coloured bars sit on
            // top of them.
            for (int i = 0; i < numberBars; i++) {
                double y1 = currenty;
                double y2 = (currenty + dy);
                double centery = y1 + ((y2 - y1) / 2d);
                float height2 = (float) Math.min(9, (y2 - y1) / 4d);
                g2.fill(new Rectangle2D.Double(0, centery - (height2), getWidth(), 2f * height2));
                currenty += dy;
            }
            currenty = 0;
            RTZ32_Realtime_Cycle_Distribution cycle1 = null;
            RTZ32_Realtime_Cycle_Distribution cycle2 = null;
            if (realtime.cycles.size() == 2) {
                cycle1 = realtime.cycles.get(realtime.cycles.size() - 1);
                cycle2 = realtime.cycles.get(realtime.cycles.size() - 2);
            } else if (realtime.cycles.size() >= 3) {
                cycle1 = realtime.cycles.get(realtime.cycles.size() - 3);
                cycle2 = realtime.cycles.get(realtime.cycles.size() - 2);
            }
            if (cycle2 != null) {
                paintGroups(g2, composite2, h, cycle1, cycle2);
            }
            cycle1 = null;
            cycle2 = null;
            if (realtime.cycles.size() >= 2) {
                cycle1 = realtime.cycles.get(realtime.cycles.size() - 2);
            }
            // With no cycles at all this throws before any bar is drawn; the catch prints it, and
            // the outlines below are still drawn.
            cycle2 = realtime.cycles.get(realtime.cycles.size() - 1);
            paintGroups(g2, composite1, h, cycle1, cycle2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The outline pass reuses numberBars from the first block; if configuration could not be
        // read it is still 0 and no outlines are drawn.
        try {
            double currenty = 0;
            double dy = (double) h / (double) numberBars;
            g2.setStroke(new BasicStroke(1f));
            g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
            for (int i = 0; i < numberBars; i++) {
                double y1 = currenty;
                double y2 = (currenty + dy);
                double centery = y1 + ((y2 - y1) / 2d);
                float height2 = (float) Math.min(9, (y2 - y1) / 4d);
                g2.draw(new Rectangle2D.Double(0, centery - (height2), getWidth(), 2f * height2));
                currenty += dy;
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Draws the blue cursor line at currentCycle × dx, running from y -100 to twice the panel
     * height, with its value printed 5 px to the right at y -80. With dx 5 and currentCycle 30,
     * for example, the line sits at x 150.
     */
    public void paintCycleReference(Graphics2D g2, int h) {
        try {
            int w = getWidth();
            g2.setStroke(new BasicStroke(1f));
            g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));
            double dx = ((double) w) / (double) duration;
            g2.setColor(Color.blue);
            g2.setStroke(new BasicStroke(1f));
            g2.setFont(font1);
            g2.draw(new Line2D.Double(this.currentCycle * dx, -100, this.currentCycle * dx, getHeight() * 2));
            g2.drawString("" + this.currentCycle, (float) (this.currentCycle * dx) + 5f, -100 + 20);
        } catch (Exception e) {
        }
    }

    /**
     * Draws the S marker triangles. A faded one comes from the last archived cycle, and only when
     * its sync offset lies beyond the cursor. An opaque one is drawn when the live sync timestamp
     * falls at or after the start of the current cycle.
     */
    public void paintSyncReference(Graphics2D g2, int h) {
        try {
            int w = getWidth();
            double dx = ((double) w) / (double) duration;
            if (!this.lHistorical.isEmpty()) {
                MyHistoricalRealtime historicalRealtime = this.lHistorical.get(this.lHistorical.size() - 1);
                if ((historicalRealtime.sync != null) && (getSyncDuration(historicalRealtime.sync, historicalRealtime.counter) > this.currentCycle)) {
                    g2.setComposite(composite2);
                    g2.setColor(new Color(120, 120, 120));
                    g2.setStroke(new BasicStroke(1f));
                    GeneralPath[] paths = getPath(dx, getSyncDuration(historicalRealtime.sync, historicalRealtime.counter));
                    g2.fill(paths[0]);
                    g2.setColor(Color.WHITE);
                    g2.drawString("S", (float) ((getSyncDuration(historicalRealtime.sync, historicalRealtime.counter) * dx) - 3f), 17f);
                }
            }
            g2.setComposite(composite1);
            // A sync that happened before the current cycle started would give a negative offset;
            // this check skips the live marker in that case.
            if (this.rtz32.getDeviceRealtime().rtz32.sync.lastTimestampSync >= this.rtz32.getDeviceRealtime().rtz32.counters.currentCycleStartTimestamp) {
                g2.setColor(new Color(120, 120, 120));
                g2.setStroke(new BasicStroke(1f));
                GeneralPath[] paths = getPath(dx, getSyncDuration(this.rtz32.getDeviceRealtime().rtz32.sync, this.rtz32.getDeviceRealtime().rtz32.counters));
                g2.fill(paths[0]);
                g2.setColor(Color.WHITE);
                g2.drawString("S", (float) ((getSyncDuration(this.rtz32.getDeviceRealtime().rtz32.sync, this.rtz32.getDeviceRealtime().rtz32.counters) * dx) - 3f), 17f);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same logic as paintSyncReference, but uses the D sync timestamp through getSyncDDuration and
     * labels the triangle "D".
     */
    public void paintSyncDReference(Graphics2D g2, int h) {
        try {
            int w = getWidth();
            double dx = ((double) w) / (double) duration;
            if (!this.lHistorical.isEmpty()) {
                MyHistoricalRealtime historicalRealtime = this.lHistorical.get(this.lHistorical.size() - 1);
                if ((historicalRealtime.sync != null) && (getSyncDDuration(historicalRealtime.sync, historicalRealtime.counter) > this.currentCycle)) {
                    g2.setComposite(composite2);
                    g2.setColor(new Color(120, 120, 120));
                    g2.setStroke(new BasicStroke(1f));
                    GeneralPath[] paths = getPath(dx, getSyncDDuration(historicalRealtime.sync, historicalRealtime.counter));
                    g2.fill(paths[0]);
                    g2.setColor(Color.WHITE);
                    g2.drawString("D", (float) ((getSyncDDuration(historicalRealtime.sync, historicalRealtime.counter) * dx) - 3f), 17f);
                }
            }
            g2.setComposite(composite1);
            if (this.rtz32.getDeviceRealtime().rtz32.sync.lastTimestampSyncD >= this.rtz32.getDeviceRealtime().rtz32.counters.currentCycleStartTimestamp) {
                g2.setColor(new Color(120, 120, 120));
                g2.setStroke(new BasicStroke(1f));
                GeneralPath[] paths = getPath(dx, getSyncDDuration(this.rtz32.getDeviceRealtime().rtz32.sync, this.rtz32.getDeviceRealtime().rtz32.counters));
                g2.fill(paths[0]);
                g2.setColor(Color.WHITE);
                g2.drawString("D", (float) ((getSyncDDuration(this.rtz32.getDeviceRealtime().rtz32.sync, this.rtz32.getDeviceRealtime().rtz32.counters) * dx) - 3f), 17f);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a downward-pointing triangle 20 px wide: the base runs from y 7.5 at x±10 and the
     * apex reaches y 25, the top of the bands drawn by the other methods. With dx 5 and 37 seconds
     * the apex is at x 185, and the callers place the letter at x 182, y 17, inside it. The array
     * holds a single path and callers fill only element 0.
     */
    private GeneralPath[] getPath(double dx, int seconds) {
        // Triángulos.
        GeneralPath path1 = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        path1.moveTo((seconds * dx) - 10, 7.5);
        path1.lineTo((seconds * dx) + 10, 7.5);
        path1.lineTo(seconds * dx, 25);
        path1.closePath();
        return new GeneralPath[]{path1};
    }

    /**
     * Same strip and two-pass layout as paintPhases, but the private paintACR colours the bars
     * with each phase impulse's ACR colour and labels them with its ACR name.
     */
    public void paintACR(Graphics2D g2, int h) {
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));
        int w = getWidth();
        double dy = h;
        double dx = ((double) w) / (double) this.duration;
        double currenty = 25;
        double y1 = currenty;
        double y2 = (currenty + dy);
        double centery = y1 + ((y2 - y1) / 2d);
        float height1 = (float) Math.min(7.5, (y2 - y1) / 2d);
        try {
            RTZ32_Realtime realtime = this.rtz32.getDeviceRealtime().rtz32;
            g2.setFont(font1);
            g2.setColor(Color.white);
            g2.fill(new Rectangle2D.Double(0, centery - (height1 / 2f), getWidth(), height1));
            RTZ32_Realtime_Cycle_Distribution cycle1 = null;
            RTZ32_Realtime_Cycle_Distribution cycle2 = null;
            if (realtime.cycles.size() == 2) {
                cycle1 = null;
                cycle2 = realtime.cycles.get(realtime.cycles.size() - 2);
            } else if (realtime.cycles.size() >= 3) {
                cycle1 = realtime.cycles.get(realtime.cycles.size() - 3);
                cycle2 = realtime.cycles.get(realtime.cycles.size() - 2);
            }
            if (cycle2 != null) {
                paintACR(g2, composite2, dx, dy, currenty, height1, cycle1, cycle2);
            }
            cycle1 = null;
            cycle2 = null;
            if (realtime.cycles.size() >= 2) {
                cycle1 = realtime.cycles.get(realtime.cycles.size() - 2);
            }
            cycle2 = realtime.cycles.get(realtime.cycles.size() - 1);
            paintACR(g2, composite1, dx, dy, currenty, height1, cycle1, cycle2);
        } catch (Exception e) {
        }
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
        g2.draw(new Rectangle2D.Double(0, centery - (height1 / 2f), getWidth(), height1));
    }

    /**
     * Paints one trolley detector line, chosen by trolley 1 to 4, using the plain font and without
     * a white track or outline. Another trolley value leaves the helper's lists null, so the
     * helper throws and this method's catch leaves the strip empty.
     */
    public void paintTrolleyDetectors(Graphics2D g2, int h, int trolley) {
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));
        int w = getWidth();
        double dy = h;
        double dx = ((double) w) / (double) this.duration;
        double currenty = 25;
        double y1 = currenty;
        double y2 = (currenty + dy);
        double centery = y1 + ((y2 - y1) / 2d);
        float height1 = (float) Math.min(7.5, (y2 - y1) / 2d);
        try {
            RTZ32_Realtime realtime = this.rtz32.getDeviceRealtime().rtz32;
            g2.setFont(font2);
            RTZ32_Realtime_Cycle_Distribution cycle1 = null;
            RTZ32_Realtime_Cycle_Distribution cycle2 = null;
            if (realtime.cycles.size() == 2) {
                cycle1 = null;
                cycle2 = realtime.cycles.get(realtime.cycles.size() - 2);
            } else if (realtime.cycles.size() >= 3) {
                cycle1 = realtime.cycles.get(realtime.cycles.size() - 3);
                cycle2 = realtime.cycles.get(realtime.cycles.size() - 2);
            }
            if (cycle2 != null) {
                paintTrolleyDetectors(g2, composite2, dx, dy, currenty, height1, cycle1, cycle2, trolley);
            }
            cycle1 = null;
            cycle2 = null;
            if (realtime.cycles.size() >= 2) {
                cycle1 = realtime.cycles.get(realtime.cycles.size() - 2);
            }
            cycle2 = realtime.cycles.get(realtime.cycles.size() - 1);
            paintTrolleyDetectors(g2, composite1, dx, dy, currenty, height1, cycle1, cycle2, trolley);
        } catch (Exception e) {
        }
    }

    /**
     * Draws one cycle's saturation states as consecutive bars. Each impulse's colour lasts from
     * its own cycleReal to the next impulse's cycleReal, and the last one lasts until the cursor.
     * Example with dx 5, impulses at 0, 20 and 45 and the cursor at 30: the bars cover 0–100 and
     * 100–225, and the last bar (225 to 150) is skipped by drawBar because it would run backwards.
     * cycle2 must be non-null.
     */
    private void paintSaturations(Graphics2D g2, AlphaComposite composite, double dx, double dy, double currenty, RTZ32_Realtime_Cycle_Distribution cycle1, RTZ32_Realtime_Cycle_Distribution cycle2) {
        g2.setComposite(composite);
        // Carry-in from the previous cycle: its last state fills from x 0 up to this cycle's first
        // impulse. If this cycle has no impulses yet, that state fills up to the cursor.
        if ((cycle1 != null) && (cycle2 != null)) {
            if (cycle2.impulsesSaturations.size() == 0 && cycle1.impulsesSaturations.size() > 0) {
                RTZ32_Realtime_Impulse_Saturation impulse1 = cycle1.impulsesSaturations.get(cycle1.impulsesSaturations.size() - 1);
                drawBar(0, currenty, this.currentCycle * dx, currenty + dy, impulse1.getColor(), g2);
            } else if (cycle2.impulsesSaturations.size() > 0 && cycle1.impulsesSaturations.size() > 1) {
                RTZ32_Realtime_Impulse_Saturation impulse1 = cycle1.impulsesSaturations.get(cycle1.impulsesSaturations.size() - 1);
                RTZ32_Realtime_Impulse_Saturation impulse2 = cycle2.impulsesSaturations.get(0);
                drawBar(0, currenty, impulse2.cycleReal * dx, currenty + dy, impulse1.getColor(), g2);
            }
        }
        for (int j = 0; j < cycle2.impulsesSaturations.size() - 1; j++) {
            RTZ32_Realtime_Impulse_Saturation impulse1 = cycle2.impulsesSaturations.get(j);
            RTZ32_Realtime_Impulse_Saturation impulse2 = cycle2.impulsesSaturations.get(j + 1);
            drawBar(impulse1.cycleReal * dx, currenty, impulse2.cycleReal * dx, currenty + dy, impulse1.getColor(), g2);
        }
        // Skipped when the cycle has no saturation impulses.
        if (cycle2.impulsesSaturations.size() > 0) {
            RTZ32_Realtime_Impulse_Saturation impulse = cycle2.impulsesSaturations.get(cycle2.impulsesSaturations.size() - 1);
            drawBar(impulse.cycleReal * dx, currenty, this.currentCycle * dx, currenty + dy, impulse.getColor(), g2);
        }
    }

    /**
     * Draws phase bars like paintSaturations and also labels each impulse. The opaque pass labels
     * every impulse, while the faded pass labels only impulses at or after the cursor, so the old
     * labels do not clutter the part already repainted. cycle2 must hold at least one phase
     * impulse; if it is empty, the final get throws and the caller abandons the pass after the
     * loop.
     */
    private void paintPhases(Graphics2D g2, AlphaComposite composite, double dx, double dy, double currenty, float height1, RTZ32_Realtime_Cycle_Distribution cycle1, RTZ32_Realtime_Cycle_Distribution cycle2) {
        this.lStringRectangles.clear();
        FontMetrics metrics = g2.getFontMetrics();
        g2.setComposite(composite);
        // The carry-in needs cycle1 to hold at least one impulse; if it has none, get(-1) throws
        // and the rest of this pass is lost.
        if ((cycle1 != null) && (cycle2 != null)) {
            if (cycle2.impulsesPhases.size() == 0) {
                RTZ32_Realtime_Impulse_Phase impulse1 = cycle1.impulsesPhases.get(cycle1.impulsesPhases.size() - 1);
                drawBar(0, currenty, this.currentCycle * dx, currenty + dy, impulse1.getColorPhase(), g2);
            } else {
                RTZ32_Realtime_Impulse_Phase impulse1 = cycle1.impulsesPhases.get(cycle1.impulsesPhases.size() - 1);
                RTZ32_Realtime_Impulse_Phase impulse2 = cycle2.impulsesPhases.get(0);
                drawBar(0, currenty, impulse2.cycleReal * dx, currenty + dy, impulse1.getColorPhase(), g2);
            }
        }
        for (int j = 0; j < cycle2.impulsesPhases.size() - 1; j++) {
            RTZ32_Realtime_Impulse_Phase impulse1 = cycle2.impulsesPhases.get(j);
            RTZ32_Realtime_Impulse_Phase impulse2 = cycle2.impulsesPhases.get(j + 1);
            drawBar(impulse1.cycleReal * dx, currenty, impulse2.cycleReal * dx, currenty + dy, impulse1.getColorPhase(), g2);
            if ((((composite == composite2) && (impulse1.cycleReal >= this.currentCycle)) || (composite == composite1))) {
                g2.setColor(Color.black);
                double x = (impulse1.cycleReal) * dx;
                double y = currenty + (height1 - ((float) metrics.getHeight())) / 2f;
                Diagram_Distribution_Realtime.drawLeftString(g2, impulse1.getNamePhase(), x, y);

                // Cycle numbers are drawn 150 px above the panel bottom, and cycleReal values 25
                // px below that, both just right of the impulse position.
                int h = getHeight() - 150;
                g2.setFont(font2);
                // The label box is sized from the text plus a trailing space, which leaves a gap
                // between neighbouring labels.
                Rectangle rect = new Rectangle(2 + ((int) (impulse1.cycleReal * dx)), h, (int) (g2.getFontMetrics().getStringBounds("" + impulse1.cycle + " ", g2).getWidth()), (int) (g2.getFontMetrics().getStringBounds("" + impulse1.cycle + " ", g2).getHeight()));
                // Moves the label right in 5 px steps until it overlaps no earlier label of this
                // pass. For example, a 20 px box placed at x 102 that overlaps a box spanning
                // 100–120 moves to 107, 112, 117 and finally 122.
                while (this.lStringRectangles.stream().anyMatch((Rectangle2D r) -> r.intersects(rect))) {
                    rect.x += 5;
                }
                this.lStringRectangles.add(rect);
                Diagram_Distribution_Realtime.drawLeftString(g2, "" + impulse1.cycle, rect.x, rect.y);

                Rectangle rect2 = new Rectangle(2 + ((int) (impulse1.cycleReal * dx)), h + 25, (int) (g2.getFontMetrics().getStringBounds("" + impulse1.cycleReal + " ", g2).getWidth()), (int) (g2.getFontMetrics().getStringBounds("" + impulse1.cycleReal + " ", g2).getHeight()));
                while (this.lStringRectangles.stream().anyMatch((Rectangle2D r) -> r.intersects(rect2))) {
                    rect2.x += 5;
                }
                this.lStringRectangles.add(rect2);
                Diagram_Distribution_Realtime.drawLeftString(g2, "" + impulse1.cycleReal, rect2.x, rect2.y);

                g2.setStroke(strokeImpulse);
                g2.setColor(brown);
                // The dashed brown marker starts just below the band and runs well past the panel
                // bottom, so the clip decides how far it is visible.
                g2.draw(new Line2D.Double(impulse1.cycleReal * dx, currenty + (dy / 2) + height1, impulse1.cycleReal * dx, getHeight() + 640));
            }
        }
        // The last impulse's labels skip the overlap search and are not added to
        // lStringRectangles.
        RTZ32_Realtime_Impulse_Phase impulse = cycle2.impulsesPhases.get(cycle2.impulsesPhases.size() - 1);
        drawBar(impulse.cycleReal * dx, currenty, this.currentCycle * dx, currenty + dy, impulse.getColorPhase(), g2);

        if ((((composite == composite2) && (impulse.cycleReal >= this.currentCycle)) || (composite == composite1))) {
            g2.setColor(Color.black);
            double x = (impulse.cycleReal) * dx;
            double y = currenty + (height1 - ((float) metrics.getHeight())) / 2f;
            Diagram_Distribution_Realtime.drawLeftString(g2, "" + impulse.getNamePhase(), x, y);

            g2.setFont(font2);
            int h = getHeight() - 150;
            Diagram_Distribution_Realtime.drawLeftString(g2, "" + impulse.cycle, 2 + ((float) (impulse.cycleReal * dx)), h);

            Diagram_Distribution_Realtime.drawLeftString(g2, "" + impulse.cycleReal, 2 + ((float) (impulse.cycleReal * dx)), h + 25);

            g2.setStroke(strokeImpulse);
            g2.setColor(brown);
            g2.draw(new Line2D.Double(impulse.cycleReal * dx, currenty + (dy / 2) + height1, impulse.cycleReal * dx, getHeight() + 640));
        }

    }

    /**
     * Paints one row per valid group. It recomputes dx and dy itself from h and the configured
     * group count, so these must match the geometry the public paintGroups used for its tracks.
     * Row i takes colour code colors[i] from each impulse and goes through the int-code drawBar.
     */
    private void paintGroups(Graphics2D g2, AlphaComposite composite, int h, RTZ32_Realtime_Cycle_Distribution cycle1, RTZ32_Realtime_Cycle_Distribution cycle2) {
        RTZ32_Configuration configuration = this.rtz32.getDeviceConfiguration().rtz32;
        int w = getWidth();
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(FlatGUI.lookDesign.getColor("button.color.foreground"));
        int numberBars = configuration.getNumberValidGroups();
        double dy = (double) h / (double) numberBars;
        double dx = ((double) w) / (double) this.duration;
        double currenty = 0;
        for (int i = 0; i < numberBars; i++) {
            g2.setComposite(composite);
            if ((cycle1 != null) && (cycle2 != null)) {
                if (cycle2.impulsesGroups.size() == 0) {
                    RTZ32_Realtime_Impulse_Groups impulse1 = cycle1.impulsesGroups.get(cycle1.impulsesGroups.size() - 1);
                    drawBar(0, currenty, this.currentCycle * dx, currenty + dy, impulse1.colors[i], g2);
                } else {
                    RTZ32_Realtime_Impulse_Groups impulse1 = cycle1.impulsesGroups.get(cycle1.impulsesGroups.size() - 1);
                    RTZ32_Realtime_Impulse_Groups impulse2 = cycle2.impulsesGroups.get(0);
                    drawBar(0, currenty, impulse2.cycleReal * dx, currenty + dy, impulse1.colors[i], g2);
                }
            }
            for (int j = 0; j < cycle2.impulsesGroups.size() - 1; j++) {
                RTZ32_Realtime_Impulse_Groups impulse1 = cycle2.impulsesGroups.get(j);
                RTZ32_Realtime_Impulse_Groups impulse2 = cycle2.impulsesGroups.get(j + 1);
                drawBar(impulse1.cycleReal * dx, currenty, impulse2.cycleReal * dx, currenty + dy, impulse1.colors[i], g2);
            }
            // The group impulses of cycle2 must be non-empty, and every impulse's colors array
            // must have at least as many entries as there are valid groups; otherwise this throws
            // and the caller prints the error.
            RTZ32_Realtime_Impulse_Groups impulse = cycle2.impulsesGroups.get(cycle2.impulsesGroups.size() - 1);
            drawBar(impulse.cycleReal * dx, currenty, this.currentCycle * dx, currenty + dy, impulse.colors[i], g2);
            currenty += dy;
        }
    }

    /**
     * Same bar and label logic as the private paintPhases, using the ACR colour and ACR name.
     * There are no cycle-number labels, collision search or impulse lines here.
     */
    private void paintACR(Graphics2D g2, AlphaComposite composite, double dx, double dy, double currenty, float height1, RTZ32_Realtime_Cycle_Distribution cycle1, RTZ32_Realtime_Cycle_Distribution cycle2) {
        FontMetrics metrics = g2.getFontMetrics();
        g2.setComposite(composite);
        if ((cycle1 != null) && (cycle2 != null)) {
            if (cycle2.impulsesPhases.size() == 0) {
                RTZ32_Realtime_Impulse_Phase impulse1 = cycle1.impulsesPhases.get(cycle1.impulsesPhases.size() - 1);
                drawBar(0, currenty, this.currentCycle * dx, currenty + dy, impulse1.getColorACR(), g2);
            } else {
                RTZ32_Realtime_Impulse_Phase impulse1 = cycle1.impulsesPhases.get(cycle1.impulsesPhases.size() - 1);
                RTZ32_Realtime_Impulse_Phase impulse2 = cycle2.impulsesPhases.get(0);
                drawBar(0, currenty, impulse2.cycleReal * dx, currenty + dy, impulse1.getColorACR(), g2);
            }
        }
        for (int j = 0; j < cycle2.impulsesPhases.size() - 1; j++) {
            RTZ32_Realtime_Impulse_Phase impulse1 = cycle2.impulsesPhases.get(j);
            RTZ32_Realtime_Impulse_Phase impulse2 = cycle2.impulsesPhases.get(j + 1);
            drawBar(impulse1.cycleReal * dx, currenty, impulse2.cycleReal * dx, currenty + dy, impulse1.getColorACR(), g2);
            if ((((composite == composite2) && (impulse1.cycleReal >= this.currentCycle)) || (composite == composite1))) {
                g2.setColor(Color.black);
                double x = (impulse1.cycleReal) * dx;
                double y = currenty + (height1 - ((float) metrics.getHeight())) / 2f;
                Diagram_Distribution_Realtime.drawLeftString(g2, "" + impulse1.getNameACR(), x, y);
            }
        }
        RTZ32_Realtime_Impulse_Phase impulse = cycle2.impulsesPhases.get(cycle2.impulsesPhases.size() - 1);
        drawBar(impulse.cycleReal * dx, currenty, this.currentCycle * dx, currenty + dy, impulse.getColorACR(), g2);
        if ((((composite == composite2) && (impulse.cycleReal >= this.currentCycle)) || (composite == composite1))) {
            g2.setColor(Color.black);
            double x = (impulse.cycleReal) * dx;
            double y = currenty + (height1 - ((float) metrics.getHeight())) / 2f;
            Diagram_Distribution_Realtime.drawLeftString(g2, "" + impulse.getNameACR(), x, y);
        }
    }

    /**
     * Starts as false, so the fixed impulses below are not added to the live realtime data.
     */
    boolean testImpulsesPending = false;

    /**
     * Picks the impulse list for the requested detector from each cycle, then draws bars and
     * labels. Unlike the phase helpers, the faded-pass condition gates the bars as well as the
     * labels, so in the faded pass only impulses at or after the cursor are drawn at all.
     */
    private void paintTrolleyDetectors(Graphics2D g2, AlphaComposite composite, double dx, double dy, double currenty, float height1, RTZ32_Realtime_Cycle_Distribution cycle1, RTZ32_Realtime_Cycle_Distribution cycle2, int trolley) {
        // Agrega dos impulsos fijos al detector 1, una sola vez.
        if (this.testImpulsesPending && trolley == 1) {
            RTZ32_Realtime realtime = this.rtz32.getDeviceRealtime().rtz32;
            RTZ32_Realtime_Impulse_Trolley_Detector impulse = new RTZ32_Realtime_Impulse_Trolley_Detector();
            impulse.cycleReal = 10;
            impulse.type = 0;
            realtime.addImpulse(1, impulse);
            RTZ32_Realtime_Impulse_Trolley_Detector impulse1 = new RTZ32_Realtime_Impulse_Trolley_Detector();
            impulse1.cycleReal = 22;
            impulse1.type = 6;
            realtime.addImpulse(1, impulse1);
            this.testImpulsesPending = false;
        }

        FontMetrics metrics = g2.getFontMetrics();
        g2.setComposite(composite);
        List<RTZ32_Realtime_Impulse_Trolley_Detector> cycle1_impulsesTrolleyDetectors = null;
        List<RTZ32_Realtime_Impulse_Trolley_Detector> cycle2_impulsesTrolleyDetectors = null;

        if (cycle1 != null) {
            switch (trolley) {
                case 1:
                    cycle1_impulsesTrolleyDetectors = cycle1.impulsesTrolleyDetectors1;
                    break;
                case 2:
                    cycle1_impulsesTrolleyDetectors = cycle1.impulsesTrolleyDetectors2;
                    break;
                case 3:
                    cycle1_impulsesTrolleyDetectors = cycle1.impulsesTrolleyDetectors3;
                    break;
                case 4:
                    cycle1_impulsesTrolleyDetectors = cycle1.impulsesTrolleyDetectors4;
                    break;
                default:
                    break;
            }
        }

        if (cycle2 != null) {
            switch (trolley) {
                case 1:
                    cycle2_impulsesTrolleyDetectors = cycle2.impulsesTrolleyDetectors1;
                    break;
                case 2:
                    cycle2_impulsesTrolleyDetectors = cycle2.impulsesTrolleyDetectors2;
                    break;
                case 3:
                    cycle2_impulsesTrolleyDetectors = cycle2.impulsesTrolleyDetectors3;
                    break;
                case 4:
                    cycle2_impulsesTrolleyDetectors = cycle2.impulsesTrolleyDetectors4;
                    break;
                default:
                    break;
            }
        }

        // This needs the previous cycle's detector list to be non-empty; an empty list throws, and
        // the caller's catch ends the pass.
        if ((cycle1 != null) && (cycle2 != null)) {
            if (cycle2_impulsesTrolleyDetectors.size() == 0) {
                RTZ32_Realtime_Impulse_Trolley_Detector impulse1 = cycle1_impulsesTrolleyDetectors.get(cycle1_impulsesTrolleyDetectors.size() - 1);
                drawBar(0, currenty, this.currentCycle * dx, currenty + dy, impulse1.getColor(), g2);
            } else {
                RTZ32_Realtime_Impulse_Trolley_Detector impulse1 = cycle1_impulsesTrolleyDetectors.get(cycle1_impulsesTrolleyDetectors.size() - 1);
                RTZ32_Realtime_Impulse_Trolley_Detector impulse2 = cycle2_impulsesTrolleyDetectors.get(0);
                drawBar(0, currenty, impulse2.cycleReal * dx, currenty + dy, impulse1.getColor(), g2);
            }
        }
        for (int j = 0; j < cycle2_impulsesTrolleyDetectors.size() - 1; j++) {
            RTZ32_Realtime_Impulse_Trolley_Detector impulse1 = cycle2_impulsesTrolleyDetectors.get(j);
            RTZ32_Realtime_Impulse_Trolley_Detector impulse2 = cycle2_impulsesTrolleyDetectors.get(j + 1);
            if ((((composite == composite2) && (impulse1.cycleReal >= this.currentCycle)) || (composite == composite1))) {
                drawBar(impulse1.cycleReal * dx, currenty, impulse2.cycleReal * dx, currenty + dy, impulse1.getColor(), g2);

                g2.setColor(Color.black);
                double x = (impulse1.cycleReal) * dx;
                double y = currenty + (height1 - ((float) metrics.getHeight())) / 2f;
                // Impulses of type 6 show their cycleReal twice, red then black, left-aligned.
                // Other types show their name and cycleReal right-aligned, the second line height1
                // × 2 lower.
                if (impulse1.type != 6) {
                    g2.setColor(Color.black);
                    Diagram_Distribution_Realtime.drawRightString(g2, impulse1.getName(), x, y);
                    Diagram_Distribution_Realtime.drawRightString(g2, "" + impulse1.cycleReal, x, y + (height1 * 2));
                } else {
                    g2.setColor(Color.red);
                    Diagram_Distribution_Realtime.drawLeftString(g2, "" + impulse1.cycleReal, x, y);
                    g2.setColor(Color.black);
                    Diagram_Distribution_Realtime.drawLeftString(g2, "" + impulse1.cycleReal, x, y + (height1 * 2));
                }
            }
        }
        // An empty detector list for cycle2 throws here; the bars already drawn in this pass stay
        // on screen.
        RTZ32_Realtime_Impulse_Trolley_Detector impulse = cycle2_impulsesTrolleyDetectors.get(cycle2_impulsesTrolleyDetectors.size() - 1);

        if ((((composite == composite2) && (impulse.cycleReal >= this.currentCycle)) || (composite == composite1))) {
            drawBar(impulse.cycleReal * dx, currenty, this.currentCycle * dx, currenty + dy, impulse.getColor(), g2);
            double x = (impulse.cycleReal) * dx;
            double y = currenty + (height1 - ((float) metrics.getHeight())) / 2f;
            if (impulse.type != 6) {
                g2.setColor(Color.black);
                Diagram_Distribution_Realtime.drawRightString(g2, impulse.getName(), x, y);
                Diagram_Distribution_Realtime.drawRightString(g2, "" + impulse.cycleReal, x, y + (height1 * 2));
            } else {
                g2.setColor(Color.red);
                Diagram_Distribution_Realtime.drawLeftString(g2, "" + impulse.cycleReal, x, y);
                g2.setColor(Color.black);
                Diagram_Distribution_Realtime.drawLeftString(g2, "" + impulse.cycleReal, x, y + (height1 * 2));
            }
        }
    }

    /**
     * Draws one state bar from an integer display code. Lines are centred vertically in y1..y2.
     * Single-colour codes use one line of thickness min(18, span/2); two-colour codes draw two
     * lines of thickness min(9, span/4), placed height2/2 above and below the centre so that they
     * touch. With a 30 px span, for example, a single line is 15 px thick and each of two lines is
     * 7.5 px.
     */
    private void drawBar(double x1, double y1, double x2, double y2, int color, Graphics2D g2) {
        try {
            // Right-to-left spans are ignored; this is how bars whose start impulse lies beyond
            // the cursor disappear.
            if (x2 < x1) {
                return;
            }
            double centery = y1 + ((y2 - y1) / 2d);
            float height1 = (float) Math.min(18, (y2 - y1) / 2d);
            float height2 = (float) Math.min(9, (y2 - y1) / 4d);

            Color colorA = null;
            Color colorB = null;
            Stroke strokeA = null;
            Stroke strokeB = null;
            Stroke strokeNone1 = new BasicStroke(height1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
            Stroke strokeFast1 = new BasicStroke(height1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashFast, 0);
            Stroke strokeSlow1 = new BasicStroke(height1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashSlow, 0);

            Stroke strokeNone2 = new BasicStroke(height2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
            Stroke strokeFast2 = new BasicStroke(height2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashFast, 0);
            Stroke strokeSlow2 = new BasicStroke(height2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashSlow, 0);

            // Codes without an entry fall back to solid magenta. Codes 18 and 23 set no colour, so
            // neither a backing nor a line is drawn for them.
            switch (color) {
                case 0:
                    colorA = Color.lightGray;
                    strokeA = strokeNone1;
                    break;
                case 1:
                    colorA = Color.green;
                    strokeA = strokeNone1;
                    break;
                case 2:
                    colorA = Color.yellow;
                    strokeA = strokeNone1;
                    break;
                case 3:
                    colorA = Color.red;
                    strokeA = strokeNone1;
                    break;
                case 4:
                    colorA = Color.green;
                    strokeA = strokeFast1;
                    break;
                case 5:
                    colorA = Color.yellow;
                    strokeA = strokeNone2;
                    colorB = Color.white;
                    strokeB = strokeNone2;
                    break;
                case 6:
                    colorA = Color.red;
                    strokeA = strokeSlow1;
                    break;
                case 7:
                    colorA = Color.green;
                    strokeA = strokeFast2;
                    colorB = Color.yellow;
                    strokeB = strokeSlow2;
                    break;
                case 8:
                    colorA = Color.red;
                    strokeA = strokeFast2;
                    colorB = Color.yellow;
                    strokeB = strokeSlow2;
                    break;
                case 9:
                    colorA = Color.green;
                    strokeA = strokeNone2;
                    colorB = Color.yellow;
                    strokeB = strokeSlow2;
                    break;
                case 10:
                    colorA = Color.red;
                    strokeA = strokeNone2;
                    colorB = Color.blue;
                    strokeB = strokeSlow2;
                    break;
                case 11:
                    colorA = Color.yellow;
                    strokeA = strokeSlow2;
                    colorB = Color.green;
                    strokeB = strokeSlow2;
                    break;
                case 12:
                    colorA = Color.yellow;
                    strokeA = strokeSlow2;
                    colorB = Color.red;
                    strokeB = strokeSlow2;
                    break;
                case 13:
                    colorA = Color.red;
                    strokeA = strokeFast2;
                    colorB = Color.green;
                    strokeB = strokeFast2;
                    break;
                case 14:
                    colorA = Color.red;
                    strokeA = strokeNone2;
                    colorB = Color.blue;
                    strokeB = strokeNone2;
                    break;
                case 15:
                    colorA = Color.green;
                    strokeA = strokeFast1;
                    break;
                case 16:
                    colorA = Color.green;
                    strokeA = strokeNone2;
                    colorB = Color.yellow;
                    strokeB = strokeNone2;
                    break;
                case 17:
                    colorA = Color.green;
                    strokeA = strokeNone2;
                    colorB = Color.red;
                    strokeB = strokeNone2;
                    break;
                case 18:
                case 23:
                    break;
                case 20:
                    colorA = Color.green.darker();
                    strokeA = strokeNone1;
                    break;
                case 21:
                    colorA = Color.green.darker();
                    strokeA = strokeSlow1;
                    break;
                case 22:
                    colorA = Color.green.darker();
                    strokeA = strokeFast1;
                    break;
                case 31:
                    colorA = Color.yellow.darker();
                    strokeA = strokeSlow1;
                    break;
                case 47:
                    colorA = Color.yellow.darker();
                    strokeA = strokeNone1;
                    break;
                case 63:
                    colorA = Color.red.darker();
                    strokeA = strokeNone1;
                    break;
                case 79:
                    colorA = Color.darkGray;
                    strokeA = strokeNone1;
                    break;
                default:
                    colorA = Color.magenta;
                    strokeA = strokeNone1;
                    break;
            }

            // Any dashed stroke first gets a white rectangle of height1 behind it, so the dash
            // gaps show white instead of whatever lies underneath. The identity checks work
            // because the strokes are the local instances created above.
            if ((strokeA == strokeSlow1) || (strokeA == strokeFast1)
                    || (strokeB == strokeSlow1) || (strokeB == strokeFast1)
                    || (strokeA == strokeSlow2) || (strokeA == strokeFast2)
                    || (strokeB == strokeSlow2) || (strokeB == strokeFast2)) {
                g2.setStroke(strokeNone1);
                g2.setColor(Color.white);
                g2.fill(new Rectangle2D.Double(x1, centery - (height1 / 2f), x2 - x1, height1));
            }

            if ((colorA != null) && (colorB == null)) {
                g2.setColor(colorA);
                g2.setStroke(strokeA);
                g2.draw(new Line2D.Double(x1, centery, x2, centery));
            } else if ((colorA != null) && (colorB != null)) {
                g2.setColor(colorA);
                g2.setStroke(strokeA);
                g2.draw(new Line2D.Double(x1, centery - (height2 / 2f), x2, centery - (height2 / 2f)));
                g2.setColor(colorB);
                g2.setStroke(strokeB);
                g2.draw(new Line2D.Double(x1, centery + (height2 / 2f), x2, centery + (height2 / 2f)));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws a plain solid bar in the given colour with thickness min(7.5, span/2), the same value
     * the public paint methods use for their white tracks, so the bar fills the track. A null
     * colour or a reversed span draws nothing.
     */
    private void drawBar(double x1, double y1, double x2, double y2, Color color, Graphics2D g2) {
        try {
            if (x2 < x1) {
                return;
            }
            if (color == null) {
                return;
            }

            g2.setColor(color);
            double centery = y1 + ((y2 - y1) / 2d);
            float height1 = (float) Math.min(7.5, (y2 - y1) / 2d);

            Stroke stroke1 = new BasicStroke(height1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
            g2.setStroke(stroke1);
            g2.draw(new Line2D.Double(x1, centery, x2, centery));
        } catch (Exception e) {
        }
    }

    /**
     * Seconds from the start of the counters' current cycle to the last sync, rounded and clamped
     * at 0. Example: cycle start 1,000,000 ms and sync 1,037,400 ms give 37.4, which rounds to 37.
     */
    private int getSyncDuration(RTZ32_Realtime_Sync sync, RTZ32_Realtime_Counters counter) {
        int seconds = (int) Math.round(((double) sync.lastTimestampSync - counter.currentCycleStartTimestamp) / 1000d);
        return Math.max(0, seconds);
    }

    /**
     * Same computation as getSyncDuration but for the D sync timestamp; a D sync before the cycle
     * start yields 0.
     */
    private int getSyncDDuration(RTZ32_Realtime_Sync sync, RTZ32_Realtime_Counters counter) {
        int seconds = (int) Math.round(((double) sync.lastTimestampSyncD - counter.currentCycleStartTimestamp) / 1000d);
        return Math.max(0, seconds);
    }

    /**
     * Pairs the sync and counters objects read together for one cycle, so an archived cycle's
     * marker offset is computed against that cycle's own start timestamp.
     */
    private class MyHistoricalRealtime {

        public final RTZ32_Realtime_Sync sync;
        public final RTZ32_Realtime_Counters counter;

        public MyHistoricalRealtime(RTZ32_Realtime_Sync sync, RTZ32_Realtime_Counters counter) {
            this.sync = sync;
            this.counter = counter;
        }

    }

}
