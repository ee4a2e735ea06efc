/*
 * Shows the intergreen transitions of one plan link in a phase diagram whose colours stay locked.
 * The constructor builds the diagram over `link.lTransition`, places it in the panel and calls
 * `reload`, which hands the whole link to the diagram. `editable` forwards the flag to the diagram
 * and then locks the colours again.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramALUVISAPhases;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Link;

import java.awt.BorderLayout;

public class PanelConfigurationSubcontrollerDataPlanLink extends PanelConfigurationGeneric {
	
	// VARIABLES
	
	private M_ControllerConfiguration    m_controllerConfiguration = null;
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
	
	private ALUVISA_Link                 link = null;
	
	// COMPONENTS
	
	private DiagramALUVISAPhases         diagram = null;
	
	// CONSTRUCTOR
	
	public PanelConfigurationSubcontrollerDataPlanLink (
			M_ControllerConfiguration m_controllerConfiguration,
			M_SubcontrollerConfiguration m_subcontrollerConfiguration,
			ALUVISA_Link link)
	{
		super();

		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		
		this.link = link;
		
		// Construction uses the link's transition list, while `reload` passes the link object
		// itself.
		diagram = new DiagramALUVISAPhases(m_controllerConfiguration, m_subcontrollerConfiguration, link.lTransition);
		diagram.colorEditable(false);
		diagram.showFields(new boolean[] { true, true, false, false, true });
		
		initialise();
		
		reload();
	}

	// PAINT. METHODS
	
	private void initialise() {
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(diagram, BorderLayout.CENTER);
		
		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
	}
	
	public void reload() {
		try {
			// If this call fails, the exception is ignored and the diagram keeps its previous
			// content.
			diagram.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, link);
		}
		catch (Exception e) {}
		
		repaint();
	}
	
	/**
	 * The base class records the flag first. The diagram's first flag stays false, and only the
	 * second follows `value`.
	 */
	public void editable(boolean value) {
		super.editable(value);
		
		diagram.editable(new boolean[] { false, value });
		// Applied after `editable(...)`, so colours stay locked whatever that call changed.
		diagram.colorEditable(false);
		
		revalidate();
	}
}
