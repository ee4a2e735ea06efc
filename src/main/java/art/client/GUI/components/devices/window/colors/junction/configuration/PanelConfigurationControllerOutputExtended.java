/*
 * Edits one extended output record of a controller configuration through a four-row table of combo
 * boxes: demand, traffic group, colour and output. The constructor stores the configuration and
 * the record, builds the table once and then fills it, and each selection refills it from the
 * current lists and record. Every row writes back into that same record: demand and group go
 * through setDemand and setGroup, which keep only the chosen item's number. The colour index goes
 * straight into the record's color field, and output goes through setOutput, which turns the combo
 * index into a stored output code.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramColors;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.combobox.FlatComboBoxItemRenderer;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Demand;
import art.library.model.devices.colors.controller.M.configuration.M_OutputExtended;
import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class PanelConfigurationControllerOutputExtended extends PanelConfigurationGeneric {

    /**
     * Replaced in the constructor by the configuration's version; 2 selects the
     * unit/video/red-group output list and its mapping, and any other value selects the plain
     * digital-output list.
     */
    private int version = 2;

    private M_ControllerConfiguration m_configuration = null;
    private M_OutputExtended m_output = null;

    private PanelConfigurationGeneric panelSpare = null;
    private FlatTableInput tableInput = null;

    /* constructor method */

    public PanelConfigurationControllerOutputExtended(M_ControllerConfiguration m_controllerConfiguration, M_OutputExtended m_output) {

        // Must be set before initialise and reload, because getTextOuputs and both index
        // conversions read it.
        version = m_controllerConfiguration.version;

        /* set reference data for the junction settings */

        this.m_configuration = m_controllerConfiguration;

        this.m_output = m_output;

        /* initialise the panel */

        initialise();

        /* reload the panel */

        reload();

    }

    /* get output extended */

    public M_OutputExtended getOutputExtended() { return m_output; }

    /* editable */

    @Override
    public void editable(boolean value) {

        super.editable(value);

        /* grants */

        grants();

    }

    /* selection */

    @Override
    public void selection() {

        /* reload */

        reload();

    }

    /* de-selection */

    @Override
    public void deselection() {}

    /* grants */

    @Override
    public void grants() {

        // Runs after every refill, so rows rebuilt by reload always take the current editable
        // state.
        tableInput.setEditable(isEditable());

    }

    /* reload */

    private void reload() {

        /* table input */

        try {

            // Rows are cleared first because reload runs on every selection; without this the four
            // rows would be appended again each time.
            tableInput.removeAll();

            // Demand and group combos list the configuration's own objects, so the selected value
            // is an object that the setters reduce to its number.
            tableInput.addComboBox(Shared.getMessage("Demand"), m_configuration.ldemand, 22);
            tableInput.addComboBox(Shared.getMessage("Group"), m_configuration.ltrafficGroup, 22);
            tableInput.addComboBox(Shared.getMessage("Color"), m_configuration.getColorsNumbers(), 22);

            tableInput.addComboBox(Shared.getMessage("Output"), getTextOuputs(), 22);

            // The colour combo is found again by the same translated label used to add it, and
            // gets a renderer that draws each entry as a colour swatch.
            FlatComboBox combobox = (FlatComboBox)tableInput.getComponentValue(Shared.getMessage("Color"));
            combobox.flatComboBoxItemRenderer = new MyFlatComboBoxItemRenderer();
            combobox.setRenderer(combobox.flatComboBoxItemRenderer);

            // getDemand and getGroup return null when no item carries the stored number.
            tableInput.setValue(Shared.getMessage("Demand"), getDemand(m_output.demand));
            tableInput.setValue(Shared.getMessage("Group"), getGroup(m_output.group));

            // The stored colour is used directly as the combo position, so colour n selects the
            // entry at zero-based index n.
            tableInput.setValueIndex(Shared.getMessage("Color"), new Integer(m_output.color));

            // The stored output code is converted to a list position first; for version 2, code 66
            // becomes index 2, which is "Hardware unit 2".
            tableInput.setValueIndex(Shared.getMessage("Output"), setValueOutputIndex(m_output.output));

            tableInput.setField(Shared.getMessage("Demand"), this, "setDemand");
            tableInput.setField(Shared.getMessage("Group"), this, "setGroup");

            tableInput.setFieldIndex(Shared.getMessage("Color"), m_output, "color");

            tableInput.setFieldIndex(Shared.getMessage("Output"), this, "setOutput");

            // If any step above throws, the exception is ignored and the remaining rows are left
            // as they are, while grants, revalidate and repaint below still run.
            tableInput.revalidate();

        } catch (Exception exception) {}

        /* grants */

        grants();

        /* revalidate and repaint */

        revalidate();

        repaint();

    }

    /* initialise */

    private void initialise() {

        // The table sits in its own inner panel, sized to the table, and that panel fills the
        // centre of this one.
        PanelConfigurationGeneric panelTable = new PanelConfigurationGeneric();

        /* create tableInput */

        tableInput = new FlatTableInput(275);
        tableInput.revalidate();

        /* configure the panel */

        panelTable.setPreferredSize(new Dimension(0, tableInput.getDimensionHeight() + 1));
        panelTable.setLayout(new BorderLayout());
        // The preferred height is one pixel more than the table's, which leaves room for the
        // one-pixel bottom border set here; width 0 leaves the width to the BorderLayout.
        panelTable.setRaisedBorder(0, 0, 1, 0);
        panelTable.add(tableInput.getScrollPane(), BorderLayout.CENTER);
        tableInput.revalidate();

        /* configure this panel */

        setLayout(new BorderLayout());
        add(panelTable, BorderLayout.CENTER);

    }

    /* get outuputs */

    private Object[] getTextOuputs() {

        // The order of this list defines the combo indices that setValueOutputIndex and
        // getValueOutputIndex convert to and from.
        List<String> listOutputs = new ArrayList<String>();

        // Version 2 gives 101 entries: index 0 blank, 1–4 hardware units, 5–52 hardware video,
        // 53–100 red groups; other versions give a blank plus digital outputs 1–128.
        if (version == 2) {

            listOutputs.add(" ");

            for (int i = 1; i <= 4; i++) {

                listOutputs.add(Shared.getMessage("Hardware unit") + " " + i);

            }

            for (int i = 1; i <= 48; i++) {

                listOutputs.add(Shared.getMessage("Hardware video") + " " + i);

            }

            for (int i = 1; i <= 48; i++) {

                listOutputs.add(Shared.getMessage("Red group") + " " + i);

            }

        } else {

            listOutputs.add(" ");

            for (int i = 1; i <= 128; i++) {

                listOutputs.add(Shared.getMessage("Digital output") + " " + i);

            }

        }

        return listOutputs.toArray();

    }

    /* set value output index */

    private int setValueOutputIndex(int value) {

        // Turns a stored output code into a position in getTextOuputs; code 0 always maps to the
        // blank entry.
        if (value == 0) { return 0; }

        int result = 0;

        if (version == 2) {

            // Codes 65–68 are hardware units 1–4, lower codes are video outputs shifted by 4 (code
            // 10 gives index 14), and higher codes are red groups, so code 201 gives index 53, the
            // first red group.
            if (value >= 65 && value < 69) {

                result = value - 64;

            } else if (value < 65) {

                result = value + 4;

            } else {

                result = value - 200 + 4 + 48;

            }

        } else {

            // Other versions store the position itself, so code 37 is "Digital output 37".
            result = value;

        }

        return result;

    }

    /* get value output index */

    private int getValueOutputIndex(int index) {

        // Reverse of setValueOutputIndex, used when the user picks an output; index 0 stores 0.
        if (index == 0) { return 0; }

        int result = 0;

        if (version == 2) {

            // For example, index 3 gives code 67, index 14 gives code 10, and index 60 (red group
            // 8) gives 200 + 60 − 52 = 208.
            if (index <= 4) { result = index + 64; } else if (index <= 52) { result = index - 4;

            } else { result = 200 + index - 4 - 48; }

        } else {
            result = index;
        }

        return result;

    }

    /* get demand */

    private M_Demand getDemand(int number) {

        // Linear search that returns the first demand with this number, or null when none matches.
        for (M_Demand demand : m_configuration.ldemand) {

            if (demand.number == number) {

                return demand;

            }

        }

        return null;

    }

    /* get group */

    private M_TrafficGroup getGroup(int number) {

        for (M_TrafficGroup group : m_configuration.ltrafficGroup) {

            if (group.number == number) {

                return group;

            }

        }

        return null;

    }

    /* set demand */

    private void setDemand(Object object) {

        // The combo passes the selected demand object; only its number is kept in the record.
        M_Demand demand = (M_Demand) object;

        m_output.demand = demand.number;

    }

    /* set output */

    private void setOutput(int index) {

        // The combo index is converted back into an output code before it is stored.
        m_output.output = getValueOutputIndex(index);

    }

    /* set group */

    private void setGroup(Object object) {

        // Only the group's number is stored, the same way as for demands.
        M_TrafficGroup group = (M_TrafficGroup) object;

        m_output.group = group.number;

    }

    /* my flat combo box item renderer */

    private class MyFlatComboBoxItemRenderer extends FlatComboBoxItemRenderer {

        @Override
        public void paint(Graphics g) {

            Graphics2D g2 = (Graphics2D)g;

            // Draws a swatch inset 2 pixels on each side and picks the colour by parsing the
            // entry's text as an integer, so each entry's text must be a number.
            DiagramColors.paint(g2, 2.0, 2.0, getWidth() - 4, getHeight() - 4, Integer.parseInt(getText()));

        }

    }

}
