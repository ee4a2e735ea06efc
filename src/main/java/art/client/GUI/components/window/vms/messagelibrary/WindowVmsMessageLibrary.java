/*
 * Window for the VMS message library whose content is built asynchronously through IAsyncInit.
 * getPanelContent() sets the icon and title, adds the Reload menu item and the Reload and Edit
 * toolbar buttons, and creates the PanelVmsMessageLibrary it returns. The public actions reload,
 * grants, help, timer, print, edit and selection forward to that panel, and each does nothing
 * while the panel field is still null because the build has not finished.
 */
package art.client.GUI.components.window.vms.messagelibrary;

import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatToggleButton;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class WindowVmsMessageLibrary extends ArticWindow implements IAsyncInit {

    private FlatMenuItem menuReload;
    private FlatButton buttonReload;
    private FlatMenuItemCheck menuEdit;
    private PanelVmsMessageLibrary panelVmsLibrary;

    public WindowVmsMessageLibrary() {
        super(Shared.configuration.getLocale());

        menuReload = null;
        buttonReload = null;
        menuEdit = null;

        panelVmsLibrary = null;

        try {
            // selection() is chained to run only after the asynchronous content build completes,
            // so the panel exists by then; an exception thrown while starting the build is caught
            // and ignored here.
            buildContentAsync().thenRun(() -> {
                selection();
            });
        } catch (Exception err) {
        }
    }

    @Override
    public void reload() {
        if (panelVmsLibrary != null) {
            panelVmsLibrary.reload();
        }
    }

    @Override
    public void grants() {
        // The window's own permissions are applied first, then the panel gets its grants once it
        // exists.
        super.grants();
        if (panelVmsLibrary != null) {
            panelVmsLibrary.grants();
        }
    }

    @Override
    public void help() {
        if (panelVmsLibrary != null) {
            panelVmsLibrary.help();
        }
    }

    @Override
    public void timer() {
        super.timer();
        if (panelVmsLibrary != null) {
            panelVmsLibrary.timer();
        }
    }

    public void print() {
        if (panelVmsLibrary != null) {
            panelVmsLibrary.print();
        }
    }

    @Override
    public void edit(boolean value) {
        if (panelVmsLibrary != null) {
            panelVmsLibrary.edit(value);
        }
    }

    public void selection() {
        if (panelVmsLibrary != null) {
            panelVmsLibrary.selection();
        }
    }

    public void deselection() {
    }

    private void menuBar() {
        menuReload = new FlatMenuItem();
        menuReload.setText(Shared.getMessage("&Reload"));
        menuReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reload();
            }
        });

        menu.add(menuReload);
        menu.addSeparator();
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
        // Without this toggle nothing called edit(true), so Rename and Delete stayed disabled.
        FlatToggleButton buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
        buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        // The toggle starts unselected and is tied to no menu item; its selected state alone
        // decides whether the panel enters edit mode.
        buttonEdit.addActionListener(evt -> edit(buttonEdit.isSelected()));
        addButtonMenu(buttonEdit);
        addButtonSeparator();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public Component getPanelContent() {
        // Icon, title, menu and toolbar are set up here rather than in the constructor, so they
        // are added during the asynchronous build together with the panel.
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/maps-and-flags.png"));
        setTitle(Shared.getMessage("VMS message library"));

        menuBar();
        menuButtons();

        panelVmsLibrary = new PanelVmsMessageLibrary();
        return panelVmsLibrary;
    }
}
