package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * What a device is and where it lives: its identifier, the server that owns it and its place on
 * the road.
 */
@JsonPropertyOrder({"Identifier", "Creation date", "Server address", "Server port", "Server address external", "Server port external", "Server service name",
	"Number", "Group", "Subgroups", "Name", "Location", "Direction", "Municipality", "Description", "Road", "Kilometric point", "Latitude", "Longitude",
	"Manufacturer", "Model", "Owner", "Maintainer", "Symbol"})
public class DeviceInformation {

	@JsonProperty("Identifier")
	public String identifier = null;

	@JsonProperty("Creation date")
	public long creationTimestamp = 0;

	// Server that owns the device, and the same server seen from outside the network.
	@JsonProperty("Server address")
	public String serverAddress = null;

	@JsonProperty("Server port")
	public int serverPort = 0;

	// Device.invoke uses these two when it is called with external set.
	@JsonProperty("Server address external")
	public String serverAddressExternal = null;

	@JsonProperty("Server port external")
	public int serverPortExternal = 0;

	@JsonProperty("Server service name")
	public String serverServiceName = null;

	@JsonProperty("Number")
	public int number = 0;

	@JsonProperty("Group")
	public String group = null;

	// Further groups the device is listed under in the device tree.
	@JsonProperty("Subgroups")
	public List<String> subgroups = new ArrayList<String>();

	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Location")
	public String location = null;

	@JsonProperty("Direction")
	public String direction = null;

	@JsonProperty("Municipality")
	public String municipality = null;

	@JsonProperty("Description")
	public String description = null;

	@JsonProperty("Road")
	public String road = null;

	@JsonProperty("Kilometric point")
	public String kilometricPoint = null;

	@JsonProperty("Latitude")
	public double latitude = 0;

	@JsonProperty("Longitude")
	public double longitude = 0;

	// Where the symbol is drawn, moved off the position so that close devices do not overlap.
	@JsonProperty("Latitude offset")
	public double latitudeOffset = 0;

	// Neither offset is in the property order above, so both are written after the listed fields.
	@JsonProperty("Longitude offset")
	public double longitudeOffset = 0;

	@JsonProperty("Manufacturer")
	public String manufacturer = null;

	@JsonProperty("Model")
	public String model = null;

	@JsonProperty("Owner")
	public String owner = null;

	@JsonProperty("Maintainer")
	public String maintainer = null;

	// Symbol name, looked up among the symbols of the device class.
	@JsonProperty("Symbol")
	public String symbol = null;


	@JsonIgnore
	public String getIdentifier() {
		return identifier;
	}

	@JsonIgnore
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@JsonIgnore
	public long getCreationTimestamp() {
		return creationTimestamp;
	}

	@JsonIgnore
	public void setCreationTimestamp(long creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	@JsonIgnore
	public String getName() {
		return name;
	}

	@JsonIgnore
	public String getGroup() {
		return group;
	}

	@JsonIgnore
	public String getLocation() {
		return location;
	}

	// Kind of device within its class (protocol, model family...); the types that have kinds say
	// so, the base has none.
	@JsonIgnore
	public String getType() {
		// Subclasses with kinds override this; null means the type has none.
		return null;
	}

	// For example "%1$04d" turns number 7 into "0007".
	@JsonIgnore
	public String getNumberFormatted(String format) {
		// The format must accept one int: "%s" works, while "%f" throws
		// IllegalFormatConversionException.
		return String.format(format, number);
	}

	// Address and port of the owning server, e.g. "10.0.0.5, 9000"; "null, 0" when unset.
	@JsonIgnore
	public String getServerMessage() {
		return serverAddress + ", " + serverPort;
	}
}
