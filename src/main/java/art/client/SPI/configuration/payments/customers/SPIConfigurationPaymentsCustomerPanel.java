/*
 * Shows one customer as a form of labelled text fields above an update button that saves it to the
 * server. getTableData builds the form and stores two lambdas over it: one switches editing, and
 * one clears and refills the fields from the current customer. reload and edit use these lambdas
 * afterwards, so initialise must run before either, and it builds the button second because edit
 * also touches it. The list panel drives this panel through reload(Customer) and edit, and the
 * panel remembers the edit mode even while no customer is shown.
 */
package art.client.SPI.configuration.payments.customers;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.invokes.InvokesSPI;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTableInput;
import art.library.model.transactions.gmao.spi.payments.Customer;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.util.function.Consumer;

import javax.swing.JFrame;

public class SPIConfigurationPaymentsCustomerPanel extends ArticFlatPanel {

	/**
	 * Last edit mode requested, kept even when it cannot be applied because no customer is shown.
	 */
	private boolean isEditing = false;
	private Customer customer;

	private FlatButton buttonUpdateCustomer;

	private Consumer<Boolean> isTableEditingConsumer;
	private Consumer<Customer> reloadTableConsumer;

	// constructors
	// -----------------------------------------------------------------------------------
	public SPIConfigurationPaymentsCustomerPanel() {

		initialise();

	}

	// methods
	// -----------------------------------------------------------------------------------
	public void initialise() {

		ArticFlatPanel panel = new ArticFlatPanel();
		panel.setCenterComponent(ArticFlatPanel.getPanelWith(getTableData()).withBottomBorder());
		panel.setSouthComponent(getPanelUpdateCustomer().withTopBorder());

		this.setCenterComponent(panel);

	}

	// interface methods
	// -----------------------------------------------------------------------------------
	@Override
	public void selection() {

	}

	@Override
	public void deselection() {

	}

	/**
	 * Called by the list panel when its selection changes, with null when nothing is selected or
	 * after a removal.
	 */
	public void reload(Customer customer) {

		this.setCustomer(customer);
		this.reload();

	}

	private void setCustomer(Customer customer) {

		this.customer = customer;

	}

	@Override
	public void reload() {

		reloadTableConsumer.accept(this.getCustomer());
		// With a customer, the stored mode is reapplied, so a form that was editable stays
		// editable when another customer is picked.
		if (this.getCustomer() != null) {
			isTableEditingConsumer.accept(isEditing);
			this.edit(isEditing);
		} else {
			reloadTableConsumer.accept(null);
			isTableEditingConsumer.accept(false);
			// edit(false) locks the fields and disables the button but also overwrites isEditing,
			// so the old value is restored. For example, in edit mode, clearing the selection
			// locks the form, and a later reload(c) makes it editable again.
			boolean previousValue = isEditing;
			this.edit(false);
			isEditing = previousValue;
		}

	}

	@Override
	public void edit(boolean value) {

		isEditing = value;

		// Turning editing on with no customer only records the request, leaving the fields locked
		// and the button disabled; turning it off always applies.
		if (value && this.getCustomer() == null) {
			return;
		}

		isTableEditingConsumer.accept(value);
		buttonUpdateCustomer.setEnabled(value);

	}

	public Component getTableData() {

		FlatTableInput tableCustomerData = new FlatTableInput(200);

		tableCustomerData.addTextField(Shared.getMessage("Name"), 24);
		tableCustomerData.addTextField(Shared.getMessage("Company"), 24);
		tableCustomerData.addTextField(Shared.getMessage("Department"), 24);
		tableCustomerData.addTextField(Shared.getMessage("NIF/CIF"), 24);
		tableCustomerData.addTextField(Shared.getMessage("Description"), 24);

		tableCustomerData.addTitle(Shared.getMessage("Address"));
		tableCustomerData.addTextField(Shared.getMessage("Street"), 24);
		tableCustomerData.addTextField(Shared.getMessage("City"), 24);
		tableCustomerData.addTextField(Shared.getMessage("Province"), 24);
		tableCustomerData.addTextField(Shared.getMessage("Country"), 24);
		tableCustomerData.addTextField(Shared.getMessage("CP"), 24);

		tableCustomerData.addTitle(Shared.getMessage("Bank"));
		// Bank fields reuse the labels Name and Description with a trailing space, giving them
		// keys distinct from the customer's own Name and Description, since values and fields are
		// looked up by label.
		tableCustomerData.addTextField(Shared.getMessage("Name") + " ", 24);
		tableCustomerData.addTextField(Shared.getMessage("IBAN"), 24);
		tableCustomerData.addTextField(Shared.getMessage("Description") + " ", 24);
		tableCustomerData.addTextField(Shared.getMessage("Payment mode") + " ", 24);

		isTableEditingConsumer = (val) -> tableCustomerData.setEditable(val);
		reloadTableConsumer = (customer) ->

		{

			tableCustomerData.getComponentsNames().forEach((name) ->

			{

				// Each field is unbound and emptied; a field that throws is skipped so the others
				// are still cleared.
				try {
					tableCustomerData.setField(name, null, "");
					tableCustomerData.setValue(name, "");
				} catch (Exception ex) {
				}

			});

			// Reads address and bank without null checks, so a customer must have both; new
			// customers from the list panel get empty ones.
			if (customer != null) {
				tableCustomerData.setValue(Shared.getMessage("Name"), this.getCustomer().name);
				tableCustomerData.setValue(Shared.getMessage("Company"), this.getCustomer().company);
				tableCustomerData.setValue(Shared.getMessage("Department"), this.getCustomer().department);
				tableCustomerData.setValue(Shared.getMessage("NIF/CIF"), this.getCustomer().NIFCIF);
				tableCustomerData.setValue(Shared.getMessage("Description"), this.getCustomer().description);
				tableCustomerData.setValue(Shared.getMessage("Street"), this.getCustomer().address.street);
				tableCustomerData.setValue(Shared.getMessage("City"), this.getCustomer().address.city);
				tableCustomerData.setValue(Shared.getMessage("Province"), this.getCustomer().address.province);
				tableCustomerData.setValue(Shared.getMessage("Country"), this.getCustomer().address.country);
				tableCustomerData.setValue(Shared.getMessage("CP"), this.getCustomer().address.CP);

				tableCustomerData.setValue(Shared.getMessage("Name") + " ", this.getCustomer().bank.name);
				tableCustomerData.setValue(Shared.getMessage("IBAN"), this.getCustomer().bank.IBAN);
				tableCustomerData.setValue(Shared.getMessage("Description") + " ",
						this.getCustomer().bank.description);
				tableCustomerData.setValue(Shared.getMessage("Payment mode") + " ",
						this.getCustomer().bank.paymentMode);

				// Each label is paired with the customer and a property path such as
				// address.street; the update button sends the Customer object itself and reads
				// nothing from the fields.
				tableCustomerData.setField(Shared.getMessage("Name"), this.getCustomer(), "name");
				tableCustomerData.setField(Shared.getMessage("Company"), this.getCustomer(), "company");
				tableCustomerData.setField(Shared.getMessage("Department"), this.getCustomer(), "department");
				tableCustomerData.setField(Shared.getMessage("NIF/CIF"), this.getCustomer(), "NIFCIF");
				tableCustomerData.setField(Shared.getMessage("Description"), this.getCustomer(), "description");
				tableCustomerData.setField(Shared.getMessage("Street"), this.getCustomer(), "address.street");
				tableCustomerData.setField(Shared.getMessage("City"), this.getCustomer(), "address.city");
				tableCustomerData.setField(Shared.getMessage("Province"), this.getCustomer(), "address.province");
				tableCustomerData.setField(Shared.getMessage("Country"), this.getCustomer(), "address.country");
				tableCustomerData.setField(Shared.getMessage("CP"), this.getCustomer(), "address.CP");

				tableCustomerData.setField(Shared.getMessage("Name") + " ", this.getCustomer(), "bank.name");
				tableCustomerData.setField(Shared.getMessage("IBAN"), this.getCustomer(), "bank.IBAN");
				tableCustomerData.setField(Shared.getMessage("Description") + " ", this.getCustomer(),
						"bank.description");
				tableCustomerData.setField(Shared.getMessage("Payment mode") + " ", this.getCustomer(),
						"bank.paymentMode");

			}

		};

		return tableCustomerData.getScrollPane();

	}

	private Customer getCustomer() {
		return this.customer;
	}

	private ArticFlatPanel getPanelUpdateCustomer() {

		ArticFlatPanel panel = new ArticFlatPanel();

		buttonUpdateCustomer = new FlatButton(Shared.getMessage("Update customer"));
		// Disabled until edit(true) runs with a customer shown.
		buttonUpdateCustomer.setEnabled(false);
		buttonUpdateCustomer.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonUpdateCustomer.getLook().horizontalAlignment = 0;
		buttonUpdateCustomer.addActionListener((evt) ->

		{

			try {
				// A failed save shows the exception message in an error dialog instead of the
				// success dialog.
				InvokesSPI.setCustomer(this.getCustomer());
				FlatDialog.showDialog((JFrame) this.getParentWindow().get(), Shared.getMessage("Customer update"),
						Shared.getMessage("Customer was succesfully updated"), true, FlatDialog.INFORMATION);
			} catch (Exception ex) {
				FlatDialog.showDialog((JFrame) this.getParentWindow().get(),
						Shared.getMessage("Error updating customer"), ex.getMessage(), true, FlatDialog.ERROR);
			}

		});

		// Height fixed at 32 pixels; width 0 leaves the width to the layout.
		buttonUpdateCustomer.setPreferredSize(new Dimension(0, 32));
		buttonUpdateCustomer.revalidate();

		panel.setCenterComponent(buttonUpdateCustomer);

		return panel;

	}

}
