/*
 * Builds a four-tab configuration view (traffic, payments, accidentability, dictionaries) and
 * passes its host's lifecycle calls on to the tabs. The shared state is panelSelected. initialise
 * points it at the traffic tab, and the tab change listener then moves it to whichever tab is
 * picked. As a result timer, selection, deselection and reload reach only the current tab, while
 * edit is sent to all four.
 */
package art.client.SPI.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.configuration.accidentability.SPIConfigurationAccidentabilityPanel;
import art.client.SPI.configuration.dictionaries.SPIConfigurationDictionariesPanel;
import art.client.SPI.configuration.payments.SPIConfigurationPaymentsPanel;
import art.client.SPI.configuration.traffic.SPIConfigurationTrafficPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * SPI configuration panel
 */
public class SPIConfigurationPanel extends ArticFlatPanel {

	/**
	 * Panel traffic
	 */
	private SPIConfigurationTrafficPanel trafficPanel = null;

	/**
	 * Panel payments
	 */
	private SPIConfigurationPaymentsPanel paymentsPanel = null;

	/**
	 * Panel accidentability
	 */
	private SPIConfigurationAccidentabilityPanel accidentabilityPanel = null;

	/**
	 * Panel dictionaries
	 */
	private SPIConfigurationDictionariesPanel dictionariesPanel = null;

	/**
	 * Selected panel
	 */
	private ArticFlatPanel panelSelected = null;

	/**
	 * Constructor
	 */
	public SPIConfigurationPanel() {
		initialise();
	}

	/**
	 * Timer
	 */
	@Override
	public void timer() {
		// Hidden tabs get no tick, so only the visible tab does periodic work.
		if (panelSelected != null) {
			panelSelected.timer();
		}
	}

	/**
	 * Selection
	 */
	@Override
	public void selection() {
		if (panelSelected != null) {
			panelSelected.selection();
		}
	}

	/**
	 * Deselection
	 */
	@Override
	public void deselection() {
		if (panelSelected != null) {
			panelSelected.deselection();
		}
	}

	/**
	 * Reload
	 */
	@Override
	public void reload() {
		if (panelSelected != null) {
			panelSelected.reload();
		}
	}

	/**
	 * Set edition
	 * 
	 * @param value Value
	 */
	@Override
	public void edit(boolean value) {
		// Every tab gets the edit mode, not just the current one, so a tab opened later already
		// matches the mode set earlier.
		if (this.trafficPanel != null) {
			this.trafficPanel.edit(value);
		}
		if (this.paymentsPanel != null) {
			this.paymentsPanel.edit(value);
		}
		if (this.accidentabilityPanel != null) {
			this.accidentabilityPanel.edit(value);
		}
		if (this.dictionariesPanel != null) {
			this.dictionariesPanel.edit(value);
		}
	}

	/**
	 * Initialise panel
	 */
	public void initialise() {
		this.trafficPanel = new SPIConfigurationTrafficPanel();
		this.paymentsPanel = new SPIConfigurationPaymentsPanel();
		this.accidentabilityPanel = new SPIConfigurationAccidentabilityPanel();
		this.dictionariesPanel = new SPIConfigurationDictionariesPanel();

		ArticFlatPanel panel = new ArticFlatPanel();
		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);
		tabbedPane.addTab(Shared.getMessage("Traffic"), trafficPanel);
		tabbedPane.addTab(Shared.getMessage("Payments"), paymentsPanel);
		tabbedPane.addTab(Shared.getMessage("Accidentability"), accidentabilityPanel);
		tabbedPane.addTab(Shared.getMessage("Dictionaries"), dictionariesPanel);
		tabbedPane.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				// The old tab is deselected before the new one is selected, so it can undo what
				// its own selection did, such as taking its buttons out of the window menu, before
				// the new tab adds its own.
				if (SPIConfigurationPanel.this.panelSelected != null) {
					SPIConfigurationPanel.this.panelSelected.deselection();
				}
				SPIConfigurationPanel.this.panelSelected = (ArticFlatPanel) tabbedPane.getSelectedComponent();
				SPIConfigurationPanel.this.panelSelected.selection();
			}
		});
		// The listener is added after the tabs, so it has not recorded the first tab. This points
		// the forwarding at the traffic tab without calling its selection().
		this.panelSelected = this.trafficPanel;

		panel.setCenterComponent(tabbedPane);

		setCenterComponent(panel);
	}
}
