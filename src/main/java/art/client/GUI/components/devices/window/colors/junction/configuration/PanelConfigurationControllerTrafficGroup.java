/*
 * Builds and refreshes a Swing editor for one traffic group of a controller configuration, with a
 * set of rows that depends on the configuration version (2, 3 or 4). The constructor first builds
 * three input tables in initialise and binds each row to a field of the group, its lamps object or
 * its k object. It then calls reload, which copies the current model values into those rows;
 * reload must come after initialise because it writes into the tables. Selecting the panel reloads
 * it, and grants applies the editable state and shows the lamp supervision details only when both
 * the controller and the group enable supervision. Turning lamp supervision on goes through
 * setLampSupervision, which can fill in default lamp counts for the group type before it reloads.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramColors;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.combobox.FlatComboBoxItemRenderer;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup_K;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import javax.swing.JScrollPane;

public class PanelConfigurationControllerTrafficGroup extends PanelConfigurationGeneric
{

    /**
     * Only read here: its version decides which rows are built and filled, and
     * propietary.lampSupervision gates the details panel.
     */
    private M_ControllerConfiguration m_controllerConfiguration = null;
    /**
     * The tables write into this object, its lamps and its k object, and getGroup returns this
     * same instance, so edits are visible to the caller without a separate save step.
     */
    private M_TrafficGroup m_group = null;
    /**
     * Holds the supervision title and the two lamp tables side by side; grants hides the whole
     * block unless supervision is enabled both on the controller and on this group.
     */
    private FlatPanel panelDetails = null;
    /**
     * Each table is built once in initialise, and reload and grants assume they already exist.
     */
    private FlatTableInput tableGeneral = null;
    private FlatTableInput tableLamps = null;
    private FlatTableInput tableWarnings = null;

    public PanelConfigurationControllerTrafficGroup(M_ControllerConfiguration _controllerConfiguration, M_TrafficGroup _group)
    {
        this.m_controllerConfiguration = _controllerConfiguration;
        this.m_group = _group;
        // The order matters: reload and grants look rows up by label, so the tables and their rows
        // must exist before any value is written.
        initialise();
        reload();
    }

    public M_TrafficGroup getGroup()
    {
        return m_group;
    }

    @Override
    public void editable(boolean _value)
    {
        super.editable(_value);
        // Re-applies grants so the three tables follow the new editable state instead of keeping
        // the one they had before.
        grants();
    }

    @Override
    public void selection()
    {
        // Re-reads the model on each selection, so changes made to the group while the panel was
        // hidden show up again.
        reload();
    }

    @Override
    public void deselection()
    {
    }

    @Override
    public void grants()
    {
        try
        {
            // general
            tableGeneral.setEditable(isEditable());
            // lamps
            tableLamps.setEditable(isEditable());
            tableWarnings.setEditable(isEditable());
            // Both flags must be true; with controller supervision off, enabling it on the group
            // still leaves the details hidden.
            panelDetails.setVisible(m_controllerConfiguration.propietary.lampSupervision && m_group.lampSupervision);
        }
        catch (Exception _e)
        {
        }
    }

    private void reload()
    {
        try
        {
            // In version 4 the type index and the name live on the k object rather than on the
            // group itself.
            if (m_controllerConfiguration.version == 4)
            {
                if (m_group.k == null)
                {
                    // Created on demand so the reads below have an object to use; initialise does
                    // the same before it binds the rows.
                    m_group.k = new M_TrafficGroup_K();
                }
                // general
                tableGeneral.setValueIndex(Shared.getMessage("Type"), m_group.k.type);
                tableGeneral.setValue(Shared.getMessage("Name"), m_group.k.name);
            }
            else
            {
                // general
                tableGeneral.setValueIndex(Shared.getMessage("Type"), m_group.type);
            }
            // general
            if (m_controllerConfiguration.version == 3 || m_controllerConfiguration.version == 4)
            {
                // The profile rows get their values as strings built by concatenation, while most
                // other rows get the raw field value.
                tableGeneral.setValue(Shared.getMessage("Red lamp profile"), "" + m_group.redLampProfile);
                tableGeneral.setValue(Shared.getMessage("Yellow lamp profile"), "" + m_group.yellowLampProfile);
                tableGeneral.setValue(Shared.getMessage("Green lamp profile"), "" + m_group.greenLampProfile);
            }
            // Passed as an Integer so it matches the Integer items of the Flash color combo box.
            tableGeneral.setValue(Shared.getMessage("Flash color"), new Integer(m_group.yellowFlashColor));
            tableGeneral.setValue(Shared.getMessage("Lamp supervision"), m_group.lampSupervision);
            // lamps
            if (m_controllerConfiguration.version == 2)
            {
                tableLamps.setValue(Shared.getMessage("Minimum load"), "" + m_group.lamps.minimumLoad);
                tableLamps.setValue(Shared.getMessage("Maximum load red"), "" + m_group.lamps.maximumLoadRed);
                tableLamps.setValue(Shared.getMessage("Maximum load yellow"), "" + m_group.lamps.maximumLoadYellow);
                tableLamps.setValue(Shared.getMessage("Maximum load green"), "" + m_group.lamps.maximumLoadGreen);
            }
            tableLamps.setValue(Shared.getMessage("Check red lamps"), m_group.lamps.checkRed);
            tableLamps.setValue(Shared.getMessage("Check yellow lamps"), m_group.lamps.checkYellow);
            tableLamps.setValue(Shared.getMessage("Check green lamps"), m_group.lamps.checkGreen);
            tableLamps.setValue(Shared.getMessage("Total red lamps"), m_group.lamps.totalLampsRed);
            tableLamps.setValue(Shared.getMessage("Total yellow lamps"), m_group.lamps.totalLampsYellow);
            tableLamps.setValue(Shared.getMessage("Total green lamps"), m_group.lamps.totalLampsGreen);
            tableWarnings.setValue(Shared.getMessage("Lamps for warning red"), m_group.lamps.totalLampsLevel1Red);
            tableWarnings.setValue(Shared.getMessage("Lamps for warning yellow"), m_group.lamps.totalLampsLevel1Yellow);
            tableWarnings.setValue(Shared.getMessage("Lamps for warning green"), m_group.lamps.totalLampsLevel1Green);
            tableWarnings.setValue(Shared.getMessage("Lamps for error red"), m_group.lamps.totalLampsLevel2Red);
            tableWarnings.setValue(Shared.getMessage("Lamps for error yellow"), m_group.lamps.totalLampsLevel2Yellow);
            tableWarnings.setValue(Shared.getMessage("Lamps for error green"), m_group.lamps.totalLampsLevel2Green);
            tableWarnings.setValue(Shared.getMessage("Check out of range red"), m_group.lamps.checkLevel3Red);
            tableWarnings.setValue(Shared.getMessage("Check out of range yellow"), m_group.lamps.checkLevel3Yellow);
            tableWarnings.setValue(Shared.getMessage("Check out of range green"), m_group.lamps.checkLevel3Green);
            // The four Y^ rows are created only for versions other than 4, and this test mirrors
            // that.
            if (m_controllerConfiguration.version != 4)
            {
                tableWarnings.setValue(Shared.getMessage("Group to Y^ (when warning)"), m_group.lamps.flashLevel1);
                tableWarnings.setValue(Shared.getMessage("Group to Y^ (when alarm)"), m_group.lamps.flashLevel2);
                tableWarnings.setValue(Shared.getMessage("Group to Y^ (when out of range)"), m_group.lamps.flashLevel3);
                tableWarnings.setValue(Shared.getMessage("Groups to Y^ (when warning red groups)"), m_group.lamps.redGroupsWhenWarning);
            }
            // Any exception ends the filling early, and the rows not yet written keep their
            // previous values.
            tableLamps.revalidate();
            tableWarnings.revalidate();
        }
        catch (Exception _ee)
        {
        }

        // Runs outside the try, so editability and the visibility of the details panel are
        // refreshed even when filling stopped early.
        grants();
        revalidate();
        repaint();
    }

    private void initialise()
    {
        String[] textTypes = null;

        // The Type list depends on the version; for a version other than 2, 3 or 4, textTypes
        // stays null.
        if (m_controllerConfiguration.version == 2 || m_controllerConfiguration.version == 3)
        {
            textTypes = new String[]
            {
                Shared.getMessage("Vehicle"),
                Shared.getMessage("Pedestrian")
            };
        }
        else if (m_controllerConfiguration.version == 4)
        {
            // The position in this list is the stored type value, so index 0 is the blank entry;
            // for example, choosing "S (arrow)" stores 4, the value that setLampSupervision treats
            // as an arrow.
            textTypes = new String[]
            {
                Shared.getMessage(" "),
                Shared.getMessage("K (vehicle)"),
                Shared.getMessage("P (pedestrian)"),
                Shared.getMessage("R (bike)"),
                Shared.getMessage("S (arrow)"),
                Shared.getMessage("O (warning pedestrian)"),
                Shared.getMessage("B (bus)")
            };
        }
        // These are the only values offered for the flash color; they are Integers so that the
        // custom renderer can parse each item's text as a number.
        Integer[] textColors = new Integer[]
        {
            new Integer(5),
            new Integer(18)
        };

        // general
        FlatPanel panelGeneral = new FlatPanel();
        tableGeneral = new FlatTableInput(275);
        // The combo box is bound by index, so the model holds a position in textTypes rather than
        // the shown text.
        tableGeneral.addComboBox(Shared.getMessage("Type"), textTypes, 24);
        if (m_controllerConfiguration.version == 4)
        {
            tableGeneral.addTextField(Shared.getMessage("Name"), 24);
        }
        if (m_controllerConfiguration.version == 3 || m_controllerConfiguration.version == 4)
        {
            // Lamp profiles accept 0 to 16.
            tableGeneral.addNumericTextField(Shared.getMessage("Red lamp profile"), 0x00, 0x10, 24);
            tableGeneral.addNumericTextField(Shared.getMessage("Yellow lamp profile"), 0x00, 0x10, 24);
            tableGeneral.addNumericTextField(Shared.getMessage("Green lamp profile"), 0x00, 0x10, 24);
        }
        tableGeneral.addComboBox(Shared.getMessage("Flash color"), textColors, 24);
        tableGeneral.addCheckBox(Shared.getMessage("Lamp supervision"), Shared.getMessage("Enabled"), Shared.getMessage("Disabled"), 24);
        // Looks the component up by the same label text that was used to add the row, then swaps
        // in the renderer that paints colour swatches.
        FlatComboBox combobox = ((FlatComboBox) tableGeneral.getComponentValue(Shared.getMessage("Flash color")));
        combobox.flatComboBoxItemRenderer = new MyFlatComboBoxItemRenderer();
        combobox.setRenderer(combobox.flatComboBoxItemRenderer);
        // In version 4, k must exist before Type and Name are bound to it, which is why it is
        // created here and not only in reload.
        if (m_controllerConfiguration.version == 4)
        {
            if (m_group.k == null)
            {
                m_group.k = new M_TrafficGroup_K();
            }
            // Model members are named by string here, so these strings have to follow any rename
            // of the model fields or of setLampSupervision.
            tableGeneral.setFieldIndex(Shared.getMessage("Type"), m_group.k, "type");
            tableGeneral.setField(Shared.getMessage("Name"), m_group.k, "name");
        }
        else
        {
            tableGeneral.setFieldIndex(Shared.getMessage("Type"), m_group, "type");
        }
        // This row is bound to this panel's setLampSupervision rather than to the group field, so
        // toggling the checkbox can also apply defaults and reload.
        tableGeneral.setField(Shared.getMessage("Lamp supervision"), this, "setLampSupervision");
        tableGeneral.setField(Shared.getMessage("Flash color"), m_group, "yellowFlashColor");
        if (m_controllerConfiguration.version == 3 || m_controllerConfiguration.version == 4)
        {
            tableGeneral.setField(Shared.getMessage("Red lamp profile"), m_group, "redLampProfile");
            tableGeneral.setField(Shared.getMessage("Yellow lamp profile"), m_group, "yellowLampProfile");
            tableGeneral.setField(Shared.getMessage("Green lamp profile"), m_group, "greenLampProfile");
        }
        tableGeneral.revalidate();
        // The width of 0 does not matter because BorderLayout.NORTH stretches the panel across;
        // only the height taken from the table counts.
        panelGeneral.setPreferredSize(new Dimension(0, tableGeneral.getDimensionHeight() + 1));
        panelGeneral.setLayout(new BorderLayout());
        panelGeneral.setRaisedBorder(0, 0, 1, 0);
        panelGeneral.add(tableGeneral.getScrollPane(), BorderLayout.CENTER);
        // lamp details
        panelDetails = new FlatPanel();
        FlatPanel panelTitle = new FlatPanel();
        FlatTableInput tableTitle = new FlatTableInput(275);
        tableTitle.addTitle(Shared.getMessage("Lamp supervision"), 28);
        tableTitle.revalidate();
        panelTitle.setPreferredSize(new Dimension(0, tableTitle.getDimensionHeight() + 1));
        panelTitle.setRaisedBorder(0, 0, 1, 0);
        panelTitle.setLayout(new BorderLayout());
        panelTitle.add(tableTitle.getScrollPane(), BorderLayout.CENTER);
        FlatPanel panelColumns = new FlatPanel();
        FlatPanel panelCounts = new FlatPanel();
        tableLamps = new FlatTableInput(275);
        // The load rows and their Watts units exist only in version 2, and each of the three
        // blocks below checks the same version.
        if (m_controllerConfiguration.version == 2)
        {
            tableLamps.addNumericTextField(Shared.getMessage("Minimum load"), 0, 1024, 24);
            tableLamps.addNumericTextField(Shared.getMessage("Maximum load red"), 0, 1024, 24);
            tableLamps.addNumericTextField(Shared.getMessage("Maximum load yellow"), 0, 1024, 24);
            tableLamps.addNumericTextField(Shared.getMessage("Maximum load green"), 0, 1024, 24);
        }
        tableLamps.addCheckBox(Shared.getMessage("Check red lamps"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
        tableLamps.addCheckBox(Shared.getMessage("Check yellow lamps"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
        tableLamps.addCheckBox(Shared.getMessage("Check green lamps"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
        // The red total accepts 0 to 99, while the yellow and green totals accept 0 to 127.
        tableLamps.addNumericTextField(Shared.getMessage("Total red lamps"), 0x00, 0x063, 24);
        tableLamps.addNumericTextField(Shared.getMessage("Total yellow lamps"), 0x00, 0x07F, 24);
        tableLamps.addNumericTextField(Shared.getMessage("Total green lamps"), 0x00, 0x07F, 24);
        if (m_controllerConfiguration.version == 2)
        {
            tableLamps.setField(Shared.getMessage("Minimum load"), m_group.lamps, "minimumLoad");
            tableLamps.setField(Shared.getMessage("Maximum load red"), m_group.lamps, "maximumLoadRed");
            tableLamps.setField(Shared.getMessage("Maximum load yellow"), m_group.lamps, "maximumLoadYellow");
            tableLamps.setField(Shared.getMessage("Maximum load green"), m_group.lamps, "maximumLoadGreen");
        }
        tableLamps.setField(Shared.getMessage("Check red lamps"), m_group.lamps, "checkRed");
        tableLamps.setField(Shared.getMessage("Check yellow lamps"), m_group.lamps, "checkYellow");
        tableLamps.setField(Shared.getMessage("Check green lamps"), m_group.lamps, "checkGreen");
        tableLamps.setField(Shared.getMessage("Total red lamps"), m_group.lamps, "totalLampsRed");
        tableLamps.setField(Shared.getMessage("Total yellow lamps"), m_group.lamps, "totalLampsYellow");
        tableLamps.setField(Shared.getMessage("Total green lamps"), m_group.lamps, "totalLampsGreen");
        if (m_controllerConfiguration.version == 2)
        {
            tableLamps.setMeasurementUnits(Shared.getMessage("Minimum load"), Shared.getMessage("Watts"), 100, 0x00);
            tableLamps.setMeasurementUnits(Shared.getMessage("Maximum load red"), Shared.getMessage("Watts"), 100, 0x00);
            tableLamps.setMeasurementUnits(Shared.getMessage("Maximum load yellow"), Shared.getMessage("Watts"), 100, 0x00);
            tableLamps.setMeasurementUnits(Shared.getMessage("Maximum load green"), Shared.getMessage("Watts"), 100, 0x00);
        }
        tableLamps.revalidate();
        panelCounts.setLayout(new BorderLayout());
        panelCounts.setRaisedBorder(0, 0, 0, 1);
        panelCounts.add(tableLamps.getScrollPane(), BorderLayout.CENTER);
        FlatPanel panelWarnings = new FlatPanel();
        tableWarnings = new FlatTableInput(275);
        // The warning and error thresholds per colour each accept 0 to 127.
        tableWarnings.addNumericTextField(Shared.getMessage("Lamps for warning red"), 0x00, 0x07F, 24);
        tableWarnings.addNumericTextField(Shared.getMessage("Lamps for warning yellow"), 0x00, 0x07F, 24);
        tableWarnings.addNumericTextField(Shared.getMessage("Lamps for warning green"), 0x00, 0x07F, 24);
        tableWarnings.addNumericTextField(Shared.getMessage("Lamps for error red"), 0x00, 0x07F, 24);
        tableWarnings.addNumericTextField(Shared.getMessage("Lamps for error yellow"), 0x00, 0x07F, 24);
        tableWarnings.addNumericTextField(Shared.getMessage("Lamps for error green"), 0x00, 0x07F, 24);
        tableWarnings.addCheckBox(Shared.getMessage("Check out of range red"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
        tableWarnings.addCheckBox(Shared.getMessage("Check out of range yellow"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
        tableWarnings.addCheckBox(Shared.getMessage("Check out of range green"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
        if (m_controllerConfiguration.version != 4)
        {
            tableWarnings.addCheckBox(Shared.getMessage("Group to Y^ (when warning)"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
            tableWarnings.addCheckBox(Shared.getMessage("Group to Y^ (when alarm)"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
            tableWarnings.addCheckBox(Shared.getMessage("Group to Y^ (when out of range)"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
            tableWarnings.addTextField(Shared.getMessage("Groups to Y^ (when warning red groups)"), 24);
        }
        // The warnings column never scrolls sideways and scrolls down only when its rows outgrow
        // the space, which matters when the four extra Y^ rows are present.
        tableWarnings.getScrollPane().setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        tableWarnings.getScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        tableWarnings.setField(Shared.getMessage("Lamps for warning red"), m_group.lamps, "totalLampsLevel1Red");
        tableWarnings.setField(Shared.getMessage("Lamps for warning yellow"), m_group.lamps, "totalLampsLevel1Yellow");
        tableWarnings.setField(Shared.getMessage("Lamps for warning green"), m_group.lamps, "totalLampsLevel1Green");
        tableWarnings.setField(Shared.getMessage("Lamps for error red"), m_group.lamps, "totalLampsLevel2Red");
        tableWarnings.setField(Shared.getMessage("Lamps for error yellow"), m_group.lamps, "totalLampsLevel2Yellow");
        tableWarnings.setField(Shared.getMessage("Lamps for error green"), m_group.lamps, "totalLampsLevel2Green");
        tableWarnings.setField(Shared.getMessage("Check out of range red"), m_group.lamps, "checkLevel3Red");
        tableWarnings.setField(Shared.getMessage("Check out of range yellow"), m_group.lamps, "checkLevel3Yellow");
        tableWarnings.setField(Shared.getMessage("Check out of range green"), m_group.lamps, "checkLevel3Green");
        if (m_controllerConfiguration.version != 4)
        {
            tableWarnings.setField(Shared.getMessage("Group to Y^ (when warning)"), m_group.lamps, "flashLevel1");
            tableWarnings.setField(Shared.getMessage("Group to Y^ (when alarm)"), m_group.lamps, "flashLevel2");
            tableWarnings.setField(Shared.getMessage("Group to Y^ (when out of range)"), m_group.lamps, "flashLevel3");
            tableWarnings.setField(Shared.getMessage("Groups to Y^ (when warning red groups)"), m_group.lamps, "redGroupsWhenWarning");
        }
        tableWarnings.revalidate();
        panelWarnings.setLayout(new BorderLayout());
        panelWarnings.add(tableWarnings.getScrollPane(), BorderLayout.CENTER);
        // GridLayout gives the lamp counts and the warnings two columns of equal width.
        panelColumns.setLayout(new GridLayout(1, 2));
        panelColumns.add(panelCounts);
        panelColumns.add(panelWarnings);
        panelDetails.setLayout(new BorderLayout());
        panelDetails.add(panelTitle, BorderLayout.NORTH);
        panelDetails.add(panelColumns, BorderLayout.CENTER);
        tableGeneral.revalidate();
        setLayout(new BorderLayout());
        add(panelGeneral, BorderLayout.NORTH);
        // Added without a constraint, which BorderLayout places in CENTER, so the details take all
        // the height left under the general table.
        add(panelDetails);
        // Applies the initial editable state through editable, which also calls grants, once every
        // table exists.
        editable(isEditable());
    }

    /**
     * Paints each Flash color item as a colour sample drawn by DiagramColors; super.paint is not
     * called, so the item shows only what that call draws.
     */
    private class MyFlatComboBoxItemRenderer extends FlatComboBoxItemRenderer
    {

        @Override
        public void paint(Graphics _g)
        {
            Graphics2D g2 = (Graphics2D) _g;
            double x = 2;
            double y = 2;
            // Leaves a 2-pixel margin on every side; a 100 by 24 cell is painted at (2, 2) with a
            // size of 96 by 20.
            double w = getWidth() - 4;
            double h = getHeight() - 4;
            // The item text must parse as an int, which holds for the Integer items built in
            // initialise.
            DiagramColors.paint(g2, x, y, w, h, Integer.parseInt(getText()));
        }
    }

    // Invoked by the "Lamp supervision" field; fills in default lamp counts for the group type
    private void setLampSupervision(boolean _value)
    {
        // Does nothing to the model when the value is unchanged, so a repeated call keeps any
        // counts the user has edited.
        if (m_group.lampSupervision != _value)
        {
            m_group.lampSupervision = _value;
            // Defaults are applied only when supervision is switched on and k exists; switching it
            // off leaves the lamp settings as they are.
            if (m_group.lampSupervision && m_group.k != null)
            {
                // vehicle
                if (m_group.k.type == 1)
                {
                    m_group.lamps.checkRed = true;
                    m_group.lamps.checkYellow = true;
                    m_group.lamps.checkGreen = true;
                    m_group.lamps.totalLampsRed = 2;
                    m_group.lamps.totalLampsYellow = 2;
                    m_group.lamps.totalLampsGreen = 2;
                    m_group.lamps.totalLampsLevel1Red = 1;
                    m_group.lamps.totalLampsLevel1Yellow = 1;
                    m_group.lamps.totalLampsLevel1Green = 1;
                    m_group.lamps.totalLampsLevel2Red = 2;
                    m_group.lamps.totalLampsLevel2Yellow = 2;
                    m_group.lamps.totalLampsLevel2Green = 2;
                }
                // pedestrian, bike, bus
                else if (m_group.k.type == 2 || m_group.k.type == 3 || m_group.k.type == 6)
                {
                    m_group.yellowFlashColor = 0x00;
                    m_group.lamps.checkRed = true;
                    m_group.lamps.checkYellow = false;
                    m_group.lamps.checkGreen = true;
                    m_group.lamps.totalLampsRed = 2;
                    m_group.lamps.totalLampsYellow = 0;
                    m_group.lamps.totalLampsGreen = 2;
                    m_group.lamps.totalLampsLevel1Red = 1;
                    m_group.lamps.totalLampsLevel1Yellow = 0;
                    m_group.lamps.totalLampsLevel1Green = 1;
                    m_group.lamps.totalLampsLevel2Red = 2;
                    m_group.lamps.totalLampsLevel2Yellow = 0;
                    m_group.lamps.totalLampsLevel2Green = 2;
                }
                // arrow
                else if (m_group.k.type == 4)
                {
                    m_group.yellowFlashColor = 0x00;
                    m_group.lamps.checkRed = false;
                    m_group.lamps.checkYellow = false;
                    m_group.lamps.checkGreen = true;
                    m_group.lamps.totalLampsRed = 0;
                    m_group.lamps.totalLampsYellow = 0;
                    m_group.lamps.totalLampsGreen = 1;
                    m_group.lamps.totalLampsLevel1Red = 0;
                    m_group.lamps.totalLampsLevel1Yellow = 0;
                    m_group.lamps.totalLampsLevel1Green = 1;
                    m_group.lamps.totalLampsLevel2Red = 0;
                    m_group.lamps.totalLampsLevel2Yellow = 0;
                    m_group.lamps.totalLampsLevel2Green = 1;
                }
            }
        }

        // Always runs, so the details panel appears or hides as soon as the flag changes. The
        // tables are re-read as well, so default lamp counts show at once.
        reload();
    }
}
