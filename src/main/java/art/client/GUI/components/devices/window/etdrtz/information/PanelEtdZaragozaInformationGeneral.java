/*
 * Builds the General tab for an ETD as a split pane. The shared device information panel sits on
 * the left, and on the right is a tabbed pane with a detail panel, plus lanes and sections panels
 * when the information lists them. edit, reload and timer fan out to every sub-panel that exists,
 * with null checks on the optional ones. edit ends by reloading, so each sub-panel refreshes in
 * the new mode. The constructor needs initialise to run before reload, because reload uses
 * panelDeviceInformationGeneral without a null check.
 */
package art.client.GUI.components.devices.window.etdrtz.information;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.etd.information.EtdInformationConnection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

public class PanelEtdZaragozaInformationGeneral extends FlatPanel
{
	private EtdInformation information;
	private FlatSplitPane flatSplitPane1;
	private FlatPanel panelRight;
	private PanelDeviceInformationGeneral panelDeviceInformationGeneral;
	private boolean editing = false;
	private FlatPanel panelLeft;
	private PanelEtdZaragozaInformationGeneralDetail panelEtdInformationGeneralDetail;
	private PanelEtdZaragozaInformationGeneralLanes panelEtdInformationGeneralLanes;
	private PanelEtdZaragozaInformationGeneralLengthClassification panelEtdInformationGeneralLengthClassification;
	private PanelEtdZaragozaInformationGeneralSections panelEtdInformationGeneralSections;
	private PanelEtdZaragozaInformationGeneralSpeedClassification panelEtdInformationGeneralSpeedClassification;
	private final Etd etd;

	public PanelEtdZaragozaInformationGeneral(Etd etd)
	{
		this.etd = etd;
		// initialise reads information.lLane, so the device must supply non-null information here;
		// reload's replacement of a null comes too late for that.
		this.information = etd.getDeviceInformation();
		initialise();
		reload(information);
	}

	public void timer()
	{
		// Only the lanes and sections panels receive timer ticks.
		if (panelEtdInformationGeneralLanes != null)
		{
			panelEtdInformationGeneralLanes.timer();
		}

		if (panelEtdInformationGeneralSections != null)
		{
			panelEtdInformationGeneralSections.timer();
		}
	}

	public void edit(boolean value)
	{
		this.editing = value;
		panelDeviceInformationGeneral.edit(editing);

		if (panelEtdInformationGeneralDetail != null)
		{
			panelEtdInformationGeneralDetail.edit(value);
		}

		if (panelEtdInformationGeneralLanes != null)
		{
			panelEtdInformationGeneralLanes.edit(value);
		}

		if (panelEtdInformationGeneralLengthClassification != null)
		{
			panelEtdInformationGeneralLengthClassification.edit(value);
		}

		if (panelEtdInformationGeneralSections != null)
		{
			panelEtdInformationGeneralSections.edit(value);
		}

		if (panelEtdInformationGeneralSpeedClassification != null)
		{
			panelEtdInformationGeneralSpeedClassification.edit(value);
		}

		// Reloading after the mode switch hands every sub-panel the same information again.
		reload(information);
	}

	public void reload(EtdInformation etdInformation)
	{
		this.information = etdInformation;

		// A null argument is replaced by an empty EtdInformation that lives only in this panel's
		// field. A missing connection, by contrast, is filled in on the object itself before any
		// sub-panel sees it.
		if (information == null)
		{
			information = new EtdInformation();
		}

		panelDeviceInformationGeneral.reload(information);

		if (information.connection == null)
		{
			information.connection = new EtdInformationConnection();
		}

		if (panelEtdInformationGeneralDetail != null)
		{
			panelEtdInformationGeneralDetail.reload(information);
		}

		if (panelEtdInformationGeneralLanes != null)
		{
			panelEtdInformationGeneralLanes.reload(information);
		}

		if (panelEtdInformationGeneralLengthClassification != null)
		{
			panelEtdInformationGeneralLengthClassification.reload(information);
		}

		if (panelEtdInformationGeneralSections != null)
		{
			panelEtdInformationGeneralSections.reload(information);
		}

		if (panelEtdInformationGeneralSpeedClassification != null)
		{
			panelEtdInformationGeneralSpeedClassification.reload(information);
		}
	}

	private void initialise()
	{
		flatSplitPane1 = new FlatSplitPane();
		panelLeft = new FlatPanel();
		panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(information, Etd.class.getName());
		panelLeft.setLayout(new BorderLayout());
		panelLeft.add(panelDeviceInformationGeneral, BorderLayout.CENTER);
		panelLeft.setRaisedBorder(0, 0, 0, 1);
		panelLeft.setPreferredSize(new Dimension(getWidth() / 2, 0));
		panelRight = new FlatPanel();
		panelRight.setLayout(new BorderLayout());
		panelRight.setRaisedBorder(0, 0, 1, 0);

		FlatTabbedPane flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);

		panelEtdInformationGeneralDetail = new PanelEtdZaragozaInformationGeneralDetail(information);

		flatTabbedPane.addTab(Shared.getMessage("Detail"), panelEtdInformationGeneralDetail);

		// The Lanes tab appears only when the information has a lane list, even an empty one;
		// Sections follows the same rule.
		if (information.lLane != null)
		{
			panelEtdInformationGeneralLanes = new PanelEtdZaragozaInformationGeneralLanes(etd, information);
			flatTabbedPane.addTab(Shared.getMessage("Lanes"), panelEtdInformationGeneralLanes);
		}

		if (information.lSection != null)
		{
			panelEtdInformationGeneralSections = new PanelEtdZaragozaInformationGeneralSections(information);
			flatTabbedPane.addTab(Shared.getMessage("Sections"), panelEtdInformationGeneralSections);
		}

		panelRight.removeAll();
		panelRight.add(flatTabbedPane, BorderLayout.CENTER);
		// The horizontal split puts the two panels left and right.
		flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		flatSplitPane1.setOneTouchExpandable();
		flatSplitPane1.changeDividerSize(16);
		flatSplitPane1.setLeftComponent(panelLeft);
		flatSplitPane1.setRightComponent(panelRight);
		// The 0.5 here is a proportion of the split pane's size. The resize listener reapplies it,
		// so the two halves stay even each time the panel changes size.
		flatSplitPane1.setDividerLocation(0.5);
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				if (flatSplitPane1 != null)
				{
					flatSplitPane1.setDividerLocation(0.5);
				}
			}
		});
		setLayout(new BorderLayout());
		add(flatSplitPane1, BorderLayout.CENTER);
	}
}
