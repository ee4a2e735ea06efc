package art.client.GUI.components.window.cctv.sequences.sources;

import art.client.GUI.components.window.cctv.sequences.edit.PanelSequenceOrder;
import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.DeviceInformation;

import java.awt.GridLayout;

/**
 * Detail of the sequence entry selected: camera, group, location and position in the sequence.
 * A null entry clears it.
 */
public class PanelCameraSourceDetail extends FlatPanel {

	private final FlatLabel labelCamera = new FlatLabel("");
	private final FlatLabel labelGroup = new FlatLabel("");
	private final FlatLabel labelLocation = new FlatLabel("");
	private final FlatLabel labelOrder = new FlatLabel("");

	public PanelCameraSourceDetail() {
		setLayout(new GridLayout(4, 1));
		add(labelCamera);
		add(labelGroup);
		add(labelLocation);
		add(labelOrder);
	}

	/**
	 * A null bean, or a bean without a camera, clears all four labels.
	 */
	public void setselectedBean(PanelSequenceOrder.SequenceOrderBean bean) {
		if (bean == null || bean.camera == null) {
			labelCamera.setText("");
			labelGroup.setText("");
			labelLocation.setText("");
			labelOrder.setText("");
			return;
		}
		DeviceInformation information = bean.camera.getDeviceInformation();
		labelCamera.setText(" " + Shared.getMessage("Camera") + ": " + bean.camera.toString());
		// Without these checks, string concatenation would print a missing group or location as
		// "null".
		labelGroup.setText(" " + Shared.getMessage("Group") + ": " + (information.group == null ? "" : information.group));
		labelLocation.setText(" " + Shared.getMessage("Location") + ": " + (information.location == null ? "" : information.location));
		// The order is read once, when this is called. A later move shows here only after the bean
		// is set again.
		labelOrder.setText(" " + Shared.getMessage("Order") + ": " + bean.getOrder());
	}
}
