package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Timetable entry of tables 53 to 60: start time and the program it selects.
 */
@JsonPropertyOrder({"Number", "Hour", "Minute", "Program", "Operation mode", "Synchronism type", "Time selection"})
public class RTZ32_Configuration_TimeTable {

	@JsonProperty("Number")
	public int number = 0;
	// Hour and minute give the time the entry starts. From then on the entry runs its program with
	// its mode, synchronism and time selection.
	@JsonProperty("Hour")
	public int hour = 0;
	@JsonProperty("Minute")
	public int minute = 0;
	@JsonProperty("Program")
	public int program = 0;
	@JsonProperty("Operation mode")
	public int operationMode = 0;
	@JsonProperty("Synchronism type")
	public int synchronismType = 0;
	@JsonProperty("Time selection")
	public int timeSelection = 0;

	public RTZ32_Configuration_TimeTable() {
	}
}
