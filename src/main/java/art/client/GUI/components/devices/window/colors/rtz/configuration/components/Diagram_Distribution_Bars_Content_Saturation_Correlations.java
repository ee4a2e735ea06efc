/*
 * Draws the saturation intervals and the master and slave correlation markers of one program of an
 * RTZ32 configuration across the panel width, and lets the user pick and drag them. Times map to x
 * through dx = width / getRealCycle(). paint rebuilds saturationPaths from the shapes it just
 * drew, and updateCurrentSaturationCorrelation hit-tests against that map, so a press is matched
 * against the latest paint. A hit sets one of the current* fields and, for saturations, order.
 * setCurrentTime then writes a new clamped time into that selected model object. Every method
 * reads the program afresh through configuration.getProgram(programNumber).
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.FlatGUI;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Master;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Slave;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Saturation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.JPanel;

public class Diagram_Distribution_Bars_Content_Saturation_Correlations extends JPanel {
    /**
     * The configuration is kept by reference, and the program is looked up by number on each call
     * rather than cached.
     */
    private RTZ32_Configuration configuration = null;
    private int programNumber = 0;
    /**
     * Selection state. setCurrentTime acts on the first non-null of these three, checking
     * saturation, then master, then slave.
     */
    protected RTZ32_Configuration_Program_Trolley_Saturation currentSaturation = null;
    protected RTZ32_Configuration_Program_Trolley_Correlation_Master currentCorrelationMaster = null;
    protected RTZ32_Configuration_Program_Trolley_Correlation_Slave currentCorrelationSlave = null;
    /**
     * Which handle of currentSaturation is selected: 0 for the start triangle, 1 for the end
     * triangle. It also indexes the paths array when the selection is outlined.
     */
    protected int order = 0;

    /**
     * Shapes of each saturation as last painted, keyed by the model object itself and not its
     * shifted clone. Identity keys keep two saturations that compare equal from sharing an entry.
     */
    private final Map<RTZ32_Configuration_Program_Trolley_Saturation, GeneralPath[]> saturationPaths = new IdentityHashMap<>();

    public Diagram_Distribution_Bars_Content_Saturation_Correlations(RTZ32_Configuration configuration, int programNumber) {
        this.configuration = configuration;
        this.programNumber = programNumber;
    }

    /**
     * Moves the selected handle or marker to time, in cycle units, and clamps it. A start handle
     * stays in 0..cycle-1 and an end handle in 1..cycle. If the two would meet or cross, the other
     * one is pushed so the interval stays at least 1 long. Example with cycle 100, start 40 and
     * end 50: dragging the start to 60 gives start 60 and end 61. The limits use program.cycle,
     * not getRealCycle.
     */
    public void setCurrentTime(int time) {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        if (currentSaturation != null) {
            if (order == 0) {
                currentSaturation.startTime = time;

                if (currentSaturation.startTime < 0) {
                    currentSaturation.startTime = 0;
                }

                // Capping at cycle-1 leaves room for the end at cycle.
                if (currentSaturation.startTime > program.cycle - 1) {
                    currentSaturation.startTime = program.cycle - 1;
                }

                if (currentSaturation.startTime >= currentSaturation.endTime) {
                    currentSaturation.endTime = currentSaturation.startTime + 1;
                }
            } else if (order == 1) {
                currentSaturation.endTime = time;

                if (currentSaturation.endTime < 1) {
                    currentSaturation.endTime = 1;
                }

                if (currentSaturation.endTime > program.cycle) {
                    currentSaturation.endTime = program.cycle;
                }

                // Example: an end dragged to 0 becomes 1, and a start of 5 is then pulled down to
                // 0.
                if (currentSaturation.endTime <= currentSaturation.startTime) {
                    currentSaturation.startTime = currentSaturation.endTime - 1;
                }
            }
        } else if (currentCorrelationMaster != null) {
            // Master and slave markers are single points, so only the range 0..cycle is enforced,
            // and they may equal cycle.
            currentCorrelationMaster.time = time;

            if (currentCorrelationMaster.time < 0) {
                currentCorrelationMaster.time = 0;
            }

            if (currentCorrelationMaster.time > program.cycle) {
                currentCorrelationMaster.time = program.cycle;
            }
        } else if (currentCorrelationSlave != null) {
            currentCorrelationSlave.time = time;

            if (currentCorrelationSlave.time < 0) {
                currentCorrelationSlave.time = 0;
            }

            if (currentCorrelationSlave.time > program.cycle) {
                currentCorrelationSlave.time = program.cycle;
            }
        }
    }

    /**
     * Hit test for a press. Saturation handles win over master markers, and master markers win
     * over slave markers. The first hit sets the selection and returns true. Each group that
     * misses is cleared before the next group is searched, so a later hit can leave an earlier
     * field non-null only if it was set before. dx here uses getRealCycle, as paint does, and
     * saturations are hit as last painted, with their shifted times, so hits match the drawn
     * shapes.
     */
    public boolean updateCurrentSaturationCorrelation(int x, int y) {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        double dx = (double) getWidth() / program.getRealCycle();

        // Only painted saturations are in the map, so empty ones are not hit-tested here.
        for (RTZ32_Configuration_Program_Trolley_Saturation saturation : program.trolley.saturations) {
            GeneralPath[] paths = saturationPaths.get(saturation);
            // A null entry also covers a saturation lying fully inside a hidden retractable, which
            // paint skips without storing a shape.
            if (paths != null) {
                // The start triangle is tested first, so where both triangles overlap, with start
                // and end less than 20 px apart, the start handle wins.
                if (paths[0].contains(x, y)) {
                    currentSaturation = saturation;
                    order = 0;
                    return true;
                } else if (paths[1].contains(x, y)) {
                    currentSaturation = saturation;
                    order = 1;
                    return true;
                }
            }
        }

        currentSaturation = null;

        for (RTZ32_Configuration_Program_Trolley_Correlation_Master correlation : program.trolley.correlationsMaster) {
            if (correlation != null && !correlation.isEmpty()) {
                // Correlation shapes are rebuilt here rather than cached, since they are never
                // shifted. getPath gives the same triangle that paint filled, including the
                // narrower form used when a master and a slave share a time.
                GeneralPath path = getPath(correlation, dx);

                if (path.contains(x, y)) {
                    currentCorrelationMaster = correlation;
                    return true;
                }
            }
        }

        currentCorrelationMaster = null;

        for (RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation : program.trolley.correlationsSlave) {
            if (correlation != null && !correlation.isEmpty()) {
                GeneralPath path = getPath(correlation, dx);

                if (path.contains(x, y)) {
                    currentCorrelationSlave = correlation;
                    return true;
                }
            }
        }

        currentCorrelationSlave = null;
        return false;
    }

    public void paint(Graphics2D g2) {
        try {
            // Clearing first limits the map to what this pass draws, so removed or newly hidden
            // saturations drop out of hit testing.
            saturationPaths.clear();

            RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
            int w = getWidth();
            int h = getHeight();
            double dy = (double) h / configuration.groups.length;
            // dx is pixels per cycle unit. Example: width 600 and real cycle 120 give dx 5, so
            // time 30 sits at x 150.
            double dx = (double) w / program.getRealCycle();

            // Labels use the look-and-feel label font shrunk by 2.5 points.
            g2.setFont(FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2.5f));

            // Draw order sets stacking: saturations first, then slaves, then masters on top.
            for (RTZ32_Configuration_Program_Trolley_Saturation saturation : program.trolley.saturations) {
                if (saturation != null && !saturation.isEmpty()) {
                    paint(g2, w, h, dx, saturation);
                }
            }

            for (int i = 0; i < program.trolley.correlationsSlave.length; i++) {
                if (program.trolley.correlationsSlave[i] != null && !program.trolley.correlationsSlave[i].isEmpty()) {
                    paint(g2, w, h, dx, program.trolley.correlationsSlave[i]);
                }
            }

            for (int i = 0; i < program.trolley.correlationsMaster.length; i++) {
                if (program.trolley.correlationsMaster[i] != null && !program.trolley.correlationsMaster[i].isEmpty()) {
                    // The label number is the array position plus one, so empty slots still use up
                    // numbers. A master at index 2 shows 3.
                    paint(g2, w, h, dx, program.trolley.correlationsMaster[i], (i + 1));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Draws one saturation unless a hidden non-empty retractable fully contains it, in which case
     * nothing is drawn or stored. Positions come from a serialized clone whose times may be
     * shifted left, while the labels show the model's own start and end.
     */
    private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_Trolley_Saturation phase) {
        // The clone takes the shift, so the model's times, which setCurrentTime edits, stay
        // unchanged.
        RTZ32_Configuration_Program_Trolley_Saturation phaseClone = Serialization.clone(phase);
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        boolean afectadaPorRetractable = true;
        boolean pintar = true;
        int primeraRetractableOculta = -1;
        int ultimaRetractableOculta = -1;

        // Finds the first and last hidden non-empty retractables by index. Both loop flags are
        // still true here, so every retractable is visited.
        for (int i = 0; i < program.trolley.retractables.length && pintar && afectadaPorRetractable; i++) {
            RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[i];

            if (!retractable.isEmpty() && !retractable.visible) {
                if (primeraRetractableOculta < 0) {
                    primeraRetractableOculta = i;
                    ultimaRetractableOculta = i;
                } else {
                    ultimaRetractableOculta = i;
                }
            }
        }

        for (int i = 0; i < program.trolley.retractables.length && pintar && afectadaPorRetractable; i++) {
            RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[i];

            if (!retractable.isEmpty() && !retractable.visible) {
                //si una retractable oculta contiene plenamente dentro esta,
                //no la pintamos
                if (retractable.startTime <= phase.startTime && phase.endTime <= retractable.endTime) {
                    pintar = false;
                }
            }
        }

        if (pintar) {
            //miramos si la primera retractable oculta está más a la derecha que esta
            if (primeraRetractableOculta >= 0) {
                RTZ32_Configuration_Program_Trolley_Retractable retractablePrimera = program.trolley.retractables[primeraRetractableOculta];

                if (!retractablePrimera.isEmpty() && !retractablePrimera.visible) {
                    // A saturation ending at or before the start of the first hidden retractable
                    // lies before it and keeps its times.
                    if (phase.endTime <= retractablePrimera.startTime) {
                        afectadaPorRetractable = false;
                    }
                }
            }

            //miramos si la última retractable oculta está más a la izquierda que esta
            if (ultimaRetractableOculta >= 0 && ultimaRetractableOculta != primeraRetractableOculta) {
                RTZ32_Configuration_Program_Trolley_Retractable retractableUltima = program.trolley.retractables[ultimaRetractableOculta];

                if (!retractableUltima.isEmpty() && !retractableUltima.visible) {
                    // This check runs only when there are two or more hidden retractables. With a
                    // single one, a saturation after it stays affected and is shifted.
                    if (phase.endTime >= retractableUltima.endTime) {
                        afectadaPorRetractable = false;
                    }
                }
            }

            if (afectadaPorRetractable) {
                int cycle = program.cycle;
                int realCycle = program.getRealCycle();

                // The shift happens only when the cycles differ. Example: cycle 90 and real cycle
                // 70 give dif 20, so a saturation at 40..50 is drawn at 20..30 and still labelled
                // 40 and 50.
                if (cycle != realCycle) {
                    int dif = (cycle - realCycle);

                    //al start time se le resta la diferencia entre el ciclo y el ciclo real,
                    //y el end es igual al start time + la duración.
                    phaseClone.startTime -= dif;
                    phaseClone.endTime = phaseClone.startTime + (phase.endTime - phase.startTime);
                }
            }

            g2.setColor(Color.yellow);
            g2.setStroke(new BasicStroke(1f));
            GeneralPath[] paths = getPath(phaseClone, dx);
            // The key is the model object, not the clone, because the hit test iterates the
            // model's list. The stored shapes are the shifted ones, matching what is drawn.
            saturationPaths.put(phase, paths);
            g2.fill(paths[0]);
            g2.fill(paths[1]);
            g2.setStroke(new BasicStroke(1f));
            // A bar at y 8 joins the two handles. The vertical lines run from just below the
            // triangles, at y 24, down to the panel bottom.
            g2.draw(new Line2D.Double(phaseClone.startTime * dx, 8, phaseClone.endTime * dx, 8));
            g2.draw(new Line2D.Double(phaseClone.startTime * dx, 24, phaseClone.startTime * dx, h));
            g2.draw(new Line2D.Double(phaseClone.endTime * dx, 24, phaseClone.endTime * dx, h));
            g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
            Diagram_Distribution.drawRightString(g2, "" + phase.startTime, phaseClone.startTime * dx - 10, 12);
            Diagram_Distribution.drawLeftString(g2, "" + phase.endTime, phaseClone.endTime * dx + 10, 12);
            Diagram_Distribution.drawCenteredString(g2, "I", phaseClone.startTime * dx, 5);
            Diagram_Distribution.drawCenteredString(g2, "F", phaseClone.endTime * dx, 5);

            // Only the selected handle, chosen by order, gets a blue outline.
            if (currentSaturation == phase) {
                g2.setColor(Color.blue);
                g2.draw(paths[order]);
            }
        }
    }

    /**
     * Draws one master marker: a filled triangle, a vertical line to the bottom, the time and the
     * number passed in. When a non-empty slave shares its time, the colour becomes RGB 255,170,0
     * and the triangle and number move to the right of the line, leaving the left side to the
     * slave.
     */
    private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_Trolley_Correlation_Master correlation, int number) {
        if (masterSlaveConflict(correlation)) {
            g2.setColor(new Color(255, 170, 0));
        } else {
            g2.setColor(Color.orange);
        }

        g2.setStroke(new BasicStroke(1f));
        GeneralPath path = getPath(correlation, dx);
        g2.fill(path);

        g2.setStroke(new BasicStroke(1f));
        g2.draw(new Line2D.Double(correlation.time * dx, 5, correlation.time * dx, h));
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));

        // Both branches anchor the time label 20 px right of the line; only the number's position
        // and height differ.
        if (masterSlaveConflict(correlation)) {
            Diagram_Distribution.drawRightString(g2, "" + correlation.time, correlation.time * dx + 20, 0);
            Diagram_Distribution.drawCenteredString(g2, "" + (number), correlation.time * dx + 5.5, -2);
        } else {
            Diagram_Distribution.drawRightString(g2, "" + correlation.time, correlation.time * dx + 20, 0);
            Diagram_Distribution.drawCenteredString(g2, "" + (number), correlation.time * dx, -1);
        }

        if (currentCorrelationMaster == correlation) {
            g2.setColor(Color.blue);
            g2.draw(path);
        }
    }

    /**
     * Draws one slave marker, labelled E, with its time to the left of the line. Its colour is
     * fixed orange. On a time shared with a master, the triangle and the E move to the left half
     * so the two markers sit side by side.
     */
    private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation) {
        g2.setColor(Color.orange);
        g2.setStroke(new BasicStroke(1f));
        GeneralPath path = getPath(correlation, dx);
        g2.fill(path);

        g2.setStroke(new BasicStroke(1f));
        g2.draw(new Line2D.Double(correlation.time * dx, 5, correlation.time * dx, h));
        g2.setStroke(new BasicStroke(1f));
        g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));

        if (slaveMasterConflict(correlation)) {
            Diagram_Distribution.drawRightString(g2, "" + correlation.time, correlation.time * dx - 10, 0);
            Diagram_Distribution.drawCenteredString(g2, "E", correlation.time * dx - 5.5, -2);
        } else {
            Diagram_Distribution.drawRightString(g2, "" + correlation.time, correlation.time * dx - 10, 0);
            Diagram_Distribution.drawCenteredString(g2, "E", correlation.time * dx, -1);
        }

        if (currentCorrelationSlave == correlation) {
            g2.setColor(Color.blue);
            g2.draw(path);
        }
    }

    /**
     * Builds the start and end handles as downward triangles, 20 px wide at y 7.5 with the tip at
     * y 25, over the scaled time. Example: start 10 with dx 5 gives a triangle from x 40 to 60
     * with its tip at x 50.
     */
    private GeneralPath[] getPath(RTZ32_Configuration_Program_Trolley_Saturation phase, double dx) {
        GeneralPath path1 = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        path1.moveTo(phase.startTime * dx - 10, 7.5);
        path1.lineTo(phase.startTime * dx + 10, 7.5);
        path1.lineTo(phase.startTime * dx, 25);
        path1.closePath();

        GeneralPath path2 = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        path2.moveTo(phase.endTime * dx - 10, 7.5);
        path2.lineTo(phase.endTime * dx + 10, 7.5);
        path2.lineTo(phase.endTime * dx, 25);
        path2.closePath();

        return new GeneralPath[]{path1, path2};
    }

    /**
     * The triangle's tip is at y 17.5 under the marker time. It is normally 20 px wide and
     * centred; on a shared time it covers only the 15 px to the right.
     */
    private GeneralPath getPath(RTZ32_Configuration_Program_Trolley_Correlation_Master correlation, double dx) {
        GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);

        if (masterSlaveConflict(correlation)) {
            path.moveTo(correlation.time * dx - 0, 2.5);
            path.lineTo(correlation.time * dx + 15, 2.5);
        } else {
            path.moveTo(correlation.time * dx - 10, 2.5);
            path.lineTo(correlation.time * dx + 10, 2.5);
        }

        path.lineTo(correlation.time * dx, 17.5);
        path.closePath();
        return path;
    }

    /**
     * Mirror of the master shape. On a shared time it covers the 15 px to the left, so coincident
     * markers do not overlap.
     */
    private GeneralPath getPath(RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation, double dx) {
        GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);

        if (slaveMasterConflict(correlation)) {
            path.moveTo(correlation.time * dx - 15, 2.5);
            path.lineTo(correlation.time * dx + 0, 2.5);
        } else {
            path.moveTo(correlation.time * dx - 10, 2.5);
            path.lineTo(correlation.time * dx + 10, 2.5);
        }

        path.lineTo(correlation.time * dx, 17.5);
        path.closePath();
        return path;
    }

    /**
     * True when any non-empty slave has exactly the same time; null slots are skipped. Fill
     * colour, shape, label placement and hit testing all consult this, so they agree.
     */
    private boolean masterSlaveConflict(RTZ32_Configuration_Program_Trolley_Correlation_Master correlation) {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        return Stream.of(program.trolley.correlationsSlave)
                .anyMatch(sl -> sl != null && !sl.isEmpty() && sl.time == correlation.time);
    }

    /**
     * Counterpart of masterSlaveConflict for slaves, scanning the master list with the same rules.
     */
    private boolean slaveMasterConflict(RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation) {
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        return Stream.of(program.trolley.correlationsMaster)
                .anyMatch(m -> m != null && !m.isEmpty() && m.time == correlation.time);
    }
}
