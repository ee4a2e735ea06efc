package art.client.GUI.components.devices.window.colors.area_rtz.configuration.common;

import art.client.invokes.Invokes;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The configuration of an RTZ32 area being edited, shared by all the configuration tabs of the
 * area: one manager an area. The tabs edit a working copy; saving sends the area with it and
 * undoing takes the area's configuration again. Either way the subscribed tabs are told.
 */
public class AreaRTZConfigurationManager
{
	private static final Map<String, AreaRTZConfigurationManager> managers = new HashMap<>();

	private final RTZ32_Area area;
	private final List<IConfigurationManagementSubscriber> subscribers = new ArrayList<>();
	private RTZ32_AreaConfiguration workingConfiguration = null;

	private AreaRTZConfigurationManager(RTZ32_Area area)
	{
		this.area = area;
		undo();
	}

	/**
	 * The manager of the area, with the subscriber added to those told of changes.
	 */
	public static synchronized AreaRTZConfigurationManager getConfigurationManagerInstance(RTZ32_Area area, IConfigurationManagementSubscriber subscriber)
	{
		AreaRTZConfigurationManager manager = getConfigurationManagerInstanceNoSuscription(area);
		if (!manager.subscribers.contains(subscriber)) manager.subscribers.add(subscriber);
		return manager;
	}

	public static synchronized AreaRTZConfigurationManager getConfigurationManagerInstanceNoSuscription(RTZ32_Area area)
	{
		return managers.computeIfAbsent(area.getIdentifier(), identifier -> new AreaRTZConfigurationManager(area));
	}

	/**
	 * Takes the subscriber out of those told of changes, as the window of its tab closes.
	 */
	public static synchronized void removeSubscriber(RTZ32_Area area, IConfigurationManagementSubscriber subscriber)
	{
		getConfigurationManagerInstanceNoSuscription(area).subscribers.remove(subscriber);
	}

	public RTZ32_Area getArea()
	{
		return area;
	}

	public RTZ32_AreaConfiguration getWorkingConfiguration()
	{
		return workingConfiguration;
	}

	public boolean hasChanges()
	{
		try
		{
			return !Serialization.equals(workingConfiguration, area.getDeviceConfiguration());
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Sends the area with the working configuration; on success it becomes the area's
	 * configuration.
	 */
	public boolean saveChanges()
	{
		RTZ32_Area areaToSave = Serialization.clone(area);
		areaToSave.configuration = Serialization.clone(workingConfiguration);
		if (!Invokes.saveDevice(areaToSave)) return false;
		area.configuration = areaToSave.configuration;
		undo();
		notifySubscribers();
		return true;
	}

	/**
	 * Drops the changes: the working copy is the area's configuration again.
	 */
	public void undoChanges()
	{
		undo();
		notifySubscribers();
	}

	private void undo()
	{
		workingConfiguration = Serialization.clone(area.getDeviceConfiguration());
	}

	private void notifySubscribers()
	{
		new ArrayList<>(subscribers).forEach(subscriber -> subscriber.configurationChanged(this));
	}
}
