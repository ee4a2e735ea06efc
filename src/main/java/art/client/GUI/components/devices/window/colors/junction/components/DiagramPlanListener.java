package art.client.GUI.components.devices.window.colors.junction.components;

import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Link;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Phase;

/**
 * Told what is selected in a plan diagram: a phase, a link between phases, or nothing; and when
 * the plans it shows changed.
 */
public abstract class DiagramPlanListener
{
	/**
	 * Subclasses must implement all four callbacks.
	 */
	public abstract void selected(ALUVISA_Phase phase);

	public abstract void selected(ALUVISA_Link link);

	/**
	 * Nothing is selected.
	 */
	public abstract void selected();

	/**
	 * The plans shown have changed.
	 */
	public abstract void plans();
}
