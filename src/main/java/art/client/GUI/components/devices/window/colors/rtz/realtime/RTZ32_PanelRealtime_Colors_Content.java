/*
 * Draws the realtime cycle-distribution diagram for one RTZ32 controller: a 315-pixel label column
 * on the left for phases, groups and the footer, and to its right a timeline and the live data
 * drawn by the Content helper. The three diagram helpers share the controller and a duration,
 * which is 150 at start and later set from the header's Scale field through setDuration(). The
 * resize listener sets the helpers' bounds, but paint() draws everything itself by translating the
 * Graphics to fixed offsets and calling the helpers' paint methods. The data layers are drawn only
 * while the controller reports junction realtime; timer() just repaints.
 */
package art.client.GUI.components.devices.window.colors.rtz.realtime;

import art.client.GUI.components.devices.window.colors.rtz.realtime.components.distribution.Diagram_Distribution_Realtime;
import art.client.GUI.components.devices.window.colors.rtz.realtime.components.distribution.Diagram_Distribution_Realtime_Content;
import art.client.GUI.components.devices.window.colors.rtz.realtime.components.distribution.Diagram_Distribution_Realtime_Header_X;
import art.client.GUI.components.devices.window.colors.rtz.realtime.components.distribution.Diagram_Distribution_Realtime_Header_Y;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Cycle_Distribution;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Field;
import java.util.List;

import javax.swing.JPanel;

public class RTZ32_PanelRealtime_Colors_Content extends JPanel {

    private RTZ32_Controller rtz32 = null;
    private Diagram_Distribution_Realtime_Header_Y diagram_Distribution_Realtime_Header_Y = null;
    private Diagram_Distribution_Realtime_Header_X diagram_Distribution_Realtime_Header_X = null;
    private Diagram_Distribution_Realtime_Content diagram_Distribution_Realtime_Content = null;

    public RTZ32_PanelRealtime_Colors_Content(RTZ32_Controller rtz32) {
        // The initial duration, which matches the Scale field's default in the header.
        int duration = 150;
        this.rtz32 = rtz32;

        this.diagram_Distribution_Realtime_Header_X = new Diagram_Distribution_Realtime_Header_X(rtz32, duration);
        this.diagram_Distribution_Realtime_Header_Y = new Diagram_Distribution_Realtime_Header_Y(rtz32);
        this.diagram_Distribution_Realtime_Content = new Diagram_Distribution_Realtime_Content(rtz32, duration);

        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {

                int w = getWidth(), h = getHeight();
                // dy is the remainder left when the height below the top 100 pixels is split into
                // equal rows, one per group. For h 600 and 3 groups it is 500 - 166*3 = 2, so the
                // Y header and the content get 498 pixels. A configuration with no groups divides
                // by zero here.
                int dy = ((h - 100) - (((h - 100) / rtz32.getDeviceConfiguration().rtz32.groups.length) * rtz32.getDeviceConfiguration().rtz32.groups.length));
                // The X header starts at x 315, 25 pixels above the other two helpers.
                diagram_Distribution_Realtime_Header_X.setBounds(315, 75, w - 315, h);
                diagram_Distribution_Realtime_Header_Y.setBounds(0, 100, 315, h - 100 - dy);
                diagram_Distribution_Realtime_Content.setBounds(315, 100, w - 315, h - 100 - dy);
            }
        });
    }

    public void setDuration(int duration) {
        this.diagram_Distribution_Realtime_Header_X.setDuration(duration);
        this.diagram_Distribution_Realtime_Content.setDuration(duration);
    }

    public void timer() {
        this.repaint();
    }

    private boolean isRealtimeActive() {
        return rtz32.getDeviceRealtime() != null
                && rtz32.getDeviceRealtime().rtz32 != null
                && rtz32.getDeviceRealtime().rtz32.junctionRealtime;
    }

    /**
     * Caps every cycleReal of the second to last cycle at the current program's cycle
     */
    private void adjustCycleTime() {
        try {
            // Takes the second-to-last cycle; with fewer than two cycles the index is out of
            // range, the outer catch swallows the error and nothing changes.
            RTZ32_Realtime_Cycle_Distribution cycle = rtz32.getDeviceRealtime().rtz32.cycles.get(rtz32.getDeviceRealtime().rtz32.cycles.size() - 2);
            Field[] fields = cycle.getClass().getDeclaredFields();
            // The cycle length of the configured program whose number is the current status plan.
            int cycleCurrent = rtz32.getDeviceConfiguration().rtz32.getProgram(rtz32.getDeviceStatus().rtz32.plan.number).cycle;

            // Scans each field declared on the cycle's own class. For every List field, each
            // element's int field cycleReal that is above cycleCurrent is lowered to it; for
            // example, 95 with a 90 cycle becomes 90.
            for (Field field : fields) {
                try {
                    // There is no setAccessible call here, so a field blocked by Java access rules
                    // throws and is skipped by the catch below.
                    Object fieldObject = field.get(cycle);
                    if (fieldObject instanceof List<?>) {
                        List<?> fieldList = (List<?>) fieldObject;
                        for (Object obj : fieldList) {
                            try {
                                int cycleReal = obj.getClass().getDeclaredField("cycleReal").getInt(obj);
                                if (cycleReal > cycleCurrent) {
                                    obj.getClass().getDeclaredField("cycleReal").set(obj, cycleCurrent);
                                }
                            } catch (Exception ignored) {
                                // Ignore errors in inner iterations
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // Ignore errors for fields
                }
            }
        } catch (Exception ignored) {
            // Ignore errors when accessing the RTZ32 cycles list
        }
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        Diagram_Distribution_Realtime.format(g2);
        g2.setBackground(Color.white);
        // Clears the panel to white first, since paint is overridden and the helpers draw over
        // whatever is already there.
        g2.clearRect(0, 0, getWidth(), getHeight());

        // header time
        g2.setComposite(Diagram_Distribution_Realtime_Content.composite1);
        // Each translate is undone right after its call, so every section starts from the panel's
        // origin.
        g2.translate(315, 0);
        diagram_Distribution_Realtime_Header_X.paintTimeline(g2);
        g2.translate(-315, 0);

        // header phases
        g2.translate(0, 25);
        diagram_Distribution_Realtime_Header_Y.paintPhases(g2, 100);
        g2.translate(0, -25);

        // footer
        g2.translate(0, getHeight() - 240);
        diagram_Distribution_Realtime_Header_Y.paintFooter(g2, 240);
        g2.translate(0, -(getHeight() - 240));

        // groups
        g2.translate(0, 125);
        // Group rows fill the band from y 125 down to the footer, the panel height minus 340; an
        // 800-pixel panel gives 460.
        diagram_Distribution_Realtime_Header_Y.paintGroups(g2, getHeight() - 100 - 240);
        g2.translate(0, -125);

        // Without realtime, only the timeline and labels are drawn; updateCycle() and the data
        // layers below are skipped.
        if (!isRealtimeActive()) {
            return;
        }

        // Cycle times variables
        diagram_Distribution_Realtime_Content.updateCycle();

        // saturation
        g2.translate(315, 33);
        // Saturation and phase strips are 33-pixel rows placed at y 33 and y 66.
        diagram_Distribution_Realtime_Content.paintSaturation(g2, 33);
        g2.translate(-315, -33);

        // phases
        g2.translate(315, 66);
        diagram_Distribution_Realtime_Content.paintPhases(g2, 33);
        g2.translate(-315, -66);

        // groups
        g2.translate(315, 125);
        diagram_Distribution_Realtime_Content.paintGroups(g2, getHeight() - 100 - 240);
        g2.translate(-315, -125);

        // reference syncs
        g2.translate(315, 30);
        diagram_Distribution_Realtime_Content.paintSyncReference(g2, getHeight() - 100 - 240);
        diagram_Distribution_Realtime_Content.paintSyncDReference(g2, getHeight() - 100 - 240);

        // reference cycle
        g2.translate(0, 95);
        // This translate is relative to the previous one, 30 + 95 = 125, so the reference cycle is
        // drawn at y 125 and the single undo below removes both moves.
        diagram_Distribution_Realtime_Content.paintCycleReference(g2, getHeight() - 100 - 240);
        g2.translate(-315, -125);

        // ACR
        g2.translate(315, getHeight() - 190);
        // The ACR row sits 190 pixels above the bottom and is 30 pixels high.
        diagram_Distribution_Realtime_Content.paintACR(g2, 30);
        g2.translate(-315, -(getHeight() - 190));

        // TD
        g2.translate(315, getHeight() - 135);
        // Trolley detector rows 1 to 4 sit at 135, 110, 85 and 55 pixels above the bottom, each
        // drawn 30 pixels high with its index.
        diagram_Distribution_Realtime_Content.paintTrolleyDetectors(g2, 30, 1);
        g2.translate(-315, -(getHeight() - 135));

        g2.translate(315, getHeight() - 110);
        diagram_Distribution_Realtime_Content.paintTrolleyDetectors(g2, 30, 2);
        g2.translate(-315, -(getHeight() - 110));

        g2.translate(315, getHeight() - 85);
        diagram_Distribution_Realtime_Content.paintTrolleyDetectors(g2, 30, 3);
        g2.translate(-315, -(getHeight() - 85));

        g2.translate(315, getHeight() - 55);
        diagram_Distribution_Realtime_Content.paintTrolleyDetectors(g2, 30, 4);
        g2.translate(-315, -(getHeight() - 55));

    }

}
