package art.library.model.devices.rzeszow.customs;

import art.library.model.devices.DeviceConfiguration;

/**
 * Adds no fields to the base configuration.
 */
public class CustomsConfiguration extends DeviceConfiguration {

}
