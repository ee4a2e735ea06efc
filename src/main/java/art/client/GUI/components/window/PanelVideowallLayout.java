package art.client.GUI.components.window;

import art.client.invokes.InvokesMura;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;

import java.awt.BorderLayout;

/**
 * One layout of a videowall, as a button that applies it.
 */
public class PanelVideowallLayout extends FlatPanel {

	public PanelVideowallLayout(Mura mura, MuraConfigurationLayout layout) {
		// Shows "group - name", or only the name when the group is null or empty. For example,
		// group "North" and name "Tunnel" give "North - Tunnel".
		FlatButton button = new FlatButton(layout.group == null || layout.group.isEmpty() ? layout.name : layout.group + " - " + layout.name);
		button.addActionListener(evt -> InvokesMura.applyLayout(mura, layout.name, false));
		setLayout(new BorderLayout());
		add(button, BorderLayout.CENTER);
	}
}
