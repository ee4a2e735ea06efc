package art.library.model.devices.etd;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.etd.status.EtdStatusLane;
import art.library.model.devices.etd.status.EtdStatusSection_RTZ;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.List;

/**
 * The last integration period: the totals of the station, and per lane and per section. A part the
 * station does not measure stays null.
 */
@JsonRootName("Etd status")
@JsonPropertyOrder({"Period", "Total", "Lanes", "Sections"})
public class EtdStatus extends DeviceStatus {

	// Seconds of the period measured.
	@JsonProperty("Period")
	public int period = 0;

	// The totals use the lane type, so the whole station gives the same figures as a single lane.
	@JsonProperty("Total")
	public EtdStatusLane total = null;

	@JsonProperty("Lanes")
	public List<EtdStatusLane> llane = null;

	@JsonProperty("Sections")
	public List<EtdStatusSection_RTZ> lsection = null;
}
