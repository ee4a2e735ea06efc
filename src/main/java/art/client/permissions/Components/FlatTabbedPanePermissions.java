package art.client.permissions.Components;

import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.FlatTabbedPane;

import java.awt.Component;

/**
 * A tabbed pane whose tabs may need a permission: without it the tab shows why it is empty.
 */
public class FlatTabbedPanePermissions extends FlatTabbedPane
{
	public void addTab(String title, Component component, IPermission permission)
	{
		// The check runs once, when the tab is added; a later change in permissions does not swap
		// the panel.
		addTab(title, permission.visitable() ? component : new PanelNoPermission(permission));
	}
}
