package art.library.model.devices.traveltime.route;

import art.library.model.devices.DeviceConfiguration;

/**
 * Adds no fields to the base configuration.
 */
public class RouteConfiguration extends DeviceConfiguration {

}
