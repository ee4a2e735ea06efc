package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Emergency;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import java.awt.BorderLayout;

/**
 * The emergencies of a subcontroller: for each, its demand and its automatic input and output
 * times, written into the emergency while editing.
 */
public class PanelConfigurationSubcontrollerEmergencies extends PanelConfigurationGeneric {

	private final List<FlatTableInput> tables = new ArrayList<>();

	public PanelConfigurationSubcontrollerEmergencies(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
		FlatPanel panel = new FlatPanel();
		panel.setLayout(new GridLayout(0, 1));
		for (ALUVISA_Emergency emergency : m_subcontrollerConfiguration.listEmergency) {
			FlatTableInput table = new FlatTableInput(250);
			// Emergencies are numbered from 1 in list order, so the third one is titled "Emergency
			// 3".
			table.addTitle(Shared.getMessage("Emergency") + " " + (tables.size() + 1), 26);
			addField(table, emergency, "Demand", "demand");
			addField(table, emergency, "Automatic input time 1", "automaticInputTime1");
			addField(table, emergency, "Automatic input time 2", "automaticInputTime2");
			addField(table, emergency, "Automatic output time 1", "automaticOutputTime1");
			addField(table, emergency, "Automatic output time 2", "automaticOutputTime2");
			// The tables start read-only; editable() switches them all together.
			table.setEditable(false);
			tables.add(table);
			panel.add(table.getScrollPane());
		}
		setLayout(new BorderLayout());
		add(new FlatScrollPane(panel), BorderLayout.CENTER);
	}

	/**
	 * Shows the public field named by field, limited to 0–255, and binds it so that edits are
	 * written back into the emergency.
	 */
	private void addField(FlatTableInput table, ALUVISA_Emergency emergency, String name, String field) {
		table.addNumericTextField(Shared.getMessage(name), 0.0, 255.0, 22);
		try {
			// getField finds public fields only. If the field is missing or cannot be read, the
			// text field stays blank, but it is still bound below.
			table.setValue(Shared.getMessage(name), emergency.getClass().getField(field).get(emergency));
		} catch (Exception e) {
		}
		table.setField(Shared.getMessage(name), emergency, field);
	}

	@Override
	public void editable(boolean value) {
		super.editable(value);
		tables.forEach(table -> table.setEditable(value));
	}
}
