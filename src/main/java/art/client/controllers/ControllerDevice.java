/*
 * Polls a device server for devices, application data, symbols and real-time values, and pushes
 * each result into the shared device model. Each update sends the last timestamp it saw and keeps
 * the newest one returned, so later calls ask only for changes. For the "colors" and "rtz"
 * services, real-time values come from a separate thread every 100 ms instead of from reload. The
 * remaining methods are one-off requests for groups, devices, symbols and protocols, and for
 * adding, checking and deleting devices.
 */
package art.client.controllers;

import art.client.configuration.ConfigurationServer;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.DeviceSymbol;

import java.util.Arrays;

public class ControllerDevice extends ControllerServer
{

	/**
	 * Non-null only for the "colors" and "rtz" services; reload uses its presence to skip the
	 * real-time update.
	 */
	private ControllerDeviceRealtime	controllerDeviceRealtime	= null;

	public ControllerDevice(ConfigurationServer configuration)
	{
		super(configuration);
		// Both services get a polling value of 1 and their own real-time thread. If starting the
		// thread fails, the field may stay null, so reload polls real-time values itself.
		if (configuration.serverServiceName.equalsIgnoreCase("colors"))
		{
			configuration.polling = 1;
			try
			{
				controllerDeviceRealtime = new ControllerDeviceRealtime(this);
				this.controllerDeviceRealtime.start();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		} else
			if (configuration.serverServiceName.equalsIgnoreCase("rtz"))
			{
				configuration.polling = 1;
				try
				{
					controllerDeviceRealtime = new ControllerDeviceRealtime(this);
					this.controllerDeviceRealtime.start();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
	}

	@Override
	protected void reload()
	{
		try
		{
			lastUpdateTimestampDevices = updateDevices(lastUpdateTimestampDevices);
			lastUpdateTimestampApplications = updateApplication(lastUpdateTimestampApplications);
			lastUpdateTimestampSymbols = updateSymbols(lastUpdateTimestampSymbols);
			// The real-time thread, when present, already keeps lastUpdateTimestampRealtime
			// current, so updating here too would duplicate the request.
			if (controllerDeviceRealtime == null)
				lastUpdateTimestampRealtime = updateRealTime(lastUpdateTimestampRealtime);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * Returns the newest timestamp among the returned devices, or the input if none is newer. For
	 * example, with input 1000 and devices at 1500 and 1200, it returns 1500, which is sent as the
	 * next request's timestamp.
	 */
	public long updateDevices(Long timestamp) throws SerializationException
	{
		long lastTimestampUpdate = timestamp;
		Device[] ldevice;
		try
		{
			InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "getDevices", new InteropParameter("timestamp", String.valueOf(timestamp)));
			InteropResponse response = (InteropResponse) invoke("get", parameters);
			ldevice = Arrays.copyOf(response.getValue(), response.getValue().length, Device[].class);
			for (int i = 0; i < ldevice.length; i++)
			{
				lastTimestampUpdate = Math.max(lastTimestampUpdate, ldevice[i].getLastTimestampUpdate());
			}
			Shared.model.modelDevices.setDevices(ldevice);
			currentCounterErrors = 0;
		}
		catch (Exception e)
		{
			if (configuration.serverServiceName.equalsIgnoreCase("colors"))
				System.out.println(configuration.serverServiceName + " Timestamp: " + Device.getDate(lastTimestampUpdate) + " Ex: " + e.toString() + " Errors: " + currentCounterErrors);
			lastTimestampUpdate = timestamp;
			currentCounterErrors++;
			// After more than maxShowErrors consecutive failures, this server's devices are marked
			// unknown. The timestamp drops to 0 so the next successful call reloads every device,
			// and the counter restarts.
			if (currentCounterErrors > maxShowErrors)
			{
				Shared.model.modelDevices.setDevicesStatusUnknown(configuration);
				lastTimestampUpdate = 0; // request full devices in the next retry
				currentCounterErrors = 0;
			}
		}
		return lastTimestampUpdate;
	}

	public long updateSymbols(Long timestamp) throws SerializationException
	{
		try
		{
			// Local time is taken before the request and recorded only when symbols arrive. An
			// empty answer keeps the previous mark, so the next request covers the same interval.
			long currentTimeMillis = System.currentTimeMillis();
			InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "getSymbols", new InteropParameter("timestamp", String.valueOf(timestamp)));
			InteropResponse response = (InteropResponse) invoke("get", parameters);
			DeviceSymbol[] ldeviceSymbol = Arrays.copyOf(response.getValue(), response.getValue().length, DeviceSymbol[].class);
			if (ldeviceSymbol.length > 0)
				lastUpdateTimestampSymbols = currentTimeMillis;
			Shared.model.modelDevices.setSymbols(ldeviceSymbol);
			return lastUpdateTimestampSymbols;
		}
		catch (Exception e)
		{
			// On failure the next request sends timestamp 0, which asks for symbols from the
			// start.
			return 0;
		}
	}

	/**
	 * Like updateDevices, it keeps the highest lastTimestampUpdate among the returned values. On
	 * failure it returns the input, so the next call repeats the same interval; there is no error
	 * counter.
	 */
	public long updateRealTime(long timestamp) throws SerializationException
	{
		long lastTimestampUpdate = timestamp;
		DeviceRealtime[] ldeviceRealtime;
		try
		{
			InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "getDevicesRealtime", new InteropParameter("timestamp", String.valueOf(timestamp)));
			InteropResponse response = (InteropResponse) invoke("get", parameters);
			ldeviceRealtime = Arrays.copyOf(response.getValue(), response.getValue().length, DeviceRealtime[].class);
			for (int i = 0; i < ldeviceRealtime.length; i++)
			{
				lastTimestampUpdate = Math.max(lastTimestampUpdate, ldeviceRealtime[i].lastTimestampUpdate);
			}
			Shared.model.modelDevices.setRealTimes(ldeviceRealtime);
		}
		catch (Exception e)
		{
			lastTimestampUpdate = timestamp;
		}
		return lastTimestampUpdate;
	}

	public String[] getGroups() throws SerializationException
	{
		InteropResponse response = (InteropResponse) invoke("get", Invokes.getParameters(configuration.serverServiceName, "getGroups"));
		return Arrays.copyOf(response.getValue(), response.getValue().length, String[].class);
	}

	/**
	 * Unlike updateDevices, these two overloads propagate failures and leave the model and
	 * timestamps untouched.
	 */
	public Device[] getDevices(Long timestamp) throws SerializationException
	{
		InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "getDevices", new InteropParameter("timestamp", String.valueOf(timestamp)));
		InteropResponse response = (InteropResponse) invoke("get", parameters);
		return Arrays.copyOf(response.getValue(), response.getValue().length, Device[].class);
	}

	public Device[] getDevices(String[] lGroup) throws SerializationException
	{
		InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "getDevices", new InteropParameter("groups", lGroup));
		InteropResponse response = (InteropResponse) invoke("get", parameters);
		return Arrays.copyOf(response.getValue(), response.getValue().length, Device[].class);
	}

	/**
	 * Sends to the given service name rather than the configured one. Any failure is rethrown as a
	 * SerializationException carrying the original message.
	 */
	public void addDevices(String serverServiceName, DeviceInformation[] ldeviceInformation) throws SerializationException
	{
		try
		{
			InteropParameters parameters = Invokes.getParametersWithBodyContent(serverServiceName, "addDevices", ldeviceInformation);
			InteropResponse response = (InteropResponse) invoke("set", parameters);
		}
		catch (Exception e)
		{
			throw new SerializationException(e.getMessage(), e.getStackTrace().toString());
		}
	}

	public void addDevices(String serverServiceName, Device[] ldevice) throws SerializationException
	{
		try
		{
			InteropParameters parameters = Invokes.getParametersWithBodyContent(serverServiceName, "addDevices", ldevice);
			InteropResponse response = (InteropResponse) invoke("set", parameters);
		}
		catch (Exception e)
		{
			throw new SerializationException(e.getMessage(), e.getStackTrace().toString());
		}
	}

	public boolean existDevice(String identifier) throws SerializationException
	{
		try
		{
			InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "existDevice", new InteropParameter("identifier", identifier));
			InteropResponse response = (InteropResponse) invoke("set", parameters);
			// The server's answer is expected to be a single Boolean as the first value.
			return (Boolean) response.getValue()[0];
		}
		catch (Exception e)
		{
			throw new SerializationException(e.getMessage(), e.getStackTrace().toString());
		}
	}

	public void deleteDevices(String[] ldeviceIdentifier) throws SerializationException
	{
		InteropParameters parameters = Invokes.getParametersWithBodyContent(configuration.serverServiceName, "deleteDevices", ldeviceIdentifier);
		InteropResponse response = (InteropResponse) invoke("set", parameters);
	}

	/**
	 * Asks only for symbols newer than the last time updateSymbols recorded, without changing that
	 * mark.
	 */
	public DeviceSymbol[] getSymbols() throws SerializationException
	{
		InteropParameters parameters;
		try
		{
			parameters = Invokes.getParameters(configuration.serverServiceName, "getSymbols", new InteropParameter("timestamp", String.valueOf(lastUpdateTimestampSymbols)));
			InteropResponse response = (InteropResponse) invoke("get", parameters);
			return Arrays.copyOf(response.getValue(), response.getValue().length, DeviceSymbol[].class);
		}
		catch (Exception e)
		{
			throw new SerializationException(e.getMessage(), e.getStackTrace().toString());
		}
	}

	public String[] getProtocols() throws SerializationException
	{
		try
		{
			InteropParameters parameters = Invokes.getParameters(configuration.serverServiceName, "getProtocols");
			// Uses a new socket with the configured timeout rather than the shared invoke path.
			InteropResponse response = invokeNewSocket("get", parameters, configuration.timeout);
			return Arrays.copyOf(response.getValue(), response.getValue().length, String[].class);
		}
		catch (Exception ex)
		{
			throw new SerializationException(ex.getMessage(), ex);
		}
	}

	/**
	 * Inner class, so it reads and writes the enclosing controller's lastUpdateTimestampRealtime
	 * directly.
	 */
	private class ControllerDeviceRealtime extends Thread
	{
		private ControllerDevice	controllerDevice	= null;

		public ControllerDeviceRealtime(ControllerDevice controllerDevice)
		{
			this.controllerDevice = controllerDevice;
		}

		@Override
		public void run()
		{
			// Runs until the owning controller sets shutdown.
			while (!controllerDevice.shutdown)
			{
				try
				{
					lastUpdateTimestampRealtime = updateRealTime(lastUpdateTimestampRealtime);
				}
				catch (Exception e)
				{

				}
				finally
				{
					try
					{
						// The pause is in finally, so failed requests are also paced at 100 ms.
						sleep(100);
					}
					catch (Exception e2)
					{
					}

				}
			}
		}
	}
}
