/*
 * Edits the K part of a demand. A table holds name and description fields, a text area holds a
 * logical expression, and an Evaluate button sits below the text area. Beside them, an output pane
 * shows either the parsed expression indented or the text "Incorrect expression". reload fills the
 * fields from the current K and rebinds them to it. Evaluate parses the typed text, creates K on
 * its first success, and then stores the text in it.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.PanelTexto;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextArea;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Demand;
import art.library.model.devices.colors.controller.M.configuration.M_Demand_K;
import art.library.model.devices.colors.controller.M.types.LogicalExpression;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PanelConfigurationControllerDemand_K extends PanelConfigurationGeneric
{
/**
 * Holds the expression as the user types it. textArea2 shows only evaluation output.
 */
private FlatTextAreaScrollable textArea1=null;
private PanelTexto textArea2=null;
private FlatTableInput table1=null;
private M_ControllerConfiguration configuration;
private M_Demand m_demand;



public PanelConfigurationControllerDemand_K(M_ControllerConfiguration m_controllerConfiguration, M_Demand demand)
{
this.configuration=m_controllerConfiguration;
this.m_demand=demand;
initialise();
reload();
}


public M_Demand getDemand()
{return m_demand;}

public void editable(boolean e)
{
super.editable(e);
grants();
}
public void selection()
{
reload();
}
public void deselection() {}
public void grants()
{
try {
	 // The expression area follows edit mode here, overriding the read-only state set while
	 // building.
	 textArea1.setEditable(isEditable());
	 table1.setEditable(isEditable());
	}
catch (Exception e) {}
}



private void reload()
{
// Both areas are emptied first, so output left from an earlier evaluation or selection does not
// remain.
textArea1.setText("");
textArea2.clear();

// With no K object the fields are only cleared and stay unbound; the K that Evaluate creates
// takes what is typed in them and is bound to them.
if (m_demand.k!=null)
	{
	// A null name is shown as an empty field rather than as the text "null". The description is
	// handled the same way below.
	if (m_demand.k.name!=null) table1.setValue(Shared.getMessage("Name"),""+m_demand.k.name);
	else table1.setValue(Shared.getMessage("Name"),"");

	if (m_demand.k.description!=null) table1.setValue(Shared.getMessage("Description"),""+m_demand.k.description);
	else table1.setValue(Shared.getMessage("Description"),"");

	// Rebinding here follows K being replaced, since Evaluate can create a new object.
	table1.setField(Shared.getMessage("Name"),m_demand.k,"name");
	table1.setField(Shared.getMessage("Description"),m_demand.k,"description");

	}
else
 	{
 	table1.setValue(Shared.getMessage("Name"),"");
 	table1.setValue(Shared.getMessage("Description"),"");
 	}


// The expression is shown only when both K and its text exist. Otherwise the cleared areas stay
// empty.
if ((m_demand.k!=null)&&(m_demand.k.logicalExpression!=null))
   {
   textArea1.setText(m_demand.k.logicalExpression);
   try {
       // A stored expression that fails to parse is shown as it is and said to be incorrect; the
       // demand keeps it, with its name and description.
       LogicalExpression expression=new LogicalExpression(m_demand.k.logicalExpression);
       // A successful parse shows the expression's indented form in the output pane.
       textArea2.newLine(expression.toStringIndent());
	   }
	catch (Exception e)
		{
		// The parse failure is also printed to the error stream.
		e.printStackTrace();
		textArea2.newLine("Incorrect expression");
		}
   }
}

private void initialise()
{
try {
	  FlatPanel panel1=new FlatPanel();

	  table1=new FlatTableInput(250+25);
	  table1.addTextField(Shared.getMessage("Name"),0,24);
	  table1.addTextField(Shared.getMessage("Description"),0,24);
	  // When K is still null here, setField receives null. reload, which the constructor calls
	  // straight afterwards, and Evaluate bind the fields again once a K exists.
	  table1.setField(Shared.getMessage("Name"),m_demand.k,"name");
	  table1.setField(Shared.getMessage("Description"),m_demand.k,"description");
	  table1.revalidate();

	  panel1.setPreferredSize(new Dimension(0,table1.getDimensionHeight()+1));
	  panel1.setLayout(new BorderLayout());
	  panel1.setRaisedBorder(0,0,1,0);
	  panel1.add(table1.getScrollPane(),BorderLayout.CENTER);

	   FlatSplitPane flatSplitPane1=new FlatSplitPane();

       FlatPanel panel2=new FlatPanel();

       textArea1=new FlatTextAreaScrollable();
       {
       FlatTextArea flatTextArea=textArea1.getTextArea();
       // Both the normal and the selected font of the expression area are enlarged to 16 points.
       flatTextArea.getLook().font=flatTextArea.getLook().font.deriveFont(16f);
       flatTextArea.getLook().fontSelected=flatTextArea.getLook().fontSelected.deriveFont(16f);
       flatTextArea.revalidate();
       }
       // The area stays read-only until grants, at the end of initialise, applies the current edit
       // mode.
       textArea1.setEditable(false);

       FlatButton buttonRemove=new FlatButton(Shared.getMessage("Evaluate"));
        buttonRemove.getLook().horizontalAlignment=0;
        buttonRemove.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/review.png"));
        buttonRemove.setPreferredSize(new Dimension(buttonRemove.getStringWidth(),48));
        buttonRemove.addActionListener(new ActionListener()
        	{
        	public void actionPerformed(ActionEvent evt)
        		{
        		try {
        		 // The output pane is cleared first, so each press shows only its own result.
        		 textArea2.clear();
        		 // The text is stored only after it parses, and K is created on first success; a
        		 // parse failure leaves K as it was.
        		 LogicalExpression expression=new LogicalExpression(textArea1.getText());
        		 textArea2.newLine(expression.toStringIndent());
        		 if (m_demand.k==null)
        		 	{
        		 	m_demand.k=new M_Demand_K();
        		 	m_demand.k.name=(String)table1.getValue(Shared.getMessage("Name"));
        		 	m_demand.k.description=(String)table1.getValue(Shared.getMessage("Description"));
        		 	table1.setField(Shared.getMessage("Name"),m_demand.k,"name");
        		 	table1.setField(Shared.getMessage("Description"),m_demand.k,"description");
        		 	}
        		 // The raw typed text is stored, not the indented form shown in the output pane.
        		 m_demand.k.logicalExpression=textArea1.getText();
        		 }
        		catch (Exception e)
        			{
        			e.printStackTrace();
        			textArea2.newLine("Incorrect expression");
        			}

        		}
        	});

       // Zero minimum and preferred sizes on both sides leave their widths to the split pane's
       // divider.
       panel2.setMinimumSize(new Dimension(0,0));
       panel2.setPreferredSize(new Dimension(0,0));
       panel2.setLayout(new BorderLayout());
       panel2.add(new FlatTitle(Shared.getMessage("Logical expression"),24),BorderLayout.NORTH);
       panel2.add(textArea1,BorderLayout.CENTER);
       panel2.add(buttonRemove,BorderLayout.SOUTH);

       FlatPanel panel3=new FlatPanel();
       textArea2=new PanelTexto();

       panel3.setMinimumSize(new Dimension(0,0));
       panel3.setPreferredSize(new Dimension(0,0));
       panel3.setLayout(new BorderLayout());
       panel3.add(new FlatTitle(Shared.getMessage("Expression evaluation"),24),BorderLayout.NORTH);
       panel3.add(textArea2,BorderLayout.CENTER);

       flatSplitPane1.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
       flatSplitPane1.setOneTouchExpandable();
       flatSplitPane1.changeDividerSize(16);
       flatSplitPane1.setLeftComponent(panel2);
       flatSplitPane1.setRightComponent(panel3);
       // With 0.5, the divider starts halfway across the split.
       flatSplitPane1.setDividerLocation(0.5);

      setLayout(new BorderLayout());
      add(panel1,BorderLayout.NORTH);
      add(flatSplitPane1,BorderLayout.CENTER);
      } catch (Exception e) {}

// Applies the edit mode in force once all the components exist.
grants();

revalidate();
repaint();
}

}
