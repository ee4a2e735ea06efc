package art.library.model.devices.cctv.mura.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A window of a layout: its caption, the monitor number it answers to, its place in wall pixels and
 * what it shows.
 */
@JsonPropertyOrder({"Caption", "Number", "X", "Y", "Width", "Height", "Source", "Source type"})
public class MuraConfigurationLayoutWindow {

	@JsonProperty("Caption")
	public String caption = null;

	// Monitor number as text, e.g. "3".
	@JsonProperty("Number")
	public String number = null;

	// Origin of the window in wall pixels, measured across the whole grid rather than within one
	// monitor.
	@JsonProperty("X")
	public int x = 0;

	@JsonProperty("Y")
	public int y = 0;

	@JsonProperty("Width")
	public int width = 0;

	@JsonProperty("Height")
	public int height = 0;

	// Source name, or sequence name when the type is "sequence"; "" for none.
	@JsonProperty("Source")
	public String source = "";

	// "source" or "sequence", as set by the realtime layout; "" when the window shows nothing.
	@JsonProperty("Source type")
	public String sourceType = "";
}
