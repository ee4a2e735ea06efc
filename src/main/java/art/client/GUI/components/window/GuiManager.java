/*
 * Keeps a shared list of the client's open Swing windows and builds every kind of window the
 * client can open. addWindow registers a window, attaches a close listener and, for device
 * windows, starts a background check against the device model. Closing a window, or removing it
 * for permission reasons, disposes it; if the list is then empty, video viewer applications are
 * closed and the login window reopens. openWindowWithParameters rebuilds a window from saved
 * ParametersWindow data one call at a time under a write lock, then restores any workspace state.
 * The many new... methods each construct one window type and start it with fixed bounds.
 */
package art.client.GUI.components.window;

import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.debugger.WindowDebugger;
import art.client.GUI.components.devices.list.DevicesListWindow;
import art.client.GUI.components.devices.management.DeviceManagerWindow;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.GUI.components.devices.window.aid.WindowAid;
import art.client.GUI.components.devices.window.colors.rtz_events.WindowRTZEvents;
import art.client.GUI.components.devices.window.colors.rtz_route.WindowRouteRTZ32;
import art.client.GUI.components.devices.window.colors.rtz_syncronism.WindowRTZSynchro;
import art.client.GUI.components.devices.window.colors.rtz_zone.WindowZoneRTZ32;
import art.client.GUI.components.devices.window.colors.subarea.WindowSubarea;
import art.client.GUI.components.devices.window.enforcement.redenforcement.WindowRedEnforcement;
import art.client.GUI.components.devices.window.vehiclemanualregister.WindowVehicleManualRegistration;
import art.client.GUI.components.window.alarms.AlarmsManagementWindow;
import art.client.GUI.components.window.card.edition.WindowCardEdition;
import art.client.GUI.components.window.cctv.sequences.SequencesWindow;
import art.client.GUI.components.window.configuration.WindowTranslations;
import art.client.GUI.components.window.etd.historical.EtdsHistoricalWindow;
import art.client.GUI.components.window.etd.map.EtdsMapWindow;
import art.client.GUI.components.window.gismanager.WindowGisManager;
import art.client.GUI.components.window.gismanager.configurationLayers.WindowConfigurationLayer;
import art.client.GUI.components.window.help.WindowHelp;
import art.client.GUI.components.window.layersList.WindowLayersList;
import art.client.GUI.components.window.login.LoginWindow;
import art.client.GUI.components.window.map.MapHistoricalWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.GUI.components.window.map.edition.MapEditionWindow;
import art.client.GUI.components.window.map.macroCommands.CommandWindow;
import art.client.GUI.components.window.map.macroCommands.CommandWindowListener;
import art.client.GUI.components.window.map.macroCommands.MacroCommandsWindow;
import art.client.GUI.components.window.map.schema.MapSchemaWindow;
import art.client.GUI.components.window.meteo.historical.MeteosHistoricalWindow;
import art.client.GUI.components.window.permissions.management.WindowPermissionsManagement;
import art.client.GUI.components.window.reports.WindowReports;
import art.client.GUI.components.window.scheduleprocedure.WindowProcedureView;
import art.client.GUI.components.window.scheduleprocedure.WindowScheduleProcedureView;
import art.client.GUI.components.window.scheduler.WindowScheduler;
import art.client.GUI.components.window.scheduler.calendar.WindowCalendarHolidays;
import art.client.GUI.components.window.sessions.SessionManagementWindow;
import art.client.GUI.components.window.users.WindowUser;
import art.client.GUI.components.window.vms.messagelibrary.WindowVmsMessageLibrary;
import art.client.GUI.components.window.vms.overview.WindowVmsOverview;
import art.client.GUI.components.window.vms.pictogramlibrary.WindowVmsPictogramLibrary;
import art.client.GUI.components.window.windowScenariosManager.QuickWorkspacePopup;
import art.client.GUI.components.window.windowScenariosManager.WindowWorkspace;
import art.client.SPI.WindowSPI;
import art.client.gost.Gost;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.components.windows.WindowBlackList;
import art.client.gost.components.windows.WindowGost;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.card.gui.WindowCardSelector;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.aid.Aid;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.speed.SpeedEnforcement;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.vms.general.VmsGeneralInformation;
import art.library.model.transactions.card.types.CardGroup;
import art.library.model.transactions.client.ParametersWindow;
import art.library.model.transactions.client.WorkspaceState;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.tutor.Procedure;
import art.library.tutor.gui.WindowProcedureEditor;
import art.library.tutor.gui.executor.WindowProcedureExecutor;
import art.library.utils.synchro.Mutex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class GuiManager
{

    /**
     * Named flags passed by position to startGUI overloads, so call sites read by meaning instead
     * of bare true and false arguments.
     */
    private static final boolean RESIZABLE = true;
    private static final boolean NO_RESIZABLE = true;
    private static final boolean AUTOMATIC_SYSTEM_LOCATION = true;
    private static final boolean NO_AUTOMATIC_SYSTEM_LOCATION = false;

    /**
     * Used both as the visibility argument of the longer startGUI overloads and for the login
     * window's setVisible call.
     */
    private static final boolean VISIBLE = true;
    private static final boolean NO_VISIBLE = false;

    /**
     * One visitor instance serves every openDeviceWindowProperties call; each device receives it
     * through device.accept, so it holds no per-call data here.
     */
    private static final DeviceWindowVisitor deviceWindowVisitor = new DeviceWindowVisitor();

    /**
     * Mutex for openWindowWithParameters, so that windows are generated one at a time.
     */
    private static final Mutex mutex = new Mutex();

    /**
     * Filled by openWindowWithParameters, keyed by the window object itself, with the list of
     * workspace states that window was restored from.
     */
    public static final HashMap<Object, List<WorkspaceState>> workspaceStates = new HashMap<>();

    // list of registered windows
    private static List<FlatWindow> windows = Collections.synchronizedList(new ArrayList<FlatWindow>());

    /**
     * Returns the live synchronized list itself, not a copy, so callers see later additions and
     * removals. Under the Collections.synchronizedList contract, iterating it needs a lock on the
     * list.
     */
    public static List<FlatWindow> getWindows()
    {
        return windows;
    }

    /**
     * Attaches a MyWindowAdapter so closing the window goes through removeWindow with the login
     * fallback, then appends the window. Nothing checks for duplicates, so registering the same
     * window twice adds two listeners and two list entries.
     */
    public static void addWindow(FlatWindow window)
    {
        checkDeviceWindow(window);
        window.addWindowListener(new MyWindowAdapter());
        windows.add(window);
    }

    /**
     * Removes without the login fallback, so removing the last window leaves the client with no
     * open windows.
     */
    public static void removeWindowFromWorkSpaces(FlatWindow window)
    {
        removeWindow(window, false);
    }

    /**
     * Removes with the login fallback: if this was the last registered window, video viewer
     * applications are closed and a fresh login window is shown.
     */
    public static void removeWindowFromPermissions(FlatWindow window)
    {
        removeWindow(window, true);
    }

    /**
     * The window is disposed before it leaves the list. The emptiness check runs even if the
     * window was never registered, so removing an unknown window while the list is empty still
     * opens a login window.
     */
    private static void removeWindow(FlatWindow window, boolean openLoginWindowWhenEmptyWindows)
    {
        window.dispose();
        windows.remove(window);
        if (openLoginWindowWhenEmptyWindows && windows.isEmpty())
        {
            Shared.model.modelVideoViewer.closeAllApplications();
            GuiManager.newLoginWindow();
        }
    }

    /**
     * Asks for confirmation first. Only a YES answer closes the external video viewer applications
     * and ends the JVM with status 0. Any other answer, including closing the dialog, returns and
     * leaves everything running.
     */
    public static void closeApplication(JFrame frame)
    {
        int answer = FlatDialog.showDialog(frame,
                Shared.getMessage("Close application"),
                Shared.getMessage("This will close the application, are you sure you want to exit?"),
                true,
                FlatDialog.QUESTION);
        if (answer == JOptionPane.YES_OPTION)
        {
            Shared.model.modelVideoViewer.closeAllApplications();
            System.exit(0);
        }
    }

    /**
     * Re-applies permissions on each window. It loops over a copy of the list, so a grants() call
     * that opens or closes windows cannot disturb the iteration. Each entry is cast to
     * ArticWindow. The first exception of any kind is swallowed and ends the pass, so windows
     * after it are not updated.
     */
    public static void grants()
    {
        try
        {
            List<FlatWindow> windowsTmp = new ArrayList<FlatWindow>(windows);
            for (FlatWindow flatWindow : windowsTmp)
            {
                ArticWindow window = (ArticWindow) flatWindow;
                window.grants();
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Hides and then re-shows each registered window in registration order. An exception is logged
     * at INFO and ends the pass for the windows after it.
     */
    public static void hideShowWindows()
    {
        try
        {
            for (FlatWindow window : windows)
            {
                window.setVisible(false);
                window.setVisible(true);
            }
        }
        catch (Exception e)
        {
            Logger.getLogger(GuiManager.class.getName()).log(Level.INFO, "", e);
        }
    }

    /**
     * An existing window is found by identifier substring and made visible. A MapWindow found this
     * way also takes the new parameters, has every bar, menu, button panel, icon and footer
     * hidden, and has f11Showing reset. With no match, a new MapWindow is built from the
     * parameters, whatever their className says.
     */
    public static void showWindow(ParametersWindow parameters)
    {

        FlatWindow window = getWindow(parameters.identifier);
        if (window != null) // found existing window with identifier
        {
            window.setVisible(true);
            if (window instanceof MapWindow)
            {
                MapWindow mapGPS = (MapWindow) window;
                mapGPS.setConfiguration(parameters);
                mapGPS.hidePanelBar();
                mapGPS.hideMenuButtons();
                mapGPS.hideMenuWindow();
                mapGPS.hidePanelButtons(false, false, false);
                mapGPS.hidePanelIcon();
                mapGPS.hidePanelMenuBar();
                mapGPS.hidePanelFooter();
                mapGPS.f11Showing = false;
            }
        }
        else // no existing window with identifier
        {
            newMapWindow(parameters);
        }
    }

    /**
     * Does nothing when no registered window matches the identifier.
     */
    public static void hideWindow(String identifier)
    {
        FlatWindow window = getWindow(identifier);
        if (window != null)
        {
            window.setVisible(false);
        }
    }

    /**
     * Hides every registered window; they stay registered and undisposed.
     */
    public static void hideWindows()
    {
        windows.forEach(window -> window.setVisible(false));
        for (FlatWindow window : windows)
        {
            window.setVisible(false);
        }
    }

    /**
     * Returns the first registered window whose identifier contains the argument as a substring,
     * so a search for "map" also matches an identifier such as "map-2". Windows with a null
     * identifier are skipped. Every window scanned is cast to ArticWindow, and a null argument
     * makes String.contains throw NullPointerException.
     */
    public static FlatWindow getWindow(String identifier)
    {
        Iterator<FlatWindow> iterator = windows.iterator();
        while (iterator.hasNext())
        {
            FlatWindow next = iterator.next();
            ((ArticWindow) next).getConfiguration();

            if (next.identifier != null && next.identifier.contains(identifier))
            {
                return next;
            }
        }
        return null;
    }

    /**
     * Compares exact runtime classes, so subclasses of clazz do not match. Returns the earliest
     * registered match, or null.
     */
    public static FlatWindow getWindowType(Class clazz)
    {
        Iterator<FlatWindow> iterator = windows.iterator();
        while (iterator.hasNext())
        {
            FlatWindow next = iterator.next();
            if (clazz == next.getClass())
            {
                return next;
            }
        }
        return null;
    }

    /**
     * Same exact-class test as getWindowType, giving only whether a match exists.
     */
    public static boolean existWindowType(Class clazz)
    {
        Iterator<FlatWindow> iterator = windows.iterator();
        while (iterator.hasNext())
        {
            if (clazz == iterator.next().getClass())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds one saved window. The order of the branch tests matters: the two class-name matches
     * come first, then video viewer parameters, then a device id, and only then plain reflective
     * construction. NoSuchMethodException from getConstructor is not caught here and reaches the
     * caller after the lock is released.
     */
    public static void openWindowWithParameters(ParametersWindow parametersWindow) throws NoSuchMethodException
    {
        try
        {
            // Released in the finally block, so every exit, including the caught reflection
            // exceptions and any unchecked exception, frees the lock for the next call.
            mutex.lockWrite();

            // Negative coordinates are clamped to zero: x = -15 becomes 0 and y = 40 stays 40.
            // Width and height are used as given.
            parametersWindow.x = Math.max(0, parametersWindow.x);
            parametersWindow.y = Math.max(0, parametersWindow.y);

            ArticWindow window = null;
            // When className is null no window is built, and the workspace step below is skipped
            // as well, because instanceof is false for null.
            if (parametersWindow.className != null)
            {
                // endsWith lets a stored name with extra leading text still match. This window is
                // built through its Device constructor, using the device resolved from deviceId.
                if (parametersWindow.className.endsWith(WindowVehicleManualRegistration.class.getName()))
                {
                    Constructor devicesListWindowConstructor = WindowVehicleManualRegistration.class.getConstructor(Device.class);
                    devicesListWindowConstructor.getParameters();
                    window = (ArticWindow) devicesListWindowConstructor.newInstance(Shared.model.modelDevices.getDevice(parametersWindow.deviceId));
                }
                else if (parametersWindow.className.endsWith(DevicesListWindow.class.getName()))
                {
                    // Each map entry pairs a tab name with device ids. If a DevicesListWindow is
                    // already registered, each entry is added to it as a tab and window stays
                    // null. Otherwise a window is constructed per entry, and the variable keeps
                    // the last one built, which is the one configured and started below. A null
                    // map opens nothing.
                    Constructor devicesListWindowConstructor = DevicesListWindow.class.getConstructor(String.class, List.class);
                    if (parametersWindow.mNodeSelectedListDevices != null)
                    {
                        for (String keyValue : parametersWindow.mNodeSelectedListDevices.keySet())
                        {
                            List<Device> lDevice = new ArrayList<Device>();
                            for (String deviceId : parametersWindow.mNodeSelectedListDevices.get(keyValue))
                            {
                                lDevice.add(Shared.model.modelDevices.getDevice(deviceId));
                            }

                            if (existWindowType(DevicesListWindow.class))
                            {
                                ((DevicesListWindow) getWindowType(DevicesListWindow.class)).addDevicesTab(keyValue, lDevice);
                            }
                            else
                            {
                                window = (ArticWindow) devicesListWindowConstructor.newInstance(keyValue, lDevice);
                            }

                        }
                    }
                }
                else if (parametersWindow.parametersVideoViewer != null)
                {
                    try
                    {
                        // A video viewer window type of 2 is passed as true. No ArticWindow comes
                        // from this branch, and an IOException is swallowed, so window stays null
                        // either way.
                        Shared.model.modelVideoViewer.startVideoViewerWithParameters(parametersWindow.parametersVideoViewer.videoViewerWindowType == 2, parametersWindow);
                    }
                    catch (IOException e)
                    {
                    }
                }
                else if (parametersWindow.deviceId != null)
                {
                    getWindows();
                    Device device = Shared.model.modelDevices.getDevice(parametersWindow.deviceId);
                    // An unknown device id leaves window null. Otherwise the code after the visit
                    // takes the last registered window as the opened one, which holds only if the
                    // visitor registers that window before accept returns.
                    if (device != null)
                    {
                        openDeviceWindowProperties(device);
                        // the device window just opened is the last one registered
                        window = (ArticWindow) getWindows().get(getWindows().size() - 1);
                    }
                }
                else
                {
                    // Fallback for any other class name: reflective no-argument construction. An
                    // unknown class or a failing constructor ends up in the catch below.
                    window = (ArticWindow) Class.forName(parametersWindow.className).newInstance();
                }

                if (window != null)
                {
                    // Configuration is applied before startGUI, the same order
                    // newMapWindow(ParametersWindow) uses. The window is started at the clamped
                    // position with the saved size.
                    window.setConfiguration(parametersWindow);
                    window.startGUI(parametersWindow.x, parametersWindow.y, parametersWindow.w, parametersWindow.h, NO_RESIZABLE, NO_AUTOMATIC_SYSTEM_LOCATION);
                }
            }
            // Only windows implementing IWorkspaceComponent restore state. The list is recorded in
            // workspaceStates under the window before being loaded into it.
            if (window instanceof IWorkspaceComponent)
            {
                if (parametersWindow.lWorkspaceState != null)
                {
                    workspaceStates.put(window, parametersWindow.lWorkspaceState);
                    ((IWorkspaceComponent) window).loadWorkspaceStates(parametersWindow.lWorkspaceState);
                }
            }
        }
        catch (InstantiationException | IllegalAccessException | ClassNotFoundException | IllegalArgumentException | InvocationTargetException ex)
        {
            // Reflection failures are logged at SEVERE and the method returns normally, with the
            // lock released below.
            Logger.getLogger(GuiManager.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally
        {
            mutex.releaseWrite();
        }
    }

    /**
     * Always creates a new MapWindow at 1024x768 with platform placement, even if map windows are
     * already open.
     */
    public static void newMapWindow()
    {
        MapWindow mapWindow = new MapWindow();
        mapWindow.startGUI(0, 0, 1024, 768, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION, VISIBLE, 6);
    }

    /**
     * Unlike openWindowWithParameters, the bounds in pw are used without clamping, so negative x
     * or y pass through as stored. This is the path showWindow takes when no identifier matches.
     */
    public static void newMapWindow(ParametersWindow pw)
    {

        MapWindow mapWindow = new MapWindow();
        mapWindow.setConfiguration(pw);
        mapWindow.startGUI(pw.x, pw.y, pw.w, pw.h, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION, VISIBLE, 6);
    }

    /**
     * Builds a MacroCommandsWindow, the same window type and bounds as newMapMacrosWindow.
     */
    public static void newMapEditWindow()
    {
        MacroCommandsWindow macroCommandsWindow = new MacroCommandsWindow();
        macroCommandsWindow.startGUI(0, 0, 1024, 768, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens a new schema map window at 1024x768.
     */
    public static void newMapSchemaWindow()
    {
        MapSchemaWindow mapSchemaWindow = new MapSchemaWindow();
        mapSchemaWindow.startGUI(0, 0, 1024, 768, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    public static void newMapMacrosWindow()
    {
        MacroCommandsWindow mapMacrosWindow = new MacroCommandsWindow();
        mapMacrosWindow.startGUI(0, 0, 1024, 768, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens a MapEditionWindow at the default 1024x768 bounds.
     */
    public static void newEditCoordinatesWindow()
    {
        MapEditionWindow mapEditCoordinatesWindow = new MapEditionWindow();
        mapEditCoordinatesWindow.startGUI(0, 0, 1024, 768, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens a historical map window at 1024x768.
     */
    public static void newMapHistoricalWindow()
    {
        MapHistoricalWindow mapHistoricalWindow = new MapHistoricalWindow();
        mapHistoricalWindow.startGUI(0, 0, 1024, 768, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Uses the longer startGUI overload with an explicit visibility flag and a trailing 0. The
     * meteo, VMS overview and ETD map windows below use the same arguments.
     */
    public static void newEtdsHistoricalWindow()
    {
        EtdsHistoricalWindow etdsHistoricalWindow = new EtdsHistoricalWindow();
        etdsHistoricalWindow.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION, VISIBLE, 0);
    }

    public static void newMeteosHistoricalWindow()
    {
        MeteosHistoricalWindow meteosHistoricalWindow = new MeteosHistoricalWindow();
        meteosHistoricalWindow.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION, VISIBLE, 0);
    }

    public static void newVmsOverviewWindow()
    {

        WindowVmsOverview windowVmsOverview = new WindowVmsOverview();
        windowVmsOverview.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION, VISIBLE, 0);
    }

    public static void newEtdsLanesMapWindow()
    {
        EtdsMapWindow etdsMapWindow = new EtdsMapWindow();
        etdsMapWindow.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION, VISIBLE, 0);
    }

    /**
     * The smallest fixed window here, at 640x560.
     */
    public static void newConfigurationLayerWindow()
    {
        WindowConfigurationLayer configurationLayerWindow = new WindowConfigurationLayer();
        configurationLayerWindow.startGUI(0, 0, 640, 560, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * revalidate runs after startGUI so the list is laid out again once the window has its size.
     */
    public static void newLayersListWindow()
    {
        WindowLayersList layersListWindow = new WindowLayersList();
        layersListWindow.startGUI(0, 0, 800, 600, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
        layersListWindow.revalidate();
    }

    /**
     * Opens the user window at 1024x768.
     */
    public static void newUserWindow()
    {
        WindowUser userWindow = new WindowUser();
        userWindow.startGUI(0, 0, 1024, 768, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the session management window at 900x400.
     */
    public static void newSessionWindow()
    {
        SessionManagementWindow sessionWindow = new SessionManagementWindow();
        sessionWindow.startGUI(0, 0, 900, 400, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the translations window at 1280x1024.
     */
    public static void newTranslationsWindow()
    {
        WindowTranslations settingsWindow = new WindowTranslations();
        settingsWindow.startGUI(0, 0, 1280, 1024, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the permissions management window at 1280x1024.
     */
    public static void newPermissionsManagementWindow()
    {
        WindowPermissionsManagement permissionsManagementWindow = new WindowPermissionsManagement();
        permissionsManagementWindow.startGUI(0, 0, 1280, 1024, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the alarms management window at 1280x1024.
     */
    public static void newAlarmsManagementWindow()
    {
        AlarmsManagementWindow alarmsManagementWindow = new AlarmsManagementWindow();
        alarmsManagementWindow.startGUI(0, 0, 1280, 1024, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Centres the login window on the default screen using that screen's display mode and the
     * window's preferred size. For example, a 1920-pixel-wide mode with a 400-pixel preferred
     * width gives x = 760. Platform placement is turned off first so setLocation is honoured. pack
     * then sizes the window to its preferred size, so the centring still holds.
     */
    public static void newLoginWindow()
    {
        GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        LoginWindow window = new LoginWindow();
        window.setLocationByPlatform(NO_AUTOMATIC_SYSTEM_LOCATION);
        int x = (int) (gd.getDisplayMode().getWidth() - window.getPreferredSize().getWidth()) / 2;
        int y = (int) (gd.getDisplayMode().getHeight() - window.getPreferredSize().getHeight()) / 2;
        window.setLocation(x, y);
        window.pack();
        window.setVisible(VISIBLE);
    }

    /**
     * Opens the workspace management window.
     */
    public static void newWindowsManagerWindow()
    {
        WindowWorkspace window = new WindowWorkspace();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens an RTZ32 route window for the given route.
     */
    public static void newRouteManagerWindow(RTZ32_AreaInformation_Route route)
    {
        WindowRouteRTZ32 window = new WindowRouteRTZ32(route);
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens an RTZ32 zone window for the given zone.
     */
    public static void newZoneManagerWindow(RTZ32_AreaInformation_Zone zone)
    {

        WindowZoneRTZ32 window = new WindowZoneRTZ32(zone);
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * The popup's constructor does all the work; no reference is kept here.
     */
    public static void newQuickWorkspaceWindow()
    {
        new QuickWorkspacePopup();
    }

    /**
     * Uses the startGUI overload that takes the window itself as its first argument, with an
     * explicit visibility flag.
     */
    public static void newHelpWindow()
    {
        WindowHelp window = new WindowHelp();
        window.startGUI(window, 0, 0, 1280, 1024, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION, VISIBLE);
    }

    /**
     * Always opens a separate window for the given tab name and devices, unlike
     * openWindowWithParameters, which adds tabs to an existing DevicesListWindow.
     */
    public static void newListDevicesWindow(String nodeNameWindowListDevices, List<Device> lDevicesWindowListDevicesCast)
    {
        DevicesListWindow window = new DevicesListWindow(nodeNameWindowListDevices, lDevicesWindowListDevicesCast);
        window.startGUI(window, 0, 0, 1280, 1024, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION, VISIBLE);
    }

    /**
     * Opens the device manager window at 1280x1024.
     */
    public static void newDevicesManagerWindow()
    {
        DeviceManagerWindow window = new DeviceManagerWindow();
        window.startGUI(0, 0, 1280, 1024, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the GIS manager window at 1280x1024.
     */
    public static void newGisManagerWindow()
    {
        WindowGisManager window = new WindowGisManager();
        window.startGUI(0, 0, 1280, 1024, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the CCTV sequences window at 1280x1024.
     */
    public static void newSequencesManagementWindow()
    {
        SequencesWindow window = new SequencesWindow();
        window.startGUI(0, 0, 1280, 1024, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens a fixed-size 600x360 registration window bound to the given Customs device.
     */
    public static void newWindowVehicleManualRegistration(Customs device)
    {
        WindowVehicleManualRegistration window = new WindowVehicleManualRegistration(device);
        window.startGUI(0, 0, 600, 360, NO_RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the VMS message library at 1280x1024.
     */
    public static void newVmsMessageLibraryWindow()
    {
        WindowVmsMessageLibrary window = new WindowVmsMessageLibrary();
        window.startGUI(0, 0, 1280, 1024, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the pictogram library without device information; the overload below passes a VMS's
     * general information.
     */
    public static void newVmsPictogramLibraryWindow()
    {
        WindowVmsPictogramLibrary window = new WindowVmsPictogramLibrary();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the pictogram library with the given VMS general information.
     */
    public static void newVmsPictogramLibraryWindow(VmsGeneralInformation vmsGeneralInformation)
    {
        WindowVmsPictogramLibrary window = new WindowVmsPictogramLibrary(vmsGeneralInformation);
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the procedure editor preloaded with the given procedures; the no-argument overload
     * below starts it empty.
     */
    public static void newTutorWindow(ArrayList<Procedure> lProcedure)
    {

        WindowProcedureEditor window = new WindowProcedureEditor(lProcedure);
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the debugger window at 1024x768.
     */
    public static void newDebuggerWindow()
    {

        WindowDebugger window = new WindowDebugger();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    public static void newTutorWindow()
    {
        WindowProcedureEditor window = new WindowProcedureEditor();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the procedure executor with nothing preloaded; the next overload passes one procedure.
     */
    public static void newTutorExecutorWindow()
    {
        WindowProcedureExecutor window = new WindowProcedureExecutor();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the procedure executor for the given procedure.
     */
    public static void newTutorExecutorWindow(Procedure procedure)
    {
        WindowProcedureExecutor window = new WindowProcedureExecutor(procedure);
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the reports window at 1024x768.
     */
    public static void newReportsWindow()
    {
        WindowReports window = new WindowReports();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Sets a fresh Gost configuration, then keeps only devices whose runtime class is exactly one
     * of the four allowed classes. A subclass of RedEnforcement is excluded, because contains
     * compares Class objects. Message lookups are routed through Shared.getMessage. The window is
     * shown at 1000x800 and then centred.
     */
    public static void newWindowGost()
    {
        Gost.setConfiguration(WindowRedEnforcement.getNewGostConfiguration());
        Class[] allowedClasses
                = {
                    RedEnforcement.class,
                    AccessEnforcement.class,
                    SpeedEnforcement.class,
                    Chronos.class
                };

        List<Device> enforcementDevices
                = Shared.model.modelDevices.getDevicesListRead()
                        .stream()
                        .filter(dev -> Arrays.asList(allowedClasses)
                        .contains(dev.getClass()))
                        .collect(Collectors.toList());

        WindowGost window = new WindowGost(enforcementDevices,
                str -> Shared.getMessage(str));

        window.setSize(new Dimension(1000, 800));
        window.setVisible(true);
        ArticSwingUtils.Coordinates.setToCenterScreen(window);

    }

    /**
     * Resets the Gost configuration, then opens the access profiles window at 1000x800, centred
     * before it is shown.
     */
    public static void newWindowAccessManagement()
    {
        Gost.setConfiguration(WindowRedEnforcement.getNewGostConfiguration());

        Class[] allowedClasses
                = {
                    AccessEnforcement.class
                };

        List<Device> enforcementDevices
                = Shared.model.modelDevices.getDevicesListRead()
                        .stream()
                        .filter(dev -> Arrays.asList(allowedClasses)
                        .contains(dev.getClass()))
                        .collect(Collectors.toList());

        WindowAccessProfiles window = new WindowAccessProfiles(
                str -> Shared.getMessage(str));
        window.setSize(new Dimension(1000, 800));
        ArticSwingUtils.Coordinates.setToCenterScreen(window);
        window.setVisible(true);
    }

    /**
     * Same setup as the access profiles window, opening the black list window centred at 1000x800.
     */
    public static void newWindowBlackList()
    {
        Gost.setConfiguration(WindowRedEnforcement.getNewGostConfiguration());

        Class[] allowedClasses
                = {
                    AccessEnforcement.class
                };

        List<Device> enforcementDevices
                = Shared.model.modelDevices.getDevicesListRead()
                        .stream()
                        .filter(dev -> Arrays.asList(allowedClasses)
                        .contains(dev.getClass()))
                        .collect(Collectors.toList());

        WindowBlackList window = new WindowBlackList(
                str -> Shared.getMessage(str));
        window.setSize(new Dimension(1000, 800));
        ArticSwingUtils.Coordinates.setToCenterScreen(window);
        window.setVisible(true);
    }

    /**
     * Opens an AID window for the given device.
     */
    public static void newAidLiveVideoWindow(Aid aid)
    {

        WindowAid window = new WindowAid(aid, true);
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the card edition window at 1024x768.
     */
    public static void newCardEditionWindow()
    {

        WindowCardEdition window = new WindowCardEdition();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens a subarea window for the subarea held by the tree node.
     */
    public static void openAreaConfigurationSubarea(PanelTreeDevices.MyAreaConfigurationSubarea subArea)
    {
        WindowSubarea window = new WindowSubarea(subArea.getSubArea());
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Reads cards.json relative to the working directory. Any read or parse failure is printed,
     * and the selector is still opened, with a null card group.
     */
    public static void newCardsWindow()
    {
        CardGroup cardGroup = null;
        try
        {
            cardGroup = Serialization.deserialize(CardGroup.class, new File("cards.json"));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        WindowCardSelector window = new WindowCardSelector(cardGroup);
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Runs the visit on the caller's thread, which openWindowWithParameters depends on when it
     * picks the newest registered window. A null device opens nothing.
     */
    public static void openDeviceWindowProperties(Device device)
    {
        if (device != null)
        {
            device.accept(deviceWindowVisitor);
        }
    }

    /**
     * Unlike the one-argument overload, the visit runs on a new thread with the given commands, so
     * this returns before the window exists. A null device starts no thread.
     */
    public static void openDeviceWindowProperties(Device device, DeviceCommands commands)
    {
        if (device != null)
        {
            new Thread(() -> device.accept(deviceWindowVisitor, commands)).start();
        }
    }

    /**
     * Opens the scheduler window at default bounds.
     */
    public static void newScheduleEditorWindow()
    {
        WindowScheduler window = new WindowScheduler();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    public static void newScheduleEditorWindow(long timestamp)
    {
        WindowScheduler window = new WindowScheduler();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens the scheduled procedures view.
     */
    public static void newProceduresScheduleWindow()
    {
        WindowScheduleProcedureView window = new WindowScheduleProcedureView();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Attached by addWindow. On a closing event from a FlatWindow, the window is removed with the
     * login fallback, so closing the last window returns to login instead of leaving the client
     * without windows.
     */
    private static class MyWindowAdapter extends WindowAdapter
    {

        @Override
        public void windowClosing(WindowEvent windowEvent)
        {
            if (windowEvent.getComponent() instanceof FlatWindow)
            {
                removeWindow((FlatWindow) windowEvent.getComponent(), true);
            }
        }
    }

    // A device window whose device no longer matches the model is shown as historical, without command tabs
    private static void checkDeviceWindow(FlatWindow window)
    {
        // Only DeviceWindow instances are checked; other windows are registered without any
        // background work.
        if (window instanceof DeviceWindow)
        {
            // runAsync without an executor runs on the common ForkJoinPool, so addWindow returns
            // at once.
            CompletableFuture.runAsync(() ->
            {

                // Waits until the window is visible before inspecting it, passing 10 as waitTo's
                // second argument.
                ArticSwingUtils.waitTo(() -> window.isVisible(), 10);

                DeviceWindow deviceWindow = DeviceWindow.class.cast(window);
                Device windowDevice = deviceWindow.getDevice();
                // The window's device is looked up in the model by identifier. A window whose
                // device is absent from the model, or not equal to the model's copy, is marked
                // historical.
                Device modelDevice = Shared.model.modelDevices.getDevice(windowDevice.getIdentifier());
                if (modelDevice == null || !modelDevice.equals(windowDevice))
                {
                    deviceWindow.setHistorical(true);
                    try
                    {
                        // Waits for a PanelDeviceCommands or IActionsPanel to appear. If none
                        // appears, the thrown exception is swallowed below and no tabs are
                        // removed.
                        ArticSwingUtils.waitOrThrow(() -> ArticSwingUtils.containsComponent(
                                window.getRootPane(),
                                PanelDeviceCommands.class,
                                IActionsPanel.class), 25, () -> new Exception(
                                        "PanelDeviceCommands not found"));
                        List<Component> lPanels = ArticSwingUtils.getComponentsOfType(
                                window.getRootPane(),
                                PanelDeviceCommands.class,
                                IActionsPanel.class);
                        for (Component com : lPanels)
                        {
                            // The walk goes all the way to the root and keeps overwriting
                            // tabbedPane, so it ends with the outermost FlatTabbedPane ancestor,
                            // not the nearest one.
                            Component parent = com.getParent();
                            FlatTabbedPane tabbedPane = null;
                            while (parent != null)
                            {
                                if (parent instanceof FlatTabbedPane)
                                {
                                    tabbedPane = FlatTabbedPane.class.cast(parent);
                                }
                                parent = parent.getParent();
                            }
                            if (tabbedPane != null)
                            {
                                // Removes each tab whose component contains a command panel. After
                                // a removal, later tabs shift down one index, and i is set back to
                                // 0 so the scan starts again near the front.
                                for (int i = 0; i < tabbedPane.getTabCount(); i++)
                                {
                                    Component tabbedComponent = tabbedPane.getTab(i).componente;
                                    if (ArticSwingUtils.containsComponent(
                                            (Container) tabbedComponent,
                                            PanelDeviceCommands.class,
                                            IActionsPanel.class))
                                    {
                                        tabbedPane.removeTab(tabbedComponent);
                                        i = 0;
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            });
        }
    }

    /**
     * Opens the RTZ synchronism historical window.
     */
    public static void newSynchroHistoricalWindow()
    {
        WindowRTZSynchro window = new WindowRTZSynchro();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);

    }

    /**
     * Opens the RTZ events historical window.
     */
    public static void newEventHistoricalWindow()
    {
        WindowRTZEvents window = new WindowRTZEvents();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);

    }

    /**
     * Built without startGUI: sized to 1000x800, shown, then centred on screen.
     */
    public static void newWindowSPI()
    {
        WindowSPI window = new WindowSPI();

        window.setSize(new Dimension(1000, 800));
        window.setVisible(true);
        ArticSwingUtils.Coordinates.setToCenterScreen(window);
    }

    /**
     * Opens the holidays calendar window.
     */
    public static void newCalendarWindow()
    {
        WindowCalendarHolidays window = new WindowCalendarHolidays();
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);

    }

    /**
     * Opens a view of the given scheduled task.
     */
    public static void newScheduleViewerWindow(ScheduledTask task)
    {
        WindowProcedureView window = new WindowProcedureView(task);
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Opens a standalone command window; the editing flag is passed straight to the window.
     */
    public static void newCommandsWindow(Device device, DeviceCommands deviceCommands, DeviceMacro deviceMacro, boolean isEditing)
    {
        CommandWindow window = new CommandWindow(device, deviceCommands, deviceMacro, isEditing);
        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
    }

    /**
     * Builds the same window as newCommandsWindow, but disables the actions first when its panel
     * is an AbstractPanelDeviceCommands. Other panel types stay fully active.
     */
    public static void newReadOnlyCommandsWindow(Device device, DeviceCommands deviceCommands, DeviceMacro deviceMacro, boolean isEditing)
    {
        CommandWindow window = new CommandWindow(device, deviceCommands, deviceMacro, isEditing);

        if (window.getPanelCommands() instanceof AbstractPanelDeviceCommands)
        {
            AbstractPanelDeviceCommands.class
                    .cast(window.getPanelCommands())
                    .disableActions();
        }

        window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);

    }

    /**
     * Same as the listener overload with no listener.
     */
    public static void newCommandsWindow(Component parent, Device device, DeviceCommands deviceCommands, DeviceMacro deviceMacro, boolean isEditing)
    {
        newCommandsWindow(parent, device, deviceCommands, deviceMacro, null, isEditing);
    }

    /**
     * The listener is set before startup. The window is started with the root of parent as its
     * owner, not yet visible. If that root is not a Window, or owned startup throws, it falls back
     * to a standalone window with platform placement.
     */
    public static void newCommandsWindow(Component parent, Device device, DeviceCommands deviceCommands, DeviceMacro deviceMacro, CommandWindowListener listener, boolean isEditing)
    {
        CommandWindow window = new CommandWindow(device, deviceCommands, deviceMacro, isEditing);
        window.setListener(listener);
        try
        {
            Window parentWindow = (Window) SwingUtilities.getRoot(parent);
            window.startGUI(parentWindow, 0, 0, 1024, 768, RESIZABLE, NO_VISIBLE);
        }
        catch (Exception e)
        {
            window.startGUI(0, 0, 1024, 768, RESIZABLE, AUTOMATIC_SYSTEM_LOCATION);
        }
    }

}
