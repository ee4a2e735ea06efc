package art.library.model.devices.colors.controller.RTZ32.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * A configuration table the controller reported, by its number, with the time it was read.
 */
@JsonPropertyOrder({"Number", "Timestamp"})
public class RTZ32_Status_Table {

	// Name of each configuration table, by table number
	public static final Map<Integer, String> tableNames = new HashMap<Integer, String>();

	static {
		// Numbers with no entry, such as 8 to 10 or 29 and 30, have no name; a lookup on the map
		// then returns null.
		tableNames.put(1, "Groups types");
		tableNames.put(2, "Programs cycles");
		tableNames.put(3, "Programs offsets");
		tableNames.put(4, "Variable phases");
		tableNames.put(5, "Startup");
		tableNames.put(6, "Operation mode");
		tableNames.put(7, "Groups transitions");
		// Tables 11 to 28 are programs 1 to 18: table 11 is "Program 1" and table 28 is "Program
		// 18".
		for (int i = 11; i <= 28; i++) {
			tableNames.put(i, "Program " + (i - 10));
		}
		tableNames.put(31, "Inputs");
		tableNames.put(32, "Outputs");
		tableNames.put(33, "Emergency transitions");
		tableNames.put(34, "Structures transitions");
		tableNames.put(35, "Programs structures");
		tableNames.put(36, "Groups type 2");
		tableNames.put(37, "Groups type 3");
		tableNames.put(38, "Structures transitions colors");
		tableNames.put(39, "Structures transitions colors");
		tableNames.put(40, "Structures transitions colors");
		tableNames.put(41, "Detector phases");
		tableNames.put(42, "Vehicle demands");
		tableNames.put(43, "Pedestrian demands");
		tableNames.put(44, "Spare times");
		tableNames.put(45, "Increments");
		tableNames.put(46, "Fictitious groups");
		tableNames.put(50, "Week days");
		tableNames.put(51, "Fixed program");
		tableNames.put(52, "Special days");
		// A whole range shares one name, so the name alone does not tell which table of the range
		// it is.
		for (int i = 53; i <= 60; i++) {
			tableNames.put(i, "Timetables");
		}
		for (int i = 65; i <= 69; i++) {
			tableNames.put(i, "Microregulation");
		}
		for (int i = 70; i <= 85; i++) {
			tableNames.put(i, "Trolleys");
		}
		for (int i = 91; i <= 95; i++) {
			tableNames.put(i, "EPROM");
		}
	}

	// Key into tableNames for display.
	@JsonProperty("Number")
	public int number = 0;
	@JsonProperty("Timestamp")
	public long timestamp = 0;

	public RTZ32_Status_Table() {
	}
}
