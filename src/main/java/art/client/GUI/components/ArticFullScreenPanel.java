package art.client.GUI.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Wraps a component with a button that moves it to a full screen dialog; closing the dialog puts
 * the component back in place.
 */
public class ArticFullScreenPanel extends ArticFlatPanel {

	private final Component component;
	private final FlatButton buttonFullScreen;

	public ArticFullScreenPanel(Component component) {
		this.component = component;
		this.setLayout(new BorderLayout());

		buttonFullScreen = new FlatButton(Shared.getMessage("Full screen"));
		buttonFullScreen.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fullscreen.png"));
		// Width 0 because the north slot of BorderLayout stretches it; only the 24 pixel height
		// counts.
		buttonFullScreen.setPreferredSize(new Dimension(0, 24));
		buttonFullScreen.addActionListener(evt -> showFullScreen());

		this.add(buttonFullScreen, BorderLayout.NORTH);
		this.add(component, BorderLayout.CENTER);
	}

	private void showFullScreen() {
		// A modeless dialog, so setVisible below returns at once; its owner is null when the panel
		// is in no window.
		JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(this));
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.getContentPane().setLayout(new BorderLayout());
		// A component has one parent: adding it here takes it out of this panel, which is why the
		// panel is laid out again below.
		dialog.getContentPane().add(component, BorderLayout.CENTER);
		// Screen size less the task bar and other insets.
		dialog.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		dialog.addWindowListener(new java.awt.event.WindowAdapter() {
			// Closing disposes the dialog, which fires windowClosed.
			@Override
			public void windowClosed(java.awt.event.WindowEvent e) {
				// give the component back to this panel
				ArticFullScreenPanel.this.add(component, BorderLayout.CENTER);
				ArticFullScreenPanel.this.revalidate();
				ArticFullScreenPanel.this.repaint();
			}
		});
		this.revalidate();
		this.repaint();
		dialog.setVisible(true);
	}
}
