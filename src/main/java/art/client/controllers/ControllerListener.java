package art.client.controllers;

import art.client.GUI.components.window.GuiManager;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.transactions.client.ParametersWindow;
import art.servers.configuration.ConfigurationListener;
import art.servers.controller.ListenerImplementation;

import java.awt.EventQueue;

/**
 * The client's listener for remote requests: the server listener, answering the operations that
 * show and hide this client's windows.
 */
public class ControllerListener extends art.servers.controller.ControllerListener
{
	public ControllerListener(ConfigurationListener configuration)
	{
		super(configuration);
		// The operations are set after the base listener has been built.
		setListenerImplementation(new ClientListenerImplementation());
	}

	/**
	 * Each operation takes its parameters from the request and runs on the event thread.
	 */
	public static class ClientListenerImplementation extends ListenerImplementation
	{
		// The window in the body: an open one with its identifier is shown, otherwise it is opened.
		public InteropResponse showWindow(InteropParameters parameters)
		{
			// The window is changed on the event thread, so the answer only means the request was
			// queued.
			ParametersWindow parametersWindow = (ParametersWindow) parameters.getBodyContent();
			EventQueue.invokeLater(() -> GuiManager.showWindow(parametersWindow));
			return new InteropResponse(true);
		}

		// Parameter "identifier".
		public InteropResponse hideWindow(InteropParameters parameters)
		{
			String identifier = (String) parameters.getParameterValue("identifier");
			EventQueue.invokeLater(() -> GuiManager.hideWindow(identifier));
			return new InteropResponse(true);
		}

		/**
		 * A method's name is also its HTTP route, found by reflection, so renaming one changes the
		 * route.
		 */
		public InteropResponse hideWindows(InteropParameters parameters)
		{
			EventQueue.invokeLater(GuiManager::hideWindows);
			return new InteropResponse(true);
		}
	}
}
