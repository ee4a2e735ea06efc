/*
 * Builds an editing form for one direct group of a controller configuration and keeps it in step
 * with that group. initialise lays out three input tables, with rows that depend on the
 * configuration version, and links each row to a field of the group or of its lamps. reload then
 * copies the current model values into those rows. grants applies editability and decides whether
 * the lamp supervision area is shown. The constructor must set both model fields before
 * initialise, which reads them, and initialise must run before reload, which writes into its
 * tables.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramColors;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.combobox.FlatComboBoxItemRenderer;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_DirectGroup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;

import javax.swing.ScrollPaneConstants;

public class PanelConfigurationControllerDirectGroup extends PanelConfigurationGeneric { 

	/**
	 * Order matters: initialise reads the version and the group's lamps, and reload writes into
	 * the tables that initialise creates.
	 */
	public PanelConfigurationControllerDirectGroup (M_ControllerConfiguration m_configuration, M_DirectGroup m_group) { 
		this.m_configuration = m_configuration;
		this.m_group = m_group;
		initialise ();
		reload ();
	}
	
	/**
	 * Group being edited; the table rows are linked to it and to its lamps, and its
	 * lampSupervision flag helps control the supervision area.
	 */
	private M_DirectGroup m_group = null;
	public M_DirectGroup getGroup () { 
		return m_group;
	}

	/**
	 * Only read here: its version chooses which rows exist, and propietary.lampSupervision is the
	 * other half of the supervision-area condition.
	 */
	private M_ControllerConfiguration m_configuration = null;
	
	/**
	 * Lamp supervision area (title plus both lamp tables); grants shows or hides it as a whole.
	 */
	private FlatPanel panel2 = null;
	/**
	 * General rows of the group; table2 holds the lamp checks and totals; table3 holds the warning
	 * and error thresholds.
	 */
	private FlatTableInput table1 = null;
	private FlatTableInput table2 = null;
	private FlatTableInput table3 = null;
	
	@Override
	public void editable (boolean editable) { 
		super.editable (editable);
		grants ();
	}
	
	@Override
	public void selection () { 
		reload ();
	}
	
	@Override
	public void deselection () { 
	}
	
	@Override
	public void grants () { 
		try { 
			table1.setEditable (isEditable ());
			table2.setEditable (isEditable ());
			table3.setEditable (isEditable ());
			// Both flags must be true; for example, a configuration with supervision on and a
			// group with it off hides the area.
			panel2.setVisible (m_configuration.propietary.lampSupervision && m_group.lampSupervision);
		}
		catch (Exception e) {}
	}
	
	/**
	 * Rows are addressed by their translated label, so each version check here must match the one
	 * initialise used to create the rows.
	 */
	private void reload () { 
		try { 

			// Passed as an Integer to match the Integer items of the Flash color combo box.
			table1.setValue (Shared.getMessage ("Flash color"), new Integer (m_group.yellowFlashColor));
			// Versions 3 and 4 are the only ones with profile rows; for version 2 these rows were
			// never created.
			if (m_configuration.version == 3 || m_configuration.version == 4) { 
				table1.setValue (Shared.getMessage ("Red lamp profile"), "" + m_group.redLampProfile);
				table1.setValue (Shared.getMessage ("Yellow lamp profile"), "" + m_group.yellowLampProfile);
				table1.setValue (Shared.getMessage ("Green lamp profile"), "" + m_group.greenLampProfile);
			}
			table1.setValue (Shared.getMessage ("Lamp supervision"), m_group.lampSupervision);
			
			// Load rows exist only for version 2; a version 4 configuration therefore shows checks
			// and totals but no loads.
			if (m_configuration.version == 2) { 
				table2.setValue (Shared.getMessage ("Minimum load"), ""  + m_group.lamps.minimumLoad);
				table2.setValue (Shared.getMessage ("Maximum load red"), "" + m_group.lamps.maximumLoadRed);
				table2.setValue (Shared.getMessage ("Maximum load yellow"), "" + m_group.lamps.maximumLoadYellow);
				table2.setValue (Shared.getMessage ("Maximum load green"), "" + m_group.lamps.maximumLoadGreen);
			}
			table2.setValue (Shared.getMessage ("Check red lamps"), m_group.lamps.checkRed);
			table2.setValue (Shared.getMessage ("Check yellow lamps"), m_group.lamps.checkYellow);
			table2.setValue (Shared.getMessage ("Check green lamps"), m_group.lamps.checkGreen);
			table2.setValue (Shared.getMessage ("Total red lamps"), m_group.lamps.totalLampsRed);
			table2.setValue (Shared.getMessage ("Total yellow lamps"), m_group.lamps.totalLampsYellow);
			table2.setValue (Shared.getMessage ("Total green lamps"), m_group.lamps.totalLampsGreen);
			
			// Level 1 counts feed the warning rows and level 2 counts feed the error rows; level 3
			// is only a yes/no check.
			table3.setValue (Shared.getMessage ("Lamps for warning red"), m_group.lamps.totalLampsLevel1Red);
			table3.setValue (Shared.getMessage ("Lamps for warning yellow"), m_group.lamps.totalLampsLevel1Yellow);
			table3.setValue (Shared.getMessage ("Lamps for warning green"), m_group.lamps.totalLampsLevel1Green);
			table3.setValue (Shared.getMessage ("Lamps for error red"), m_group.lamps.totalLampsLevel2Red);
			table3.setValue (Shared.getMessage ("Lamps for error yellow"), m_group.lamps.totalLampsLevel2Yellow);
			table3.setValue (Shared.getMessage ("Lamps for error green"), m_group.lamps.totalLampsLevel2Green);
			table3.setValue (Shared.getMessage ("Check out of range red"), m_group.lamps.checkLevel3Red);
			table3.setValue (Shared.getMessage ("Check out of range yellow"), m_group.lamps.checkLevel3Yellow);
			table3.setValue (Shared.getMessage ("Check out of range green"), m_group.lamps.checkLevel3Green);
			// The four flash rows are skipped only for version 4; versions 2 and 3 show them.
			if (m_configuration.version != 4) { 
				table3.setValue (Shared.getMessage ("Group to Y^ (when warning)"), m_group.lamps.flashLevel1);
				table3.setValue (Shared.getMessage ("Group to Y^ (when alarm)"), m_group.lamps.flashLevel2);
				table3.setValue (Shared.getMessage ("Group to Y^ (when out of range)"), m_group.lamps.flashLevel3);
				table3.setValue (Shared.getMessage ("Groups to Y^ (when warning red groups)"), m_group.lamps.redGroupsWhenWarning);
			}
			
			table2.revalidate ();
			table3.revalidate ();
			
		}
		catch (Exception e) {}
		// Runs outside the try, so editability and supervision visibility are applied even if
		// filling a row failed partway.
		grants ();
		revalidate ();
		repaint ();
	}
	
	/**
	 * Builds the layout once; rows are never added or removed afterwards, so a change of version
	 * needs a new panel.
	 */
	private void initialise () { 
		
		String[] textTypes = new String[] { Shared.getMessage ("Vehicle"), Shared.getMessage ("Pedestrian") };
		// Items of the Flash color combo box; the custom renderer below paints each one as a
		// colour swatch.
		Integer[] textColors = new Integer[] { new Integer (5), new Integer (18) };

		FlatPanel panel1 = new FlatPanel ();
		table1 = new FlatTableInput (275);
		table1.addTitle (Shared.getMessage ("General"), 28);
		if (m_configuration.version == 3 || m_configuration.version == 4) { 
			table1.addNumericTextField (Shared.getMessage ("Red lamp profile"), 0.0, 16.0, 24);
			table1.addNumericTextField (Shared.getMessage ("Yellow lamp profile"), 0.0, 16.0, 24);
			table1.addNumericTextField (Shared.getMessage ("Green lamp profile"), 0.0, 16.0, 24);
		}
		// Added after the profile rows, so on versions 3 and 4 the profiles appear above the flash
		// colour.
		table1.addComboBox (Shared.getMessage ("Flash color"), textColors, 24);
		table1.addCheckBox (Shared.getMessage ("Lamp supervision"), Shared.getMessage ("Enabled"), Shared.getMessage ("Disabled"), 24);
		// The combo box is fetched back from the table so its renderer can be replaced with the
		// swatch painter.
		FlatComboBox combobox = (FlatComboBox)table1.getComponentValue (Shared.getMessage ("Flash color"));
		combobox.flatComboBoxItemRenderer = new MyFlatComboBoxItemRenderer ();
		combobox.setRenderer (combobox.flatComboBoxItemRenderer);
		// This row is linked to this panel's setLampSupervision instead of to a model field, so
		// toggling it also refreshes visibility.
		table1.setField (Shared.getMessage ("Lamp supervision"), this, "setLampSupervision");
		table1.setField (Shared.getMessage ("Flash color"), m_group, "yellowFlashColor");
		if (m_configuration.version == 3 || m_configuration.version == 4) { 
			table1.setField (Shared.getMessage ("Red lamp profile"), m_group, "redLampProfile");
			table1.setField (Shared.getMessage ("Yellow lamp profile"), m_group, "yellowLampProfile");
			table1.setField (Shared.getMessage ("Green lamp profile"), m_group, "greenLampProfile");
		}
		table1.revalidate ();
		// Height is fitted to the first table's rows plus one pixel for the bottom border, so the
		// General block takes only its own height at the top.
		panel1.setPreferredSize (new Dimension (0, table1.getDimensionHeight () + 1));
		panel1.setLayout (new BorderLayout ());
		panel1.setRaisedBorder (0, 0, 1, 0);
		panel1.add (table1.getScrollPane (), "Center");
		
		panel2 = new FlatPanel ();
		
		// Holds only a title row; it heads the supervision area above the two lamp tables.
		FlatPanel panel3 = new FlatPanel ();
		{
			FlatTableInput table = new FlatTableInput (275);
			table.addTitle (Shared.getMessage ("Lamp supervision"), 28);
			table.revalidate ();
			panel3.setPreferredSize (new Dimension (0, table.getDimensionHeight () + 1));
			panel3.setRaisedBorder (0, 0, 1, 0);
			panel3.setLayout (new BorderLayout ());
			panel3.add (table.getScrollPane (), "Center");
		}
		
		FlatPanel panel4 = new FlatPanel ();
			FlatPanel panel5 = new FlatPanel ();
			table2 = new FlatTableInput (275);
			// Same version 2 condition as in reload.
			if (m_configuration.version == 2) { 
				table2.addNumericTextField (Shared.getMessage ("Minimum load"), 0.0, 1024.0, 24);
				table2.addNumericTextField (Shared.getMessage ("Maximum load red"), 0.0, 1024.0, 24);
				table2.addNumericTextField (Shared.getMessage ("Maximum load yellow"), 0.0, 1024.0, 24);
				table2.addNumericTextField (Shared.getMessage ("Maximum load green"), 0.0, 1024.0, 24);
			}
			table2.addCheckBox (Shared.getMessage ("Check red lamps"), Shared.getMessage ("Yes"), Shared.getMessage ("No"), 24);
			table2.addCheckBox (Shared.getMessage ("Check yellow lamps"), Shared.getMessage ("Yes"), Shared.getMessage ("No"), 24);
			table2.addCheckBox (Shared.getMessage ("Check green lamps"), Shared.getMessage ("Yes"), Shared.getMessage ("No"), 24);
			// Red totals are limited to 0–99, while yellow and green totals, like the thresholds
			// in table3, allow 0–127.
			table2.addNumericTextField (Shared.getMessage ("Total red lamps"), 0.0, 99.0, 24);
			table2.addNumericTextField (Shared.getMessage ("Total yellow lamps"), 0.0, 127.0, 24);
			table2.addNumericTextField (Shared.getMessage ("Total green lamps"), 0.0, 127.0, 24);
			
			// Linked for every version, although the four load rows exist only for version 2.
			table2.setField (Shared.getMessage ("Minimum load"), m_group.lamps, "minimumLoad");
			table2.setField (Shared.getMessage ("Maximum load red"), m_group.lamps, "maximumLoadRed");
			table2.setField (Shared.getMessage ("Maximum load yellow"), m_group.lamps, "maximumLoadYellow");
			table2.setField (Shared.getMessage ("Maximum load green"), m_group.lamps, "maximumLoadGreen");
			table2.setField (Shared.getMessage ("Check red lamps"), m_group.lamps, "checkRed");
			table2.setField (Shared.getMessage ("Check yellow lamps"), m_group.lamps, "checkYellow");
			table2.setField (Shared.getMessage ("Check green lamps"), m_group.lamps, "checkGreen");
			table2.setField (Shared.getMessage ("Total red lamps"), m_group.lamps, "totalLampsRed");
			table2.setField (Shared.getMessage ("Total yellow lamps"), m_group.lamps, "totalLampsYellow");
			table2.setField (Shared.getMessage ("Total green lamps"), m_group.lamps, "totalLampsGreen");
			
			table2.setMeasurementUnits (Shared.getMessage ("Minimum load"), Shared.getMessage ("Watts"), 100, 0);
			table2.setMeasurementUnits (Shared.getMessage ("Maximum load red"), Shared.getMessage ("Watts"), 100, 0);
			table2.setMeasurementUnits (Shared.getMessage ("Maximum load yellow"), Shared.getMessage ("Watts"), 100, 0);
			table2.setMeasurementUnits (Shared.getMessage ("Maximum load green"), Shared.getMessage ("Watts"), 100, 0);
			
			table2.revalidate ();
			panel5.setLayout (new BorderLayout ());
			// Border on the right side separates this column from the threshold table beside it.
			panel5.setRaisedBorder (0, 0, 0, 1);
			panel5.add (table2.getScrollPane (), "Center");
		
		FlatPanel panel6 = new FlatPanel ();
			table3 = new FlatTableInput (275);
			table3.addNumericTextField (Shared.getMessage ("Lamps for warning red"), 0.0, 127.0, 24);
			table3.addNumericTextField (Shared.getMessage ("Lamps for warning yellow"), 0.0, 127.0, 24);
			table3.addNumericTextField (Shared.getMessage ("Lamps for warning green"), 0.0, 127.0, 24);
			table3.addNumericTextField (Shared.getMessage ("Lamps for error red"), 0.0, 127.0, 24);
			table3.addNumericTextField (Shared.getMessage ("Lamps for error yellow"), 0.0, 127.0, 24);
			table3.addNumericTextField (Shared.getMessage ("Lamps for error green"), 0.0, 127.0, 24);
			table3.addCheckBox (Shared.getMessage ("Check out of range red"), Shared.getMessage ("Yes"), Shared.getMessage ("No"), 24);
			table3.addCheckBox (Shared.getMessage ("Check out of range yellow"), Shared.getMessage ("Yes"), Shared.getMessage ("No"), 24);
			table3.addCheckBox (Shared.getMessage ("Check out of range green"), Shared.getMessage ("Yes"), Shared.getMessage ("No"), 24);
			// Same version 4 exclusion as in reload; the last row is free text instead of a check
			// box.
			if (m_configuration.version != 4) { 
				table3.addCheckBox (Shared.getMessage ("Group to Y^ (when warning)"), Shared.getMessage ("Yes"), Shared.getMessage ("No"), 24);
				table3.addCheckBox (Shared.getMessage ("Group to Y^ (when alarm)"), Shared.getMessage ("Yes"), Shared.getMessage ("No"), 24);
				table3.addCheckBox (Shared.getMessage ("Group to Y^ (when out of range)"), Shared.getMessage ("Yes"), Shared.getMessage ("No"), 24);
				table3.addTextField (Shared.getMessage ("Groups to Y^ (when warning red groups)"), 24);
			}
			// Never scrolls sideways; it scrolls vertically only when the rows do not fit.
			table3.getScrollPane ().setHorizontalScrollBarPolicy (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			table3.getScrollPane ().setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			
			table3.setField (Shared.getMessage ("Lamps for warning red"), m_group.lamps, "totalLampsLevel1Red");
			table3.setField (Shared.getMessage ("Lamps for warning yellow"), m_group.lamps, "totalLampsLevel1Yellow");
			table3.setField (Shared.getMessage ("Lamps for warning green"), m_group.lamps, "totalLampsLevel1Green");
			table3.setField (Shared.getMessage ("Lamps for error red"), m_group.lamps, "totalLampsLevel2Red");
			table3.setField (Shared.getMessage ("Lamps for error yellow"), m_group.lamps, "totalLampsLevel2Yellow");
			table3.setField (Shared.getMessage ("Lamps for error green"), m_group.lamps, "totalLampsLevel2Green");
			table3.setField (Shared.getMessage ("Check out of range red"), m_group.lamps, "checkLevel3Red");
			table3.setField (Shared.getMessage ("Check out of range yellow"), m_group.lamps, "checkLevel3Yellow");
			table3.setField (Shared.getMessage ("Check out of range green"), m_group.lamps, "checkLevel3Green");
			if (m_configuration.version != 4) { 
				table3.setField (Shared.getMessage ("Group to Y^ (when warning)"), m_group.lamps, "flashLevel1");
				table3.setField (Shared.getMessage ("Group to Y^ (when alarm)"), m_group.lamps, "flashLevel2");
				table3.setField (Shared.getMessage ("Group to Y^ (when out of range)"), m_group.lamps, "flashLevel3");
				table3.setField (Shared.getMessage ("Groups to Y^ (when warning red groups)"), m_group.lamps, "redGroupsWhenWarning");
			}
			
			table3.revalidate ();
			panel6.setLayout (new BorderLayout ());
			panel6.add (table3.getScrollPane (), "Center");
		// Two equal columns: checks and totals on the left, thresholds on the right.
		panel4.setLayout (new GridLayout (1, 2));
		panel4.add (panel5);
		panel4.add (panel6);
		panel2.setLayout (new BorderLayout ());
		panel2.add (panel3, "North");
		panel2.add (panel4, "Center");
		
		table1.revalidate ();
		
		setLayout (new BorderLayout ());
		// The General block stays fixed at the top; the supervision area takes the remaining
		// space.
		add (panel1, "North");
		add (panel2);
		
		// Applies the current editability to the new tables and runs grants, which sets the
		// supervision area's first visibility.
		editable (isEditable ());
		
	}

		/**
		 * Draws the combo box items as colour swatches instead of showing their numbers.
		 */
		private class MyFlatComboBoxItemRenderer extends FlatComboBoxItemRenderer { 
			@Override
			public void paint (Graphics g) { 
				Graphics2D g2 = (Graphics2D)g;
				// Inset by 2 pixels on each side; the item text must parse as an integer, which
				// holds for the Integer items shown.
				DiagramColors.paint (g2, 2.0, 2.0, getWidth () - 4, getHeight () - 4, Integer.parseInt (getText ()));
			}
		}
		
		// Called by the table through its name when the "Lamp supervision" field changes
		private void setLampSupervision (boolean value) { 
			// Updates the model first, so grants reads the new flag and shows or hides the
			// supervision area at once.
			this.m_group.lampSupervision = value;
			grants ();
		}
	
}
