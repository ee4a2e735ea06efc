/*
 * Chronos configuration type that adds no fields to DeviceConfiguration.
 */
package art.library.model.devices.lpr.chronos;

import art.library.model.devices.DeviceConfiguration;

public class ChronosConfiguration extends DeviceConfiguration {

}
