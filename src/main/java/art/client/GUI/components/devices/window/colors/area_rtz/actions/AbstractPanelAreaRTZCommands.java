package art.client.GUI.components.devices.window.colors.area_rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.DeviceActionBean;
import art.client.invokes.InvokesCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

/**
 * Commands of an RTZ32 area: the same controller commands go to every junction selected, each on
 * its own server, and the results are counted when all have answered.
 */
public abstract class AbstractPanelAreaRTZCommands extends AbstractPanelDeviceCommands<RTZ32_Area, RTZ32_AreaCommands>
{
	/**
	 * Shared with the selection panel, which fills it; the sender reads it as it is when sending.
	 */
	protected List<Device> selectedDevices;
	protected PanelAreaRTZDeviceActionSelection panelAreaRTZDeviceActionSelection;

	public AbstractPanelAreaRTZCommands(RTZ32_Area device)
	{
		super(device);
	}

	public AbstractPanelAreaRTZCommands(RTZ32_Area device, RTZ32_AreaCommands commands)
	{
		super(device, commands);
	}

	public AbstractPanelAreaRTZCommands(RTZ32_Area device, RTZ32_AreaCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane)
	{
		super(device, commands, tableResults, flatTabbedPane);
	}

	@Override
	protected void initialiseChild()
	{
		selectedDevices = new ArrayList<>();
		panelAreaRTZDeviceActionSelection = new PanelAreaRTZDeviceActionSelection((RTZ32_Area) device, selectedDevices);
		setRightPanel(panelAreaRTZDeviceActionSelection);
	}

	@Override
	public void fillCommands()
	{
	}

	/**
	 * The controller commands of the area commands, created the first time a button needs them.
	 */
	protected static RTZ32_ControllerCommands getControllerCommands(RTZ32_AreaCommands commands)
	{
		// After the last button is cleared the commands are set to null; the next button press
		// builds a new set here.
		if (commands.commands == null) commands.commands = new RTZ32_ControllerCommands();
		return commands.commands;
	}

	private static RTZ32_ControllerCommands getControllerCommands(RTZ32_AreaCommands commands, Device device)
	{
		// Each junction gets a separate copy, so setting its identifier cannot touch the other
		// requests or the commands being edited.
		RTZ32_ControllerCommands controllerCommands = Serialization.clone(commands.commands);
		controllerCommands.deviceIdentifier = device.getIdentifier();
		return controllerCommands;
	}

	@Override
	protected void sendActions()
	{
		RTZ32_AreaCommands commands = (RTZ32_AreaCommands) getDeviceCommands();
		// No devices is checked before no commands, so that warning is shown first.
		if (selectedDevices.isEmpty())
		{
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("No devices selected"), FlatToast.WARNING_TOAST);
			return;
		}
		if (commands.commands == null || commands.commands.isEmpty())
		{
			showWarningNoSelectedCommands();
			return;
		}
		// Rebuilt on every send, so the list of devices always matches the selection at send time.
		commands.devices.clear();
		selectedDevices.forEach(selected -> commands.devices.add(selected.getIdentifier()));
		// Each junction gets its own copy of the commands, naming it.
		InvokesCommands.DeviceCommandsRequest[] requests = selectedDevices.stream()
				.map(selected -> InvokesCommands.getDeviceCommandsRequest(selected, getControllerCommands(commands, selected)))
				.toArray(InvokesCommands.DeviceCommandsRequest[]::new);
		// Runs apart from the caller so the window does not wait on every server.
		CompletableFuture.runAsync(() ->
		{
			DeviceActionBean[] results = InvokesCommands.sendBulkCommands(requests);
			tableResults.table.clearSelection();
			tableResults.tableData.setData(results);
			tableResults.revalidate();
			tableResults.repaint();
			// Only result code 1 counts as correct. Example: 5 requests and 4 correct show "4/5"
			// as an error; 5 of 5 show as information.
			long correct = Stream.of(results).filter(result -> result.resultCode == 1).count();
			FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Commands sent") + ": " + correct + "/" + requests.length, correct == requests.length ? FlatToast.INFORMATION_TOAST : FlatToast.ERROR_TOAST);
			onCommandsSent();
		});
	}
}
