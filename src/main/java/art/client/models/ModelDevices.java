package art.client.models;

import art.client.GUI.listener.DeviceListener;
import art.client.configuration.ConfigurationServer;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.DeviceSymbol;
import art.library.model.devices.application.Application;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.transcoding.VideoTranscoder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The devices of every server, keyed by identifier, with their symbols. A device that arrives again
 * updates the one held; the lists handed out are copies.
 */
public class ModelDevices
{
	private final Map<String, Device>		mdevice		= new LinkedHashMap<String, Device>();
	private final List<DeviceSymbol>		lsymbol		= new ArrayList<DeviceSymbol>();
	private final List<DeviceListener>		llistener	= new ArrayList<DeviceListener>();

	public void addDeviceListener(DeviceListener listener)
	{
		synchronized (llistener)
		{
			llistener.add(listener);
		}
	}

	public void removeDeviceListener(DeviceListener listener)
	{
		synchronized (llistener)
		{
			llistener.remove(listener);
		}
	}

	/**
	 * A device held already takes the parts and times of the one that arrives, so the windows,
	 * panels and trees that hold it show them; without realtime it keeps its own, since realtime
	 * arrives on its own request. The listeners hear only of devices not held before.
	 */
	public void setDevices(Device[] ldevice)
	{
		List<Device> lnew = new ArrayList<Device>();
		synchronized (mdevice)
		{
			for (Device device : ldevice)
			{
				Device previous = mdevice.putIfAbsent(device.getIdentifier(), device);
				if (previous == null)
				{
					lnew.add(device);
					continue;
				}
				previous.information = device.information;
				previous.status = device.status;
				previous.alarms = device.alarms;
				previous.configuration = device.configuration;
				if (device.getDeviceRealtime() != null)
					previous.setDeviceRealtime(device.getDeviceRealtime());
				previous.setLastTimestampInformationUpdate(device.getLastTimestampInformationUpdate());
				previous.setLastTimestampStatusUpdate(device.getLastTimestampStatusUpdate());
				previous.setLastTimestampConfigurationUpdate(device.getLastTimestampConfigurationUpdate());
				previous.setLastTimestampAlarmsUpdate(device.getLastTimestampAlarmsUpdate());
			}
		}
		if (lnew.isEmpty())
			return;
		for (DeviceListener listener : getListeners())
		{
			for (Device device : lnew)
				listener.newDevice(device);
			listener.newDevices();
		}
	}

	public void removeDevices(String identifier)
	{
		synchronized (mdevice)
		{
			mdevice.remove(identifier);
		}
	}

	/**
	 * Each realtime goes to the device with its identifier; realtimes of unknown devices are
	 * dropped.
	 */
	public void setRealTimes(DeviceRealtime[] ldeviceRealtime)
	{
		synchronized (mdevice)
		{
			for (DeviceRealtime realtime : ldeviceRealtime)
			{
				Device device = mdevice.get(realtime.identifier);
				if (device != null)
					device.setDeviceRealtime(realtime);
			}
		}
	}

	/**
	 * Called when the server stopped answering: its devices show unknown until it sends them again.
	 */
	public void setDevicesStatusUnknown(ConfigurationServer configuration)
	{
		for (Device device : getDevicesList())
		{
			if (configuration.address.equals(device.getDeviceInformation().serverAddress) && configuration.port == device.getDeviceInformation().serverPort && device.getDeviceStatus() != null)
				device.getDeviceStatus().status = DeviceStatus.STATUS_UNKNOWN;
		}
	}

	/**
	 * Symbols are added to those held; one with an identifier already held replaces it.
	 */
	public void setSymbols(DeviceSymbol[] ldeviceSymbol)
	{
		synchronized (lsymbol)
		{
			for (DeviceSymbol symbol : ldeviceSymbol)
			{
				lsymbol.removeIf(held -> held.identifier.equals(symbol.identifier));
				lsymbol.add(symbol);
			}
		}
	}

	public List<String> getSymbolsNames(String className)
	{
		return new ArrayList<String>(getSymbolsNamesMap(className).keySet());
	}

	/**
	 * Name to identifier of the symbols of one device class, in arrival order.
	 */
	public Map<String, String> getSymbolsNamesMap(String className)
	{
		Map<String, String> msymbolName = new LinkedHashMap<String, String>();
		synchronized (lsymbol)
		{
			for (DeviceSymbol symbol : lsymbol)
			{
				if (symbol.className.equals(className))
					msymbolName.put(symbol.name, symbol.identifier);
			}
		}
		return msymbolName;
	}

	/**
	 * The device with this identifier, or null.
	 */
	public Device getDevice(String identifier)
	{
		synchronized (mdevice)
		{
			return mdevice.get(identifier);
		}
	}

	/**
	 * The readable device of this class with this number, or null.
	 */
	public Device getDeviceRead(String className, int number)
	{
		return getDevicesListRead(className).stream().filter(device -> device.getDeviceInformation().number == number).findFirst().orElse(null);
	}

	/**
	 * All devices by identifier.
	 */
	public Map<String, Device> getDevices()
	{
		synchronized (mdevice)
		{
			return new LinkedHashMap<String, Device>(mdevice);
		}
	}

	/**
	 * The devices of one class, readable or not.
	 */
	public List<Device> getDevices(String className)
	{
		return getDevicesList().stream().filter(device -> device.getClassName().equals(className)).collect(Collectors.toList());
	}

	public List<Device> getDevicesList()
	{
		synchronized (mdevice)
		{
			return new ArrayList<Device>(mdevice.values());
		}
	}

	/**
	 * The devices the session's permissions let it see; none without a session.
	 */
	public List<Device> getDevicesListRead()
	{
		try
		{
			List<String> lidentifier = Shared.model.currentSession.configuration.permissions.lPermissionDeviceRead.stream().map(permission -> permission.device).collect(Collectors.toList());
			return getDevicesList().stream().filter(device -> lidentifier.contains(device.getIdentifier())).collect(Collectors.toList());
		}
		catch (Exception e)
		{
			return new ArrayList<Device>();
		}
	}

	public List<Device> getDevicesListRead(String className)
	{
		return getDevicesListRead().stream().filter(device -> device.getClassName().equals(className)).collect(Collectors.toList());
	}

	/**
	 * The devices the session's permissions let it command; none without a session.
	 */
	public List<Device> getDevicesListWrite()
	{
		try
		{
			List<String> lidentifier = Shared.model.currentSession.configuration.permissions.lPermissionDeviceWrite.stream().map(permission -> permission.device).collect(Collectors.toList());
			return getDevicesList().stream().filter(device -> lidentifier.contains(device.getIdentifier())).collect(Collectors.toList());
		}
		catch (Exception e)
		{
			return new ArrayList<Device>();
		}
	}

	public boolean hasDevices(Class<?> clazz)
	{
		return getDevicesList().stream().anyMatch(clazz::isInstance);
	}

	/**
	 * True when the list holds devices only, all of one class.
	 */
	public boolean hasSameTypeDevices(List<?> lobject)
	{
		if (lobject == null || lobject.isEmpty())
			return false;
		return lobject.stream().allMatch(object -> object instanceof Device) && lobject.stream().map(object -> object.getClass()).distinct().count() == 1;
	}

	/**
	 * The application device of the server at this address and port: the server's own process.
	 */
	public Device getApplication(String address, int port)
	{
		return getDevicesList().stream().filter(device -> device instanceof Application).filter(device -> address.equals(device.getDeviceInformation().serverAddress) && device.getDeviceInformation().serverPort == port).findFirst().orElse(null);
	}

	/**
	 * True when some transcoder lists the camera among its video sources.
	 */
	public boolean existsDeviceOnAnyTranscoderSourceList(Camera camera)
	{
		return getDevicesList().stream().filter(device -> device instanceof VideoTranscoder).map(device -> (VideoTranscoder) device).anyMatch(transcoder -> transcoder.getDeviceInformation().lvideoSource.contains(camera.getIdentifier()));
	}

	private List<DeviceListener> getListeners()
	{
		synchronized (llistener)
		{
			return new ArrayList<DeviceListener>(llistener);
		}
	}
}
