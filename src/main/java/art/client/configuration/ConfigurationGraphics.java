package art.client.configuration;

import art.library.model.devices.DeviceGraphics;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.Color;

/**
 * Holds the "Graphics" section: colours ("#RRGGBB") that replace the default status and alarm
 * colours, position by position. An absent key keeps the defaults.
 */
public class ConfigurationGraphics
{
	@JsonProperty("Status colors")
	public String[] statusColors=null;
	@JsonProperty("Alarm colors")
	public String[] alarmColors=null;

	/**
	 * Must run before the first icon is built, since the icon tables are tinted once from these
	 * colours.
	 */
	@JsonIgnore
	public void initialise()
	{
		if (statusColors != null)
		{
			// Extra colours are ignored and missing ones keep their defaults: two colours for a
			// table of five replace entries 0 and 1.
			for (int i = 0; i < statusColors.length && i < DeviceGraphics.COLOR_STATUS.length; i++)
			{
				// A malformed colour throws NumberFormatException. Colours set before it stay set.
				DeviceGraphics.COLOR_STATUS[i] = Color.decode(statusColors[i]);
			}
		}
		if (alarmColors != null)
		{
			for (int i = 0; i < alarmColors.length && i < DeviceGraphics.COLOR_ALARM.length; i++)
			{
				DeviceGraphics.COLOR_ALARM[i] = Color.decode(alarmColors[i]);
			}
		}
	}
}
