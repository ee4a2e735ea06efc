/*
 * Opens an editor for one device's share of a macro. It picks the command panel that matches both
 * the device type and the command type, lets the user fill it in, and on Save writes the commands
 * into the DeviceMacro and reports them to a CommandWindowListener. The constructor keeps the
 * device, the macro and the result of Serialization.clone on the given commands, then starts
 * buildContentAsync and chains buttonsInitialise after it. getPanelContent, which supplies the
 * window body, gets its panel from getCommandPanel. For a VirtualRoute or VirtualZone, Save writes
 * the filled commands once for each junction of the route or zone, and a static per-class cache
 * records which device types have a panel at all.
 */
package art.client.GUI.components.window.map.macroCommands;

import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.GUI.components.devices.window.aid.actions.PanelAidCommands;
import art.client.GUI.components.devices.window.banner.actions.PanelBannerCommands;
import art.client.GUI.components.devices.window.barrier.actions.PanelBarrierCommands;
import art.client.GUI.components.devices.window.bollard.actions.PanelBollardCommands;
import art.client.GUI.components.devices.window.camera.actions.PanelCameraCommands;
import art.client.GUI.components.devices.window.cctv.mura.actions.PanelMuraCommands;
import art.client.GUI.components.devices.window.colors.junction.actions.PanelJunctionCommands;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_PanelMacroCommands;
import art.client.GUI.components.devices.window.customs.actions.PanelCustomsCommands;
import art.client.GUI.components.devices.window.eru.actions.PanelEruCommands;
import art.client.GUI.components.devices.window.jetFan.actions.PanelJetFanCommands;
import art.client.GUI.components.devices.window.lighting.lightstuds.actions.PanelLightStudsCommands_BUSVAO;
import art.client.GUI.components.devices.window.lpr.actions.PanelLprCommands;
import art.client.GUI.components.devices.window.pa.actions.PanelPACommands;
import art.client.GUI.components.devices.window.parking.actions.PanelParkingCommands;
import art.client.GUI.components.devices.window.parking.actions.PanelParkingInfoparkCommands;
import art.client.GUI.components.devices.window.semaphore.actions.PanelSemaphoreCommands;
import art.client.GUI.components.devices.window.signalsboard.actions.PanelSignalsBoardCommands;
import art.client.GUI.components.devices.window.traveltime.segment.actions.PanelSegmentCommands;
import art.client.GUI.components.devices.window.ups.actions.PanelUpsCommands;
import art.client.GUI.components.devices.window.ventilationZone.actions.PanelVentilationZoneCommands;
import art.client.GUI.components.devices.window.vms.asf.actions.PanelAsfCommands;
import art.client.GUI.components.devices.window.vms.general.actions.PanelVmsGeneralCommands;
import art.client.GUI.components.devices.window.vms.pvv.actions.PanelPvvCommands;
import art.client.GUI.components.devices.window.vms.rotapanel.actions.PanelVmsRotapanelCommands;
import art.client.GUI.components.devices.window.vms.sos.actions.PanelSosCommands;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.virtualdevice.VirtualRoute;
import art.client.utils.virtualdevice.VirtualZone;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceMacro;
import art.library.model.devices.aid.Aid;
import art.library.model.devices.aid.AidCommands;
import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.audio.PA.PaCommands;
import art.library.model.devices.barrier.Barrier;
import art.library.model.devices.barrier.BarrierCommands;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.bollard.BollardCommands;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.CameraCommands;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.MuraCommands;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.electricity.ups.Ups;
import art.library.model.devices.electricity.ups.UpsCommands;
import art.library.model.devices.eru.Eru;
import art.library.model.devices.eru.EruCommands;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsCommands;
import art.library.model.devices.lpr.neural.NeuralCamera;
import art.library.model.devices.lpr.neural.NeuralCameraCommands;
import art.library.model.devices.parking.Parking;
import art.library.model.devices.parking.ParkingCommands;
import art.library.model.devices.parking.ParkingInformation;
import art.library.model.devices.qrreader.QrReader;
import art.library.model.devices.qrreader.QrReaderCommands;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsCommands;
import art.library.model.devices.signalsboard.SignalsBoard;
import art.library.model.devices.signalsboard.SignalsBoardCommands;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.sos.SosCommands;
import art.library.model.devices.traveltime.segment.Segment;
import art.library.model.devices.traveltime.segment.SegmentCommands;
import art.library.model.devices.tunnel.jetfan.JetFan;
import art.library.model.devices.tunnel.jetfan.JetFanCommands;
import art.library.model.devices.tunnel.semaphore.Semaphore;
import art.library.model.devices.tunnel.semaphore.SemaphoreCommands;
import art.library.model.devices.tunnel.ventilationzone.VentilationZone;
import art.library.model.devices.tunnel.ventilationzone.VentilationZoneCommands;
import art.library.model.devices.vms.asf.Asf;
import art.library.model.devices.vms.asf.AsfCommands;
import art.library.model.devices.vms.banner.Banner;
import art.library.model.devices.vms.banner.BannerCommands;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.library.model.devices.vms.rotapanel.VmsRotapanel;
import art.library.model.devices.vms.rotapanel.VmsRotapanelCommands;
import art.library.model.devices.weather.roadsensor.RoadSensor;
import art.library.model.devices.weather.roadsensor.RoadSensorCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Edits one device's commands inside a macro; the static canReceiveCommands is also used without
 * showing any window.
 */
public class CommandWindow extends ArticWindow implements IAsyncInit {

    /**
     * This is the object the panel fills and that Save stores and reports; it is set from
     * Serialization.clone(commands), never from the commands argument directly.
     */
    private final DeviceCommands deviceCommands;
    private final Device device;
    /**
     * Created only when isEditing is true, inside buttonsInitialise; it stays null otherwise.
     */
    private FlatButton buttonSave;
    /**
     * Optional: each save path checks it for null, so a window with no listener still updates the
     * macro and closes.
     */
    private CommandWindowListener listener;
    private FlatPanel mainPanel;

    private DeviceMacro macro;
    /**
     * Stays null until getPanelContent runs, and remains null when getCommandPanel finds no
     * matching pair, so every use outside the Save handler checks for null first.
     */
    private PanelDeviceCommands panelDeviceActions;

    /**
     * Decides whether buttonsInitialise adds the Save button; without it, nothing in this class
     * writes to the macro.
     */
    private final boolean isEditing;
    /**
     * Caches, for each concrete device class, whether a probe window found a command panel, so the
     * probe is built at most once per class.
     */
    private static final Map<Class, Boolean> mapSupportedDevices = new HashMap<>();

    public CommandWindow(Device device, DeviceCommands commands, DeviceMacro macro, boolean isEditing) {

        this.isEditing = isEditing;
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/map-edit.png"));
        // Reads macro.name and the device information, so neither macro nor device may be null;
        // the probe in assertIfCanReceiveCommands passes a new DeviceMacro for this reason.
        setTitle(macro.name + " - " + Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());

        this.macro = macro;
        this.device = device;
        this.deviceCommands = Serialization.clone(commands);

        // buttonsInitialise runs only after the future from buildContentAsync completes, so the
        // constructor returns before the Save button exists.
        buildContentAsync()
                .thenRun(this::buttonsInitialise);

    }

    @Override
    public void help() {
    }

    @Override
    public void timer() {
        super.timer();
        // The panel is null before the content is built, or when the device has no panel, so the
        // tick is forwarded only once one exists.
        if (panelDeviceActions != null) panelDeviceActions.timer();
    }

    @Override
    public void edit(boolean value) {
    }

    public void setListener(CommandWindowListener listener) {
        this.listener = listener;
    }

    /**
     * The cast is unchecked, so the caller's chosen T is not verified here; a wrong T fails with
     * ClassCastException where the result is assigned, and the result is null if no panel was
     * built.
     */
    public <T extends PanelDeviceCommands> T getPanelCommands() {
        return (T) panelDeviceActions;
    }

    private PanelDeviceCommands getCommandPanel() {

        // A new filter and tabbed pane are built on every call and handed to whichever panel
        // constructor is chosen, including during probe calls.
        FlatTableVerticalFilter flatTableVerticalFilter = new FlatTableVerticalFilter("actions.results");
        FlatTabbedPane flatTabbedPane = new FlatTabbedPane();

        // Branches are tested top to bottom, and the first one where both the device type and the
        // command type match wins. For example, a device whose commands are of an unrelated type
        // falls through every branch to the final null.
        if (device instanceof Aid && deviceCommands instanceof AidCommands) {
            return new PanelAidCommands((Aid) device, (AidCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Barrier && deviceCommands instanceof BarrierCommands) {
            return new PanelBarrierCommands((Barrier) device, (BarrierCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Customs && deviceCommands instanceof CustomsCommands) {
            return new PanelCustomsCommands((Customs) device, (CustomsCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Eru && deviceCommands instanceof EruCommands) {
            return new PanelEruCommands((Eru) device, (EruCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof NeuralCamera && deviceCommands instanceof NeuralCameraCommands) {
            return new PanelLprCommands((NeuralCamera) device, (NeuralCameraCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Pa && deviceCommands instanceof PaCommands) {
            return new PanelPACommands((Pa) device, (PaCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Parking && deviceCommands instanceof ParkingCommands) {

            // Among Parking devices, the infopark field of the device information picks the panel:
            // when it is non-null the Infopark panel is built with the plain Device, otherwise the
            // ordinary parking panel is built. The cast assumes a Parking device always carries
            // ParkingInformation.
            if (((ParkingInformation) device.getDeviceInformation()).infopark != null) {
                return new PanelParkingInfoparkCommands(device, (ParkingCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);
            } else {
                return new PanelParkingCommands((Parking) device, (ParkingCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);
            }

        } else if (device instanceof Ups && deviceCommands instanceof UpsCommands) {
            return new PanelUpsCommands((Ups) device, (UpsCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof VmsGeneral && deviceCommands instanceof VmsGeneralCommands) {
            return new PanelVmsGeneralCommands((VmsGeneral) device, (VmsGeneralCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof M_Controller && deviceCommands instanceof M_ControllerCommands) {
            return new PanelJunctionCommands((M_Controller) device, (M_ControllerCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof VmsRotapanel && deviceCommands instanceof VmsRotapanelCommands) {
            return new PanelVmsRotapanelCommands((VmsRotapanel) device, (VmsRotapanelCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Banner && deviceCommands instanceof BannerCommands) {
            return new PanelBannerCommands((Banner) device, (BannerCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof QrReader && deviceCommands instanceof QrReaderCommands) {
            // No macro command panel for QR readers
            return null;

        } else if (device instanceof RoadSensor && deviceCommands instanceof RoadSensorCommands) {
            // No macro command panel for road sensors
            return null;

        } else if (device instanceof Camera && deviceCommands instanceof CameraCommands) {
            return new PanelCameraCommands((Camera) device, (CameraCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof JetFan && deviceCommands instanceof JetFanCommands) {
            return new PanelJetFanCommands((JetFan) device, (JetFanCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof VentilationZone && deviceCommands instanceof VentilationZoneCommands) {
            return new PanelVentilationZoneCommands((VentilationZone) device, (VentilationZoneCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Mura && deviceCommands instanceof MuraCommands) {
            return new PanelMuraCommands((Mura) device, (MuraCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Asf && deviceCommands instanceof AsfCommands) {
            return new PanelAsfCommands((Asf) device, (AsfCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Pvv && deviceCommands instanceof PvvCommands) {
            return new PanelPvvCommands((Pvv) device, (PvvCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Sos && deviceCommands instanceof SosCommands) {
            return new PanelSosCommands((Sos) device, (SosCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Semaphore && deviceCommands instanceof SemaphoreCommands) {
            return new PanelSemaphoreCommands((Semaphore) device, (SemaphoreCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof LightStuds && deviceCommands instanceof LightStudsCommands) {
            return new PanelLightStudsCommands_BUSVAO((LightStuds) device, (LightStudsCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof SignalsBoard && deviceCommands instanceof SignalsBoardCommands) {
            return new PanelSignalsBoardCommands((SignalsBoard) device, (SignalsBoardCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Segment && deviceCommands instanceof SegmentCommands) {
            return new PanelSegmentCommands((Segment) device, (SegmentCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof Bollard && deviceCommands instanceof BollardCommands) {
            return new PanelBollardCommands((Bollard) device, (BollardCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof RTZ32_Controller && deviceCommands instanceof RTZ32_ControllerCommands) {
            return new RTZ32_PanelMacroCommands((RTZ32_Controller) device, (RTZ32_ControllerCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof VirtualRoute && deviceCommands instanceof RTZ32_ControllerCommands) {
            return new RTZ32_PanelMacroCommands((RTZ32_Controller) device, (RTZ32_ControllerCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        } else if (device instanceof VirtualZone && deviceCommands instanceof RTZ32_ControllerCommands) {
            return new RTZ32_PanelMacroCommands((RTZ32_Controller) device, (RTZ32_ControllerCommands) deviceCommands, flatTableVerticalFilter, flatTabbedPane);

        }

        // Also reached for QR readers, road sensors and unmatched pairs; null makes
        // canReceiveCommands report false for the class, and leaves panelDeviceActions null.
        return null;
    }


    /**
     * The answer is cached by the device's concrete class, not per instance. The first Parking
     * device seen, for example, decides the result for every later Parking device, whatever its
     * own information holds.
     */
    public static boolean canReceiveCommands(Device device) {

        if (!mapSupportedDevices.containsKey(device.getClass())) {
            mapSupportedDevices.put(device.getClass(), assertIfCanReceiveCommands(device));
        }

        // The key is always present here because it was put just above if missing, so unboxing the
        // stored Boolean cannot meet null.
        return mapSupportedDevices.get(device.getClass());
    }

    /**
     * Returns false in three cases: when the device gives no empty command set, when anything
     * during the probe throws, or when no panel matches.
     */
    private static boolean assertIfCanReceiveCommands(Device device) {
        try {

            DeviceCommands commands = device.getDeviceCommandsEmpty();
            if (commands == null) return false;

            // The probe passes an empty macro. Its name is read for the title, and getCommandPanel
            // is called directly, so the result does not wait for the asynchronous build. The
            // probe is never shown: it leaves the open windows at once, so no workspace keeps it.
            CommandWindow probe = new CommandWindow(device, commands, new DeviceMacro(), true);
            GuiManager.removeWindowFromWorkSpaces(probe);
            return probe.getCommandPanel() != null;

        } catch (Exception ex) {
            return false;
        }
    }

    private void buttonsInitialise() {

        // When not editing, no Save button is created and the window only displays the commands.
        if (isEditing) {

            buttonSave = new FlatButton(Shared.getMessage("&Save"));
            buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
            // The width comes from the label's own string width, and the height is given as 0 in
            // the preferred size.
            buttonSave.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
            buttonSave.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {

                    // For virtual devices, fillCommands must run first so that the per-junction
                    // entries carry the user's values. setRouteCommands and setZoneCommands
                    // dispose the window themselves, and the return skips the single-device save
                    // below.
                    if (device instanceof VirtualRoute) {
                        panelDeviceActions.fillCommands();
                        setRouteCommands(device);
                        return;
                    }
                    if (device instanceof VirtualZone) {
                        panelDeviceActions.fillCommands();
                        setZoneCommands(device);
                        return;
                    }

                    // fillCommands writes the panel's current state into deviceCommands before
                    // that object is stored in the macro and passed to the listener; stored in the
                    // other order, the macro would hold values from before the edit.
                    panelDeviceActions.fillCommands();
                    macro.setDeviceCommand(deviceCommands);
                    if (listener != null) listener.save(device, deviceCommands);
                    dispose();
                }
            });

            // The root window is looked up only after the content build finishes. If the window is
            // not yet in a component hierarchy the root is null, the Save button is silently not
            // added, and nothing here retries.
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            if (window != null) {
                window.addButtonSeparator();
                window.addButtonMenu(buttonSave);
                window.revalidate();
            }
        }
    }

    /**
     * Writes one entry per junction of the virtual route. For example, a route with three
     * junctions gives three setDeviceCommand calls and three listener.save calls, each with its
     * own junction identifier, then a single dispose.
     */
    public void setRouteCommands(Device d) {

        RTZ32_AreaInformation_Route route = VirtualRoute.class.cast(d).getRoute();
        route.junctions
                .stream()
                .forEach(jnc -> {

                    // Each junction gets a fresh Serialization.clone of the already filled
                    // commands, with deviceIdentifier then set to that junction, so every entry in
                    // the macro names its real junction.
                    DeviceCommands copyCommands = Serialization.clone(deviceCommands);
                    copyCommands.deviceIdentifier = jnc.identifier;

                    macro.setDeviceCommand(copyCommands);
                    // The listener receives the model device looked up by the junction's
                    // identifier, not the virtual route itself.
                    if (listener != null) listener.save(Shared.model.modelDevices.getDevice(jnc.identifier), copyCommands);

                });

        // Runs once, after all junctions are written, so the window closes only when the whole
        // route has been handled.
        dispose();
    }

    /**
     * Same fan-out as setRouteCommands, but over the zone's junctions. For example, a zone with
     * two junctions gives two macro entries and two listener calls, then one dispose.
     */
    public void setZoneCommands(Device d) {

        RTZ32_AreaInformation_Zone zone = VirtualZone.class.cast(d).getZone();
        zone.junctions
                .stream()
                .forEach(jnc -> {
                    DeviceCommands copyCommands = Serialization.clone(deviceCommands);
                    copyCommands.deviceIdentifier = jnc.identifier;

                    macro.setDeviceCommand(copyCommands);
                    if (listener != null) listener.save(Shared.model.modelDevices.getDevice(jnc.identifier), copyCommands);
                });
        dispose();
    }

    @Override
    public Component getPanelContent() {

        // A new main panel and command panel are built on each call, replacing whatever
        // panelDeviceActions held before.
        this.mainPanel = new FlatPanel();
        mainPanel.setLayout(new BorderLayout());

        panelDeviceActions = getCommandPanel();
        if (panelDeviceActions != null) {
            // The panel is switched to macro mode before it is added, and only when one was found.
            panelDeviceActions.isMacroCommands(true);
        }

        mainPanel.add(panelDeviceActions, BorderLayout.CENTER);

        return mainPanel;
    }

}
