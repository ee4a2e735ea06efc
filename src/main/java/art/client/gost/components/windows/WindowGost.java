/*
 * Builds the main detections window. The left side holds two trees, one of individual devices and
 * one of their distinct classes, above a detections table; the right canvas shows whichever
 * detection panel the table loads. Selecting a tree node reloads the table for that device, or for
 * all allowed devices of that class, clears the other tree's selection, and shows or hides the
 * table. The tree reloaders and several UI actions are stored as lambdas in fields during
 * getPanelContent, so reload and the listeners only work once the asynchronous content build has
 * finished. An Edit toggle pushes its state into the shown detection panel whenever it changes or
 * a panel is added.
 */
package art.client.gost.components.windows;

import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.components.panels.PanelTableDetections;
import art.client.permissions.Components.FlatToggleButtonPermissions;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuBar;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatTreeObjects;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.icons.FlatIcons;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

public class WindowGost extends FlatWindow implements IFlatAsyncInit {
				
	/**
	 * Devices listed in the device tree, whose distinct classes fill the type tree, and from which
	 * a type selection filters.
	 */
	private final List<Device> lAllowedDevices;
	
	/**
	 * Right-hand host for at most one detection panel, kept as component 0 by loadDetectionPanel.
	 */
	private final FlatPanel canvas_panel;
				
	private FlatTreeObjects treeDevices = null;
	
	private FlatTreeObjects treeDeviceTypes = null;
	
	/**
	 * Vertical split between the trees and the detections table. Both selection handlers reset its
	 * divider to the middle.
	 */
	private FlatSplitPane splitPaneLeft;
	
	
	/**
	 * These callbacks are assigned while the content is built: the tree reloaders in
	 * getTreeDevices and getTreeTypes, table visibility in getPanelContent, and the edit state in
	 * setMenu. Each is null until then.
	 */
	private Consumer<List<Device>> reloadTreeDevices;
	private Consumer<List<Device>> reloadTreeTypes;
	private Consumer<Boolean> setTableDetectionsVisible;
	private Runnable updatePanelEditingState;
	
	
	public WindowGost(List<Device> lAllowedDevices, Function<String, String> getMessage) {
		Gost.setMessage(getMessage);
		this.lAllowedDevices = lAllowedDevices;
		
		this.canvas_panel = new FlatPanel();
		// Fires on every add to the canvas, which only loadDetectionPanel performs, and only once
		// the table built in getPanelContent asks for a panel. By then setMenu has assigned
		// updatePanelEditingState, so a newly shown panel picks up the current Edit toggle.
		this.canvas_panel.addContainerListener(new ContainerAdapter() {
			public void componentAdded(ContainerEvent e) {
				updatePanelEditingState.run();
			}
			
		});
		
		// reload dereferences the tree and visibility callbacks, so it must follow the content
		// build.
		this.buildContentAsync().thenRun(this::reload);
	}
	
	public WindowGost(List<Device> lAllowedDevices) {
		// Delegates with the identity function, so message keys are shown as their own text.
		this(lAllowedDevices, (str -> str));
	}
	
	private void reload(){
		// Clears any detection panel, rebuilds both trees from the full allowed list and hides the
		// table, returning the window to a state with nothing selected.
		this.canvas_panel.removeAll();
		this.canvas_panel.revalidate();
		
		reloadTreeDevices.accept(lAllowedDevices);
		reloadTreeTypes.accept(lAllowedDevices);
		
		setTableDetectionsVisible.accept(false);
	}
		
	private FlatTreeObjects getTreeDevices(PanelTableDetections tableDetections){
		
		FlatTreeObjects treeObjects = new FlatTreeObjects(Gost.getMessage("Enforcement devices"));
		// Stored so reload can repopulate this tree later. Expanding everything and then clearing
		// the selection leaves every node visible and none chosen.
		this.reloadTreeDevices = devices -> {
			
			FlatTreeObjects.FlatTreeObject[] treePathObjects = devices.stream()
					.map(WindowGost::mapDeviceToTreeNode)
					.toArray(FlatTreeObjects.FlatTreeObject[]::new);
			
			treeObjects.reload(treePathObjects);
            
            treeObjects.tree.expandAll();
            treeObjects.tree.clearSelection();
		};

		treeObjects.addListener(new FlatTreeListener() {
	        @Override
	        public void keyPressed(KeyEvent event) {
	            
	        }

	        @Override
	        public void selected(List<Object> listObjects) {
	            
	        	// Only the first selected node counts; a node whose object is not a Device gives
	        	// an empty result.
	        	Optional<Device> deviceOpt = WindowGost.tryGetDevice(listObjects);
	        	
	        	if(deviceOpt.isPresent()) {
	        		// Clearing the type tree leaves only one selection driving the table.
	        		WindowGost.this.treeDeviceTypes.tree.clearSelection();
	        		
	        		try {
						// A load failure is printed, and the table is still made visible below
						// because a device is selected.
						tableDetections.reload(deviceOpt.get());
					} catch (Exception ex) {
						ex.printStackTrace();
					}	        		
		            	
	        	}else {
	        		// With no device selected, the canvas is emptied so no detection panel from an
	        		// earlier selection remains.
	        		WindowGost.this.canvas_panel.removeAll();
					WindowGost.this.canvas_panel.revalidate();
					WindowGost.this.canvas_panel.repaint();
	            }
	        	
	        	// The table is visible only while a device is selected. The divider then returns
	        	// to half height, and the edit state is reapplied to whatever the canvas now
	        	// shows.
	        	tableDetections.setVisible(deviceOpt.isPresent());
				WindowGost.this.splitPaneLeft.setDividerLocation(0.5);
	        	
	        	updatePanelEditingState.run();
	        }

	        @Override
	        public void doubleClick(Object object) {
	            
	        }

	        @Override
	        public void tooltip(Object object, Component component, MouseEvent event) {
	            
	        }

	        @Override
	        public void popup(List<Object> lselectedObject, Component component, MouseEvent event) {
	            
	        }

	        @Override
	        public void dragDrop(Object object) {
	            
	        }

	        @Override
	        public void dragging(Object object) {
	            
	        }

	        @Override
	        public void checked() {
	            
	        }
	    });

		return treeObjects;
	}
	
	private FlatTreeObjects getTreeTypes(PanelTableDetections tableDetections) {
		FlatTreeObjects treeObjects = new FlatTreeObjects(Gost.getMessage("Enforcement device types"));
		this.reloadTreeTypes = devices -> {
			
			// Maps each device to its runtime class and keeps the distinct ones. For example, five
			// devices of two classes give two nodes.
			FlatTreeObjects.FlatTreeObject[] treePathObjects = devices.stream()
					.map(Object::getClass)
					.distinct()
					.map(WindowGost::mapClassToTreeNode)
					.toArray(FlatTreeObjects.FlatTreeObject[]::new);
			
			treeObjects.reload(treePathObjects);
            
            treeObjects.tree.expandAll();
            treeObjects.tree.clearSelection();
		};

		treeObjects.addListener(new FlatTreeListener() {
	        @Override
	        public void keyPressed(KeyEvent event) {
	            
	        }

	        @Override
	        public void selected(List<Object> listObjects) {
	            
	        	Optional<Class> deviceClassOpt = WindowGost.this.tryGetClass(listObjects);
	        	
	           	if(deviceClassOpt.isPresent()) {
		            WindowGost.this.treeDevices.tree.clearSelection();
		            
		            try {
		            	// Uses exact class equality, so devices whose class is a subclass of the
		            	// selected one are not included.
		            	List<Device> lClassDevices = WindowGost.this.lAllowedDevices.stream().filter(d -> d.getClass().equals(deviceClassOpt.get())).collect(Collectors.toList());
		            	
		            	tableDetections.reload(lClassDevices);
		            	
		            } catch (Exception ex) {
		                
		            }

	            } else {
	            	WindowGost.this.canvas_panel.removeAll();
					WindowGost.this.canvas_panel.revalidate();
					WindowGost.this.canvas_panel.repaint();
	            }
	            
	           	// Same rule as the device tree: the table shows only while a class node is
	           	// selected, and the divider and edit state are refreshed.
	           	tableDetections.setVisible(deviceClassOpt.isPresent());
				WindowGost.this.splitPaneLeft.setDividerLocation(0.5);
	        	
	        	updatePanelEditingState.run();
	        }

	        @Override
	        public void doubleClick(Object object) {
	            
	        }

	        @Override
	        public void tooltip(Object object, Component component, MouseEvent event) {
	            
	        }

	        @Override
	        public void popup(List<Object> lselectedObject, Component component, MouseEvent event) {
	            
	        }

	        @Override
	        public void dragDrop(Object object) {
	            
	        }

	        @Override
	        public void dragging(Object object) {
	            
	        }

	        @Override
	        public void checked() {
	            
	        }
	    });

		return treeObjects;
	}
	
	private void loadDetectionPanel(Component com){
		
		// Replaces the canvas content only when it is empty or holds a different component, so
		// asking again for the panel already shown keeps it in place. Either way it is revalidated
		// and repainted. An add triggers the container listener, which applies the edit state.
		if(this.canvas_panel.getComponentCount() == 0 || this.canvas_panel.getComponent(0) != com){
			this.canvas_panel.removeAll();
			this.canvas_panel.add(com, BorderLayout.CENTER);
		}

		this.canvas_panel.revalidate();
		this.canvas_panel.repaint();
		
		
	}
	
	private Optional<Class> tryGetClass(List<Object> listObjects) {
		Optional<Class> output = Optional.empty();
		
		if(listObjects !=null && !listObjects.isEmpty()) {
			// The cast throws ClassCastException if the first element is not a FlatTreeObject. A
			// null or empty list returns empty.
			FlatTreeObjects.FlatTreeObject treePathObject = FlatTreeObjects.FlatTreeObject.class.cast(listObjects.get(0));
			
			if(treePathObject.getObject() instanceof Class)
				output = Optional.of(((Class)treePathObject.getObject()));
		}
		
		return output;
	}
	
	private static Optional<Device> tryGetDevice(List<Object> listObjects) {
		Optional<Device> output = Optional.empty();
		
		if(listObjects !=null && !listObjects.isEmpty()) {
			// Same rule as tryGetClass, but it accepts only nodes whose object is a Device.
			FlatTreeObjects.FlatTreeObject treePathObject = FlatTreeObjects.FlatTreeObject.class.cast(listObjects.get(0));
			
			if(treePathObject.getObject() instanceof Device)
				output = Optional.of(((Device)treePathObject.getObject()));
		}
		
		return output;
	}
	
	private static FlatTreeObjects.FlatTreeObject mapDeviceToTreeNode(Device device) {
		// The middle argument joins the group and the translated class name with a slash; for
		// example, group "A" and a class name shown as "Radar" give "A/Radar".
		return new FlatTreeObjects.FlatTreeObject(
				device, 
				device.getGroup()+"/"+Gost.getMessage(device.getClassName()),
				device.toString());
	}
	
	private static FlatTreeObjects.FlatTreeObject mapClassToTreeNode(Class clazz) {
		// Each node carries the Class object itself, which is what tryGetClass later recognises,
		// labelled with the translated class name.
		return new FlatTreeObjects.FlatTreeObject(
				clazz, 
				Gost.getMessage(clazz.getName()));
	}
	
	private void menuBar(){
		
		FlatMenuBar menuBar = new FlatMenuBar();
		FlatMenu menu = new FlatMenu();
		menu.setText(Gost.getMessage("&File"));
		
		FlatMenuItem menuExit = new FlatMenuItem();
		menuExit.setText(Gost.getMessage("E&xit"));
		menuExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Because getPanelContent sets DISPOSE_ON_CLOSE, this closing event disposes the
				// window.
				WindowGost.this.dispatchEvent(new WindowEvent(WindowGost.this, WindowEvent.WINDOW_CLOSING));
	            
			}
		});
		
		menu.add(menuExit);
		
		menuBar.add(menu);
				
		this.setMenuBar(menuBar);
	}

	private void setMenu(){
		
		this.menuBar();
			
		JToolBar toolbar = new JToolBar();
		this.setMenuButtons(toolbar);
		
		FlatButton buttonExit = new FlatButton(Gost.getMessage("E&xit"));
		buttonExit.setIcon(FlatIcons.x24.EXIT.getURL());
		
		buttonExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				WindowGost.this.dispose();
			}
		});
		
		FlatButton buttonReload = new FlatButton(Gost.getMessage("&Reload"));
		buttonReload.setIcon(FlatIcons.x24.RELOAD.getURL());
		
		buttonReload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				WindowGost.this.reload();
			}
		});
		
		
		FlatToggleButton buttonEdit = new FlatToggleButtonPermissions(Gost.getMessage("&Edit"), CustomPermission.PERMISSION.GOST_EDIT_DETECTIONS.get());
		buttonEdit.setIcon(FlatIcons.x24.EDIT.getURL());
		
		// Toggling reapplies the edit state to the panel currently shown, without waiting for a
		// new selection.
		buttonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				updatePanelEditingState.run();
			}
		});
		
		// Applies the edit toggle state to the detection panel currently shown
		this.updatePanelEditingState = () -> {
			// Does nothing when the canvas is empty or holds something other than an
			// AbstractPanelDetection.
			if(canvas_panel.getComponentCount() > 0 && canvas_panel.getComponent(0) instanceof AbstractPanelDetection)
				AbstractPanelDetection.class.cast(canvas_panel.getComponent(0)).setEditing(buttonEdit.isSelected());
		};
		
		this.addButtonMenu(buttonExit);
		this.addButtonMenu(buttonReload);
		
		this.addButtonSeparator();
		
		
		this.addButtonMenu(buttonEdit);
	}
		
	public Component getPanelContent(){
		
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the window using its current size; for example, a 1920-pixel-wide screen and a
		// 1000-pixel-wide window give x = 460.
		int x = (int) ((dimension.getWidth() - this.getWidth()) / 2);
		int y = (int) ((dimension.getHeight() - this.getHeight()) / 2);
		this.setLocation(x, y);
		
		FlatSplitPane splitPane = new FlatSplitPane();
		
		final FlatPanel panel_left = new FlatPanel();
		
		// The table receives loadDetectionPanel as the callback that places a detection panel on
		// the right canvas. It starts hidden until a tree node is selected.
		PanelTableDetections tableDetections = new PanelTableDetections(this, this::loadDetectionPanel);
		tableDetections.setRaisedBorder(1, 0, 0, 0);
		tableDetections.setVisible(false);
		this.setTableDetectionsVisible = tableDetections::setVisible;
		
		
		FlatTabbedPane tabbedPaneTree = new FlatTabbedPane();
		// The trees are built before splitPaneLeft exists, but their listeners only touch it on
		// selection, after this method has returned.
		this.treeDevices = getTreeDevices(tableDetections);
		this.treeDeviceTypes = getTreeTypes(tableDetections);
		
				
		tabbedPaneTree.allowTitleChange(false);
		tabbedPaneTree.addTab(Gost.getMessage("Devices"), treeDevices);
		tabbedPaneTree.addTab(Gost.getMessage("Device types"), treeDeviceTypes);
		
		panel_left.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Keeps the table's preferred height at half the left panel; for example, 800
				// pixels gives 400.
				tableDetections.setPreferredSize(new Dimension(0, panel_left.getHeight()/2));
			}
		});
		
		splitPaneLeft = new FlatSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPaneLeft.setDividerLocation(0.5);
		splitPaneLeft.setOneTouchExpandable();
		splitPaneLeft.setTopComponent(tabbedPaneTree);
		splitPaneLeft.setBottomComponent(tableDetections);
		
		panel_left.setRaisedBorder(0, 0, 0, 1);
		panel_left.setPreferredSize(new Dimension(400, 0));
		panel_left.setMinimumSize(new Dimension(0, 0));
		panel_left.setLayout(new BorderLayout());
		panel_left.add(splitPaneLeft, BorderLayout.CENTER);
		
		this.canvas_panel.setRaisedBorder(0, 1, 0, 0);
		this.canvas_panel.setPreferredSize(new Dimension(500, 0));
		this.canvas_panel.setMinimumSize(new Dimension(0, 0));
		this.canvas_panel.setLayout(new BorderLayout());
		
		splitPane.setDividerLocation(0.35);
		splitPane.setOneTouchExpandable();
		
		splitPane.setLeftComponent(panel_left);
		splitPane.setRightComponent(canvas_panel);
		
		canvas_panel.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Keeps the canvas's preferred width at three quarters of the outer split pane;
				// for example, 1000 pixels gives 750.
				WindowGost.this.canvas_panel.setPreferredSize(new Dimension((int)(splitPane.getWidth()*0.75), 0));
			}
		});
		
		final FlatPanel panel_main = new FlatPanel();
		panel_main.setLayout(new BorderLayout());
		panel_main.add(splitPane, BorderLayout.CENTER);
		
		// setMenu runs here and assigns updatePanelEditingState before any tree selection or
		// canvas add can call it.
		this.setMenu();
		
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		this.revalidate();
		
		this.setSize(1000, 800);
		this.setTitle(Gost.getMessage("Gost"));
		this.setIcon(FlatIcons.x24.POLICE.getURL());
		this.repaint();
				
		return panel_main;
	}

}
