/*
 * Shows the RTZ32 junctions either of one area or of a given device list, as an information table
 * and as status, pendings and forcings tabs over it in a vertical split. Each reload rebuilds the
 * bean lists for the four tables from the current controllers, and timer() repeats that to keep
 * them current. While the panel is selected, its window menu holds print, junction-window and
 * actions buttons that depend on how many information rows are selected. The actions popup offers
 * only the plans that every selected junction has configured. The open tab receives selection and
 * deselection as the panel does.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.status;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.AbstractRTZ32_Bean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.ITableRowBean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Forcings_Bean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Information_Bean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Pendings_Bean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Status_Bean;
import art.client.GUI.components.devices.window.colors.rtz.status.RTZ32_PanelStatus;
import art.client.GUI.components.reports.ArticCustomReport;
import art.client.GUI.components.reports.IReportColumn;
import art.client.GUI.components.window.GuiManager;
import art.client.invokes.Invokes;
import art.client.models.ModelGUI;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopup;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.InteropParameters;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class PanelArea_RTZStatusJunctions_RTZ32 extends FlatPanel {
	private final FlatTabbedPane tabbedPane = new FlatTabbedPane();
	private JunctionTable_RTZ32 tableJunctionsInformation = null;
	private JunctionTable_RTZ32 tableJunctionsStatus = null;
	private JunctionTable_RTZ32 tableJunctionsPending = null;
	private JunctionTable_RTZ32 tableJunctionsForcing = null;
	/**
	 * Junction source used when area is null; reload(List) replaces it.
	 */
	private List<Device> ldevice = null;
	/**
	 * When not null, the area's configured junctions take precedence over ldevice in reload().
	 */
	private RTZ32_Area area = null;
	private FlatPanel panel2 = null;
	private RTZ32_Controller selectedController = null;
	private FlatButton buttonJunction = null;
	private FlatButton buttonAction = null;
	private RTZ32_PanelStatus panelJunctionStatus = null;
	/**
	 * Number of information beans built by the last reload(), one per junction listed.
	 */
	private int beanCount = 0;
	private FlatSyncButton buttonPrint = null;
	/**
	 * Component of the open tab, tracked so that selection and deselection can be passed on to it.
	 */
	private Component panelSelected = null;

	public PanelArea_RTZStatusJunctions_RTZ32(final RTZ32_Area area) {
		this.area = area;
		// initialise() must come before reload(), because reload() writes into the four tables
		// that initialise() creates.
		initialise();
		this.reload();
	}

	public PanelArea_RTZStatusJunctions_RTZ32(List<Device> lDevice) {
		this.ldevice = lDevice;
		initialise();
		this.reload();
	}

	public void timer() {
		// Rebuilds all four tables from the controllers' current state before repainting.
		this.reload();
		if (panelJunctionStatus != null)
			this.panelJunctionStatus.timer();
		if (this.panelJunctionStatus != null)
			this.panelJunctionStatus.reload();
		this.repaint();
	}

	@Override
	public void selection() {
		// Removing the buttons first keeps repeated selections from adding them to the menu twice.
		deselection();
		try {
			// If the panel is not yet inside a FlatWindow the cast or the call fails, and the
			// catch below leaves the menu unchanged.
			final FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.addButtonMenu(buttonPrint);
			// Button rules by selected information rows: print always; separator and actions for
			// one or more rows; the junction window only for exactly one row, as that button opens
			// a single controller.
			if (this.tableJunctionsInformation.table.getSelectedRowCount() > 0)
				window.addButtonSeparator();
			if (this.tableJunctionsInformation.table.getSelectedRowCount() == 1) {
				window.addButtonMenu(this.buttonJunction);
			}
			if (this.tableJunctionsInformation.table.getSelectedRowCount() > 0) {
				window.addButtonMenu(this.buttonAction);
			}
			if (panelSelected != null && panelSelected instanceof ArticPanel) {
				ArticPanel.class.cast(panelSelected).selection();
			}
			window.revalidate();
		} catch (Exception e) {
		}
	}

	@Override
	public void deselection() {
		try {
			final FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.removeComponentMenu(this.buttonJunction);
			window.removeComponentMenu(this.buttonAction);
			window.removeComponentMenu(this.buttonPrint);
			if (panelSelected != null && panelSelected instanceof ArticPanel) {
				ArticPanel.class.cast(panelSelected).deselection();
			}
			window.revalidate();
		} catch (Exception e) {
		}
	}

	public void reload(final List<Device> lJunctions) {
		this.ldevice = lJunctions;
		this.reload();
	}

	/**
	 * Builds fresh bean lists on each call instead of editing the rows in place, so junctions that
	 * left the source or lost their forcings or pendings drop out of their tables.
	 */
	public void reload() {
		final List<AbstractRTZ32_Bean> lInformationBeans = new ArrayList<>();
		final List<AbstractRTZ32_Bean> lStatusBeans = new ArrayList<>();
		final List<AbstractRTZ32_Bean> lPendingBeans = new ArrayList<>();
		final List<AbstractRTZ32_Bean> lForcingBeans = new ArrayList<>();
		try {
			// A device list is used only without an area; devices that are not RTZ32_Controller
			// are skipped, so a mixed list of 5 devices with 3 controllers gives 3 information
			// rows.
			if (this.area == null && this.ldevice != null) {
				this.ldevice.stream().filter(device -> device instanceof RTZ32_Controller)
						.map(RTZ32_Controller.class::cast).forEach(controller -> {
							lInformationBeans.add(new RTZ32_Information_Bean(controller));
							lStatusBeans.add(new RTZ32_Status_Bean(controller));
							// Forcings and pendings rows are added only when the status reports
							// them; a status that cannot be read adds no row but keeps the
							// information and status rows.
							try {
								if (controller.getDeviceStatus().rtz32.hasForcings()) {
									lForcingBeans.add(new RTZ32_Forcings_Bean(controller));
								}
								if (controller.getDeviceStatus().rtz32.hasPendings())
									lPendingBeans.add(new RTZ32_Pendings_Bean(controller));
							} catch (Exception e) {
							}
						});
			} else if (this.area != null) {
				this.area.getDeviceConfiguration().junctions.forEach(controller -> {
					// Each configured junction is looked up by identifier in the shared device
					// model and cast; an exception outside the inner try ends the loop, and the
					// outer catch still lets the tables show the beans built so far.
					final RTZ32_Controller rtz = (RTZ32_Controller) Shared.model.modelDevices
							.getDevice(controller.identifier);
					lInformationBeans.add(new RTZ32_Information_Bean(rtz));
					lStatusBeans.add(new RTZ32_Status_Bean(rtz));
					try {
						if (rtz.getDeviceStatus().rtz32.hasForcings()) {
							lForcingBeans.add(new RTZ32_Forcings_Bean(rtz));
						}
						if (rtz.getDeviceStatus().rtz32.hasPendings())
							lPendingBeans.add(new RTZ32_Pendings_Bean(rtz));
					} catch (Exception e) {
					}
				});
			}
			// In device-list mode area is null, so every bean gets a null area.
			lInformationBeans.forEach(bean -> bean.setArea(this.area));
			lStatusBeans.forEach(bean -> bean.setArea(this.area));
			lPendingBeans.forEach(bean -> bean.setArea(this.area));
			lForcingBeans.forEach(bean -> bean.setArea(this.area));
		} catch (Exception e1) {
		}
		// The tables are updated even after a failure above, so they always show what was
		// gathered.
		beanCount = lInformationBeans.size();
		this.tableJunctionsInformation.update(lInformationBeans);
		this.tableJunctionsStatus.update(lStatusBeans);
		this.tableJunctionsPending.update(lPendingBeans);
		this.tableJunctionsForcing.update(lForcingBeans);
	}

	private void initialise() {
		try {
			buttonPrint = new FlatSyncButton(Shared.getMessage("&Print table"));
			buttonPrint.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/print49.png"));
			// Height 0 leaves the height to the layout; the width fits the label text.
			buttonPrint.setPreferredSize(new Dimension(buttonPrint.getStringWidth(), 0));
			buttonPrint.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					getTableReport();
				}
			});
			buttonJunction = new FlatButton(Shared.getMessage("&Junction window"));
			this.buttonJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/semaphore.png"));
			this.buttonJunction.setPreferredSize(new Dimension(this.buttonJunction.getStringWidth(), 0));
			this.buttonJunction.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					selectedController = null;
					// Only the first selected bean is used; with no selection selectedController
					// stays null and nothing opens.
					for (final Object object : tableJunctionsInformation.getSelectedData()) {
						selectedController = ((AbstractRTZ32_Bean) object).getController();
						break;
					}
					if (selectedController != null) {
						GuiManager.openDeviceWindowProperties(selectedController);
					}
				}
			});
			this.buttonAction = new FlatButton(Shared.getMessage("Actions &junction"));
			this.buttonAction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/execute.png"));
			this.buttonAction.setPreferredSize(new Dimension(this.buttonAction.getStringWidth(), 0));
			this.buttonAction.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					final FlatPopup popupMenu = new FlatPopup();
					// Seven rows, one for each top entry added below; at the preferred size of 196
					// by 252 each row gets 36 pixels.
					popupMenu.setLayout(new GridLayout(7, 1));

					final FlatMenu item = createFlatMenu(Shared.getMessage("Colors mode"));
					final FlatMenuItem item1 = createFlatMenuItem("Colors mode - colors", Shared.getMessage("Colors"));
					final FlatMenuItem item2 = createFlatMenuItem("Colors mode - flashing",
							Shared.getMessage("Flashing yellow"));
					final FlatMenuItem item3 = createFlatMenuItem("Colors mode - off", Shared.getMessage("Off"));
					item.add(item1);
					item.add(item2);
					item.add(item3);

					final FlatMenu item21 = createFlatMenu(Shared.getMessage("Operation mode"));
					final FlatMenuItem item21_1 = createFlatMenuItem("Operation mode - fixed",
							Shared.getMessage("Fixed"));
					final FlatMenuItem item21_2 = createFlatMenuItem("Operation mode - semiactuated",
							Shared.getMessage("Semiactuated"));
					final FlatMenuItem item21_3 = createFlatMenuItem("Operation mode - actuated",
							Shared.getMessage("Actuated"));
					item21.add(item21_1);
					item21.add(item21_2);
					item21.add(item21_3);

					final FlatMenu item31 = createFlatMenu(Shared.getMessage("Force plan"));
					// The force-plan submenu lists only plans common to all selected junctions,
					// and is empty when there is none.
					final List<Integer> plans = getPlansMerged();
					for (final Integer i : plans) {
						// Every plan item has the name "Plan", so its action falls to the default
						// case and reads the plan number from the text.
						final FlatMenuItem item31_x = createFlatMenuItem("Plan", Shared.getMessage("Plan") + " " + i);
						item31.add(item31_x);
					}
					final FlatMenuItem item41 = createFlatMenuItem("Release", Shared.getMessage("Release"));
					final FlatMenuItem item51 = createFlatMenuItem("Clean alarms", Shared.getMessage("Clean alarms"));
					final FlatMenu item61 = createFlatMenu(Shared.getMessage("Realtime"));
					final FlatMenuItem item61_1 = createFlatMenuItem("Realtime - yes", Shared.getMessage("Yes"));
					final FlatMenuItem item61_2 = createFlatMenuItem("Realtime - no", Shared.getMessage("No"));
					item61.add(item61_1);
					item61.add(item61_2);
					final FlatMenu item71 = createFlatMenu(Shared.getMessage("Emergency"));
					final FlatMenuItem item71_1 = createFlatMenuItem("Emergency - yes", Shared.getMessage("Yes"));
					final FlatMenuItem item71_2 = createFlatMenuItem("Emergency - no", Shared.getMessage("No"));
					item71.add(item71_1);
					item71.add(item71_2);
					popupMenu.add(item);
					popupMenu.add(item21);
					popupMenu.add(item31);
					popupMenu.add(item41);
					popupMenu.add(item51);
					popupMenu.add(item61);
					popupMenu.add(item71);

					popupMenu.setPreferredSize(new Dimension(196, 252));
					final FlatWindow window = (FlatWindow) SwingUtilities.getRoot(PanelArea_RTZStatusJunctions_RTZ32.this);
					// Converts the button's position into window coordinates, and the popup opens
					// one button height lower, under the button.
					final Point p = SwingUtilities.convertPoint(buttonAction, 0, PanelArea_RTZStatusJunctions_RTZ32.this.buttonAction.getY(), window);
					popupMenu.show(window, p.x, p.y + PanelArea_RTZStatusJunctions_RTZ32.this.buttonAction.getHeight());
				}
			});

			final FlatSplitPane flatSplitPane1 = new FlatSplitPane();
			// The tables must exist before the tabs and the bottom panel refer to them.
			createTableInformation();
			createTableStatus();
			createTableForcings();
			createTablePendings();
			// The information table is not a tab; it sits in the bottom panel2, so the status tab
			// is index 0.
			this.tabbedPane.addTab(Shared.getMessage("Status"), this.tableJunctionsStatus);
			this.tabbedPane.addTab(Shared.getMessage("Pendings"), this.tableJunctionsPending);
			// The forcings table is wrapped in its own panel instead of added as a bare tab.
			this.tabbedPane.addTab(Shared.getMessage("Forcings"), new PanelArea_RTZStatusJunctionsForcings_RTZ32(
					PanelArea_RTZStatusJunctions_RTZ32.this.tableJunctionsForcing));
			this.tabbedPane.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					// Print stays visible only on the status tab, which is the table
					// getTableReport() reads.
					PanelArea_RTZStatusJunctions_RTZ32.this.buttonPrint.setVisible(PanelArea_RTZStatusJunctions_RTZ32.this.tabbedPane.getSelectedIndex() == 0);
					if (panelSelected != null && panelSelected instanceof ArticPanel) {
						ArticPanel.class.cast(panelSelected).deselection();
					}
					panelSelected = PanelArea_RTZStatusJunctions_RTZ32.this.tabbedPane.getSelectedComponent();
					if (panelSelected instanceof ArticPanel) {
						ArticPanel.class.cast(panelSelected).selection();
					}
					
				}
			});
			this.panel2 = new FlatPanel();
			this.panel2.setLayout(new BorderLayout());
			this.panel2.setMinimumSize(new Dimension(0, 0));
			// 252 matches the space the resize handler leaves under the divider.
			this.panel2.setPreferredSize(new Dimension(0, 252));
			this.panel2.add(this.tableJunctionsInformation, BorderLayout.CENTER);
			
			flatSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
			flatSplitPane1.setOneTouchExpandable();
			flatSplitPane1.changeDividerSize(16);
			flatSplitPane1.setTopComponent(tabbedPane);
			flatSplitPane1.setBottomComponent(panel2);
			flatSplitPane1.addComponentListener(this.getComponentAdapter());

			this.setLayout(new BorderLayout());
			this.add(flatSplitPane1, BorderLayout.CENTER);
		} catch (Exception e) {
		}
	}

	private void getTableReport() {
		// The report reads the status table through the COLUMN_DATA columns, whatever tab is open.
		final ArticCustomReport customReport = new ArticCustomReport(Shared.getMessage("Area report"),
				this.tableJunctionsStatus, COLUMN_DATA.values());
		customReport.generateReport(this);
	}

	private ComponentAdapter getComponentAdapter() {
		return new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				try {
					// Both tables are given half the split pane's width as their preferred width.
					PanelArea_RTZStatusJunctions_RTZ32.this.tableJunctionsInformation.setPreferredSize(new Dimension((JComponent.class.cast(e.getSource())).getWidth() / 2, 0));
					PanelArea_RTZStatusJunctions_RTZ32.this.tableJunctionsStatus.setPreferredSize(new Dimension((JComponent.class.cast(e.getSource())).getWidth() / 2, 0));
					final FlatSplitPane flatSplitPane1 = (FlatSplitPane) e.getSource();
					// Keeps the bottom part 252 pixels high: for a panel 800 high the divider is
					// set to 548.
					flatSplitPane1.setDividerLocation(PanelArea_RTZStatusJunctions_RTZ32.this.getHeight() - 252);
				} catch (Exception e2) {
				}
			}
		};
	}

	private void createTableStatus() {
		this.tableJunctionsStatus = new JunctionTable_RTZ32(Shared.getMessage("Status"));
		// Columns are added before initialise(), so the table is built with them.
		RTZ32_Status_Bean.BEAN.getBeans().forEach(bean -> bean.addTableColumn(tableJunctionsStatus));
		this.tableJunctionsStatus.initialise();
		// Sorts by the translated "Number" column, so that name must match a column header the
		// beans add.
		this.tableJunctionsStatus.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		this.tableJunctionsStatus.tableData.properties.sortAscendent = true;
		this.tableJunctionsStatus.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.tableJunctionsStatus.addFlatTableListener(new MyFlatTableListener());
		this.tableJunctionsStatus.setEditable(false);
		this.tableJunctionsStatus.allowEditing(false);
		// Renders are matched to columns by translated bean name; beans without a custom render
		// keep the default.
		RTZ32_Status_Bean.BEAN.getBeans()
				.forEach(bean -> bean.getCustomCellRender(tableJunctionsStatus)
						.ifPresent(render -> tableJunctionsStatus
								.setFlatCellRender(Shared.getMessage(bean.getName()), render)));
	}

	private void createTableInformation() {
		this.tableJunctionsInformation = new JunctionTable_RTZ32(Shared.getMessage("Information"));
		// Same setup as the status table but with the information bean columns; its rows drive the
		// buttons and the actions.
		RTZ32_Information_Bean.BEAN.getBeans().forEach(bean -> bean.addTableColumn(tableJunctionsInformation));
		
		this.tableJunctionsInformation.initialise();
		this.tableJunctionsInformation.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		this.tableJunctionsInformation.tableData.properties.sortAscendent = true;
		this.tableJunctionsInformation.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.tableJunctionsInformation.addFlatTableListener(new MyFlatTableListener());
		this.tableJunctionsInformation.setEditable(false);
		this.tableJunctionsInformation.allowEditing(false);
		RTZ32_Information_Bean.BEAN.getBeans()
		.forEach(bean -> bean.getCustomCellRender(tableJunctionsInformation)
				.ifPresent(render -> tableJunctionsInformation
						.setFlatCellRender(Shared.getMessage(bean.getName()), render)));
		
		
	}

	private void createTableForcings() {
		this.tableJunctionsForcing = new JunctionTable_RTZ32(Shared.getMessage("Forcings"));
		// Same setup as the status table with the forcings bean columns.
		RTZ32_Forcings_Bean.BEAN.getBeans().forEach(bean -> bean.addTableColumn(tableJunctionsForcing));
		
		this.tableJunctionsForcing.initialise();
		this.tableJunctionsForcing.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		this.tableJunctionsForcing.tableData.properties.sortAscendent = true;
		this.tableJunctionsForcing.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.tableJunctionsForcing.addFlatTableListener(new MyFlatTableListener());
		this.tableJunctionsForcing.setEditable(false);
		this.tableJunctionsForcing.allowEditing(false);
		RTZ32_Information_Bean.BEAN.getBeans()
		.forEach(bean -> bean.getCustomCellRender(tableJunctionsForcing)
				.ifPresent(render -> tableJunctionsForcing
						.setFlatCellRender(Shared.getMessage(bean.getName()), render)));
		
		
	}

	private void createTablePendings() {
		this.tableJunctionsPending = new JunctionTable_RTZ32(Shared.getMessage("Pendings"));
		// Same setup as the status table with the pendings bean columns.
		RTZ32_Pendings_Bean.BEAN.getBeans().forEach(bean -> bean.addTableColumn(tableJunctionsPending));
		this.tableJunctionsPending.initialise();
		this.tableJunctionsPending.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		this.tableJunctionsPending.tableData.properties.sortAscendent = true;
		this.tableJunctionsPending.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.tableJunctionsPending.addFlatTableListener(new MyFlatTableListener());
		this.tableJunctionsPending.setEditable(false);
		this.tableJunctionsPending.allowEditing(false);
		RTZ32_Information_Bean.BEAN.getBeans()
		.forEach(bean -> bean.getCustomCellRender(tableJunctionsPending)
				.ifPresent(render -> tableJunctionsPending
						.setFlatCellRender(Shared.getMessage(bean.getName()), render)));
	}

	/**
	 * Draws a status cell as an icon only, through two labels set up once and reused for every
	 * cell; the selected one carries the table's selected look.
	 */
	private class MyTableCellRender extends FlatCellRender {

		private FlatLabel flatLabel = new FlatLabel();
		private FlatLabel flatLabelSelected = new FlatLabel();

		public MyTableCellRender(final FlatTable flatTable) {
			super(flatTable);

			this.flatLabel.getLook().font = flatTable.getLook().cellFont;
			this.flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
			this.flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
			this.flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
			this.flatLabel.getLook().horizontalAlignment = SwingConstants.CENTER;

			this.flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
			this.flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
			this.flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
			this.flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
			this.flatLabelSelected.getLook().horizontalAlignment = SwingConstants.CENTER;
		}

		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value,
				final boolean isSelected, final boolean hasFocus, final int row, final int column) {
			try {
				if (isSelected) {
					// The value must be an Integer; any other value, null included, throws and
					// falls to the catch, which shows the icon for -1.
					this.flatLabelSelected.setIcon(ModelGUI.getIconDeviceStatus((Integer) value));
					return this.flatLabelSelected;
				}
				this.flatLabel.setIcon(ModelGUI.getIconDeviceStatus((Integer) value));
				return this.flatLabel;
			} catch (Exception e) {
				this.flatLabel.setIcon(ModelGUI.getIconDeviceStatus(-1));
				return this.flatLabel;
			}
		}
	}// END CLASS MyTableCellRender

	/**
	 * Draws an alarms cell from the controller of the row rather than from the cell value, showing
	 * a number and an alarm icon.
	 */
	private class MyTableCellRenderAlarms extends FlatCellRender {

		public MyTableCellRenderAlarms(final FlatTable flatTable) {
			super(flatTable);

			flatLabel.getLook().font = flatTable.getLook().cellFont;
			flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
			flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
			flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
			flatLabel.getLook().horizontalAlignment = SwingConstants.CENTER;

			flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
			flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
			flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
			flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
			flatLabelSelected.getLook().horizontalAlignment = SwingConstants.CENTER;
		}

		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value,
				final boolean isSelected, final boolean hasFocus, final int row, final int column) {
			// The bean is always read from the information table's data by row, whatever table is
			// passed; this sits outside the try, so failures here are not caught.
			final AbstractRTZ32_Bean deviceBean = (AbstractRTZ32_Bean) tableJunctionsInformation.tableData.getData(row);
			final int totalAlarms = deviceBean.getController().getServerityAlarm();
			try {
				if (isSelected) {
					// A result above 0 is shown as text; 0 or less shows a single space, which
					// keeps the label from being empty.
					if (totalAlarms > 0)
						flatLabelSelected.setText("" + totalAlarms);
					else
						flatLabelSelected.setText(" ");
					flatLabelSelected.setIcon(ModelGUI.getIconDeviceAlarms(deviceBean.getController().getServerityAlarm()));
					return flatLabelSelected;
				}
				if (totalAlarms > 0) {
					flatLabel.setText(totalAlarms + "");
				} else {
					flatLabel.setText(" ");
				}
				flatLabel.setIcon(ModelGUI.getIconDeviceAlarms(deviceBean.getController().getServerityAlarm()));
				return flatLabel;
			} catch (Exception e) {
				// On failure only the text is set; the icon keeps whatever the last cell left.
				flatLabel.setText(totalAlarms + "");
				flatLabel.setText(totalAlarms + "");
				return flatLabel;
			}
		}
	}// END CLASS MyTableCellRenderAlarms

	/**
	 * Each constant maps a report column to a fixed model column index of the status table, from 2
	 * to 22. Reordering the status bean columns shifts these indexes.
	 */
	enum COLUMN_DATA implements IReportColumn {
		NUMBER(2), NAME(3), CONTROLLER_MODEL(4), CONTROLLER_TYPE(5), IP(6), PORT(7), SYNCHRONISM_TYPE(8),
		SYNCHRONISM_MODE(9), CONTROLLER_STATE(10), PLAN(11), CYCLE(12), OFFSET(13), CONTROL_MODE(14), SYNCHRONIZED(15),
		TROLLEY_STATUS(16), RECORDING_STATUS(17), DEMANDS_INHIBITION(18), DETECTORS(19), FIRMWARE_REQUEST_DATE(20),
		FIRMWARE_VERSION(21), LAST_DISTRIBUTION(22);

		private final int column;

		COLUMN_DATA(final int column) {
			this.column = column;
		}

		@Override
		public int getColumn() {
			return this.column;
		}

		@Override
		public String getColumnValue(final int row, final FlatTable table) {
			switch (this) {
			case FIRMWARE_REQUEST_DATE:
			case LAST_DISTRIBUTION:
				return ArticSwingUtils.DataMapping.getDateString(Long.valueOf(String.valueOf(table.table.getValueAt(row, column))));
			default:
				return String.valueOf(table.table.getValueAt(row, column));
			}
		}
	}

	/**
	 * Builds a table with the columns of the given beans and the same sorting, selection, listener
	 * and read-only setup as the panel's own tables, returning it without adding it to the panel.
	 */
	public JunctionTable_RTZ32 getCustomTable(final List<ITableRowBean> beans) {
		final JunctionTable_RTZ32 tableOutput = new JunctionTable_RTZ32("");
		beans.forEach(bean -> bean.addTableColumn(tableOutput));
		tableOutput.initialise();
		tableOutput.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		tableOutput.tableData.properties.sortAscendent = true;
		tableOutput.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		tableOutput.addFlatTableListener(new MyFlatTableListener());
		tableOutput.setEditable(false);
		tableOutput.allowEditing(false);
		// Custom renders come from the information beans and are applied only where their column
		// names exist in this table.
		RTZ32_Information_Bean.BEAN.getBeans()
		.forEach(bean -> bean.getCustomCellRender(tableOutput)
				.ifPresent(render -> tableOutput
						.setFlatCellRender(Shared.getMessage(bean.getName()), render)));
		return tableOutput;
	}

	/**
	 * @return the tableJunctionsInformation
	 */
	public FlatTableVerticalFilter getTableInformation() {
		return tableJunctionsInformation;
	}

	/**
	 * @return the tableJunctionsStatus
	 */
	public FlatTableVerticalFilter getTableStatus() {
		return tableJunctionsStatus;
	}

	/**
	 * @return the tableJunctionsForcing
	 */
	public FlatTableVerticalFilter getTableForcings() {
		return tableJunctionsForcing;
	}

	/**
	 * @return the tableJunctionsPending
	 */
	public FlatTableVerticalFilter getTablePendings() {
		return tableJunctionsPending;
	}

	/**
	 * @return the number of junction information beans of the last reload
	 */
	public int getBeanCount() {
		return beanCount;
	}

	/**
	 * Returns, in ascending order, the plans that every selected junction has configured. Example
	 * with 3 junctions selected: plan 2 set in all three counts 3 and is kept, plan 4 set in two
	 * counts 2 and is left out. With no selection the result is empty.
	 */
	private List<Integer> getPlansMerged() {
		final List<Integer> output = new ArrayList<>();
		try {
			int total = 0;
			final HashMap<Integer, Integer> map = new HashMap<>();

			for (final Object object : tableJunctionsInformation.getSelectedData()) {
				// total counts selected rows, so a plan is kept only when its count equals it.
				total += 1;
				final AbstractRTZ32_Bean object2 = (AbstractRTZ32_Bean) object;
				// Counts each plan, 1 to 17, that is not empty in the controller's configuration,
				// as the forcing panels of a controller offer them.
				for (int plan = 1; plan <= 17; plan++) {
					if (!object2.getController().getDeviceConfiguration().rtz32.getProgram(plan).isEmpty()) {
						map.merge(plan, 1, Integer::sum);
					}
				}
			}
			// Comparing the Integer with the int unboxes it, so values are compared, not
			// references.
			for (final Map.Entry<Integer, Integer> entry : map.entrySet()) {
				final Integer key = entry.getKey();
				final Integer value = entry.getValue();
				if (value == total) {
					output.add(key);
				}
			}
			Collections.sort(output);
		} catch (Exception e) {
		}
		return output;
	}

	private FlatMenu createFlatMenu(final String name) {
		final FlatMenu flatMenu = new FlatMenu();
		flatMenu.setText(name);
		return flatMenu;
	}

	/**
	 * name is the fixed key the action switches on, and text is the translated label shown, so
	 * renaming a label does not change which case runs.
	 */
	private FlatMenuItem createFlatMenuItem(final String name, final String text) {
		final FlatMenuItem flatMenuItem = new FlatMenuItem();
		flatMenuItem.setName(name);
		flatMenuItem.setText(text);
		flatMenuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// The actions only ask for confirmation; no command is sent to the junctions.
				try {
					final FlatMenuItem item = (FlatMenuItem) e.getSource();
					switch (item.getName()) {
					case "Colors mode - colors":
						break;
					case "Colors mode - flashing":
						confirmDialog("Please confirm to change to change to 'Yellow flashing'");
						break;
					case "Colors mode - off":
						confirmDialog("Please confirm to change to change to 'Off'");
						break;
					case "Operation mode - fixed":
						break;
					case "Operation mode - semiactuated":
						break;
					case "Operation mode - actuated":
						break;
					case "Release":
						break;
					case "Clean alarms":
						break;
					case "Emergency - yes":
						confirmDialog("Please confirm to change to change to 'Emergency'");
						break;
					case "Emergency - no":
						break;
					default:
						// Items not listed, such as Realtime ones, also land here; their text is
						// not a number, so parseInt throws and the catch ignores it. For "Plan 5"
						// the stripped text is "5".
						Integer.parseInt(item.getText().replace(Shared.getMessage("Plan"), "").trim());
					}
				} catch (Exception e2) {
				}
			}
		});
		return flatMenuItem;
	}

	/**
	 * Each selected junction is invoked separately inside its own try, so one failure does not
	 * stop the rest.
	 */
	private void sendCommands(final RTZ32_Controller commands) {
		for (final Object object : tableJunctionsInformation.getSelectedData()) {
			try {
				final AbstractRTZ32_Bean object2 = (AbstractRTZ32_Bean) object;
				final InteropParameters parameters = Invokes.getParameters("unknown", "sendCommands");
				parameters.addBodycontent(commands);
				object2.getController().invoke("art", parameters, 15000, Shared.isConnectionExternal);
			} catch (Exception e) {
			}
		}
	}

	private boolean confirmDialog(final String message) {
		// True only when the dialog returns 0.
		final FlatWindow window = (FlatWindow) SwingUtilities.getRoot(PanelArea_RTZStatusJunctions_RTZ32.this);
		return FlatDialog.showDialog(window, Shared.getMessage("Confirmation"), message, true,
				FlatDialog.QUESTION) == 0;
	}

	/**
	 * Shared by every table built here; only double-click acts, and the other events are ignored.
	 */
	private class MyFlatTableListener extends FlatTableListener {

		@Override
		public void selection(final Object[] objects) {
		}

		@Override
		public void button(final Object source, final Object[] objects) {
		}

		@Override
		public void modified(final Object object) {
		}

		@Override
		public void add(final int row) {
		}

		@Override
		public void delete(final Object[] objects, final KeyEvent evt) {
		}

		@Override
		public void doubleClick(final Object[] objects) {
			try {
				// Opens the window of the first clicked bean's controller; an empty array or a row
				// of another type throws and is ignored.
				final AbstractRTZ32_Bean object = (AbstractRTZ32_Bean) objects[0];
				GuiManager.openDeviceWindowProperties(object.getController());
			} catch (Exception e) {
			}
		}
	}
}
