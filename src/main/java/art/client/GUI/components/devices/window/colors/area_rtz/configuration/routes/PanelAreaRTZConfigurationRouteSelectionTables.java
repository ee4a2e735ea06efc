/*
 * Edits the ordered list of junctions that make up one route. The left table shows the route's
 * junctions, and the right table lists the model's controllers that are not yet in the route.
 * Adding turns each selected controller into a junction appended to the route. Removing returns
 * the matching device to the available table and rebuilds the route's list from the table rows.
 * The arrow buttons reorder the selected junctions in place, and selecting exactly one junction
 * replaces the right side of the split pane with a groups panel for it.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.routes;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AbstractPanelTableJunction;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class PanelAreaRTZConfigurationRouteSelectionTables extends AbstractPanelTableJunction {

	/**
	 * Null means no route is shown. The add, move and remove actions change this object's
	 * junctions list directly, so edits land on the route that was passed in.
	 */
	private RTZ32_AreaInformation_Route currentRoute;
	private PanelRTZConfigurationJunctionCoordination tableCurrentJunctions;
	private FlatTableVerticalFilter tableAvailableJunctions;
	/**
	 * Created in initialise, so any call to edit or updateTables before initialise would fail on a
	 * null consumer.
	 */
	private Consumer<Boolean> setRightPanelVisibility;
	private FlatButton buttonMoveDown, buttonMoveUp;
	/**
	 * Starts false, so the right side and the action buttons stay hidden until edit(true) is
	 * called.
	 */
	private boolean isEditing;
	private FlatPanel panelAvailableJunctions;
	private FlatSplitPane splitPaneJunctions;
	private PanelAreaRTZConfigurationRouteGroupSelection panelAreaRTZConfigurationRouteGroupSelection;

	/**
	 * With no route, both tables start empty and the right side is hidden.
	 */
	public PanelAreaRTZConfigurationRouteSelectionTables() {
		this(null);
	}
	
	//Constructor
	public PanelAreaRTZConfigurationRouteSelectionTables(RTZ32_AreaInformation_Route route) {
		// initialise has to run first, because updateTables uses both tables and the visibility
		// consumer that it creates.
		initialise();
		setSelectedRoute(route);
	}
	
	@Override public void timer() {
		tableCurrentJunctions.timer();
	}
	
	//Public methods
	public void setSelectedRoute(Object[] objects) {
		// Only the first element of a selection array counts. For example, {route, other} selects
		// route, while null, an empty array or a first element of another type clears the view.
		if (objects != null && objects.length >= 1 && objects[0] instanceof RTZ32_AreaInformation_Route)
			setSelectedRoute((RTZ32_AreaInformation_Route) objects[0]);
		else { currentRoute = null; setSelectedRoute(currentRoute); }
	}

	public void setSelectedRoute(RTZ32_AreaInformation_Route route) {
		this.currentRoute = route;
		updateTables();
		// Clearing after the reload keeps a selection from the previous route from carrying over
		// to the new rows.
		tableCurrentJunctions.clearSelection();	
	}
	
	@Override public void edit(boolean edit) {
		this.isEditing = edit;
		setRightPanelVisibility.accept(edit);
		tableCurrentJunctions.setEditable(edit);
		
		if (panelAreaRTZConfigurationRouteGroupSelection != null) {
			panelAreaRTZConfigurationRouteGroupSelection.edit(edit);
		}
		
		// Replays the current selection to every listener, so the move buttons and the groups
		// panel reflect the new editing state without a new click.
		tableCurrentJunctions.listFlatTableListener.forEach(listener -> listener.selection(tableCurrentJunctions.getSelectedData()));		
	}

	public FlatTableVerticalFilter getTableCurrentJunctions() {
		return tableCurrentJunctions;
	}
	
	public FlatTableVerticalFilter getCurrentTableAvailableJunctions() {
		return tableAvailableJunctions;
	}
	
	@Override public void updateTables() {
		if (currentRoute != null) {
			// Collects the identifiers already in the route. The next line keeps only RTZ32
			// controllers whose identifier is not among them. For example, if the route holds A
			// and B and the model has A, B and C, only C is offered.
			List<String> existingIdentifiers = currentRoute.junctions.stream().map(junction -> junction.identifier).collect(Collectors.toList());
			List<Device> lAvailableControllers = Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName()).stream().filter(controller -> !existingIdentifiers.contains(controller.getIdentifier())).collect(Collectors.toList());

			tableCurrentJunctions.reload(currentRoute);
			tableAvailableJunctions.tableData.setData(lAvailableControllers.toArray());
		} else {
			tableAvailableJunctions.tableData.clearData();
			tableCurrentJunctions.clear();
		}

		// The right side is visible only when a route is loaded and editing is on.
		setRightPanelVisibility.accept(currentRoute != null && isEditing);
		tableAvailableJunctions.repaint();
		tableCurrentJunctions.repaint();
	}
	
	//Private methods
	@Override protected void initialise() {		
		FlatButton buttonAddJunction = new FlatButton();
		{
			buttonAddJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_junction.png"));
			buttonAddJunction.addActionListener(evt -> addJunction());
			// Stays disabled until the available table reports a non-empty selection through its
			// listener.
			buttonAddJunction.setEnabled(false);
			buttonAddJunction.setPreferredSize(new Dimension(0, 35));
			buttonAddJunction.getLook().horizontalAlignment = SwingConstants.CENTER;
			buttonAddJunction.revalidate();
		}
		
		FlatButton buttonRemoveJunction = new FlatButton();
		{
			buttonRemoveJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_junction.png"));
			buttonRemoveJunction.addActionListener(evt -> removeJunction());
			buttonRemoveJunction.setEnabled(false);
			buttonRemoveJunction.setPreferredSize(new Dimension(0, 35));
			buttonRemoveJunction.getLook().horizontalAlignment = SwingConstants.CENTER;
			buttonRemoveJunction.revalidate();
		}
		
		buttonMoveUp = new FlatButton();
		{
			buttonMoveUp.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/009-drop-up-arrow.png"));
			buttonMoveUp.getLook().horizontalAlignment = SwingConstants.CENTER;
			buttonMoveUp.revalidate();
			buttonMoveUp.setEnabled(false);
			buttonMoveUp.addActionListener(this::moveUp);
		}
		
		buttonMoveDown = new FlatButton();
		{
			buttonMoveDown.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/007-arrow-point-to-down.png"));
			buttonMoveDown.getLook().horizontalAlignment = SwingConstants.CENTER;
			buttonMoveDown.revalidate();
			buttonMoveDown.setEnabled(false);
			buttonMoveDown.addActionListener(this::moveDown);
		}
		
		//Junction selected
		ArticFlatPanel panelTableJunctionLeft = new ArticFlatPanel();
		{
			tableCurrentJunctions = new PanelRTZConfigurationJunctionCoordination();
			// Two selection listeners are registered: this one toggles the remove button, and the
			// next one drives the move buttons and the groups panel.
			tableCurrentJunctions.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> buttonRemoveJunction.setEnabled(objects != null && objects.length > 0)));
			tableCurrentJunctions.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(this::selectedTableObjects));
			
			ArticFlatPanel panelButtons = new ArticFlatPanel();
			{
				panelButtons.setLayout(new GridLayout(1, 1));
				panelButtons.add(ArticFlatPanel.getPanelWith(buttonRemoveJunction).withRightBorder());
			}
			
			panelTableJunctionLeft.setLayout(new BorderLayout());
			panelTableJunctionLeft.add(ArticFlatPanel.getPanelWith(tableCurrentJunctions).withBottomBorder(), BorderLayout.CENTER);
			panelTableJunctionLeft.add(ArticFlatPanel.getPanelWith(panelButtons).withTopBorder(), BorderLayout.SOUTH);
		}
		
		//Available junctions
		ArticFlatPanel panelTableJunctionRight = new ArticFlatPanel();
		{
			tableAvailableJunctions = getTableAvailableJunctions();
			tableAvailableJunctions.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> buttonAddJunction.setEnabled(objects != null && objects.length > 0)));
			
			panelTableJunctionRight.setLayout(new BorderLayout());
			panelTableJunctionRight.add(ArticFlatPanel.getPanelWith(tableAvailableJunctions).withBottomBorder(), BorderLayout.CENTER);
			panelTableJunctionRight.add(ArticFlatPanel.getPanelWith(buttonAddJunction).withTopBorder(), BorderLayout.SOUTH);
		}
		
		panelAvailableJunctions = ArticSwingUtils.getPanelWithTitle(panelTableJunctionRight, Shared.getMessage("Available junctions"));

		// The cast relies on the helper returning a FlatSplitPane; the right side is swapped later
		// through setRightComponent.
		splitPaneJunctions = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(ArticSwingUtils.getPanelWithTitle(panelTableJunctionLeft, Shared.getMessage("Junctions")), panelAvailableJunctions);
		splitPaneJunctions.setDividerLocation(0.5);
		
		setRightPanelVisibility = (visibility) -> {
			panelAvailableJunctions.setVisible(visibility);
			// Showing or hiding a side moves the divider, so it is reset to the middle each time.
			splitPaneJunctions.setDividerLocation(0.5);
			buttonRemoveJunction.setVisible(visibility);
			buttonMoveDown.setVisible(visibility);
			buttonMoveUp.setVisible(visibility);
		};
		
		setLayout(new BorderLayout());
		add(splitPaneJunctions, BorderLayout.CENTER);
	}
	
	private void selectedTableObjects(Object[] object) {
		// Both move buttons are enabled for any non-empty selection, including one that is already
		// at an edge.
		buttonMoveDown.setEnabled(object != null && object.length > 0);
		buttonMoveUp.setEnabled(object != null && object.length > 0);
		
		if ((panelAreaRTZConfigurationRouteGroupSelection = null) == null && (object != null && object.length == 1)) {
			// With one selected junction, a new groups panel is built for it and takes the right
			// side, inheriting the current editing flag. Any other selection puts the available
			// table back.
			panelAreaRTZConfigurationRouteGroupSelection = new PanelAreaRTZConfigurationRouteGroupSelection(RTZ32_AreaInformation_Junction.class.cast(object[0]));
			panelAreaRTZConfigurationRouteGroupSelection.edit(isEditing);
			JComponent panelGroupWithTitle = ArticFlatPanel.getPanelWithTitle(Shared.getMessage("Groups"), panelAreaRTZConfigurationRouteGroupSelection);
			// The groups panel is hidden outside editing, which matches how the available table is
			// hidden.
			panelGroupWithTitle.setVisible(isEditing);
			splitPaneJunctions.setRightComponent(panelGroupWithTitle);
		} else splitPaneJunctions.setRightComponent(panelAvailableJunctions);

		splitPaneJunctions.revalidate();
		splitPaneJunctions.repaint();
		splitPaneJunctions.setDividerLocation(0.5);
	}
	
	private void moveUp(ActionEvent event) {
		Object[] selectedObjects = tableCurrentJunctions.getSelectedData();
		
		// Rows are processed in the order getSelectedData returns them, and a junction at index 0
		// stays put. For example, with [A,B,C] and selection [B,C], B swaps with A to give
		// [B,A,C], then C swaps with A to give [B,C,A], so the block moves up together.
		for (int i=0; i<selectedObjects.length; i++) {
			int objectIndex = currentRoute.junctions.indexOf(selectedObjects[i]);
			if (objectIndex > 0) Collections.swap(currentRoute.junctions, objectIndex, objectIndex - 1);
		}
		
		tableCurrentJunctions.reload(currentRoute);		
		// Reselecting the same objects after the reload lets repeated clicks keep moving the same
		// rows.
		tableCurrentJunctions.setSelectedObjects(selectedObjects);
		tableCurrentJunctions.repaint();
		
	}
	
	private void moveDown(ActionEvent event) {
		Object[] selectedObjects = tableCurrentJunctions.getSelectedData();
		
		// Walks the selection backwards so the lower rows move first. For example, with [A,B,C]
		// and selection [A,B], B swaps with C to give [A,C,B], then A swaps with C to give
		// [C,A,B].
		for (int i=selectedObjects.length - 1; i>=0; i--) {
			int objectIndex = currentRoute.junctions.indexOf(selectedObjects[i]);
			if (objectIndex < currentRoute.junctions.size() - 1) Collections.swap(currentRoute.junctions, objectIndex, objectIndex + 1);
		}
		
		tableCurrentJunctions.reload(currentRoute);		
		tableCurrentJunctions.setSelectedObjects(selectedObjects);
		tableCurrentJunctions.repaint();
	}
	
	private void addJunction() {
		Stream.of(tableAvailableJunctions.getSelectedData()).forEach(object -> {
			RTZ32_Controller controller = RTZ32_Controller.class.cast(object);
			
			RTZ32_AreaInformation_Junction junction = new RTZ32_AreaInformation_Junction();
			junction.controller = controller;
			junction.identifier = controller.getIdentifier();
			
			try {
				// The program defaults to the controller's current plan number. Any exception
				// while reading the status, such as a missing status, falls back to program 1.
				junction.program = junction.controller.getDeviceStatus().rtz32.plan.number;
			} catch (Exception ex) { 
				junction.program = 1; 
			}
			
			currentRoute.junctions.add(junction);
			// The table is reloaded once for each added junction, so it reflects the route after
			// every append.
			tableCurrentJunctions.reload();
		});
		
		// The selection is read again here because it is only cleared afterwards. This removes
		// exactly the controllers that were just added.
		Stream.of(tableAvailableJunctions.getSelectedData()).forEach(tableAvailableJunctions.tableData::removeData);
		tableAvailableJunctions.clearSelection();
		tableCurrentJunctions.repaint();
		tableAvailableJunctions.repaint();
	}
	
	private void removeJunction() {		
		Stream.of(tableCurrentJunctions.getSelectedData()).forEach(object -> {
			RTZ32_AreaInformation_Junction junction = RTZ32_AreaInformation_Junction.class.cast(object);
			// Each removed junction's device is looked up by identifier and offered again in the
			// available table.
			tableAvailableJunctions.tableData.addData(Shared.model.modelDevices.getDevice(junction.identifier));
		});
		
		Stream.of(tableCurrentJunctions.getSelectedData()).forEach(tableCurrentJunctions.tableData::removeData);
		// The route's list is replaced with the remaining table rows, so the table order becomes
		// the route order.
		currentRoute.junctions = Stream.of(tableCurrentJunctions.getData()).map(RTZ32_AreaInformation_Junction.class::cast).collect(Collectors.toList());
		tableCurrentJunctions.clearSelection();
		tableCurrentJunctions.repaint();
		tableAvailableJunctions.repaint();
	}

	@Override public Optional<List<Device>> getSelecteJunctions() {
		// Maps every junction in the table to its device through the model lookup. The Optional is
		// always present, and holds an empty list when the table has no rows.
		return Optional.of(Stream.of(tableCurrentJunctions.getData()).map(RTZ32_AreaInformation_Junction.class::cast).map(junction -> Shared.model.modelDevices.getDevice(junction.identifier)).collect(Collectors.toList()));
	}
}
