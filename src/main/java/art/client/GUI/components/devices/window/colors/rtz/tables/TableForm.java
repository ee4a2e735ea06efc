package art.client.GUI.components.devices.window.colors.rtz.tables;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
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
 * Base of the tables that show one object of the configuration as a form of number fields, with
 * the help text to the right. Each field is bound by name to the object, so an edit lands there.
 */
public abstract class TableForm extends Table
{
    /**
     * One number field of the form: its label, the field of the object it edits and its maximum.
     */
    protected static class Field
    {
        private final String label;
        private final String name;
        /**
         * Upper bound of the field; the lower bound is always 0.
         */
        private final double maximum;

        private Field(String label, String name, double maximum)
        {
            this.label = label;
            this.name = name;
            this.maximum = maximum;
        }
    }

    /** A field from 0 to maximum; label is a message key. */
    protected static Field field(String label, String name, double maximum)
    {
        return new Field(label, name, maximum);
    }

    private final String title;
    private final Field[] fields;

    /**
     * @param title message key of the title
     */
    protected TableForm(RTZ32_ControllerConfiguration configuration, String filename, String title, Field... fields)
    {
        super(configuration, filename);
        this.title = title;
        this.fields = fields;
        // Must run before reload, which fills the fields that initialise creates.
        initialise();
        reload(configuration);
    }

    /**
     * The object of the configuration the form edits.
     */
    protected abstract Object source(RTZ32_ControllerConfiguration configuration);

    @Override
    public void editable(boolean value)
    {
        if (tableinput != null) tableinput.setEditable(value);
        if (table != null) table.setEditable(value);
    }

    @Override
    public void reload(RTZ32_ControllerConfiguration configuration)
    {
        super.reload(configuration);

        // Any failure, such as a missing source or field name, leaves the fields as they were.
        try
        {
            Object source = source(configuration);
            // Fields are keyed by their translated label, so two labels that translate alike would
            // collide. All fields are bound first, then all values are shown.
            for (Field field : fields) tableinput.setField(Shared.getMessage(field.label), source, field.name);
            for (Field field : fields) tableinput.setValue(Shared.getMessage(field.label), FlatGUI.getValue(source, field.name));
        }
        catch (Exception exception) { }
    }

    private void initialise()
    {
        FlatPanel panel = new FlatPanel();

        tableinput = new FlatTableInput(250);
        for (Field field : fields) tableinput.addNumericTextField(Shared.getMessage(field.label), 0.0, field.maximum, 24);
        // The form starts read-only; editable(true) turns editing on.
        tableinput.setEditable(false);

        panel.setLayout(new BorderLayout());
        panel.add(tableinput.getScrollPane(), BorderLayout.CENTER);
        panel.setRaisedBorder(0, 0, 1, 1);

        FlatSplitPane splitPane = new FlatSplitPane();
        // Zero minimum sizes let the divider move all the way. The preferred 550 matches the
        // divider position set below.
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
                // Every resize puts the divider back at 550 pixels, undoing a drag.
                splitPane.setDividerLocation(550);
            }
        });

        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage(title), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }
}
