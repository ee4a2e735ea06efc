package art.library.model.devices.tunnel.semaphore;

import art.library.model.devices.DeviceConfiguration;

/**
 * Adds no fields to the base configuration.
 */
public class SemaphoreConfiguration extends DeviceConfiguration {

}
