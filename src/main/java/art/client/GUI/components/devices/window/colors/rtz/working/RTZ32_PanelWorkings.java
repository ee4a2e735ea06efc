/*
 * Hosts two tabs for an RTZ32 controller, "Distributions" (programs) and "Tables", plus an Edit
 * toggle that the panel places in the window menu. The toggle pushes the edit mode to both child
 * panels. selection() and deselection() add or remove the toggle and forward the call to whichever
 * tab is showing, and a tab change runs deselection then selection so the menu follows the visible
 * tab. reload() rebuilds all children and restores the selected state the panel had before.
 */
package art.client.GUI.components.devices.window.colors.rtz.working;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.window.IActionsPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTZ32_PanelWorkings extends ArticPanel implements IActionsPanel {
	private RTZ32_Controller controller = null;
	private RTZ32_ControllerConfiguration configuration = null;
	private FlatTabbedPane flatTabbedPane = null;
	private PanelConfigurationGeneric selectedPanel = null;
	private FlatToggleButton buttonEdit = null;
	private FlatPanel panelContent = null;
	private RTZ32_PanelWorking_Programs panelWorking_Programs = null;
	private RTZ32_PanelWorking_Tables panelWorking_Tables = null;
	private boolean selected = false;
	private boolean enableMenuButtons = true;

	public RTZ32_PanelWorkings(RTZ32_Controller controller) {
		this.controller = controller;
		reload();
	}

	/**
	 * Recarga el panel
	 */
	public void reload() {
		// deselection() clears the flag, so it is saved first to know whether to reselect.
		boolean isSelected = selected;
		deselection();
		// Builds new child panels and a new Edit button, so earlier tab state and edit mode are
		// not kept.
		initialise();
		if (isSelected) selection();
	}

	/**
	 * A report of the controller leaves the working copies as they are: they show nothing it
	 * reports, and reload() would drop an edit with its tab and the Edit toggle.
	 */
	@Override
	public void reloadChanges() {}

	public void grants() {}

	public void help() {}

	public void timer() {}

	public void print() {}

	/**
	 * Edita el panel
	 */
	public void edit(boolean value) {
		// Both tabs get the mode, not just the visible one, so switching tabs keeps it.
		if (panelWorking_Programs != null)
			panelWorking_Programs.editable(value);
		if (panelWorking_Tables != null)
			panelWorking_Tables.editable(value);
	}

	/**
	 * Selecciona los componentes
	 */
	public void selection() {
		try {
			this.selected = true;
			// The flag also goes to the child below, so a child told not to add buttons adds none
			// either.
			if (enableMenuButtons) {
				FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
				window.addButtonSeparator();
				window.addButtonMenu(buttonEdit);
				window.addTransparentSeparator(4);
			}
			// Every tab component must be a PanelConfigurationGeneric; any failure, such as having
			// no window yet, ends in the silent catch.
			selectedPanel = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
			selectedPanel.enableMenuButtons(enableMenuButtons);
			selectedPanel.selection();
		} catch (Exception exception) {}
	}

	/**
	 * Deselecciona los componentes
	 */
	public void deselection() {
		// On the first reload from the constructor there is no root window and no selected panel,
		// so these calls throw and the catch skips them.
		try {
			selected = false;
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.addButtonSeparator();
			window.removeComponentMenu(buttonEdit);
			selectedPanel.deselection();
		} catch (Exception exception) {}
	}

	/**
	 * Crea los componentes del panel
	 */
	private void initialise() {
		removeAll(); //BORRA LOS COMPONENTES DEL PANEL QUE SE ENCUENTRA

		buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
		buttonEdit.setPreferredSize(new Dimension(buttonEdit.getStringWidth(), 0));
		buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
		buttonEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				edit(buttonEdit.isSelected());
			}
		});

		panelWorking_Programs = new RTZ32_PanelWorking_Programs(controller);
		panelWorking_Tables = new RTZ32_PanelWorking_Tables(controller);

		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.addTab(Shared.getMessage("Distributions"), panelWorking_Programs);
		flatTabbedPane.addTab(Shared.getMessage("Tables"), panelWorking_Tables);
		flatTabbedPane.allowTitleChange(false);
		// Deselect-then-select moves the menu buttons from the old tab to the new one.
		flatTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				deselection();
				selection();
			}
		});

		panelContent = new FlatPanel();
		panelContent.setLayout(new BorderLayout());
		panelContent.add(flatTabbedPane, BorderLayout.CENTER);
		setLayout(new BorderLayout()); //AGREGA EL TIPO LAYOUT NECESARIO PARA EL CONTENEDOR PRINCIPAL
		add(flatTabbedPane, BorderLayout.CENTER);
		// Matches the first tab added, so the first deselection has a panel to act on.
		selectedPanel = panelWorking_Programs;
	}

	/**
	 * Habilita o deshabilita los botones del menú Window
	 *
	 */
	public void enableMenuButtons(boolean enable) {
		// Only stored here; it takes effect at the next selection().
		this.enableMenuButtons = enable;
	}
}
