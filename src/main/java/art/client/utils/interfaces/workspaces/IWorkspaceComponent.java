package art.client.utils.interfaces.workspaces;

import art.library.model.transactions.client.WorkspaceState;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * A window or component that keeps part of its state in workspaces. A window's states are its own
 * and those of the workspace components inside it, each under its identifier.
 */
public interface IWorkspaceComponent
{
	public String getWorkspaceComponentIdentifier();

	/**
	 * Writes the component's own values into its state.
	 */
	public default void fillWorkspaceCustomValues(WorkspaceState state)
	{
	}

	/**
	 * Applies the values saved in its state.
	 */
	public default void loadWorkspaceCustomState(WorkspaceState state)
	{
	}

	public default List<WorkspaceState> getWorkspaceStates()
	{
		List<WorkspaceState> lstate = new ArrayList<WorkspaceState>();
		for (IWorkspaceComponent component : getWorkspaceComponents(this))
		{
			// Every component gets a state, even one that writes no values, so each identifier is
			// saved.
			WorkspaceState state = new WorkspaceState(component.getWorkspaceComponentIdentifier());
			component.fillWorkspaceCustomValues(state);
			lstate.add(state);
		}
		return lstate;
	}

	/**
	 * Each component takes the state saved under its identifier; one without a state is left as it
	 * is.
	 */
	public default void loadWorkspaceStates(List<WorkspaceState> lstate)
	{
		for (IWorkspaceComponent component : getWorkspaceComponents(this))
		{
			for (WorkspaceState state : lstate)
			{
				// The first state with a matching identifier wins, and two components sharing an
				// identifier both take it.
				if (component.getWorkspaceComponentIdentifier().equals(state.identifier))
				{
					component.loadWorkspaceCustomState(state);
					break;
				}
			}
		}
	}

	/**
	 * The component itself and the workspace components inside it, parents first.
	 */
	private static List<IWorkspaceComponent> getWorkspaceComponents(Object object)
	{
		// The walk is depth-first with each parent before its children, so a window's own state is
		// saved and loaded before those inside it.
		List<IWorkspaceComponent> lcomponent = new ArrayList<IWorkspaceComponent>();
		if (object instanceof IWorkspaceComponent)
			lcomponent.add((IWorkspaceComponent) object);
		if (object instanceof Container)
		{
			// Only the AWT children are walked; windows owned by this one are not among them and
			// are skipped.
			for (Component child : ((Container) object).getComponents())
			{
				lcomponent.addAll(getWorkspaceComponents(child));
			}
		}
		return lcomponent;
	}
}
