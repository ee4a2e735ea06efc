/*
 * Lays out a device's status window as a horizontal split whose left side always starts with the
 * general status table; the SVG view, the alarms list and a caller-supplied detail panel are
 * placed around it according to an orientation. initialise creates the parts once in the RIGHT
 * arrangement, and build moves the same components between the two sides whenever the orientation
 * changes. reload and timer forward refreshes to whichever parts exist, while selection,
 * deselection and edit go only to the detail panel.
 */
package art.client.GUI.components.devices.window.Abstract.Status;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralSvg;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.interfaces.workspaces.flatComponents.WorkspaceComFactory;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

public class AbstractPanelDeviceStatusGeneral extends FlatPanel {

	/**
	 * RIGHT puts the SVG under the status table and detail above alarms on the right; LEFT puts
	 * alarms under the status table and detail on the right, with no SVG; STATUS_LEFT_ALARMS_RIGHT
	 * puts detail under the status table; TABBED shows alarms and detail as tabs beside the SVG.
	 */
	enum ALARMS_ORIENTATION {
		RIGHT, LEFT, TABBED, STATUS_LEFT_ALARMS_RIGHT;
	}

	/**
	 * May be null; a placeholder label then takes its place and calls meant for it are skipped.
	 */
	private final ArticPanel panelDeviceStatusGeneralDetail;
	private final Device device;

	private FlatSplitPane flatSplitPane1 = null;
	private Dimension symmetricalWidthDimension;
	private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
	private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;
	private PanelDeviceStatusGeneralSvg panelDeviceStatusGeneralSvg;
	/**
	 * Once set by setTabbedAlarms or setLeftStatusPane, it overrides the choice made by
	 * setStatusSvgVisibility.
	 */
	private Optional<ALARMS_ORIENTATION> forceOrientation = Optional.empty();
	private FlatPanel panelLeft;
	private FlatPanel panelRight;
	/**
	 * Once true it stays true, so every later TABBED build shows the alarms alone without tabs.
	 */
	private boolean showOnlyAlarms = false;

	public AbstractPanelDeviceStatusGeneral(Device device, ArticPanel panel) {
		this.device = device;
		this.panelDeviceStatusGeneralDetail = panel;
		// The parts must exist before reload, which refreshes only those that are non-null.
		initialise();
		reload();
	}

	/**
	 * Unlike reload, the SVG and detail parts get their timer call here, and an exception from the
	 * detail panel is not caught.
	 */
	public void timer() {
		if (panelDeviceStatusGeneral != null)
			panelDeviceStatusGeneral.reload();
		if (panelDeviceStatusGeneralSvg != null)
			panelDeviceStatusGeneralSvg.timer();
		if (panelDeviceStatusGeneralAlarms != null)
			panelDeviceStatusGeneralAlarms.reload();
		if (panelDeviceStatusGeneralDetail != null)
			panelDeviceStatusGeneralDetail.timer();
	}

	public void edit(boolean value) {
		if (panelDeviceStatusGeneralDetail != null)
			panelDeviceStatusGeneralDetail.edit(value);
	}

	public void setTabbedAlarms() {
		forceOrientation = Optional.of(ALARMS_ORIENTATION.TABBED);
		build(forceOrientation.get());
	}

	public void setLeftStatusPane() {
		forceOrientation = Optional.of(ALARMS_ORIENTATION.STATUS_LEFT_ALARMS_RIGHT);
		build(forceOrientation.get());
	}

	@Override
	public void selection() {
		if (panelDeviceStatusGeneralDetail != null)
			panelDeviceStatusGeneralDetail.selection();
	}

	@Override
	public void deselection() {
		if (panelDeviceStatusGeneralDetail != null)
			panelDeviceStatusGeneralDetail.deselection();
	}

	public void reload() {
		if (panelDeviceStatusGeneral != null)
			panelDeviceStatusGeneral.reload();
		if (panelDeviceStatusGeneralAlarms != null)
			panelDeviceStatusGeneralAlarms.reload();
		if (panelDeviceStatusGeneralSvg != null)
			panelDeviceStatusGeneralSvg.reload();
		try {
			if (panelDeviceStatusGeneralDetail != null)
				panelDeviceStatusGeneralDetail.reload();
		} catch (Exception e) {
		}
	}

	public void setStatusSvgVisibility(boolean visible) {
		// A visible SVG selects RIGHT and a hidden one selects LEFT, which leaves the SVG out; a
		// forced orientation wins over both.
		build(forceOrientation.orElse(visible ? ALARMS_ORIENTATION.RIGHT : ALARMS_ORIENTATION.LEFT));
	}

	public void showOnlyAlarms() {
		this.showOnlyAlarms = true;
		// Not stored as forced, so a later setStatusSvgVisibility can switch back to RIGHT or
		// LEFT.
		build(ALARMS_ORIENTATION.TABBED);
	}

	private void build(ALARMS_ORIENTATION orientation) {
		// Both sides are emptied and refilled; since a Swing component has only one parent,
		// re-adding the same panels moves them.
		panelLeft.removeAll();
		panelRight.removeAll();
		panelLeft.add(panelDeviceStatusGeneral, BorderLayout.NORTH);

		switch (orientation) {
		case RIGHT:
			panelRight
					.add(ArticSwingUtils.getPanelWithBorders(getPanelDetailIfNotNull(), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
			panelRight
					.add(ArticSwingUtils.getPanelWithBorders(panelDeviceStatusGeneralAlarms, ArticSwingUtils.Border.TOP), BorderLayout.CENTER);
			panelLeft.add(panelDeviceStatusGeneralSvg, BorderLayout.CENTER);
			break;
		case LEFT:
			panelRight.add(getPanelDetailIfNotNull(), BorderLayout.CENTER);
			panelLeft.add(panelDeviceStatusGeneralAlarms, BorderLayout.CENTER);
			break;
		case STATUS_LEFT_ALARMS_RIGHT:
			panelRight.add(panelDeviceStatusGeneralAlarms, BorderLayout.CENTER);
			panelLeft.add(getPanelDetailIfNotNull(), BorderLayout.CENTER);
			break;
		case TABBED:
			if (showOnlyAlarms)
				panelRight.add(panelDeviceStatusGeneralAlarms, BorderLayout.CENTER);
			else {
				FlatTabbedPane tabbedPane = new FlatTabbedPane();
				tabbedPane.allowTitleChange(false);
				tabbedPane.addTab(Shared.getMessage("Alarms"), panelDeviceStatusGeneralAlarms);
				tabbedPane.addTab(Shared.getMessage("Status"), getPanelDetailIfNotNull());
				panelRight.add(tabbedPane, BorderLayout.CENTER);
			}
			panelLeft.add(panelDeviceStatusGeneralSvg, BorderLayout.CENTER);
			break;
		}

		// Revalidate and repaint are needed because the children changed after the panels were
		// shown.
		panelLeft.revalidate();
		panelRight.revalidate();

		panelLeft.repaint();
		panelRight.repaint();
	}

	private void initialise() {
		// Exceptions here are discarded; parts created before a failure remain, and later ones
		// stay null.
		try {
			flatSplitPane1 = WorkspaceComFactory.getSplitPane("split_pane_status_general");

			panelLeft = new FlatPanel();
			panelDeviceStatusGeneral = new PanelDeviceStatusGeneral(device);
			panelDeviceStatusGeneral.setRaisedBorder(0, 0, 1, 0);
			panelDeviceStatusGeneralSvg = new PanelDeviceStatusGeneralSvg(device);
			panelLeft.setMinimumSize(new Dimension(0, 0));
			panelLeft.setPreferredSize(symmetricalWidthDimension);
			panelLeft.setRaisedBorder(0, 1, 0, 0);

			panelLeft.setLayout(new BorderLayout());
			panelLeft.add(panelDeviceStatusGeneral, BorderLayout.NORTH);
			panelLeft.add(panelDeviceStatusGeneralSvg, BorderLayout.CENTER);
			// This replaces the earlier preferred size; the right side below takes the same
			// dimension from the general status table.
			panelLeft.setPreferredSize(panelDeviceStatusGeneral.getTableDimensionWith());

			panelRight = new FlatPanel();
			panelDeviceStatusGeneralAlarms = new PanelDeviceStatusGeneralAlarms(device);
			panelDeviceStatusGeneralAlarms
					.setPreferredSize(panelDeviceStatusGeneralAlarms.getTableDimensionWith());
			panelRight.setMinimumSize(new Dimension(0, 0));
			panelRight.setPreferredSize(symmetricalWidthDimension);

			panelRight.setLayout(new BorderLayout());
			// The initial contents match the RIGHT arrangement of build.
			panelRight.add(ArticSwingUtils.getPanelWithBorders(getPanelDetailIfNotNull(), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
			panelRight.add(ArticSwingUtils.getPanelWithBorders(panelDeviceStatusGeneralAlarms, ArticSwingUtils.Border.TOP),
					BorderLayout.CENTER);
			panelRight.setPreferredSize(panelDeviceStatusGeneral.getTableDimensionWith());

			flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			flatSplitPane1.setOneTouchExpandable();
			flatSplitPane1.changeDividerSize(16);
			flatSplitPane1.setLeftComponent(panelLeft);
			flatSplitPane1.setRightComponent(panelRight);
			// Every resize of this panel puts the divider back in the middle, so a position the
			// user dragged to is lost on the next resize.
			this.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					if (flatSplitPane1 != null)
						flatSplitPane1.setDividerLocation(0.5);
				}
			});

			this.setLayout(new BorderLayout());
			this.add(flatSplitPane1, BorderLayout.CENTER);
		} catch (Exception ex) {
		}
	}

	/**
	 * Returns the detail panel, or a new grey placeholder label on every call when it is null, so
	 * each layout gets its own placeholder instance.
	 */
	private JComponent getPanelDetailIfNotNull() {
		if (panelDeviceStatusGeneralDetail != null) {
			return panelDeviceStatusGeneralDetail;
		} else {
			FlatPanel panelNullGeneralDetail = new FlatPanel();
			panelNullGeneralDetail.setLayout(new BorderLayout());
			FlatLabel labelError = new FlatLabel("No suitable constructor found for this class");
			labelError.getLook().margin = new Insets(25, 0, 25, 0);
			labelError.getLook().verticalAlignment = SwingConstants.BOTTOM;
			labelError.getLook().horizontalAlignment = SwingConstants.CENTER;
			labelError.getLook().font = new Font(labelError.getLook().font.getFontName(), Font.PLAIN, 16);
			// Alpha 100 of 255 makes the text a faint, translucent grey.
			labelError.getLook().colorForeground = new Color(80, 80, 80, 100);
			labelError.revalidate();
			panelNullGeneralDetail.add(labelError, BorderLayout.CENTER);

			return panelNullGeneralDetail;
		}
	}

}
