/*
 * Builds the forcings tab of the RTZ32 controller's command panel from ten toggle buttons. Five of
 * them force control, colours mode, manual connection, operating mode or distribution, and five
 * release those forcings. Each button's actionPerformed edits the shared commands object in place,
 * filling or clearing one field of its forcings block. commandsMatch reads the same fields back to
 * tell which buttons a command set corresponds to. The forcing buttons open linked detail panels,
 * each forcing is declared exclusive with its own release button, and the whole forcings block is
 * dropped once no button is selected.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Centralized;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Computer;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class RTZ32_PanelCommandsForcings extends AbstractPanelDeviceCommands<RTZ32_Controller, RTZ32_ControllerCommands> {

    public RTZ32_PanelCommandsForcings(final RTZ32_Controller device) {
        super(device);
        withNoActionsTitle();
    }

    public RTZ32_PanelCommandsForcings(final RTZ32_Controller device, final RTZ32_ControllerCommands commands) {
        super(device, commands);
        withNoActionsTitle();
    }

    public RTZ32_PanelCommandsForcings(final RTZ32_Controller device, final RTZ32_ControllerCommands commands, final FlatTableVerticalFilter tableResults, final FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);
        withNoActionsTitle();
    }

    /**
     * The enum constants act as the buttons: the first five force and the last five release.
     * notSelectionableWith links each pair both ways, e.g. Distribution with
     * Liberate_Force_Distribution and Liberate_Force_Distribution back with Distribution.
     */
    enum BUTTONS implements ICommandsButton<RTZ32_Controller, RTZ32_ControllerCommands> {
        Control {
            @Override
            public Optional<String> hasTitle() {
                // Only Control and Liberate_Control override hasTitle here, and they are the first
                // of each group of five; they return the localised titles "Forcings" and "Liberate
                // forcings".
                return Optional.of(Shared.getMessage("Forcings"));
            }

            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{BUTTONS.Liberate_Control};
            }
        },
        Colors_mode {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{BUTTONS.Liberate_Colors};
            }
        },
        Manual_connection {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{BUTTONS.Liberate_Centralized};
            }
        },
        Operating_mode {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{BUTTONS.Liberate_Operating_Mode};
            }
        },
        Distribution {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{BUTTONS.Liberate_Force_Distribution};
            }
        },
        Liberate_Control {
            @Override
            public Optional<String> hasTitle() {
                return Optional.of(Shared.getMessage("Liberate forcings"));
            }

            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{Control};
            }
        },
        Liberate_Colors {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{BUTTONS.Colors_mode};
            }
        },
        Liberate_Centralized {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{BUTTONS.Manual_connection};
            }
        },
        Liberate_Operating_Mode {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{BUTTONS.Operating_mode};
            }
        },
        Liberate_Force_Distribution {
            @Override
            public ICommandsButton[] notSelectionableWith() {
                return new ICommandsButton[]{BUTTONS.Distribution};
            }
        };

        /**
         * Only the five release constants get a label, the localised message plus a trailing
         * space; the five forcing constants fall to the default and get null.
         */
        @Override
        public String getButtonName() {
            switch (this) {
                case Liberate_Centralized:
                    return Shared.getMessage("Manual connection") + " ";
                case Liberate_Colors:
                    return Shared.getMessage("Colors") + " ";
                case Liberate_Control:
                    return Shared.getMessage("Control") + " ";
                case Liberate_Force_Distribution:
                    return Shared.getMessage("Distribution") + " ";
                case Liberate_Operating_Mode:
                    return Shared.getMessage("Operation mode") + " ";
                default:
                    return null;
            }
        }

        /**
         * Only the forcing constants open a detail panel, and each call builds a new instance; the
         * release constants are plain flags and return empty.
         */
        @Override
        public Optional<PanelButtonCommands> getLinkedPanel() {
            switch (this) {
                case Control:
                    return Optional.of(new RTZ32_PanelCommandsControlForcings());
                case Colors_mode:
                    return Optional.of(new RTZ32_PanelCommandsModeForcings());
                case Operating_mode:
                    return Optional.of(new RTZ32_PanelCommandsComputerModeForcings());
                case Distribution:
                    return Optional.of(new RTZ32_PanelCommandsPlanForcings());
                case Manual_connection:
                    return Optional.of(new RTZ32_PanelCommandsCentralizedForcings());
                default:
                    return Optional.empty();
            }
        }

        /**
         * True when the field that actionPerformed fills for this constant is non-null, and false
         * for every constant while the forcings block itself is null. The release flags map to the
         * liberate_* fields, Distribution to plan, Operating_mode to computerMode and
         * Manual_connection to centralized.
         */
        @Override
        public boolean commandsMatch(final RTZ32_ControllerCommands loadCommands) {
            if (loadCommands.forcings == null) return false;
            switch (this) {
                case Liberate_Centralized:
                    return loadCommands.forcings.liberate_centralized != null;
                case Liberate_Colors:
                    return loadCommands.forcings.liberate_colors != null;
                case Liberate_Control:
                    return loadCommands.forcings.liberate_control != null;
                case Liberate_Force_Distribution:
                    return loadCommands.forcings.liberate_plan != null;
                case Liberate_Operating_Mode:
                    return loadCommands.forcings.liberate_computer_mode != null;
                case Control:
                    return loadCommands.forcings.control != null;
                case Colors_mode:
                    return loadCommands.forcings.colorsMode != null;
                case Operating_mode:
                    return loadCommands.forcings.computerMode != null;
                case Distribution:
                    return loadCommands.forcings.plan != null;
                case Manual_connection:
                    return loadCommands.forcings.centralized != null;
                default:
                    throw new AssertionError();
            }
        }

        /**
         * Runs in three steps whose order matters: set or create this button's own field, then
         * clear it again if the button is not selected, then drop the whole block if no button at
         * all is selected. The forcings block is created first so the steps below can write into
         * it without null checks.
         */
        @Override
        public void actionPerformed(final RTZ32_ControllerCommands commands, final Supplier<RTZ32_ControllerCommands> emptyCommands, final Function<ICommandsButton, Boolean> isButtonSelected, RTZ32_Controller device) {
            if (commands.forcings == null) commands.forcings = new RTZ32_Commands_Forcings();
            switch (this) {
                case Liberate_Centralized:
                    // Release flags are set to true unconditionally here, and the second switch
                    // below turns them back to null on deselection. E.g. unselecting
                    // Liberate_Colors sets liberate_colors to true and then to null.
                    commands.forcings.liberate_centralized = true;
                    break;
                case Liberate_Colors:
                    commands.forcings.liberate_colors = true;
                    break;
                case Liberate_Control:
                    commands.forcings.liberate_control = true;
                    break;
                case Liberate_Force_Distribution:
                    commands.forcings.liberate_plan = true;
                    break;
                case Liberate_Operating_Mode:
                    commands.forcings.liberate_computer_mode = true;
                    break;
                case Operating_mode:
                    // An existing sub-object is kept while the button stays selected, so values
                    // entered in the linked panel survive a repeat call. A new empty one is made
                    // only when none exists, and deselection clears it.
                    if (isButtonSelected.apply(this) && commands.forcings.computerMode == null)
                        commands.forcings.computerMode = new RTZ32_Commands_Computer();
                    else if (!isButtonSelected.apply(this)) commands.forcings.computerMode = null;
                    break;
                case Distribution:
                    if (isButtonSelected.apply(this) && commands.forcings.plan == null)
                        commands.forcings.plan = new RTZ32_Commands_Plan();
                    else if (!isButtonSelected.apply(this)) commands.forcings.plan = null;
                    break;
                case Manual_connection:
                    if (isButtonSelected.apply(this) && commands.forcings.centralized == null)
                        commands.forcings.centralized = new RTZ32_Commands_Centralized();
                    else if (!isButtonSelected.apply(this)) commands.forcings.centralized = null;
                    break;
            }
            // This switch runs after the first one, so a release flag set to true above ends up
            // null when its button is off. Control and Colors_mode are handled only here: this
            // method never creates their fields, it only clears them.
            if (!isButtonSelected.apply(this)) switch (this) {
                case Liberate_Centralized:
                    commands.forcings.liberate_centralized = null;
                    break;
                case Liberate_Colors:
                    commands.forcings.liberate_colors = null;
                    break;
                case Liberate_Control:
                    commands.forcings.liberate_control = null;
                    break;
                case Liberate_Force_Distribution:
                    commands.forcings.liberate_plan = null;
                    break;
                case Liberate_Operating_Mode:
                    commands.forcings.liberate_computer_mode = null;
                    break;
                case Control:
                    commands.forcings.control = null;
                    break;
                case Colors_mode:
                    commands.forcings.colorsMode = null;
                    break;
            }
            // Checks all ten constants, not just this one. E.g. unselecting the last selected
            // button leaves none selected, so the block, including one created at the start of
            // this call, becomes null and the commands carry no forcings.
            if (!Stream.of(values()).anyMatch(isButtonSelected::apply)) {
                commands.forcings = null;
            }
        }
    }


    @Override
    public String getWorkspaceComponentIdentifier() {
        // Appends a suffix to the base identifier so the forcings panel's identifier differs from
        // the base one.
        return super.getWorkspaceComponentIdentifier() + "(Forcings)";
    }
}
