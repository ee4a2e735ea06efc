/*
 * Shows one scheduled task in a window, with a toolbar toggle that turns the task on or off and a
 * tabbed panel. The panel holds a scheduler tab for the task, then one tab per macro its procedure
 * points to. getPanelContent builds both the toggle and the tabs. enableSchedule writes the flag
 * onto the same task object the scheduler tab was given and then saves it. Macros are fetched one
 * at a time, and any that fail to load are left out without a message.
 */
package art.client.GUI.components.window.scheduleprocedure;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.macroCommands.PanelMacroSelected;
import art.client.GUI.components.window.scheduler.PanelScheduler;
import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.model.devices.DeviceMacro;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.tutor.ProcedureElementInformationAction;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.swing.SwingConstants;

public class WindowProcedureView extends ArticWindow implements IAsyncInit {

    /**
     * Passed by reference to the scheduler tab and changed in place by the toggle, so both see the
     * same enabled flag.
     */
    private final ScheduledTask scheduledTask;
    /**
     * Assigned only in getPanelContent, so it stays null until the content has been built.
     */
    private FlatToggleButton buttonEnable;

    public WindowProcedureView(ScheduledTask scheduledTask) {
        Objects.requireNonNull(scheduledTask, "ScheduledTask cannot be null");

        this.scheduledTask = scheduledTask;
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/schedule_view.png"));
        setTitle(scheduledTask.name);

        buildContentAsync();
    }

    @Override
    public void help() {

    }

    @Override
    public void edit(boolean value) {
    }

    /**
     * Any exception from the lookup becomes an empty result, so a macro that cannot be fetched
     * simply gets no tab. Arguments arrive as folder then name but are passed on as name then
     * folder.
     */
    private static Optional<DeviceMacro> tryGetMacro(String macroFolder, String macroName) {
        Optional<DeviceMacro> output = Optional.empty();
        try {
            output = Optional.of(InvokesTransactions.getMacro(macroName, macroFolder));
        } catch (Exception ex) {
        }
        return output;
    }

    @Override
    public Component getPanelContent() {

        buttonEnable = new FlatToggleButton(Shared.getMessage("&Enabled"));
        buttonEnable.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/schedule_view.png"));
        buttonEnable.addActionListener(this::enableSchedule);
        buttonEnable.getLook().horizontalAlignment = SwingConstants.CENTER;
        // The toggle starts from the stored flag, so it shows the task's current saved state.
        buttonEnable.setSelected(scheduledTask.scheduledTask.enabled);
        buttonEnable.revalidate();

        addButtonSeparator();
        addButtonMenu(buttonEnable);

        ArticFlatPanel panel = new ArticFlatPanel();

        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);
        panel.setCenterComponent(tabbedPane);

        // The scheduler panel takes a list; here it holds only this one task.
        ArrayList<ScheduledTask> lScheduledTasks = new ArrayList<>();
        lScheduledTasks.add(scheduledTask);

        PanelScheduler panelScheduler = new PanelScheduler(this, lScheduledTasks, Calendar.getInstance());
        tabbedPane.addTab(Shared.getMessage("Procedure") + " " + scheduledTask.name, panelScheduler);

        //Add macros
        getMacros(scheduledTask).forEach(macro -> {
            // For folder "A" and name "B" the tab is titled with the localized Macro message
            // followed by " A - B".
            tabbedPane.addTab(Shared.getMessage("Macro") + " " + macro.folder + " - " + macro.name, new PanelMacroSelected(null, macro, null, tabbedPane));
        });

        return panel;
    }

    private void enableSchedule(ActionEvent event) {

        // The cast holds because this listener is registered only on the toggle.
        FlatToggleButton button = FlatToggleButton.class.cast(event.getSource());

        // The flag is set on the shared task before the save call, so if saving fails, the local
        // state and the toggle are set back to the previous value and the user is told.
        scheduledTask.scheduledTask.enabled = button.isSelected();
        // Stays false when the call throws, so an exception is handled the same way as a refused
        // save.
        boolean saved = false;
        try {
            saved = InvokesTransactions.addScheduledTask(scheduledTask);
        } catch (Exception ex) {
        }
        if (!saved) {
            // Inverting the current selection restores the value the task had before the click.
            scheduledTask.scheduledTask.enabled = !button.isSelected();
            button.setSelected(scheduledTask.scheduledTask.enabled);
            FlatToast.showToast(this, Shared.getMessage("Scheduled task not saved"), FlatToast.ERROR_TOAST);
        }

    }

    /**
     * Keeps procedure order and looks at only information-action elements that have both a macro
     * name and a folder. Returns an empty list when the procedure or its element list is null.
     * Each matching element triggers its own lookup, so a repeated macro gets a second tab.
     */
    private static List<DeviceMacro> getMacros(ScheduledTask task) {
        List<DeviceMacro> output = new ArrayList<>();

        if (task.scheduledTask.procedure != null && task.scheduledTask.procedure.lelement != null) {

            task.scheduledTask.procedure.lelement.stream()
                    .filter(ProcedureElementInformationAction.class::isInstance)
                    .map(ProcedureElementInformationAction.class::cast)
                    .filter(element -> element.macroName != null && element.macroFolder != null)
                    .forEachOrdered(element -> {
                        tryGetMacro(element.macroFolder, element.macroName).ifPresent(output::add);
                    });
        }

        return output;
    }
}
