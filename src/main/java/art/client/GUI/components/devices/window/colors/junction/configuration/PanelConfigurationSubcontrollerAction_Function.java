/*
 * Edits the two logical-action expressions of one on-demand action, with one tab for when the
 * demand is true and one for when it is false. Each tab pairs a text area with an Evaluate button
 * and a result panel. The button parses the text with LogicalAction, shows its indented form and
 * writes the text into m_action.functions, creating that object on first use. reload fills both
 * tabs from the model when the panel is built and each time it is selected. In both places a text
 * that fails to parse shows "Incorrect expression" and sets the stored expression to null.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.PanelTexto;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTextArea;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand;
import art.library.model.devices.colors.controller.M.configuration.M_ActionOnDemand_Functions;
import art.library.model.devices.colors.controller.M.types.LogicalAction;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

public class PanelConfigurationSubcontrollerAction_Function extends PanelConfigurationGeneric {

	/**
	 * attributes
	 */
	private M_ControllerConfiguration m_controllerConfiguration=null;
	private M_SubcontrollerConfiguration m_subcontrollerConfiguration=null;
	/**
	 * The action whose functions.actionsTrue and actionsFalse this panel reads and writes;
	 * assignments go into the object passed to the constructor, so they change the configuration
	 * directly.
	 */
	private M_ActionOnDemand m_action=null;

	private PanelConfigurationSubcontrollerActions panelConfigurationSubcontrollerActions=null;

	/**
	 * The text areas hold the raw expression text; each PanelTexto shows the parsed, indented form
	 * or the error line.
	 */
	private FlatTextAreaScrollable textAreaTrue=null;
	private PanelTexto resultTrue=null;

	private FlatTextAreaScrollable textAreaFalse=null;
	private PanelTexto resultFalse=null;

	/**
	 * Constructor
	 */
	public PanelConfigurationSubcontrollerAction_Function(M_ControllerConfiguration m_controllerConfiguration,M_SubcontrollerConfiguration m_subcontrollerConfiguration,PanelConfigurationSubcontrollerActions panelConfigurationSubcontrollerActions,M_ActionOnDemand m_action) {
		super();
		this.m_controllerConfiguration=m_controllerConfiguration;
		this.m_subcontrollerConfiguration=m_subcontrollerConfiguration;
		this.panelConfigurationSubcontrollerActions=panelConfigurationSubcontrollerActions;
		this.m_action=m_action;
		// initialise must run first, because reload uses the text areas and result panels it
		// creates.
		initialise();
		reload();
	}

	/**
	 * editable
	 */
	@Override
	public void editable(boolean state) {
		super.editable(state);
		// Pushes the new state down to both text areas through grants.
		grants();
	}

	/**
	 * Selection
	 */
	@Override
	public void selection() {
		// Rebuilds both tabs from the model each time the panel is shown, so the text matches the
		// action's current expressions.
		reload();
	}

	/**
	 * Deselection
	 */
	@Override
	public void deselection() {
	}

	/**
	 * grants
	 */
	@Override
	public void grants() {
		try {
			// If either text area is null, the exception is swallowed and nothing changes.
			textAreaTrue.setEditable(isEditable());
			textAreaFalse.setEditable(isEditable());
		} catch (Exception e) {}
	}

	/**
	 * reload
	 */
	private void reload() {
		// Both sides are cleared first, so a side whose expression is null shows an empty text
		// area and an empty result.
		textAreaTrue.setText("");
		resultTrue.clear();
		textAreaFalse.setText("");
		resultFalse.clear();
		
		// When functions is null, both tabs stay empty.
		if(m_action.functions!=null && m_action.functions.actionsTrue!=null) {
			textAreaTrue.setText(m_action.functions.actionsTrue);
			
			try {
				// Parsing doubles as validation: a successful parse prints the indented form, and
				// any exception marks the stored text as invalid.
				LogicalAction expression=new LogicalAction(m_action.functions.actionsTrue);
				resultTrue.newLine(expression.toStringIndent());
			} catch (Exception ex) {
				resultTrue.newLine("Incorrect expression");
				if(m_action.functions!=null) {
					// The text area keeps the invalid text, but the model value becomes null, so
					// the action never keeps an expression that failed to parse here.
					m_action.functions.actionsTrue=null;
				}
			}
		}	

		// Same steps for the false-demand expression, run whatever the outcome of the true side.
		if(m_action.functions!=null && m_action.functions.actionsFalse!=null) {
			textAreaFalse.setText(m_action.functions.actionsFalse);
			
			try {
				LogicalAction expression=new LogicalAction(m_action.functions.actionsFalse);
				resultFalse.newLine(expression.toStringIndent());
			} catch (Exception ex) {
				resultFalse.newLine("Incorrect expression");
				if(m_action.functions!=null) {
					m_action.functions.actionsFalse=null;
				}
			}
		}	
	}

	/**
	 * Initialise
	 */
	private void initialise() {
		// Any exception while building is swallowed, leaving whatever components were built so
		// far; grants still runs afterwards.
		try {
			//--------------- 
			// Tabbed pane
			//---------------
			FlatTabbedPane flatTabbedPane=new FlatTabbedPane();
			{
				//---------------
				// Split Pane
				//---------------
				FlatSplitPane splitTrue=new FlatSplitPane(); 
				{
					PanelConfigurationGeneric panelExpressionTrue=new PanelConfigurationGeneric();
					{
						textAreaTrue=new FlatTextAreaScrollable();
						FlatTextArea flatTextAreaTrue=textAreaTrue.getTextArea();
						// Both the normal and the selected font are set to 16 points, so the text
						// keeps the same size in both looks.
						flatTextAreaTrue.getLook().font=flatTextAreaTrue.getLook().font.deriveFont(16F);
						flatTextAreaTrue.getLook().fontSelected=flatTextAreaTrue.getLook().fontSelected.deriveFont(16F);
						flatTextAreaTrue.revalidate();
						// Stays read-only until grants, at the end of initialise, applies the
						// panel's editable state.
						textAreaTrue.setEditable(false);

						FlatButton buttonEvaluateTrue=new FlatButton(Shared.getMessage("Evaluate"));
						{
							buttonEvaluateTrue.getLook().horizontalAlignment=0;
							buttonEvaluateTrue.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/review.png"));
							// The width fits the label text and the height is fixed at 48 pixels.
							buttonEvaluateTrue.setPreferredSize(new Dimension(buttonEvaluateTrue.getStringWidth(),48));
							buttonEvaluateTrue.addActionListener(new ActionListener(){
								public void actionPerformed(ActionEvent evt) {
									try {
										resultTrue.clear();
										// The text is parsed before anything is stored, so a
										// failing parse never writes the new text into the model.
										LogicalAction expression=new LogicalAction(textAreaTrue.getText());
										resultTrue.newLine(expression.toStringIndent());
										
										// Created only when the first expression parses, because
										// an action may start without functions.
										if(m_action.functions==null) {
											m_action.functions=new M_ActionOnDemand_Functions();
										}
										m_action.functions.actionsTrue=textAreaTrue.getText();

										// Parses the stored text again and prints its main
										// expression and each sub-expression with its key to
										// standard output; neither the model nor the display
										// changes.
										LogicalAction logical=new LogicalAction(m_action.functions.actionsTrue);
										System.out.println(logical.getMainExpression());
										for(Map.Entry<String,String> entry:logical.getExpressions().entrySet()) {
											System.out.println(entry.getKey()+" "+entry.getValue());
										}
									} catch (Exception ex) {
										// On failure, the previously stored expression is
										// discarded rather than kept.
										resultTrue.newLine("Incorrect expression");
										if(m_action.functions!=null) {
											m_action.functions.actionsTrue=null;
										}
									}
								}
							});
						}
						
						// Zero minimum and preferred sizes let the divider move freely instead of
						// being held back by the content size.
						panelExpressionTrue.setMinimumSize(new Dimension(0,0));
						panelExpressionTrue.setPreferredSize(new Dimension(0,0));
						panelExpressionTrue.setLayout(new BorderLayout());
						panelExpressionTrue.add(new FlatTitle(Shared.getMessage("Actions expression"),24),BorderLayout.NORTH);
						panelExpressionTrue.add(textAreaTrue,BorderLayout.CENTER);
						panelExpressionTrue.add(buttonEvaluateTrue,BorderLayout.SOUTH);
					}
					
					PanelConfigurationGeneric panelResultTrue=new PanelConfigurationGeneric();
					{
						resultTrue=new PanelTexto();
						
						panelResultTrue.setMinimumSize(new Dimension(0,0));
						panelResultTrue.setPreferredSize(new Dimension(0,0));
						panelResultTrue.setLayout(new BorderLayout());
						panelResultTrue.add(new FlatTitle(Shared.getMessage("Expression evaluation"),24),BorderLayout.NORTH);
						panelResultTrue.add(resultTrue,BorderLayout.CENTER);
					}

					splitTrue.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
					splitTrue.setOneTouchExpandable();
					splitTrue.changeDividerSize(16);
					splitTrue.setLeftComponent(panelExpressionTrue);
					splitTrue.setRightComponent(panelResultTrue);
					// Asks for the divider at half the width, between the expression and its
					// result.
					splitTrue.setDividerLocation(0.5);
				}
				
				//---------------
				// Split Pane
				//---------------
				FlatSplitPane splitFalse=new FlatSplitPane(); 
				{
					PanelConfigurationGeneric panelExpressionFalse=new PanelConfigurationGeneric();
					{
						textAreaFalse=new FlatTextAreaScrollable();
						FlatTextArea flatTextAreaFalse=textAreaFalse.getTextArea();
						flatTextAreaFalse.getLook().font=flatTextAreaFalse.getLook().font.deriveFont(16F);
						flatTextAreaFalse.getLook().fontSelected=flatTextAreaFalse.getLook().fontSelected.deriveFont(16F);
						flatTextAreaFalse.revalidate();
						textAreaFalse.setEditable(false);

						FlatButton buttonEvaluateFalse=new FlatButton(Shared.getMessage("Evaluate"));
						{
							buttonEvaluateFalse.getLook().horizontalAlignment=0;
							buttonEvaluateFalse.setIcon(Resources.getResourceURL("data/aluvisa.applications.teddy/icons/24x24/review.png"));
							buttonEvaluateFalse.setPreferredSize(new Dimension(buttonEvaluateFalse.getStringWidth(),48));
							// Same flow as the true-side button, without the printing to standard
							// output.
							buttonEvaluateFalse.addActionListener(new ActionListener(){
								public void actionPerformed(ActionEvent evt) {
									try {
										resultFalse.clear();
										LogicalAction expression=new LogicalAction(textAreaFalse.getText());
										resultFalse.newLine(expression.toStringIndent());
										
										if(m_action.functions==null) {
											m_action.functions=new M_ActionOnDemand_Functions();
										}
										m_action.functions.actionsFalse=textAreaFalse.getText();
									} catch (Exception ex) {
										resultFalse.newLine("Incorrect expression");
										if(m_action.functions!=null) {											
											m_action.functions.actionsFalse=null;
										}
									}
								}
							});
						}
						
						panelExpressionFalse.setMinimumSize(new Dimension(0,0));
						panelExpressionFalse.setPreferredSize(new Dimension(0,0));
						panelExpressionFalse.setLayout(new BorderLayout());
						panelExpressionFalse.add(new FlatTitle(Shared.getMessage("Actions expression"),24),BorderLayout.NORTH);
						panelExpressionFalse.add(textAreaFalse,BorderLayout.CENTER);
						panelExpressionFalse.add(buttonEvaluateFalse,BorderLayout.SOUTH);
					}
					
					PanelConfigurationGeneric panelResultFalse=new PanelConfigurationGeneric();
					{
						resultFalse=new PanelTexto();
						
						panelResultFalse.setMinimumSize(new Dimension(0,0));
						panelResultFalse.setPreferredSize(new Dimension(0,0));
						panelResultFalse.setLayout(new BorderLayout());
						panelResultFalse.add(new FlatTitle(Shared.getMessage("Expression evaluation"),24),BorderLayout.NORTH);
						panelResultFalse.add(resultFalse,BorderLayout.CENTER);
					}

					splitFalse.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
					splitFalse.setOneTouchExpandable();
					splitFalse.changeDividerSize(16);
					splitFalse.setLeftComponent(panelExpressionFalse);
					splitFalse.setRightComponent(panelResultFalse);
					splitFalse.setDividerLocation(0.5);
				}

				//-------------
				// Add tabs
				//-------------
				flatTabbedPane.allowTitleChange(false);
				// Tab titles cannot be changed; the first tab holds the true-demand expression and
				// the second the false-demand one.
				flatTabbedPane.addTab(Shared.getMessage("Demand is true"),splitTrue);
				flatTabbedPane.addTab(Shared.getMessage("Demand is false"),splitFalse);
			}

			//-------------
			// Set layout
			//-------------
			setLayout(new BorderLayout());
			add(flatTabbedPane, BorderLayout.CENTER);
		} catch (Exception ex) {
		}
		//-----------
		// grants
		//-----------
		grants();
		// By this point grants has made both text areas follow isEditable(), even if building
		// failed part way.
		revalidate();
		repaint();
	}
	
}
