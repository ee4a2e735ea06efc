package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Lamp supervision of a group: which colors are checked, lamp counts, loads and the levels that give warning, error and out of range.
 */
@JsonRootName(value = "Lamps")
public class M_Lamps {

	/**
	 * One minimum load covers all three colors, while each color has its own maximum load.
	 */
	@JsonProperty(value = "Minimum load")
	public int minimumLoad = 0;
	@JsonProperty(value = "Maximum load red")
	public int maximumLoadRed = 0;
	@JsonProperty(value = "Maximum load yellow")
	public int maximumLoadYellow = 0;
	@JsonProperty(value = "Maximum load green")
	public int maximumLoadGreen = 0;
	/**
	 * The check flags choose which colors are supervised. The counts and loads of an unchecked
	 * color are still stored.
	 */
	@JsonProperty(value = "Check red")
	public boolean checkRed = false;
	@JsonProperty(value = "Check yellow")
	public boolean checkYellow = false;
	@JsonProperty(value = "Check green")
	public boolean checkGreen = false;
	@JsonProperty(value = "Total lamps red")
	public int totalLampsRed = 0;
	@JsonProperty(value = "Total lamps yellow")
	public int totalLampsYellow = 0;
	@JsonProperty(value = "Total lamps green")
	public int totalLampsGreen = 0;
	/**
	 * Levels 1 and 2 are held as lamp counts for each color, while level 3 is only a check flag
	 * for each color.
	 */
	@JsonProperty(value = "Total lamps level 1 red")
	public int totalLampsLevel1Red = 0;
	@JsonProperty(value = "Total lamps level 1 yellow")
	public int totalLampsLevel1Yellow = 0;
	@JsonProperty(value = "Total lamps level 1 green")
	public int totalLampsLevel1Green = 0;
	@JsonProperty(value = "Total lamps level 2 red")
	public int totalLampsLevel2Red = 0;
	@JsonProperty(value = "Total lamps level 2 yellow")
	public int totalLampsLevel2Yellow = 0;
	@JsonProperty(value = "Total lamps level 2 green")
	public int totalLampsLevel2Green = 0;
	@JsonProperty(value = "Check level 3 red")
	public boolean checkLevel3Red = false;
	@JsonProperty(value = "Check level 3 yellow")
	public boolean checkLevel3Yellow = false;
	@JsonProperty(value = "Check level 3 green")
	public boolean checkLevel3Green = false;
	/**
	 * There is one flash flag for each level, shared by all colors.
	 */
	@JsonProperty(value = "Flash level 1")
	public boolean flashLevel1 = false;
	@JsonProperty(value = "Flash level 2")
	public boolean flashLevel2 = false;
	@JsonProperty(value = "Flash level 3")
	public boolean flashLevel3 = false;
	@JsonProperty(value = "Red groups when warning")
	public boolean redGroupsWhenWarning = false;

	public M_Lamps() {
	}
}
