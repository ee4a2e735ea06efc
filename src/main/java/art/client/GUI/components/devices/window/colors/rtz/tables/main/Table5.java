package art.client.GUI.components.devices.window.colors.rtz.tables.main;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Startup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Startup class: plan and times the controller starts with.
 */
public class Table5 extends Table
{
    public Table5(RTZ32_ControllerConfiguration configuration)
    {
        super(configuration, "table5.html");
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
     * Each field is bound by name to the startup of the configuration, so an edit lands there.
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration)
    {
        super.reload(configuration);

        try
        {
            // A configuration read without this table has no startup yet; an empty one is
            // created so the form can be filled in.
            if (configuration.rtz32.startup == null) configuration.rtz32.startup = new RTZ32_Configuration_Startup();
            tableinput.setField(Shared.getMessage("Startup plan"), configuration.rtz32.startup, "plan");
            tableinput.setField(Shared.getMessage("Flashing time"), configuration.rtz32.startup, "timeFlashing");
            tableinput.setField(Shared.getMessage("Yellow time"), configuration.rtz32.startup, "timeYellow");
            tableinput.setField(Shared.getMessage("Red time"), configuration.rtz32.startup, "timeRed");

            tableinput.setValue(Shared.getMessage("Startup plan"), configuration.rtz32.startup.plan);
            tableinput.setValue(Shared.getMessage("Flashing time"), configuration.rtz32.startup.timeFlashing);
            tableinput.setValue(Shared.getMessage("Yellow time"), configuration.rtz32.startup.timeYellow);
            tableinput.setValue(Shared.getMessage("Red time"), configuration.rtz32.startup.timeRed);
        }
        catch (Exception exception) { }
    }

    private void initialise()
    {
        FlatPanel panel = new FlatPanel();

        tableinput = new FlatTableInput(250);
        tableinput.addNumericTextField(Shared.getMessage("Startup plan"), 0.0, 18.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Flashing time"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Yellow time"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Red time"), 0.0, 255.0, 24);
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
        add(new FlatTitle(Shared.getMessage("Startup"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }
}
