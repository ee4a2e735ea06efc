package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTextField;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group_Transition;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Grid of yellow times per valid group over four subtables of two transitions each, laid out by
 * absolute position so rows line up with the distribution bars.
 */
public class Diagram_Distribution_Timed_Times extends ArticFlatPanel
{ //Variable declarations
  private final int programNumber;
  private final RTZ32_Configuration configuration;
  private final Diagram_Distribution distribution;
  private final List<MyTransitionRow> lTransitionRows=new ArrayList<>();
  private final List<FlatTextField> lTextField=new ArrayList<>();
  private Consumer<Boolean> setEditable=null;
  private boolean editing=false;
  
  public Diagram_Distribution_Timed_Times(RTZ32_Configuration configuration, int programNumber, Diagram_Distribution distribution)
  { this.configuration=configuration;
    this.programNumber=programNumber;
    this.distribution=distribution;
    initialise();
    reevaluate();
  }

  public void editable(boolean value)
  { editing=value;
    // The header check boxes exist only after a reevaluate with a controller, hence the null
    // check.
    if (setEditable!=null)
      setEditable.accept(value);
    // Fields shown as "-" hold no time for that group type and stay read-only whatever the editing
    // state.
    lTextField.stream()
              .filter(tfield -> !tfield.getText().equals("-"))
              .forEach(tfield -> tfield.setEditable(value));
  }

  @Override
  public void selection()
  { reevaluate();
  }

  public void reevaluate()
  { removeAll();
    //According to the configuration, we get the values - first we clear the components
    lTextField.clear();
    lTransitionRows.clear();
    //We now look for the selected controller
    var controllerOpt=getController();
    if (controllerOpt.isPresent())
    { //One transition row per valid group
      for (int i=0;i<configuration.getNumberValidGroups();i++)
      { //Creation of modifiable panels --
        MyTransitionRow transitionRow=new MyTransitionRow(i+1,configuration,programNumber);
        //Addition to the transition row container
        lTransitionRows.add(transitionRow);
      }
      //The subsequent position and height of each component is decided according to the width and height of the containing panel
      //We get the intrinsic operating width of the transition containers
      int fieldWidth=lTransitionRows.get(0).fieldWidth;
      //We also get the intrinsic height of the table header
      int height=getCalculatedHeight();
      //Creation of the header
      createCboxHeader(fieldWidth,height);
      //Calculation of each table size and position  
      createTransitionRows(height);
    }
    this.revalidate();
    this.repaint();
  }
  
  public void createTransitionRows(int height)
  { int y=28;
    //We iterate through the components
    for (MyTransitionRow transitionRow : lTransitionRows)
    { //Adding
      // Type 20 rows are pushed down by half a height more and take four heights of space, so with
      // height 20 the row sits 30 below y and the next starts 80 further.
      if (transitionRow.getType()!=20)
      { transitionRow.setBounds(0,y,getWidth(),height);
        y+=height;
      }else
      { transitionRow.setBounds(0,y+(int)(height*1.5),getWidth(),height);
        y+=(height*4);
      }
      add(transitionRow.withTopAndBottomBorders());
    }
  }
  
  public void createTransitionHeader(int height, int fieldWidth)
  { int startingX=50;
    // Builds four subtable headers, each two fields wide, starting 50 to the right of the group
    // label column.
    for (int i=1;i<5;i++)
    { FlatLabel labelTrans1=new FlatLabel(Shared.getMessage("Trans.")+" 1"); 
      FlatLabel labelTrans2=new FlatLabel(Shared.getMessage("Trans.")+" 2");
      //Font modifications
      labelTrans1.getLook().font=new Font(labelTrans1.getLook().font.getFontName(),Font.PLAIN,8);
      labelTrans2.getLook().font=new Font(labelTrans2.getLook().font.getFontName(),Font.PLAIN,8);
      labelTrans1.getLook().horizontalAlignment=SwingConstants.CENTER;
      labelTrans2.getLook().horizontalAlignment=SwingConstants.CENTER;
      labelTrans1.revalidate();
      labelTrans2.revalidate();
      //Panel creation
      ArticFlatPanel panel=new ArticFlatPanel();
      panel.setLayout(new GridLayout(1,2));
      panel.add(ArticFlatPanel.getPanelWith(labelTrans1).withRightBorder());
      panel.add(ArticFlatPanel.getPanelWith(labelTrans2).withLeftBorder());
      panel.setBounds(startingX,height,fieldWidth*2,height);
      add(panel.withLeftAndRightBorders());
      startingX+=fieldWidth*2;
    }
  }
  
  public void createCboxHeader(int fieldWidth, int height)
  { //Selectable check boxes at the header
    ArrayList<FlatCheckBox> lCbox=new ArrayList<>();
    int startingX=50;
    for (int i=1;i<5;i++)
    { FlatCheckBox cboxHeader=new FlatCheckBox(Shared.getMessage("Table")+" "+i);
      lCbox.add(cboxHeader);
      //Panel creation
      ArticFlatPanel panel=new ArticFlatPanel();
      panel.setLayout(null);
      panel.add(cboxHeader);
      int preferredSize=cboxHeader.getPreferredSize().width;
      // Centres the check box in its two-field cell; with fieldWidth 40 and a 60-wide box it
      // starts at 10.
      int startPoint=(fieldWidth*2 - preferredSize)/2;
      //Locate correctly the panel
      panel.setBounds(startingX,0,fieldWidth*2,height);
      //FlatCboxs added to the table header panel
      add(panel.withLeftAndRightBorders());
      cboxHeader.setBounds(startPoint,0,preferredSize,height);
      startingX+=fieldWidth*2;
    }
    //Enabled status management
    setEditable=(value)->
    { lCbox.forEach(cbox -> cbox.setEnabled(value));
    };
    // Applies the current editing state to boxes recreated by a reevaluate.
    setEditable.accept(editing);
    //Initialisation of the selected check box - based on the program configuration
    lCbox.forEach(cbox ->
    { int selectedTable=configuration.getProgram(programNumber).subtableGroupTransitions;
      // subtableGroupTransitions is zero-based while the labels read Table 1 to 4.
      if (lCbox.indexOf(cbox)==selectedTable)
        cbox.setSelected(true);
      //Events
      cbox.addActionListener(evt ->
      { if (cbox.isSelected())
        { //Deselection of previously selected cboxs
          lCbox.stream()
               .filter(c -> c!=cbox)
               .forEach(c -> c.setSelected(false));
          //Stablishing in the configuration the new selected subtable
          int subtable=lCbox.indexOf(cbox);
          configuration.getProgram(programNumber).subtableGroupTransitions=subtable;
          //Reevaluation of the main components, according to the new table selected
          distribution.reevaluate();
        }else if (!cbox.isSelected() && lCbox.stream().filter(AbstractButton::isSelected).count()==0)
        { //There must be always one selection
          cbox.setSelected(true);
        }
      });
    });
  }

  //Getting the device from the containing device window
  private Optional<Device> getController()
  { Optional<Device> output=Optional.empty();
    try{ output=Optional.of(DeviceWindow.class.cast(SwingUtilities.getWindowAncestor(distribution)).getDevice());       
       }catch(Exception e)
       { }
    return output;
  }

  public void reevaluate(ActionEvent evt)
  { reevaluate();
  }

  @SuppressWarnings("serial")
  private void initialise()
  { //Initial settings
    //Layout settings
    this.setLayout(null);
    //Attaching the resize listener
    this.addComponentListener(new ComponentAdapter()
    { @Override
      public void componentResized(ComponentEvent e)
      { reevaluate();
      }
    });
  }
  
  /**
   * Relies on this panel sitting exactly four parents below a Diagram_Distribution; another
   * nesting throws a ClassCastException.
   */
  private int getCalculatedHeight()
  { return Diagram_Distribution.class.cast(getParent().getParent().getParent().getParent()).diagram_Distribution_Bars.
          diagram_Distribution_Bars_Header_Groups.getCalculatedHeight();
  }
  
  private class MyTransitionRow extends ArticFlatPanel
  { //Variables declarations
    public final int group;
    public final RTZ32_Configuration configuration;
    public final int programNumber;
    public int fieldWidth=0;  
    
    public MyTransitionRow(int group, RTZ32_Configuration configuration, int programNumber)
    { this.group=group;
      this.configuration=configuration;
      this.programNumber=programNumber;
      initialise();
    }

    public int getType()
    { return (configuration!=null)?configuration.getGroup(group).type:0;
    }
    
    private void initialise()
    { //Initialisation
      ArticFlatPanel panel=new ArticFlatPanel();
      ArticFlatPanel labelGroupNumber=ArticFlatPanel.getPanelWith(new FlatLabel("G"+group));
      //FlatTextfields
      List<ArticFlatPanel> lFlatPanels=Stream.iterate(0, index -> index+1)
                                      .limit(8)
                                      .map(index ->
                                      { FlatTextField tfield=new FlatTextField();
                                        tfield.setName(String.valueOf(index));
                                        return tfield;
                                      }).peek(textfield ->
                                      { textfield.getLook().border=false;
                                        textfield.getLook().colorBackgroundUneditable=FlatGUI.lookDesign.getColor("panel.color.background");
                                        textfield.getLook().colorForegroundUneditable=FlatGUI.lookDesign.getColor("textfield.color.disabled.foreground");
                                        textfield.getLook().horizontalAlignment=SwingConstants.CENTER;
                                        textfield.setEditable(editing);
                                        // Entries are limited to whole numbers from 0 to 14.
                                        textfield.setNumeric(true,0.0,14.0);
                                        //Focus listener
                                        textfield.addFocusListener(new FocusAdapter()
                                        { @Override
                                          public void focusGained(FocusEvent e)
                                          { //Focus transfers have to be considered here according to the editable status
                                            // A read-only field passes focus on in the direction
                                            // it came from, so tabbing skips it.
                                            if (textfield.isEditable())
                                            { textfield.selectAll();
                                            }else if (e.toString().contains("TRAVERSAL_FORWARD"))
                                            { textfield.transferFocus();
                                            }else
                                            { textfield.transferFocusBackward();
                                            }
                                          }                                              
                                        });
                                        //Addition to the main textfield list array
                                        lTextField.add(textfield);
                                      }).map(ArticFlatPanel::getPanelWith)
                                      .collect(Collectors.toList());
      //Layout settings
      panel.setLayout(null);
      //Group name label
      int calculatedHeight=getCalculatedHeight();
      labelGroupNumber.setBounds(0,0,50,calculatedHeight);
      //Panels
      //Position, width and height settings for elements within the container, with the first element considered as a spaced number, right-bordered and containing the group number
      fieldWidth=(Diagram_Distribution_Timed_Times.this.getWidth()-50)/lFlatPanels.size();
      fieldWidth++; //To take into account diverse rounding issues along the way
      //We get hold of the initial starting point
      int currentX=labelGroupNumber.getBounds().x + labelGroupNumber.getBounds().width;
      for (Component component : lFlatPanels)
      { component.setBounds(currentX,0,fieldWidth,getCalculatedHeight());
        currentX+=fieldWidth;
      }
      //Adding first the group label
      panel.add(labelGroupNumber.withRightBorder());
      //Transition panels
      RTZ32_Configuration_Group gr=configuration.getGroup(group);
      // Even columns hold a transition's simple yellow time, odd ones its double time; i/2 picks
      // the transition, so columns 0 and 1 both edit transition 0.
      for (int i = 0; i < 8; i++)
      { int pos = i/2;
        if (i % 2 == 0)
        { if (getTotalTimedTimes() > 0)
          { FlatTextField.class.cast(lFlatPanels.get(i).getComponent(0)).setText(String.valueOf(gr.transitions[pos].yellowTimeSimple));
            //Value change: one linked with the simple active time
            FlatTextField.class.cast(lFlatPanels.get(i).getComponent(0)).setField(new MyFieldChangedContainer(gr.transitions[pos]),"yellowTimeSimple");
          }else
          { FlatTextField.class.cast(lFlatPanels.get(i).getComponent(0)).setText("-");
            FlatTextField.class.cast(lFlatPanels.get(i).getComponent(0)).setEditable(false);
          }
        }else
        { if (getTotalTimedTimes() > 1)
          { FlatTextField.class.cast(lFlatPanels.get(i).getComponent(0)).setText(String.valueOf(gr.transitions[pos].yellowTimeDouble));
            //Value change: one linked with the double active time
            FlatTextField.class.cast(lFlatPanels.get(i).getComponent(0)).setField(new MyFieldChangedContainer(gr.transitions[pos]),"yellowTimeDouble");
          }else
          { FlatTextField.class.cast(lFlatPanels.get(i).getComponent(0)).setText("-");
            FlatTextField.class.cast(lFlatPanels.get(i).getComponent(0)).setEditable(false);
          }
        }
      }
      //Panels added
      lFlatPanels.forEach(tField -> panel.add(tField.withLeftAndRightBorders()));
      //Addition of the panel to the container panel
      setCenterComponent(panel);
      //Revalidation
      revalidate();
    }
    
    //Number of timed yellow times according to the group type
    private long getTotalTimedTimes()
    { return switch(configuration.getGroup(group).getType())
      { case 1, 2, 3, 5, 6, 21, 23, 31, 32, 33, 34, 41, 43 -> 1L;  
        case 8, 9, 22, 42 -> 2L;
        default -> 0L;
      };
    }
  }
  
  /**
   * Target of the text fields' setField calls, which write the method of the given name with the
   * edited value.
   */
  private class MyFieldChangedContainer
  { private final RTZ32_Configuration_Group_Transition transition;

    public MyFieldChangedContainer(RTZ32_Configuration_Group_Transition transition) 
    { this.transition = transition;
    }
    
    public void yellowTimeSimple(int value)
    { transition.yellowTimeSimple=value;
      updateDiagram();
    }
    
    public void yellowTimeDouble(int value)
    { transition.yellowTimeDouble=value;
      updateDiagram();
    }
    
    int pendingUpdates=0;
    /**
     * Each edit schedules a redraw after one second; the counter lets only the last of a quick
     * series of edits trigger it.
     */
    private void updateDiagram()
    { CompletableFuture.runAsync(() -> 
      { pendingUpdates++;
        //Waiting for further edits before redrawing
        ArticSwingUtils.sleep(1000);
        pendingUpdates--;
        if(pendingUpdates<=0)
          SwingUtilities.invokeLater(() -> distribution.reevaluate());
      });
    }
  }
}
