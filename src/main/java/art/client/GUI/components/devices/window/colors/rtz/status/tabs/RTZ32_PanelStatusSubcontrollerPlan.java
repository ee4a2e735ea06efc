package art.client.GUI.components.devices.window.colors.rtz.status.tabs;

import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration_Programs_Program_Distribution;
import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;

import javax.swing.SwingConstants;

/**
 * The distribution of the plan the controller runs, read only. With plan 0 the running plan is
 * followed; another number always shows that program.
 */
public class RTZ32_PanelStatusSubcontrollerPlan extends FlatPanel
{
	private RTZ32_Controller controller = null;
	private int plan = 0;
	/**
	 * -1 matches no plan, so the first reload always builds the panel.
	 */
	private int shown = -1;

	public RTZ32_PanelStatusSubcontrollerPlan(RTZ32_Controller controller, int plan)
	{
		this.controller = controller;
		this.plan = plan;
		setLayout(new BorderLayout());
	}

	public void timer()
	{
		reload();
		repaint();
	}

	/**
	 * Rebuilds the diagram when the plan to show is another one than the one shown.
	 */
	public void reload()
	{
		int number = plan;
		try
		{
			// If the status cannot be read, number stays 0 and program 0 is looked up.
			if (number == 0) number = controller.getDeviceStatus().rtz32.plan.number;
		}
		catch (Exception e)
		{
		}
		// Skipping equal numbers keeps the diagram across timer ticks. It is rebuilt only when the
		// number changes, not when the configuration does.
		if (number == shown) return;
		shown = number;
		removeAll();
		if (controller.getDeviceConfiguration() != null && controller.getDeviceConfiguration().rtz32.getProgram(number) != null)
		{
			RTZ32_PanelConfiguration_Programs_Program_Distribution distribution = new RTZ32_PanelConfiguration_Programs_Program_Distribution(controller.getDeviceConfiguration(), number);
			distribution.editable(false);
			add(distribution, BorderLayout.CENTER);
		}
		else
		{
			FlatLabel label = new FlatLabel(Shared.getMessage("No plan"));
			label.getLook().horizontalAlignment = SwingConstants.CENTER;
			add(label, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	@Override
	public void selection()
	{
		reload();
	}

	@Override
	public void deselection()
	{
	}
}
