package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_ConflictiveTransition;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 * The conflictive transitions of a subcontroller, one tab each titled "source plan > destination
 * plan". While editing, the window menu gets buttons to add and remove them.
 */
public class PanelConfigurationSubcontrollerConflictivesTransitions extends PanelConfigurationGeneric {

	private M_ControllerConfiguration m_controllerConfiguration = null;
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;

	private FlatTabbedPane flatTabbedPane = null;
	private FlatButton buttonAdd = null;
	private FlatButton buttonRemove = null;
	private PanelConfigurationGeneric panelSelected = null;
	private ChangeListener myChangeListener = null;

	public PanelConfigurationSubcontrollerConflictivesTransitions(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		initialise();
		reload();
	}

	@Override
	public void editable(boolean value) {
		super.editable(value);
		grants();
	}

	@Override
	public void selection() {
		try {
			// Outside a FlatWindow, for example before the panel is added, getRoot gives null or
			// another type, so the call throws and the buttons are simply not added.
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.addButtonSeparator();
			window.addButtonMenu(buttonAdd);
			window.addButtonMenu(buttonRemove);
		} catch (Exception e) {
		}
		// The menu buttons of the inner tab, if it has any, come after this panel's own.
		if (panelSelected != null) panelSelected.selection();
	}

	@Override
	public void deselection() {
		try {
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.removeComponentMenu(buttonAdd);
			window.removeComponentMenu(buttonRemove);
		} catch (Exception e) {
		}
		if (panelSelected != null) panelSelected.deselection();
	}

	@Override
	public void grants() {
		buttonAdd.setVisible(isEditable());
		// Remove is shown only while editing and only while there is at least one transition to
		// remove.
		buttonRemove.setVisible(isEditable() && !m_subcontrollerConfiguration.listConflictiveTransition.isEmpty());
		for (int i = 0; i < flatTabbedPane.getTabCount(); i++) {
			((PanelConfigurationGeneric) flatTabbedPane.getComponentAt(i)).editable(isEditable());
		}
	}

	/**
	 * Titles the tab of the transition again after its plans changed.
	 */
	public void changeConflictiveName(PanelConfigurationSubcontrollerConflictiveTransition panel) {
		int index = flatTabbedPane.indexOfComponent(panel);
		// The index is -1 when the panel is no longer a tab, and then nothing is renamed.
		if (index >= 0) flatTabbedPane.setTitleAt(index, getTitle(panel.getConflictiveTransition()));
	}

	private String getTitle(ALUVISA_ConflictiveTransition conflictive) {
		return conflictive.sourcePlan + " > " + conflictive.destinationPlan;
	}

	private void reload() {
		// The listener is taken off first so that clearing and refilling the tabs does not run
		// deselection() and selection() on panels that are being thrown away. It is put back
		// further down.
		flatTabbedPane.removeChangeListener(myChangeListener);
		flatTabbedPane.removeAll();
		for (ALUVISA_ConflictiveTransition conflictive : m_subcontrollerConfiguration.listConflictiveTransition) {
			PanelConfigurationSubcontrollerConflictiveTransition panel = new PanelConfigurationSubcontrollerConflictiveTransition(m_controllerConfiguration, m_subcontrollerConfiguration, conflictive, this);
			flatTabbedPane.addTab(getTitle(conflictive), panel);
		}
		grants();
		// The listener is off at this point, so the selected tab is recorded here. It is null when
		// the list is empty.
		panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
		flatTabbedPane.addChangeListener(myChangeListener);
		revalidate();
		repaint();
	}

	private void initialise() {
		buttonAdd = new FlatButton(Shared.getMessage("&Add transition"));
		buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));
		buttonAdd.addActionListener(evt -> addConflictive());
		buttonRemove = new FlatButton(Shared.getMessage("&Remove transition"));
		buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
		buttonRemove.addActionListener(evt -> removeConflictive());

		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		// The listener is kept in a field so that reload() can detach and re-attach this same
		// instance.
		flatTabbedPane.addChangeListener(myChangeListener = evt -> {
			if (panelSelected != null) panelSelected.deselection();
			panelSelected = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
			if (panelSelected != null) panelSelected.selection();
		});
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);
	}

	/**
	 * A new transition starts between plans 0 and 0; its plans are chosen in its tab.
	 */
	private void addConflictive() {
		m_subcontrollerConfiguration.listConflictiveTransition.add(new ALUVISA_ConflictiveTransition());
		reload();
		// reload() adds the tabs in list order, so the last tab is the new transition. Selecting
		// it runs the listener, which is attached again by now.
		flatTabbedPane.setSelectedIndex(flatTabbedPane.getTabCount() - 1);
	}

	private void removeConflictive() {
		if (panelSelected == null) return;
		// Each tab's panel was built over the list's own element, so this takes that transition
		// out of the list before the tabs are rebuilt.
		m_subcontrollerConfiguration.listConflictiveTransition.remove(((PanelConfigurationSubcontrollerConflictiveTransition) panelSelected).getConflictiveTransition());
		reload();
	}
}
