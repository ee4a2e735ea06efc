package art.client.GUI.components.devices.window.colors.junction.components;

import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Phase;

import java.util.List;

/**
 * The intergreen phases of a subcontroller, drawn as the stable phases are.
 */
public class DiagramIntegreens extends DiagramPhases
{
	public DiagramIntegreens(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration)
	{
		super(m_controllerConfiguration, m_subcontrollerConfiguration);
	}

	/**
	 * This runs from the superclass constructor, before this class's own fields are set, so it
	 * uses only its argument.
	 */
	@Override
	protected List<M_Phase> getPhases(M_SubcontrollerConfiguration m_subcontrollerConfiguration)
	{
		return m_subcontrollerConfiguration.lintergreenPhase;
	}
}
