/*
 * Shows and edits one ALUVISA plan of a subcontroller. A form at the top holds the plan number,
 * structure, offset and actuated-control phase. Below it, a fixed Plan tab shows the plan diagram
 * beside an information panel, followed by one tab per path with a plan diagram above that path's
 * phase sequence. The constructor builds the components in initialise and fills them in reload,
 * which runs again on selection, after a rejected number and after a structure change. Selections
 * in any plan diagram go through one shared listener that swaps a phase or link editor into the
 * information panel, and number or structure changes rewrite the subcontroller's plan list.
 */
package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.colors.junction.components.DiagramALUVISAPhases;
import art.client.GUI.components.devices.window.colors.junction.components.DiagramPlan;
import art.client.GUI.components.devices.window.colors.junction.components.DiagramPlanListener;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Link;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Phase;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelConfigurationSubcontrollerPlan extends PanelConfigurationGeneric
{
    //Attributes
    private M_ControllerConfiguration m_controllerConfiguration=null;
    /**
     * Supplies the structures, stable phases and plan list that the form and the two action
     * listeners read and rewrite.
     */
    private M_SubcontrollerConfiguration m_subcontrollerConfiguration=null;
    /**
     * The plan being shown; MyActionListener2 replaces it with a new object, so other code must
     * fetch it through getPlan rather than keep its own reference.
     */
    private ALUVISA_Plan plan=null; 
    /**
     * Parent list of plans; may be null, and every use checks for that before reloading it or
     * selecting a plan in it.
     */
    private PanelConfigurationSubcontrollerPlans panelConfigurationSubcontrollerPlans=null;
    /**
     * Holds the last phase editor built by the diagram listener, kept so grants can follow the
     * panel's editable state.
     */
    private PanelConfigurationSubcontrollerDataPlanPhase panelConfigurationDataPhase=null;
    private PanelConfigurationSubcontrollerDataPlanLink panelConfigurationDataLink=null;
    /**
     * Split pane of the fixed Plan tab: plan diagram on the left, information panel on the right.
     */
    private FlatSplitPane flatSplitPane1=null;
    /**
     * Overwritten for each path tab that reload builds, so it ends up holding the most recent path
     * split pane, which the resize listener re-centres.
     */
    private FlatSplitPane flatSplitPane2=null;
    private FlatPanel panelInformacion=null;
    private MyDiagramPlanListener myDiagramPlanListener=null;
    /**
     * The diagram in the fixed Plan tab. The path tabs create their own local DiagramPlan objects,
     * and those are not stored here.
     */
    private DiagramPlan diagramPlan=null;
    private FlatTabbedPane flatTabbedPane=null;
    /**
     * One phase diagram per path tab, rebuilt on every reload; timer forwards ticks to each of
     * them.
     */
    private List<DiagramALUVISAPhases>lDiagramALUVISAPhases=new ArrayList<DiagramALUVISAPhases>();
    private FlatTableInput table1=null;
    private MyActionListener1 myActionListener1=null;
    private MyActionListener2 myActionListener2=null;
    private FlatPanel panel1=null;

    //Constructors
    public PanelConfigurationSubcontrollerPlan(M_ControllerConfiguration m_controllerConfiguration,M_SubcontrollerConfiguration m_subcontrollerConfiguration,ALUVISA_Plan plan,PanelConfigurationSubcontrollerPlans panelConfigurationSubcontrollerPlans)
    {
        this.m_controllerConfiguration=m_controllerConfiguration;
        this.m_subcontrollerConfiguration=m_subcontrollerConfiguration;
        this.panelConfigurationSubcontrollerPlans=panelConfigurationSubcontrollerPlans;
        this.plan=plan;
        this.initialise();
        this.reload();
    }

    //General methods
    public ALUVISA_Plan getPlan()
    {return this.plan;}

    /**
     * Stores the new state through the parent class, then calls grants so the table and any open
     * data panels match it.
     */
    public void editable(boolean value)
    {
        super.editable(value);
        this.grants();
    }

    /**
     * Rebuilds the whole view each time the panel is selected, so edits made elsewhere to the plan
     * or its configuration show up.
     */
    public void selection()
    {this.reload();}

    public void deselection()
    {}

    /**
     * Passes the phase and elapsed time to every path's phase diagram and repaints each one, so
     * all path tabs show the same running state.
     */
    public void timer(int phase,int time)
    {
        for(DiagramALUVISAPhases diagramPhases:this.lDiagramALUVISAPhases)
        {
           diagramPhases.timer(phase,time);
           diagramPhases.repaint();
        }
    }

    /**
     * The plan's own fields and the data panels follow the panel's editable state, but the plan
     * diagrams themselves are always kept read-only.
     */
    public void grants()
    {
        try
        {
            // Any exception raised in these calls is caught below and ignored, so the later steps
            // are skipped in that case.
            this.table1.setEditable(this.isEditable());

            if(this.panelConfigurationDataPhase!=null)
            {this.panelConfigurationDataPhase.editable(this.isEditable());}

            if(this.panelConfigurationDataLink!=null)
            {this.panelConfigurationDataLink.editable(this.isEditable());}

            if(this.diagramPlan!=null)
            {this.diagramPlan.editable(false);}
        }
        catch(Exception e)
        {}
    }

    /**
     * Repaints the plan diagram, reloads the open phase editor, then reapplies the selected tab's
     * path sequence through flatTabbedPaneStateChanged.
     */
    public void revalidate()
    {
        if(this.diagramPlan!=null)
        {this.diagramPlan.repaint();}

        if(this.panelConfigurationDataPhase!=null)
        {this.panelConfigurationDataPhase.reload();}

        if(this.flatTabbedPane!=null)
        {this.flatTabbedPaneStateChanged();}
    }

    public void reload()
    {
        // Listeners are removed while the combo boxes are refilled and set, so programmatic
        // setValue calls don't run the number or structure handlers. enableEvents puts them back
        // at the end.
        this.disableEvents();

        try
        {
            // The form is rebuilt from scratch. Only Offset and Actuated control are bound to plan
            // fields with setField; number and structure changes go through the two action
            // listeners instead.
            this.table1.removeAll();
            this.table1.addComboBox(Shared.getMessage("Plan number"),this.getTextsNumbers(1,127,false),22);
            this.table1.addComboBox(Shared.getMessage("Structure"),this.m_subcontrollerConfiguration.getStructuresNumbers());
            // The 0.0 and 256.0 arguments bound the numeric offset field.
            this.table1.addNumericTextField(Shared.getMessage("Offset"),0.0,256.0,22);

            String [] values;

            values=this.m_subcontrollerConfiguration.getPhasesStablesNumbersWithZero();

            this.table1.addComboBox(Shared.getMessage("Actuated control"),values,22);
            this.table1.setMeasurementUnits("Offset",Shared.getMessage("seconds"),150,0);
            this.table1.setMeasurementUnits("Actuated control",Shared.getMessage("phase"),150,0);
            this.table1.setField(Shared.getMessage("Offset"),this.plan,"offset");
            this.table1.setField(Shared.getMessage("Actuated control"),this.plan,"controlMode");
            // The combos are first set to placeholder values and then to the plan's own values.
            this.table1.setValue(Shared.getMessage("Plan number"),0);
            this.table1.setValue(Shared.getMessage("Structure")," ");
            this.table1.setValue(Shared.getMessage("Actuated control")," ");
            this.table1.setValue(Shared.getMessage("Plan number"),""+this.plan.number);
            this.table1.setValue(Shared.getMessage("Structure"),""+this.plan.structure);
            this.table1.setValue(Shared.getMessage("Offset"),""+this.plan.offset);
            this.table1.setValue(Shared.getMessage("Actuated control"),""+this.plan.controlMode);
            this.table1.setEditable(this.isEditable());
            this.table1.revalidate();

            // Sizes the top panel to the table's height plus one pixel, so the form takes only the
            // room its rows need.
            this.panel1.setPreferredSize(new Dimension(0,this.table1.getDimensionHeight()+1));

            this.diagramPlan.reload(this.plan);
            this.lDiagramALUVISAPhases.clear();

            // Tab 0 is the fixed Plan tab built in initialise. Every tab after it is a path tab
            // from an earlier reload, so those are removed before being rebuilt.
            while(this.flatTabbedPane.getTabCount()>1)
            {this.flatTabbedPane.removeTab(1);}

            List<ALUVISA_Plan>lpath=null;

            // Version 4 shows only the primary path. If that is null, lpath stays null,
            // lpath.size() throws, and the outer catch leaves only the Plan tab. Other versions
            // show every path from getPaths.
            if(this.m_controllerConfiguration.version==4)
            {
                ALUVISA_Plan path=this.plan.getPrimaryPath();

                if(path!=null)
                {
                    lpath=new ArrayList<ALUVISA_Plan>();
                    lpath.add(path);
                }
            }
            else
            {lpath=this.plan.getPaths();}

            for(int i=0;i<lpath.size();i++)
            {
                this.flatSplitPane2=new FlatSplitPane();
                // 0: vertical split (diagram above phases)
                this.flatSplitPane2.setOrientation(FlatSplitPane.VERTICAL_SPLIT);
                this.flatSplitPane2.setOneTouchExpandable();
                this.flatSplitPane2.changeDividerSize(16);
                this.flatSplitPane2.setDividerLocation(0.5d);

                // Each path gets its own phase diagram built from that path's sequence. It is
                // read-only in both content and colour.
                DiagramALUVISAPhases diagramPhases=new DiagramALUVISAPhases(this.m_controllerConfiguration,this.m_subcontrollerConfiguration,lpath.get(i).getPathSequence());
                this.lDiagramALUVISAPhases.add(diagramPhases);
                diagramPhases.editable(false);
                diagramPhases.colorEditable(false);
                diagramPhases.setMinimumSize(new Dimension(0,0));
                diagramPhases.setPreferredSize(new Dimension(0,0));
                this.flatSplitPane2.setBottomComponent(diagramPhases);

                // This DiagramPlan is given the phase diagram below it, and it reports selections
                // through the shared listener, so clicking it fills the same information panel as
                // the Plan tab.
                DiagramPlan diagramPlan=new DiagramPlan(this.m_controllerConfiguration,this.m_subcontrollerConfiguration,lpath.get(i),diagramPhases,false);
                diagramPlan.setDiagramPlanListener(this.myDiagramPlanListener);
                diagramPlan.setMinimumSize(new Dimension(0,0));
                diagramPlan.setPreferredSize(new Dimension(0,0));

                this.flatSplitPane2.setTopComponent(diagramPlan);

                // Tab naming: with two or more paths, tabs are numbered from 1, giving "Path 1",
                // "Path 2". A single path is titled "Path" for versions 2 and 3 and "Main path"
                // for version 4; any other version adds no tab.
                if(lpath.size()>1)
                {this.flatTabbedPane.addTab(Shared.getMessage("Path")+" "+(i+1),this.flatSplitPane2);}
                else
                {
                    if((this.m_controllerConfiguration.version==2)||(this.m_controllerConfiguration.version==3))
                    {this.flatTabbedPane.addTab(Shared.getMessage("Path"),this.flatSplitPane2);}
                    else
                    if(this.m_controllerConfiguration.version==4)
                    {this.flatTabbedPane.addTab(Shared.getMessage("Main path"),this.flatSplitPane2);}
                }

                // A new change listener is added on each loop pass and on every reload.
                this.flatTabbedPane.addChangeListener(new ChangeListener()
                {
                    public void stateChanged(ChangeEvent e)
                    {
                        try
                        {
                            // Subtracting one maps the selected tab to a path index, because tab 0
                            // is the Plan tab. For example, selecting tab 2 gives index 1, the
                            // second path; selecting the Plan tab gives -1, and nothing happens.
                            int index=PanelConfigurationSubcontrollerPlan.this.flatTabbedPane.getSelectedIndex()-1;

                            if(index>=0)
                            {
                                // The selected path tab holds a split pane whose bottom component
                                // is the phase diagram built in reload, so these casts match that
                                // layout.
                                FlatSplitPane flatSplitPane=(FlatSplitPane)PanelConfigurationSubcontrollerPlan.this.flatTabbedPane.getSelectedComponent();
                                DiagramALUVISAPhases diagramPhases=(DiagramALUVISAPhases)flatSplitPane.getBottomComponent();

                                if((PanelConfigurationSubcontrollerPlan.this.m_controllerConfiguration.version==2)||(PanelConfigurationSubcontrollerPlan.this.m_controllerConfiguration.version==3))
                                {
                                    List<ALUVISA_Plan>lpath=PanelConfigurationSubcontrollerPlan.this.plan.getPaths();
                                    diagramPhases.setConfiguration(PanelConfigurationSubcontrollerPlan.this.m_controllerConfiguration,PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration,lpath.get(index).getPathSequence());
                                }
                                else
                                if(PanelConfigurationSubcontrollerPlan.this.m_controllerConfiguration.version==4)
                                {diagramPhases.setConfiguration(PanelConfigurationSubcontrollerPlan.this.m_controllerConfiguration,PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration,PanelConfigurationSubcontrollerPlan.this.plan.getPrimaryPath().getPathSequence());}
                            }
                        }
                        catch(Exception e1)
                        {}
                    }
                });
            }
        }
        catch(Exception e)
        {}

        // Selecting index 1 moves the view to the first path tab after a rebuild, when there is one.
        if(this.flatTabbedPane!=null)
        {
            if(this.flatTabbedPane.getTabCount()>1)
            {this.flatTabbedPane.setSelectedIndex(1);}
        }

        // Listeners are attached only after all values are in place.
        this.enableEvents();
    }

    //Private methods
    private void initialise()
    {
        this.myDiagramPlanListener=new MyDiagramPlanListener();
        this.myActionListener1=new MyActionListener1();
        this.myActionListener2=new MyActionListener2();

        this.panel1=new FlatPanel();
        // The 200 passed here is a constructor argument of FlatTableInput.
        this.table1=new FlatTableInput(200);
        this.table1.revalidate();

        // The table is placed in the top panel through its scroll pane.
        this.panel1.setLayout(new java.awt.BorderLayout());
        this.panel1.add(this.table1.getScrollPane(),java.awt.BorderLayout.CENTER);

        this.flatTabbedPane=new FlatTabbedPane();

        this.flatSplitPane1=new FlatSplitPane();
        // 1: horizontal split (diagram left, information right)
        this.flatSplitPane1.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
        this.flatSplitPane1.setOneTouchExpandable();
        this.flatSplitPane1.changeDividerSize(16);

        // Built once and kept for the life of the panel; reload only feeds it the current plan.
        this.diagramPlan=new DiagramPlan(this.m_controllerConfiguration,this.m_subcontrollerConfiguration,this.plan,false);
        this.diagramPlan.setDiagramPlanListener(this.myDiagramPlanListener);

        this.flatSplitPane1.setLeftComponent(this.diagramPlan);
        this.diagramPlan.setMinimumSize(new Dimension(0,0));

        this.panelInformacion=new FlatPanel();
        this.panelInformacion.setPreferredSize(new Dimension(350,350));
        this.panelInformacion.setMinimumSize(new Dimension(0,0));
        this.panelInformacion.setLayout(new BorderLayout());

        this.flatSplitPane1.setRightComponent(this.panelInformacion);
        this.flatSplitPane1.setOrientation(FlatSplitPane.HORIZONTAL_SPLIT);
        this.flatSplitPane1.setOneTouchExpandable();
        this.flatSplitPane1.changeDividerSize(16);

        this.flatSplitPane1.setLeftComponent(this.diagramPlan);
        this.flatSplitPane1.setRightComponent(this.panelInformacion);

        // Keeps the information panel 350 pixels wide when the split pane resizes: at a width of
        // 1200 the divider moves to 850.
        this.flatSplitPane1.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                if(PanelConfigurationSubcontrollerPlan.this.flatSplitPane1!=null)
                {PanelConfigurationSubcontrollerPlan.this.flatSplitPane1.setDividerLocation(PanelConfigurationSubcontrollerPlan.this.flatSplitPane1.getWidth()-350);}
            }
        });

        // Passed false so tab titles are not changed.
        this.flatTabbedPane.allowTitleChange(false);
        this.flatTabbedPane.addTab(Shared.getMessage("Plan"),this.flatSplitPane1);

        // On resize of the whole panel, the Plan tab's divider is again set to leave 350 pixels on
        // the right. The latest path split pane is divided at half the panel height, for example
        // 300 for a height of 600.
        this.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                if(PanelConfigurationSubcontrollerPlan.this.flatSplitPane1!=null)
                {PanelConfigurationSubcontrollerPlan.this.flatSplitPane1.setDividerLocation(PanelConfigurationSubcontrollerPlan.this.getWidth()-350);}

                if(PanelConfigurationSubcontrollerPlan.this.flatSplitPane2!=null)
                {PanelConfigurationSubcontrollerPlan.this.flatSplitPane2.setDividerLocation(PanelConfigurationSubcontrollerPlan.this.getHeight()/2);}
            }
        });

        // The form sits at the top at its preferred height, and the tabbed area takes all the
        // remaining space.
        this.setLayout(new BorderLayout());
        this.add(this.panel1,BorderLayout.NORTH);
        this.add(this.flatTabbedPane,BorderLayout.CENTER);
    }

    /**
     * Removes the listeners first so repeated calls never attach them twice. Exceptions, for
     * example from a combo box that can't be found, are ignored.
     */
    private void enableEvents()
    {
        this.disableEvents();

        try
        {
            ((FlatComboBox)this.table1.getComponentValue(Shared.getMessage("Plan number"))).addActionListener(this.myActionListener1);
            ((FlatComboBox)this.table1.getComponentValue(Shared.getMessage("Structure"))).addActionListener(this.myActionListener2);
        }
        catch(Exception e)
        {}
    }

    /**
     * Removing a listener that was never added leaves the combo box as it is, so this is called
     * before the first enableEvents as well.
     */
    private void disableEvents()
    {
        try
        {
            ((FlatComboBox)this.table1.getComponentValue(Shared.getMessage("Plan number"))).removeActionListener(this.myActionListener1);
            ((FlatComboBox)this.table1.getComponentValue(Shared.getMessage("Structure"))).removeActionListener(this.myActionListener2);
        }
        catch(Exception e)
        {}
    }

    /**
     * Same tab-to-path mapping as the listener added in reload, but the path is always read from
     * getPaths, whatever the version.
     */
    private void flatTabbedPaneStateChanged()
    {
        try
        {
            int index=this.flatTabbedPane.getSelectedIndex()-1;

            if(index>=0)
            {
                FlatSplitPane flatSplitPane=(FlatSplitPane)this.flatTabbedPane.getSelectedComponent();
                DiagramALUVISAPhases diagramPhases=(DiagramALUVISAPhases)flatSplitPane.getBottomComponent();
                List<ALUVISA_Plan>lpath=this.plan.getPaths();
                diagramPhases.setConfiguration(this.m_controllerConfiguration,this.m_subcontrollerConfiguration,lpath.get(index).getPathSequence());
            }
        }
        catch(Exception e)
        {}
    }
    //SubClasses
    private class MyDiagramPlanListener extends DiagramPlanListener
    {
        /**
         * Builds a new phase editor tied to the Plan tab's diagram and the chosen phase. It takes
         * the panel's current editable state, and it replaces whatever the information panel
         * showed.
         */
        public void selected(ALUVISA_Phase phase)
        {
            PanelConfigurationSubcontrollerPlan.this.panelConfigurationDataPhase=new PanelConfigurationSubcontrollerDataPlanPhase(PanelConfigurationSubcontrollerPlan.this.m_controllerConfiguration,PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration,PanelConfigurationSubcontrollerPlan.this.diagramPlan,phase);
            PanelConfigurationSubcontrollerPlan.this.panelConfigurationDataPhase.editable(PanelConfigurationSubcontrollerPlan.this.isEditable());
            PanelConfigurationSubcontrollerPlan.this.panelInformacion.removeAll();
            PanelConfigurationSubcontrollerPlan.this.panelInformacion.add(PanelConfigurationSubcontrollerPlan.this.panelConfigurationDataPhase,"Center");
            PanelConfigurationSubcontrollerPlan.this.panelInformacion.revalidate();
        }

        /**
         * Same as for a phase, but for a link; the phase editor field is left as it was.
         */
        public void selected(ALUVISA_Link link)
        {
            PanelConfigurationSubcontrollerPlan.this.panelConfigurationDataLink=new PanelConfigurationSubcontrollerDataPlanLink(PanelConfigurationSubcontrollerPlan.this.m_controllerConfiguration,PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration,link);
            PanelConfigurationSubcontrollerPlan.this.panelConfigurationDataLink.editable(PanelConfigurationSubcontrollerPlan.this.isEditable());
            PanelConfigurationSubcontrollerPlan.this.panelInformacion.removeAll();
            PanelConfigurationSubcontrollerPlan.this.panelInformacion.add(PanelConfigurationSubcontrollerPlan.this.panelConfigurationDataLink,"Center");
            PanelConfigurationSubcontrollerPlan.this.panelInformacion.revalidate();
        }

        /**
         * Called when nothing is selected: the information panel is cleared to an empty FlatPanel.
         */
        public void selected()
        {
            PanelConfigurationSubcontrollerPlan.this.panelInformacion.removeAll();
            PanelConfigurationSubcontrollerPlan.this.panelInformacion.add(new FlatPanel(),"Center");
            PanelConfigurationSubcontrollerPlan.this.panelInformacion.revalidate();
        }

        /**
         * Lets a diagram ask the parent plan list to refresh itself.
         */
        public void plans()
        {
            if(PanelConfigurationSubcontrollerPlan.this.panelConfigurationSubcontrollerPlans!=null)
            {
                PanelConfigurationSubcontrollerPlan.this.panelConfigurationSubcontrollerPlans.reload();
            }
        }
    }

    /**
     * Handles a new plan number. The number is taken only if no plan in the subcontroller uses it
     * yet; a taken number reloads the form to show the old one. For example, with plans 1, 3 and
     * 7, changing plan 3 to 5 renumbers it and sorts the list to 1, 5, 7. Choosing 7 instead
     * reverts the combo to 3.
     */
    private class MyActionListener1 implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                int number=Integer.parseInt((String)PanelConfigurationSubcontrollerPlan.this.table1.getValue(Shared.getMessage("Plan number")));

                if(!PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration.existsAluvisaPlan(number))
                {
                    PanelConfigurationSubcontrollerPlan.this.plan.number=number;

                    // Keeps listPlan in ascending number order after the renumbering, so the
                    // parent list shows plans in order.
                    Collections.sort(PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration.listPlan,new Comparator<ALUVISA_Plan> ()
                                                                                                        {
                                                                                                            public int compare(ALUVISA_Plan p1,ALUVISA_Plan p2)
                                                                                                            {return Integer.valueOf(p1.number).compareTo(Integer.valueOf(p2.number));}
                                                                                                        });

                    if(PanelConfigurationSubcontrollerPlan.this.panelConfigurationSubcontrollerPlans!=null)
                    {PanelConfigurationSubcontrollerPlan.this.panelConfigurationSubcontrollerPlans.reload();}

                    if(PanelConfigurationSubcontrollerPlan.this.panelConfigurationSubcontrollerPlans!=null)
                    {PanelConfigurationSubcontrollerPlan.this.panelConfigurationSubcontrollerPlans.selectPlan(PanelConfigurationSubcontrollerPlan.this.plan.number);}
                }
                else
                {PanelConfigurationSubcontrollerPlan.this.reload();}
            }
            catch(Exception e1)
            {}
        }
    }

    /**
     * Rebuilds the plan from the chosen structure. The structure plan is deep-copied through
     * Serialization.clone, and it keeps this plan's number, offset and control mode. The copy then
     * replaces the old plan at the same position in listPlan.
     */
    private class MyActionListener2 implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                ALUVISA_Plan structure=PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration.getAluvisaStructure(PanelConfigurationSubcontrollerPlan.this.getInteger((String)PanelConfigurationSubcontrollerPlan.this.table1.getValue(Shared.getMessage("Structure"))));
                ALUVISA_Plan newplan=Serialization.clone(structure);
                newplan.number=PanelConfigurationSubcontrollerPlan.this.plan.number;
                newplan.offset=PanelConfigurationSubcontrollerPlan.this.plan.offset;
                newplan.controlMode=PanelConfigurationSubcontrollerPlan.this.plan.controlMode;

                // indexOf finds the old plan object, so this must run before plan is reassigned on
                // the next line.
                PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration.listPlan.set(PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration.listPlan.indexOf(PanelConfigurationSubcontrollerPlan.this.plan),newplan);
                PanelConfigurationSubcontrollerPlan.this.plan=newplan;

                Collections.sort(PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration.listPlan,new Comparator<ALUVISA_Plan> ()
                                                                                                    {
                                                                                                        public int compare(ALUVISA_Plan p1,ALUVISA_Plan p2)
                                                                                                        {return Integer.valueOf(p1.number).compareTo(Integer.valueOf(p2.number));}
                                                                                                    });
            }
            catch(Exception exception)
            {
                // If the structure lookup, the clone or the replacement throws, an empty
                // ALUVISA_Plan keeps the same number, offset and control mode and takes the old
                // plan's place in the list.
                ALUVISA_Plan newplan=new ALUVISA_Plan();
                newplan.number=PanelConfigurationSubcontrollerPlan.this.plan.number;
                newplan.offset=PanelConfigurationSubcontrollerPlan.this.plan.offset;
                newplan.controlMode=PanelConfigurationSubcontrollerPlan.this.plan.controlMode;

                PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration.listPlan.set(PanelConfigurationSubcontrollerPlan.this.m_subcontrollerConfiguration.listPlan.indexOf(PanelConfigurationSubcontrollerPlan.this.plan),newplan);
                PanelConfigurationSubcontrollerPlan.this.plan=newplan;
            }

            // Runs on both paths, so the form, the diagrams and the path tabs show the replacement
            // plan.
            PanelConfigurationSubcontrollerPlan.this.reload();
        }
    }
}
