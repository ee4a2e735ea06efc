/*
 * Shows accidents in a single-selection table beside a detail panel, with add and remove buttons
 * that go into the window menu while this tab is selected. The constructor builds the components
 * and then loads the list off the calling thread through reload. Picking a row sends the chosen
 * accident, or null, to the detail panel and enables or disables removal. Adding creates a blank
 * accident locally and selects it. Removing deletes an accident on the server only when the server
 * still has it. edit toggles the buttons and passes the mode to the detail panel.
 */
package art.client.SPI.configuration.accidentability;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.invokes.InvokesSPI;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.gmao.spi.accidentability.Accident;
import art.library.model.transactions.gmao.spi.accidentability.Accident_Condition;
import art.library.model.transactions.gmao.spi.accidentability.Accident_Damages;
import art.library.model.transactions.gmao.spi.accidentability.Accident_Location;
import art.library.model.transactions.gmao.spi.accidentability.Accident_Location_KP;
import art.library.model.transactions.gmao.spi.accidentability.Accident_Notification;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * SPI accidentability panel
 */
public class SPIConfigurationAccidentabilityPanel extends ArticFlatPanel {

	/**
	 * Button add accident
	 */
	private FlatButton buttonAddAccident;

	/**
	 * Button remove accident
	 */
	private FlatButton buttonRemoveAccident;

	/**
	 * Table of accident
	 */
	private FlatTableVerticalFilter tableAccidents;

	/**
	 * Panel accidentability
	 */
	private SPIConfigurationAccidentabilityPanelAccident panelTraffic;

	/**
	 * Constructor
	 */
	public SPIConfigurationAccidentabilityPanel() {
		initialise();
		// initialise must run first because the task that reload posts writes into tableAccidents.
		// Running reload on a pool thread keeps the server call from blocking construction.
		CompletableFuture.runAsync(this::reload);
	}

	/**
	 * Timer
	 */
	@Override
	public void timer() {
		// Each tick repaints the table so rows show any changes to their objects.
		tableAccidents.repaint();
	}

	/**
	 * Reload
	 */
	@Override
	public void reload() {
		// A failed call yields an empty Optional rather than an exception, and the table is then
		// cleared so stale rows do not stay visible. The list may come off the event thread, so the
		// table is changed on it.
		Optional<Accident[]> accidents = InvokesSPI.listAccidentsNoException();
		SwingUtilities.invokeLater(() -> {
			if (accidents.isPresent()) {
				tableAccidents.tableData.setData(accidents.get());
			} else {
				tableAccidents.tableData.clearData();
			}
			tableAccidents.repaint();
		});
	}

	/**
	 * Selection
	 */
	@Override
	public void selection() {
		// When the panel is not yet inside a window, nothing is added.
		FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.addButtonSeparator();
			window.addButtonMenu(buttonAddAccident);
			window.addButtonMenu(buttonRemoveAccident);
		}
	}

	/**
	 * Deselection
	 */
	@Override
	public void deselection() {
		FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.removeComponentMenu(buttonAddAccident);
			window.removeComponentMenu(buttonRemoveAccident);
		}
	}

	/**
	 * Set edition
	 * 
	 * @param value Value
	 */
	@Override
	public void edit(boolean value) {
		// This sets visibility only. Remove stays disabled until a row is selected, because only
		// the table's selection listener enables it.
		this.panelTraffic.edit(value);
		this.buttonAddAccident.setVisible(value);
		this.buttonRemoveAccident.setVisible(value);
	}

	/**
	 * Initialise panel
	 */
	public void initialise() {
		this.tableAccidents = getTableAccidents();
		this.panelTraffic = new SPIConfigurationAccidentabilityPanelAccident();
		// A height of 0 leaves the vertical size to the layout; the width gives the detail side a
		// preferred size.
		this.panelTraffic.setPreferredSize(new Dimension(500, 0));

		this.buttonAddAccident = new FlatButton(Shared.getMessage("Add accident"));
		this.buttonAddAccident.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_car_crash.png"));
		this.buttonAddAccident.getLook().horizontalAlignment = SwingConstants.CENTER;
		this.buttonAddAccident.addActionListener(this::addAccident);
		this.buttonAddAccident.setVisible(false);
		this.buttonAddAccident.revalidate();

		this.buttonRemoveAccident = new FlatButton(Shared.getMessage("Remove accident"));
		this.buttonRemoveAccident.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_car_crash.png"));
		this.buttonRemoveAccident.getLook().horizontalAlignment = SwingConstants.CENTER;
		this.buttonRemoveAccident.addActionListener(this::removeAccident);
		this.buttonRemoveAccident.setVisible(false);
		// Starts disabled because no row is selected yet.
		this.buttonRemoveAccident.setEnabled(false);
		this.buttonRemoveAccident.revalidate();

		FlatSplitPane splitPane = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(this.tableAccidents,
				this.panelTraffic.getPanelWithTitle(Shared.getMessage("Selected accident")));
		splitPane.setDividerLocation(0.5d);
		setCenterComponent(splitPane);
	}

	/**
	 * Remove accident
	 * 
	 * @param evt Event
	 */
	private void removeAccident(ActionEvent evt) {
		// Single selection mode gives at most one object here. An accident that was added but
		// never saved is not found on the server, so it is only dropped from the table. If the
		// lookup or delete throws, removeData is skipped, so the row stays and an error dialog is
		// shown.
		for (Object obj : this.tableAccidents.getSelectedData()) {
			if (obj instanceof Accident) {
				try {
					if (InvokesSPI.getAccidentNoException(Accident.class.cast(obj).identifier).isPresent()) {
						InvokesSPI.deleteAccident(Accident.class.cast(obj).identifier);
					}
					tableAccidents.tableData.removeData(obj);
				} catch (Exception ex) {
					FlatDialog.showDialog((JFrame) getParentWindow().get(), Shared.getMessage("Error deleting accident"),
							ex.getMessage(), true, FlatDialog.ERROR);
				}
			}
		}
		this.tableAccidents.repaint();
		// Clears the detail panel, since the row it showed is gone.
		this.panelTraffic.reload(null);
	}

	/**
	 * Add accident
	 * 
	 * @param evt Event
	 */
	private void addAccident(ActionEvent evt) {
		Accident accident = new Accident();
		// Like a new customer or rate, a new accident has its own identifier from the start, which
		// it is saved and deleted by.
		accident.identifier = System.currentTimeMillis();
		accident.condition = new Accident_Condition();
		accident.damages = new Accident_Damages();
		accident.location = new Accident_Location();
		accident.location.kp = new Accident_Location_KP();
		accident.notification = new Accident_Notification();

		// The new accident is added to the table and selected, but it is not saved here.
		this.tableAccidents.tableData.addData(accident);
		this.tableAccidents.setSelectedObjects(new Object[] { accident });
		// Calling the table listeners directly with the new selection makes the detail panel load
		// the blank accident and enables removal, just as clicking the row would.
		this.tableAccidents.listFlatTableListener.forEach(listener -> {
			listener.selection(this.tableAccidents.getSelectedData());
		});
		this.tableAccidents.repaint();
	}

	/**
	 * Returns the table of accidents
	 * 
	 * @return Table of accidents
	 */
	private FlatTableVerticalFilter getTableAccidents() {
		FlatTableVerticalFilter table = new FlatTableVerticalFilter();
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name",
				0.3f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"),
				"description", 0.5f, false, true, 2));
		table.initialise();
		table.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
		table.tableData.properties.sortAscendent = false;
		// Selection is limited to one row, so removeAccident and the detail panel deal with a
		// single accident.
		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setEditable(false);
		table.allowEditing(false);
		table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(obj -> {
			// A null or empty selection clears the detail panel and disables removal. For example,
			// clicking one row gives an array of length 1, so that accident is loaded and the
			// remove button is enabled.
			boolean objectSelected = obj != null && obj.length > 0;
			if (objectSelected) {
				this.panelTraffic.reload(Accident.class.cast(obj[0]));
			} else {
				this.panelTraffic.reload(null);
			}
			this.buttonRemoveAccident.setEnabled(objectSelected);
		}));
		return table;
	}
}
