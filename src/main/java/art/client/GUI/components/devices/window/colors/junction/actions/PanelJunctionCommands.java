package art.client.GUI.components.devices.window.colors.junction.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerCommands;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of an M junction controller: starting (1) or stopping (0) its realtime reporting.
 */
public class PanelJunctionCommands extends AbstractPanelDeviceCommands<M_Controller, M_ControllerCommands> {

    public PanelJunctionCommands(final M_Controller device) {
        super(device);
    }

    public PanelJunctionCommands(final M_Controller device, final M_ControllerCommands commands) {
        super(device, commands);
    }

    public PanelJunctionCommands(final M_Controller device, final M_ControllerCommands commands, final FlatTableVerticalFilter tableResults, final FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);
    }

    /**
     * Two buttons that exclude each other; realtime 1 starts reporting and 0 stops it.
     */
    enum BUTTONS implements ICommandsButton<M_Controller, M_ControllerCommands> {
        Realtime_on, Realtime_off;

        @Override
        public Optional<PanelButtonCommands> getLinkedPanel() {
            return Optional.empty();
        }

        @Override
        public ICommandsButton[] notSelectionableWith() {
            return new ICommandsButton[]{this == Realtime_on ? Realtime_off : Realtime_on};
        }

        @Override
        public boolean commandsMatch(final M_ControllerCommands loadCommands) {
            // The null check is needed because comparing a null Integer with an int throws. A null
            // realtime matches neither button.
            return loadCommands.realtime != null && loadCommands.realtime == (this == Realtime_on ? 1 : 0);
        }

        @Override
        public void actionPerformed(final M_ControllerCommands commands, final Supplier<M_ControllerCommands> emptyCommands, final Function<ICommandsButton, Boolean> isButtonSelected, M_Controller device) {
            // Deselecting clears realtime only while it still holds this button's value. That way,
            // switching buttons does not wipe the value the other one just set.
            if (isButtonSelected.apply(this)) commands.realtime = (this == Realtime_on) ? 1 : 0;
            else if (commandsMatch(commands)) commands.realtime = null;
        }
    }
}
