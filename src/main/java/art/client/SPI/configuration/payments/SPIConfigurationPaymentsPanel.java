/*
 * Shows payments configuration as two tabs, customers and rates, in a tabbed pane that the
 * constructor builds through initialise. Lifecycle calls (selection, deselection, timer, reload)
 * go only to the tab held in panelSelected. That tab starts as the customers tab and is replaced
 * by the tab change listener, while edit goes to both tabs.
 */
package art.client.SPI.configuration.payments;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.configuration.payments.customers.SPIConfigurationPaymentsCustomersPanel;
import art.client.SPI.configuration.payments.rates.SPIConfigurationPaymentsRatePanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SPIConfigurationPaymentsPanel extends ArticFlatPanel {

	SPIConfigurationPaymentsCustomersPanel customersPanels = null;
	SPIConfigurationPaymentsRatePanel ratesPanel = null;

	// constructors
	// -----------------------------------------------------------------------------------
	public SPIConfigurationPaymentsPanel() {

		initialise();

	}

	// interface methods
	// -----------------------------------------------------------------------------------
	private ArticFlatPanel panelSelected = null;

	@Override
	public void selection() {

		if (panelSelected != null) {
			panelSelected.selection();
		}

	}

	@Override
	public void deselection() {

		if (panelSelected != null) {
			panelSelected.deselection();
		}

	}

	@Override
	public void timer() {

		if (panelSelected != null) {
			panelSelected.timer();
		}

	}

	@Override
	public void reload() {

		if (panelSelected != null) {
			panelSelected.reload();
		}

	}

	@Override
	public void edit(boolean value) {

		// Both tabs get the edit mode, not only the visible one, so a tab that is switched to
		// later already shows the same mode.
		if (customersPanels != null) {
			customersPanels.edit(value);
		}
		if (ratesPanel != null) {
			ratesPanel.edit(value);
		}

	}

	// methods
	// -----------------------------------------------------------------------------------
	public void initialise() {

		customersPanels = new SPIConfigurationPaymentsCustomersPanel();
		ratesPanel = new SPIConfigurationPaymentsRatePanel();

		ArticFlatPanel panel = new ArticFlatPanel();

		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);
		tabbedPane.addTab(Shared.getMessage("Customers"), customersPanels);
		tabbedPane.addTab(Shared.getMessage("Rates"), ratesPanel);
		tabbedPane.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {

				// The old tab is deselected before the new one is selected, so a tab can take its
				// own buttons off the window menu before the next tab adds its own.
				if (panelSelected != null) {
					panelSelected.deselection();
				}

				panelSelected = (ArticFlatPanel) tabbedPane.getSelectedComponent();
				panelSelected.selection();

			}

		});

		// Starts tracking the first tab added, so selection, timer and reload reach it before any
		// tab change happens.
		panelSelected = customersPanels;

		panel.setCenterComponent(tabbedPane);
		this.setCenterComponent(panel);

	}

}
