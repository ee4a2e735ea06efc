/*
 * Edits the junction list of an area configuration using two side-by-side tables. The left table
 * shows the working configuration's junctions, and the right shows RTZ32 controllers not yet in
 * it. Add turns the selected available controllers into new junction entries. Remove sends the
 * selected left rows back and rebuilds the junction list from the rows still on the left. Each
 * button enables only while its table has a selection, and in edit mode both buttons and the right
 * table are shown. Selection and deselection add the buttons to, or remove them from, the parent
 * window's menu.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.junctions;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AbstractPanelTableJunction;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.status.JunctionTable_RTZ32;
import art.client.GUI.components.devices.window.colors.area_rtz.status.PanelArea_RTZStatusJunctions_RTZ32;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.AbstractRTZ32_Bean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Junctions_Bean;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.JLabel;

@SuppressWarnings("nls")
public class PanelAreaRTZConfigurationJunctionSelectionTables extends AbstractPanelTableJunction
{
	/**
	 * Null until setConfiguration receives one; while it is null, updateTables empties both
	 * tables.
	 */
	private AreaRTZConfigurationManager	currentConfiguration;

	private JunctionTable_RTZ32			tableCurrentJunctions;
	private FlatTableVerticalFilter		tableAvailableJunctions;

	/**
	 * Built in initialise because it needs the local right panel and split pane; it shows or hides
	 * the available-junctions side.
	 */
	private Consumer<Boolean>			setRightPanelVisibility;

	private FlatButton					buttonAddJunction;
	private FlatButton					buttonRemoveJunction;

	private boolean						isEditing;

	public PanelAreaRTZConfigurationJunctionSelectionTables(final AreaRTZConfigurationManager configuration)
	{
		this.isEditing=false;

		// initialise has to run before setConfiguration, because updateTables writes to the tables
		// it creates.
		initialise();

		setConfiguration(configuration);
	}

	public PanelAreaRTZConfigurationJunctionSelectionTables()
	{
		this(null);
	}

	public void setConfiguration(final AreaRTZConfigurationManager configuration)
	{
		this.currentConfiguration=configuration;
		updateTables();
	}

	@Override
	protected void initialise()
	{
		buttonAddJunction=new FlatButton(Shared.getMessage("Add junction"));
		buttonAddJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_junction.png"));
		buttonAddJunction.addActionListener(evt->addJunction());
		buttonAddJunction.setEnabled(false);
		buttonAddJunction.getLook().horizontalAlignment=JLabel.CENTER;
		buttonAddJunction.revalidate();

		buttonRemoveJunction=new FlatButton(Shared.getMessage("Remove junction"));
		buttonRemoveJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_junction.png"));
		buttonRemoveJunction.addActionListener(evt->removeJunction());
		buttonRemoveJunction.setEnabled(false);
		buttonRemoveJunction.getLook().horizontalAlignment=JLabel.CENTER;
		buttonRemoveJunction.revalidate();

		ArticFlatPanel panelTableJunctionLeft=new ArticFlatPanel();

		// The left table and its columns come from the status panel, using the junction beans'
		// column set, so its rows are RTZ32_Junctions_Bean objects wrapping controllers.
		this.tableCurrentJunctions=new PanelArea_RTZStatusJunctions_RTZ32(new ArrayList<>()).getCustomTable(RTZ32_Junctions_Bean.BEAN.getBeans());

		// Remove is enabled only while at least one left row is selected; a null or empty
		// selection disables it.
		this.tableCurrentJunctions.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects->this.buttonRemoveJunction.setEnabled(objects!=null&&objects.length>0)));

		panelTableJunctionLeft.setLayout(new BorderLayout());
		panelTableJunctionLeft.add(ArticFlatPanel.getPanelWith(this.tableCurrentJunctions).withBottomBorder(),BorderLayout.CENTER);

		ArticFlatPanel panelTableJunctionRight=new ArticFlatPanel();

		this.tableAvailableJunctions=getTableAvailableJunctions();
		this.tableAvailableJunctions.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects->this.buttonAddJunction.setEnabled(objects!=null&&objects.length>0)));
		panelTableJunctionRight.setLayout(new BorderLayout());
		panelTableJunctionRight.add(ArticFlatPanel.getPanelWith(this.tableAvailableJunctions).withBottomBorder(),BorderLayout.CENTER);

		final JComponent panelAvailableJunctions=ArticSwingUtils.getPanelWithTitle(panelTableJunctionRight,Shared.getMessage("Available junctions"));
		FlatSplitPane splitPaneJunctions=(FlatSplitPane)ArticSwingUtils.getHorizontalSplitPane(ArticSwingUtils.getPanelWithTitle(panelTableJunctionLeft,Shared.getMessage("Junctions")),panelAvailableJunctions);
		splitPaneJunctions.setDividerLocation(0.5d);

		this.setRightPanelVisibility=visibility->{
			panelAvailableJunctions.setVisible(visibility);
			// The divider is reset after every visibility change so the split goes back to half
			// when the right side reappears.
			splitPaneJunctions.setDividerLocation(0.5d);
			this.buttonRemoveJunction.setVisible(visibility);
		};

		this.setLayout(new BorderLayout());
		this.add(splitPaneJunctions,BorderLayout.CENTER);

	}

	@Override
	public void selection()
	{
		// Removing the buttons first means a repeated selection does not add them to the window
		// menu twice.
		deselection();

		getParentWindow().ifPresent(window->{
			ArticWindow.class.cast(window).addButtonSeparator();
			ArticWindow.class.cast(window).addButtonMenu(this.buttonAddJunction,this.buttonRemoveJunction);
		});
	}

	@Override
	public void deselection()
	{
		getParentWindow().ifPresent(window->ArticWindow.class.cast(window).removeComponentMenu(this.buttonAddJunction,this.buttonRemoveJunction));
	}

	@Override
	public void edit(final boolean edit)
	{
		// Showing the buttons does not enable them; they stay disabled until a row in the matching
		// table is selected.
		this.isEditing=edit;
		this.buttonAddJunction.setVisible(edit);
		this.buttonRemoveJunction.setVisible(edit);

		this.setRightPanelVisibility.accept(edit);

		this.tableCurrentJunctions.setEditable(edit);
	}

	@Override
	public void updateTables()
	{
		if(this.currentConfiguration!=null)
		{
			final List<String> existingIdentifiers=this.currentConfiguration.getWorkingConfiguration().junctions.stream().map(junction->junction.identifier).collect(Collectors.toList());
			// Available controllers are every RTZ32 controller whose identifier is not already a
			// junction. For example, controllers A, B and C with junctions [B] give A and C.
			final List<Device> lAvailableControllers=Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName()).stream().filter(controller->!existingIdentifiers.contains(controller.getIdentifier())).collect(Collectors.toList());

			// Junction entries whose identifier matches no device are dropped from the left table
			// but stay in the working configuration.
			this.tableCurrentJunctions.update(this.currentConfiguration.getWorkingConfiguration().junctions.stream().map(junc->(RTZ32_Controller)Shared.model.modelDevices.getDevice(junc.identifier)).filter(Objects::nonNull).map(RTZ32_Junctions_Bean::new).collect(Collectors.toList()));

			this.tableAvailableJunctions.tableData.setData(lAvailableControllers.toArray());

		}
		else
		{
			this.tableAvailableJunctions.tableData.clearData();
			this.tableCurrentJunctions.tableData.clearData();
		}

		this.tableAvailableJunctions.repaint();
		this.tableCurrentJunctions.repaint();
	}

	private void addJunction()
	{
		// Each selected controller becomes a new junction that carries both the controller object
		// and its identifier.
		Stream.of(this.tableAvailableJunctions.getSelectedData()).forEach(object->{
			final RTZ32_Controller controller=RTZ32_Controller.class.cast(object);

			final RTZ32_AreaInformation_Junction junction=new RTZ32_AreaInformation_Junction();
			junction.controller=controller;
			junction.identifier=controller.getIdentifier();

			this.currentConfiguration.getWorkingConfiguration().junctions.add(junction);
		});
		// Rebuilding from the configuration moves the new junctions to the left table and leaves
		// them out of the available list.
		updateTables();

		Stream.of(this.tableAvailableJunctions.getSelectedData()).forEach(this.tableAvailableJunctions.tableData::removeData);
		this.tableAvailableJunctions.clearSelection();

		this.tableCurrentJunctions.repaint();
		this.tableAvailableJunctions.repaint();
	}

	private void removeJunction()
	{
		// Each selected bean's controller is returned to the available table before the bean
		// leaves the left table.
		Stream.of(this.tableCurrentJunctions.getSelectedData()).forEach(object->this.tableAvailableJunctions.tableData.addData(AbstractRTZ32_Bean.class.cast(object).getController()));
		Stream.of(this.tableCurrentJunctions.getSelectedData()).forEach(this.tableCurrentJunctions.tableData::removeData);
		// The junction list is replaced by entries built from the remaining left rows, and these
		// carry only an identifier, with no controller as addJunction sets. Entries hidden from
		// the table because their identifier matched no device are lost in this rebuild.
		this.currentConfiguration.getWorkingConfiguration().junctions=Stream.of(this.tableCurrentJunctions.getData()).map(AbstractRTZ32_Bean.class::cast).map(controller->{
			final RTZ32_AreaInformation_Junction junction=new RTZ32_AreaInformation_Junction();
			junction.identifier=controller.getController().getIdentifier();
			return junction;
		}).collect(Collectors.toList());
		this.tableCurrentJunctions.clearSelection();

		this.tableCurrentJunctions.repaint();
		this.tableAvailableJunctions.repaint();
	}

	@Override
	public Optional<List<Device>> getSelecteJunctions()
	{
		// Always a present Optional; with nothing selected it wraps an empty list.
		return Optional.of(Stream.of(this.tableCurrentJunctions.getSelectedData()).map(AbstractRTZ32_Bean.class::cast).map(AbstractRTZ32_Bean::getController).collect(Collectors.toList()));
	}

}
