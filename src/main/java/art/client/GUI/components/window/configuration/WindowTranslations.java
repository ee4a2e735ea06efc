/*
 * Builds the settings window, which holds a tabbed pane with a settings panel and, with
 * permission, a pending-translations panel, plus menu and toolbar controls for reload, edit mode
 * and translation mode. The window's lifecycle calls are passed on to its panels. Reload goes to
 * both panels, while grants, timer, edit and help go only to the settings panel. A tab listener
 * calls "deselection" on the tab being left and "selection" on the tab being entered, so each
 * panel can swap its own toolbar buttons.
 */
package art.client.GUI.components.window.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.configuration.Configuration;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <h1>Class that defines a JFrame and represents the view or DLG_WINDOW user to
 * perform the operation and configuration of the settings.</h1>
 *
 */
public class WindowTranslations extends ArticWindow {

    //Development user environment
    private final String[] developmentUsers = {"root", "develop"};
    /**
     * The Edit menu check item and the Edit toggle button mirror each other, and each one's
     * listener sets the other's state before calling edit.
     */
    private FlatMenuItem menuReload = null;
    private FlatButton buttonReload = null;
    private FlatToggleButton buttonEdit = null;
    private FlatToggleButton buttonTranslationMode = null;
    private FlatMenuItemCheck menuEdit = null;
    private PanelSettings panelSettings = null;
    private PanelTranslationManagement panelTranslationsManagement;

    /**
     * Each Edit listener references the other control, but both exist before any click because
     * menuBar and menuButtons both run here; content creates the panels before the closing reload
     * reaches them.
     */
    public WindowTranslations() {
        super(Shared.configuration.getLocale());
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/translate.png"));
        setIconImage(Resources.getResourceImage("data/art.client/icons/24x24/translate.png"));
        setTitle(Shared.getMessage("Settings"));
        menuBar();
        menuButtons();
        content();
        reload();
    }

    @Override
    public void reload() {
        // The null checks let reload run before content has created the panels.
        if (panelSettings != null) {
            panelSettings.reload();
        }
        if (panelTranslationsManagement != null) {
            panelTranslationsManagement.reload();
        }
    }

    @Override
    public void grants() {
        // Without window permission the window is handed to GuiManager for removal and the panel
        // grants are skipped; otherwise base grants run first, then the settings panel's.
        if (CustomPermission.PERMISSION.GENERAL_SETTINGS_WINDOW.notVisitable()) {
            GuiManager.removeWindowFromPermissions(this);
        } else {

            super.grants();

            //PAINEL SETTINGS
            if (panelSettings != null) {
                panelSettings.grants();
            }
        }
    }

    @Override
    public void timer() {
        super.timer();
        if (panelSettings != null) {
            panelSettings.timer();
        }
    }

    @Override
    public void edit(boolean value) {
        // Edit mode reaches the settings panel only while it is visible; the translation
        // management panel never receives it.
        if (panelSettings != null && panelSettings.isVisible()) {
            panelSettings.edit(value);
        }
    }

    @Override
    public void help() {
        if (panelSettings != null) {
            panelSettings.help();
        }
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
                buttonEdit.setSelected(menuEdit.isSelected());
                edit(menuEdit.isSelected());
            }
        });

        menu.add(menuReload);
        menu.add(menuEdit);
        menu.addSeparator();
    }

    private void menuButtons() {
        //RELOAD
        buttonReload = new FlatButton(Shared.getMessage("&Reload"));
        buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
        buttonReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reload();
            }
        });
        //EDIT
        buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
        buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        buttonEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuEdit.setSelected(buttonEdit.isSelected());
                edit(menuEdit.isSelected());
            }
        });

        this.buttonTranslationMode = new FlatToggleButton(Shared.getMessage("&Translation mode"));
        this.buttonTranslationMode.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/translate.png"));
        this.buttonTranslationMode.setSelected(Configuration.isTranslationMode);
        // The listener flips the static Configuration flag rather than reading the button, so the
        // flag is shared client-wide and the button only takes its initial state from it.
        buttonTranslationMode.addActionListener( evt -> Configuration.isTranslationMode = !Configuration.isTranslationMode);

        addButtonMenu(buttonReload);
        addButtonMenu(buttonEdit);
        addButtonSeparator();
        // The button is created and wired either way, but it is added to the toolbar only with the
        // debugging permission.
        if (CustomPermission.PERMISSION.DEBUGGING_TRANSLATION_MODE.visitable()) {
            this.addButtonMenu(this.buttonTranslationMode);
        }

    }

    private void content() {

        //Create panels
        panelSettings = new PanelSettings(this);
        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);
        tabbedPane.addTab(Shared.getMessage("Settings"), panelSettings);

        // The panel is built even when its tab is not added, so reload still reaches it.
        panelTranslationsManagement = new PanelTranslationManagement();
        if ((CustomPermission.PERMISSION.GENERAL_VISIT_PENDING_TRANSLATIONS.visitable())) {
            tabbedPane.addTab(Shared.getMessage("Pending translations"), panelTranslationsManagement);
        }

        //Tab listener
        tabbedPane.addChangeListener(new ChangeListener() {
            // The one-element array keeps the previously selected tab between events; it starts
            // null, so the first change calls "deselection" with a null target.
            Component[] selectedComponents = new Component[1];

            @Override
            public void stateChanged(ChangeEvent e) {
                // The methods are invoked by name through reflection, so any tab panel that
                // declares selection()/deselection(), such as an ArticPanel, can add or remove its
                // toolbar buttons.
                ArticSwingUtils.Reflection.callMethod("deselection", selectedComponents[0]);
                selectedComponents[0] = tabbedPane.getSelectedComponent();
                ArticSwingUtils.Reflection.callMethod("selection", selectedComponents[0]);
            }
        });

        //Content panel
        FlatPanel panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        panel.add(tabbedPane, BorderLayout.CENTER);
        setContent(ArticFlatPanel.getPanelWith(tabbedPane));

    }
}
