/*
 * Wraps a workspace panel in a border-layout container window. The constructor sets the icon, the
 * title and a Reload toolbar button at once. It then starts the asynchronous build and chains
 * events and selection after it. Reload, timer, edit and help are passed to the workspace panel
 * once it exists, while grants only runs the base behaviour.
 */
package art.client.GUI.components.window.windowScenariosManager;

import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class WindowWorkspace extends ArticWindow implements IAsyncInit {
    private FlatPanel panel;
    private FlatButton buttonReload = null;
    private PanelWorkSpace panelManagerConfiguration;

    public WindowWorkspace() {
        super();
        this.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/window30.png"));
        this.setTitle(Shared.getMessage("Workspace Manager"));
        menuButtons();
        // The thenRun stages run in order, so events finishes before selection, and both run only
        // after the build stage.
        this.buildContentAsync()
                .thenRun(this::events)
                .thenRun(this::selection);
    }

    @Override
    public void reload() {
        if (panelManagerConfiguration != null) {
            panelManagerConfiguration.reload();
        }
    }

    @Override
    public void grants() {
        super.grants();
    }

    @Override
    public void timer() {
        super.timer();
        if (panelManagerConfiguration != null) {
            panelManagerConfiguration.timer();
        }
    }

    @Override
    public void edit(boolean value) {
        if (panelManagerConfiguration != null) {
            panelManagerConfiguration.edit(value);
        }
    }

    @Override
    public void help() {
        if (panelManagerConfiguration != null) {
            panelManagerConfiguration.help();
        }
    }

    private void menuButtons() {
        buttonReload = new FlatButton(Shared.getMessage("&Reload"));
        buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
        buttonReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reload();
            }
        });
        addButtonMenu(buttonReload);
        // The separator follows the Reload button on the toolbar.
        addButtonSeparator();
    }

    private void events() {

    }

    private void selection(){
        if (panelManagerConfiguration != null)
            panelManagerConfiguration.selection();
    }

    @Override
    public Component getPanelContent() {
        this.panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        try {
            // If construction throws, the exception is only printed and the field stays null, so
            // the null-guarded forwarding methods do nothing.
            this.panelManagerConfiguration = new PanelWorkSpace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Placed in the centre so the workspace panel fills the container.
        panel.add(panelManagerConfiguration, BorderLayout.CENTER);
        return panel;
    }


}
