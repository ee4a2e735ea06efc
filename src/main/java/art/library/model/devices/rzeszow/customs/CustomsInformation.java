package art.library.model.devices.rzeszow.customs;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.rzeszow.customs.information.CustomsInformationArea;
import art.library.model.devices.rzeszow.customs.information.CustomsInformationTimeToLeave;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a customs border crossing: the waiting queues, the parking areas and the time to
 * leave limits. Field names are bound by name in the client tables, so keep them.
 */
@JsonPropertyOrder({"Delete minutes distracted queue", "Default car length", "Default truck length",
	"Maximum ticket relative number", "Delete minutes ticket queue", "Maximum vehicles by vms message",
	"Time between green plates", "Minutes delete plates vms", "Areas", "Time to leave", "Polling"})
public class CustomsInformation extends DeviceInformation {

	// Minutes before entries of the distracted queue are deleted.
	@JsonProperty("Delete minutes distracted queue")
	public int deleteMinutesDistractedQueue = 0;
	
	// Meters
	@JsonProperty("Default car length")
	public int defaultCarLength = 0;
	
	// Meters
	@JsonProperty("Default truck length")
	public int defaultTruckLength = 0;
	
	// Upper bound for the relative number of a ticket.
	@JsonProperty("Maximum ticket relative number")
	public int maxTicketRelativeNumber = 0;
	
	@JsonProperty("Delete minutes ticket queue")
	public int deleteMinutesTicketQueue = 0;
	
	// Caps how many vehicles one VMS message lists.
	@JsonProperty("Maximum vehicles by vms message")
	public int maxVehiclesByVmsMessage = 0;
	
	// Seconds
	@JsonProperty("Time between green plates")
	public int timeBetweenGreenPlates = 0;
	
	// Minutes before plates shown on the VMS are deleted.
	@JsonProperty("Minutes delete plates vms")
	public int minutesDeletePlatesVms = 0;
	
	// Starts empty, so readers can loop without a null check.
	@JsonProperty("Areas")
	public List<CustomsInformationArea> larea = new ArrayList<CustomsInformationArea>();
	
	// Starts as an object with every limit at 0, so it is not null unless replaced.
	@JsonProperty("Time to leave")
	public CustomsInformationTimeToLeave ttl = new CustomsInformationTimeToLeave();
	
	// A plain int with 0 as the default when not configured.
	@JsonProperty("Polling")
	public int polling = 0;
	
}
