/*
 * Hosts a PanelMacroCommands in a window and forwards the window's reload, timer, edit, help and
 * selection calls to it, each guarded against the panel being null. The constructor adds the
 * Reload button and the Edit toggle synchronously, starts buildContentAsync, and chains events and
 * then selection to run after the build future completes. getPanelContent creates the panel; if
 * its constructor throws, the field stays null and every forwarded call does nothing.
 */
package art.client.GUI.components.window.map.macroCommands;

import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MacroCommandsWindow extends ArticWindow implements IWorkspaceComponent, IAsyncInit {

    private FlatPanel panel;
    protected FlatToast toast = new FlatToast ();
    private FlatButton buttonReload = null;
    /**
     * Stays null until getPanelContent runs, or for good if the PanelMacroCommands constructor
     * throws.
     */
    private PanelMacroCommands panelMacroCommands;

    public MacroCommandsWindow() {

        super();

        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map-edit.png"));
        setTitle(Shared.getMessage("Map Macro Commands Window"));

        menuBar();
        menuButtons();

        buildContentAsync()
                .thenRun(this::events)
                .thenRun(this::selection);
    }

    @Override
    public void reload() {
        if(panelMacroCommands != null) panelMacroCommands.reload();
    }

    @Override
    public void grants() {
        super.grants();
    }

    @Override
    public void timer() {
        super.timer();
        if(panelMacroCommands != null) panelMacroCommands.timer();
    }

    @Override
    public void edit(boolean value) {
        if(panelMacroCommands != null) panelMacroCommands.edit(value);
    }

    @Override
    public void help() {
        if(panelMacroCommands != null) panelMacroCommands.help();
    }

    private void  menuButtons() {

        this.buttonReload = new FlatButton (Shared.getMessage("&Reload"));
        this.buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
        this.buttonReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reload();
            }
        });
        this.addButtonMenu(buttonReload);
        // Without this toggle nothing called edit(true), so New, Save and Delete stayed disabled.
        FlatToggleButton buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
        buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        // The toggle's selected state is passed through: turning it on calls edit(true), turning
        // it off calls edit(false).
        buttonEdit.addActionListener(evt -> edit(buttonEdit.isSelected()));
        this.addButtonMenu(buttonEdit);

        this.addButtonSeparator();
    }

    private void content() {

    }

    private void menuBar() {

    }

    private void events() {

    }

    /**
     * Runs after events in the chain started by the constructor, so it sees the panel only if
     * getPanelContent has already set the field.
     */
    protected void selection() {
        if (panelMacroCommands != null) {
            panelMacroCommands.selection();
        }
    }

    @Override
    public String getWorkspaceComponentIdentifier() {
        // The identifier is the class name, so every instance of this window reports the same
        // workspace identifier.
        return getClass().getName();
    }

    @Override
    public Component getPanelContent() {

        panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        try {
            panelMacroCommands = new PanelMacroCommands();
        } catch (Exception ex) {
            // On failure the stack trace is printed and panelMacroCommands stays null, so the
            // guarded forwards above all become no-ops.
            ex.printStackTrace();
        }

        panel.add(panelMacroCommands, BorderLayout.CENTER);

        return panel;
    }
}
