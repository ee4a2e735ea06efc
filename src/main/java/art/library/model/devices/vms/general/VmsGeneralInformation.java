/*
 * Describes a variable message sign for JSON transfer: common device fields from DeviceInformation
 * plus type, firmware, limits, resolution, polling, connection settings and optional per-type
 * blocks. The helper methods answer display questions (resolution, pictogram size, whether it is
 * static, which colors to draw with) by reading the dgt block when it is present. Without it they
 * fall back to width and height, a zero pictogram, and white on black. The dgtmat and dianming
 * blocks are stored and serialized but none of these helpers reads them.
 */
package art.library.model.devices.vms.general;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.vms.asf.information.AsfInformationERUConnection;
import art.library.model.devices.vms.asf.information.AsfInformationTCPConnection;
import art.library.model.devices.vms.general.information.VmsGeneralInformationDGT;
import art.library.model.devices.vms.general.information.VmsGeneralInformationDGTMAT;
import art.library.model.devices.vms.general.information.VmsGeneralInformationDIANMING;
import art.library.model.devices.vms.general.information.VmsGeneralInformationLine;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@JsonRootName("Vms general information")
@JsonPropertyOrder({
		"Identifier", "Creation date",
		"Server address", "Server port", "Server address external", "Server port external", "Server service name",
		"Number", "Group", "Name", "Location", "Direction", "Municipality", "Description", "Road", "Kilometric point", "Latitude", "Longitude",
		"Owner", "Maintainer",
		"Symbol", "Symbol color",
		"Type", "Manufacturer", "Model", "Firmware version", "Serial number", "Hardware identifier",
		"Maximum messages", "Maximum timeout", "Maximum blink on", "Maximum blink off", "Maximum brightness level",
		"Width", "Height", "Polling",
		"Connection tcp",
		"Connection eru",
		"DGT",
		"DGTMAT",
		"DIANMING"
})
public class VmsGeneralInformation extends DeviceInformation {
	
	// Known values for the type field; type starts as VMS_TYPE_UNKNOWN until something sets it.
	public static final String VMS_TYPE_UNKNOWN = "UNKNOWN";
	public static final String VMS_TYPE_DGT = "DGT";
	public static final String VMS_TYPE_DGT_MATRIX = "DGT MATRIX";
	public static final String VMS_TYPE_DIANMING = "DIANMING";
	public static final String VMS_TYPE_INFOPARK = "INFOPARK";
	public static final String VMS_TYPE_ECOTRAFIC = "ECOTRAFIC";
	
	@JsonProperty("Type")
	public String               type            = VMS_TYPE_UNKNOWN;
	@JsonProperty("Firmware version")
	public String               firmwareVersion = null;
	@JsonProperty("Serial number")
	public String               serialNumber    = null;
	@JsonProperty("Hardware identifier")
	public String               hardwareId      = null;
	
	// Device limits as reported in the JSON; none of them is checked by this class.
	@JsonProperty("Maximum messages")
	public int                  maximumMessages = 0;
	@JsonProperty("Maximum timeout")
	public int                  maximumTimeout;
	@JsonProperty("Maximum blink on")
	public float                maximumBlinkOn;
	@JsonProperty("Maximum blink off")
	public float                maximumBlinkOff;
	@JsonProperty("Maximum brightness level")
	public int                  maximumBrightnessLevel;
	
	@JsonProperty("Width")
	public int                  width         = 0;                       // resolution width when there is no DGT information
	@JsonProperty("Height")
	public int                  height        = 0;                       // resolution height when there is no DGT information
	@JsonProperty("Polling")
	public int                  polling       = 0;
	
	// Connection details, null unless supplied.
	@JsonProperty("Connection tcp")
	public AsfInformationTCPConnection connectionTcp = null;
	@JsonProperty("Connection eru")
	public AsfInformationERUConnection connectionEru = null;
	
	// Specific fields for each type of VMS
	@JsonProperty("DGT")
	public VmsGeneralInformationDGT dgt  = null;
	// Per-type blocks; only dgt drives the helper methods below.
	@JsonProperty("DGTMAT")
	public VmsGeneralInformationDGTMAT dgtmat  = null;
	@JsonProperty("DIANMING")
	public VmsGeneralInformationDIANMING dianming  = null;
	
	@Override
	@JsonIgnore
	public String getType() {
		return type;
	}
	
	// Delegates to the dgt block when present, otherwise formats the plain fields, e.g. width 96
	// and height 48 give "96 x 48".
	@JsonIgnore
	public String getResolutionType() {
		if (dgt != null) {
			return dgt.getResolutionType();
		}
		
		return this.width + " x " + this.height;
	}
	
	@JsonIgnore
	public Dimension getPictogramDimension() {
		if (dgt != null) {
			return dgt.getPictogramDimension();
		}
		
		return new Dimension(0, 0);
	}
	
	// Returns the plain width field even when a dgt block exists, unlike getResolutionType.
	@JsonIgnore
	public int getResolutionWidth() {
		return this.width;
	}
	
	@JsonIgnore
	public int getResolutionHeight() {
		return this.height;
	}
	
	// A sign counts as static exactly when the dgt block is set.
	@JsonIgnore
	public boolean isStatic() {
		return (dgt != null);
	}
	
	@JsonIgnore
	public boolean hasStaticText() {
		if (dgt != null) {
			// Static text exists only if the dgt block lists at least one line.
			return (dgt.lline.size() > 0);
		}
		
		return false;
	}
	
	// Collects each distinct text color string across all dgt lines, in first-seen order, decoding
	// it with Color.decode, which throws NumberFormatException for a string it cannot parse.
	@JsonIgnore
	public List<Color> getForegroundColors() {
		List<Color> result = new ArrayList<>();
		
		HashMap<String, String> colors = new HashMap<>();
		
		if (dgt != null) {
			for (VmsGeneralInformationLine line : dgt.lline) {
				for (String color : line.ltextColor) {
					// The map only serves as a seen-set, so a color repeated on several lines is
					// added once.
					if (colors.containsKey(color) == false) {
						colors.put(color, color);
						result.add(Color.decode(color));
					}
				}
			}
		}
		
		// if there is no color defined, use white.
		if (result.size() == 0) {
			result.add(Color.WHITE);
		}
		
		return result;
	}
	
	@JsonIgnore
	public List<Color> getBackgroundColors() {
		List<Color> result = new ArrayList<>();
		
		HashMap<String, String> colors = new HashMap<>();
		
		if (dgt != null) {
			for (VmsGeneralInformationLine line : dgt.lline) {
				for (String color : line.lbackgroundColor) {
					if (colors.containsKey(color) == false) {
						colors.put(color, color);
						result.add(Color.decode(color));
					}
				}
			}
		}
		
		// if there is no color defined, use black.
		if (result.size() == 0) {
			result.add(Color.BLACK);
		}
		
		return result;
	}
}
