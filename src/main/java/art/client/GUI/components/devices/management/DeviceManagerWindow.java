/*
 * Window around PanelDeviceMainManagement, with reload, edit and help entries in both the menu and
 * the toolbar. The constructor builds the menu, then the buttons, then builds the content
 * asynchronously; once that finishes it records the default toolbar components and reloads. The
 * panel field stays null until getPanelContent runs, so every forwarding method checks it first.
 * The edit menu check and the edit toggle button mirror each other before forwarding the state.
 */
package art.client.GUI.components.devices.management;

import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatToggleButton;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;

@SuppressWarnings("serial")
public class DeviceManagerWindow extends ArticWindow implements IAsyncInit {

	// Objetos da ventana
	// Menu
	private FlatMenuItem menuReload = null;
	private FlatMenuItemCheck menuEdit = null;
	private FlatMenuItem menuPrint = null;
	private FlatMenuItem menuHelp = null;
	// Boton menu
	private FlatButton buttonReload = null;
	protected FlatToggleButton buttonEdit = null;
	private FlatButton buttonPrint = null;
	// Meu pannel
	private PanelDeviceMainManagement panelDeviceManagement = null;
	/**
	 * Toolbar components that count as built-in. The list is created in menuBar, which runs before
	 * menuButtons adds the persistent buttons to it.
	 */
	private List<Component> lDefaultComponents;

	public DeviceManagerWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/device_management.png"));
		setIconImage(Resources.getResourceImage("data/art.client/icons/24x24/device_management.png"));
		setTitle(Shared.getMessage("Devices Management"));
		menuBar();
		menuButtons();
		// setDefaultComponents adds every current toolbar component, so buttons already added as
		// persistent can appear twice; contains is unaffected.
		buildContentAsync().thenRun(this::setDefaultComponents).thenRun(this::reload);
	}

	/**
	 * Actualiza os datos
	 */
	@Override
	public void reload() {
		if (panelDeviceManagement != null)
			panelDeviceManagement.reload();
	}

	@Override
	public void grants() {
		// Without view permission the window is removed. Otherwise the edit controls are shown or
		// hidden according to the modify permission.
		if (!CustomPermission.PERMISSION.DEVICE_MANAGER_WINDOW.visitable()) {
			GuiManager.removeWindowFromPermissions(this);
		} else {
			// Opcion edicion
			if (CustomPermission.PERMISSION.DEVICE_MANAGER_MODIFY.visitable()) {
				menu.add(menuEdit);
				addButtonMenu(buttonEdit);
			} else {
				menu.remove(menuEdit);
				removeComponentMenu(buttonEdit);
			}
			super.grants();

			if (panelDeviceManagement != null)
				panelDeviceManagement.grants();
		}
	}

	@Override
	public void timer() {
		// Timer work is skipped while the window is not showing.
		if (isShowing()) {
			super.timer();

			if (panelDeviceManagement != null)
				panelDeviceManagement.timer();
		}
	}

	@Override
	public void edit(boolean value) {
		if (panelDeviceManagement != null)
			panelDeviceManagement.edit(value);
	}

	@Override
	public void help() {
		if (panelDeviceManagement != null)
			panelDeviceManagement.help();
	}

	public void print() {
		if (panelDeviceManagement != null)
			panelDeviceManagement.help();
	}

	public FlatToggleButton getEditButton() {
		return buttonEdit;
	}

	public boolean isDefaultComponent(Object obj) {
		return lDefaultComponents.contains(obj);
	}

	private void setDefaultComponents() {
		lDefaultComponents.addAll(Arrays.asList(getMenuButtons().getComponents()));
	}

	/**
	 * Método que engade un compoñente ó menú.
	 *
	 * @param buttons
	 *          botones
	 */
	public void addButtonMenu(boolean persistent, AbstractButton... buttons) {
		if (persistent) {
			for (Component com : buttons) {
				lDefaultComponents.add(com);
			}
		}

		if (buttons[0].getClass().equals(FlatButton.class))
			// Raw
			for (Object obj : buttons) {
				super.addButtonMenu((FlatButton) obj);
			}
		else if (buttons[0].getClass().equals(FlatToggleButton.class))
			// Toggle
			for (Object obj : buttons) {
				super.addButtonMenu((FlatToggleButton) obj);
			}

	}

	private void menuBar() {
		// Created here because menuButtons, which runs next, adds to it.
		lDefaultComponents = new ArrayList<Component>();
		// Reload
		menuReload = new FlatMenuItem();
		menuReload.setText(Shared.getMessage("&Reload"));
		menuReload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				reload();
			}
		});

		// Check edit
		menuEdit = new FlatMenuItemCheck();
		menuEdit.setText(Shared.getMessage("&Edit"));
		menuEdit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Keeps the toolbar toggle in step with the menu check before forwarding the
				// state.
				buttonEdit.setSelected(menuEdit.isSelected());
				edit(menuEdit.isSelected());
			}
		});

		menuHelp = new FlatMenuItem();
		menuHelp.setText(Shared.getMessage("&Help"));
		menuHelp.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				help();
			}
		});

		// Insertar
		menu.add(menuReload);
		menu.add(menuHelp);
		menu.add(menuEdit);

		menu.addSeparator();
	}

	private void menuButtons() {

		// Reload
		buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				reload();
			}
		});

		// Toggle edit
		buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
		buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
		buttonEdit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Mirrors the toggle into the menu check, then forwards that value.
				menuEdit.setSelected(buttonEdit.isSelected());
				edit(menuEdit.isSelected());
			}
		});

		// Persistent, so isDefaultComponent reports true for these two buttons.
		addButtonMenu(true, buttonReload);
		addButtonMenu(true, buttonEdit);
		addButtonSeparator();
	}

	@Override
	public Component getPanelContent() {

		// Creates the panel the other methods forward to. Its device change monitor starts only
		// once the window has opened.
		panelDeviceManagement = new PanelDeviceMainManagement(this);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				panelDeviceManagement.startDeviceChangesMonitor();
			}

			@Override
			public void windowClosing(WindowEvent e) {
				removeAll();
			}
		});

		return panelDeviceManagement;
	}

}
