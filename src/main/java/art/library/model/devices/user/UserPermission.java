package art.library.model.devices.user;

import art.library.model.transactions.permissions.PermissionDevice;
import art.library.model.transactions.permissions.PermissionDeviceFeature;
import art.library.model.transactions.permissions.PermissionFeature;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * What a profile may do: the features granted, and the devices it may read, write or use.
 */
@JsonPropertyOrder({"Features", "Device features", "Devices read", "Devices write"})
public class UserPermission {

	// Every list starts empty rather than null. An absent key leaves it empty, but an explicit
	// null in the JSON sets it to null, so callers iterating it should expect either.
	@JsonProperty("Features")
	public List<PermissionFeature> lPermissionFeature = new ArrayList<PermissionFeature>();

	@JsonProperty("Device features")
	public List<PermissionDeviceFeature> lPermissionDeviceFeature = new ArrayList<PermissionDeviceFeature>();

	@JsonProperty("Devices read")
	public List<PermissionDevice> lPermissionDeviceRead = new ArrayList<PermissionDevice>();

	@JsonProperty("Devices write")
	public List<PermissionDevice> lPermissionDeviceWrite = new ArrayList<PermissionDevice>();
}
