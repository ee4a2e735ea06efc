/*
 * Offers release commands for the junctions selected in a table. An "Actions" button is enabled
 * only while rows are selected. It opens a popup with one check item per release function and a
 * send item, which a selector keeps enabled only while at least one function is checked. Sending
 * collects the distinct controllers of the selected rows and sends them one shared forcings
 * command in a single bulk call, then shows a toast. selection and deselection add or remove the
 * button in the parent window's button bar.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.status;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatActionButton;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Forcings_Bean;
import art.client.invokes.InvokesCommands;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class PanelArea_RTZStatusJunctionsForcings_RTZ32 extends ArticFlatPanel {

	/**
	 * Liset des fonctions de relâchement
	 */
	private static enum LIBERATE{
		CONTROL																						("Control"),
		COLORS																						("Colors"),
		CENTRALIZED																					("Centralized"),
		OPERATING_MODE																				("Operating mode"),
		DISTRIBUTION																				("Distribution");

		/**
		 * Methods
		 */
		public final String name;
		private LIBERATE(String name) {
			// The label is translated once, when the enum is first loaded.
			this.name																				= Shared.getMessage(name);
		}

		private int getPosition() {
			// Declaration order, starting at 0, gives the index into the selector's value array.
			return Arrays.asList(values()).indexOf(this);
		}
	}

	private final MyLiberateSelector liberateSelector											= new MyLiberateSelector();				// sélecteur de relâchement

	private final JunctionTable_RTZ32 table;																						// tableau des junction du controller logiques
	private FlatButton buttonMenu;

	/**
	 * Constructeur
	 */
	public PanelArea_RTZStatusJunctionsForcings_RTZ32(JunctionTable_RTZ32 table) {
		this.table																				= table;
		initialise();
		events();
	}

	/**
	 * Initialisation
	 */
	private void initialise() {

		List<FlatMenuItemCheck> lMenuItemCheck													= new ArrayList<>();				// liste des menu items permettables de sélectionner une fonction de relachement a envoyer
		FlatPopupMenu menu																		= new FlatPopupMenu();
		
		Stream.of(LIBERATE.values()).forEach(value -> {
			var itemCheck																		= new FlatMenuItemCheck();
			itemCheck.setStayOpen(true);
			itemCheck.setText(value.name);
			// Each click copies the check state into the selector, which then re-enables or
			// disables the send item.
			itemCheck.addActionListener(evt -> liberateSelector.set(value, itemCheck.isSelected()));
			lMenuItemCheck.add(itemCheck);
		});

		// === bouton d'envoi des commandes ===
		FlatMenuItem menuItemSend																= new FlatMenuItem();
		menuItemSend.setText(Shared.getMessage("Liberate"));
		menuItemSend.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/semaphore.png"));
		// Starts disabled; the selector enables it once any function is checked.
		menuItemSend.setEnabled(false);
		// The disabled background is set to the normal one, so a disabled send item does not
		// change colour.
		menuItemSend.getLook().colorBackgroundDisabled											= menuItemSend.getLook().colorBackground;
		menuItemSend.revalidate();
		menuItemSend.addActionListener(this::sendLiberateCommands);

		liberateSelector.setActionComponent(menuItemSend);

		// === construction du menu === 
		lMenuItemCheck.forEach(menu::add);
		menu.addSeparator();
		menu.add(menuItemSend);

		// === construction du menu principal ===
		buttonMenu																				= new FlatActionButton(Shared.getMessage("Actions"));
		buttonMenu.setEnabled(false);
		buttonMenu.setPreferredSize(new Dimension(buttonMenu.getStringWidth(), 0));
		buttonMenu.getLook().horizontalAlignment												= 0;
		buttonMenu.revalidate();
		buttonMenu.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/send-junction.png"));
		buttonMenu.addActionListener(evt -> {
			// Every time the menu opens, all checks and the selector are cleared, so no choice
			// carries over from the last send.
			lMenuItemCheck.forEach(item -> item.setSelected(false));
			liberateSelector.disableAll();
			var p																				= SwingUtilities.convertPoint(buttonMenu, 0, buttonMenu.getY(), window);
			// The popup opens just under the button: its y coordinate plus the button height, less
			// 4 px.
			menu.show((Component) getParentWindow().get(), p.x, p.y + buttonMenu.getHeight() - 4);
		});

		// === panel principal ===
		setCenterComponent(ArticFlatPanel.getPanelWith(table).withBottomBorder());
	}

	/**
	 * Lorsqu'un élément est sélectionné
	 */
	@Override
	public void selection() {
		// The button is removed first so that selecting twice does not add it to the window twice.
		deselection();
		getParentWindow().ifPresent(window -> ((FlatWindow) window).addButtonSeparator());
		getParentWindow().ifPresent(window -> ((FlatWindow) window).addButtonMenu(buttonMenu));
	}

	/**
	 * Lorsqu'un élément est désélectionné
	 */
	@Override
	public void deselection() {
		getParentWindow().ifPresent(window -> ((FlatWindow) window).removeComponentMenu(buttonMenu));
	}

	/**
	 * Envoi les commandes de relachement
	 */
	private void sendLiberateCommands(ActionEvent evt) {

		// Every selected row must be an RTZ32_Forcings_Bean; the cast fails on any other type.
		List<RTZ32_Forcings_Bean> lBeans														= Stream.of(table.getSelectedData()).map(RTZ32_Forcings_Bean.class::cast).collect(Collectors.toList());								// récupère les beans à relâcher

		// === récupère la liste des controllers associés aux junctions ===
		List<RTZ32_Controller> lController														= lBeans.stream()
				.map(bean -> bean.getController())
				.distinct()
				.collect(Collectors.toList());

		// With no selected rows there is no controller, and nothing is sent and no toast is shown.
		if (lController.size() > 0) {

			// One command object is built and shared by the requests for all controllers.
			RTZ32_ControllerCommands commands													= new RTZ32_ControllerCommands();
			commands.forcings																	= new RTZ32_Commands_Forcings();

			// === set forcings ===//
			commands.forcings.liberate_control													= liberateSelector.get(LIBERATE.CONTROL) ? true : null;
			commands.forcings.liberate_colors													= liberateSelector.get(LIBERATE.COLORS) ? true : null;
			commands.forcings.liberate_centralized												= liberateSelector.get(LIBERATE.CENTRALIZED) ? true : null;
			commands.forcings.liberate_computer_mode											= liberateSelector.get(LIBERATE.OPERATING_MODE) ? true : null;
			commands.forcings.liberate_plan													= liberateSelector.get(LIBERATE.DISTRIBUTION) ? true : null;

			// === envoi des commandes ===
			InvokesCommands.sendBulkCommands(lController.stream().map(device -> InvokesCommands.getDeviceCommandsRequest(device, commands)).toArray(InvokesCommands.DeviceCommandsRequest[]::new));
			showPopupCommandsSend();
		}
	}

	private void events() {
		table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
			// A null or empty selection disables the button.
			var disable																			= objects == null || objects.length < 1;
			buttonMenu.setEnabled(!disable);
		}));
	}

	/**
	 * Affiche un popup de supervision
	 */
	private void showPopupCommandsSend() {
		FlatToast.showToast((Window) SwingUtilities.getRoot(this), Shared.getMessage("Commands sent"), FlatToast.INFORMATION_TOAST);
	}

	/** 
	 * @description 
	 * EN: Liberate selector<br>
	 * FR: Sélecteur de relâchement
	 */
	public class MyLiberateSelector {
		
		/**
		 * Holds one entry per LIBERATE constant, indexed by getPosition. The constructor fills
		 * every entry with false, so get never unboxes a null.
		 */
		private final Boolean[] liberateValues													= new Boolean[LIBERATE.values().length];
		private Component actionComponent;
		
		/**
		 * Constructor
		 */
		public MyLiberateSelector() {
			disableAll();
		}
		
		/**
		 * Set action component
		 */
		public void setActionComponent(Component com) {
			actionComponent																		= com;
			updateActionComponentState();
		}
		
		/**
		 * Update action component state
		 */
		private void updateActionComponentState() {
			// Enabled when at least one function is set, disabled when none are.
			if (actionComponent != null) actionComponent.setEnabled(Arrays.stream(liberateValues).anyMatch(val -> val == true));
		}
		
		/**
		 * Set liberate value
		 */
		public void set(LIBERATE liberate, boolean value) {
			if (value) {
				enable(liberate);
			} else {
				disable(liberate);
			}
		}
		
		/**
		 * Get liberate value
		 */
		public boolean get(LIBERATE liberate) {
			// Unboxes the stored value; this relies on the constructor having filled the array.
			return liberateValues[liberate.getPosition()];
		}
		
		/**
		 * Enable
		 */
		private void enable(LIBERATE liberate) {
			liberateValues[liberate.getPosition()]												= true;
			updateActionComponentState();
		}
		
		/**
		 * Disable
		 */
		private void disable(LIBERATE liberate) {
			liberateValues[liberate.getPosition()]												= false;
			updateActionComponentState();
		}
		
		/**
		 * Enable all
		 */
		public void enableAll() {
			// Each enable call already updates the component; the last update just repeats that
			// state.
			Stream.of(LIBERATE.values()).forEach(this::enable);
			updateActionComponentState();
		}
		
		/**
		 * Disable all
		 */
		public void disableAll() {
			Stream.of(LIBERATE.values()).forEach(this::disable);
			updateActionComponentState();
		}
	}
}
