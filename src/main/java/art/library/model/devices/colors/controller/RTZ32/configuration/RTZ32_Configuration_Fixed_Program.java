package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Fixed program and fixed timetable of table 51, with the day each one applies to.
 */
@JsonPropertyOrder({"Fixed program", "Fixed program day", "Fixed table", "Fixed table day"})
public class RTZ32_Configuration_Fixed_Program {

	@JsonProperty("Fixed program")
	public int fixedProgram = 0;
	// The day this fixed program applies to.
	@JsonProperty("Fixed program day")
	public int fixedProgramDay = 0;
	@JsonProperty("Fixed table")
	public int fixedTable = 0;
	// The day the fixed timetable applies to, set apart from the program day.
	@JsonProperty("Fixed table day")
	public int fixedTableDay = 0;

	public RTZ32_Configuration_Fixed_Program() {
	}
}
