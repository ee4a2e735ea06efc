/*
 * Information tab of the ETD RTZ window: on top of the base device information panel it adds a tab
 * pane with a General panel and a Documents panel. The constructor reloads before initialising, so
 * that first reload skips the still-null general panel, which loads itself when created. Edit,
 * timer and reload go to the general panel, while selection and deselection go to whichever inner
 * tab panelSelected holds.
 */
package art.client.GUI.components.devices.window.etdrtz.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.EtdInformation;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

public class PanelEtdRTZInformation extends PanelDeviceInformation
{
	private PanelEtdZaragozaInformationGeneral panelEtdInformationGeneral;

	public PanelEtdRTZInformation(Etd etd)
	{
		super(etd);
		reload();
		initialise();
	}

	@Override
	public void timer()
	{
		// Assumes initialise has already built the general panel.
		panelEtdInformationGeneral.timer();
	}

	@Override
	public void edit(boolean value)
	{
		super.edit(value);

		if (panelEtdInformationGeneral != null)
		{
			panelEtdInformationGeneral.edit(value);
		}
	}

	@Override
	public void selection()
	{
		super.selection();

		if (panelSelected != null)
		{
			panelSelected.selection();
		}

		// Revalidates the host window so any layout change made by the selected panel shows.
		FlatWindow flatWindow = (FlatWindow) SwingUtilities.getRoot(this);
		flatWindow.revalidate();
	}

	@Override
	public void deselection()
	{
		super.deselection();

		if (panelSelected != null)
		{
			panelSelected.deselection();
		}

		FlatWindow flatWindow = (FlatWindow) SwingUtilities.getRoot(this);
		flatWindow.revalidate();
	}

	@Override
	public void reload()
	{
		super.reload();

		if (panelEtdInformationGeneral != null && getDeviceInformation() instanceof EtdInformation)
		{
			panelEtdInformationGeneral.reload((EtdInformation) getDeviceInformation());
		}
	}

	@Override
	protected void initialise()
	{
		super.initialise();

		// The documents panel is replaced only for EtdInformation; otherwise the inherited field
		// keeps its current value.
		if (getDeviceInformation() instanceof EtdInformation)
		{
			EtdInformation information = (EtdInformation) getDeviceInformation();
			panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(information);
		}
		panelEtdInformationGeneral = new PanelEtdZaragozaInformationGeneral((Etd) device);

		flatTabbedPane.addTab(Shared.getMessage("General"), panelEtdInformationGeneral);
		flatTabbedPane.addTab(Shared.getMessage("Documents"), panelDeviceInformationDocuments);

		// On each tab change the old panel is deselected before the new one is selected, so the
		// selection and deselection calls stay paired.
		flatTabbedPane.addChangeListener(e -> {
			if (panelSelected != null)
			{
				panelSelected.deselection();
			}
			// The cast assumes every tab is a FlatPanel.
			panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
			panelSelected.selection();
		});

		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);

		// Seeds panelSelected with the initial tab, since the change listener has not fired yet.
		panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
	}
}
