package art.library.model.devices.cctv.mura;

import art.library.model.devices.DeviceInformation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.awt.Point;

/**
 * The wall is a grid of equal monitors.
 */
@JsonPropertyOrder({"Columns", "Rows", "Monitor width", "Monitor height"})
public class MuraInformation extends DeviceInformation {

	// Monitors side by side; the default of one column and one row is a single-monitor wall.
	@JsonProperty("Columns")
	public int columns = 1;

	@JsonProperty("Rows")
	public int rows = 1;

	// Pixels of each monitor, full HD by default; the total resolution multiplies these by the
	// grid.
	@JsonProperty("Monitor width")
	public int monitorWidth = 1920;

	@JsonProperty("Monitor height")
	public int monitorHeight = 1080;

	// Pixels of the whole wall, e.g. 2 x 2 full HD monitors give (3840, 2160).
	@JsonIgnore
	public Point getTotalResolution() {
		return new Point(columns * monitorWidth, rows * monitorHeight);
	}
}
