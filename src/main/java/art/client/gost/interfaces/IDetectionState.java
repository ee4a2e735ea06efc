/*
 * Defines a detection state. Each state reports its numeric value, a filter string, an action
 * name, a single transition, and the transitions allowed for a given detection of type T.
 */
package art.client.gost.interfaces;

import art.client.permissions.interfaces.IPermission;

import java.util.Optional;

public interface IDetectionState<T>
{
	public String toString();

	public int getStateValue();

	public String getFilter();

	public String getActionName();

	public IDetectionState getTransition();

	public IDetectionState[] getAllowedTransitions(T detection);

	/**
	 * Empty means no permission is needed. Implementations override this to restrict a state.
	 */
	default Optional<IPermission> requiredPermission()
	{
		return Optional.empty();
	}
}
