/*
 * Edits the controller's button-guard inputs, per-subcontroller synchronization outputs and
 * inputs, and programmed alarm inputs through combo boxes in one FlatTableInput. The constructor
 * runs initialise, which builds the option lists and rows, and then reload, which converts the
 * stored hardware codes in m_controllerConfiguration.propietary into combo indexes. Every combo is
 * linked to setInputs, which converts all selected indexes back into codes and writes them to the
 * model. The initialising flag is shared state that keeps setInputs from writing while reload is
 * filling the combos. The four conversion methods must stay exact inverses of each other for the
 * current version.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

public class PanelConfigurationControllerGeneral2 extends PanelConfigurationGeneric
{

	//Atributo
	private M_ControllerConfiguration m_controllerConfiguration=null;

	//Paneles
	private FlatTableInput table2=null;

	/**
	 * Set only for the length of reload, so setInputs ignores the change notifications raised
	 * while combos are filled from the model.
	 */
	private boolean initialising=false;

	public PanelConfigurationControllerGeneral2(M_ControllerConfiguration m_controllerConfiguration)
	{
		this.m_controllerConfiguration=m_controllerConfiguration;

		// initialise must run first because reload writes into table2 rows that only exist once
		// initialise has added them.
		initialise();
		reload();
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
			// Exceptions are swallowed, for example when table2 was never created because
			// initialise failed.
			table2.setEditable(isEditable());
		}
		catch (Exception ex)
		{
		}
	}

	//reload
	public void reload()
	{
		initialising=true;
			try
		{
			// Each stored code is turned into a combo index by setValueIndex, where index 0 is the
			// blank first option meaning no input.
			table2.setValueIndex(Shared.getMessage("Black"),this.setValueIndex(m_controllerConfiguration.propietary.buttonGuard[0]));
			table2.setValueIndex(Shared.getMessage("Yellow"),this.setValueIndex(m_controllerConfiguration.propietary.buttonGuard[1]));
			table2.setValueIndex(Shared.getMessage("Manual"),this.setValueIndex(m_controllerConfiguration.propietary.buttonGuard[2]));
			table2.setValueIndex(Shared.getMessage("Phase shift"),this.setValueIndex(m_controllerConfiguration.propietary.buttonGuard[3]));

			for (int i=0;i<4;i++)
			{
				// The input row label carries a trailing space so it differs from the output row
				// with the same visible text; the output row uses the output-specific conversion.
				table2.setValueIndex(Shared.getMessage("Subcontroller")+" "+(i+1),this.setValueOutputIndex(m_controllerConfiguration.propietary.synchronizationOutput[i]));
				table2.setValueIndex(Shared.getMessage("Subcontroller")+" "+(i+1)+" ",this.setValueIndex(m_controllerConfiguration.propietary.synchronizationInput[i]));
			}

			for (int i=0;i<7;i++)
				table2.setValueIndex(Shared.getMessage("Programmed")+" "+(i+1),this.setValueIndex(m_controllerConfiguration.propietary.programmedAlarms[i]));
		}
		catch (Exception ex)
		{
		}
		grants();

		initialising=false;
	}	

	//initialise
	private void initialise()
	{
		try
		{
			List<String> listInputs= new ArrayList<String>();
			// Version 2 offers a blank entry, then 4 hardware units (indexes 1 to 4), 48 hardware
			// video entries (5 to 52) and 48 red groups (53 to 100), 101 entries in all; any other
			// version offers a blank entry plus 128 digital inputs.
			if (m_controllerConfiguration.version==2)
			{
				listInputs.add(" ");
				for (int i=1;i<=4;i++)   	listInputs.add(Shared.getMessage("Hardware unit")+" "+i);
				for (int i=1;i<=48;i++)	listInputs.add(Shared.getMessage("Hardware video")+" "+i);
				for (int i=1;i<=48;i++)	listInputs.add(Shared.getMessage("Red group")+" "+i);
			}
			else
			{
				listInputs.add(" ");
				for (int i=1;i<=128;i++)	listInputs.add(Shared.getMessage("Digital input")+" "+i);
			}
			Object[] textInputs=listInputs.toArray();

   			// Uses the same index layout as the input list, so only the code conversion differs
   			// between inputs and outputs.
   			List<String> listOutputs= new ArrayList<String>();
			if (m_controllerConfiguration.version==2)
			{
				listOutputs.add(" ");
				for (int i=1;i<=4;i++)   listOutputs.add(Shared.getMessage("Hardware unit")+" "+i);
				for (int i=1;i<=48;i++)	   listOutputs.add(Shared.getMessage("Hardware video")+" "+i);
				for (int i=1;i<=48;i++)	   listOutputs.add(Shared.getMessage("Red group")+" "+i);
			}
			else
			{
				listOutputs.add(" ");
				for (int i=1;i<=128;i++)	listOutputs.add(Shared.getMessage("Digital output")+" "+i);
			}
   			Object[] textOutputs=listOutputs.toArray();

			FlatPanel panel2=new FlatPanel();
			table2=new FlatTableInput(350);
			table2.addTitle(Shared.getMessage("Button guard inputs"),26);
			table2.addComboBox(Shared.getMessage("Black"),textInputs,22);
			table2.addComboBox(Shared.getMessage("Yellow"),textInputs,22);
			table2.addComboBox(Shared.getMessage("Manual"),textInputs,22);
			table2.addComboBox(Shared.getMessage("Phase shift"),textInputs,22);

			table2.addTitle(Shared.getMessage("Synchronization outputs"),26);
			for (int i=0;i<4;i++)
			{
				table2.addComboBox(Shared.getMessage("Subcontroller")+" "+(i+1),textOutputs,22);
				// Links the row to setInputs, so any change to this combo rewrites the whole
				// configuration.
				table2.setFieldIndex(Shared.getMessage("Subcontroller")+" "+(i+1),this,"setInputs");
			}	
			table2.addTitle(Shared.getMessage("Synchronization inputs"),26);
			for (int i=0;i<4;i++)
			{
				table2.addComboBox(Shared.getMessage("Subcontroller")+" "+(i+1)+" ",textInputs,22);
				table2.setFieldIndex(Shared.getMessage("Subcontroller")+" "+(i+1)+" ",this,"setInputs");
			}	
			table2.addTitle(Shared.getMessage("Alarms inputs"),26);
			for (int i=0;i<7;i++)
			{
				table2.addComboBox(Shared.getMessage("Programmed")+" "+(i+1),textInputs,22);
				table2.setFieldIndex(Shared.getMessage("Programmed")+" "+(i+1),this,"setInputs");
			}

			// The button-guard rows are linked last, after every other row has been added.
			table2.setFieldIndex(Shared.getMessage("Black"),this,"setInputs");
			table2.setFieldIndex(Shared.getMessage("Yellow"),this,"setInputs");
			table2.setFieldIndex(Shared.getMessage("Manual"),this,"setInputs");
			table2.setFieldIndex(Shared.getMessage("Phase shift"),this,"setInputs");

			panel2.setLayout(new BorderLayout());
			panel2.add(table2.getScrollPane(),BorderLayout.CENTER);

			this.setLayout(new BorderLayout());
			this.add(panel2,BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
		}	
	}

	private void setInputs(int index)
	{
		int i;
		// Without this guard, each value set during reload would write half-loaded combo values
		// back into the model.
		if (initialising) return;

		// The index argument is not used; every call rewrites all four outputs, four inputs, seven
		// alarms and four button guards from the current combo selections.
		for (i=0;i<4;i++)
		{
			m_controllerConfiguration.propietary.synchronizationOutput[i]=this.getValueOutputIndex(table2.getValueIndex(Shared.getMessage("Subcontroller")+" "+(i+1)));
			m_controllerConfiguration.propietary.synchronizationInput[i]=this.getValueIndex(table2.getValueIndex(Shared.getMessage("Subcontroller")+" "+(i+1)+" "));
		}
		for (i=0;i<7;i++)
			m_controllerConfiguration.propietary.programmedAlarms[i]=this.getValueIndex(table2.getValueIndex(Shared.getMessage("Programmed")+" "+(i+1)));

		m_controllerConfiguration.propietary.buttonGuard[0]=this.getValueIndex(table2.getValueIndex(Shared.getMessage("Black")));
		m_controllerConfiguration.propietary.buttonGuard[1]=this.getValueIndex(table2.getValueIndex(Shared.getMessage("Yellow")));
		m_controllerConfiguration.propietary.buttonGuard[2]=this.getValueIndex(table2.getValueIndex(Shared.getMessage("Manual")));
		m_controllerConfiguration.propietary.buttonGuard[3]=this.getValueIndex(table2.getValueIndex(Shared.getMessage("Phase shift")));
	}

	/**
	 * Converts an input combo index to a stored code. For version 2, index 3 gives 67, index 10
	 * gives 100+10-4=106 and index 60 gives 200+60-52=208; for other versions, index 5 gives 505;
	 * index 0 always gives 0.
	 */
	private int getValueIndex(int index)
	{
		int result=0;

		if (index==0) result=0; 			else
		if (m_controllerConfiguration.version==2)
		{
			if (index<=4) result=index+64;	else
			if (index<=52) result=100+index-4;  else
			result=200+index-4-48;		
		}
		else result=500+index;
			
		return result;	
	}

 	/**
 	 * Inverse of getValueIndex: for version 2, 67 is below 69 and gives 3, 106 is below 149 and
 	 * gives 10, and 208 gives 208-200+52=60; for other versions, 505 gives 5.
 	 */
 	private int setValueIndex(int value)
	{
		int result=0;

		if (value==0) result=0;				else
		if (m_controllerConfiguration.version==2)
		{
			if (value<69) result=value-64; 		else
			if (value<149) result=value-100+4; 	else
			result=value-200+4+48;
		}
		else result=value-500;

		return result;
	}

	/**
	 * Converts an output combo index to a stored code. For version 2, hardware units map to 65 to
	 * 68, hardware video index 10 maps to 6 (index minus 4) and red group index 60 maps to 208;
	 * other versions store the index unchanged.
	 */
	private int getValueOutputIndex(int index)
	{
		int result=0;
			
		if (index==0) result=0; 			else
		if (m_controllerConfiguration.version==2)
		{
			if  (index<=4) result=index+64;	else
			if (index<=52) result=index-4;  else
			result=200+index-4-48;		
		}
		else result=index;
			
		return result;	
	}

	/**
	 * Inverse of getValueOutputIndex: for version 2, 65 to 68 give 1 to 4, values below 65 give
	 * value+4 (6 gives 10), and larger values give value-200+52; other versions return the value
	 * unchanged.
	 */
	private int setValueOutputIndex(int value)
	{
		int result=0;

		if (value==0) result=0; 			else
		if (m_controllerConfiguration.version==2)
		{
			if (value>=65 && value<69) result=value-64; 	else
			if (value<65) result=value+4; 					else
			result=value-200+4+48;
		}
		else  result=value;

		return result;
	}

}
