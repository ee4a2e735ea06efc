/*
 * Builds interop parameter sets for the client's remote calls. It sends them either through a
 * Device's own invoke methods or through a server controller found in the shared model. Most
 * builders stamp the same session context (language, user names, console, computer), read from
 * Shared, so Shared.configuration and Shared.model must be loaded for real values to be sent.
 * getInvoke makes a direct serialized call to the ip and port set by initialise whenever no model
 * exists. Device-management helpers resolve the ControllerDevice from the device's own server
 * address, another device of the same class, or the registered default.
 */
package art.client.invokes;

import art.client.controllers.ControllerDevice;
import art.client.controllers.ControllerServer;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.DeviceInformation;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Invokes
{
	/**
	 * Host and port for the direct serialized call made by getInvoke only while Shared.model is
	 * null; they stay null and 0 until initialise runs.
	 */
	protected static String ip;
	protected static int port;
	
	/**
	 * Sends the commands as the body of a "set" invoke with a fixed 15000 ms timeout, not the
	 * timeout field; the external-connection flag chooses how the device is reached, and failures
	 * propagate.
	 */
	public static InteropResponse sendCommands(String service, Device device, DeviceCommands commands) throws Exception
	{
		InteropParameters parameters = new InteropParameters();
		parameters.addParameter(new InteropParameter("service", service));
		parameters.addParameter(new InteropParameter("operation", "sendCommands"));
		parameters.addParameter("language", Shared.configuration.general.language);
		parameters.addParameter("username", Shared.model.currentSession.getUsernamesString());
		parameters.addParameter("computer", Shared.model.currentSession.identification.console);
		parameters.addBodycontent(commands);
			
		return device.invoke("set", parameters, 15000, Shared.isConnectionExternal);
	}
	
	/**
	 * Same request as sendCommands, sent through invokeAsync; any exception while building or
	 * dispatching is swallowed, so the caller gets no sign of failure.
	 */
	public static void sendCommandsAsync(String service, Device device, DeviceCommands commands)
	{
		try
		{
			InteropParameters parameters = new InteropParameters();
			parameters.addParameter(new InteropParameter("service", service));
			parameters.addParameter(new InteropParameter("operation", "sendCommands"));
			parameters.addParameter("language", Shared.configuration.general.language);
			parameters.addParameter("username", Shared.model.currentSession.getUsernamesString());
			parameters.addParameter("computer", Shared.model.currentSession.identification.console);
			parameters.addBodycontent(commands);
			
			device.invokeAsync("set", parameters, 15000, Shared.isConnectionExternal);
		}
		catch(Exception exception) {}
	}
	
	/**
	 * The body is a one-element device array; the cast and unboxing sit inside the try, so a null
	 * or non-Boolean response gives false, as does any failed call.
	 */
	public static boolean saveDevice(Device device)
	{
		try
		{
			InteropParameters parameters = getParametersWithBodyContent("unknown", "addDevices", new Device[] {device});
			InteropResponse response = device.invoke("set", parameters, 15000, Shared.isConnectionExternal);
			return (boolean) response.getResponse();
		}
		catch(Exception exception) 
		{
			return false;
		}
	}
	
	/**
	 * Same request as saveDevice, but every exception reaches the caller, so false means the
	 * server itself answered false.
	 */
	public static boolean saveDeviceException(Device device) throws Exception
	{
		InteropParameters parameters = getParametersWithBodyContent("unknown", "addDevices", new Device[] {device});
		InteropResponse response = device.invoke("set", parameters, 15000, Shared.isConnectionExternal);
		return (boolean) response.getResponse();
	}
	
	/**
	 * Copies address, external address, port and external port from a same-class device before
	 * sending addDevices; returns false when no such device exists or the request fails.
	 */
	public static boolean saveNewDevice(Device device)
	{
		try
		{
			// Take the server settings from any device of the same class with a complete server configuration
			Optional<DeviceInformation> serviceInformationOpt = Shared.model.modelDevices.getDevices(device.getClassName()).stream()
					.map(Device::getDeviceInformation)
					.filter(information -> information.serverAddress != null)
					.filter(information -> !information.serverAddress.isEmpty())
					.filter(information -> information.serverAddressExternal != null)
					.filter(information -> !information.serverAddressExternal.isEmpty())
					.filter(information -> information.serverPort >= 0)
					.filter(information -> information.serverPortExternal >= 0)
					.findAny();
			// A candidate needs both addresses non-empty, while a port of zero still passes the
			// filters.
			if (!serviceInformationOpt.isPresent()) return false;	
			
			// The passed device is changed in place, so these values stay set even if the save
			// below fails.
			device.getDeviceInformation().serverAddress = serviceInformationOpt.get().serverAddress;
			device.getDeviceInformation().serverAddressExternal = serviceInformationOpt.get().serverAddressExternal;
			device.getDeviceInformation().serverPort = serviceInformationOpt.get().serverPort;
			device.getDeviceInformation().serverPortExternal = serviceInformationOpt.get().serverPortExternal;
			
			InteropParameters parameters = getParametersWithBodyContent("unknown", "addDevices", new Device[] {device});
			InteropResponse response = device.invoke("set", parameters, 15000, Shared.isConnectionExternal);
			return (boolean) response.getResponse();
		}
		catch(Exception exception) 
		{
			return false;
		}
	}
	
	/**
	 * An empty controller Optional makes get() throw NoSuchElementException, which turns into
	 * false just like a failed delete.
	 */
	public static boolean removeDevice(Device device)
	{
		try
		{
			getController(device).get().deleteDevices(new String[] {device.getIdentifier()});
			return true;
		}
		catch(Exception exception) 
		{
			return false;
		}
	}
	
	/**
	 * Uses the device's own address and port when the address is set and the port is positive;
	 * otherwise it borrows those of another device of the same class.
	 */
	public static Optional<ControllerDevice> getController(Device device)
	{
		Optional<ControllerDevice> controllerOpt = Optional.empty();
		
		try {
			if (device.getDeviceInformation().serverAddress != null && device.getDeviceInformation().serverPort > 0)
			{
				// A null lookup makes Optional.of throw, and a controller of another type fails
				// the cast; both are caught, leaving the Optional empty so the default controller
				// is returned.
				controllerOpt = Optional.of((ControllerDevice) Shared.model.getController(device.getDeviceInformation().serverAddress, device.getDeviceInformation().serverPort));
			}
			else
			{
				controllerOpt = getSameClassDeviceController(device);
			}
		}
		catch(Exception exception) {}
		
		// A device served on a port of its own, where no controller is configured, is managed by the configured device controller
		return controllerOpt.or(() -> Optional.ofNullable((ControllerDevice) Shared.model.getController(ControllerDevice.class.getName())));
	}
	
	/**
	 * Takes any other device of the same class, compared by identifier, and uses its address and
	 * port unchecked; with no such device the result is empty.
	 */
	private static Optional<ControllerDevice> getSameClassDeviceController(Device device) throws Exception
	{
		Optional<Device> sameClassDevice = Shared.model.modelDevices.getDevices(device.getClassName()).stream()
				.filter(d -> !d.getIdentifier().equals(device.getIdentifier())).findAny();
		
		return sameClassDevice.isPresent() ? 
				Optional.of((ControllerDevice) Shared.model.getController(sameClassDevice.get().getDeviceInformation().serverAddress, sameClassDevice.get().getDeviceInformation().serverPort)) :
				Optional.empty();
	}
	
	/**
	 * Carries only operation and language, for calls addressed to a device directly.
	 */
	static InteropParameters getInteropParametersNoService(String operation)
	{
		InteropParameters parameters = new InteropParameters();
		parameters.addParameter("operation", operation);
		parameters.addParameter("language", Shared.configuration.general.language);

		return parameters;
	}
	
	static InteropParameters getInteropParameters(String service, String operation)
	{
		InteropParameters parameters = new InteropParameters();
		parameters.addParameter("service", service);
		parameters.addParameter("operation", operation);
		parameters.addParameter("language", Shared.configuration.general.language);

		return parameters;
	}
	
	/**
	 * Timeout in milliseconds for the three-argument getInvoke on both of its routes.
	 */
	protected static int timeout = 15000;

	/**
	 * Must run before getInvoke is used while Shared.model is null, since that route dials ip and
	 * port directly.
	 */
	public static void initialise(String ip, int port, int timeout)
	{
		Invokes.ip = ip;
		Invokes.port = port;
		Invokes.timeout = timeout;
	}
	
	/**
	 * With a model, the call goes to the server controller registered for the service name;
	 * otherwise it goes straight to ip and port. An IOException there yields an empty
	 * InteropResponse, while SerializationException propagates.
	 */
	public static InteropResponse getInvoke(String methodName, Object parameters, String serverServiceName) throws SerializationException
	{
		if(Shared.model != null)
		{
			ControllerServer controller = Shared.model.getControllerByServerServiceName(serverServiceName);
			return (InteropResponse) controller.getInvoke(methodName, parameters, Invokes.timeout);
		}
		else
		{
			try
			{
				return (InteropResponse) Serialization.invoke(methodName, parameters, ip, port, Invokes.timeout);
			}
			catch (IOException ex)
			{
				return new InteropResponse();
			}
		}
	}
	
	/**
	 * Same routing with an explicit timeout; the direct route also logs the IOException before
	 * returning an empty response.
	 */
	public static InteropResponse getInvoke(String methodName, Object parameters, String serverServiceName, int timeout) throws SerializationException
	{
		if(Shared.model != null) //if started, get invoke
		{
			ControllerServer controller = Shared.model.getControllerByServerServiceName(serverServiceName);
			return (InteropResponse) controller.getInvoke(methodName, parameters, timeout);
		}
		else
		{
			try
			{
				return (InteropResponse) Serialization.invoke(methodName, parameters, ip, port, timeout);
			}
			catch (IOException ex)
			{
				Logger.getLogger(InvokesTransactions.class.getName()).log(Level.SEVERE, null, ex);
				return new InteropResponse();
			}
		}
	}
	
	protected interface IOperationString {
		public String getString();
	}
	
	public static InteropParameters getParameters(String serverServiceName, IOperationString operation)
	{
		return getParameters(serverServiceName, operation.getString());
	}
	
	/**
	 * Service and operation are always set; session fields come from Shared when configuration is
	 * loaded, and fixed test values otherwise.
	 */
	public static InteropParameters getParameters(String serverServiceName, String operation)
	{
		InteropParameters parameters = new InteropParameters();
		parameters.addParameter("service", serverServiceName);
		parameters.addParameter("operation", operation);
		
		// Adding stops at the first exception and keeps what came before it. For example, with
		// configuration loaded but no model, only service, operation and language are sent.
		try 
		{
		if (Shared.configuration != null) 
		{
			parameters.addParameter("language", Shared.configuration.general.language);
			parameters.addParameter("username", Shared.model.currentSession.getUsernamesString());
			parameters.addParameter("token", getSessionToken());
			parameters.addParameter("console", Shared.model.currentSession.identification.console);
			parameters.addParameter("computer", getComputer());			
		}
		else
		{
			parameters.addParameter("language", "en_GB");
			parameters.addParameter("username", "test");
			parameters.addParameter("console", "test");
			parameters.addParameter("computer", getComputer());
		}
		}
		catch (Exception e) {}

		return parameters;
	}
	
	public static InteropParameters getParameters(String serverServiceName, String operation, InteropParameter... extraParameters)
	{
		InteropParameters parameters = getParameters(serverServiceName, operation);
		parameters.addParameters(Arrays.asList(extraParameters));
		
		return parameters;
	}
	
	public static InteropParameters getParametersWithBodyContent(String serverServiceName, String operation, Object bodyContent, InteropParameter... extraParameters)
	{
		InteropParameters parameters = getParameters(serverServiceName, operation);
		parameters.addParameters(Arrays.asList(extraParameters));
		parameters.addBodycontent(bodyContent);

		return parameters;
	}
	
	public static InteropParameters getParametersWithBodyContent(String serverServiceName, String operation, Object bodyContent)
	{
		InteropParameters parameters = getParameters(serverServiceName, operation);
		parameters.addBodycontent(bodyContent);
		
		return parameters;
	}

	/**
	 * Local host IP address as text, or "Unknown" when the local host cannot be resolved.
	 */
	public static String getComputer()
	{
		try
		{
			return InetAddress.getLocalHost().getHostAddress();
		}
		catch (UnknownHostException ex)
		{
			Logger.getLogger(Invokes.class.getName()).log(Level.SEVERE, null, ex);
			return "Unknown";
		}
	}
	
	/**
	 * Returns the principal user name and that user's password joined by a comma; any failure,
	 * such as a missing session, gives "Unknown".
	 */
	public static String getSessionToken()
	{
		try {
			String username = Shared.model.currentSession.getUsernamePrincipal();
			String password = Shared.model.currentSession.getUserIdentification(username).password;
			
			return username + "," + password;
		}
		catch (Exception e)
		{
			return "Unknown";
		}
	}
}
