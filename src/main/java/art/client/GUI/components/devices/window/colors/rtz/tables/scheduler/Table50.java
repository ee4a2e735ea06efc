package art.client.GUI.components.devices.window.colors.rtz.tables.scheduler;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_WeekDays;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Week days class: the day type of each day of the week.
 */
public class Table50 extends Table
{
    public Table50(RTZ32_ControllerConfiguration configuration)
    {
        super(configuration, "table50.html");
        initialise();
        reload(configuration);
    }

    @Override
    public void editable(boolean value)
    {
        if (tableinput != null) tableinput.setEditable(value);
        if (table != null) table.setEditable(value);
    }

    /**
     * Each field is bound by name to the weekDays of the configuration, so an edit lands there.
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration)
    {
        super.reload(configuration);

        try
        {
            // A configuration read without this table has no weekDays yet; an empty one is
            // created so the form can be filled in.
            if (configuration.rtz32.weekDays == null) configuration.rtz32.weekDays = new RTZ32_Configuration_WeekDays();
            tableinput.setField(Shared.getMessage("Monday"), configuration.rtz32.weekDays, "monday");
            tableinput.setField(Shared.getMessage("Tuesday"), configuration.rtz32.weekDays, "tuesday");
            tableinput.setField(Shared.getMessage("Wednesday"), configuration.rtz32.weekDays, "wednesday");
            tableinput.setField(Shared.getMessage("Thursday"), configuration.rtz32.weekDays, "thursday");
            tableinput.setField(Shared.getMessage("Friday"), configuration.rtz32.weekDays, "friday");
            tableinput.setField(Shared.getMessage("Saturday"), configuration.rtz32.weekDays, "saturday");
            tableinput.setField(Shared.getMessage("Sunday"), configuration.rtz32.weekDays, "sunday");

            tableinput.setValue(Shared.getMessage("Monday"), configuration.rtz32.weekDays.monday);
            tableinput.setValue(Shared.getMessage("Tuesday"), configuration.rtz32.weekDays.tuesday);
            tableinput.setValue(Shared.getMessage("Wednesday"), configuration.rtz32.weekDays.wednesday);
            tableinput.setValue(Shared.getMessage("Thursday"), configuration.rtz32.weekDays.thursday);
            tableinput.setValue(Shared.getMessage("Friday"), configuration.rtz32.weekDays.friday);
            tableinput.setValue(Shared.getMessage("Saturday"), configuration.rtz32.weekDays.saturday);
            tableinput.setValue(Shared.getMessage("Sunday"), configuration.rtz32.weekDays.sunday);
        }
        catch (Exception exception) { }
    }

    private void initialise()
    {
        FlatPanel panel = new FlatPanel();

        tableinput = new FlatTableInput(250);
        tableinput.addNumericTextField(Shared.getMessage("Monday"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Tuesday"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Wednesday"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Thursday"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Friday"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Saturday"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Sunday"), 0.0, 255.0, 24);
        // The form starts read-only; editable(true) turns editing on.
        tableinput.setEditable(false);

        panel.setLayout(new BorderLayout());
        panel.add(tableinput.getScrollPane(), BorderLayout.CENTER);
        panel.setRaisedBorder(0, 0, 1, 1);

        FlatSplitPane splitPane = new FlatSplitPane();
        panel.setMinimumSize(new Dimension(0, 0));
        panel.setPreferredSize(new Dimension(550, 0));

        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);

        splitPane.addComponentListener(new ComponentAdapter()
        {
            @Override public void componentResized(ComponentEvent e)
            {
                FlatSplitPane splitPane = (FlatSplitPane)e.getSource();
                splitPane.setDividerLocation(550);
            }
        });

        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Week days"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }
}
