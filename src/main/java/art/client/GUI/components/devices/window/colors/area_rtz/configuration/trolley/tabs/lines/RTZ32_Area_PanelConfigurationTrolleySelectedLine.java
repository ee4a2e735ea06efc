package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.lines;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Line;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.event.ItemEvent;

/**
 * The trolley line selected: its name, directions, number of detectors and the controller it
 * belongs to, written into the line while editing.
 */
public class RTZ32_Area_PanelConfigurationTrolleySelectedLine extends ArticFlatPanel {

	private final FlatTableInput table = new FlatTableInput(200);
	private final FlatComboBox comboController = new FlatComboBox();
	private RTZ32_AreaConfiguration_Trolley_Line line;

	public RTZ32_Area_PanelConfigurationTrolleySelectedLine(RTZ32_AreaConfiguration_Trolley_Line line, boolean editing) {
		// The blank first item stands for no controller. Choosing it sets the line's controller to
		// null.
		comboController.addItem(" ");
		comboController.addItems(Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName()).toArray());
		comboController.addItemListener(evt -> {
			// Writes only while editing and with a line shown, so selecting an item while
			// reloading a read-only panel leaves the line unchanged.
			if (evt.getStateChange() == ItemEvent.SELECTED && this.line != null && table.isEditable()) {
				this.line.controller = (evt.getItem() instanceof Device) ? ((Device) evt.getItem()).getIdentifier() : null;
			}
		});
		table.addTextField(Shared.getMessage("Name"), 24);
		table.addTextField(Shared.getMessage("Direction 1"), 24);
		table.addTextField(Shared.getMessage("Direction 2"), 24);
		table.addNumericTextField(Shared.getMessage("Number of detectors"), 0.0, 255.0, 24);
		table.addComponent(Shared.getMessage("Controller"), comboController);
		// Bound once to this panel, which writes into the line shown.
		table.setField(Shared.getMessage("Name"), this, "changeName");
		table.setField(Shared.getMessage("Direction 1"), this, "changeDirection1");
		table.setField(Shared.getMessage("Direction 2"), this, "changeDirection2");
		table.setField(Shared.getMessage("Number of detectors"), this, "changeDetectorsNumber");
		setCenterComponent(table.getScrollPane());
		// Reload sets the line, which the listener and the change methods write into; it has to
		// come before editing is turned on.
		reload(line);
		edit(editing);
	}

	public void reload(RTZ32_AreaConfiguration_Trolley_Line line) {
		// From here on, edits go into this line object and no longer into the previous one.
		this.line = line;
		table.setValue(Shared.getMessage("Name"), line.name);
		table.setValue(Shared.getMessage("Direction 1"), line.direction1);
		table.setValue(Shared.getMessage("Direction 2"), line.direction2);
		table.setValue(Shared.getMessage("Number of detectors"), line.detectorsNumber);
		// Stays blank when no known controller matches, including when the line's controller is
		// null.
		Object selected = " ";
		for (int i = 0; i < comboController.getItemCount(); i++) {
			Object item = comboController.getItemAt(i);
			if (item instanceof Device && ((Device) item).getIdentifier().equals(line.controller)) selected = item;
		}
		comboController.setSelectedItem(selected);
	}

	private void changeName(String value) {
		line.name = value;
	}

	private void changeDirection1(String value) {
		line.direction1 = value;
	}

	private void changeDirection2(String value) {
		line.direction2 = value;
	}

	/**
	 * The field limits the value to 0 to 255.
	 */
	private void changeDetectorsNumber(int value) {
		line.detectorsNumber = value;
	}

	@Override
	public void edit(boolean value) {
		table.setEditable(value);
		// The combo is enabled together with the table; its listener also checks that the table is
		// editable.
		comboController.setEnabled(value);
	}
}
