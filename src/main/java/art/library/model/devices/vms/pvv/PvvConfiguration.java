package art.library.model.devices.vms.pvv;

import art.library.model.devices.DeviceConfiguration;

/**
 * Adds no fields to the base configuration.
 */
public class PvvConfiguration extends DeviceConfiguration {

}
