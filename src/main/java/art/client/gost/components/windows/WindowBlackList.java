/*
 * Builds the blacklist-management window in the same way as the access-profiles window.
 * Construction stores the management server device in the static serverAccess, builds the content
 * asynchronously, and then reloads and selects the current tab. Its single tab is a vehicle
 * blacklist panel, and reload, selected and deselected are forwarded to the tab held in
 * selectedPanel.
 */
package art.client.gost.components.windows;

import art.client.GUI.components.window.ArticWindow;
import art.client.gost.Gost;
import art.client.gost.components.blacklist.vehicles.BlackListVehicles;
import art.client.gost.interfaces.IGostPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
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
import java.util.List;
import java.util.function.Function;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowBlackList extends ArticWindow implements IFlatAsyncInit, IGostPanel{
	
	public static Device serverAccess = null;
	
	private final List<Device> lAllowedDevices;
	
	private IGostPanel selectedPanel;
	
	public WindowBlackList(Function<String, String> getMessage) {
		// Any failure looking up the "server-gost-management" controller propagates out of the
		// constructor, so no window is created.
		serverAccess = Shared.model.modelDevices.getApplication(Shared.model.getControllerByServerServiceName("server-gost-management").getConfiguration().address,  Shared.model.getControllerByServerServiceName("server-gost-management").getConfiguration().port);
		
		Gost.setMessage(getMessage);
		this.lAllowedDevices = Shared.model.modelDevices.getDevicesListRead(AccessEnforcement.class.getName());
		
		// Chaining keeps reload and selected after getPanelContent has set selectedPanel. Before
		// that point their null checks would make them do nothing.
		this.buildContentAsync()
			.thenRun(this::reload)
			.thenRun(this::selected)
			;
	}
	
	public WindowBlackList(List<Device> lAllowedDevices) {
		// Delegates with the identity function, so message keys are shown unchanged.
		this(str -> str);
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
		this.setTitle(Gost.getMessage("Blacklist management"));
		this.setIcon(FlatIcons.x24.CAR_CAMERA_CONTROL.getURL());
		
		FlatButton buttonReload = new FlatButton(Gost.getMessage("&Reload"));
		buttonReload.setIcon(FlatIcons.x24.RELOAD.getURL());
		
		buttonReload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				WindowBlackList.this.reload();
			}
		});
		
		this.addButtonMenu(buttonReload);
		
		FlatPanel canvasPanel = new FlatPanel();
		
		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);
		
		tabbedPane.addTab(Gost.getMessage("Blacklist"), new BlackListVehicles());
		
		// The listener is added after index 0 is selected, so the first panel is stored directly
		// below instead of through the listener.
		tabbedPane.setSelectedIndex(0);
		
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if(WindowBlackList.this.selectedPanel != null)
					WindowBlackList.this.selectedPanel.deselected();
				
				// Every tab component must implement IGostPanel for this cast. The previous panel
				// is deselected before the newly shown one is selected.
				WindowBlackList.this.selectedPanel = (IGostPanel) tabbedPane.getSelectedComponent();

				WindowBlackList.this.selectedPanel.selected();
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
