package art.client.utils.interfaces.workspaces.flatComponents;

import art.client.permissions.Components.FlatTabbedPanePermissions;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.transactions.client.WorkspaceState;

/**
 * Swing containers that keep their layout in workspaces under the identifier given: the selected
 * tab of a tabbed pane, the divider of a split pane.
 */
public class WorkspaceComFactory
{
	/**
	 * Each call returns a new pane, declared as the plain permissions pane even though it also
	 * implements IWorkspaceComponent.
	 */
	public static FlatTabbedPanePermissions getTabbedPane(String identifier)
	{
		return new WorkspaceTabbedPane(identifier);
	}

	public static FlatSplitPane getSplitPane(String identifier)
	{
		return new WorkspaceSplitPane(identifier);
	}

	private static class WorkspaceTabbedPane extends FlatTabbedPanePermissions implements IWorkspaceComponent
	{
		private final String	identifier;

		private WorkspaceTabbedPane(String identifier)
		{
			this.identifier = identifier;
		}

		@Override
		public String getWorkspaceComponentIdentifier()
		{
			return identifier;
		}

		@Override
		public void fillWorkspaceCustomValues(WorkspaceState state)
		{
			// getSelectedIndex is -1 when the pane has no tabs; that value is saved as it is, and
			// the range check on load skips it.
			state.saveValue("selected", getSelectedIndex());
		}

		// A saved tab that no longer exists is ignored.
		@Override
		public void loadWorkspaceCustomState(WorkspaceState state)
		{
			state.getIntegerValueOpt("selected").filter(index -> index >= 0 && index < getTabCount()).ifPresent(this::setSelectedIndex);
		}
	}

	private static class WorkspaceSplitPane extends FlatSplitPane implements IWorkspaceComponent
	{
		private final String	identifier;

		private WorkspaceSplitPane(String identifier)
		{
			this.identifier = identifier;
		}

		@Override
		public String getWorkspaceComponentIdentifier()
		{
			return identifier;
		}

		@Override
		public void fillWorkspaceCustomValues(WorkspaceState state)
		{
			// The location is saved as an int, so the divider comes back at the same position
			// whatever size the pane has when it is restored.
			state.saveValue("divider", getDividerLocation());
		}

		@Override
		public void loadWorkspaceCustomState(WorkspaceState state)
		{
			state.getIntegerValueOpt("divider").ifPresent(this::setDividerLocation);
		}
	}
}
