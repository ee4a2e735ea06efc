/*
 * Shows a live, growing table of vehicles detected by one ETD device and lets the user pull new
 * readings from the server. Each fetch runs on its own background thread. It sends the timestamp
 * of the last batch, appends the vehicles that come back, and stores the new timestamp for the
 * next request. Fetches happen once at construction, when the Realtime toggle is switched on, and
 * on every timer tick while the toggle stays on. The mutex stops a new fetch from starting while
 * one is still running. The toggle and Clear buttons are placed in the enclosing window's menu bar
 * while this panel is selected.
 */
package art.client.GUI.components.devices.window.etdrtz.status;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.EtdRealtime;
import art.library.utils.resources.Resources;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class PanelEtdZaragozaStatusRealtime extends ArticPanel {
	private FlatTableVerticalFilter tableVerticalEtdRealTime;
	private final Etd etd;

	private FlatToggleButton buttonRealTime;
	private FlatButton buttonClear;

	// Timestamp of the last update received, sent back to the server to get only newer vehicles
	private long timestamp;

	/**
	 * Write-locked from the moment a fetch is submitted until that fetch's task finishes, so
	 * timer() can tell that a request is still running.
	 */
	private Mutex mutex = new Mutex();

	/**
	 * The table and buttons are built before the first fetch, so the background task always finds
	 * a table to fill.
	 */
	public PanelEtdZaragozaStatusRealtime(Etd etd) {
		this.initialise();
		this.etd = etd;
		this.reload(etd);
	}
	private void initialise()
	{
		this.timestamp = 0;

		buttonRealTime = new FlatToggleButton(Shared.getMessage("&Realtime"));
		buttonRealTime.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/runer-silhouette-running-fast.png"));
		buttonRealTime.setPreferredSize(new Dimension(buttonRealTime.getStringWidth(), 0));
		// Only switching the toggle on triggers an immediate fetch. Switching it off just stops
		// timer() from polling.
		buttonRealTime.addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent evt) {
		    	if (buttonRealTime.isSelected())
		    	{
		    		reload(etd);
		    	}
		    }
		});

		buttonClear = new FlatButton(Shared.getMessage("&Clear"));
		buttonClear.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-garbage-bin.png"));
		buttonClear.setPreferredSize(new Dimension(buttonClear.getStringWidth(), 0));
		// Only the rows and selection are cleared. The timestamp is kept, so later fetches still
		// ask only for vehicles newer than the last batch, and cleared vehicles are not fetched
		// again.
		buttonClear.addActionListener(new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent evt) {
		    	tableVerticalEtdRealTime.table.clearSelection();
		    	tableVerticalEtdRealTime.tableData.clearData();
		    }
		});

		FlatPanel panelA = new FlatPanel();

		tableVerticalEtdRealTime = this.getTableVerticalFilter();

		panelA.setLayout(new BorderLayout());
		panelA.add(new FlatTitle(Shared.getMessage("Vehicles"), 26), BorderLayout.NORTH);
		panelA.add(tableVerticalEtdRealTime, BorderLayout.CENTER);

		this.setLayout(new BorderLayout());
		this.add(panelA, BorderLayout.CENTER);
	}

	public void reload(Etd etd)
	{
		// The lock is taken on the calling thread and released in the task's finally block, so it
		// covers the whole request.
		mutex.lockWrite();

		// A fresh single-thread executor is created for each call and shut down by its own task
		// once the work is done.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.submit(() -> {
			try {
				Thread.currentThread().setName("Etd-RealtimeGetVehicles");
				InteropParameters parameters = new InteropParameters();
		    	parameters.addParameter(new InteropParameter("operation", "getVehicles"));
		    	parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
		    	// On the first call the timestamp is 0. After that it is the lastTimestampUpdate
		    	// of the previous response.
		    	parameters.addParameter(new InteropParameter("timestamp", String.valueOf(timestamp)));

		    	InteropResponse response = etd.invoke("get", parameters, 5000, Shared.isConnectionExternal);

		    	 Object [] responseArray = response.getValue();
	    		 if (tableVerticalEtdRealTime.tableData!=null && responseArray!=null && responseArray.length>0)
		    	 {
		    		 // Only the last element of the response array is read, and it must be an
		    		 // EtdRealtime.
		    		 EtdRealtime row = (EtdRealtime) response.getValue()[response.getValue().length-1];
		    		 if (row!=null && row.lvehicle!=null)
		    		 {
		    			 tableVerticalEtdRealTime.tableData.addData((List) row.lvehicle);
		    		 }
		    		 if (row!=null)
		    		 {
		    			 // A response whose row has no vehicle list still advances the timestamp.
		    			 timestamp = row.lastTimestampUpdate;
		    		 }
		    	 }
			} catch (SerializationException ex) {
				ex.printStackTrace();
			}
			finally {
				// Runs even when deserialization fails, so the lock never stays held and polling
				// can resume.
				executor.shutdown();
				mutex.releaseWrite();
			}
		});
	}
	@Override
	public void reload() {
	}
	public void getServerData()
	{
		reload(etd);
	}
	@Override
	public void grants() {
	}
	@Override
	public void help() {
	}
	@Override
	public void timer() {
		// Skips the tick while a fetch is pending, so slow responses do not pile up as overlapping
		// requests.
		if (buttonRealTime.isSelected() && !mutex.isWriteLocked())
		{
    		reload(etd);
		}
	}
	@Override
	public void print() {
	}
	@Override
	public void edit(boolean aValue) {
	}
	@Override
	public void selection() {
		// Removing the buttons first keeps them from being added twice when selection is repeated.
		// Any exception is ignored, for example when the panel's root is not a FlatWindow.
		this.deselection();
		try
		{
			FlatWindow window = ((FlatWindow)(SwingUtilities.getRoot(this)));
			window.addButtonSeparator();
			window.addButtonMenu(buttonRealTime);
			window.addButtonMenu(buttonClear);
			window.revalidate();
			window.repaint();
		}
		catch(Exception ex)
		{
		}
	}
	@Override
	public void deselection() {
		try
		{
			// Any exception here is ignored as well, including when the panel is not inside a
			// window.
			FlatWindow window = ((FlatWindow)(SwingUtilities.getRoot(this)));
			window.removeComponentMenu(buttonRealTime);
			window.removeComponentMenu(buttonClear);
		}
		catch(Exception ex)
		{
		}
	}

	private FlatTableVerticalFilter getTableVerticalFilter()
	{
		FlatTableVerticalFilter tableVertical = new FlatTableVerticalFilter();

		// The six column width fractions add up to 1.0.
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Lane"), "lane", 0.1f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Speed"), "speed", 0.1f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Length"), "length",  0.1f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Axles"), "axles",  0.1f, false, true, 0));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("AxlesDescription"), "getAxlesDescription", 0.2f, false, true, 2));
		tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "timestamp", 0.3f, false, true, 0));

		tableVertical.initialise();

		tableVertical.setNumberOfRows(1, 1000, 5000);

		// Rows are sorted by the Timestamp column in descending order, so the newest vehicles
		// appear at the top.
		tableVertical.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
		tableVertical.tableData.properties.sortAscendent = false;
		tableVertical.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		tableVertical.setMinimumSize(new Dimension(0,0));
		tableVertical.setEditable(false);

		tableVertical.allowEditing(false);

		return tableVertical;
	}
}
