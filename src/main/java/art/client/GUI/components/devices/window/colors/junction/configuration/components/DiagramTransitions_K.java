/*
 * Edits the intermediate transition phases of one link between a source and a destination phase of
 * a plan, shown as a chart of time against traffic groups. A time ruler sits on top
 * (DiagramColumns), group labels and one editable number field per group sit on the left
 * (DiagramRows with DiagramRows1 and DiagramRows2), and the colour chart fills the centre
 * (Diagram). reload derives each field's value from the current transitions through getImpulseTime
 * and then calls recalculate. recalculate turns the field values into sorted time boundaries,
 * rebuilds link.lTransition with one phase per interval coloured by getColor, and in structure
 * mode copies the links to every plan of the same structure. It then renumbers all intergreen
 * phases through reevaluate and notifies the listener. Field i, row i and colour index i all refer
 * to position i of ltrafficGroup.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration.components;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramColors;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTextField;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Color;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_ConflictiveTransition;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Link;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Phase;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.SwingConstants;

public class DiagramTransitions_K extends FlatPanel {
    private ALUVISA_Plan plan = null;
    private ALUVISA_Link link = null;
    /**
     * When true, the constructor loads this plan's links from the structure's first plan, and
     * recalculate pushes each edit to every plan whose structure value matches.
     */
    private boolean structure = false;
    private M_ControllerConfiguration m_controllerConfiguration = null;
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;

    private DiagramColumns diagramColumns = null;
    private DiagramRows diagramRows = null;
    private Diagram diagram = null;
    private double ty = 0;
    /**
     * Taken from a freshly built FlatPanel look, so that the ruler and label panels clear to the
     * same background as a default panel.
     */
    private Color backgroundColor = (new FlatPanel()).getLook().background;

    /**
     * Holds one field per entry of ltrafficGroup, in that order, filled by the DiagramRows2
     * constructor; every method reads field i as the impulse time of the group at position i.
     */
    private List<FlatTextField> textfields = new ArrayList<>();
    /**
     * Called with a null event at the end of every recalculate, so a holder can react to the
     * rebuilt transitions.
     */
    private ActionListener listener = null;

    /**
     * The child panels are built before setConfiguration runs, because the DiagramRows2
     * constructor fills textfields and reload reads them; the configuration fields are assigned
     * first because that constructor reads ltrafficGroup.
     */
    public DiagramTransitions_K(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_Plan plan, ALUVISA_Link link, boolean structure) {
        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.structure = structure;
        this.plan = plan;
        this.link = link;
        setLayout(new BorderLayout());
        add(diagramColumns = new DiagramColumns(), BorderLayout.NORTH);
        add(diagramRows = new DiagramRows(), BorderLayout.WEST);
        add(diagram = new Diagram(), BorderLayout.CENTER);
        // In structure mode, the plan takes the links of the result of Serialization.clone applied
        // to the structure's first plan, and this link's transition list is refilled with the
        // matching link's transitions, so editing starts from the structure's data. Any exception
        // here is swallowed.
        if (structure) { // Es una estructura
            try {
                ALUVISA_Plan clon = Serialization.clone(m_subcontrollerConfiguration.getFirstAluvisaPlanFromStructure(plan.structure));
                plan.lLink = clon.lLink;
                link.lTransition.clear();
                link.lTransition.addAll(clon.getLink(link.source, link.destination).lTransition);
            } catch (Exception e) {
            }
        }
        setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, link);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the edited configuration and link, then reloads, so the fields and the transitions
     * are derived again from the new link.
     */
    public void setConfiguration(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_Link link) {
        this.m_controllerConfiguration = m_controllerConfiguration;
        this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
        this.link = link;
        reload();
    }

    /**
     * Makes a round trip: the fields are refilled from the existing transitions, then recalculate
     * rebuilds the transitions from those fields. An exception (for example fewer fields than
     * groups) stops the filling silently but still runs recalculate.
     */
    public void reload() {
        revalidate();
        repaint();
        try {
            for (int i = 0; i < m_subcontrollerConfiguration.ltrafficGroup.size(); i++) {
                textfields.get(i).setText(getImpulseTime(i));
            }
        } catch (Exception exception) {
        }
        recalculate();
    }

    /**
     * Enables or disables every impulse field together; the chart itself has no editing of its
     * own.
     */
    public void editable(boolean value) {
        try {
            for (FlatTextField textfield : textfields) {
                textfield.setEnabled(value);
            }
        } catch (Exception ex) {
        }
    }

    //////// DIAGRAM COMPONENTS

    private class DiagramColumns extends FlatPanel {
        /**
         * Only the 24-pixel height matters here, because BorderLayout.NORTH stretches the ruler
         * across the full width.
         */
        public DiagramColumns() {
            setPreferredSize(new Dimension(24, 24));
        }

        public void paint(Graphics g) {
            try {
                int w = this.getWidth();
                int h = this.getHeight();

                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

                // Limpio la ventana
                g2.setBackground(backgroundColor);
                g2.clearRect(0, 0, w, h);

                Font font = FlatGUI.lookDesign.getFont("label.font");
                g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
                // Uses the overload that takes a fixed left x of 170 and only centres the text
                // vertically in the top 22 pixels.
                drawCenteredString(g2, Shared.getMessage("mnemonic-Time"), 170, new Rectangle2D.Double(150, 0, 200, 22), font);

                // Seconds are spread over the width minus 210, the preferred width of DiagramRows,
                // so that each tick lines up with the chart below. With no transitions totalTime
                // is 0, the double division yields infinity instead of throwing, and the tick loop
                // then runs zero times.
                int totalTime = 0;
                for (int i = 0; i < link.lTransition.size(); i++) {
                    totalTime = totalTime + link.lTransition.get(i).maximumTime;
                }
                double dx = (w - 210.0) / totalTime;

                // Chooses the label step as the first 5*i, for i from 0 to 9, at which a "999"
                // label is narrower than dx*(1+5i). For example, with dx of 8 and a label width of
                // 20, i=0 fails (20 < 8 is false) and i=1 passes (20 < 48), so the step is 5.
                int escala = 0;
                for (int i = 0; i < 10; i++) {
                    int width = g2.getFontMetrics().stringWidth("999");
                    if (width < (dx + dx * i * 5)) {
                        escala = i * 5;
                        break;
                    }
                }
                // A step of 0, from i=0 or from no i fitting, becomes 1, so the modulo below never
                // divides by zero and every second is labelled.
                escala = Math.max(escala, 1);
                // Tick numbers use the label font two points smaller.
                font = FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2F);
                Color color1 = FlatGUI.lookDesign.getColor("label.color.foreground");
                Color color2 = (new FlatButton()).getLook().colorBackground.darker();
                // Second i gets a grid line at its left edge and, when i+1 is a multiple of the
                // step, the number i+1 centred in its column; with a step of 5 the labels are 5,
                // 10, 15 and so on.
                for (int i = 0; i < totalTime; i++) {
                    if ((i + 1) % escala == 0) {
                        g2.setColor(color1);
                        drawCenteredString(g2, "" + (i + 1), new Rectangle2D.Double(dx * i + 210, 0, dx, h), font);
                    }
                    g2.setColor(color2);
                    g2.draw(new Line2D.Double(dx * i + 210, 0, dx * i + 210, h));
                }
                // Separators at 150, 200 and 210 mark the end of the label column, the end of the
                // 48-pixel field area plus gap, and the end of the 10-pixel strip that
                // DiagramRows2 paints on its right edge.
                g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
                g2.draw(new Line2D.Double(150, 0, 150, h));
                g2.draw(new Line2D.Double(200, 0, 200, h));
                g2.draw(new Line2D.Double(210, 0, 210, h));
            } catch (Exception ex) {
            }
        }
    }

    /**
     * A 210-pixel west column: DiagramRows1 takes 150 pixels and DiagramRows2 fills the remaining
     * 60.
     */
    private class DiagramRows extends FlatPanel {
        private DiagramRows1 diagramRows1 = null;
        private DiagramRows2 diagramRows2 = null;

        private DiagramRows() {
            diagramRows1 = new DiagramRows1();
            diagramRows2 = new DiagramRows2();
            setLayout(new BorderLayout());
            add(diagramRows1, BorderLayout.WEST);
            add(diagramRows2, BorderLayout.CENTER);
            setPreferredSize(new Dimension(210, 0));
        }
    }

    /**
     * Draws a vertical "Group" title in the leftmost 50 pixels and one label per group row in the
     * 50 to 150 band.
     */
    private class DiagramRows1 extends FlatPanel {
        private DiagramRows1() {
            setPreferredSize(new Dimension(150, 0));
        }

        public void paint(Graphics g) {
            try {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

                int w = this.getWidth();
                int h = this.getHeight();

                // Limpio la ventana
                g2.setBackground(backgroundColor);
                g2.clearRect(0, 0, w, h);

                // Dibujo el nombre
                Font font = (new FlatLabel()).getLook().font;
                g2.setColor((new FlatButton()).getLook().colorForeground);
                // Every row gets an equal share of the height; DiagramRows2 and Diagram use the
                // same formula, so fields, labels and colour rows line up.
                double dy = (double) h / m_subcontrollerConfiguration.ltrafficGroup.size();
                // Rotating by -90 degrees about (25, h/2) turns the title vertical in the middle
                // of the 50-pixel strip; the rotation is undone before the row labels are drawn.
                g2.rotate(-Math.PI / 2, 25, h / 2);
                drawCenteredString(g2, Shared.getMessage("Group"), new Rectangle2D.Double(0, 0, 50, h), font);
                g2.rotate(Math.PI / 2, 25, h / 2);
                for (int i = 0; i < m_subcontrollerConfiguration.ltrafficGroup.size(); i++) {
                    // The group is looked up in the controller configuration by the number stored
                    // in ltrafficGroup; the zero-width rectangle at x=100 centres the text on the
                    // middle of the 50 to 150 band.
                    M_TrafficGroup group = m_controllerConfiguration.getTrafficGroup(m_subcontrollerConfiguration.ltrafficGroup.get(i));
                    String text = Shared.getMessage("mnemonic-Group") + group.number;
                    if (group.k != null)
                        text += ", " + group.k.getName();
                    drawCenteredString(g2, text, new Rectangle2D.Double(100, dy * i, 0, dy), font);
                }

                // Dibujo las lineas
                g2.setColor((new FlatButton()).getLook().colorBackground.darker());
                g2.draw(new Line2D.Double(0, 0, w, 0));
                g2.draw(new Line2D.Double(50, 0, 50, h));
                g2.draw(new Line2D.Double(0, h, w, h));
                // Uses <= so that a line is drawn at the top of every row and at the bottom of the
                // last one.
                for (int i = 0; i <= m_subcontrollerConfiguration.ltrafficGroup.size(); i++) {
                    g2.draw(new Line2D.Double(50, dy * i, w, dy * i));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Uses a null layout because paint positions each field by hand; each field is created in
     * ltrafficGroup order and registered in the shared textfields list.
     */
    private class DiagramRows2 extends FlatPanel {

        public DiagramRows2() {
            setLayout(null);
            for (int i = 0; i < m_subcontrollerConfiguration.ltrafficGroup.size(); i++) {
                FlatTextField textfield = new FlatTextField();
                // Restricts the field to numbers from 0 to 127.
                textfield.setNumeric(true, 0, 127d);
                textfield.getLook().horizontalAlignment = SwingConstants.CENTER;
                textfield.getLook().border = false;
                add(textfield);
                textfields.add(textfield);
                // Pressing Enter in a field rebuilds the transitions from all fields and repaints
                // this panel; repaint resolves to DiagramRows2 because the anonymous listener
                // declares none.
                textfield.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        recalculate();
                        repaint();
                    }
                });
            }
        }

        /**
         * Field bounds are recomputed on every paint, so the fields follow changes in panel
         * height. The separator lines are drawn after super.paint, so they lie over the children.
         */
        public void paint(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            super.paint(g);
            int w = this.getWidth();
            int h = this.getHeight();
            double dy = (double) h / m_subcontrollerConfiguration.ltrafficGroup.size();
            // Dibujo los rectangulos
            g2.setColor((new FlatButton()).getLook().colorBackground);
            // Fills the 10-pixel strip on the right that the ruler's separators at 200 and 210
            // frame.
            g2.fill(new Rectangle2D.Double(w - 10, 0, 10, h));
            // Dibujo las lineas
            g2.setColor((new FlatButton()).getLook().colorBackground.darker());
            g2.draw(new Line2D.Double(0, 0, 0, h));
            for (int i = 0; i < m_subcontrollerConfiguration.ltrafficGroup.size(); i++) {
                g2.draw(new Line2D.Double(0, dy * i, w - 10, dy * i));
                // For example, with h=200 and four groups, dy is 50, so field i sits at y=50*i
                // with height 50 and is w-12 wide, leaving a 2-pixel gap before the strip.
                textfields.get(i).setBounds(0, (int) (dy * i), w - 12, (int) dy);
            }
            g2.draw(new Line2D.Double(w - 10, 0, w - 10, h));
            g2.draw(new Line2D.Double(0, 0, w, 0));
        }
    }

    /**
     * Paints on white: dotted lines per second, solid lines at phase boundaries, then one colour
     * block per group for each transition.
     */
    private class Diagram extends FlatPanel {
        public Diagram() {
        }

        public void paint(Graphics g) {
            try {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

                int w = this.getWidth();
                int h = this.getHeight();

                // Limpio la ventana
                g2.setBackground(Color.white);
                g2.clearRect(0, 0, w, h);

                // A dashed pattern of 1 on and 2 off keeps the per-second lines lighter than the
                // phase boundaries drawn later.
                g2.setStroke(new BasicStroke(0.5F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{1f, 2f}, 0));
                int totalTime = 0;
                for (int i = 0; i < link.lTransition.size(); i++) {
                    totalTime = totalTime + link.lTransition.get(i).maximumTime;
                }
                // Uses the full width because this CENTER panel starts where the 210-pixel west
                // column ends, which matches the ruler's (w-210)/totalTime scale.
                double dx = (double) w / totalTime;
                double dy = (double) h / m_subcontrollerConfiguration.ltrafficGroup.size();
                for (int i = 0; i < totalTime; i++) {
                    // Dibujo las lineas verticales (segundos)
                    g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
                    g2.draw(new Line2D.Double(dx * i, 0, dx * i, h));
                }
                g2.setStroke(new BasicStroke(1F));
                int currentTime = 0;
                // Boundaries go at cumulative start times; transitions of 3, 4 and 2 seconds give
                // lines at 0, 3 and 7.
                for (int i = 0; i < link.lTransition.size(); i++) {
                    ALUVISA_Phase phase = link.lTransition.get(i);
                    // Dibujo las lineas verticales (fases)
                    g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
                    g2.draw(new Line2D.Double(currentTime * dx, 0, currentTime * dx, h));
                    currentTime = currentTime + phase.maximumTime;
                }
                currentTime = 0;
                for (int i = 0; i < link.lTransition.size(); i++) {
                    ALUVISA_Phase phase = link.lTransition.get(i);
                    // Dibujo los colores de cada grupo
                    for (int j = 0; j < phase.lColor.size(); j++) {
                        g2.setStroke(new BasicStroke(1F));
                        // The colour code is passed unchanged to DiagramColors.paint, which
                        // decides how it is drawn.
                        int color = phase.lColor.get(j).color;
                        double x = dx * currentTime;
                        double y = dy * j;
                        if (dy > 36)
                            y = y + ((dy - 36) / 2);
                        DiagramColors.paint(g2, x, y, phase.maximumTime * dx, Math.min(36, dy), color);
                    }
                    currentTime = currentTime + phase.maximumTime;
                }
                g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
                g2.setStroke(new BasicStroke(1F));
                g2.draw(new Line2D.Double(0, 0, w, 0));
                g2.draw(new Line2D.Double(0, h, w, h));
                g2.draw(new Line2D.Double(0, 0, 0, h));
            } catch (Exception ex) {
            }
        }
    }

    //////////////////////////

    private void drawCenteredString(Graphics2D g2, String text, Rectangle2D rect, Font font) {
        // Metrics are taken from the given font rather than the current one, so the measurement is
        // correct even before setFont is called.
        FontMetrics metrics = g2.getFontMetrics(font);
        // Determine the X coordinate for the text
        double x = rect.getX() + (rect.getWidth() - metrics.stringWidth(text)) / 2;
        // Determine the Y coordinate for the text (note we add the ascent, as in java 2d 0 is top of the screen)
        double y = rect.getY() + ((rect.getHeight() - metrics.getHeight()) / 2) + metrics.getAscent();
        // Set the font
        g2.setFont(font);
        // Draw the String
        g2.drawString(text, (float) x, (float) y);
    }

    /**
     * The caller fixes the left edge; only the vertical position is centred inside rect.
     */
    private void drawCenteredString(Graphics2D g2, String text, double x, Rectangle2D rect, Font font) {
        FontMetrics metrics = g2.getFontMetrics(font);
        // Determine the Y coordinate for the text (note we add the ascent, as in java 2d 0 is top of the screen)
        double y = rect.getY() + ((rect.getHeight() - metrics.getHeight()) / 2) + metrics.getAscent();
        // Set the font
        g2.setFont(font);
        // Draw the String
        g2.drawString(text, (float) x, (float) y);
    }

    /**
     * Recovers a group's impulse field from the existing transitions. If the source and
     * destination colours are equal it returns "0". For source colour 1 or 5, it sums the
     * durations of the leading transitions that keep the source colour. For source colour 3 or 0,
     * it sums durations until the first transition showing 1 or 5. Any other source colour gives
     * "0". An exception gives "", which recalculate later resets to "0".
     */
    private String getImpulseTime(int groupPosition) {
        try {
            ALUVISA_Phase source = plan.getPhase(link.source);
            ALUVISA_Phase destination = plan.getPhase(link.destination);
            if (source.lColor.get(groupPosition).color == destination.lColor.get(groupPosition).color)
                return "0";
            int impulseTime = 0;
            if (source.lColor.get(groupPosition).color == 1 || source.lColor.get(groupPosition).color == 5) {
                // For example, with transitions of 3, 4 and 2 seconds whose colours for this group
                // are 1, 2 and something else, and a source colour of 1, the second transition
                // differs and "3" is returned.
                for (int i = 0; i < link.lTransition.size(); i++) {
                    if (link.lTransition.get(i).lColor.get(groupPosition).color != source.lColor.get(groupPosition).color) { // Transicion en verdes
                        return "" + impulseTime;
                    } else
                        impulseTime = impulseTime + link.lTransition.get(i).maximumTime;
                }
            } else if (source.lColor.get(groupPosition).color == 3 || source.lColor.get(groupPosition).color == 0) {
                for (int i = 0; i < link.lTransition.size(); i++) {
                    if (link.lTransition.get(i).lColor.get(groupPosition).color == 1 || link.lTransition.get(i).lColor.get(groupPosition).color == 5) { // Transicion en verdes
                        return "" + impulseTime;
                    } else
                        impulseTime = impulseTime + link.lTransition.get(i).maximumTime;
                }
            }
            // Reached when no transition shows the awaited change, giving the sum of all
            // durations, or when no branch applies, giving 0.
            return "" + impulseTime;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Recalcula todos los tiempos y el numero de transicion de los enlaces del controlador segun el enlace actualmente configurado (link)
     */
    private void recalculate() {
        // Tracks the latest instant at which any group finishes changing; it becomes the last
        // boundary.
        int totalTime = 0;
        // Normalises every field first, so that toint and getColor later read the same value that
        // is displayed.
        for (FlatTextField flatTextField : textfields) {
            try {
                int impulse = Integer.parseInt(flatTextField.getText());
            } catch (Exception ex) {
                flatTextField.setText("0"); // Por defecto esto provoca que no se reconozcan impulsos.
            }
        }
        // A set, so that groups changing at the same instant create one boundary instead of a
        // zero-length phase.
        Set<Integer> impulses = new HashSet<>();
        try {
            ALUVISA_Phase source = plan.getPhase(link.source);
            ALUVISA_Phase destination = plan.getPhase(link.destination);
            for (int i = 0; i < m_subcontrollerConfiguration.ltrafficGroup.size(); i++) {
                M_TrafficGroup group = m_subcontrollerConfiguration.getTrafficGroup(m_subcontrollerConfiguration.ltrafficGroup.get(i));
                // Only groups whose colour differs between the source and destination phases add
                // boundaries; groups with no k are skipped, and unchanged groups have their field
                // forced to "0".
                if (source.lColor.get(i).color != destination.lColor.get(i).color) {
                    if (group == null || group.k == null)
                        continue;
                    // Source colour 1 or 5: types 1 and 6 add boundaries at the impulse and 3
                    // seconds later, types 2 and 3 add boundaries at the impulse and 4 seconds
                    // later, and types 4 and 5 add the impulse only. These match the step lengths
                    // in getColor. For example, type 2 with a field of 5 adds 5 and 9.
                    if (source.lColor.get(i).color == 1 || source.lColor.get(i).color == 5) {
                        int time = toint(textfields.get(i));
                        switch (group.k.type) {
                            case 1, 6 -> {
                                impulses.add(time);
                                impulses.add(time + 3);
                                totalTime = Math.max(totalTime, time + 3);
                            }
                            case 2, 3 -> {
                                impulses.add(time);
                                impulses.add(time + 4);
                                totalTime = Math.max(totalTime, time + 4);
                            }
                            case 4, 5 -> {
                                impulses.add(time);
                                totalTime = Math.max(totalTime, time);
                            }
                            default -> {
                            }
                        }
                    }
                    // Source colour 3 or 0: types 1 and 6 need a one-second step ending at the
                    // impulse, so a field below 1 is raised to 1 and the boundaries are time-1 and
                    // time. For example, a field of 4 adds 3 and 4. The other types switch
                    // directly at the impulse.
                    if (source.lColor.get(i).color == 3 || source.lColor.get(i).color == 0) {
                        int time = toint(textfields.get(i));
                        switch (group.k.type) {
                            case 1, 6 -> {
                                if (time < 1) {
                                    textfields.get(i).setText("1");
                                    time = 1;
                                }
                                impulses.add(time - 1);
                                impulses.add(time);
                                totalTime = Math.max(totalTime, time);
                            }
                            case 2, 3, 4, 5 -> {
                                impulses.add(time);
                                totalTime = Math.max(totalTime, time);
                            }
                            default -> {
                            }
                        }
                    }
                } else {
                    textfields.get(i).setText("0");
                }
            }
        } catch (Exception ex) {
        }
        // 0 and totalTime are always present, so the phases cover 0 up to the last change. If no
        // group changes, the set is just {0} and the link ends up with no transitions.
        impulses.add(0);
        impulses.add(totalTime);

        // Generamos los links para ese impulso
        List<Integer> limpulse = new ArrayList<>(impulses);
        Collections.sort(limpulse);
        List<ALUVISA_Phase> transitions = new ArrayList<>();
        // Builds one transition per consecutive pair of boundaries and samples each group's colour
        // at the interval's end. For example, boundaries {0, 3, 5, 9} give durations 3, 2 and 4,
        // coloured as at times 3, 5 and 9.
        for (int i = 0; i < limpulse.size() - 1; i++) {
            ALUVISA_Phase transition = new ALUVISA_Phase();
            transition.type = 2;
            // The number is only a placeholder; reevaluate later assigns the matching intergreen
            // number.
            transition.number = 0;
            transition.maximumTime = limpulse.get(i + 1) - limpulse.get(i);
            for (int j = 0; j < m_subcontrollerConfiguration.ltrafficGroup.size(); j++) {
                transition.lColor.add(getColor(j, limpulse.get(i + 1)));
            }
            transitions.add(transition);
        }
        // Replaces the contents in place, so every holder of this list object sees the new
        // transitions.
        link.lTransition.clear();
        link.lTransition.addAll(transitions);

        // Luego tengo que actualizar include.
        if (structure) {
            // Cambio el origen
            plan.getLink(link.source, link.destination).lTransition = link.lTransition;
            // Copio a los otros planes de la misma estructura
            for (ALUVISA_Plan current : m_subcontrollerConfiguration.listPlan) {
                if (current.structure == plan.structure) {
                    List<ALUVISA_Link> ladd = new ArrayList<>();
                    for (ALUVISA_Link linkPlan : current.lLink) {
                        ALUVISA_Link linknew = plan.getLink(linkPlan.source, linkPlan.destination);
                        if (linknew != null) {
                            ALUVISA_Link linkadd = new ALUVISA_Link();
                            linkadd.source = linknew.source;
                            linkadd.destination = linknew.destination;
                            linkadd.lTransition = linknew.lTransition;
                            linkadd.k = linkPlan.k;
                            ladd.add(linkadd);
                        }
                    }
                    current.lLink.clear();
                    current.lLink.addAll(ladd);
                }
            }
        }

        // Revaluo todos los numeros
        reevaluate(m_subcontrollerConfiguration);

        // Lanzo el aviso
        if (listener != null)
            listener.actionPerformed(null);
    }

    /**
     * Returns this group's colour for the interval ending at endtime. The colour stays -1 when the
     * source colour or group type matches no branch, or when the lookup throws.
     */
    private ALUVISA_Color getColor(int groupPosition, int endtime) {
        ALUVISA_Color color = new ALUVISA_Color();
        color.group = m_subcontrollerConfiguration.ltrafficGroup.get(groupPosition);
        color.color = -1;
        try {
            ALUVISA_Phase source = plan.getPhase(link.source);
            ALUVISA_Phase destination = plan.getPhase(link.destination);
            int impulse = toint(textfields.get(groupPosition));
            int groupNumber = m_subcontrollerConfiguration.ltrafficGroup.get(groupPosition);
            M_TrafficGroup group = m_controllerConfiguration.getTrafficGroup(groupNumber);
            // A group whose colour is the same in the source and destination phases keeps that
            // colour throughout.
            if (source.lColor.get(groupPosition).color == destination.lColor.get(groupPosition).color) {
                color.color = source.lColor.get(groupPosition).color;
                return color;
            }
            // Source colour 1 or 5: the source colour lasts up to the impulse, then an
            // intermediate code follows (2 for type 1, 4 for types 2 and 3, 5 for type 6), then
            // the destination colour. Types 4 and 5 go straight to 0. For example, type 1 with an
            // impulse of 5 gives the source colour up to 5, code 2 for ends at 6 to 8, and the
            // destination colour from 9.
            if (source.lColor.get(groupPosition).color == 1 || source.lColor.get(groupPosition).color == 5) {
                switch (group.k.type) {
                    case 1:
                        if (endtime <= impulse) { // Antes del impulso
                            color.color = source.lColor.get(groupPosition).color;
                        } else if (endtime <= (impulse + 3))
                            color.color = 2;
                        else
                            color.color = destination.lColor.get(groupPosition).color;
                        break;
                    case 2:
                    case 3:
                        if (endtime <= impulse) { // Antes del impulso
                            color.color = source.lColor.get(groupPosition).color;
                        } else if (endtime <= (impulse + 4))
                            color.color = 4;
                        else
                            color.color = destination.lColor.get(groupPosition).color;
                        break;
                    case 4:
                    case 5:
                        if (endtime <= impulse) { // Antes del impulso
                            color.color = source.lColor.get(groupPosition).color;
                        } else
                            color.color = 0;
                        break;
                    case 6:
                        if (endtime <= impulse) { // Antes del impulso
                            color.color = source.lColor.get(groupPosition).color;
                        } else if (endtime <= (impulse + 3))
                            color.color = 5;
                        else
                            color.color = destination.lColor.get(groupPosition).color;
                        break;
                    default:
                        break;
                }
            }
            // Source colour 3 or 0: types 1 and 6 insert a one-second code 8 ending at the
            // impulse, and the other types switch to the destination colour right after it. For
            // example, an impulse of 4 gives the source colour at 3, code 8 at 4, and the
            // destination colour after that.
            if (source.lColor.get(groupPosition).color == 3 || source.lColor.get(groupPosition).color == 0) {
                switch (group.k.type) {
                    case 1:
                    case 6:
                        if (endtime <= (impulse - 1)) { // Antes del impulso
                            color.color = source.lColor.get(groupPosition).color;
                        } else if (endtime <= impulse)
                            color.color = 8;
                        else
                            color.color = destination.lColor.get(groupPosition).color;
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        if (endtime <= impulse) { // Antes del impulso
                            color.color = source.lColor.get(groupPosition).color;
                        } else
                            color.color = destination.lColor.get(groupPosition).color;
                        break;
                    default:
                        break;
                }
            }
            return color;
        } catch (Exception ex) {
        }
        return color;
    }

    /**
     * Any text that does not parse as an int counts as 0.
     */
    private int toint(FlatTextField textfield) {
        try {
            return Integer.parseInt(textfield.getText());
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * Rebuilds the subcontroller's intergreen list from the distinct colour vectors of every
     * plan-link transition and every conflictive intergreen, numbered from 1 in first-seen order.
     * It then stamps each transition in structures, plans and conflictive lists with its matching
     * number, or -1 when none matches. Structure transitions are only numbered, never added to the
     * list.
     */
    public static void reevaluate(M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
        // Recalculo todas las intergreen fases
        m_subcontrollerConfiguration.lintergreenPhase.clear();
        int intergreenNumber = 1;
        // Generar las nuevas (para las que queden)
        // Plans
        for (ALUVISA_Plan plan : m_subcontrollerConfiguration.listPlan) {
            for (ALUVISA_Link link : plan.lLink) {
                for (ALUVISA_Phase transition : link.lTransition) {
                    M_Phase intergreen = new M_Phase();
                    // The vector is built in ltrafficGroup order by looking each group up by
                    // number, so it does not depend on the order of the transition's own list.
                    for (int groupNumber : m_subcontrollerConfiguration.ltrafficGroup) {
                        intergreen.lcolor.add(transition.getColorGroup(groupNumber));
                    }
                    if (!existsIntegreen(m_subcontrollerConfiguration, intergreen)) {
                        intergreen.number = intergreenNumber++;
                        m_subcontrollerConfiguration.lintergreenPhase.add(intergreen);
                    }
                }
            }
        }
        // Conflictive
        for (ALUVISA_ConflictiveTransition conflictive : m_subcontrollerConfiguration.listConflictiveTransition) {
            for (ALUVISA_Phase transition : conflictive.lIntergreen) {
                M_Phase intergreen = new M_Phase();
                for (int groupNumber : m_subcontrollerConfiguration.ltrafficGroup) {
                    intergreen.lcolor.add(transition.getColorGroup(groupNumber));
                }
                if (!existsIntegreen(m_subcontrollerConfiguration, intergreen)) {
                    intergreen.number = intergreenNumber++;
                    m_subcontrollerConfiguration.lintergreenPhase.add(intergreen);
                }
            }
        }
        // Y ahora, asigno el numero de transicion
        // Structure
        for (ALUVISA_Plan structure : m_subcontrollerConfiguration.listStructure) {
            for (ALUVISA_Link link : structure.lLink) {
                for (ALUVISA_Phase transition : link.lTransition) {
                    transition.number = getIntergreenNumber(m_subcontrollerConfiguration, transition);
                }
            }
        }
        // Plans
        for (ALUVISA_Plan plan : m_subcontrollerConfiguration.listPlan) {
            for (ALUVISA_Link link : plan.lLink) {
                for (ALUVISA_Phase transition : link.lTransition) {
                    transition.number = getIntergreenNumber(m_subcontrollerConfiguration, transition);
                }
            }
        }
        // Conflictive
        for (ALUVISA_ConflictiveTransition conflictive : m_subcontrollerConfiguration.listConflictiveTransition) {
            for (ALUVISA_Phase transition : conflictive.lIntergreen) {
                transition.number = getIntergreenNumber(m_subcontrollerConfiguration, transition);
            }
        }
    }

    /**
     * Returns the number of the first listed vector whose colours match the transition position by
     * position. Comparisons that throw count as no match, and -1 means no match.
     */
    private static int getIntergreenNumber(M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_Phase intergreen) {
        for (M_Phase current : m_subcontrollerConfiguration.lintergreenPhase) {
            try {
                if (sameColors(intergreen, current)) {
                    return current.number;
                }
            } catch (Exception ex) {
            }
        }
        return -1;
    }

    /**
     * Same linear search as getIntergreenNumber, used so that a vector already seen is not added
     * twice.
     */
    private static boolean existsIntegreen(M_SubcontrollerConfiguration m_subcontrollerConfiguration, M_Phase intergreen) {
        for (M_Phase current : m_subcontrollerConfiguration.lintergreenPhase) {
            try {
                if (sameColors(intergreen, current)) {
                    return true;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    /**
     * Compares only over the first vector's length; a shorter second vector throws, and both
     * callers treat that as no match.
     */
    private static boolean sameColors(M_Phase intergreen1, M_Phase intergreen2) {
        for (int i = 0; i < intergreen1.lcolor.size(); i++) {
            if (intergreen1.lcolor.get(i) != intergreen2.lcolor.get(i))
                return false;
        }
        return true;
    }

    /**
     * Compares the phase's lColor entries by index against the vector, over the phase's list
     * length.
     */
    private static boolean sameColors(ALUVISA_Phase intergreen1, M_Phase intergreen2) {
        for (int i = 0; i < intergreen1.lColor.size(); i++) {
            if (intergreen1.lColor.get(i).color != intergreen2.lcolor.get(i))
                return false;
        }
        return true;
    }
}
