package art.library.model.devices.eru;

import art.library.model.devices.DeviceConfiguration;

/**
 * Adds no fields to the base configuration.
 */
public class EruConfiguration extends DeviceConfiguration {

}
