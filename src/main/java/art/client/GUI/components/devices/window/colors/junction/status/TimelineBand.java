package art.client.GUI.components.devices.window.colors.junction.status;

import art.library.model.devices.colors.controller.M.configuration.M_TrafficGroup;
import art.library.model.devices.colors.controller.M.realtime.M_ControllerRealtimeGroup;
import art.library.model.devices.colors.controller.M.realtime.M_ControllerRealtimePresenceDetector;

import java.util.ArrayList;
import java.util.List;

public class TimelineBand
{
	public static final byte TYPE_GROUP     = 0;
	public static final byte TYPE_DETECTOR  = 1;
	public static final byte TYPE_PLAN      = 2;
	public static final byte TYPE_PHASE     = 3;

	public int type = 0;
	public String name;
	public int length;
	public List<Integer> values = new ArrayList<>();

	// Pola przechowujące obiekt nadrzędny kolory, z którego pochodzą dane
	public M_TrafficGroup trafficGroup = null;
	public M_ControllerRealtimeGroup realtimeGroup = null;
	public M_ControllerRealtimePresenceDetector detector = null;

	// Konstruktor inicjalizujący pasmo o podanej nazwie typie i długości
	public TimelineBand(String name, int type, int length)
	{
		this.name = name;
		this.type = type;
		this.length = length;
		// The list is freshly created, so this clear leaves it empty; a band always starts with no
		// samples whatever its length.
		this.values.clear();
	}

	// Dodaje w pierwszej komórce nową wartość i ostatnią usuwa tak aby była zawsze zadyktowana liczba komórek
	public void addValue(int value)
	{
		// Inserting at index 0 shifts every element, so each call costs time proportional to the
		// current size, which is at most length + 1.
		this.values.add(0, value);
		// Values are kept newest-first; once the list would exceed length, the oldest (last) entry
		// is dropped. For example, with length 3 and values [5,4,3], adding 6 gives [6,5,4].
		if (this.values.size() > this.length) this.values.remove((this.values.size() - 1));
	}
}
