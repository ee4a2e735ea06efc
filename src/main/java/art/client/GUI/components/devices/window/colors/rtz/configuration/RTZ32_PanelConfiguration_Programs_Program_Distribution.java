package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.devices.window.colors.rtz.configuration.components.Diagram_Distribution;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;

/**
 * Distribution of one program of an RTZ32 configuration: holds the distribution diagram, which
 * edits the configuration passed in directly.
 */
public class RTZ32_PanelConfiguration_Programs_Program_Distribution extends PanelConfigurationGeneric
{
	public Diagram_Distribution diagram_Distribution = null;

	public RTZ32_PanelConfiguration_Programs_Program_Distribution(RTZ32_ControllerConfiguration configuration, int programNumber)
	{
		// The diagram is given configuration.rtz32 itself, not a copy.
		this.diagram_Distribution = new Diagram_Distribution(configuration.rtz32, programNumber);
		setLayout(new BorderLayout());
		add(this.diagram_Distribution, BorderLayout.CENTER);
	}

	@Override
	public void editable(boolean value)
	{
		// The diagram keeps its own editable state, so the flag is passed on after the panel's
		// own.
		super.editable(value);
		this.diagram_Distribution.editable(value);
	}

	/**
	 * Only the diagram hears of selection and deselection. The base class's versions are not
	 * called.
	 */
	@Override
	public void selection()
	{
		this.diagram_Distribution.selection();
	}

	@Override
	public void deselection()
	{
		this.diagram_Distribution.deselection();
	}

	/**
	 * Redraws the diagram after the program was changed from outside it.
	 */
	public void reevaluate()
	{
		this.diagram_Distribution.reevaluate();
	}
}
