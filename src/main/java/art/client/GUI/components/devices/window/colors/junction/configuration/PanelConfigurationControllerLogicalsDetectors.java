package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_LogicalDetector;

import java.awt.BorderLayout;

/**
 * The logical detectors of the controller, one tab each.
 */
public class PanelConfigurationControllerLogicalsDetectors extends PanelConfigurationGeneric {

	private final FlatTabbedPane flatTabbedPane = new FlatTabbedPane();
	private PanelConfigurationGeneric panelSelected = null;

	public PanelConfigurationControllerLogicalsDetectors(M_ControllerConfiguration m_controllerConfiguration) {
		flatTabbedPane.allowTitleChange(false);
		for (M_LogicalDetector m_detector : m_controllerConfiguration.llogicalDetector) {
			flatTabbedPane.addTab(" " + Shared.getMessage("Logical") + " " + m_detector.number + " ", new PanelConfigurationControllerLogicalDetector(m_controllerConfiguration, m_detector));
		}
		// The first tab is selected at the start; with no detectors this is null.
		panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
		// The previous tab is deselected before the new one is selected, so only the visible tab
		// is active.
		flatTabbedPane.addChangeListener(evt -> {
			if (panelSelected != null) panelSelected.deselection();
			panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
			if (panelSelected != null) panelSelected.selection();
		});
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);
	}

	@Override
	public void editable(boolean value) {
		super.editable(value);
		for (int i = 0; i < flatTabbedPane.getTabCount(); i++) {
			((PanelConfigurationGeneric) flatTabbedPane.getComponentAt(i)).editable(value);
		}
	}

	@Override
	public void selection() {
		// Passes selection on to the visible tab only.
		if (panelSelected != null) panelSelected.selection();
	}

	@Override
	public void deselection() {
		if (panelSelected != null) panelSelected.deselection();
	}
}
