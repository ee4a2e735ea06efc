package art.library.model.devices.lighting.lightstuds;

import art.library.model.devices.DeviceRealtime;

/**
 * Adds no fields to the base realtime data.
 */
public class LightStudsRealtime extends DeviceRealtime {

}
