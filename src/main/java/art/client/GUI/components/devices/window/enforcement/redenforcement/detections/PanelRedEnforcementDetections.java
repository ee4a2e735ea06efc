/*
 * Splits the view into a detection table on the left and, on the right, the panel of whichever
 * detection the table reports as selected. The table's listener swaps the right-hand content and
 * carries over the state of the Edit toggle, which also switches editing on the panel currently
 * shown. The constructor builds the layout before its first reload, since reload runs through a
 * consumer that initialise creates. When the panel is selected in its window, the Edit and Export
 * buttons are added to the window's menu, and deselection removes them again.
 */
package art.client.GUI.components.devices.window.enforcement.redenforcement.detections;

import art.client.GUI.components.ArticPanel;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.components.panels.PanelTableDetections;
import art.client.gost.listeners.DetectionListener;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.icons.FlatIcons;
import art.library.model.devices.Device;
import art.library.model.devices.gost.red.RedEnforcement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class PanelRedEnforcementDetections extends ArticPanel {

	private final RedEnforcement device;

	/**
	 * Created in initialise to reload the left table; it is null until then.
	 */
	private Consumer<Device> reloadTableDetections;

	private FlatToggleButton buttonEdit;
	private FlatButton buttonExport;

	private FlatPanel panel_center;

	public PanelRedEnforcementDetections(RedEnforcement device) {
		this.device = device;
		initialise();
		reload();
	}

	private void initialise() {

		this.buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
		this.buttonEdit.setIcon(FlatIcons.x24.EDIT.getURL());
		this.buttonEdit.addActionListener(evt -> {
			// Only the first child of the centre panel is checked, since detectionSelected leaves
			// a single component there.
			if (this.panel_center.getComponentCount() > 0 && this.panel_center.getComponent(0) instanceof AbstractPanelDetection)
				AbstractPanelDetection.class.cast(this.panel_center.getComponent(0)).setEditing(this.buttonEdit.isSelected());
		});

		this.buttonExport = new FlatButton(Shared.getMessage("&Export"));
		this.buttonExport.setIcon(FlatIcons.x24.EXPORT.getURL());
		this.buttonExport.setEnabled(false);
		this.buttonExport.addActionListener(evt -> {
		});

		FlatSplitPane split_main = new FlatSplitPane(1);
		this.panel_center = new FlatPanel();

		this.panel_center.setRaisedBorder(0, 1, 0, 0);
		this.panel_center.setMinimumSize(new Dimension(0, 0));
		this.panel_center.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				// Keeps the preferred width at 70% of this panel's width; for example, 1000 pixels
				// wide gives 700.
				PanelRedEnforcementDetections.this.panel_center.setPreferredSize(new Dimension((int) (PanelRedEnforcementDetections.this.getWidth() * .7f), 0));
			}
		});

		// CREATE LEFT
		FlatPanel panel_left = new FlatPanel();
		PanelTableDetections tableDetections = new PanelTableDetections(null, new DetectionListener() {

			@Override
			public void detectionSelected(Component com) {
				// A newly selected detection panel starts in the same editing state as the Edit
				// toggle.
				if (com instanceof AbstractPanelDetection)
					AbstractPanelDetection.class.cast(com).setEditing(PanelRedEnforcementDetections.this.buttonEdit.isSelected());
				PanelRedEnforcementDetections.this.panel_center.removeAll();
				PanelRedEnforcementDetections.this.panel_center.setLayout(new BorderLayout());
				PanelRedEnforcementDetections.this.panel_center.add(com, BorderLayout.CENTER);
				// The children changed after layout, so the panel must be revalidated for the new
				// detection to appear.
				PanelRedEnforcementDetections.this.panel_center.revalidate();
			}
		});
		this.reloadTableDetections = device -> {
			// Any exception from reloading the table is discarded, so reload never fails because
			// of it.
			try {
				tableDetections.reload(device);
			} catch (Exception ex) {
			}
		};

		panel_left.setMinimumSize(new Dimension(0, 0));
		panel_left.setPreferredSize(new Dimension(400, 0));
		panel_left.setRaisedBorder(0, 0, 0, 1);
		panel_left.setLayout(new BorderLayout());
		panel_left.add(tableDetections, BorderLayout.CENTER);

		// CREATE SPLIT
		split_main.setDividerLocation(.3d);
		split_main.setOneTouchExpandable();
		split_main.setLeftComponent(panel_left);
		split_main.setRightComponent(this.panel_center);

		setLayout(new BorderLayout());
		add(split_main, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	@Override
	public void reload() {
		this.reloadTableDetections.accept(this.device);
	}

	@Override
	public void grants() {
	}

	@Override
	public void help() {
	}

	@Override
	public void timer() {
	}

	@Override
	public void print() {
	}

	@Override
	public void edit(boolean value) {
	}

	@Override
	public void selection() {
		// Assumes the window ancestor is a FlatWindow; the cast throws otherwise.
		FlatWindow window = FlatWindow.class.cast(SwingUtilities.getWindowAncestor(this));
		window.addButtonSeparator();
		window.addButtonMenu(this.buttonEdit);
		window.addButtonMenu(this.buttonExport);
	}

	@Override
	public void deselection() {
		FlatWindow window = FlatWindow.class.cast(SwingUtilities.getWindowAncestor(this));
		// Removes the same two buttons that selection added.
		window.removeComponentMenu(this.buttonEdit, this.buttonExport);
	}
}
