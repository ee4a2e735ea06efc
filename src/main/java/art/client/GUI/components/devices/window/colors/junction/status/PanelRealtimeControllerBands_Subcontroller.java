/*
 * Draws a scrolling realtime chart for one subcontroller: a plan row, a phase row, one row per
 * signal group and one per presence detector, under a numbered time ruler and beside a fixed label
 * column. reload builds the TimelineBand rows from the controller's realtime lists and
 * configuration, timer or updateBands appends one sample to every row and repaints, and paint
 * turns each row's sample list into runs of equal value and draws them. Row height, strokes and
 * preferred size are recomputed by resized, and mouse drags move every row sideways through the
 * shared offset tx. The plan segments found while drawing the plan row are kept in lsp for the
 * phase row, so the plan row must be painted first.
 */
package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_DirectGroup;
import art.library.model.devices.colors.controller.M.configuration.M_LogicalDetector;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;
import art.library.model.devices.colors.controller.M.realtime.M_ControllerRealtimeGroup;
import art.library.model.devices.colors.controller.M.realtime.M_ControllerRealtimeSubcontroller;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

/**
 * Every row uses one horizontal scale: sample index i is drawn at x = wheader + i * wcelda before
 * the drag offset tx is applied, so with wheader 125 and wcelda 10, index 5 sits at x = 175.
 */
public class PanelRealtimeControllerBands_Subcontroller extends FlatPanel {

    /**
     * Model references set by reload and read on every tick and every paint; calls through them
     * that throw are caught in updateBands or by the paint helpers.
     */
    private M_Controller m_controller = null;
    private M_ControllerConfiguration m_controllerConfiguration = null;
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
    /**
     * Passed to every TimelineBand; it is also the default right edge t1 of the grid and sets the
     * width of the ruler strip in pintar2.
     */
    private int timeline = 900;
    /**
     * Default panel colours: color1 fills the ruler and label column, color2 (two steps darker)
     * draws the divider lines, and color3 draws the label text.
     */
    private Color color1 = new JPanel().getBackground();
    private Color color2 = color1.darker().darker();
    private Color color3 = new JPanel().getForeground();
    private float[] dash1 = {1.0f, 3.0f};
    /**
     * Plan and phase rows; reload replaces both, so their history starts over on every reload.
     */
    private TimelineBand bandCycle;
    private TimelineBand bandPhase;
    /**
     * Start as empty arrays so that the loops in paint, resized and updateBands run safely before
     * reload has filled them.
     */
    private TimelineBand[] bandsGroups = new TimelineBand[0];
    private TimelineBand[] bandsDetectors = new TimelineBand[0];

    /**
     * The grid and ruler run from index t0 to max(t1, planTime + 5); paint sets t1 to timeline
     * when it is still 0.
     */
    private int planTime = 0;
    private int t0 = 0;
    private int t1 = 0;
    /**
     * Drag anchor: mx1 is the x of the previous mouse event, and mx2 is the x of the current one.
     */
    private int mx1 = 0;
    private int mx2 = 0;
    /**
     * Horizontal pan offset in pixels, kept at or below 0 by the drag handler.
     */
    private int tx = 0;

    /**
     * Width in pixels of the fixed label column on the left; every band x coordinate starts here.
     */
    private int wheader = 125;

    /**
     * Dash patterns for blinking-style strokes; resized scales them into strokes of half and
     * quarter cell height.
     */
    private static final float[] dashFast = new float[]{1.5f, 1.5f};
    private static final float[] dashSlow = new float[]{2.5f, 2.5f};
    private static final float[] dashDouble = new float[]{4f, 2f, 8f, 2f};
    /**
     * Fonts derived once from the look-and-feel label font; the size is in the name, p means plain
     * and b means bold.
     */
    private Font font9p = FlatGUI.lookDesign.getFont("label.font").deriveFont(9f);
    private Font font10p = FlatGUI.lookDesign.getFont("label.font").deriveFont(10f);
    private Font font10b = FlatGUI.lookDesign.getFont("label.font").deriveFont(10f).deriveFont(Font.BOLD);
    private Font font12p = FlatGUI.lookDesign.getFont("label.font").deriveFont(12f);
    private Font font12b = FlatGUI.lookDesign.getFont("label.font").deriveFont(12f).deriveFont(Font.BOLD);
    private Font font13p = FlatGUI.lookDesign.getFont("label.font").deriveFont(13f);
    private Font font13b = FlatGUI.lookDesign.getFont("label.font").deriveFont(13f).deriveFont(Font.BOLD);

    /**
     * Stroke widths depend on hcelda, so these stay null until resized runs from reload or from a
     * resize event.
     */
    private Stroke strokeNone1 = null;
    private Stroke strokeFast1 = null;
    private Stroke strokeSlow1 = null;
    private Stroke strokeDouble1 = null;

    /**
     * Quarter-height strokes used when a group code draws two stacked lines, and for detector
     * bars.
     */
    private Stroke strokeNone2 = null;
    private Stroke strokeFast2 = null;
    private Stroke strokeSlow2 = null;
    private Stroke strokeDouble2 = null;
    private Stroke strokeDetector = null;

    /**
     * reload runs first so that the bands exist before any listener can call resized or repaint.
     */
    public PanelRealtimeControllerBands_Subcontroller(M_Controller m_controller, M_ControllerConfiguration m_cc, M_SubcontrollerConfiguration m_subcontrollerConfiguration) {

        reload(m_controller, m_cc, m_subcontrollerConfiguration);

        addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseMoved(MouseEvent e) {
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // Each drag event adds only the distance moved since the last event; for example,
                // a press at 300 and a drag to 260 shifts tx by -40.
                mx2 = e.getX();

                int dx = mx2 - mx1;
                tx = tx + dx;
                // Clamping at 0 stops the chart from moving right past index 0, so you can only
                // pan toward older indexes.
                tx = Math.min(0, tx);
                mx1 = mx2;
                repaint();
            }
        });
        addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                // Records the anchor so that the first drag delta is measured from the press
                // point.
                mx1 = e.getX();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

        });

        addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                // Row height depends on panel height, so strokes and preferred size must be
                // rebuilt whenever the panel changes size.
                resized();
            }
        });

    }

    public void close() {
    }

    public void reload() {
    }

    /**
     * Periodic entry point; any exception is printed instead of stopping the caller's timer.
     */
    public void timer() {
        try {
            updateBands();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every band from scratch, and the group and detector rows are rebuilt only when the
     * realtime data already lists at least one group; otherwise they keep their previous arrays.
     */
    public void reload(M_Controller m_controller, M_ControllerConfiguration m_cc, M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
        this.m_controller = m_controller;
        this.m_controllerConfiguration = m_cc;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;

        // Plan and phase rows are always recreated, even when the group block below is skipped.
        bandCycle = new TimelineBand(Shared.getMessage("Plan"), TimelineBand.TYPE_PLAN, timeline);
        bandPhase = new TimelineBand(Shared.getMessage("Phase"), TimelineBand.TYPE_PHASE, timeline);

        // While this list is empty, bandsGroups stays empty, and updateBands calls reload again on
        // each tick.
        if (m_controller.getDeviceRealtime().lgroup.size() > 0) {
            // Sized for all traffic plus direct groups of the configuration, filled only for
            // realtime groups found in either, then trimmed to the filled slots.
            bandsGroups = new TimelineBand[m_subcontrollerConfiguration.ltrafficGroup.size() + m_cc.ldirectGroup.size()];
            int i = 0;
            for (int p = 0; p < m_controller.getDeviceRealtime().lgroup.size(); p++) {
                M_ControllerRealtimeGroup realtime_group = m_controller.getDeviceRealtime().lgroup.get(p);
                // Fallback name with the realtime number, overwritten once a configured traffic
                // group is found.
                String nombre = Shared.getMessage("mnemonic-Group") + realtime_group.number;
                try {
                    // getTrafficGroup is expected to throw for numbers not in this subcontroller;
                    // the catch then tries a direct group from the controller configuration.
                    M_TrafficGroup group = m_subcontrollerConfiguration.getTrafficGroup(realtime_group.number);
                    nombre = Shared.getMessage("mnemonic-Group") + group.number;
                    if (group.k != null) {
                        nombre = nombre + ", " + group.k.getName();
                    }
                    bandsGroups[i] = new TimelineBand(nombre, TimelineBand.TYPE_GROUP, timeline);
                    bandsGroups[i].trafficGroup = group;
                    bandsGroups[i].realtimeGroup = realtime_group;
                    i++;
                } catch (Exception ex) {
                    // If the number is neither a traffic group nor a direct group, the inner catch
                    // drops it and i is not advanced, so no row appears for it.
                    try {
                        M_DirectGroup group = m_cc.getDirectGroup(realtime_group.number);
                        nombre = Shared.getMessage("mnemonic-Direct-Group") + group.number;
                        bandsGroups[i] = new TimelineBand(nombre, TimelineBand.TYPE_GROUP, timeline);
                        bandsGroups[i].realtimeGroup = realtime_group;
                        i++;
                    } catch (Exception ex2) {
                    }
                }
            }
            // Trims the array to the i rows actually filled; for example, 6 slots with 4 matches
            // leave 4 rows, in realtime list order.
            bandsGroups = Arrays.copyOf(bandsGroups, i);
            // One detector row per realtime presence entry, in list order, whether or not a
            // logical detector is configured for it.
            bandsDetectors = new TimelineBand[m_controller.getDeviceRealtime().lpresence.size()];
            for (int i1 = 0; i1 < m_controller.getDeviceRealtime().lpresence.size(); i1++) {
                String nombre = Shared.getMessage("mnemonic-detector-logic") + m_controller.getDeviceRealtime().lpresence.get(i1).number;
                try {
                    M_LogicalDetector ld = m_cc.getLogicalDetector(m_controller.getDeviceRealtime().lpresence.get(i1).number);
                    // Adds the configured detector name only when it is present and non-empty; a
                    // failed lookup keeps the plain mnemonic and number.
                    if (ld.k != null && ld.k.name != null && ld.k.name.length() > 0) {
                        nombre = nombre + ", " + ld.k.name;
                    }
                } catch (Exception ex) {
                }
                bandsDetectors[i1] = new TimelineBand(nombre, TimelineBand.TYPE_DETECTOR, timeline);
                bandsDetectors[i1].detector = m_controller.getDeviceRealtime().lpresence.get(i1);
            }
            // Row count has changed, so row height and strokes must be recomputed.
            resized();
        }

    }

    private void resized() {
        try {
            // The 40 px ruler is subtracted, and the two extra rows are plan and phase; the
            // integer division truncates, so a height of 240 with 10 band rows gives 200 / 12 =
            // 16.
            hcelda = (getHeight() - 40) / (2 + bandsGroups.length + bandsDetectors.length);
            // Clamped to the range 24–28 px: 16 becomes 24, and 400 / 10 = 40 becomes 28, so tall
            // panels leave empty space and short panels scroll.
            hcelda = Math.min(28, hcelda);
            hcelda = Math.max(24, hcelda);
            wcelda = 10;
            // Preferred height covers the ruler plus every row, so an enclosing scroll pane can
            // scroll when the rows do not fit; for example, 12 rows at 24 px give 328.
            this.setPreferredSize(new Dimension(getWidth(), (int) (40 + hcelda * (bandsGroups.length + bandsDetectors.length + 2))));

            // Single-value bars are half a row tall, and stacked or detector bars are a quarter of
            // a row tall.
            float width1 = (float) (hcelda / 2d);
            float width2 = (float) (hcelda / 4d);
            strokeNone1 = new BasicStroke(width1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
            strokeFast1 = new BasicStroke(width1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashFast, 0);
            strokeSlow1 = new BasicStroke(width1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashSlow, 0);
            strokeDouble1 = new BasicStroke(width1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashDouble, 0);

            strokeNone2 = new BasicStroke(width2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
            strokeFast2 = new BasicStroke(width2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashFast, 0);
            strokeSlow2 = new BasicStroke(width2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashSlow, 0);
            strokeDouble2 = new BasicStroke(width2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashDouble, 0);

            strokeDetector = new BasicStroke(width2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
        } catch (Exception e) {
        }
        // Runs even if stroke creation failed, so that the new preferred size reaches the layout.
        revalidate();
    }

    @Override
    public void paint(Graphics g) {

        Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);

        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);

        g2.setRenderingHint(RenderingHints.KEY_DITHERING,
                RenderingHints.VALUE_DITHER_DEFAULT);

        g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                RenderingHints.VALUE_FRACTIONALMETRICS_ON);

        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);

        g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

        g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_QUALITY);

        g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                RenderingHints.VALUE_STROKE_NORMALIZE);

        // Clears the whole area white before the bands, grid and headers are redrawn over it.
        g2.setBackground(Color.white);
        g2.clearRect(0, 0, getWidth(), getHeight());

        // A zero t1 means no range has been set yet, so the grid defaults to the full timeline.
        if (t1 == 0) {
            t1 = timeline;
        }

        // pintar1 draws the scrolled grid and bands first; pintar2 then paints the ruler and label
        // column over them, so those stay fixed while the bands pan.
        pintar1(getWidth(), getHeight(), g2);
        pintar2(getWidth(), getHeight(), g2);
    }

    /**
     * Row height in px set by resized; wcelda is the px width of one sample index.
     */
    private double hcelda = 0;
    private double wcelda = 0;

    /**
     * State for the plan row: the cycle value seen on the previous tick, and the 0/1000 offset
     * added to the plan number. Starting at 9999 makes the first real cycle value count as a new
     * cycle.
     */
    int previousCycleTime = 9999;
    int asumar = 0;

    public void updateBands() {
        try {
            // No group rows yet, so try to build them again in case the realtime group list has
            // filled in since the last tick.
            if (bandsGroups.length == 0) {
                reload(m_controller, m_controllerConfiguration, m_subcontrollerConfiguration);
            }
            // Realtime state of this subcontroller; it supplies plan and cycle here, while the
            // phase row looks it up again below.
            M_ControllerRealtimeSubcontroller s = m_controller.getDeviceRealtime().getRealtimeSubcontroller(m_subcontrollerConfiguration.number);

            if (bandCycle != null) {
                int plan = s.plan;
                int cycle = s.cycle;
                // A new cycle started: toggle the 1000 offset so consecutive cycles form separate segments
                if (cycle < previousCycleTime) {
                    if (asumar == 0) {
                        asumar = 1000;
                    } else {
                        asumar = 0;
                    }
                }
                // Example: with plan 3 and cycle values 58, 59, 0, the drop to 0 toggles the
                // offset, so the stored values change from 1003 to 3 and a new segment starts even
                // though the plan number is unchanged.
                bandCycle.addValue(asumar + plan);
                previousCycleTime = cycle;
            }

            if (bandPhase != null) {
                int phase = m_controller.getDeviceRealtime().getRealtimeSubcontroller(m_subcontrollerConfiguration.number).phase;
                bandPhase.addValue(phase);
            }

            for (int i = 0; i < bandsGroups.length; i++) {
                // Stores the group's colour code; bandGroup maps codes 0–23 to colours and
                // strokes.
                bandsGroups[i].addValue(m_controller.getDeviceRealtime().getStatusGroup(bandsGroups[i].realtimeGroup.number).getColor());
            }

            for (int i = 0; i < bandsDetectors.length; i++) {
                // Stores presence, and bandDetector draws only runs whose value is 1.
                bandsDetectors[i].addValue(m_controller.getDeviceRealtime().getPresenceDetector(bandsDetectors[i].detector.number).presence);
            }

            repaint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pintar1(int w, int h, Graphics2D g2) {

        // Every band and grid line is shifted by the pan offset; it is undone at the end of the
        // method.
        g2.translate(tx, 0);
        try {
            m_controller.getDeviceRealtime().getRealtimeSubcontroller(m_subcontrollerConfiguration.number);

            g2.setStroke(new BasicStroke(1));
            // One vertical line per index; with t0 0, t1 900 and planTime 0, that is 901 lines
            // spaced wcelda px apart.
            for (int i = t0; i <= Math.max(t1, planTime + 5); i++) {

                double x1 = wheader + wcelda * (i - t0);
                double y1 = 40;
                double x2 = x1;
                double y2 = h;

                // Every fifth index gets a darker line, matching the ruler labels that pintar2
                // prints every 5 indexes.
                if (i % 5 == 0) {
                    g2.setColor(new Color(150, 150, 150));
                } else {
                    g2.setColor(color1);
                }

                g2.draw(new Line2D.Double(x1, y1, x2, y2));
            }

            // Rows below the 40 px ruler: plan at 40, phase at 40 + hcelda, and each translation
            // is undone right after the row is drawn.
            g2.translate(0, 40);
            // The plan row must be drawn before the phase row, because bandPlan fills lsp, which
            // bandPhase reads.
            banda(g2, bandCycle, wcelda, hcelda);
            g2.translate(0, -40);

            g2.translate(0, 40 + hcelda);
            banda(g2, bandPhase, wcelda, hcelda);
            g2.translate(0, -(40 + hcelda));

            int i = 0;
            try {
                for (i = 0; i < bandsGroups.length; i++) {
                    // Group i sits below plan and phase, so its offset is 40 + hcelda * (2 + i).
                    g2.translate(0, 40 + hcelda * (2 + i));
                    banda(g2, bandsGroups[i], wcelda, hcelda);
                    g2.translate(0, -(40 + hcelda * (2 + i)));
                }
            } catch (Exception e) {
            }

            try {
                for (i = 0; i < bandsDetectors.length; i++) {
                    // Detector rows follow every group row, so the offset also skips
                    // bandsGroups.length rows.
                    g2.translate(0, 40 + hcelda * (2 + i + bandsGroups.length));
                    banda(g2, bandsDetectors[i], wcelda, hcelda);
                    g2.translate(0, -(40 + hcelda * (2 + i + bandsGroups.length)));
                }
            } catch (Exception e) {
            }

        } catch (Exception e) {
            // On any failure the area is blanked instead of being left half drawn.
            g2.setBackground(Color.white);
            g2.clearRect(0, 0, w, h);
        }
        g2.translate(-tx, 0);

    }

    private void pintar2(int w, int h, Graphics2D g2) {
        try {
            M_ControllerRealtimeSubcontroller s = m_controller.getDeviceRealtime().getRealtimeSubcontroller(m_subcontrollerConfiguration.number);
            g2.setColor(color1);
            // Fills the ruler strip before panning, so the background covers the full timeline
            // width wherever the chart is scrolled.
            g2.fill(new Rectangle2D.Double(0, 0, timeline * wcelda + wheader, 40));
            g2.translate(tx, 0);
            g2.setStroke(new BasicStroke(1));
            g2.setColor(color2);
            // Bottom border of the ruler, long enough to cover any panel width.
            g2.draw(new Line2D.Double(0, 40, 65535, 40));

            // Ruler labels every 5 indexes, drawn with the same pan offset as the grid so they
            // line up with the darker lines.
            for (int i = t0; i <= Math.max(t1, planTime + 5); i = i + 5) {
                // Label box is two cells wide and centred on the grid line; for i = 10 the line is
                // at 225, so the box spans 215 to 235.
                double x1 = wheader + wcelda * (i - t0) - wcelda;
                double y1 = 0;
                double w1 = wcelda * 2;
                double h1 = 40;
                Rectangle2D rect = new Rectangle2D.Double(x1, y1, w1, h1);

                // Index t0 gets no label, since it would overlap the label column edge.
                if (i != t0) {
                    if (i % 10 == 0) {
                        drawCenteredString(g2, "" + i, rect, font12p);
                    } else {
                        drawCenteredString(g2, "" + i, rect, font10p);
                    }
                }
            }
            g2.translate(-tx, 0);
            g2.setColor(color1);
            // Unpanned fill of the label column, covering any band drawing that scrolled beneath
            // it.
            g2.fill(new Rectangle2D.Double(0, 0, wheader, 40));

            g2.fill(new Rectangle2D.Double(0, 0, wheader, h));
            g2.setColor(color3);
            g2.setFont(font13p);
            g2.drawString(Shared.getMessage("Time"), 10, 25);

            g2.setFont(font13b);
            g2.setColor(color2);
            g2.draw(new Line2D.Double(0, 40, 65535, 40));
            g2.draw(new Line2D.Double(wheader, 0, wheader, h));

            g2.setColor(Color.BLUE);
            double x1 = 0;
            double w1 = wheader;
            double y1 = 40;
            double h1 = hcelda;
            Rectangle2D rect = new Rectangle2D.Double(x1, y1, w1, h1);

            // Current plan and cycle values, right-aligned in the plan row's label cell.
            String text = s.plan + ", " + s.cycle;
            drawRightString(g2, "" + text, rect, font13b);

            x1 = 0;
            w1 = wheader;
            y1 = 40 + hcelda;
            h1 = hcelda;
            Rectangle2D rect1 = new Rectangle2D.Double(x1, y1, w1, h1);
            int phaseNumber = s.phase;
            // Shows the k.primary and k.letter of the stable phase configuration when set,
            // otherwise the raw phase number; a failed lookup drops into the catch, which blanks
            // the panel.
            M_Phase phase = m_subcontrollerConfiguration.getPhaseStable(phaseNumber);
            text = "" + phaseNumber;
            if (phase.k != null) {
                text = "" + phase.k.primary + phase.k.letter;
            }

            drawRightString(g2, "" + text, rect1, font13b);

            g2.setColor(color3);
            // Row names step down by hcelda in the same order that pintar1 uses, so each label
            // lines up with its band.
            g2.translate(0, 40);
            if (bandCycle != null) {
                drawLeftString(g2, bandCycle.name, new Rectangle2D.Double(5, 0, wheader - 5, hcelda), font13p);
            }
            g2.translate(0, hcelda);
            if (bandPhase != null) {
                drawLeftString(g2, bandPhase.name, new Rectangle2D.Double(5, 0, wheader - 5, hcelda), font13p);
            }
            for (int i = 0; i < bandsGroups.length; i++) {
                g2.translate(0, hcelda);
                drawLeftString(g2, bandsGroups[i].name, new Rectangle2D.Double(5, 0, wheader - 5, hcelda), font13p);
            }
            for (int i = 0; i < bandsDetectors.length; i++) {
                g2.translate(0, hcelda);
                drawLeftString(g2, bandsDetectors[i].name, new Rectangle2D.Double(5, 0, wheader - 5, hcelda), font13p);
            }

        } catch (Exception e) {
            g2.setBackground(Color.white);
            g2.clearRect(0, 0, w, h);
        }
    }

    /**
     * Dispatches on the band type set in reload; a band of any other type draws nothing.
     */
    private void banda(Graphics2D g2, TimelineBand banda, double wcelda, double hcelda) {
        if (banda.type == TimelineBand.TYPE_PLAN) {
            bandPlan(g2, banda, wcelda, hcelda);
        } else if (banda.type == TimelineBand.TYPE_PHASE) {
            bandPhase(g2, banda, wcelda, hcelda);
        } else if (banda.type == TimelineBand.TYPE_GROUP) {
            bandGroup(g2, banda, wcelda, hcelda);
        } else if (banda.type == TimelineBand.TYPE_DETECTOR) {
            bandDetector(g2, banda, wcelda, hcelda);
        }
    }

    /**
     * Plan segments from the last bandPlan call; bandPhase measures distances against these, so it
     * needs a prior plan draw.
     */
    List<TimelineBand_Segment> lsp = null;

    /**
     * Splits the sample list into runs of equal value, then draws each run as an alternating
     * blue/cyan bar labelled with its plan number and length, plus a boundary line and clock time
     * at its end.
     */
    private void bandPlan(Graphics2D g2, TimelineBand banda, double wcelda, double hcelda) {
        List<TimelineBand_Segment> lst = new ArrayList<>();
        try {
            // Runs share their boundary index. Example: values 3,3,1,1,1 give {0..2 value 3} and
            // {2..4 value 1}, and each length time2 - time1 is 2.
            for (int i = 0; i < banda.values.size(); i++) {
                if (i == 0) {
                    TimelineBand_Segment gt = new TimelineBand_Segment();
                    gt.time1 = 0;
                    gt.time2 = 0;
                    gt.value = banda.values.get(i);
                    lst.add(gt);
                } else if (i == banda.values.size() - 1) {
                    lst.get(lst.size() - 1).time2 = i;
                } else {

                    if (banda.values.get(i).intValue() == banda.values.get(i - 1).intValue()) {
                        lst.get(lst.size() - 1).time2 = i;
                    } else if (banda.values.get(i).intValue() != banda.values.get(i - 1).intValue()) {

                        lst.get(lst.size() - 1).time2 = i;

                        TimelineBand_Segment gt = new TimelineBand_Segment();
                        gt.time1 = i;
                        gt.time2 = i;
                        gt.value = banda.values.get(i);
                        lst.add(gt);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Colours alternate by segment position, so neighbouring runs stay distinct even when they
        // have the same plan.
        Color[] colorLetras = new Color[]{Color.BLUE, Color.CYAN};
        Color[] colorNumeros = new Color[]{Color.WHITE, Color.BLUE};

        for (int i = 0; i < lst.size(); i++) {
            TimelineBand_Segment s = lst.get(i);

            // Run indexes become px from the label column edge; the bar is centred vertically in
            // the row.
            double x1 = wheader + s.time1 * wcelda;
            double y1 = hcelda / 2;
            double x2 = wheader + s.time2 * wcelda;
            double y2 = y1;
            g2.setColor(colorLetras[i % 2]);
            g2.setStroke(strokeNone1);
            g2.draw(new Line2D.Double(x1, y1, x2, y2));

            g2.setStroke(new BasicStroke(1));
            // Outline box a quarter row above and below the centre, which also serves as the text
            // box for the label.
            Rectangle2D rect = new Rectangle2D.Double(x1, y1 - hcelda / 4, x2 - x1, hcelda / 2);
            g2.setColor(Color.gray);
            g2.draw(rect);

            g2.setColor(colorNumeros[i % 2]);
            // Removes the cycle offset added in updateBands, so 1003 is shown as plan 3; a plan of
            // 0 in an offset cycle stores exactly 1000 and is shown unchanged.
            if (s.value > 1000) {
                drawCenteredString(g2, "" + (s.value - 1000) + ", " + (s.time2 - s.time1), rect, font12b);
            } else {
                drawCenteredString(g2, "" + (s.value) + ", " + (s.time2 - s.time1), rect, font12b);
            }
            g2.setColor(Color.blue);
            g2.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            // Boundary line from the top of this row to the panel height, marking the run end
            // across every lower row.
            g2.draw(new Line2D.Double(x2, 0, x2, getHeight()));
            SimpleDateFormat formato1 = new SimpleDateFormat("HH:mm:ss");
            rect = new Rectangle2D.Double(x2, -17, wcelda, 20);
            // Treats each index as one second back from now; for example, a run ending at index 60
            // is labelled with the clock time 60 s ago, drawn in the ruler area just above the
            // row.
            drawCenteredString(g2, formato1.format(System.currentTimeMillis() - s.time2 * 1000), rect, font10p);

            // Runs stored with the 1000 offset get a faint full-height shade, so alternate cycles
            // read as light and plain stripes.
            if (s.value > 1000) {
                g2.setColor(Color.lightGray);
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f));
                rect = new Rectangle2D.Double(x1, 0, x2 - x1, getHeight());
                g2.fill(rect);
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            }

        }
        // Publishes the plan runs for the phase row drawn next.
        lsp = lst;
    }

    /**
     * Builds runs the same way as bandPlan and draws them with phase numbers, then prints, for
     * each run, the index distance to the next plan run that starts at or after its end.
     */
    private void bandPhase(Graphics2D g2, TimelineBand banda, double wcelda, double hcelda) {
        List<TimelineBand_Segment> lst = new ArrayList<>();
        try {
            for (int i = 0; i < banda.values.size(); i++) {
                if (i == 0) {
                    TimelineBand_Segment gt = new TimelineBand_Segment();
                    gt.time1 = 0;
                    gt.time2 = 0;
                    gt.value = banda.values.get(i);
                    lst.add(gt);
                } else if (i == banda.values.size() - 1) {
                    lst.get(lst.size() - 1).time2 = i;
                } else {

                    if (banda.values.get(i).intValue() == banda.values.get(i - 1).intValue()) {
                        lst.get(lst.size() - 1).time2 = i;
                    } else if (banda.values.get(i).intValue() != banda.values.get(i - 1).intValue()) {

                        lst.get(lst.size() - 1).time2 = i;

                        TimelineBand_Segment gt = new TimelineBand_Segment();
                        gt.time1 = i;
                        gt.time2 = i;
                        gt.value = banda.values.get(i);
                        lst.add(gt);
                    }
                }
            }
        } catch (Exception e) {
        }

        Color[] colorLetras = new Color[]{Color.BLUE, Color.CYAN};
        Color[] colorNumeros = new Color[]{Color.WHITE, Color.BLUE};

        for (int i = 0; i < lst.size(); i++) {
            TimelineBand_Segment s = lst.get(i);

            double x1 = wheader + s.time1 * wcelda;
            double y1 = hcelda / 2;
            double x2 = wheader + s.time2 * wcelda;
            double y2 = y1;
            g2.setColor(colorLetras[i % 2]);
            g2.setStroke(strokeNone1);
            g2.draw(new Line2D.Double(x1, y1, x2, y2));

            g2.setStroke(new BasicStroke(1));
            Rectangle2D rect = new Rectangle2D.Double(x1, y1 - hcelda / 4, x2 - x1, hcelda / 2);
            g2.setColor(Color.gray);
            g2.draw(rect);

            g2.setColor(colorNumeros[i % 2]);
            drawCenteredString(g2, "" + (s.value) + ", " + (s.time2 - s.time1), rect, font12b);

            g2.setColor(Color.black);
            // Small box one cell wide, ending at the run end and lifted half a row, so the number
            // sits above the bar.
            rect = new Rectangle2D.Double(x2 - wcelda, y1 - hcelda, wcelda, hcelda);
            // Takes the first plan run starting at or after this phase run's end; for example, a
            // phase run ending at 12 and a plan run starting at 20 print 8, and nothing is printed
            // when there is none.
            for (int z = 0; z < lsp.size(); z++) {
                if (lsp.get(z).time1 >= s.time2) {
                    drawRightString(g2, "" + (lsp.get(z).time1 - s.time2), rect, font9p);
                    break;
                }
            }

            g2.setColor(Color.blue);
            g2.setStroke(new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashSlow, 0));
            // Dashed boundary line from the row above down to the panel bottom.
            g2.draw(new Line2D.Double(x2, -hcelda, x2, getHeight()));
        }
    }

    /**
     * Builds runs of equal colour code, then draws each as one or two bars whose colour and dash
     * pattern come from the code, with the run length printed for runs longer than 5 indexes.
     */
    private void bandGroup(Graphics2D g2, TimelineBand banda, double wcelda, double hcelda) {
        List<TimelineBand_Segment> lst = new ArrayList<>();
        try {
            for (int i = 0; i < banda.values.size(); i++) {
                if (i == 0) {
                    TimelineBand_Segment gt = new TimelineBand_Segment();
                    gt.time1 = 0;
                    gt.time2 = 0;
                    gt.value = banda.values.get(i);
                    lst.add(gt);
                } else if (i == banda.values.size() - 1) {
                    lst.get(lst.size() - 1).time2 = i;
                } else {
                    if (banda.values.get(i).intValue() == banda.values.get(i - 1).intValue()) {
                        lst.get(lst.size() - 1).time2 = i;
                    } else if (banda.values.get(i).intValue() != banda.values.get(i - 1).intValue()) {

                        lst.get(lst.size() - 1).time2 = i;

                        TimelineBand_Segment gt = new TimelineBand_Segment();
                        gt.time1 = i;
                        gt.time2 = i;
                        gt.value = banda.values.get(i);
                        lst.add(gt);
                    }
                }
            }
        } catch (Exception e) {
        }

        for (int i = 0; i < lst.size(); i++) {
            TimelineBand_Segment s = lst.get(i);

            Color cl1 = null;
            Color cl2 = null;
            Color cl3 = null;
            Stroke s1 = null;
            Stroke s2 = null;
            Stroke s3 = null;

            // cl1/s1 is the main line, cl2/s2 the second line, and cl3/s3 an alternative second
            // line; codes outside 0–23 draw a full-height magenta bar.
            switch (s.value) {
                case 0:
                    cl1 = Color.lightGray;
                    s1 = strokeNone1;
                    break;
                case 1:
                    cl1 = Color.green;
                    s1 = strokeNone1;
                    break;
                case 2:
                    cl1 = Color.yellow;
                    s1 = strokeNone1;
                    break;
                case 3:
                    cl1 = Color.red;
                    s1 = strokeNone1;
                    break;
                case 4:
                    cl1 = Color.green;
                    s1 = strokeSlow1;
                    break;
                case 5:
                    cl1 = Color.yellow;
                    s1 = strokeSlow1;
                    break;
                case 6:
                    cl1 = Color.green;
                    s1 = strokeNone2;
                    cl2 = Color.yellow;
                    s2 = strokeDouble2;
                    break;
                case 7:
                    cl1 = Color.green;
                    s1 = strokeNone2;
                    cl2 = Color.red;
                    s2 = strokeFast2;
                    break;
                case 8:
                    cl1 = Color.red;
                    s1 = strokeNone2;
                    cl2 = Color.yellow;
                    s2 = strokeNone2;
                    break;
                case 9:
                    cl1 = Color.green;
                    s1 = strokeNone2;
                    cl2 = Color.yellow;
                    s2 = strokeSlow2;
                    break;
                case 10:
                    cl1 = Color.green;
                    s1 = strokeFast2;
                    cl2 = Color.yellow;
                    s2 = strokeSlow2;
                    break;
                case 11:
                    cl1 = Color.red;
                    s1 = strokeNone2;
                    cl2 = Color.yellow;
                    s2 = strokeSlow2;
                    break;
                case 12:
                    cl1 = Color.white;
                    s1 = strokeNone1;
                    break;
                case 13:
                    cl1 = Color.white;
                    s1 = strokeNone1;
                    break;
                case 14:
                    cl1 = Color.white;
                    s1 = strokeNone1;
                    break;
                case 15:
                    cl1 = Color.white;
                    s1 = strokeNone1;
                    break;
                case 16:
                    cl1 = Color.white;
                    s1 = strokeNone1;
                    break;
                case 17:
                    cl1 = Color.green;
                    s1 = strokeSlow1;
                    break;
                case 18:
                    cl1 = Color.red;
                    s1 = strokeSlow1;
                    break;
                case 19:
                    cl1 = Color.yellow;
                    s1 = strokeDouble1;
                    cl3 = Color.red;
                    s3 = strokeNone1;
                    break;
                case 20:
                    cl1 = Color.red;
                    s1 = strokeFast2;
                    cl2 = Color.yellow;
                    s2 = strokeSlow2;
                    break;
                case 21:
                    cl1 = Color.yellow;
                    s1 = strokeDouble1;
                    cl3 = Color.green;
                    s3 = strokeNone1;
                    break;
                case 22:
                    cl1 = Color.green;
                    s1 = strokeNone2;
                    cl2 = Color.red;
                    s2 = strokeNone2;
                    cl3 = Color.yellow;
                    s3 = strokeDouble2;
                    break;
                case 23:
                    cl1 = Color.green;
                    s1 = strokeNone2;
                    cl2 = Color.yellow;
                    s2 = strokeNone2;
                    break;
                default:
                    cl1 = Color.magenta;
                    s1 = strokeNone1;
                    break;

            }

            // Codes with only cl1 draw one bar; codes with cl2 or cl3 draw two thinner stacked bars.
            if (cl2 == null && cl3 == null) {
                // Single-state run: one half-height bar centred in the row.
                double x1 = wheader + s.time1 * wcelda;
                double y1 = hcelda / 2;
                double x2 = wheader + s.time2 * wcelda;
                double y2 = y1;
                g2.setColor(cl1);
                g2.setStroke(s1);
                g2.draw(new Line2D.Double(x1, y1, x2, y2));

                g2.setStroke(new BasicStroke(1));
                Rectangle2D rect = new Rectangle2D.Double(x1, y1 - hcelda / 4, x2 - x1, hcelda / 2);
                g2.setColor(Color.gray);
                g2.draw(rect);
                // Length is printed only for runs longer than 5 indexes; shorter bars are too
                // narrow for text.
                if (s.time2 - s.time1 > 5) {
                    g2.setColor(Color.white);
                    drawCenteredString(g2, "" + (s.time2 - s.time1), rect, font12b);
                }

            } else {
                double x1 = wheader + s.time1 * wcelda;
                double y1 = hcelda / 2;
                double x2 = wheader + s.time2 * wcelda;
                double y2 = y1;

                g2.setColor(cl1);
                g2.setStroke(s1);
                // Two-line run: cl1 is drawn an eighth of a row above the centre, and the second
                // colour an eighth below.
                g2.draw(new Line2D.Double(x1, y1 - hcelda / 8, x2, y2 - hcelda / 8));

                if (cl2 != null) {
                    g2.setColor(cl2);
                    g2.setStroke(s2);
                    g2.draw(new Line2D.Double(x1, y1 + hcelda / 8, x2, y2 + hcelda / 8));
                }
                // Uses the same lower line as cl2; when both are set, cl3 is drawn second and
                // paints over cl2.
                if (cl3 != null) {
                    g2.setColor(cl3);
                    g2.setStroke(s3);
                    g2.draw(new Line2D.Double(x1, y1 + hcelda / 8, x2, y2 + hcelda / 8));
                }

                g2.setStroke(new BasicStroke(1));
                Rectangle2D rect = new Rectangle2D.Double(x1, y1 - hcelda / 4, x2 - x1, hcelda / 2);
                g2.setColor(Color.gray);
                g2.draw(rect);

                if (s.time2 - s.time1 > 5) {
                    g2.setColor(Color.white);
                    drawCenteredString(g2, "" + (s.time2 - s.time1), rect, font12b);
                }
            }
        }

    }

    /**
     * Shared clock formatter for detector labels, formatting current time minus seconds in
     * HH:mm:ss.
     */
    private SimpleDateFormat formato1 = new SimpleDateFormat("HH:mm:ss");

    /**
     * Builds runs of presence values and draws only runs with value 1, as orange bars labelled
     * with their length and with clock times at their ends.
     */
    private void bandDetector(Graphics2D g2, TimelineBand banda, double wcelda, double hcelda) {
        List<TimelineBand_Segment> lst = new ArrayList<>();
        try {
            for (int i = 0; i < banda.values.size(); i++) {
                if (i == 0) {
                    TimelineBand_Segment gt = new TimelineBand_Segment();
                    gt.time1 = 0;
                    gt.time2 = 0;
                    gt.value = banda.values.get(i);
                    lst.add(gt);
                } else if (i == banda.values.size() - 1) {
                    lst.get(lst.size() - 1).time2 = i;
                } else {
                    if (banda.values.get(i).intValue() == banda.values.get(i - 1).intValue()) {
                        lst.get(lst.size() - 1).time2 = i;
                    } else if (banda.values.get(i).intValue() != banda.values.get(i - 1).intValue()) {

                        lst.get(lst.size() - 1).time2 = i;

                        TimelineBand_Segment gt = new TimelineBand_Segment();
                        gt.time1 = i;
                        gt.time2 = i;
                        gt.value = banda.values.get(i);
                        lst.add(gt);
                    }
                }
            }
        } catch (Exception e) {
        }
        for (int i = 0; i < lst.size(); i++) {
            TimelineBand_Segment s = lst.get(i);
            double x1 = wheader + s.time1 * wcelda;
            double y1 = hcelda / 2;
            double x2 = wheader + s.time2 * wcelda;
            double y2 = y1;

            // Runs with any other presence value are left blank, so gaps show as grid only.
            if (lst.get(i).value == 1) {
                g2.setColor(Color.ORANGE);
                g2.setStroke(strokeDetector);
                g2.draw(new Line2D.Double(x1, y1, x2, y2));
                g2.setStroke(new BasicStroke(1));
                g2.setColor(Color.DARK_GRAY);
                Rectangle2D rect = new Rectangle2D.Double(x1, y1 - hcelda / 4, x2 - x1, hcelda / 2);
                drawCenteredString(g2, "" + (s.time2 - s.time1), rect, font10b);
                // The start time is printed only for runs longer than 10 indexes, so that it does
                // not collide with the end label; the zero-width box centres the text on x1.
                if ((s.time2 - s.time1) > 10) {
                    rect = new Rectangle2D.Double(x1, y1 - hcelda / 2 - 2, 0, hcelda / 2);
                    drawCenteredString(g2, formato1.format(System.currentTimeMillis() - s.time1 * 1000), rect, font10p);
                }
                // End time is centred on the run end, in the upper half of the row.
                rect = new Rectangle2D.Double(x2, y1 - hcelda / 2 - 2, 0, hcelda / 2);
                drawCenteredString(g2, formato1.format(System.currentTimeMillis() - s.time2 * 1000), rect, font10p);
            }
        }
    }

    /**
     * Centres text in rect: the baseline is the top plus half the spare height plus the ascent;
     * with a zero-width rect the text is centred on rect.x.
     */
    private void drawCenteredString(Graphics2D g2, String s, Rectangle2D rect, Font font) {
        FontMetrics fm = g2.getFontMetrics(font);
        double x = rect.getX() + (rect.getWidth() - fm.stringWidth(s)) / 2;
        double y = rect.getY() + ((rect.getHeight() - fm.getHeight()) / 2) + fm.getAscent();
        g2.setFont(font);
        g2.drawString(s, (float) x, (float) y);
    }

    /**
     * Right-aligns text with a 5 px margin inside rect, using the same vertical centring as
     * drawCenteredString.
     */
    protected static void drawRightString(Graphics2D g2, String s, Rectangle2D rect, Font font) {
        FontMetrics fm = g2.getFontMetrics(font);
        double neww = fm.stringWidth(s);
        double x = rect.getX() + (rect.getWidth() - neww) - 5;
        double y = rect.getY() + ((rect.getHeight() - fm.getHeight()) / 2) + fm.getAscent();
        g2.setFont(font);
        g2.drawString(s, (float) x, (float) y);
    }

    /**
     * Starts text at rect.x with no margin, so callers pass x = 5 to indent it.
     */
    protected static void drawLeftString(Graphics2D g2, String s, Rectangle2D rect, Font font) {
        FontMetrics fm = g2.getFontMetrics(font);
        double x = rect.getX();
        double y = rect.getY() + ((rect.getHeight() - fm.getHeight()) / 2) + fm.getAscent();
        g2.setFont(font);
        g2.drawString(s, (float) x, (float) y);
    }

}
