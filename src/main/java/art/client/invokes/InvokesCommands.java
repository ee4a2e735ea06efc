/*
 * Sends command sets to several devices in parallel and collects one result bean per request. Each
 * DeviceCommandsRequest holds a device and its commands, and its sendCommands invokes the
 * "sendCommands" operation on the "set" route. On any exception it builds a single action with
 * resultCode -1 instead, so each request yields a bean.
 */
package art.client.invokes;

import art.client.GUI.components.devices.window.DeviceActionBean;
import art.client.models.Shared;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceAction;
import art.library.model.devices.DeviceCommands;

import java.util.Optional;
import java.util.stream.Stream;

public class InvokesCommands {

    /**
     * The stream is parallel but ordered, so the returned beans keep the order of the input
     * requests.
     */
    public static DeviceActionBean[] sendBulkCommands(DeviceCommandsRequest[] commands) {
        return Stream.of(commands)
                .parallel()
                .map(DeviceCommandsRequest::sendCommands)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .toArray(DeviceActionBean[]::new);
    }

    public static DeviceCommandsRequest getDeviceCommandsRequest(Device device, DeviceCommands deviceCommands) {
        return new InvokesCommands.DeviceCommandsRequest(device, deviceCommands);
    }

    public static class DeviceCommandsRequest {

        private final Device device;
        private final DeviceCommands commands;

        public DeviceCommandsRequest(Device device, DeviceCommands commands) {
            this.device = device;
            this.commands = commands;
        }

        public Device getDevice() {
            return device;
        }

        public DeviceCommands getDeviceCommands() {
            return commands;
        }

        /**
         * On success the bean pairs a clone of the commands with the device's reply; on any
         * exception it pairs the original commands with one action whose resultCode is -1, so
         * callers can tell failed requests apart.
         */
        public Optional<DeviceActionBean> sendCommands() {
            Optional<DeviceActionBean> output = Optional.empty();
            try {
                InteropParameters parameters = Invokes.getParametersWithBodyContent("unknown", "sendCommands", getDeviceCommands());
                output = Optional.of(new DeviceActionBean(
                        Serialization.clone(getDeviceCommands()), device.invoke("set", parameters, 15_000, Shared.isConnectionExternal).getValue()
                ));
            } catch (Exception ex) {
                DeviceAction deviceAction = new DeviceAction();
                deviceAction.resultCode = -1;
                output = Optional.of(new DeviceActionBean(getDeviceCommands(), new DeviceAction[]{deviceAction}));
            }
            return output;
        }

    }

}
