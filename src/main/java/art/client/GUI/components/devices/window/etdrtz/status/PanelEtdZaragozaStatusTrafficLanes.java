/*
 * Shows an ETD device's lanes in a split view. The left table lists the lanes from the device
 * information. The right side shows tabs with status details for the selected lane. Selecting a
 * row makes the table listener look up the lane's status by lane number and rebuild the right-hand
 * tabs. An empty selection clears the right side. The public reload() reloads the lane list and,
 * if a row is still selected, refreshes its tabs.
 */
package art.client.GUI.components.devices.window.etdrtz.status;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.etd.status.PanelEtdStatusTrafficLengthClassification;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.information.EtdInformationLane;
import art.library.model.devices.etd.status.EtdStatusLane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class PanelEtdZaragozaStatusTrafficLanes extends ArticPanel {
	/**
	 * Handles only selection events; the other table callbacks are left empty.
	 */
	private class MyFlatTableListener extends FlatTableListener {
		@Override
		public void doubleClick(Object[] selectedData) {
		}
		@Override
		public void selection(Object[] data) {
			// When several rows are selected, only the first one is shown.
			if (data.length>0)
			{
		    	PanelEtdZaragozaStatusTrafficLanes.this.loadStatusTabs((EtdInformationLane) data[0]);
			}

			if (data.length==0)
			{
				PanelEtdZaragozaStatusTrafficLanes.this.panelRight.removeAll();
				PanelEtdZaragozaStatusTrafficLanes.this.panelRight.repaint();
			}
		}
		@Override
		public void delete(Object[] selectedData, KeyEvent evt) {
		}
		@Override
		public void button(Object source, Object[] selectedData) {
		}
		@Override
		public void add(int selectedRow) {
		}
		@Override
		public void modified(Object modifiedObject) {
		}
	}

	private FlatTable table1;
	private FlatSplitPane flatSplitPane1;
	private FlatPanel panelLeft;
	private FlatPanel panelRight;

	private Etd device;

	private PanelEtdZaragozaStatusTrafficSpeedXlLengthClassification panelEtdStatusGeneralSpeedXLengthClassification;

	/**
	 * The lane list is taken from the device information once, at construction.
	 */
	private final List<EtdInformationLane> lEtdInformationLane;

	public PanelEtdZaragozaStatusTrafficLanes(Etd etd) {
		this.device = etd;
		this.lEtdInformationLane = etd.getDeviceInformation().lLane;
		this.initialise();
		this.reload();
	}

	private void initialise()
	{
		// An empty tabbed pane is created up front so the first reload(EtdStatusLane) can read a
		// selected index. An empty pane gives -1.
		if (this.flatTabbedPane==null) {
			this.flatTabbedPane = new FlatTabbedPane();
			this.flatTabbedPane.allowTitleChange(false);
		}

	    this.flatSplitPane1 = new FlatSplitPane();

	    this.panelLeft = new FlatPanel();
	    FlatPanel panelA = new FlatPanel();

		this.table1 = this.getTableVerticalFilter(new MyFlatTableListener());

        panelA.setLayout(new BorderLayout());
        panelA.add(new FlatTitle(Shared.getMessage("Lanes"), 26), BorderLayout.NORTH);
        panelA.add(this.table1, BorderLayout.CENTER);

        this.panelLeft.setLayout(new BorderLayout());
        this.panelLeft.add(panelA, BorderLayout.CENTER);
        // Both halves start at half the split; the divider is also placed at 0.50.
        this.panelLeft.setPreferredSize(new Dimension(this.getWidth()/2, 0));


        this.panelRight = new FlatPanel();
        this.panelRight.setLayout(new BorderLayout());
        this.panelRight.setPreferredSize(new Dimension(this.getWidth()/2, 0));

        this.flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        this.flatSplitPane1.setOneTouchExpandable();
        this.flatSplitPane1.changeDividerSize(16);
        this.flatSplitPane1.setLeftComponent(this.panelLeft);
        this.flatSplitPane1.setRightComponent(this.panelRight);
        this.flatSplitPane1.setDividerLocation(0.50d);

		this.setLayout(new BorderLayout());
		this.add(this.flatSplitPane1, BorderLayout.CENTER);
	}

	private FlatTabbedPane flatTabbedPane;
	/**
	 * Builds a new tabbed pane on every call rather than updating the old one. Detail needs both
	 * status and information. The three classification tabs also need status.total. For example,
	 * if "Speed Classif." (index 2) was selected and the user picks another lane, the new pane
	 * opens on index 2 again.
	 */
	public void reload(EtdStatusLane etdStatusLane) {
		int selectedIndex = this.flatTabbedPane.getSelectedIndex();

		FlatTabbedPane flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);

		if (this.device.getDeviceStatus()!=null && this.device.getDeviceInformation()!=null) {
			flatTabbedPane.addTab(Shared.getMessage("Detail"), new PanelEtdZaragozaStatusTrafficDetail(this.device.getDeviceInformation(), etdStatusLane));
		}
		if (this.device.getDeviceStatus()!=null && this.device.getDeviceStatus().total!=null
								&& this.device.getDeviceInformation()!=null)	{
			flatTabbedPane.addTab(Shared.getMessage("Length Classif."), new PanelEtdStatusTrafficLengthClassification(this.device.getDeviceInformation(), etdStatusLane));
		}
		if (this.device.getDeviceStatus()!=null && this.device.getDeviceStatus().total!=null
													&& this.device.getDeviceInformation()!=null)	{
			flatTabbedPane.addTab(Shared.getMessage("Speed Classif."), new PanelEtdZaragozaStatusTrafficSpeedClassification(this.device.getDeviceInformation(), etdStatusLane));
		}

		if (this.device.getDeviceStatus()!=null && this.device.getDeviceStatus().total!=null
													&& this.device.getDeviceInformation()!=null) {
			this.panelEtdStatusGeneralSpeedXLengthClassification = new PanelEtdZaragozaStatusTrafficSpeedXlLengthClassification(this.device.getDeviceInformation(), etdStatusLane);
			flatTabbedPane.addTab(Shared.getMessage("Speed x Length Classif."), this.panelEtdStatusGeneralSpeedXLengthClassification);
		}

		// Keep the tab that was selected before rebuilding
		if (selectedIndex != -1) flatTabbedPane.setSelectedIndex(selectedIndex);

		// The stored pane is replaced, so the next rebuild reads its selected index from the one
		// now on screen.
		this.flatTabbedPane = flatTabbedPane;

		this.panelRight.removeAll();
		this.panelRight.add(flatTabbedPane, BorderLayout.CENTER);
		this.panelRight.repaint();

		this.repaint();
		this.revalidate();	}

	/**
	 * Information lanes and status lanes are matched by their number field. The first status lane
	 * with the same number is used.
	 */
	private void loadStatusTabs(EtdInformationLane etdInformationLane)
	{
		EtdStatusLane estatusLane = null;
		for (EtdStatusLane etdstatuslane : this.device.getDeviceStatus().llane)
		{
			if (etdInformationLane.number == etdstatuslane.number)
			{
				estatusLane = etdstatuslane;
				break;
			}
		}

		// If no status lane matches, the right side keeps the tabs it already showed.
		if (estatusLane != null)
			this.reload(estatusLane);
	}

	@Override
	public void reload() {
		// Any exception while loading data or refreshing tabs is printed and otherwise ignored,
		// and the panel still repaints.
		try {
			this.table1.tableData.setData(this.lEtdInformationLane.toArray());
			// Re-applies the current selection after the data is reset, so the tabs show
			// up-to-date status.
			if (this.table1.getSelectedData()!=null && this.table1.getSelectedData().length>0) {
					loadStatusTabs((EtdInformationLane) this.table1.getSelectedData()[0]);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		this.repaint();
		this.revalidate();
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
	public void edit(boolean aValue) {
	}

	@Override
	public void selection() {
	}

	@Override
	public void deselection() {
	}

	private FlatTable getTableVerticalFilter(FlatTableListener flatTableListener)
	{
		FlatTable tableVertical = new FlatTable();

		// Column width fractions are 0.3, 0.3 and 0.4, adding up to 1.0. Rows are sorted by lane
		// number in ascending order.
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "number", 0.3f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"), "description",0.3f, false, true, 2));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Direction"), "direction",0.4f, false, true, 2));

		tableVertical.initialise();

		tableVertical.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		tableVertical.tableData.properties.sortAscendent = true;
		tableVertical.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		tableVertical.addFlatTableListener(flatTableListener);
		tableVertical.setMinimumSize(new Dimension(0,0));
		tableVertical.setEditable(false);

		tableVertical.allowEditing(false);

		return tableVertical;
	}
}
