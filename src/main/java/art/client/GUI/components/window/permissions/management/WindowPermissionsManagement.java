/*
 * Builds the permissions manager window. The constructor sets the padlock icon and the localised
 * title, adds Reload and Edit check items to the window menu, and adds Reload, Edit and export
 * buttons to the button bar. It then places a PanelPermissionsManagement as the window content and
 * loads it. Reload, grants, timer, edit and help all pass through to that panel, which is the only
 * holder of the permission data. The Edit menu item and the Edit toggle button copy each other's
 * selection before they switch the panel's edit mode.
 */
package art.client.GUI.components.window.permissions.management;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToggleButton;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * @apiNote Window that manages the permissions
 *
 */
public class WindowPermissionsManagement extends ArticWindow {

    private FlatPanel panel = null;
    private FlatMenuItem menuReload = null;
    private FlatButton buttonReload = null;
    private FlatButton buttonExportPendingPermissions = null;
    private FlatToggleButton buttonEdit = null;
    private FlatMenuItemCheck menuEdit = null;
    /**
     * Created in content() and null until then. Every method that passes work to the panel checks
     * it first, so a call made before construction ends does nothing.
     */
    private PanelPermissionsManagement panelGrantsManagement = null;

    /**
     *
     * @apiNote Constructor by defect
     *
     */
    public WindowPermissionsManagement() {
        super(Shared.configuration.getLocale());
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/padlock23.png"));
        setIconImage(Resources.getResourceImage("data/art.client/icons/24x24/padlock23.png"));
        setTitle(Shared.getMessage("Permissions manager"));
        // The order matters. menuBar and menuButtons only attach controls, and content() creates
        // the panel. reload() comes last because it does nothing while the panel is null.
        menuBar();
        menuButtons();
        content();
        reload();
    }

    /**
     *
     * @apiNote Method that reloads the data of the permissions panel
     *
     */
    @Override
    public void reload() {
        if (panelGrantsManagement != null) {
            panelGrantsManagement.reload();
        }
    }

    /**
     *
     * @apiNote Method to grants permissions to everything in this class
     */
    @Override
    public void grants() {
        try {
            // If the current session cannot see this window, GuiManager removes it and neither set
            // of grants runs. Otherwise the base class applies its grants first, then the panel
            // applies its own.
            if (!CustomPermission.PERMISSION.GENERAL_PERMISSION_MANAGEMENT_WINDOW.visitable()) {
                GuiManager.removeWindowFromPermissions(this);
            } else {
                super.grants();
                if (panelGrantsManagement != null) {
                    panelGrantsManagement.grants();
                }
            }
        } catch (Exception ex) {
            // Any failure while checking or applying grants is logged at INFO with an empty
            // message, and the window is left as it is.
            Logger.getLogger(WindowPermissionsManagement.class.getName()).log(Level.INFO, "", ex);
        }
    }

    @Override
    public void timer() {
        // The base timer runs before the panel's, so each tick reaches both.
        super.timer();
        if (panelGrantsManagement != null) {
            panelGrantsManagement.timer();
        }
    }

    /**
     *
     * @apiNote Method to edit the permissions panel
     *
     * @param value edition status
     */
    @Override
    public void edit(boolean value) {
        if (panelGrantsManagement != null) {
            panelGrantsManagement.edit(value);
        }
    }

    @Override
    public void help() {
        if (panelGrantsManagement != null) {
            panelGrantsManagement.help();
        }
    }

    /**
     *
     * @apiNote Method to build a bar menu
     */
    private void menuBar() {
        menuReload = new FlatMenuItem();
        menuReload.setText(Shared.getMessage("&Reload"));
        menuReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reload();
            }
        }
        );
        menuEdit = new FlatMenuItemCheck();
        menuEdit.setText(Shared.getMessage("&Edit"));
        menuEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // The check item's new state is copied onto the toolbar toggle first, so both
                // controls show the same mode, and then the panel is switched. buttonEdit is
                // created in menuButtons, which the constructor runs before any click can reach
                // this listener.
                buttonEdit.setSelected(menuEdit.isSelected());
                edit(menuEdit.isSelected());
            }
        }
        );
        menu.add(menuReload);
        menu.add(menuEdit);
        menu.addSeparator();
    }

    /**
     *
     * @apiNote Method to build a command button
     */
    private void menuButtons() {
        buttonReload = new FlatButton(Shared.getMessage("&Reload"));
        buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
        buttonReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reload();
            }
        }
        );
        buttonExportPendingPermissions = new FlatButton(Shared.getMessage("&Export pending permissions"));
        buttonExportPendingPermissions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-arrows.png"));
        buttonExportPendingPermissions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
            }
        }
        );
        buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
        buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        buttonEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Mirrors the menu listener: the toggle's state is pushed to the check item. Since
                // both now agree, reading menuEdit gives the toggle's own value.
                menuEdit.setSelected(buttonEdit.isSelected());
                edit(menuEdit.isSelected());
            }
        }
        );
        // Reload and Edit go before the separator; the export button, when it is added, sits after
        // it.
        addButtonMenu(buttonReload);
        addButtonMenu(buttonEdit);
        addButtonSeparator();
        // The export button is only offered to the development user
        if (ModelSession.getSessionUser().get().getIdentifier().equals("develop")) {
            addButtonMenu(buttonExportPendingPermissions);
        }
    }

    /**
     *
     * @apiNote Method that builds the panel content
     */
    private void content() {
        panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        // The panel takes this window as its owner. The same panel is passed to setContent, so it
        // is what the window displays.
        panelGrantsManagement = new PanelPermissionsManagement(this);
        panel.add(panelGrantsManagement, BorderLayout.CENTER);
        setContent(panelGrantsManagement);
    }

}
