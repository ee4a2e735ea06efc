/*
 * Builds the application's main popup menu in two phases. The constructor creates every item, icon
 * and action handler once, and each action opens a window through GuiManager or another helper; it
 * puts nothing directly into the popup itself. grants() then empties the popup and adds back only
 * the entries whose permission checks pass. For some historical entries it also requires that
 * devices of the matching class are loaded in the shared model. grants() must therefore run before
 * the popup shows anything, and the recent-workspaces submenu and the extended-options submenu
 * each refresh their own contents afterwards.
 */
package art.client.GUI.components;

import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.scheduleprocedure.WindowScheduleProcedureView;
import art.client.GUI.components.window.scheduler.WindowScheduler;
import art.client.GUI.components.window.windowScenariosManager.PanelWorkSpace;
import art.client.GUI.components.window.windowScenariosManager.QuickWorkspacePopup;
import art.client.invokes.InvokesExternalLibraries;
import art.client.invokes.InvokesTransactions;
import art.client.models.ModelVideoViewer;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.client.permissions.MultiPermission;
import art.client.permissions.Permission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.meteo.Meteo;
import art.library.model.transactions.javalib.JavaLibraries;
import art.library.model.transactions.javalib.JavaLibrary;
import art.library.model.transactions.workspace.Workspace;
import art.library.tutor.gui.WindowProcedureEditor;
import art.library.tutor.gui.executor.WindowProcedureExecutor;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The pre-built items are kept as fields so grants() can rearrange them again and again without
 * creating new listeners. Most submenus that grants() refills are cleared with removeAll() first,
 * so repeated calls do not stack duplicate entries.
 */
public class MainMenu extends FlatPopupMenu {

    private FlatMenu map;
    private FlatMenuItem mapDevices;
    private FlatMenuItem mapMacros;
    private FlatMenuItem mapEdition;
    private FlatMenuItem mapHistorical;
    private FlatMenuItem manageLayers;
    private FlatMenuItem mapSchema;
    private FlatMenu historical;
    private FlatMenuItem etdsHistorical;
    private FlatMenuItem meteoHistorical;
    private FlatMenu devicesOverview;
    private FlatMenuItem vmsOverview;
    private FlatMenuItem tutor;
    private FlatMenu cctv;
    private FlatMenuItem monitor;
    private FlatMenuItem multimonitor;
    private FlatMenuItem sequences;
    private FlatMenu vms;
    private FlatMenuItem vmsMessageLibrary;
    private FlatMenuItem vmsPictogramLibrary;
    private FlatMenuItem reports;
    private FlatMenu settingsManagerGeneral;
    /**
     * Created empty by the constructor; its children are replaced on each reloadMenuWorkspaces()
     * call, which grants() and reload() both trigger.
     */
    private FlatMenu recentWorkspaces;
    /**
     * Stays null unless the configuration flag turns it on in the constructor;
     * addMenuExtendedOptions checks for null before adding it to the popup.
     */
    private FlatMenu extendedOptions = null;
    private FlatMenuItem devicesManager;
    private FlatMenu settings;
    private FlatMenu workspaces;
    private FlatMenu gost;
    private FlatMenuItem translationManager;
    private FlatMenuItem users;
    private FlatMenu usersgrants;
    private FlatMenuItem sessions;
    private FlatMenuItem permissions;
    private FlatMenuItem alarms;
    private FlatMenu windowsFlatConfiguration;
    private FlatMenuItem windowsSaveFlatConfiguration;
    private FlatMenuItem windowsLoadFlatConfiguration;
    private FlatMenuItem windowsWorkspacesManager;
    private FlatMenuItem quickWorkspaceCreation;
    /**
     * Although declared null, these three are always assigned by createGostMenu during
     * construction.
     */
    private FlatMenuItem gost_detections = null;
    private FlatMenuItem gost_access = null;
    private FlatMenuItem gost_black_list = null;
    private FlatMenuItem help;
    private FlatMenuItem exitApplication;
    private FlatMenuItem etdsLanes;
    private FlatMenu procedures;
    private FlatMenu programmations;
    private FlatMenuItem scheduleEditor;
    private FlatMenuItem scheduleView;
    private FlatMenuItem cards;
    private FlatMenuItem debugger;
    private FlatMenuItem tutorLauncher;
    private FlatMenuItem setCurrentLayoutAsWorkspace;
    private FlatMenuItem synchroHistorical;
    private FlatMenuItem eventHistorical;
    private FlatMenuItem SPI;
    private FlatMenuItem calendarViewer;

    /**
     * The window argument is captured only by the exit item's handler. The builder order matters
     * because createSettingsManagerMenu and createWorkspacesMenu both assign
     * windowsWorkspacesManager and quickWorkspaceCreation; the later call wins, so the fields hold
     * the instances that createWorkspacesMenu put into the workspaces submenu.
     */
    public MainMenu(final FlatWindow window) {
        createMapMenu();
        createHistoricalMenu();
        createProcedureTasksMenu();
        createProgrammationMenu();
        createDeviceOverViewMenu();
        createCCTVMenu();
        createVmsMenu();
        createReportsMenu();
        createCardsMenu();
        createDebuggerMenu();
        createSettingsManagerMenu();
        createWorkspacesMenu();
        createGostMenu();
        createSPIMenu();
        // Any exception thrown while reading the configuration flag is swallowed. extendedOptions
        // then stays null and the extended-options submenu is simply never shown.
        try {
            if (Shared.configuration.general.viewExtendedOptionsMenuOption) {
                createExtendedOptionsMenu();
            }
        } catch (Exception e) {
        }
        // Only the empty submenu is created here; it is filled by reloadMenuWorkspaces at the end
        // of grants().
        createRecentWorkspacesMenu();
        createHelpMenu();
        createExitApplicationMenu(window);
        // The registered listener's callbacks are all empty, so showing or hiding the popup causes
        // no rebuild. Refreshes happen only through grants() and reload().
        addPopupMenuListener(new MyPopupMenuListener());
    }

    /**
     * Builds the users-and-grants submenu items, the alarms, devices, layers and translations
     * entries, and the manager submenus. Nothing is attached to a parent here;
     * addMenuSettingsManager later decides which items go into settingsManagerGeneral according to
     * the permissions in force at that call.
     */
    private void createSettingsManagerMenu() {
        usersgrants = new FlatMenu();
        usersgrants.setText(Shared.getMessage("Users and grants manager"));
        usersgrants.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/avatar.png"));
        users = new FlatMenuItem();
        users.setText(Shared.getMessage("Users manager"));
        users.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/users33.png"));
        users.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newUserWindow();
            }
        });
        sessions = new FlatMenuItem();
        sessions.setText(Shared.getMessage("Sessions manager"));
        sessions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add199.png"));
        sessions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newSessionWindow();
            }
        });
        permissions = new FlatMenuItem();
        permissions.setText(Shared.getMessage("Permissions manager"));
        permissions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/padlock23.png"));
        permissions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                GuiManager.newPermissionsManagementWindow();
            }
        });
        alarms = new FlatMenuItem();
        alarms.setText(Shared.getMessage("Alarms manager"));
        alarms.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/ring6.png"));
        alarms.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                GuiManager.newAlarmsManagementWindow();
            }
        });
        settingsManagerGeneral = new FlatMenu();
        settingsManagerGeneral.setText(Shared.getMessage("&Manager"));
        settingsManagerGeneral.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/cogwheel55.png"));
        devicesManager = new FlatMenuItem();
        devicesManager.setText(Shared.getMessage("Devices manager"));
        devicesManager.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/device_management.png"));
        devicesManager.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newDevicesManagerWindow();
            }
        });
        manageLayers = new FlatMenuItem();
        manageLayers.setText(Shared.getMessage("Layers manager"));
        manageLayers.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map30.png"));
        manageLayers.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newGisManagerWindow();
            }
        });
        // This submenu and the window-configuration submenu below are created with their items,
        // but the shown grants() path does not place them in the popup.
        settings = new FlatMenu();
        settings.setText(Shared.getMessage("&Settings manager"));
        settings.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/wrench87.png"));
        translationManager = new FlatMenuItem();
        translationManager.setText(Shared.getMessage("&Translations manager"));
        translationManager.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/translate.png"));
        translationManager.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newTranslationsWindow();
            }
        });
        windowsFlatConfiguration = new FlatMenu();
        windowsFlatConfiguration.setText(Shared.getMessage("Configuration windows"));
        windowsFlatConfiguration.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/window32.png"));
        windowsSaveFlatConfiguration = new FlatMenuItem();
        windowsSaveFlatConfiguration.setText(Shared.getMessage("Save current configuration"));
        windowsSaveFlatConfiguration.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-arrows.png"));
        windowsSaveFlatConfiguration.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                if (CustomPermission.PERMISSION.SETTINGS_SAVE_WINDOWS_SETTINGS.visitable()) {
                }
            }
        });
        windowsLoadFlatConfiguration = new FlatMenuItem();
        windowsLoadFlatConfiguration.setText(Shared.getMessage("Load last configuration"));
        windowsLoadFlatConfiguration.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/file17.png"));
        windowsLoadFlatConfiguration.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (CustomPermission.PERMISSION.SETTINGS_LOAD_WINDOWS_SETTINGS.visitable()) {
                }
            }
        });
        windowsWorkspacesManager = new FlatMenuItem();
        windowsWorkspacesManager.setText(Shared.getMessage("&Workspaces manager"));
        windowsWorkspacesManager.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/window30.png"));
        windowsWorkspacesManager.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newWindowsManagerWindow();
            }
        });
        quickWorkspaceCreation = new FlatMenuItem();
        quickWorkspaceCreation.setText(Shared.getMessage("&Create workspace"));
        quickWorkspaceCreation.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/window30.png"));
        quickWorkspaceCreation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newQuickWorkspaceWindow();
            }
        });
    }

    /**
     * No items are built here because the workspace list comes from the server at reload time.
     */
    private void createRecentWorkspacesMenu() {
        recentWorkspaces = new FlatMenu();
        recentWorkspaces.setText(Shared.getMessage("&Recent workspaces"));
        recentWorkspaces.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/workspace.png"));
    }

    /**
     * The exit handler passes the constructor's window to GuiManager.closeApplication, which
     * decides how the application shuts down.
     */
    private void createExitApplicationMenu(final FlatWindow window) {
        exitApplication = new FlatMenuItem();
        exitApplication.setText(Shared.getMessage("&Exit application"));
        exitApplication.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/exit10.png"));
        exitApplication.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Whether this item is reachable at all depends on the GENERAL_EXIT_APPLICATION
                // check in addMenuExit.
                GuiManager.closeApplication(window);
            }
        });
    }

    private void createHelpMenu() {
        help = new FlatMenuItem();
        help.setText(Shared.getMessage("&Help"));
        help.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/help19.png"));
        help.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                GuiManager.newHelpWindow();
            }
        });
    }

    /**
     * The debugger item is added to the popup last of all by grants(), and only when its debugging
     * permission is visitable.
     */
    private void createDebuggerMenu() {
        debugger = new FlatMenuItem();
        debugger.setText(Shared.getMessage("Debugger"));
        debugger.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/cucaracha.png"));
        debugger.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newDebuggerWindow();
            }
        });
    }

    private void createCardsMenu() {
        cards = new FlatMenuItem();
        cards.setText(Shared.getMessage("Cards"));
        cards.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/event.png"));
        cards.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newCardsWindow();
            }
        });
    }

    private void createReportsMenu() {
        reports = new FlatMenuItem();
        reports.setText(Shared.getMessage("Reports"));
        reports.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/report.png"));
        reports.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newReportsWindow();
            }
        });
    }

    private void createVmsMenu() {
        vms = new FlatMenu();
        vms.setText(Shared.getMessage("&Variable message sign"));
        vms.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/maps-and-flags.png"));
        vmsMessageLibrary = new FlatMenuItem();
        vmsMessageLibrary.setText(Shared.getMessage("&Message library"));
        vmsMessageLibrary.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/maps-and-flags.png"));
        vmsMessageLibrary.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newVmsMessageLibraryWindow();
            }
        });
        vmsPictogramLibrary = new FlatMenuItem();
        vmsPictogramLibrary.setText(Shared.getMessage("&Pictogram library"));
        vmsPictogramLibrary.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-picture.png"));
        vmsPictogramLibrary.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newVmsPictogramLibraryWindow();
            }
        });
    }

    /**
     * Together with createGostMenu, this is one of the two builders that fill their submenu at
     * construction time. addMenuWorkspaces later hangs this submenu inside settingsManagerGeneral
     * rather than on the popup's top level.
     */
    private void createWorkspacesMenu() {
        workspaces = new FlatMenu();
        workspaces.setText(Shared.getMessage("&Workspaces"));
        workspaces.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/workspace.png"));
        windowsWorkspacesManager = new FlatMenuItem();
        windowsWorkspacesManager.setText(Shared.getMessage("&Workspaces manager"));
        windowsWorkspacesManager.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/window30.png"));
        windowsWorkspacesManager.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newWindowsManagerWindow();
            }
        });
        quickWorkspaceCreation = new FlatMenuItem();
        quickWorkspaceCreation.setText(Shared.getMessage("&Create workspace"));
        quickWorkspaceCreation.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/window30.png"));
        quickWorkspaceCreation.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newQuickWorkspaceWindow();
            }
        });
        setCurrentLayoutAsWorkspace = new FlatMenuItem();
        setCurrentLayoutAsWorkspace.setText(Shared.getMessage("&Set current layout as default workspace"));
        setCurrentLayoutAsWorkspace.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/window30.png"));
        setCurrentLayoutAsWorkspace.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The handler delegates to a static helper on QuickWorkspacePopup; this entry
                // opens no window of its own.
                QuickWorkspacePopup.setCurrentLayoutAsDefaultWorkspace();
            }
        });
        workspaces.add(windowsWorkspacesManager);
        workspaces.add(quickWorkspaceCreation);
        workspaces.add(setCurrentLayoutAsWorkspace);
    }

    /**
     * The monitor, multi-monitor and sequences items are only built here; addMenuCCTV chooses
     * which of them appear on each grants() call.
     */
    private void createCCTVMenu() {
        cctv = new FlatMenu();
        cctv.setText(Shared.getMessage("&CCTV"));
        cctv.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/monitor63.png"));
        monitor = new FlatMenuItem();
        monitor.setText(Shared.getMessage("&Monitor"));
        monitor.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/monitor63.png"));
        monitor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Each click passes the current time in milliseconds as a string, together
                    // with the MONITOR mode constant. An IOException from starting the viewer
                    // becomes an error dialog instead of propagating out of the event handler.
                    Shared.model.modelVideoViewer.startVideoViewer(String.valueOf(System.currentTimeMillis()), ModelVideoViewer.MONITOR);
                } catch (IOException ex) {
                    // The dialog has a null parent, so it is not tied to this window.
                    FlatDialog.showDialog(null,
                            Shared.getMessage("Error"),
                            Shared.getMessage("Error opening videoviewer monitor"),
                            true, FlatDialog.ERROR);
                }
            }
        });
        multimonitor = new FlatMenuItem();
        multimonitor.setText(Shared.getMessage("M&ulti monitor"));
        multimonitor.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/monitor64.png"));
        multimonitor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // Same flow as the single monitor, but with the MULTI_WINDOW mode constant.
                    Shared.model.modelVideoViewer.startVideoViewer(String.valueOf(System.currentTimeMillis()), ModelVideoViewer.MULTI_WINDOW);
                } catch (IOException ex) {
                    FlatDialog.showDialog(null,
                            Shared.getMessage("Error"),
                            Shared.getMessage("Error opening videoviever monitor"),
                            true, FlatDialog.ERROR);
                }
            }
        });
        sequences = new FlatMenuItem();
        sequences.setText(Shared.getMessage("&Sequences manager"));
        sequences.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/monitor65.png"));
        sequences.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newSequencesManagementWindow();
            }
        });
    }

    /**
     * etdsLanes is built in this builder, but createMenuMap places it in the map submenu; only
     * vmsOverview goes into devicesOverview.
     */
    private void createDeviceOverViewMenu() {
        devicesOverview = new FlatMenu();
        devicesOverview.setText(Shared.getMessage("&Devices overview"));
        devicesOverview.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/line20.png"));
        vmsOverview = new FlatMenuItem();
        vmsOverview.setText(Shared.getMessage("Vms overview"));
        vmsOverview.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/maps-and-flags.png"));
        vmsOverview.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newVmsOverviewWindow();
            }
        });
        etdsLanes = new FlatMenuItem();
        etdsLanes.setText(Shared.getMessage("Map traffic data"));
        etdsLanes.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/mappoint.png"));
        etdsLanes.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newEtdsLanesMapWindow();
            }
        });
    }

    /**
     * The three programmation entries are filled in by addMenuProcedures and
     * addMenuProgrammations, each according to its own permission.
     */
    private void createProgrammationMenu() {
        programmations = new FlatMenu();
        programmations.setText(Shared.getMessage("&Programmations"));
        programmations.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/schedule.png"));
        scheduleEditor = new FlatMenuItem();
        scheduleEditor.setText(Shared.getMessage("Schedule editor"));
        scheduleEditor.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/schedule.png"));
        scheduleEditor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newScheduleEditorWindow();
            }
        });
        scheduleView = new FlatMenuItem();
        scheduleView.setText(Shared.getMessage("Schedule viewer"));
        scheduleView.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/schedule_view.png"));
        scheduleView.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newProceduresScheduleWindow();
            }
        });
        calendarViewer = new FlatMenuItem();
        calendarViewer.setText(Shared.getMessage("&Holidays calendar"));
        calendarViewer.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fecha.png"));
        calendarViewer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newCalendarWindow();
            }
        });
    }

    /**
     * The editor and sender items are shown only when the permission for their window class,
     * WindowProcedureEditor or WindowProcedureExecutor, is visitable.
     */
    private void createProcedureTasksMenu() {
        procedures = new FlatMenu();
        procedures.setText(Shared.getMessage("&Procedures"));
        procedures.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/hierarchical9.png"));
        tutor = new FlatMenuItem();
        tutor.setText(Shared.getMessage("&Procedure editor"));
        tutor.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/tutor-edit.png"));
        tutor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newTutorWindow();
            }
        });
        tutorLauncher = new FlatMenuItem();
        tutorLauncher.setText(Shared.getMessage("&Procedure sender"));
        tutorLauncher.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/procedure.png"));
        tutorLauncher.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newTutorExecutorWindow();
            }
        });
    }

    /**
     * Only the traffic and meteo items go into the historical submenu. addMenuSynchro and
     * addMenuEvents put the synchronization and event items directly on the popup's top level.
     */
    private void createHistoricalMenu() {
        historical = new FlatMenu();
        historical.setText(Shared.getMessage("&Historical"));
        historical.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/documents55.png"));
        etdsHistorical = new FlatMenuItem();
        etdsHistorical.setText(Shared.getMessage("Traffic data"));
        etdsHistorical.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/etd.png"));
        etdsHistorical.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newEtdsHistoricalWindow();
            }
        });
        meteoHistorical = new FlatMenuItem();
        meteoHistorical.setText(Shared.getMessage("Meteo data"));
        meteoHistorical.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/meteo.png"));
        meteoHistorical.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newMeteosHistoricalWindow();
            }
        });
        synchroHistorical = new FlatMenuItem();
        synchroHistorical.setText(Shared.getMessage("Synchronization"));
        synchroHistorical.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/sync.png"));
        synchroHistorical.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newSynchroHistoricalWindow();
            }
        });
        eventHistorical = new FlatMenuItem();
        eventHistorical.setText(Shared.getMessage("Events"));
        eventHistorical.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/event-log.png"));
        eventHistorical.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newEventHistoricalWindow();
            }
        });
    }

    /**
     * Five of the map items are built here; createMenuMap adds them to the submenu and gates four
     * of them by permission.
     */
    private void createMapMenu() {
        map = new FlatMenu();
        map.setText(Shared.getMessage("&Map"));
        map.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));
        mapDevices = new FlatMenuItem();
        mapDevices.setText(Shared.getMessage("Devices Map"));
        mapDevices.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map49.png"));
        mapDevices.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newMapWindow();
            }
        });
        mapMacros = new FlatMenuItem();
        mapMacros.setText(Shared.getMessage("Macros map"));
        mapMacros.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map-edit.png"));
        mapMacros.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newMapEditWindow();
            }
        });
        mapSchema = new FlatMenuItem();
        mapSchema.setText(Shared.getMessage("Schematic map"));
        mapSchema.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map-schema.png"));
        mapSchema.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newMapSchemaWindow();
            }
        });
        mapEdition = new FlatMenuItem();
        mapEdition.setText(Shared.getMessage("Edit devices location"));
        mapEdition.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/mapedition.png"));
        mapEdition.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newEditCoordinatesWindow();
            }
        });
        mapHistorical = new FlatMenuItem();
        mapHistorical.setText(Shared.getMessage("Historical map"));
        mapHistorical.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map-hourglass.png"));
        mapHistorical.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newMapHistoricalWindow();
            }
        });
    }

    /**
     * Unlike most builders, this one applies permissions at construction time. Each of the three
     * items joins the Gost submenu only if its GOST_VISIT permission is visitable when the menu is
     * created. grants() does not repeat these checks; it only tests GOST_MENU for the whole
     * submenu.
     */
    private void createGostMenu() {
        gost = new FlatMenu();
        gost.setText(Shared.getMessage("&Gost"));
        gost.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/police.png"));
        gost_detections = new FlatMenuItem();
        gost_detections.addActionListener(evt -> GuiManager.newWindowGost());
        gost_detections.setText(Shared.getMessage("&Detections"));
        gost_detections.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/police_file.png"));
        gost_access = new FlatMenuItem();
        gost_access.addActionListener(evt -> GuiManager.newWindowAccessManagement());
        gost_access.setText(Shared.getMessage("&Access profiles"));
        gost_access.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/car_camera_control.png"));
        gost_black_list = new FlatMenuItem();
        gost_black_list.addActionListener(evt -> GuiManager.newWindowBlackList());
        gost_black_list.setText(Shared.getMessage("&Black list"));
        gost_black_list.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/forbidden-mark.png"));
        // An exception from any check ends the block, so the items whose checks come after the
        // failing one are not added.
        try {
            if (CustomPermission.PERMISSION.GOST_VISIT_DETECTIONS.visitable()) {
                gost.add(gost_detections);
            }
            if (CustomPermission.PERMISSION.GOST_VISIT_ACCESS_PROFILES.visitable()) {
                gost.add(gost_access);
            }
            if (CustomPermission.PERMISSION.GOST_VISIT_BLACK_LIST.visitable()) {
                gost.add(gost_black_list);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Built unconditionally, so the SPI field is never null after construction.
     */
    private void createSPIMenu() {
        SPI = new FlatMenuItem();
        SPI.setText(Shared.getMessage("SPI"));
        SPI.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/management-server.png"));
        SPI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GuiManager.newWindowSPI();
            }
        });
    }

    /**
     * The inner class fetches the library list in its field initializer, and fetches it again each
     * time the pointer enters the submenu.
     */
    private void createExtendedOptionsMenu() {
        extendedOptions = new MyFlatMenuApplications();
    }

    /**
     * An exception from the permission lookup is swallowed and simply leaves the debugger entry
     * out.
     */
    private void addMenuDebugger() {
        try {
            if (CustomPermission.PERMISSION.DEBUGGING_VISIT_DEBUGGER_WINDOW.visitable()) {
                add(debugger);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Added without a permission check, even when the last reload found no workspaces.
     */
    private void addMenuRecentWorkspaces() {
        add(recentWorkspaces);
    }

    private void addMenuExit() {
        if (CustomPermission.PERMISSION.GENERAL_EXIT_APPLICATION.visitable()) {
            add(exitApplication);
        }
    }

    /**
     * The separator is added only together with the help item, so without help permission there is
     * no trailing separator before the exit entry.
     */
    private void addMenuHelp() {
        if (CustomPermission.PERMISSION.GENERAL_HELP_WINDOW.visitable()) {
            addSeparator();
            add(help);
        }
    }

    /**
     * The submenu is attached to the popup first and emptied right after, then refilled item by
     * item. It therefore appears on every grants() call, even when no permission below holds.
     */
    private void addMenuSettingsManager() {
        add(settingsManagerGeneral);
        settingsManagerGeneral.removeAll();
        // Each of the three flags is read once, so the same answer drives both the gate and the
        // individual adds.
        boolean hasUsersManagement = CustomPermission.PERMISSION.GENERAL_USER_WINDOW.visitable();
        boolean hasSessionsManagement = CustomPermission.PERMISSION.GENERAL_SESSION_MANAGEMENT_WINDOW.visitable();
        boolean hasPermissionsManagement = CustomPermission.PERMISSION.GENERAL_PERMISSION_MANAGEMENT_WINDOW.visitable();
        if (hasUsersManagement || hasSessionsManagement || hasPermissionsManagement) {
            // The submenu is cleared before refilling and added only when at least one of the
            // three windows is allowed. Note that settingsManagerGeneral itself is cleared at the
            // start of this method, so entries that are no longer allowed do not remain.
            usersgrants.removeAll();
            if (hasUsersManagement) {
                usersgrants.add(users);
            }
            if (hasSessionsManagement) {
                usersgrants.add(sessions);
            }
            if (hasPermissionsManagement) {
                usersgrants.add(permissions);
            }
            settingsManagerGeneral.add(usersgrants);
        }
        // The alarms, devices and layers entries sit directly in settingsManagerGeneral, not
        // inside usersgrants.
        if (CustomPermission.PERMISSION.GENERAL_ALARMS_MANAGEMENT_WINDOW.visitable()) {
            settingsManagerGeneral.add(alarms);
        }
        // The translations entry needs both the general settings-window permission and the
        // translations permission.
        if (CustomPermission.PERMISSION.GENERAL_SETTINGS_WINDOW.visitable()
                && CustomPermission.PERMISSION.GENERAL_TRANSLATIONS.visitable()) {
            settingsManagerGeneral.add(translationManager);
        }
        if (CustomPermission.PERMISSION.DEVICE_MANAGER_WINDOW.visitable()) {
            settingsManagerGeneral.add(devicesManager);
        }
        if (CustomPermission.PERMISSION.GIS_MANAGER_WINDOW.visitable()) {
            settingsManagerGeneral.add(manageLayers);
        }
    }

    /**
     * This method must run after addMenuSettingsManager, because that method empties
     * settingsManagerGeneral; called earlier, the workspaces submenu would be removed again. It
     * needs both the settings-window and the windows-manager permissions.
     */
    private void addMenuWorkspaces() {
        if (CustomPermission.PERMISSION.GENERAL_SETTINGS_WINDOW.visitable()
                && CustomPermission.PERMISSION.SETTINGS_WINDOWS_MANAGER.visitable()) {
            settingsManagerGeneral.add(workspaces);
        }
    }

    private void addMenuReports() {
        add(reports);
    }

    private void addMenuCards() {
        add(cards);
    }

    /**
     * Only the submenu as a whole is gated here; its items were chosen once by createGostMenu.
     */
    private void addMenuGost() {
        if (gost != null) {
            if (CustomPermission.PERMISSION.GOST_MENU.visitable()) {
                add(gost);
            }
        }
    }

    /**
     * Because createSPIMenu always runs in the constructor, this adds the SPI entry on every
     * grants() call without any permission check.
     */
    private void addMenuSPI() {
        if (SPI != null) {
            add(SPI);
        }
    }

    /**
     * The submenu is cleared and attached only when at least one library permission holds. With
     * neither permission, the VMS submenu stays off the popup and keeps any children left from an
     * earlier call.
     */
    private void addMenuVmsLibraries() {
        boolean hasVmsMessageLibrary = CustomPermission.PERMISSION.GENERAL_WINDOW_VMS_MESSAGE_LIBRARY.visitable();
        boolean hasVmsPictogramLibrary = CustomPermission.PERMISSION.GENERAL_WINDOW_VMS_PICTOGRAM_LIBRARY.visitable();
        if (hasVmsMessageLibrary || hasVmsPictogramLibrary) {
            vms.removeAll();
            if (hasVmsMessageLibrary) {
                vms.add(vmsMessageLibrary);
            }
            if (hasVmsPictogramLibrary) {
                vms.add(vmsPictogramLibrary);
            }
            add(vms);
        }
    }

    /**
     * The same pattern as the VMS libraries, over three permissions. With only hasSequence true,
     * for example, the CCTV submenu appears holding just the sequences entry.
     */
    private void addMenuCCTV() {
        boolean hasMonitor = CustomPermission.PERMISSION.GENERAL_WINDOW_MONITOR.visitable();
        boolean hasMultimonitor = CustomPermission.PERMISSION.GENERAL_WINDOW_MULTI_MONITOR.visitable();
        boolean hasSequence = CustomPermission.PERMISSION.GENERAL_WINDOW_SEQUENCE_MANAGEMENT.visitable();
        if (hasMonitor || hasMultimonitor || hasSequence) {
            cctv.removeAll();
            if (hasMonitor) {
                cctv.add(monitor);
            }
            if (hasMultimonitor) {
                cctv.add(multimonitor);
            }
            if (hasSequence) {
                cctv.add(sequences);
            }
            add(cctv);
        }
    }

    /**
     * Both the submenu and its single item are added with no permission check.
     */
    private void addMenuDevicesOverview() {
        add(devicesOverview);
        devicesOverview.add(vmsOverview);
    }

    /**
     * Each historical item needs both its permission and at least one loaded device of the
     * matching class. With meteo permission but no Meteo devices in modelDevices, for example,
     * only the traffic-data entry can appear.
     */
    private void addMenuHistorical() {
        add(historical);
        if (CustomPermission.PERMISSION.GENERAL_ETD_HISTORICAL_WINDOW.visitable()
                && !Shared.model.modelDevices.getDevices(Etd.class.getName()).isEmpty()) {
            historical.add(etdsHistorical);
        }
        if (CustomPermission.PERMISSION.GENERAL_METEO_HISTORICAL_WINDOW.visitable()
                && !Shared.model.modelDevices.getDevices(Meteo.class.getName()).isEmpty()) {
            historical.add(meteoHistorical);
        }
    }

    /**
     * Gated by the synchro permission and by at least one RTZ32_Controller device being loaded;
     * the item is added to the popup's top level.
     */
    private void addMenuSynchro() {
        if (CustomPermission.PERMISSION.SYNCHRO_HISTORICAL_WINDOW.visitable()
                && !Shared.model.modelDevices.getDevices(RTZ32_Controller.class.getName()).isEmpty()) {
            add(synchroHistorical);
        }
    }

    /**
     * Uses the same RTZ32_Controller device check as addMenuSynchro, but with the event-historical
     * permission.
     */
    private void addMenuEvents() {
        if (CustomPermission.PERMISSION.EVENT_HISTORICAL_WINDOW.visitable()
                && !Shared.model.modelDevices.getDevices(RTZ32_Controller.class.getName()).isEmpty()) {
            add(eventHistorical);
        }
    }

    /**
     * Despite its name, this method runs from grants(), not from the constructor. The schematic
     * map and traffic-data map entries are added on every call; the other three depend on their
     * permissions.
     */
    private void createMenuMap() {
        add(map);
        map.removeAll();
        if (CustomPermission.PERMISSION.GENERAL_MAP_WINDOW.visitable()) {
            map.add(mapDevices);
        }
        if (CustomPermission.PERMISSION.GENERAL_WINDOW_MACROS.visitable()) {
            map.add(mapMacros);
        }
        map.add(mapSchema);
        if (CustomPermission.PERMISSION.GENERAL_MAP_HISTORICAL_WINDOW.visitable()) {
            map.add(mapHistorical);
        }
        if (CustomPermission.PERMISSION.MAP_EDITION.visitable()) {
            map.add(mapEdition);
        }
        map.add(etdsLanes);
    }

    /**
     * This method empties both the procedures and the programmations submenus. A MultiPermission
     * over the four procedure and schedule window classes gates everything, and anyVisitable() is
     * true when at least one of them is visitable. Each entry is then checked separately through
     * Permission.getPermissionFor on its window class, or through the custom permission for the
     * holidays calendar.
     */
    private void addMenuProcedures() {
        procedures.removeAll();
        programmations.removeAll();
        if (new MultiPermission(WindowProcedureExecutor.class,
                WindowProcedureEditor.class,
                WindowScheduler.class,
                WindowScheduleProcedureView.class).anyVisitable()) {
            if (Permission.getPermissionFor(WindowProcedureEditor.class).visitable()) {
                procedures.add(tutor);
            }
            if (Permission.getPermissionFor(WindowProcedureExecutor.class).visitable()) {
                procedures.add(tutorLauncher);
            }
            if (Permission.getPermissionFor(WindowScheduler.class).visitable()) {
                programmations.add(scheduleEditor);
            }
            if (Permission.getPermissionFor(WindowScheduleProcedureView.class).visitable()) {
                programmations.add(scheduleView);
            }
            if (CustomPermission.PERMISSION.VISIT_HOLIDAYS_CALENDAR.visitable()) {
                programmations.add(calendarViewer);
            }
            // Only the procedures submenu is attached here; programmations is attached by
            // addMenuProgrammations.
            add(procedures);
        }
    }

    /**
     * This relies on addMenuProcedures having emptied programmations earlier in the same grants()
     * call, and it uses the same four-class gate before attaching the submenu to the popup.
     */
    private void addMenuProgrammations() {
        if (new MultiPermission(WindowProcedureExecutor.class,
                WindowProcedureEditor.class,
                WindowScheduler.class,
                WindowScheduleProcedureView.class).anyVisitable()) {
            if (Permission.getPermissionFor(WindowScheduler.class).visitable()) {
                programmations.add(scheduleEditor);
            }
            if (Permission.getPermissionFor(WindowScheduleProcedureView.class).visitable()) {
                programmations.add(scheduleView);
            }
            if (CustomPermission.PERMISSION.VISIT_HOLIDAYS_CALENDAR.visitable()) {
                programmations.add(calendarViewer);
            }
            add(programmations);
        }
    }

    /**
     * The entry appears only if the constructor built it and the permission for
     * InvokesExternalLibraries is visitable, and it is preceded by its own separator.
     */
    private void addMenuExtendedOptions() {
        if (extendedOptions != null) {
            if (Permission.getPermissionFor(InvokesExternalLibraries.class).visitable()) {
                addSeparator();
                add(extendedOptions);
            }
        }
    }

    /**
     * Call this to populate the popup, since the constructor adds nothing to it directly. The
     * order of the calls below is the top-to-bottom order of the entries, and some calls depend on
     * earlier ones, such as addMenuWorkspaces after addMenuSettingsManager.
     */
    public void grants() {
        // This clears only the popup's top level. Each addMenu method manages its own submenu's
        // children.
        this.removeAll();
        createMenuMap();
        addMenuHistorical();
        addMenuDevicesOverview();
        addMenuProcedures();
        addMenuProgrammations();
        addMenuCCTV();
        addMenuVmsLibraries();
        addMenuGost();
        // The SPI entry was built but never added here, so no menu path reached its window.
        addMenuSPI();
        addMenuSynchro();
        addMenuEvents();
        addMenuReports();
        addMenuCards();
        addMenuSettingsManager();
        addMenuRecentWorkspaces();
        addMenuWorkspaces();
        addMenuExtendedOptions();
        addMenuHelp();
        addMenuExit();
        addMenuDebugger();
        // Ends by fetching the workspace list from the server so the recent-workspaces submenu
        // attached above is filled.
        reloadMenuWorkspaces();
    }

    /**
     * Refreshes only the recent-workspaces submenu and leaves the permission-based layout as it
     * is.
     */
    public void reload() {
        reloadMenuWorkspaces();
    }

    /**
     * This method fetches the workspace summaries, builds one load action per workspace, and swaps
     * them into the recent-workspaces submenu. A SerializationException is swallowed.
     */
    public void reloadMenuWorkspaces() {
        try {
            // The fetch and the cast happen before the submenu is cleared, so a
            // SerializationException leaves the previous entries in place.
            Object[] lwindows = InvokesTransactions.getObjectsSummary(Workspace.class.getName(), "", true);
            // The returned Object[] is copied into a typed Workspace[] so the loop can read
            // workspace.name directly.
            Workspace[] lwindowsCast = Arrays.copyOf(lwindows, lwindows.length, Workspace[].class);
            recentWorkspaces.removeAll();
            List<FlatMenuItem> lFlatMenuItems = new ArrayList<FlatMenuItem>();
            int numberOfItems = 0;
            // The loop variable is final so each anonymous listener captures its own workspace,
            // which it loads into the MAP_WINDOW panel.
            for (final Workspace workspace : Arrays.asList(lwindowsCast)) {
                FlatMenuItem workspaceItem = new FlatMenuItem();
                workspaceItem.setText(Shared.getMessage(workspace.name));
                workspaceItem.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/load-web-page.png"));
                workspaceItem.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        PanelWorkSpace.loadSelectedWorkspace(workspace, PanelWorkSpace.MAP_WINDOW);
                    }
                });
                // The counter rises before the check, and the break comes before the add, so at
                // most nine items are kept. With 12 workspaces, for example, items 1 to 9 are
                // added and the tenth triggers the break.
                numberOfItems++;
                if (numberOfItems >= 10) {
                    break;
                }
                lFlatMenuItems.add(workspaceItem);
            }
            // The submenu is cleared and refilled until its component count equals the list size.
            // With an empty list, the earlier removeAll already makes both zero, so the loop body
            // does not run.
            while (recentWorkspaces.getMenuComponents().length != lFlatMenuItems.size()) {
                recentWorkspaces.removeAll();
                for (FlatMenuItem item : lFlatMenuItems) {
                    recentWorkspaces.add(item);
                }
            }
        } catch (SerializationException e) {
        }
    }

    /**
     * All three callbacks do nothing; the listener performs no work when the popup opens, closes
     * or is cancelled.
     */
    private class MyPopupMenuListener implements PopupMenuListener {

        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent popupMenuEvent) {
        }
    }

    /**
     * A submenu that lists the external Java libraries as a folder tree. It listens to its own
     * mouse events and reacts only to the pointer entering it.
     */
    private class MyFlatMenuApplications extends FlatMenu implements MouseListener {

        /**
         * Filled once when the submenu is constructed; mouseEntered replaces it with a fresh
         * fetch.
         */
        private Optional<JavaLibraries> librariesOpt = InvokesExternalLibraries.getLibraries();

        public MyFlatMenuApplications() {
            initialise();
            events();
        }

        private void initialise() {
            setText(Shared.getMessage("&Extended options"));
            setIcon(Resources.getResourceURL("data/art.client/icons/24x24/sort44.png"));
        }

        private void events() {
            addMouseListener(this);
        }

        @Override
        public void mouseClicked(MouseEvent e) {
        }

        @Override
        public void mousePressed(MouseEvent e) {
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }

        /**
         * Rebuilds from scratch on each entry: it clears the children, fetches the list again, and
         * builds nodes only when the Optional holds a value. An empty result leaves the submenu
         * with no children.
         */
        @Override
        public void mouseEntered(MouseEvent e) {
            removeAll();
            librariesOpt = InvokesExternalLibraries.getLibraries();
            librariesOpt.ifPresent(this::createNodes);
        }

        /**
         * A single map is shared across all libraries in the list, so libraries with common
         * leading folders reuse the same submenus instead of creating duplicates.
         */
        private void createNodes(JavaLibraries libraries) {
            HashMap<String, JMenuItem> mapMenus = new HashMap<>();
            for (JavaLibrary library : libraries.lirbaries) {
                createNodes(library, mapMenus);
            }
        }

        // Builds one nested submenu per path segment and puts the library item in the last one
        private void createNodes(JavaLibrary library, HashMap<String, JMenuItem> mapMenus) {
            // The regex matches one backslash, so names are split on backslash separators. A name
            // with no backslash yields one segment, which becomes a single top-level submenu
            // holding the item.
            String[] pathSplit = library.name.split("\\\\");
            String currentPath = "";
            for (int i = 0; i < pathSplit.length; i++) {
                // Map keys join the segments with a forward slash and a trailing slash, so "tools"
                // then "report.jar" gives the keys "tools/" and "tools/report.jar/".
                String newPath = currentPath + pathSplit[i] + "/";
                FlatMenu menu = new FlatMenu();
                // Every ".jar" occurrence is removed from the displayed text, and a segment
                // containing ".jar" gets the Java icon instead of the folder icon.
                menu.setText(pathSplit[i].replace(".jar", ""));
                if (pathSplit[i].contains(".jar")) {
                    menu.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/java.png"));
                } else {
                    menu.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/folder.png"));
                }

                // A new FlatMenu is created on every pass, but it is kept only when its path is
                // new. For a repeated path the existing submenu from the map is reused.
                if (!mapMenus.containsKey(newPath)) {
                    mapMenus.put(newPath, menu);
                    // The empty root path is never stored as a key, so first-level segments are
                    // added straight to this submenu; deeper segments go under their parent's
                    // stored menu.
                    if (!mapMenus.containsKey(currentPath)) {
                        add(menu);
                    } else {
                        mapMenus.get(currentPath).add(menu);
                    }
                }
                currentPath = newPath;
                // On the last segment, the library's item goes into the deepest submenu. A name
                // "tools\report.jar", for example, gives submenu "tools", then submenu "report",
                // then the item inside it.
                if (i == pathSplit.length - 1) {
                    mapMenus.get(currentPath).add(getLibraryItem(library));
                }
            }
        }

        /**
         * Builds the clickable leaf for one library, with its own icon, its description as text,
         * and an asynchronous load action.
         */
        private FlatMenuItem getLibraryItem(JavaLibrary library) {
            FlatMenuItem item = new FlatMenuItem();
            try {
                // Any exception while creating the image or setting the look is swallowed. The
                // item then keeps its default look and still gets its text and action below.
                Optional.of(
                        new ImageIcon(library.icon).getImage()
                ).ifPresent(image -> {
                    FlatMenuItem.Look look = item.getLook();
                    ImageIcon icon = new ImageIcon(image);
                    // ArticSwingUtils.Reflection sets the look's fields by name, and the same icon
                    // is used for the normal, rollover, selected and disabled states.
                    ArticSwingUtils.Reflection.setValue("icon", look, icon);
                    ArticSwingUtils.Reflection.setValue("iconRollover", look, icon);
                    ArticSwingUtils.Reflection.setValue("iconSelected", look, icon);
                    ArticSwingUtils.Reflection.setValue("iconDisabled", look, icon);
                    item.revalidate();
                    // The preferred width is kept while the height is set to the image's height,
                    // so a taller icon makes a taller row.
                    item.setPreferredSize(new Dimension(item.getPreferredSize().width, image.getHeight(null)));
                });
            } catch (Exception e) {
            }
            item.setText(Shared.getMessage(library.description));
            // The library loads through CompletableFuture.runAsync on its default executor, so the
            // click handler returns immediately and the event thread is not held during loading.
            item.addActionListener(evt -> CompletableFuture.runAsync(() -> InvokesExternalLibraries.loadLibrary(library)));
            return item;
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
    }

}
