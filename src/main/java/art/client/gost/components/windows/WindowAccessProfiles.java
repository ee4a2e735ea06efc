/*
 * Builds the access-management window. Construction stores the management server device in the
 * static serverAccess, builds the content asynchronously, and then reloads and selects the current
 * tab. getPanelContent sizes and titles the window, adds a Reload button and creates a tabbed pane
 * with one access-profiles calendar tab. The window's own reload, selected and deselected calls go
 * to the tab panel held in selectedPanel, which the tab change listener keeps current.
 */
package art.client.gost.components.windows;

import art.client.GUI.components.window.ArticWindow;
import art.client.gost.Gost;
import art.client.gost.components.accessprofiles.calendars.AccessProfilesCalendars;
import art.client.gost.interfaces.IGostPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuBar;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.icons.FlatIcons;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.model.devices.gost.access.AccessEnforcement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.function.Function;

import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowAccessProfiles extends ArticWindow implements IFlatAsyncInit, IGostPanel{
	
	/**
	 * Static, so each new window overwrites the value that every other instance and reader sees.
	 */
	public static Device serverAccess = null;
	
	private final List<Device> lAllowedDevices;
	
	/**
	 * Tab panel that receives the forwarded reload, selected and deselected calls. It is null
	 * until getPanelContent runs, which is why each forwarding method checks it first.
	 */
	private IGostPanel selectedPanel;
	
	public WindowAccessProfiles(Function<String, String> getMessage) {
		try {
			// Address and port both come from the controller registered for the
			// "server-gost-management" service name. Any exception here, including a missing
			// controller, is handled by the catch below.
			serverAccess = Shared.model.modelDevices.getApplication(Shared.model.getControllerByServerServiceName("server-gost-management").getConfiguration().address,  Shared.model.getControllerByServerServiceName("server-gost-management").getConfiguration().port);
		} catch (Exception ex) {
			FlatDialog.showDialog(null, Shared.getMessage("Window cannot be opened"), Shared.getMessage("Gost management server not found"), false, FlatDialog.ERROR);
			
			// Throwing an Error after the dialog stops construction, so no window exists without a
			// resolved server.
			throw new Error("No management server found");
		}
		
		Gost.setMessage(getMessage);
		this.lAllowedDevices = Shared.model.modelDevices.getDevicesListRead(AccessEnforcement.class.getName());
		
		// reload and selected are chained after the build so they see the selectedPanel set in
		// getPanelContent. Run any earlier, their null checks would make them do nothing.
		this.buildContentAsync()
			.thenRun(this::reload)
			.thenRun(this::selected)
			;
		
		
	}
	
	public WindowAccessProfiles(List<Device> lAllowedDevices) {
		// Delegates with the identity function, so each message key is shown as its own text.
		this(str -> str);
	}
	
	private void setMenu(){
		
		this.menuBar();
		
		JToolBar toolbar = new JToolBar();
		this.setMenuButtons(toolbar);
		
		FlatButton buttonExit = new FlatButton(Gost.getMessage("E&xit"));
		buttonExit.setIcon(FlatIcons.x24.EXIT.getURL());
		
		buttonExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				WindowAccessProfiles.this.dispose();
			}
		});
		
		FlatButton buttonReload = new FlatButton(Gost.getMessage("&Reload"));
		buttonReload.setIcon(FlatIcons.x24.RELOAD.getURL());
		
		buttonReload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				WindowAccessProfiles.this.reload();
			}
		});
		
		this.addButtonMenu(buttonExit);
		this.addButtonMenu(buttonReload);
		
		this.addButtonSeparator();
	}
				
	private void menuBar(){
			
		FlatMenuBar menuBar = new FlatMenuBar();
		FlatMenu menu = new FlatMenu();
		
		menu.setText(Gost.getMessage("&File"));
		
		FlatMenuItem menuExit = new FlatMenuItem();
		menuExit.setText(Gost.getMessage("E&xit"));
		menuExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Posting WINDOW_CLOSING goes through the window's normal close handling, unlike
				// the toolbar Exit button, which disposes directly.
				WindowAccessProfiles.this.dispatchEvent(new WindowEvent(WindowAccessProfiles.this, WindowEvent.WINDOW_CLOSING));
	            
			}
		});
		
		menu.add(menuExit);
		menuBar.add(menu);
		
		this.setMenuBar(menuBar);
		
	}
	
	@Override
	public void reload() {
		
		if(selectedPanel != null)
			selectedPanel.reload();
			
	}
	
	@Override
	public void edit(boolean edit) {
	
	}
	
	@Override
	public Component getPanelContent(){
		
		this.setSize(1000, 800);
		this.setTitle(Gost.getMessage("Access management"));
		this.setIcon(FlatIcons.x24.CAR_CAMERA_CONTROL.getURL());
		
		FlatButton buttonReload = new FlatButton(Gost.getMessage("&Reload"));
		buttonReload.setIcon(FlatIcons.x24.RELOAD.getURL());
		
		buttonReload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				WindowAccessProfiles.this.reload();
			}
		});
		
		this.addButtonMenu(buttonReload);
		
		FlatPanel canvasPanel = new FlatPanel();
		
		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);
		
		tabbedPane.addTab(Gost.getMessage("Access profiles"), new AccessProfilesCalendars());
		
		// The change listener is attached only after the first tab is selected, so that initial
		// selection is recorded directly below rather than through the listener.
		tabbedPane.setSelectedIndex(0);
		
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if(WindowAccessProfiles.this.selectedPanel != null)
					WindowAccessProfiles.this.selectedPanel.deselected();
				
				// The cast requires every tab component to implement IGostPanel. The old panel is
				// deselected before the new one is stored and selected.
				WindowAccessProfiles.this.selectedPanel = (IGostPanel) tabbedPane.getSelectedComponent();

				WindowAccessProfiles.this.selectedPanel.selected();
			}
		});

		selectedPanel = (IGostPanel) tabbedPane.getSelectedComponent();
		
		canvasPanel.setLayout(new BorderLayout());
		canvasPanel.add(tabbedPane, BorderLayout.CENTER);
		
		canvasPanel.revalidate();
		canvasPanel.repaint();
		
		this.revalidate();
		
		this.repaint();
				
		return canvasPanel;
	}
	
	@Override
	public void selected(){
		if(selectedPanel != null)
			selectedPanel.selected();
	}

	@Override
	public void deselected(){
		if(selectedPanel != null)
			selectedPanel.deselected();
	}
	
	@Override
	public void help() {}
}
