/*
 * Chronos realtime type that adds nothing to DeviceRealtime.
 */
package art.library.model.devices.lpr.chronos;

import art.library.model.devices.DeviceRealtime;

public class ChronosRealtime extends DeviceRealtime {

}
