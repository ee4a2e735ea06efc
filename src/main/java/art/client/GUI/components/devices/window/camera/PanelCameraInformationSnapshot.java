package art.client.GUI.components.devices.window.camera;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.gui.flat.FlatTitle;

import java.awt.BorderLayout;
import java.util.List;

/**
 * Addresses the snapshots of a camera are taken from, one a line.
 */
public class PanelCameraInformationSnapshot extends FlatPanel {

	private final FlatTextAreaScrollable textSnapshots = new FlatTextAreaScrollable();

	public PanelCameraInformationSnapshot(List<String> lsnapshot) {
		textSnapshots.setEditable(false);
		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Snapshots"), 26), BorderLayout.NORTH);
		add(textSnapshots, BorderLayout.CENTER);
		reload(lsnapshot);
	}

	public void reload(List<String> lsnapshot) {
		textSnapshots.setText(lsnapshot == null ? "" : String.join("\n", lsnapshot));
	}

	@Override
	public void timer() {
	}

	public void edit(boolean value) {
	}
}
