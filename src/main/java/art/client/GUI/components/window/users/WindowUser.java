/*
 * Builds the users-management window: a menu with Reload and a checkable Edit item, a toolbar with
 * a matching Reload button and Edit toggle, and a PanelUsers as its content. Reload, edit and the
 * menu and toolbar actions all forward to that panel. The Edit menu item and the Edit toggle copy
 * each other's state, so both always show the same mode. grants() reapplies permissions: if the
 * window itself is not permitted it is taken out through GuiManager; otherwise edit mode is
 * switched off and the Edit controls are shown or hidden.
 */
package art.client.GUI.components.window.users;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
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

public class WindowUser extends ArticWindow {

    private FlatPanel panel;
    private FlatMenuItem menuReload;
    private FlatButton buttonReload;
    private FlatToggleButton buttonEdit;
    private FlatMenuItemCheck menuEdit;
    private PanelUsers panelUsers;

    public WindowUser() {
        super(Shared.configuration.getLocale());
        panel = null;
        menuReload = null;
        buttonReload = null;
        buttonEdit = null;
        menuEdit = null;
        panelUsers = null;

        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/users33.png"));
        setIconImage(Resources.getResourceImage("data/art.client/icons/24x24/users33.png"));
        setTitle(Shared.getMessage("Users Management"));

        // The builders run in this order so the Edit menu item and toggle exist before any
        // listener or grants() touches them; content() creates panelUsers, which reload(), edit()
        // and grants() use without a null check.
        menuBar();
        menuButtons();
        content();
    }

    @Override
    public void reload() {
        panelUsers.reload();
    }

    @Override
    public void grants() {
        if (CustomPermission.PERMISSION.GENERAL_USER_WINDOW.notVisitable()) {
            GuiManager.removeWindowFromPermissions(this);
        } else {
            // Edit mode is switched off in the panel and in both controls before the edit
            // permission is checked, so a user who has lost that permission is not left editing
            // with the controls hidden.
            panelUsers.deselection();
            menuEdit.setSelected(false);
            buttonEdit.setSelected(false);
            panelUsers.edit(false);
            if (CustomPermission.PERMISSION.GENERAL_USER_WINDOW_EDIT.visitable()) {
                menu.add(menuEdit);
                addButtonMenu(buttonEdit);
            } else {
                menu.remove(menuEdit);
                removeComponentMenu(buttonEdit);
            }
            super.grants();
        }
    }

    @Override
    public void timer() {
        super.timer();
    }

    @Override
    public void edit(boolean value) {
        panelUsers.edit(value);
    }

    @Override
    public void help() {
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

        menuEdit = new FlatMenuItemCheck();
        menuEdit.setText(Shared.getMessage("&Edit"));
        menuEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Copies the menu item's new state onto the toggle before switching the panel,
                // keeping both controls in step.
                buttonEdit.setSelected(menuEdit.isSelected());
                edit(menuEdit.isSelected());
            }
        });

        menu.add(menuReload);
        menu.add(menuEdit);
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

        buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
        buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        buttonEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Mirror of the menu listener: the menu item takes the toggle's state first, so
                // reading menuEdit afterwards gives the same value as the toggle.
                menuEdit.setSelected(buttonEdit.isSelected());
                edit(menuEdit.isSelected());
            }
        });

        addButtonMenu(buttonReload);
        addButtonMenu(buttonEdit);
        addButtonSeparator();
    }

    private void content() {
        panel = new FlatPanel();
        panel.setLayout(new BorderLayout());

        panelUsers = new PanelUsers(this);

        panel.add(panelUsers, BorderLayout.CENTER);

        setContent(panelUsers);
    }
}
