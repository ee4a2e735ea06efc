package art.client.GUI.components.devices.window.colors.rtz.status.tabs;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;

/**
 * The maps of the controller above and the distribution of its running plan below.
 */
public class RTZ32_PanelStatusSubcontrollers extends FlatPanel
{
	private RTZ32_PanelMaps panelMaps = null;
	private RTZ32_PanelStatusSubcontrollerPlan panelPlan = null;

	public RTZ32_PanelStatusSubcontrollers(RTZ32_Controller controller)
	{
		panelMaps = new RTZ32_PanelMaps(controller);
		// Plan 0 makes the lower panel follow the running plan.
		panelPlan = new RTZ32_PanelStatusSubcontrollerPlan(controller, 0);

		FlatSplitPane splitPane = new FlatSplitPane();
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setOneTouchExpandable();
		splitPane.setTopComponent(panelMaps);
		splitPane.setBottomComponent(panelPlan);
		// Extra height is shared equally between the maps and the plan.
		splitPane.setResizeWeight(0.5);

		setLayout(new BorderLayout());
		add(splitPane, BorderLayout.CENTER);
	}

	public void timer()
	{
		panelMaps.timer();
		panelPlan.timer();
	}

	public void reload()
	{
		panelMaps.reload();
		panelPlan.reload();
	}

	@Override
	public void selection()
	{
		// Selection is passed on, so the maps list is asked and the plan checked when the tab
		// opens.
		panelMaps.selection();
		panelPlan.selection();
	}

	@Override
	public void deselection()
	{
		panelMaps.deselection();
		panelPlan.deselection();
	}
}
