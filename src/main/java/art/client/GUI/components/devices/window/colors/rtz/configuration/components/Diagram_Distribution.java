/*
 * Provides the editing panel for one program's signal distribution in an RTZ32 configuration, with
 * bar diagrams on the left and, on the right, a settings table (cycle, offset, group count) above
 * tabbed views for impulses, times, group types, time calculation and timed times. All
 * sub-diagrams get the same configuration object, which they edit in place. They report edits
 * through changeMade, which records snapshots for a bounded undo/redo history and notifies an
 * optional listener. reevaluate recomputes the distribution and refreshes each view. The static
 * helpers set rendering hints, align text and count bars for the drawing classes.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.rtz.working.RTZ32_PanelWorking_Programs_Program;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Slave;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Diagram_Distribution extends FlatPanel
{
    /**
     * Snapshot of the configuration as last recorded; changeMade compares the live configuration
     * against it and pushes it onto the history when they differ.
     */
    private RTZ32_Configuration configurationOriginal = null;
    /**
     * Live configuration, shared by reference with every sub-diagram and the distribution, so undo
     * and redo copy into it rather than replace it.
     */
    private RTZ32_Configuration configuration = null;
    public RTZ32_Distribution distribution = null;

    private FlatTableInput table1 = null;
    public Diagram_Distribution_Bars diagram_Distribution_Bars = null;
    public Diagram_Distribution_Impulses diagram_Distribution_Impulses = null;
    public Diagram_Distribution_Times diagram_Distribution_Times = null;
    public Diagram_Distribution_Types diagram_Distribution_Types = null;
    public Diagram_Distribution_Time_Calculation diagram_Distribution_Time_Calculation = null;
    private Diagram_Distribution_Timed_Times diagram_Distribution_Timed_Times = null;
    public FlatTableInput tableTimestamp = null;
    public FlatSplitPane flatSplitPane1 = null;
    private int programNumber = 0;
    /**
     * Past snapshots, oldest first, capped at 50 entries by changeMade; undo may append the
     * current state so redo can return to it.
     */
    private List<RTZ32_Configuration> historical = new ArrayList<>();
    /**
     * Index into historical of the next undo target plus one: 0 means nothing to undo, and it
     * equals historical.size() right after a new change is recorded.
     */
    private int currentHistoricalPosition = 0;
    private Diagram_Distribution_ChangeListener changeListener = null;
    /**
     * Set while undo runs so the change notifications fired by reevaluate are not recorded as new
     * edits.
     */
    private boolean revert = false;

    public Diagram_Distribution(RTZ32_Configuration configuration, int programNumber)
    {
        // If cloning below throws, the snapshot stays the same object as the live configuration,
        // so later comparisons see no difference until a clone succeeds.
        configurationOriginal = configuration;
        this.configuration = configuration;
        this.programNumber = programNumber;

        try
        {
            configurationOriginal = Serialization.clone(configuration);
        }
        catch (Exception e)
        {
        }
        initialise();
    }

    public void setChangeListener(Diagram_Distribution_ChangeListener changeListener)
    {
        this.changeListener = changeListener;
    }

    /**
     * Bars are not reevaluated here; they are only repainted through the repaint at the end.
     */
    public void reevaluate()
    {
        RTZ32_Configuration_Program program = this.configuration.getProgram(this.programNumber);
        this.distribution.revaluate(this.configuration);
        this.diagram_Distribution_Times.reevaluate();
        this.diagram_Distribution_Impulses.reevaluate();
        this.diagram_Distribution_Types.reevaluate();
        this.diagram_Distribution_Time_Calculation.reevaluate();
        this.diagram_Distribution_Timed_Times.reevaluate();
        this.table1.setValue(Shared.getMessage("Cycle"), program.getRealCycle());
        this.table1.setValue(Shared.getMessage("Offset"), program.offset);
        this.table1.setValueIndex(Shared.getMessage("Groups"), this.configuration.getNumberValidGroups());
        // The offset field's allowed range follows the program's current real cycle, so it is
        // reset on every reevaluation.
        FlatTextField.class.cast(this.table1.getComponentValue(Shared.getMessage("Offset"))).setNumeric(true, 0.0, program.getRealCycle());
        repaint();
    }

    private FlatButton buttonUndo = null;
    private FlatButton buttonRedo = null;

    public void setButtons(FlatButton buttonUndo, FlatButton buttonRedo)
    {
        this.buttonUndo = buttonUndo;
        this.buttonRedo = buttonRedo;
    }

    /**
     * Example: history [A,B], position 2, snapshot C, live D: the history becomes [A,B,C], the
     * snapshot becomes a clone of D and the position becomes 3, so undo is enabled and redo is not
     * (3 < 2 fails).
     */
    public void changeMade()
    {
        try
        {
            if (!this.revert && !Serialization.equals(this.configurationOriginal, this.configuration))
            {
                // Keeps only entries before the current position, so states that could have been
                // redone drop out once a new edit is recorded.
                this.historical = this.historical.subList(0, this.currentHistoricalPosition);
                this.historical.add(this.configurationOriginal);
                this.configurationOriginal = Serialization.clone(this.configuration);
                // Dropping the oldest entry keeps at most 50 snapshots; the position is then set
                // from the reduced size.
                if (this.historical.size() > 50)
                    this.historical.remove(0);
                this.currentHistoricalPosition = this.historical.size();
            }
        }
        catch (Exception e)
        {
        }
        // Button states are refreshed on every call, even when nothing was recorded or the
        // comparison threw.
        if (this.buttonUndo != null)
            this.buttonUndo.setEnabled(this.currentHistoricalPosition > 0);
        if (this.buttonRedo != null)
            this.buttonRedo.setEnabled(this.currentHistoricalPosition < this.historical.size() - 1);
        if (this.changeListener != null)
            this.changeListener.changeMade();
    }

    /**
     * Example: history [A,B,C], position 3, live D: D is appended, giving [A,B,C,D], C is copied
     * into the live configuration and the position becomes 2, so redo is enabled (2 < 3).
     */
    public void undo()
    {
        try
        {
            this.revert = true;
            // Returning here still runs the finally block, but skips the button refresh after it.
            if (this.currentHistoricalPosition == 0)
                return;
            // Only at the newest end is the current state saved, and only when it differs from the
            // last entry, so redo can come back to it.
            if (this.currentHistoricalPosition == this.historical.size())
                if (!Serialization.equals(this.historical.get(this.currentHistoricalPosition - 1), this.configuration))
                    this.historical.add(Serialization.clone(this.configuration));
            // copyfrom writes into the shared object, so the sub-diagrams see the restored values
            // without being rebuilt.
            this.configuration.copyfrom(this.historical.get(this.currentHistoricalPosition - 1));
            this.currentHistoricalPosition--;
            this.distribution.setConfiguration(this.configuration);
            // The snapshot is reset to the restored state, so the next changeMade compares against
            // it rather than against the state before undo.
            this.configurationOriginal = Serialization.clone(this.configuration);
            reevaluate();

        }
        catch (Exception e)
        {
        }
        finally
        {
            this.revert = false;
        }
        if (this.buttonUndo != null)
            this.buttonUndo.setEnabled(this.currentHistoricalPosition > 0);
        if (this.buttonRedo != null)
            this.buttonRedo.setEnabled(this.currentHistoricalPosition < this.historical.size() - 1);
    }

    /**
     * Reads the entry after the current position; the redo button is enabled only while position +
     * 1 is a valid index.
     */
    public void redo()
    {
        if (this.currentHistoricalPosition >= this.historical.size())
            return;
        // Continuing the undo example: position 2 copies D (index 3) back in and the position
        // becomes 3, which turns the redo button off.
        this.configuration.copyfrom(this.historical.get(this.currentHistoricalPosition + 1));
        this.currentHistoricalPosition++;
        this.distribution.setConfiguration(this.configuration);
        this.configurationOriginal = Serialization.clone(this.configuration);
        reevaluate();
        if (this.buttonUndo != null)
            this.buttonUndo.setEnabled(this.currentHistoricalPosition > 0);
        if (this.buttonRedo != null)
            this.buttonRedo.setEnabled(this.currentHistoricalPosition < this.historical.size() - 1);
    }

    /**
     * Builds the components in the order they depend on each other: the distribution first, then
     * the bars and the views that take it or this panel, then the layout.
     */
    private void initialise()
    {
        RTZ32_Configuration_Program program = this.configuration.getProgram(this.programNumber);

        this.flatSplitPane1 = new FlatSplitPane();
        this.distribution = new RTZ32_Distribution(this.configuration, this.programNumber);
        this.diagram_Distribution_Bars = new Diagram_Distribution_Bars(this.configuration, this.programNumber,
                this);
        // Zero minimum and preferred sizes let the split pane shrink the bars freely; the divider
        // listener below sets the actual widths.
        diagram_Distribution_Bars.setMinimumSize(new Dimension(0, 0));
        diagram_Distribution_Bars.setPreferredSize(new Dimension(0, 0));

        var panel1 = new FlatPanel();
        this.table1 = new FlatTableInput(150);
        // Combo entries 0 to 32, so the selected index equals the number of groups, which lets
        // setValueIndex pass the group count directly.
        Object[] GROUPS = new Integer[33];
        for (int i = 0; i <= 32; i++)
            GROUPS[i] = i;
        this.table1.addNumericTextField(Shared.getMessage("Cycle"), 0.0d, 512.0d, 21);
        this.table1.addNumericTextField(Shared.getMessage("Offset"), 0.0d, program.getRealCycle(), 21);
        this.table1.addComboBox(Shared.getMessage("Groups"), GROUPS, 22);
        this.table1.setValue(Shared.getMessage("Cycle"), program.getRealCycle());
        this.table1.setValue(Shared.getMessage("Offset"), program.offset);
        this.table1.setValueIndex(Shared.getMessage("Groups"), this.configuration.getNumberValidGroups());
        FlatTextField flatTextField = (FlatTextField) this.table1.getComponentValue(Shared.getMessage("Offset"));
        // Enter in the offset field applies the typed value; text that does not parse as an
        // integer is ignored and the offset stays unchanged.
        flatTextField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    FlatTextField flatTextField = (FlatTextField) e.getSource();
                    Diagram_Distribution.this.changeOffset(Integer.parseInt(flatTextField.getText()));
                }
                catch (Exception e1)
                {

                }
            }
        });
        // These strings name the private methods offsetModified and changeTotalGroups below, so
        // renaming either method means updating the string here too.
        this.table1.setField(Shared.getMessage("Offset"), this, "offsetModified");
        this.table1.setField(Shared.getMessage("Groups"), this, "changeTotalGroups");
        this.table1.revalidate();
        // The table starts read-only; editable(true) unlocks it later, except for the cycle.
        this.table1.setEditable(false);

        var flatTabbed1 = new FlatTabbedPane();
        this.diagram_Distribution_Impulses = new Diagram_Distribution_Impulses(this.configuration,
                this.programNumber, this.distribution);
        diagram_Distribution_Impulses.setDiagram(diagram_Distribution_Bars);
        this.diagram_Distribution_Times = new Diagram_Distribution_Times(this.configuration, this.programNumber,
                this);
        this.diagram_Distribution_Types = new Diagram_Distribution_Types(this.configuration, this.programNumber,
                this);
        this.diagram_Distribution_Time_Calculation = new Diagram_Distribution_Time_Calculation(this.configuration,
                this.programNumber, this);
        this.diagram_Distribution_Timed_Times = new Diagram_Distribution_Timed_Times(this.configuration,
                this.programNumber, this);

        flatTabbed1.addTab(Shared.getMessage("Impulses"), this.diagram_Distribution_Impulses);
        flatTabbed1.addTab(Shared.getMessage("Time distribution"), this.diagram_Distribution_Times);
        flatTabbed1.addTab(Shared.getMessage("Groups types"), this.diagram_Distribution_Types);
        // The time calculation view is built and reevaluated in every case, but it gets a tab only
        // when a trolley group exists at build time.
        if (hasTrolleyGroups(this.configuration))
            flatTabbed1.addTab(Shared.getMessage("Time calculation"), this.diagram_Distribution_Time_Calculation);
        flatTabbed1.addTab(Shared.getMessage("Timed times"), this.diagram_Distribution_Timed_Times);
        flatTabbed1.allowTitleChange(false);
        // Switching to the time calculation or timed times tab calls selection on that view; the
        // other tabs need no notice.
        flatTabbed1.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                if (flatTabbed1.getSelectedComponent() instanceof Diagram_Distribution_Time_Calculation)
                {
                    Diagram_Distribution.this.diagram_Distribution_Time_Calculation.selection();
                }
                else if (flatTabbed1.getSelectedComponent() instanceof Diagram_Distribution_Timed_Times)
                {
                    Diagram_Distribution.this.diagram_Distribution_Timed_Times.selection();
                }
            }
        });

        panel1.setLayout(new BorderLayout());

        panel1.add(this.table1.getScrollPane(), BorderLayout.NORTH);
        panel1.add(flatTabbed1, BorderLayout.CENTER);
        panel1.setMinimumSize(new Dimension(0, 0));
        // The 425-pixel width matches the divider offset in the resize listener, keeping the right
        // panel at that width.
        panel1.setPreferredSize(new Dimension(425, 0));

        this.tableTimestamp = new FlatTableInput(315);
        this.tableTimestamp.addTextField(Shared.getMessage("Description"), 24);

        // Shown as the recording date, a dash and the description, with an empty description when
        // it is null.
        String description = ArticSwingUtils.DataMapping.getDateString(program.recordingTimestamp);

        description += " - ";
        description += program.description != null ? program.description : "";

        this.tableTimestamp.setValue(Shared.getMessage("Description"), description);

        var panelLeft = ArticFlatPanel.getPanelWith(
                ArticFlatPanel.getPanelWith(this.diagram_Distribution_Bars).withTopBorder());
        panelLeft.add(ArticFlatPanel.getPanelWith(this.tableTimestamp.getScrollPane()), BorderLayout.NORTH);

        this.flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        this.flatSplitPane1.setOneTouchExpandable();
        this.flatSplitPane1.changeDividerSize(16);
        this.flatSplitPane1.setLeftComponent(panelLeft.withTopBorder());
        this.flatSplitPane1.setRightComponent(panel1);

        this.flatSplitPane1.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                FlatSplitPane flatSplitPane1 = (FlatSplitPane) e.getSource();
                // Putting the divider at the panel width minus 425 keeps the right panel a fixed
                // width, and the bars take whatever width is left.
                flatSplitPane1.setDividerLocation(Diagram_Distribution.this.getWidth() - 425);
                Diagram_Distribution.this.diagram_Distribution_Bars.repaint();
            }
        });
        diagram_Distribution_Bars.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                Diagram_Distribution.this.diagram_Distribution_Bars.repaint();
            }
        });
        setLayout(new BorderLayout());
        add(this.flatSplitPane1, BorderLayout.CENTER);
    }

    /**
     * Called through the table binding; it does the same as changeOffset, setting the program
     * offset and then recording the change.
     */
    private void offsetModified(int offset)
    {
        this.configuration.getProgram(this.programNumber).offset = offset;
        changeMade();
    }

    public void editable(boolean value)
    {
        this.table1.setEditable(value);
        // The cycle stays read-only even in edit mode; it is shown from the program's real cycle
        // and only refreshed by reevaluate.
        this.table1.setEditable(Shared.getMessage("Cycle"), false);
        // The null checks allow this to run for views that are not created yet.
        if (this.diagram_Distribution_Impulses != null)
            this.diagram_Distribution_Impulses.editable(value);
        if (this.diagram_Distribution_Times != null)
            this.diagram_Distribution_Times.editable(value);
        if (this.diagram_Distribution_Types != null)
            this.diagram_Distribution_Types.editable(value);
        if (this.diagram_Distribution_Bars != null)
            this.diagram_Distribution_Bars.editable(value);
        if (this.diagram_Distribution_Time_Calculation != null)
            this.diagram_Distribution_Time_Calculation.editable(value);
        if (this.diagram_Distribution_Timed_Times != null)
            this.diagram_Distribution_Timed_Times.editable(value);
    }

    private void changeOffset(int value)
    {
        RTZ32_Configuration_Program program = this.configuration.getProgram(this.programNumber);
        program.offset = value;
        changeMade();
    }

    /**
     * Example: with 5 valid groups and total 8, the first loop clears slots 8 onward and the
     * second resets slots 5 to 7 to factory defaults; with 8 valid and total 5, slots 5 onward are
     * cleared in both the configuration and the program.
     */
    private void changeTotalGroups(int total)
    {
        for (int i = total; i < this.configuration.groups.length; i++)
        {
            RTZ32_Configuration_Program program = this.configuration.getProgram(this.programNumber);
            this.configuration.groups[i].clear();
            program.groups[i].clear();
        }

        // The start index is read after the clearing loop, so it reflects groups that were just
        // removed.
        for (int i = this.configuration.getNumberValidGroups(); i < total; i++)
        {
            RTZ32_Configuration_Program program = this.configuration.getProgram(this.programNumber);
            this.configuration.groups[i].factoryDefault();
            program.groups[i].factoryDefault();
        }

        // numberGroups is recomputed from the groups rather than set to total.
        this.configuration.numberGroups = this.configuration.getNumberValidGroups();

        // Reevaluating before changeMade means the recorded snapshot and any listener see the
        // recomputed distribution.
        reevaluate();
        changeMade();
    }

    /**
     * Applies quality and antialiasing hints for the diagram painters; any exception is swallowed
     * so painting continues with the current hints.
     */
    protected static void format(Graphics2D g2)
    {
        try
        {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DEFAULT);
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Example: a rect with y 10 and height 30, using a font of height 16 and ascent 12, puts the
     * baseline at 10 + 7 + 12 = 29, centred vertically; the text ends 5 pixels inside the right
     * edge.
     */
    public static void drawRightString(Graphics2D g2, String text, Rectangle2D rect, Font font)
    {
        FontMetrics metrics = g2.getFontMetrics(font);
        double x = (rect.getX() + rect.getWidth()) - metrics.stringWidth(text) - 5;
        double y = rect.getY() + (rect.getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
        g2.setFont(font);
        g2.drawString(text, (float) x, (float) y);
    }

    /**
     * Here x is the right edge and y is the top of the text, using the graphics' current font; the
     * ascent converts y to a baseline.
     */
    protected static void drawRightString(Graphics2D g2, String text, double x, double y)
    {
        FontMetrics metrics = g2.getFontMetrics();
        x -= metrics.stringWidth(text);
        y += metrics.getAscent();
        g2.drawString(text, (float) x, (float) y);
    }

    /**
     * Left edge aligned with no inset; vertical centring uses the same baseline formula as the
     * right-aligned variant.
     */
    protected static void drawLeftString(Graphics2D g2, String text, Rectangle2D rect, Font font)
    {
        FontMetrics metrics = g2.getFontMetrics(font);
        double x = rect.getX();
        double y = rect.getY() + (rect.getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
        g2.setFont(font);
        g2.drawString(text, (float) x, (float) y);
    }

    /**
     * Here x is the left edge and y is the top of the text; the ascent shifts y down to the
     * baseline.
     */
    protected static void drawLeftString(Graphics2D g2, String text, double x, double y)
    {
        FontMetrics metrics = g2.getFontMetrics();
        y += metrics.getAscent();
        g2.drawString(text, (float) x, (float) y);
    }

    /**
     * The width is halved with integer division, so a 41-pixel string starts 20 pixels left of x;
     * the baseline sits the font height minus 2 below y.
     */
    public static void drawCenteredString(Graphics2D g2, String text, double x, double y)
    {
        FontMetrics metrics = g2.getFontMetrics();
        x = x - metrics.stringWidth(text) / 2;
        y += (metrics.getHeight() - 2);
        g2.drawString(text, (float) x, (float) y);
    }

    /**
     * Centres the text in both directions in the rect and leaves the given font set on the
     * graphics.
     */
    protected static void drawCenteredString(Graphics2D g2, String text, Rectangle2D rect, Font font)
    {
        FontMetrics metrics = g2.getFontMetrics(font);
        double x = rect.getX() + (rect.getWidth() - metrics.stringWidth(text)) / 2;
        double y = rect.getY() + (rect.getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
        g2.setFont(font);
        g2.drawString(text, (float) x, (float) y);
    }

    /**
     * Example: 10 groups, 2 of them type 20, gives 10 + 2 * 3 = 16 bars.
     */
    protected static int getNumberBars(RTZ32_Configuration configuration)
    {
        int result = configuration.groups.length;
        // each group of type 20 takes three extra bars
        result += configuration.getGroupType(20)
                .size() * 3;
        return result;
    }

    /**
     * Decides whether the time calculation tab is shown; checked only once, when the panel is
     * built.
     */
    private static boolean hasTrolleyGroups(RTZ32_Configuration configuration)
    {
        // group types 30 and 40 are the trolley groups
        return Stream.of(configuration.groups)
                .anyMatch(group -> group.type == 30
                        || group.type == 40);
    }

    /**
     * Sets each non-empty slave correlation's time to the end time of the variable phase at the
     * same index; nothing is assigned when no phases are available.
     */
    private void assignSlaveValues()
    {
        List<RTZ32_Configuration_Program_VariablePhase> availablePhases = RTZ32_PanelWorking_Programs_Program
                .getAvailableVariablePhases(this.configuration, this.programNumber);
        for (int i = 0; i < this.configuration.getProgram(this.programNumber).trolley.correlationsSlave.length; i++)
        {
            RTZ32_Configuration_Program_Trolley_Correlation_Slave correlationSlave = this.configuration
                    .getProgram(this.programNumber).trolley.correlationsSlave[i];
            if (correlationSlave.isEmpty() || availablePhases.isEmpty())
                continue;
            try
            {
                // A slave whose index has no matching phase throws here and keeps its previous
                // time.
                correlationSlave.time = availablePhases.get(i).endTime;
            }
            catch (Exception e)
            {
            }
        }
    }
}
