/*
 * Edits one shutdown entry of a subcontroller: a table of combo boxes for its structure, type and
 * a colour sits above a phase diagram of the shutdown's lPhase list. The combo box listeners write
 * straight into the ALUVISA_Shutdown object. The add and remove phase buttons resize its phase
 * list through updatePhases, after which reload refreshes the table and diagram from the model.
 * The buttons enter the enclosing FlatWindow's menu on selection and leave it on deselection, and
 * a parent tab container drives both calls.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramALUVISAPhases;
import art.client.GUI.components.devices.window.colors.junction.components.DiagramColors;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.combobox.FlatComboBoxItemRenderer;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Shutdown;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class PanelConfigurationSubcontrollerShutdown extends PanelConfigurationGeneric {

	private int version = 2;
	
	private M_ControllerConfiguration m_controllerConfiguration = null;
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;
	
	/**
	 * The entry being edited; the listeners below change it in place rather than copying it.
	 */
	private ALUVISA_Shutdown shutdown = null;

	private DiagramALUVISAPhases diagram = null;
	private PanelConfigurationGeneric panel1 = null;
	private FlatTableInput table1 = null;

	private FlatButton buttonAdd = null;
	private FlatButton buttonRemove = null;

	/**
	 * Indexed by shutdown.type, with index 0 an empty entry; because the Type combo stores its
	 * selected index as the type, the two stay aligned. Being static, the messages are looked up
	 * once for the class.
	 */
	private static String[] TYPES = new String[] {"", Shared.getMessage("Any"), Shared.getMessage("Off"), Shared.getMessage("Yellow flashing") };
	
	
	
	public PanelConfigurationSubcontrollerShutdown(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration, ALUVISA_Shutdown shutdown) {
		this.version = m_controllerConfiguration.version;
		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		this.shutdown = shutdown;
		this.diagram = new DiagramALUVISAPhases(m_controllerConfiguration, m_subcontrollerConfiguration, shutdown.lPhase);
		diagram.showFields(new boolean[] {false, true, false, false, true});
		// initialise must run before reload, which writes into table1 and panel1.
		initialise();
		reload();
	}

	
	
	public ALUVISA_Shutdown getShutdown() {
		return this.shutdown;
	}


	
	@Override
	public void editable(boolean value) {
		// Only the table's editability changes; the add and remove phase buttons are not affected.
		table1.setEditable(value);
		grants();
		repaint();
	}

	
	
	@Override
	public void selection() {
		try {
			final FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.addButtonSeparator();
			window.addButtonMenu(buttonAdd);
			window.addButtonMenu(buttonRemove);
		} catch (final Exception e) {}
		// Reloading on every selection shows values that other panels may have changed in the
		// shared configuration.
		reload();
	}

	
	
	@Override
	public void deselection() {
		try {
			final FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.removeComponentMenu(buttonAdd);
			window.removeComponentMenu(buttonRemove);
		} catch (final Exception e) {}
	}

	
	
	@Override
	public void grants() {
		try {
			// Shows panel1 whatever the edit state.
			panel1.setVisible(true);
		} catch (final Exception e) {}
	}



	public void reload() {
		grants();
		// The current lPhase is passed again on each reload rather than relying on the list given
		// at construction.
		diagram.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, shutdown.lPhase);
		table1.setValue(Shared.getMessage("Structure"), "" + shutdown.structure);
		try {
			// A type outside 0 to 3, for example 5, throws an index exception that is caught,
			// leaving the Type cell unchanged.
			table1.setValue(Shared.getMessage("Type"), "" + TYPES[shutdown.type]);
		} catch (final Exception e) {}
		repaint();
	}
	
	
	
	private void initialise() {
		buttonAdd = new FlatButton(Shared.getMessage("&Add phase"));
		buttonAdd.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/002-music.png"));
		buttonAdd.setPreferredSize(new Dimension(buttonAdd.getStringWidth(), 0));
		buttonAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				addPhase();
			}
		});
		buttonRemove = new FlatButton(Shared.getMessage("&Remove phase"));
		buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/003-music.png"));
		buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(), 0));
		buttonRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				removePhase();
			}
		});


		panel1 = new PanelConfigurationGeneric();
		table1 = new FlatTableInput(150);
		// Structure choices come from the subcontroller and colour choices from the controller, so
		// both reflect the configuration at construction time.
		table1.addComboBox(Shared.getMessage("Structure"), m_subcontrollerConfiguration.getStructuresNumbers(), 22);
		table1.addComboBox(Shared.getMessage("Type"), TYPES, 22);
		table1.addComboBox(Shared.getMessage("Color"), m_controllerConfiguration.getColorsNumbers(), 22);
		
		
		FlatComboBox combobox;
		combobox = (FlatComboBox) table1.getComponentValue(Shared.getMessage("Structure"));
		combobox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				final FlatComboBox combobox = (FlatComboBox) e.getSource();
				try {
					// The selected item's text is parsed as the structure number, for example "3"
					// gives 3; a null or non-numeric item stores 0.
					shutdown.structure = Integer.parseInt(combobox.getSelectedItem().toString());
				} catch(final Exception exception) {
					shutdown.structure = 0;
				}
			}
		});
		
		combobox = (FlatComboBox) table1.getComponentValue(Shared.getMessage("Type"));
		combobox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				final FlatComboBox combobox = (FlatComboBox)e.getSource();
				// Selecting "Yellow flashing" stores 3, its position in TYPES.
				shutdown.type = combobox.getSelectedIndex();
			}
		});
		
		combobox = (FlatComboBox) table1.getComponentValue(Shared.getMessage("Color"));
		combobox.flatComboBoxItemRenderer = new MyFlatComboBoxItemRenderer();
		combobox.setRenderer(combobox.flatComboBoxItemRenderer);
		combobox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The colour choice is only handed to the diagram; it is not stored in the
				// shutdown.
				diagram.setSelectedColor(table1.getValueIndex(Shared.getMessage("Color")));
			}
		});
		
		// The table starts read-only until editable(true) is called.
		table1.setEditable(false);
		table1.revalidate();
		
		panel1.setLayout(new BorderLayout());
		panel1.add(table1.getScrollPane(), BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(panel1, BorderLayout.NORTH);
		add(diagram, BorderLayout.CENTER);
	}

	
	
	private void addPhase() {
		try {
			// Requests one more phase than now, for example 2 phases become 3.
			shutdown.updatePhases(m_subcontrollerConfiguration, shutdown.lPhase.size() + 1);
		} catch (final Exception e) {}
		reload();
	}


	
	private void removePhase() {
		try {
			// Math.max stops the request going below zero: with no phases it asks for 0 rather
			// than -1.
			shutdown.updatePhases(m_subcontrollerConfiguration, Math.max(shutdown.lPhase.size() - 1, 0));
		} catch (final Exception e) {}
		reload();
	}

	
	
	// Paints each colour entry of the combo box as a colour swatch
	private class MyFlatComboBoxItemRenderer extends FlatComboBoxItemRenderer {
		@Override
		public void paint(Graphics g) {
			final Graphics2D g2 = (Graphics2D)g;
			// Each item's text is parsed as a colour number and drawn as a swatch inset by 2
			// pixels on every side.
			DiagramColors.paint(g2, 2D, 2D, getWidth() - 4, getHeight() - 4, Integer.parseInt(getText()));
		}
	}

}
