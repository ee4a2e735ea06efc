/*
 * Builds the online tab of the RTZ32 controller's command panel, with eight toggle buttons that
 * fill or clear fields of the commands' online block. Five of them, for control, colours mode,
 * manual connection, operating mode and distribution, open linked detail panels. Clearing alarms,
 * clearing pendings and reading the firmware version are plain flags. commandsMatch reads back the
 * same fields that actionPerformed writes, and the online block is removed once no button is
 * selected.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Centralized;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Computer;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class RTZ32_PanelCommandsOnline extends AbstractPanelDeviceCommands<RTZ32_Controller, RTZ32_ControllerCommands> {
    public RTZ32_PanelCommandsOnline(final RTZ32_Controller device) {
        super(device);
    }

    public RTZ32_PanelCommandsOnline(final RTZ32_Controller device, final RTZ32_ControllerCommands commands) {
        super(device, commands);
    }

    public RTZ32_PanelCommandsOnline(final RTZ32_Controller device, final RTZ32_ControllerCommands commands, final FlatTableVerticalFilter tableResults, final FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);
    }

    /**
     * Unlike the forcings buttons, these constants override neither hasTitle nor
     * notSelectionableWith.
     */
    enum BUTTONS implements ICommandsButton<RTZ32_Controller, RTZ32_ControllerCommands> {
        Control, Colors_mode, Manual_connection, Operating_mode, Distribution, Clear_alarms, Clear_pendings, Read_firmware_version;

        /**
         * The three flag buttons fall to the default and get no panel; every other call builds a
         * new panel instance.
         */
        @Override
        public Optional<PanelButtonCommands> getLinkedPanel() {
            switch (this) {
                case Control:
                    return Optional.of(new RTZ32_PanelCommandsControlOnline());
                case Colors_mode:
                    return Optional.of(new RTZ32_PanelCommandsModeOnline());
                case Operating_mode:
                    return Optional.of(new RTZ32_PanelCommandsComputerModeOnline());
                case Distribution:
                    return Optional.of(new RTZ32_PanelCommandsPlanOnline());
                case Manual_connection:
                    return Optional.of(new RTZ32_PanelCommandsCentralizedOnline());
                default:
                    return Optional.empty();
            }
        }

        /**
         * False for every button while the online block is null. Otherwise it is true when this
         * button's field is non-null, with Operating_mode mapped to computerMode, Distribution to
         * plan and Manual_connection to centralized.
         */
        @Override
        public boolean commandsMatch(final RTZ32_ControllerCommands loadCommands) {
            if (loadCommands.online == null) return false;
            switch (this) {
                case Control:
                    return loadCommands.online.control != null;
                case Colors_mode:
                    return loadCommands.online.colorsMode != null;
                case Operating_mode:
                    return loadCommands.online.computerMode != null;
                case Distribution:
                    return loadCommands.online.plan != null;
                case Manual_connection:
                    return loadCommands.online.centralized != null;
                case Clear_alarms:
                    return loadCommands.online.clearAlarms != null;
                case Clear_pendings:
                    return loadCommands.online.clearPendings != null;
                case Read_firmware_version:
                    return loadCommands.online.readFirmware != null;
                default:
                    throw new AssertionError();
            }
        }

        /**
         * Creates the online block if it is absent, then sets or clears this button's own field.
         * It clears Control or Colors_mode when they are deselected, and finally removes the block
         * when no button at all is selected.
         */
        @Override
        public void actionPerformed(final RTZ32_ControllerCommands commands, final Supplier<RTZ32_ControllerCommands> emptyCommands, final Function<ICommandsButton, Boolean> isButtonSelected, RTZ32_Controller device) {
            if (commands.online == null) commands.online = new RTZ32_Commands_Online();
            switch (this) {
                case Operating_mode:
                    // An existing computerMode is kept while the button is selected, so whatever
                    // the linked panel filled in is not replaced.
                    if (isButtonSelected.apply(this) && commands.online.computerMode == null)
                        commands.online.computerMode = new RTZ32_Commands_Computer();
                    else if (!isButtonSelected.apply(this) && commands.online != null)
                        commands.online.computerMode = null;
                    break;
                case Distribution:
                    // A fresh distribution starts at program number 1; an existing plan is left as
                    // it is while the button stays selected.
                    if (isButtonSelected.apply(this) && commands.online.plan == null) {
                        commands.online.plan = new RTZ32_Commands_Plan();
                        commands.online.plan.number = 1;
                    } else if (!isButtonSelected.apply(this)) commands.online.plan = null;
                    break;
                case Manual_connection:
                    if (isButtonSelected.apply(this) && commands.online.centralized == null)
                        commands.online.centralized = new RTZ32_Commands_Centralized();
                    else if (!isButtonSelected.apply(this)) commands.online.centralized = null;
                    break;
                case Clear_alarms:
                    // Flags are true while selected and null otherwise, never false, which is
                    // exactly what commandsMatch tests.
                    commands.online.clearAlarms = isButtonSelected.apply(this) ? true : null;
                    break;
                case Clear_pendings:
                    commands.online.clearPendings = isButtonSelected.apply(this) ? true : null;
                    break;
                case Read_firmware_version:
                    commands.online.readFirmware = isButtonSelected.apply(this) ? true : null;
                    break;
            }
            // This method never creates the Control and Colors_mode fields; it only clears them on
            // deselection.
            if (!isButtonSelected.apply(this)) switch (this) {
                case Control:
                    commands.online.control = null;
                    break;
                case Colors_mode:
                    commands.online.colorsMode = null;
                    break;
            }
            // Looks at all eight buttons. E.g. deselecting Clear_alarms while Distribution stays
            // selected keeps the block, but deselecting the last selected button sets it to null.
            if (!Stream.of(values()).anyMatch(isButtonSelected::apply)) {
                commands.online = null;
            }
        }
    }
}
