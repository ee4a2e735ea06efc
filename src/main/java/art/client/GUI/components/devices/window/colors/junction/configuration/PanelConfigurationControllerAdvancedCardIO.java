package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_IoCard;

import java.awt.BorderLayout;

/**
 * One input/output card of the controller: its number and its type, written into the card while
 * editing.
 */
public class PanelConfigurationControllerAdvancedCardIO extends PanelConfigurationGeneric {

	private final M_IoCard m_iocard;
	private final FlatTableInput table = new FlatTableInput(250);

	public PanelConfigurationControllerAdvancedCardIO(M_ControllerConfiguration m_controllerConfiguration, M_IoCard m_iocard) {
		this.m_iocard = m_iocard;
		// Both inputs accept 0 to 255.
		table.addNumericTextField(Shared.getMessage("Number"), 0.0, 255.0, 22);
		table.addNumericTextField(Shared.getMessage("Type"), 0.0, 255.0, 22);
		table.setValue(Shared.getMessage("Number"), m_iocard.number);
		table.setValue(Shared.getMessage("Type"), m_iocard.type);
		// Only Type is bound to the card, so Number is never written back.
		table.setField(Shared.getMessage("Type"), m_iocard, "type");
		// Read-only until editable(true).
		table.setEditable(false);
		setLayout(new BorderLayout());
		add(table.getScrollPane(), BorderLayout.CENTER);
	}

	public M_IoCard getIoCard() {
		return m_iocard;
	}

	@Override
	public void editable(boolean value) {
		super.editable(value);
		table.setEditable(value);
		// Number stays read-only. It has to come after the whole-table call, which would otherwise
		// enable it too.
		table.setEditable(Shared.getMessage("Number"), false);
	}
}
