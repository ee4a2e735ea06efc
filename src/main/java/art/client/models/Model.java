package art.client.models;

import art.client.controllers.ControllerAlarms;
import art.client.controllers.ControllerListener;
import art.client.controllers.ControllerListenerHttp;
import art.client.controllers.ControllerProcedures;
import art.client.controllers.ControllerServer;
import art.client.controllers.ControllerVersion;
import art.library.model.transactions.alarms.Alarms;
import art.library.model.transactions.sessions.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's model: the server controllers, the session of the logged users, and the sub-models
 * that hold the devices, alarms, tiles, commands and video viewers.
 */
public class Model
{
	/**
	 * The lookups below walk this list in order and return the first match.
	 */
	public List<ControllerServer>	lcontroller				= new ArrayList<ControllerServer>();
	public ControllerAlarms			controllerAlarms		= null;
	public ControllerProcedures		controllerProcedures	= null;
	public ControllerVersion		controllerVersion		= null;
	public ControllerListener		controllerListener		= null;
	public ControllerListenerHttp	controllerListenerHttp	= null;

	public Session					currentSession			= null;

	public ModelSession				modelSession			= null;
	public ModelDevices				modelDevices			= new ModelDevices();
	public Alarms					modelAlarms				= new Alarms();
	public ModelOsm					modelOsm				= new ModelOsm();
	public ModelCommands			modelCommands			= new ModelCommands();
	public ModelVideoViewer			modelVideoViewer		= new ModelVideoViewer();
	public ModelGUI					modelGui				= new ModelGUI();

	/**
	 * The alarm and procedure controllers are created here and started once the server controllers
	 * exist.
	 */
	public Model()
	{
		modelSession = new ModelSession();
		controllerAlarms = new ControllerAlarms();
		// This controller is taken from getSingletonControllerProcedures, not created per model.
		controllerProcedures = ControllerProcedures.getSingletonControllerProcedures();
	}

	/**
	 * The first controller of the given class, or null when none is configured.
	 */
	public ControllerServer getController(String className)
	{
		for (ControllerServer controller : lcontroller)
		{
			// The runtime class name must match exactly, so an instance of a subclass does not
			// match its parent's name.
			if (controller.getClass().getName().equals(className))
				return controller;
		}
		return null;
	}

	/**
	 * The controller of the server at this address and port, or null.
	 */
	public ControllerServer getController(String address, int port)
	{
		for (ControllerServer controller : lcontroller)
		{
			// The address is compared as exact text, so a host name and its numeric address count
			// as different servers.
			if (controller.getConfiguration().address.equals(address) && controller.getConfiguration().port == port)
				return controller;
		}
		return null;
	}

	public ControllerServer getControllerByServerServiceName(String serverServiceName)
	{
		for (ControllerServer controller : lcontroller)
		{
			// Unlike the other lookups, case is ignored here.
			if (controller.getConfiguration().serverServiceName.equalsIgnoreCase(serverServiceName))
				return controller;
		}
		return null;
	}
}
