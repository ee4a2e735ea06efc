/*
 * Opens a window for one subarea of an area configuration. The constructor looks up which Area
 * device holds the subarea and passes it to the superclass. initialise then builds a single
 * configuration panel for that subarea from the area's current configuration.
 */
package art.client.GUI.components.devices.window.colors.subarea;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.colors.area.configuration.PanelAreaConfigurationSubarea;
import art.client.models.Shared;
import art.library.model.devices.Device;
import art.library.model.devices.colors.area.Area;
import art.library.model.devices.colors.area.configuration.AreaConfigurationSubarea;

import java.awt.Component;
import java.util.List;

/**
 * Allows to see one Subarea
 */
public class WindowSubarea extends AbstractDeviceWindow {

    private final AreaConfigurationSubarea subArea;

    public WindowSubarea(AreaConfigurationSubarea subArea) {
        super(getParentArea(subArea));
        this.subArea = subArea;
    }

    @Override
    protected String getWindowIcon() {
        return "data/art.client/icons/24x24/semaphore.png";
    }

    @Override
    protected void initialise() {

        setTitle(Shared.getMessage("Subarea"));
        
        // The panel edits the subarea against the current configuration of the Area found by
        // getParentArea, and the subarea's translated name becomes the panel's title.
        PanelAreaConfigurationSubarea panelSubArea = new PanelAreaConfigurationSubarea(Area.class.cast(getDevice()).getDeviceConfiguration().currentConfiguration, subArea, new Component[0], false, true);

        setPanelComponent(panelSubArea, Shared.getMessage(subArea.name), null);
    }


    /**
     * Matching is by identity, not equals, so only the very subarea object held in an Area's
     * current configuration is found. The first matching Area wins, and null is returned when no
     * Area holds it.
     */
    private static Device getParentArea(AreaConfigurationSubarea subArea) {
        List<Device> lDevice = Shared.model.modelDevices.getDevices(Area.class.getName());
        for (Device device : lDevice) {
            Area area = Area.class.cast(device);

            for (Object obj : area.getDeviceConfiguration().currentConfiguration.lsubarea) {
                if (obj == subArea) {
                    return device;
                }
            }
        }

        return null;
    }

}
