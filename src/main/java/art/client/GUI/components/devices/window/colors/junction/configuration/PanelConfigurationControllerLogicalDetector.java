/*
 * Edits one logical detector through two stacked tables: table1 holds the optional name and the
 * detector type, and table2 holds the fields that depend on that type. initialise builds table1
 * once, while reload empties table2 and rebuilds it from m_detector each time it runs. Most table2
 * rows are bound straight to m_detector fields. Changes to the type or to the phase subcontroller
 * go through setType and setSubcontroller, which store the value and call reload so the dependent
 * rows are rebuilt.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_LogicalDetector;
import art.library.model.devices.colors.controller.M.configuration.M_LogicalDetector_K;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class PanelConfigurationControllerLogicalDetector extends PanelConfigurationGeneric
{
	//Atributes
	private M_ControllerConfiguration m_controllerConfiguration=null;
	private M_LogicalDetector m_detector=null;

	//Tables
	private FlatPanel panel2=null;
	private FlatTableInput table1=null;
	private FlatTableInput table2=null;

	//Constructor

	public PanelConfigurationControllerLogicalDetector(M_ControllerConfiguration m_controllerConfiguration, M_LogicalDetector m_detector)
	{
		this.m_controllerConfiguration=m_controllerConfiguration;
		this.m_detector=m_detector;

		initialise();
		reload();
	}

	public M_LogicalDetector getDetector()
	{
		return m_detector;
	}

	//set Editable
	public void editable(boolean value)
	{
		super.editable(value);
		grants();
	}

	//set Selection
	public void selection()
	{
		reload();
	}

	//set Deselection
	public void deselection()
	{
	}

	//set Privileges
	public void grants()
	{
		try
		{
			table1.setEditable(isEditable());
			table2.setEditable(isEditable());
		}
		catch (Exception ex)
		{
		}
	}

	//Reload
	private void reload()
	{
		try
		{
			// Name
			if (m_controllerConfiguration.version==4)
			{
				// Only version 4 has a name; a missing k object is created with an empty name so
				// the "k.name" binding made in initialise has an object to write to.
				if(m_detector.k!=null)		table1.setValue(Shared.getMessage("Name"),m_detector.k.name);
				else
				{
					m_detector.k=new M_LogicalDetector_K();
					m_detector.k.name="";
					table1.setValue(Shared.getMessage("Name"),"");
				}
			}

			// Type
			table1.setValueIndex(Shared.getMessage("Type"),m_detector.type);

			// table2 is rebuilt from scratch, so rows left over from a previous type disappear.
			table2.removeAll();

			table2.addComboBox(Shared.getMessage("Physical detector"),m_controllerConfiguration.getPhysicalDetectorsNumbers(),22);

			table2.addCheckBox(Shared.getMessage("Reverse output"),Shared.getMessage("Yes"),Shared.getMessage("No"),22);
			table2.addNumericTextField(Shared.getMessage("Timing"),0.0,120.0,22);
			table2.addNumericTextField(Shared.getMessage("Activation delay"),0.0,120.0,22);

			// Version 4 shows the timing fields in deciseconds and every other version shows them
			// in seconds.
			if (m_controllerConfiguration.version==4)
			{
				table2.setMeasurementUnits(Shared.getMessage("Timing"),Shared.getMessage("deciseconds"),250,0);
				table2.setMeasurementUnits(Shared.getMessage("Activation delay"),Shared.getMessage("deciseconds"),250,0);
			}
			else
			{
				table2.setMeasurementUnits(Shared.getMessage("Timing"),Shared.getMessage("seconds"),100,0);
				table2.setMeasurementUnits(Shared.getMessage("Activation delay"),Shared.getMessage("seconds"),100,0);
			}

			table2.setValue(Shared.getMessage("Physical detector"),m_detector.physicalDetector);
			table2.setValue(Shared.getMessage("Reverse output"),m_detector.complement);
			table2.setValue(Shared.getMessage("Timing"),m_detector.timing);
			table2.setValue(Shared.getMessage("Activation delay"),m_detector.delay);

			// These bindings write edits directly into the named m_detector fields.
			table2.setFieldIndex(Shared.getMessage("Physical detector"),m_detector,"physicalDetector");
			table2.setField(Shared.getMessage("Reverse output"),m_detector,"complement");
			table2.setField(Shared.getMessage("Timing"),m_detector,"timing");
			table2.setField(Shared.getMessage("Activation delay"),m_detector,"delay");

			// Case numbers follow the order of the type combo: 1 Queue, 3 Speed and 4 Phase;
			// Normal (0) and Push button (2) add no extra rows.
			switch (m_detector.type)
			{
				case 1:
					table2.addNumericTextField(Shared.getMessage("Queue occupancy"),0.0,120.0,22);
					table2.addNumericTextField(Shared.getMessage("Queue percentage"),0.0,100.0,22);
					table2.setMeasurementUnits(Shared.getMessage("Queue occupancy"),Shared.getMessage("seconds"),100,0);
					table2.setMeasurementUnits(Shared.getMessage("Queue percentage"),Shared.getMessage("%"),100,0);
					table2.setValue(Shared.getMessage("Queue occupancy"),m_detector.queueOccupancy);
					table2.setValue(Shared.getMessage("Queue percentage"),m_detector.queuePercentage);
					table2.setField(Shared.getMessage("Queue occupancy"),m_detector,"queueOccupancy");
					table2.setField(Shared.getMessage("Queue percentage"),m_detector,"queuePercentage");
					break;
				case 3:
					table2.addNumericTextField(Shared.getMessage("Speed distance"),0.0,12817.0,22);
					table2.addNumericTextField(Shared.getMessage("Speed loop length"),0.0,127.0,22);
					table2.addNumericTextField(Shared.getMessage("Speed thresold"),0.0,127.0,22);
					table2.setMeasurementUnits(Shared.getMessage("Speed distance"),Shared.getMessage("cm"),100,0);
					table2.setMeasurementUnits(Shared.getMessage("Speed loop length"),Shared.getMessage("cm"),100,0);
					table2.setMeasurementUnits(Shared.getMessage("Speed thresold"),Shared.getMessage("km/h"),100,0);
					table2.setValue(Shared.getMessage("Speed distance"),m_detector.speedLoopDistance);
					table2.setValue(Shared.getMessage("Speed loop length"),m_detector.speedLoopLenght);
					table2.setValue(Shared.getMessage("Speed thresold"),m_detector.speedThresold);
					table2.setField(Shared.getMessage("Speed distance"),m_detector,"speedLoopDistance");
					table2.setField(Shared.getMessage("Speed loop length"),m_detector,"speedLoopLenght");
					table2.setField(Shared.getMessage("Speed thresold"),m_detector,"speedThresold");
					break;
				case 4:	
					// Choosing a subcontroller calls setSubcontroller, which reloads the panel so
					// the phase list below matches it.
					table2.addComboBox(Shared.getMessage("Subcontroller"),m_controllerConfiguration.getSubcontrollerNumbers(),22);
					table2.setValueIndex(Shared.getMessage("Subcontroller"),m_detector.phaseSubcontroller);
					table2.setFieldIndex(Shared.getMessage("Subcontroller"),this,"setSubcontroller");
				
					try
					{ 
						// The phase options are the stable phases of the chosen subcontroller.
						M_SubcontrollerConfiguration m_subcontrollerConfiguration=m_controllerConfiguration.getSubcontroller(m_detector.phaseSubcontroller);
						table2.addComboBox(Shared.getMessage("Phase"),m_subcontrollerConfiguration.getPhasesStablesNumbers(),22);
						table2.setValueIndex(Shared.getMessage("Phase"),m_detector.phaseNumber);
						table2.setFieldIndex(Shared.getMessage("Phase"),m_detector,"phaseNumber");
					}
					catch (Exception ex) 
					{
						// If the subcontroller lookup or its phase list fails, a single blank
						// option keeps the Phase row present.
						table2.addComboBox(Shared.getMessage("Phase"),new String[] {" "},22);
					}
  		
					break;
			}
		}
		catch (Exception ex)
		{
		}
			// Runs outside the try, so the layout is refreshed even when rebuilding table2 stopped
			// part way.
			table2.revalidate();
			
		grants();
		this.revalidate();
		this.repaint();
	}

	//Initialise
	private void initialise()
	{
		// The array position is the value stored in m_detector.type, so the order must match the
		// switch cases in reload.
		String textTypes[]={Shared.getMessage("Normal"),Shared.getMessage("Queue"),Shared.getMessage("Push button"),
				   Shared.getMessage("Speed"),Shared.getMessage("Phase")};

		FlatPanel panel1=new FlatPanel();
		table1=new FlatTableInput(375);

		// The name row only exists for version 4, matching the version check in reload.
		if (m_controllerConfiguration.version==4)
		{
			table1.addTextField(Shared.getMessage("Name"),24);
			table1.setField(Shared.getMessage("Name"),m_detector,"k.name");
		}

		table1.addComboBox(Shared.getMessage("Type"),textTypes,22);
		// The type combo goes through setType rather than a direct field binding, because a new
		// type needs table2 rebuilt.
		table1.setFieldIndex(Shared.getMessage("Type"),this,"setType");

		table1.revalidate();
		panel1.setPreferredSize(new Dimension(0,table1.getDimensionHeight()+1));

		panel1.setLayout(new BorderLayout());
		panel1.setRaisedBorder(0,0,1,0);
		panel1.add(table1.getScrollPane(),BorderLayout.CENTER);

		panel2=new FlatPanel();
		table2=new FlatTableInput(375);
		table2.revalidate();
		panel2.setPreferredSize(new Dimension(0,table1.getDimensionHeight()+1));

		panel2.setLayout(new BorderLayout());
		panel2.setRaisedBorder(0,0,1,0);
		panel2.add(table2.getScrollPane(),BorderLayout.CENTER);

		table1.revalidate();

		this.setLayout(new BorderLayout());
		this.add(panel1,BorderLayout.NORTH);
		this.add(panel2);

		grants();
	}

	private void setType(int index)
	{
		// Stores the type and then rebuilds table2 so it shows the rows for that type.
		m_detector.type=index;
		reload();
	}

	private void setSubcontroller(int number)
	{
		// Stores the subcontroller and then rebuilds table2 so the Phase combo lists that
		// subcontroller's phases.
		m_detector.phaseSubcontroller=number;
		reload();
	}
}
