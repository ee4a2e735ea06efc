/*
 * Groups an ETD device's traffic status into tabs. A Total, Lanes or Sections tab is created only
 * if the matching part of the device status (total, llane, lsection) existed when the panel was
 * built. reload() then refreshes only the sub-panels that were created.
 */
package art.client.GUI.components.devices.window.etdrtz.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.etd.Etd;

import java.awt.BorderLayout;

public class PanelEtdZaragozaStatusTraffic extends FlatPanel {
	private FlatTabbedPane flatTabbedPane;
	protected FlatPanel panelSelected = null;
	private Etd device = null;
	private FlatPanel panel1;

	private PanelEtdZaragozaStatusTrafficTotals panelEtdStatusTrafficTotals;
	private PanelEtdZaragozaStatusTrafficLanes panelEtdStatusTrafficLanes;
	private PanelEtdZaragozaStatusTrafficSections panelEtdStatusTrafficSections;

	public PanelEtdZaragozaStatusTraffic(Etd device) {
		this.device = device;
		this.initialise();
		this.reload();
	}

	public void timer() {
	}
	public void edit(boolean aValue) {
	}
	@Override
	public void selection() {
	}
	@Override
	public void deselection() {
	}

	/**
	 * Each sub-panel field is null when its tab was not created, so only the existing ones are
	 * refreshed.
	 */
	public void reload() {
		this.flatTabbedPane.allowTitleChange(false);

		if (this.panelEtdStatusTrafficTotals != null)
		{
		this.panelEtdStatusTrafficTotals.reload();
		}
		if (this.panelEtdStatusTrafficLanes != null)
		{
		this.panelEtdStatusTrafficLanes.reload();
		}
		if (this.panelEtdStatusTrafficSections != null)
		{
		this.panelEtdStatusTrafficSections.reload();
		}
		this.flatTabbedPane.repaint();
	}

	private void initialise()
	{
		this.panel1 = new FlatPanel();
		this.flatTabbedPane = new FlatTabbedPane();
		this.flatTabbedPane.allowTitleChange(false);

		// The device status is checked at construction only. A part that appears later gets no tab
		// until the panel is rebuilt.
		if (this.device.getDeviceStatus()!=null && this.device.getDeviceStatus().total!=null)
		{
			this.panelEtdStatusTrafficTotals = new PanelEtdZaragozaStatusTrafficTotals(this.device);
			this.flatTabbedPane.addTab(Shared.getMessage("Total"), this.panelEtdStatusTrafficTotals);
		}

		if (this.device.getDeviceStatus()!=null && this.device.getDeviceStatus().llane!=null)
		{
			this.panelEtdStatusTrafficLanes = new PanelEtdZaragozaStatusTrafficLanes(this.device);
			this.flatTabbedPane.addTab(Shared.getMessage("Lanes"), this.panelEtdStatusTrafficLanes);
		}

		if (this.device.getDeviceStatus()!=null && this.device.getDeviceStatus().lsection!=null)
		{
			this.panelEtdStatusTrafficSections = new PanelEtdZaragozaStatusTrafficSections(this.device);
			this.flatTabbedPane.addTab(Shared.getMessage("Sections"), this.panelEtdStatusTrafficSections);
		}

		this.panel1.setLayout(new BorderLayout());
		this.panel1.add(this.flatTabbedPane, BorderLayout.CENTER);

		this.setLayout(new BorderLayout());
		this.add(this.panel1, BorderLayout.CENTER);
	}
}
