package art.client.GUI.components.devices.window.colors.rtz.tables.microregulation;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Microregulation levels class: level, priority and congestion of the phases F1 to F3.
 */
public class Table67 extends Table
{
    public Table67(RTZ32_ControllerConfiguration configuration)
    {
        super(configuration, "table67.html");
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
     * Each field is bound by name to the microregulation of the configuration, so an edit lands there.
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration)
    {
        super.reload(configuration);

        try
        {
            tableinput.setField(Shared.getMessage("Level F1"), configuration.rtz32.microregulation, "levelF1");
            tableinput.setField(Shared.getMessage("Level F2"), configuration.rtz32.microregulation, "levelF2");
            tableinput.setField(Shared.getMessage("Level F3"), configuration.rtz32.microregulation, "levelF3");
            tableinput.setField(Shared.getMessage("Priority F1"), configuration.rtz32.microregulation, "priorityF1");
            tableinput.setField(Shared.getMessage("Priority F2"), configuration.rtz32.microregulation, "priorityF2");
            tableinput.setField(Shared.getMessage("Priority F3"), configuration.rtz32.microregulation, "priorityF3");
            tableinput.setField(Shared.getMessage("Congestion F1"), configuration.rtz32.microregulation, "congestionF1");
            tableinput.setField(Shared.getMessage("Congestion F2"), configuration.rtz32.microregulation, "congestionF2");
            tableinput.setField(Shared.getMessage("Congestion F3"), configuration.rtz32.microregulation, "congestionF3");

            tableinput.setValue(Shared.getMessage("Level F1"), configuration.rtz32.microregulation.levelF1);
            tableinput.setValue(Shared.getMessage("Level F2"), configuration.rtz32.microregulation.levelF2);
            tableinput.setValue(Shared.getMessage("Level F3"), configuration.rtz32.microregulation.levelF3);
            tableinput.setValue(Shared.getMessage("Priority F1"), configuration.rtz32.microregulation.priorityF1);
            tableinput.setValue(Shared.getMessage("Priority F2"), configuration.rtz32.microregulation.priorityF2);
            tableinput.setValue(Shared.getMessage("Priority F3"), configuration.rtz32.microregulation.priorityF3);
            tableinput.setValue(Shared.getMessage("Congestion F1"), configuration.rtz32.microregulation.congestionF1);
            tableinput.setValue(Shared.getMessage("Congestion F2"), configuration.rtz32.microregulation.congestionF2);
            tableinput.setValue(Shared.getMessage("Congestion F3"), configuration.rtz32.microregulation.congestionF3);
        }
        catch (Exception exception) { }
    }

    private void initialise()
    {
        FlatPanel panel = new FlatPanel();

        tableinput = new FlatTableInput(250);
        tableinput.addNumericTextField(Shared.getMessage("Level F1"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Level F2"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Level F3"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Priority F1"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Priority F2"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Priority F3"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Congestion F1"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Congestion F2"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Congestion F3"), 0.0, 255.0, 24);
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
        add(new FlatTitle(Shared.getMessage("Microregulation levels"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }
}
