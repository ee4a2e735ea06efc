/*
 * Edits the thirteen numeric settings of one lamp profile through a FlatTableInput form.
 * initialise sets up each row with three calls: a numeric field with its allowed range, a binding
 * of the row to a named field of m_lamp_profile, and a unit label. It then places the table's
 * scroll pane at the top of this panel. reload copies the profile's current values into the rows
 * as text. The row labels returned by Shared.getMessage are the key that links these calls, so a
 * label must be identical in addNumericTextField, setField, setMeasurementUnits and setValue. The
 * panel refreshes its values each time it is selected as a tab.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_LampProfile;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class PanelConfigurationControllerAdvancedLampProfile extends PanelConfigurationGeneric
{
	private M_ControllerConfiguration m_configuration = null;
	/**
	 * Profile whose fields the rows are bound to and whose values reload displays; getLampProfile
	 * also hands it back to the owning tabbed panel.
	 */
	private M_LampProfile m_lamp_profile = null;
	
	private PanelConfigurationGeneric panelContent = null;
	private FlatTableInput tableInput = null;
	
	///////////////////////////////////////////////////////////////////////////
	
	public PanelConfigurationControllerAdvancedLampProfile( M_ControllerConfiguration m_configuration, M_LampProfile m_lamp_profile )
	{
		this.m_configuration = m_configuration;
		this.m_lamp_profile = m_lamp_profile;
		
		initialise();
		
		reload();
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	public M_LampProfile getLampProfile()
	{
		// Returns the same instance the panel was built with, which
		// PanelConfigurationControllerAdvancedLampProfiles passes to removeLampProfile when this
		// tab is selected.
		return this.m_lamp_profile;
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public void editable( boolean value )
	{
		grants();
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public void selection()
	{
		// Rereads the profile each time the tab is selected, so the rows show the model's current
		// values instead of those read at construction.
		reload();
	}

	/////////////////////////////////////////////////////////////////////////////
	
	public void deselection()
	{
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	public void grants()
	{
		try
		{
			panelContent.setVisible( true );
		}
		catch( Exception e )
		{
		}
	}	
	
	////////////////////////////////////////////////////////////////////////////
	
	private void reload()
	{
		try
		{
			// Concatenating with an empty string converts each value to its string form. All
			// thirteen rows share one catch, so if any setValue throws, the rows after it keep
			// their previous text.
			tableInput.setValue( Shared.getMessage("Bright mode nominal load"), m_lamp_profile.brightNominalLoad + "" );
			tableInput.setValue( Shared.getMessage("Dimming mode nominal load"), m_lamp_profile.dimmingNominalLoad + "" );
			tableInput.setValue( Shared.getMessage("Bright mode minimum load"), m_lamp_profile.brightMinimumLoad + "" );
			tableInput.setValue( Shared.getMessage("Dimming mode minimum load"), m_lamp_profile.dimmingMinimumLoad + "" );
			tableInput.setValue( Shared.getMessage("Maximum load"), m_lamp_profile.maximumLoad + "" );
			
			tableInput.setValue( Shared.getMessage("Lamp monitoring delay - output ON"), m_lamp_profile.lampMonitoringDelayOn + "" );
			tableInput.setValue( Shared.getMessage("Lamp monitoring delay - output OFF"), m_lamp_profile.lampMonitoringDelayOff + "" );

			tableInput.setValue( Shared.getMessage("Bright mode lamp active voltage"), m_lamp_profile.brightLampActiveVoltage + "" );
			tableInput.setValue( Shared.getMessage("Dimming mode lamp active voltage"), m_lamp_profile.dimmingLampActiveVoltage + "" );
			tableInput.setValue( Shared.getMessage("Lamp inactive voltage"), m_lamp_profile.lampInactiveVoltage + "" );
			tableInput.setValue( Shared.getMessage("Bright mode lamp active current"), m_lamp_profile.brightLampActiveCurrent + "" );
			tableInput.setValue( Shared.getMessage("Dimming mode lamp active current"), m_lamp_profile.dimmingLampActiveCurrent + "" );
			tableInput.setValue( Shared.getMessage("Lamp inactive current"), m_lamp_profile.lampInactiveCurrent + "" );
		}
		catch( Exception e )
		{
		}
		
		// The layout is refreshed after the values are written so the new text is shown.
		grants();
		
		revalidate();
		repaint();
	}
	
	private void initialise()
	{
		PanelConfigurationGeneric panelTable = new PanelConfigurationGeneric();
		
		tableInput = new FlatTableInput(350);
		
		// A single "General" title heads all thirteen rows.
		tableInput.addTitle(  Shared.getMessage("General"), 28 );
		// Allowed ranges by group: loads 0 to 999, monitoring delays 0 to 2, voltages 0 to 255,
		// currents 0 to 9999. Their units, set further down, are Watts, s, V and mA.
		tableInput.addNumericTextField( Shared.getMessage("Bright mode nominal load"),				0.0, 999.0, 24 );
		tableInput.addNumericTextField( Shared.getMessage("Dimming mode nominal load"),				0.0, 999.0, 24 );
		tableInput.addNumericTextField( Shared.getMessage("Bright mode minimum load"),				0.0, 999.0, 24 );
		tableInput.addNumericTextField( Shared.getMessage("Dimming mode minimum load"),				0.0, 999.0, 24 );
		tableInput.addNumericTextField( Shared.getMessage("Maximum load"),							0.0, 999.0, 24 );
		
		tableInput.addNumericTextField( Shared.getMessage("Lamp monitoring delay - output ON"),		0.0,   2.0, 24 );
		tableInput.addNumericTextField( Shared.getMessage("Lamp monitoring delay - output OFF"),	0.0,   2.0, 24 );
		
		tableInput.addNumericTextField( Shared.getMessage("Bright mode lamp active voltage"),		0.0, 255.0, 24 );
		tableInput.addNumericTextField( Shared.getMessage("Dimming mode lamp active voltage"),		0.0, 255.0, 24 );
		tableInput.addNumericTextField( Shared.getMessage("Lamp inactive voltage"),					0.0, 255.0, 24 );
		tableInput.addNumericTextField( Shared.getMessage("Bright mode lamp active current"),		0.0, 9999.0, 24 );
		tableInput.addNumericTextField( Shared.getMessage("Dimming mode lamp active current"),		0.0, 9999.0, 24 );
		tableInput.addNumericTextField( Shared.getMessage("Lamp inactive current"),					0.0, 9999.0, 24 );

		// Field names are passed as plain strings, so renaming a field in M_LampProfile breaks
		// these bindings without a compile error.
		tableInput.setField( Shared.getMessage("Bright mode nominal load"),	 				m_lamp_profile, "brightNominalLoad" );
		tableInput.setField( Shared.getMessage("Dimming mode nominal load"),				m_lamp_profile, "dimmingNominalLoad" );
		tableInput.setField( Shared.getMessage("Bright mode minimum load"),		 			m_lamp_profile, "brightMinimumLoad" );
		tableInput.setField( Shared.getMessage("Dimming mode minimum load"),				m_lamp_profile, "dimmingMinimumLoad" );
		tableInput.setField( Shared.getMessage("Maximum load"),								m_lamp_profile, "maximumLoad" );

		tableInput.setField( Shared.getMessage("Lamp monitoring delay - output ON"),		m_lamp_profile, "lampMonitoringDelayOn" );
		tableInput.setField( Shared.getMessage("Lamp monitoring delay - output OFF"),		m_lamp_profile, "lampMonitoringDelayOff" );

		tableInput.setField( Shared.getMessage("Bright mode lamp active voltage"),			m_lamp_profile, "brightLampActiveVoltage" );
		tableInput.setField( Shared.getMessage("Dimming mode lamp active voltage"),			m_lamp_profile, "dimmingLampActiveVoltage" );
		tableInput.setField( Shared.getMessage("Lamp inactive voltage"),					m_lamp_profile, "lampInactiveVoltage" );
		tableInput.setField( Shared.getMessage("Bright mode lamp active current"),			m_lamp_profile, "brightLampActiveCurrent" );
		tableInput.setField( Shared.getMessage("Dimming mode lamp active current"),			m_lamp_profile, "dimmingLampActiveCurrent" );
		tableInput.setField( Shared.getMessage("Lamp inactive current"),					m_lamp_profile, "lampInactiveCurrent" );
		
		// Attaches the unit label shown beside each row; the label text must match the row key
		// used above.
		tableInput.setMeasurementUnits( Shared.getMessage("Bright mode nominal load"), 				Shared.getMessage("Watts"), 100, 0 );
		tableInput.setMeasurementUnits( Shared.getMessage("Dimming mode nominal load"), 			Shared.getMessage("Watts"), 100, 0 );
		tableInput.setMeasurementUnits( Shared.getMessage("Bright mode minimum load"), 				Shared.getMessage("Watts"), 100, 0 );
		tableInput.setMeasurementUnits( Shared.getMessage("Dimming mode minimum load"), 			Shared.getMessage("Watts"), 100, 0 );
		tableInput.setMeasurementUnits( Shared.getMessage("Maximum load"),							Shared.getMessage("Watts"), 100, 0 );

		tableInput.setMeasurementUnits( Shared.getMessage("Lamp monitoring delay - output ON"),		Shared.getMessage("s"), 100, 0 );
		tableInput.setMeasurementUnits( Shared.getMessage("Lamp monitoring delay - output OFF"),	Shared.getMessage("s"), 100, 0 );

		tableInput.setMeasurementUnits( Shared.getMessage("Bright mode lamp active voltage"),		Shared.getMessage("V"), 100, 0 );
		tableInput.setMeasurementUnits( Shared.getMessage("Dimming mode lamp active voltage"),		Shared.getMessage("V"), 100, 0 );
		tableInput.setMeasurementUnits( Shared.getMessage("Lamp inactive voltage"), 				Shared.getMessage("V"), 100, 0 );
		tableInput.setMeasurementUnits( Shared.getMessage("Bright mode lamp active current"),		Shared.getMessage("mA"), 100, 0 );
		tableInput.setMeasurementUnits( Shared.getMessage("Dimming mode lamp active current"),		Shared.getMessage("mA"), 100, 0 );
		tableInput.setMeasurementUnits( Shared.getMessage("Lamp inactive current"),					Shared.getMessage("mA"), 100, 0 );
		
		tableInput.revalidate();
		
		// The preferred width of 0 does not matter, because BorderLayout.NORTH stretches the
		// component to the full width and uses only its preferred height. The height is the
		// table's reported height plus one pixel.
		panelTable.setPreferredSize( new Dimension(0, tableInput.getDimensionHeight()+1));
		panelTable.setLayout(new BorderLayout());
		panelTable.setRaisedBorder(0, 0, 1, 0);
		panelTable.add(tableInput.getScrollPane(), BorderLayout.CENTER);
		
		tableInput.revalidate();
			
		// configure layout
		setLayout( new BorderLayout() );
		// At NORTH the table keeps its own height instead of filling the panel, so any remaining
		// space below stays empty.
		add(panelTable, BorderLayout.NORTH);
	}
	
}
