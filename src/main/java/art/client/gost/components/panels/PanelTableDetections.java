package art.client.gost.components.panels;

import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.devices.accessenforcement.TableAccessEnforcementDetection;
import art.client.gost.devices.chronos.TableChronosDetection;
import art.client.gost.devices.redenforcement.TableRedEnforcementDetection;
import art.client.gost.devices.speedenforcement.TableSpeedEnforcementDetection;
import art.client.gost.listeners.DetectionListener;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.Device;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.speed.SpeedEnforcement;
import art.library.model.devices.lpr.chronos.Chronos;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The detections of one device, or of several devices of one type, in the detections table of
 * that type. One table is kept for each type, so its filters stay when the device changes.
 */
public class PanelTableDetections extends FlatPanel
{
	private final Window window;
	private final DetectionListener listener;
	/**
	 * Keyed by the device's exact class, so each concrete class gets its own table even where one
	 * instanceof branch covers several.
	 */
	private final Map<Class<?>, AbstractTableDetections> tables = new HashMap<>();

	public PanelTableDetections(Window window, DetectionListener listener)
	{
		this.window = window;
		this.listener = listener;
		setLayout(new BorderLayout());
	}

	public void reload(Device device) throws Exception
	{
		AbstractTableDetections table = getTable(device);
		table.setDevice(device);
		show(table);
	}

	/**
	 * The devices are of one type, the one of the first.
	 */
	public void reload(List<Device> lDevices) throws Exception
	{
		// An empty list leaves the panel showing the table it showed before.
		if (lDevices.isEmpty()) return;
		// Only the first device picks the table; the whole list, first included, is handed to it.
		AbstractTableDetections table = getTable(lDevices.get(0));
		table.setDevice(lDevices);
		show(table);
	}

	private AbstractTableDetections getTable(Device device) throws Exception
	{
		AbstractTableDetections table = tables.get(device.getClass());
		if (table != null) return table;
		// The first matching branch wins, so a device that is an instance of more than one of
		// these types gets the earlier table.
		if (device instanceof AccessEnforcement) table = new TableAccessEnforcementDetection(window, listener);
		else if (device instanceof RedEnforcement) table = new TableRedEnforcementDetection(window, listener);
		else if (device instanceof SpeedEnforcement) table = new TableSpeedEnforcementDetection(window, listener);
		else if (device instanceof Chronos) table = new TableChronosDetection(window, listener);
		else throw new Exception("No detections for " + device.getClass().getSimpleName());
		tables.put(device.getClass(), table);
		return table;
	}

	private void show(AbstractTableDetections table)
	{
		// Only one table is a child of the panel at a time; the others stay in the map with their
		// filters.
		removeAll();
		add(table.getPaginationTable(), BorderLayout.CENTER);
		// revalidate lays out the new child and repaint clears what the old one drew.
		revalidate();
		repaint();
	}
}
