/*
 * Device window for an RTZ32 controller. initialise registers seven tabs: five view panels and two
 * action panels, one for online commands and one for forcings. It also switches off the status
 * SVG. build sets the title from the device number, the translated class name and the device name,
 * sets the icon, and starts building the content asynchronously. The constructor adds a close
 * listener once the superclass constructor has run. On close, that listener sends a command that
 * turns online realtime off, retrying until the controller answers true or five attempts have
 * passed.
 */
package art.client.GUI.components.devices.window.colors.rtz;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_PanelCommandsForcings;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_PanelCommandsOnline;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration;
import art.client.GUI.components.devices.window.colors.rtz.information.RTZ32_PanelInformation;
import art.client.GUI.components.devices.window.colors.rtz.send.RTZ32_PanelSend;
import art.client.GUI.components.devices.window.colors.rtz.status.RTZ32_PanelStatus;
import art.client.GUI.components.devices.window.colors.rtz.working.RTZ32_PanelWorkings;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.utils.resources.Resources;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class WindowRTZ32 extends AbstractDeviceWindow
{
	// Konstruktor inicjalizujący klasę
	public WindowRTZ32(Device device)
	{
		super(device);
		this.events();
	}

	@Override
	protected String getWindowIcon() { return "data/art.client/icons/24x24/semaphore.png"; }

	// Metoda inicjalizująca okno
	@Override
	protected void initialise()
	{
		addTab(RTZ32_PanelInformation.class, PANEL_TYPE.INFORMATION);
		addTab(RTZ32_PanelStatus.class, Shared.getMessage("Status"));					// obraz statusu urządzenia
		addTab(RTZ32_PanelConfiguration.class, Shared.getMessage("Real"));				// konfiguracja urządzenia
		addTab(RTZ32_PanelSend.class, Shared.getMessage("Recordings"));
		addTab(RTZ32_PanelWorkings.class, Shared.getMessage("Working copies"));
		addTab(RTZ32_PanelCommandsOnline.class, PANEL_TYPE.ACTION, Shared.getMessage("Online actions"));
		addTab(RTZ32_PanelCommandsForcings.class, PANEL_TYPE.ACTION, Shared.getMessage("Forcings"));

		// Wyłączenie obrazu statusu SVG
		super.disableStatusSvg();
	}

	@Override
    protected void build()
	{
		// Tytuł i ikona okna
		this.setTitle(this.device.getDeviceInformation().number + " - " + Shared.getMessage(this.device.getClassName()) + " " + this.device.getDeviceInformation().getName());
		this.setIcon(Resources.getResourceURL(this.getWindowIcon()));

		// Wybudowanie elementów okna
		this.buildContentAsync();
	}

	// Metoda inicjalizująca zdarzenia okna; po zamknięciu wyłącza tryb czasu rzeczywistego (do 5 prób)
	private void events()
	{
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent e)
			{
				// Only the online section is filled, with realtime set to false, so the close
				// request carries just that switch.
				RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();
				commands.online = new RTZ32_Commands_Online();
				commands.online.realtime = false;
				// The retry loop sleeps between attempts, so it runs in a background task instead
				// of blocking the thread that delivers the close event.
				CompletableFuture.runAsync(() ->
				{
					for (int i = 0; i < 5; i++)
					{
						try
						{
							Optional<Boolean> response = InvokesColorsRTZ32.sendCommandsResponse(WindowRTZ32.this.getDevice(), commands);
							// Only an explicit true ends the loop. An empty result, false or a
							// thrown exception falls through to the 2.5 s pause, so five failures
							// cost about 12.5 s of waiting plus the time of the calls.
							if (response.isPresent() && response.get()) return;
						}
						catch (Exception ignored) { }
						ArticSwingUtils.sleep(2500l);
					}
				});
			}
		});
	}
}
