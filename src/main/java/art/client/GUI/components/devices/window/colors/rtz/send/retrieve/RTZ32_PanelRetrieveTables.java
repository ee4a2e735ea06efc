/*
 * Shows a dialog for entering one description and 18 distribution descriptions, and on Accept
 * sends them to the RTZ32 controller as a configuration-read command. The table rows write into
 * the description field and the descriptions array, by field name and by the setDescriptionN
 * methods. The window builds and shows itself from the constructor. Accept sends only when the
 * description is non-empty, then closes the window; otherwise it shows a dialog and stays open.
 */
package art.client.GUI.components.devices.window.colors.rtz.send.retrieve;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Configuration_Read;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.WindowConstants;

public class RTZ32_PanelRetrieveTables extends FlatWindow {

    private final Component parent;
    private final RTZ32_Controller device;

    /**
     * Reused on every Accept press; each press replaces its online part, so no earlier attempt
     * carries over.
     */
    private final RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();

    /**
     * Written by the table through the field name "description"; it stays null until the user
     * types into that row.
     */
    private String description = null;
    /**
     * Must hold 18 slots to match the row loop and setDescription0 to setDescription17; rows never
     * edited stay null.
     */
    private final String[] descriptions = new String[18];

    public RTZ32_PanelRetrieveTables(Component parent, RTZ32_Controller device) {

        this.parent = parent;
        this.device = device;

        initialise();
    }

    private void initialise() {

        ArticFlatPanel main = new ArticFlatPanel();
        ArticFlatPanel panel = new ArticFlatPanel();

        FlatTableInput tableInput = new FlatTableInput(200);
        tableInput.addTextField(Shared.getMessage("Description"));
        tableInput.setField(Shared.getMessage("Description"), this, "description");

        // Each row is bound by name to the matching setDescriptionN method
        for (int i = 0; i < 18; i++) {
            tableInput.addTextField(Shared.getMessage("Distribution") + " " + (i + 1));
            tableInput.setField(Shared.getMessage("Distribution") + " " + (i + 1), this, "setDescription" + i);
        }

        tableInput.setEditable(true);
        tableInput.revalidate();

        panel.setCenterComponent(tableInput.getScrollPane());
        // The panel's height follows the table's full content height; width 0 leaves the width to
        // the layout.
        panel.setPreferredSize(new Dimension(0, tableInput.getDimensionHeight()));

        ArticFlatPanel panelAccept = new ArticFlatPanel();

        FlatButton buttonAccept = new FlatButton(Shared.getMessage("Accept"));
        // 0 is the value of SwingConstants.CENTER, so the label is centred.
        buttonAccept.getLook().horizontalAlignment = 0;
        buttonAccept.revalidate();
        buttonAccept.addActionListener(this::retrieveDistributions);

        panelAccept.setCenterComponent(buttonAccept);
        panelAccept.setPreferredSize(new Dimension(0, 35));

        main.setLayout(new BorderLayout());
        main.add(panel.withBottomBorder(), BorderLayout.CENTER);
        main.add(panelAccept.withTopBorder(), BorderLayout.SOUTH);
        // Height adds the button strip (35), the table panel and a 40-pixel margin; with a
        // 600-pixel table the window is 800 by 675.
        main.setPreferredSize(new Dimension(800, panelAccept.getPreferredSize().height + panel.getPreferredSize().height + 40));

        setSize(main.getPreferredSize());
        setContent(main);

        setResizable(false);
        hideMenuWindow();
        setTitle(device.toString() + " " + Shared.getMessage("retrieve distributions"));

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        toFront();
        setVisible(true);
        // Centring runs after setVisible, once the window has been shown.
        ArticSwingUtils.Coordinates.setToCenterScreen(this);
    }

    private void setDescription0(String value) {
        setDescription(0, value);
    }

    private void setDescription1(String value) {
        setDescription(1, value);
    }

    private void setDescription2(String value) {
        setDescription(2, value);
    }

    private void setDescription3(String value) {
        setDescription(3, value);
    }

    private void setDescription4(String value) {
        setDescription(4, value);
    }

    private void setDescription5(String value) {
        setDescription(5, value);
    }

    private void setDescription6(String value) {
        setDescription(6, value);
    }

    private void setDescription7(String value) {
        setDescription(7, value);
    }

    private void setDescription8(String value) {
        setDescription(8, value);
    }

    private void setDescription9(String value) {
        setDescription(9, value);
    }

    private void setDescription10(String value) {
        setDescription(10, value);
    }

    private void setDescription11(String value) {
        setDescription(11, value);
    }

    private void setDescription12(String value) {
        setDescription(12, value);
    }

    private void setDescription13(String value) {
        setDescription(13, value);
    }

    private void setDescription14(String value) {
        setDescription(14, value);
    }

    private void setDescription15(String value) {
        setDescription(15, value);
    }

    private void setDescription16(String value) {
        setDescription(16, value);
    }

    private void setDescription17(String value) {
        setDescription(17, value);
    }

    /**
     * index must be 0 to 17; each fixed-name setter passes its own constant, so nothing else
     * reaches here.
     */
    private void setDescription(int index, String value) {
        descriptions[index] = value;
    }

    private void retrieveDistributions(ActionEvent evt) {

        commands.online = new RTZ32_Commands_Online();
        commands.online.configurationRead = new RTZ32_Commands_Configuration_Read();
        commands.online.configurationRead.update = true;
        commands.online.configurationRead.description = description;
        // Arrays.asList gives a fixed-size view backed by the array; the next step replaces it
        // with an independent list, so later edits in the table do not change the command.
        commands.online.configurationRead.programsDescriptions = Arrays.asList(descriptions);
        // Empty strings become null, so cleared rows and never-touched rows look the same, e.g.
        // ["A", "", null] becomes ["A", null, null].
        commands.online.configurationRead.programsDescriptions = commands.online.configurationRead.programsDescriptions.stream()
                .map(val -> "".equals(val) ? null : val)
                .collect(Collectors.toList());
        // The command is built before this check, but when it fails nothing is sent and the window
        // stays open for correction.
        if (description == null
                || description.isEmpty()) {
            FlatDialog.showDialog(this,
                    Shared.getMessage("Invalid description"),
                    Shared.getMessage("Specify a a valid description"),
                    true, FlatDialog.INFORMATION);
        } else {
            // Errors from sending are not reported here; the window closes whether or not the send
            // succeeded.
            InvokesColorsRTZ32.sendCommandsIgnoreException(device, commands);
            setVisible(false);
            dispose();
        }
    }
}
