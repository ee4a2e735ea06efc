package art.library.model.devices.traveltime.route;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Device type for a travel time route.
 */
public class Route extends Device {

	/**
	 * Leaves the parts unset until they are filled, for example by deserialization.
	 */
	public Route() {
		// Only the graphics part is built here; configuration stays null until it is set.
		this.graphics = new DeviceGraphics(this);
	}

	// The typed getters cast the base parts, so these must hold the Route subclasses.
	@JsonIgnore
	@Override
	public RouteConfiguration getDeviceConfiguration() {
		// RouteConfiguration adds no fields, so the cast only narrows the type; any other subclass
		// throws ClassCastException.
		return (RouteConfiguration) this.configuration;
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		// The visit overload is chosen by the static type Route at compile time.
		visitor.visit(this);
	}

	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
		visitor.visit(this, deviceCommands);
	}

	@JsonIgnore
	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		RouteCommands routeCommands = new RouteCommands();
		// Stamps the identifier so an empty command still names its device.
		routeCommands.deviceIdentifier = this.getIdentifier();
		return routeCommands;
	}
}
