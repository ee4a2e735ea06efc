/*
 * Edits the startup phase sequence of one subcontroller, startup.lPhase, in a DiagramALUVISAPhases
 * diagram. A color combo box above the diagram sets the diagram's selected color. While the panel
 * is selected, add and remove buttons on the FlatWindow menu change the phase count by one through
 * startup.updatePhases, and reload then gives the diagram the configuration again. grants ties
 * button visibility, diagram editing and the color panel to isEditable and to the phase count
 * range of 0 to 32.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramALUVISAPhases;
import art.client.GUI.components.devices.window.colors.junction.components.DiagramColors;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.combobox.FlatComboBoxItemRenderer;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class PanelConfigurationSubcontrollerStartup extends PanelConfigurationGeneric {
	
	// --------------------------------------------------------------------
	// Miembros de la clase
	// --------------------------------------------------------------------
	
	
	private M_ControllerConfiguration    m_controllerConfiguration    = null;
	
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration = null;	

	private DiagramALUVISAPhases diagram = null;
	
	private FlatPanel            panel1        = null;
	private FlatTableInput       table1        = null;
	
	private FlatButton           buttonAdd     = null;
	private FlatButton           buttonRemove  = null;
	
	
	// --------------------------------------------------------------------
	// Funciones de la clase
	// --------------------------------------------------------------------

	
	public PanelConfigurationSubcontrollerStartup(M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontrollerConfiguration) {
		
		this.m_controllerConfiguration = m_controllerConfiguration;
		this.m_subcontrollerConfiguration = m_subcontrollerConfiguration;
		
		// The diagram is built before initialise, which adds it to the layout and refers to it
		// from the combo box listener.
		this.diagram = new DiagramALUVISAPhases(m_controllerConfiguration, m_subcontrollerConfiguration, m_subcontrollerConfiguration.startup.lPhase);
		this.diagram.showFields(new boolean[]{false,true,false,false,true});

		initialise();
		reload();
	}

	
	public void editable(boolean value) {
		
		// The base class takes the flag first; grants then reapplies visibility and diagram
		// editing from isEditable.
		super.editable(value);
		grants();
		
		repaint();
	}

	
	public void selection() {
		
		try {
			
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
			
			window.addButtonSeparator();
			window.addButtonMenu(buttonAdd);
			window.addButtonMenu(buttonRemove);
		
		} catch (Exception e) {}
		
		// Reloads after adding the buttons, so their visibility and the diagram follow the current
		// phase list.
		reload();
	}

	
	public void deselection() {

		try {
			
			FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
			
			window.removeComponentMenu(buttonAdd);
			window.removeComponentMenu(buttonRemove);
		
		} catch (Exception e) {}
	}

	
	@Override
	public void grants() {
		
		try {
			
			// Add is shown only below 32 phases and Remove only above 0, both only while editable;
			// with 32 phases Add is hidden.
			buttonAdd.setVisible(m_subcontrollerConfiguration.startup.lPhase.size()<32 && isEditable());
			buttonRemove.setVisible(m_subcontrollerConfiguration.startup.lPhase.size()>0 && isEditable());
			
			diagram.editable(isEditable());
			diagram.colorEditable(isEditable());
			
			// The color chooser is shown only while editable, with a one-pixel bottom border
			// separating it from the diagram.
			panel1.setVisible(isEditable());
			
			if (isEditable()) {
				panel1.setRaisedBorder(0,0,1,0);
			} else {
				panel1.setRaisedBorder(0,0,0,0);
			}
			
		} catch (Exception e) {}
		
	}

	
	public void reload() {
		
		grants();

		// Actualizamos el diagrama mostrado
		
		diagram.setConfiguration(m_controllerConfiguration, m_subcontrollerConfiguration, m_subcontrollerConfiguration.startup.lPhase);
		diagram.editable(isEditable());		
		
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
		

		
		panel1 = new FlatPanel();
		
		table1 = new FlatTableInput(150);
		
		// The entries are the controller's color numbers. The renderer below paints each entry as
		// a swatch, and choosing one passes its index to the diagram as the selected color.
		table1.addComboBox(Shared.getMessage("Color"), m_controllerConfiguration.getColorsNumbers(), 22);
		FlatComboBox comboBox = (FlatComboBox)table1.getComponentValue(Shared.getMessage("Color"));
		comboBox.flatComboBoxItemRenderer = new MyFlatComboBoxItemRenderer();
		comboBox.setRenderer(comboBox.flatComboBoxItemRenderer);
		comboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				diagram.setSelectedColor(table1.getValueIndex(Shared.getMessage("Color")));
			}
		});
		
		table1.setEditable(true);
		
		table1.revalidate();
		
		panel1.setLayout(new BorderLayout());
		panel1.add(table1.getScrollPane(), BorderLayout.CENTER);
		
		setLayout(new BorderLayout());
		add(panel1, BorderLayout.NORTH);
		add(diagram, BorderLayout.CENTER);
	}
	
	
	private void addPhase() {
		
		try {
			// Asks for one more phase than the list holds. The limit of 32 is kept only by grants
			// hiding the button; failures are swallowed and reload runs anyway.
			m_subcontrollerConfiguration.startup.updatePhases(m_subcontrollerConfiguration, m_subcontrollerConfiguration.startup.lPhase.size()+1); 
		} catch (Exception e) {}
		
		reload();
	}
	
	
	private void removePhase() {

		try {
			// Clamped at 0, so an empty list asks for 0 phases and not -1.
			m_subcontrollerConfiguration.startup.updatePhases(m_subcontrollerConfiguration, Math.max(m_subcontrollerConfiguration.startup.lPhase.size()-1, 0)); 
		} catch (Exception e) {}
		
		reload();
	}
		
	
	// --------------------------------------------------------------------
	// Clases de la clase
	// --------------------------------------------------------------------	
	
	
	private class MyFlatComboBoxItemRenderer extends FlatComboBoxItemRenderer {  
		
		/**
		 * Paints a color swatch for the number in the item's text instead of the text itself.
		 * Integer.parseInt requires the text to be numeric. The size passed is 4 smaller than the
		 * cell, for example 36 by 16 for a 40 by 20 cell.
		 */
		public void paint(Graphics g) {  


			Graphics2D g2 = (Graphics2D)g;
			
			double arc = 2;
			DiagramColors.paint(g2, arc, arc, getWidth()-4, getHeight()-4, Integer.parseInt(getText()));
		}
	}
	
	
}
