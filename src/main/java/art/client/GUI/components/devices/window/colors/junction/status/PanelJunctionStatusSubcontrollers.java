package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import java.awt.BorderLayout;

/**
 * Maps and plan of every subcontroller of an M controller, one tab each.
 */
public class PanelJunctionStatusSubcontrollers extends FlatPanel
{
	private final FlatTabbedPane tabbedPane = new FlatTabbedPane();

	public PanelJunctionStatusSubcontrollers(M_Controller controller)
	{
		tabbedPane.allowTitleChange(false);
		for (M_SubcontrollerConfiguration subcontroller : controller.getDeviceConfiguration().lsubcontroller)
		{
			tabbedPane.addTab(Shared.getMessage("Subcontroller") + " " + subcontroller.number, new PanelJunctionStatusSubcontrollerAll(controller, subcontroller.number));
		}
		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);
	}

	public void timer()
	{
		// Only the visible tab is refreshed on each tick. It is null when the controller has no
		// subcontrollers and so no tabs. The cast holds because the constructor adds no other kind
		// of tab.
		PanelJunctionStatusSubcontrollerAll panel = (PanelJunctionStatusSubcontrollerAll) tabbedPane.getSelectedComponent();
		if (panel != null) panel.timer();
	}

	public void reload()
	{
		// Unlike timer, this reloads every tab, so a hidden tab is already current when it is
		// chosen.
		for (int i = 0; i < tabbedPane.getTabCount(); i++)
		{
			((PanelJunctionStatusSubcontrollerAll) tabbedPane.getComponentAt(i)).reload();
		}
	}

	@Override
	public void deselection()
	{
	}
}
