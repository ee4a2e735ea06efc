/*
 * Lists customers from the server in a single-selection table beside a detail panel for the
 * selected one, in a split pane. The constructor builds the parts and then loads the list off the
 * event thread. The table's selection listener pushes the chosen customer into the detail panel
 * and enables removal. Add and remove buttons sit on the window menu only while this tab is
 * selected and are visible only in edit mode. Added customers exist only in the table until the
 * detail panel's update button saves them.
 */
package art.client.SPI.configuration.payments.customers;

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
import art.library.model.transactions.gmao.spi.payments.Customer;
import art.library.model.transactions.gmao.spi.payments.Customer_Address;
import art.library.model.transactions.gmao.spi.payments.Customer_Bank;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class SPIConfigurationPaymentsCustomersPanel extends ArticFlatPanel {

	private FlatButton buttonAddCustomer;
	private FlatButton buttonRemoveCustomer;

	private FlatTableVerticalFilter tableCustomers;
	private SPIConfigurationPaymentsCustomerPanel panelCustomer;

	// constructors
	// -----------------------------------------------------------------------------------
	public SPIConfigurationPaymentsCustomersPanel() {

		initialise();
		// The fetch runs on a pool thread so building the panel does not wait on the server;
		// reload hands the table update back to the event thread.
		CompletableFuture.runAsync(this::reload);

	}

	// interface methods
	// -----------------------------------------------------------------------------------
	@Override
	public void reload() {

		// If the list fails or returns nothing, the table is emptied instead of keeping stale
		// rows. The list may come off the event thread, so the table is changed on it.
		Optional<Customer[]> customers = InvokesSPI.listCustomersNoException();
		SwingUtilities.invokeLater(() -> {
			if (customers.isPresent()) {
				tableCustomers.tableData.setData(customers.get());
			} else {
				tableCustomers.tableData.clearData();
			}
			tableCustomers.repaint();
		});

	}

	@Override
	public void timer() {

		// Only repaints; rows change only through reload, add and remove.
		tableCustomers.repaint();

	}

	@Override
	public void selection() {

		// With no window yet nothing is added; the cast expects the host window to be a
		// FlatWindow.
		FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.addButtonSeparator();
			window.addButtonMenu(buttonAddCustomer);
			window.addButtonMenu(buttonRemoveCustomer);
		}

	}

	@Override
	public void deselection() {

		FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.removeComponentMenu(buttonAddCustomer);
			window.removeComponentMenu(buttonRemoveCustomer);
		}

	}

	@Override
	public void edit(boolean value) {

		// The detail panel keeps the mode itself, so it applies once a customer is shown even if
		// none is shown now.
		panelCustomer.edit(value);

		// Both buttons start hidden, so they appear only in edit mode; remove is also disabled
		// until a row is selected.
		buttonAddCustomer.setVisible(value);
		buttonRemoveCustomer.setVisible(value);

	}

	// methods
	// -----------------------------------------------------------------------------------
	public void initialise() {

		tableCustomers = this.getTableCustomers();
		panelCustomer = new SPIConfigurationPaymentsCustomerPanel();
		panelCustomer.setPreferredSize(new Dimension(350, 0));

		buttonAddCustomer = new FlatButton(Shared.getMessage("Add customer"));
		buttonAddCustomer.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_customer.png"));
		buttonAddCustomer.getLook().horizontalAlignment = 0;
		buttonAddCustomer.addActionListener(this::addCustomer);
		buttonAddCustomer.setVisible(false);
		buttonAddCustomer.revalidate();

		buttonRemoveCustomer = new FlatButton(Shared.getMessage("Remove customer"));
		buttonRemoveCustomer.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_customer.png"));
		buttonRemoveCustomer.getLook().horizontalAlignment = 0;
		buttonRemoveCustomer.addActionListener(this::removeCustomer);
		buttonRemoveCustomer.setVisible(false);
		buttonRemoveCustomer.setEnabled(false);
		buttonRemoveCustomer.revalidate();

		FlatSplitPane splitPane = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(tableCustomers, panelCustomer.getPanelWithTitle(Shared.getMessage("Selected customer")));
		// 0.75 puts the divider at three quarters of the width, giving the table the larger share.
		splitPane.setDividerLocation(0.75);

		this.setCenterComponent(splitPane);

	}

	private void removeCustomer(ActionEvent evt) {

		// With single selection this loop sees at most one row.
		for (Object obj : tableCustomers.getSelectedData()) {
			if (obj instanceof Customer) {
				try {
					// The server delete runs only if the server has the customer, so an added but
					// unsaved customer is just dropped from the table. If the delete throws, the
					// row stays and an error dialog shows.
					if (InvokesSPI.getCustomerNoException(Customer.class.cast(obj).identifier).isPresent()) {
						InvokesSPI.deleteCustomer(Customer.class.cast(obj).identifier);
					}
					tableCustomers.tableData.removeData(obj);
				} catch (Exception ex) {
					FlatDialog.showDialog((JFrame) this.getParentWindow().get(), Shared.getMessage("Error deleting customer"), ex.getMessage(), true,
							FlatDialog.ERROR);
				}
			}
		}
		tableCustomers.repaint();
		// Clears the detail panel, which also locks its fields and button while keeping its edit
		// mode.
		panelCustomer.reload(null);

	}

	private void addCustomer(ActionEvent evt) {

		Customer customer = new Customer();
		// The server keeps a customer by its identifier, so a new one has its own from the start:
		// saved, it is deleted by it; never saved, the server does not know it.
		customer.identifier = System.currentTimeMillis();
		// Empty address and bank let the detail panel read and bind their fields without nulls.
		customer.address = new Customer_Address();
		customer.bank = new Customer_Bank();
		tableCustomers.tableData.addData(customer);
		tableCustomers.setSelectedObjects(new Object[] { customer });
		// Listeners are called directly with the new selection so the detail panel shows the new
		// customer and the remove button is enabled.
		tableCustomers.listFlatTableListener.forEach((listener) -> listener.selection(tableCustomers.getSelectedData()));
		tableCustomers.repaint();

	}

	private FlatTableVerticalFilter getTableCustomers() {

		FlatTableVerticalFilter table = new FlatTableVerticalFilter();

		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.2f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Company"), "company", 0.2f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Department"), "department", 0.2f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("CIF"), "NIFCIF", 0.2f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"), "description", 0.2f, false, true, 2));

		table.initialise();

		// Sorts by the Name column, descending, matching the header label given above.
		table.tableData.properties.sortNameColumn = Shared.getMessage("Name");
		table.tableData.properties.sortAscendent = false;

		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setEditable(false);
		table.allowEditing(false);

		table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection((obj) ->

		{

			// An empty or null selection clears the detail panel and disables removal.
			boolean objectSelected = (obj != null && obj.length > 0);
			if (objectSelected) {
				panelCustomer.reload(Customer.class.cast(obj[0]));
			} else {
				panelCustomer.reload(null);
			}

			buttonRemoveCustomer.setEnabled(objectSelected);

		}));

		return table;

	}

}
