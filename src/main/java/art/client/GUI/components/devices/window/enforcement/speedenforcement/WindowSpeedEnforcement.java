/*
 * Opens a window for a speed enforcement device with an information tab and a status tab. Before
 * the tabs are added, initialise points Gost's message lookup at Shared.getMessage and installs a
 * session configuration if none exists yet. This lets the Gost labels used by the tab panels
 * resolve through the client's translations.
 */
package art.client.GUI.components.devices.window.enforcement.speedenforcement;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.enforcement.speedenforcement.information.SpeedEnforcementPanelInformation;
import art.client.GUI.components.devices.window.enforcement.speedenforcement.status.SpeedEnforcementPanelStatus;
import art.client.gost.Gost;
import art.client.gost.configuration.IGostSessionConfiguration;
import art.client.models.Shared;
import art.library.model.devices.Device;

public class WindowSpeedEnforcement extends AbstractDeviceWindow {

    public WindowSpeedEnforcement(Device device) {
        super(device);
    }

    @Override
    protected String getWindowIcon() {
        return "data/art.client/icons/24x24/speed-camera.png";
    }

    @Override
    protected void initialise() {
        // configurations
        Gost.setMessage(Shared::getMessage);
        // The configuration is static state held by Gost: only the first window to open sets it,
        // and later windows reuse it.
        if (Gost.getConfiguration() == null) {
            Gost.setConfiguration(getNewGostConfiguration());
        }
        // gost tab content
        addTab(SpeedEnforcementPanelInformation.class, PANEL_TYPE.INFORMATION);
        addTab(SpeedEnforcementPanelStatus.class, PANEL_TYPE.STATUS);
        disableStatusSvg();
    }

    public static IGostSessionConfiguration getNewGostConfiguration() {
        // Each getter reads the shared session or configuration when it is called, not when this
        // object is created, and turns any exception, such as a missing session, into "Unknown".
        return new IGostSessionConfiguration() {
            @Override
            public String getPassword() {
                try {
                    // The password is looked up by the current user name; if that name falls back
                    // to "Unknown" and the lookup then fails, this also returns "Unknown".
                    return Shared.model.currentSession.getUserIdentification(getUserName()).password;
                } catch (Exception ex) {
                    return "Unknown";
                }
            }

            @Override
            public String getUserName() {
                try {
                    return Shared.model.currentSession.getUsernamePrincipal();
                } catch (Exception ex) {
                    return "Unknown";
                }
            }

            @Override
            public String getLanguage() {
                try {
                    return Shared.configuration.general.language;
                } catch (Exception ex) {
                    return "Unknown";
                }
            }

            @Override
            public String getComputer() {
                try {
                    return Shared.model.currentSession.identification.console;
                } catch (Exception ex) {
                    return "Unknown";
                }
            }
        };
    }

}
