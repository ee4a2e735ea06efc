/*
 * Plain data holder pairing two int times with one int value.
 */
package art.client.GUI.components.devices.window.colors.junction.status;

public class TimelineBand_Segment
{
	public int time1;
	public int time2;
	public int value;
}
