/*
 * Asks the controller shown in the enclosing device window to calculate the maximum waiting times
 * and minimum influence times for one program of an RTZ32 configuration, and lists the results in
 * a table. reevaluate clears the times panel and finds the device through the window that holds
 * the distribution diagram. It wraps the configuration and program number in an
 * RTZ32_Information_Program and sends that to the controller. It then fills a FlatTableInput from
 * the returned lists and the general value. The calculation runs at construction, on selection()
 * and from the recalculate button, which stays disabled until editable(true) is called.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Calculate_TMAX_TIMF_Result;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.time.Instant;
import java.util.Date;
import java.util.Optional;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Diagram_Distribution_Time_Calculation extends FlatPanel
{ //Variable declarations
  RTZ32_Calculate_TMAX_TIMF_Result result;
  private final RTZ32_Configuration configuration;
  private final int programNumber;
  private final Diagram_Distribution distribution;
  //Graphical declarations
  private ArticFlatPanel panelTimes;
  private FlatButton buttonRecalculateTimes;

  public Diagram_Distribution_Time_Calculation(RTZ32_Configuration configuration, int programNumber, Diagram_Distribution distribution)
  { this.configuration=configuration;
    this.programNumber=programNumber;
    this.distribution=distribution;
    initialise();
    // If the distribution diagram is not yet inside a window, no controller is found here and the
    // panel stays empty until selection() or the button runs reevaluate again.
    reevaluate();
  }

  public void editable(boolean value)
  { buttonRecalculateTimes.setEnabled(value);
  }

  @Override
  public void selection()
  { reevaluate();
  }

  /**
   * Everything is rebuilt on each call, so a failed lookup or an absent result leaves the times
   * panel empty rather than showing stale values.
   */
  public void reevaluate()
  { panelTimes.removeAll();
    //We now look for the selected controller
    var controllerOpt=getController();
    if (controllerOpt.isPresent())
    { RTZ32_Information_Program informationProgram=new RTZ32_Information_Program();
      informationProgram.configuration=new RTZ32_ControllerConfiguration();
      informationProgram.configuration.rtz32=configuration;
      informationProgram.program=programNumber;
      // Only the configuration, program number and device identifier come from this panel; the
      // remaining fields are set to the current time, empty text or false.
      informationProgram.device=controllerOpt.get().getIdentifier();
      informationProgram.creation=Date.from(Instant.now());
      informationProgram.description="";
      informationProgram.username="";
      informationProgram.validated=false;
      //And calculate the times for this program
      var timeResultOpt=InvokesColorsRTZ32.calculateTimesNoException(controllerOpt.get(),informationProgram);
      // Each list is optional in the result: a null ltmax or ltimf skips its section, while the
      // general minimum influence time is always added.
      if (timeResultOpt.isPresent())
      { FlatTableInput tableTimes=new FlatTableInput(200);
        //Maximum waiting time
        if (timeResultOpt.get().ltmax!=null)
          fillMaximumWaitingTime(tableTimes,timeResultOpt.get());
        //Minimum influence time
        if (timeResultOpt.get().ltimf!=null)
          fillMinimumInfluenceTime(tableTimes,timeResultOpt.get());
        //General minimum influence time
        tableTimes.addTextField(Shared.getMessage("Minimum influence time"),24);
        // The field is keyed by the same translated text used as its label, so both calls must
        // pass identical strings.
        tableTimes.setValue(Shared.getMessage("Minimum influence time"),timeResultOpt.get().general_timf);
        panelTimes.setCenterComponent(tableTimes.getScrollPane());
      }
    }
    //Revalidation
    panelTimes.revalidate();
    // Components were removed and added, so the layout must be recalculated and redrawn for the
    // change to show.
    panelTimes.repaint();
  }
  
  //Getting the device from the containing device window
  private Optional<Device> getController()
  { Optional<Device> output=Optional.empty();
    // A null window ancestor, a window of another type or a failing getDevice throws inside this
    // try, and every such case yields an empty Optional.
    try{ output=Optional.of(DeviceWindow.class.cast(SwingUtilities.getWindowAncestor(distribution)).getDevice());       
       }catch(Exception e)
       { }
    return output;
  }
  
  /**
   * Fields are numbered from 1 in list order, so index 0 becomes the field named "1 " once the
   * trailing space is added.
   */
  public void fillMinimumInfluenceTime(FlatTableInput tableTimes, RTZ32_Calculate_TMAX_TIMF_Result timeResult)
  { tableTimes.addTitle(Shared.getMessage("Variable phases minimum influence time"),24);
    //Creation of the input
    for (int index=0;index<timeResult.ltimf.size();index++)
    { Integer time=timeResult.ltimf.get(index);
      //Name of the field
      String fieldName=String.valueOf(index+1);
      fieldName+=" ";//Keeps the names apart from the maximum waiting time fields
      tableTimes.addTextField(fieldName,24);
      tableTimes.setMeasurementUnits(fieldName,Shared.getMessage("seconds"),75,0);
      // setValue finds the field by the name just registered, so a name that matched a
      // waiting-time field would update the wrong row.
      tableTimes.setValue(fieldName,time);
    }
  }

  /**
   * Must run before fillMinimumInfluenceTime in reevaluate so that the waiting-time section
   * appears first; its fields use the bare numbers "1", "2" and so on.
   */
  public void fillMaximumWaitingTime(FlatTableInput tableTimes, RTZ32_Calculate_TMAX_TIMF_Result timeResult)
  { tableTimes.addTitle(Shared.getMessage("Variable phases maximum waiting time"),24);
    //Creation of the input
    for (int index=0;index<timeResult.ltmax.size();index++)
    { Integer time=timeResult.ltmax.get(index);
      //Name of the field
      String fieldName=String.valueOf(index+1);
      tableTimes.addTextField(fieldName,24);
      tableTimes.setMeasurementUnits(fieldName,Shared.getMessage("seconds"),75,0);
      tableTimes.setValue(fieldName,time);
    }
  }

  public void reevaluate(ActionEvent evt)
  { reevaluate();
  }

  private void initialise()
  { //Initial settings
    //Main panel to contain all components
    var panel_main=new ArticFlatPanel();
    {//Creation of output panel - intially empty - with also the solutions
     panelTimes=new ArticFlatPanel();
      //Lower button panel, with the recalculation button
      buttonRecalculateTimes=new FlatSyncButton(Shared.getMessage("Recalculate times"));
      buttonRecalculateTimes.setFocusPainted(false);
      buttonRecalculateTimes.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/check19.png"));
      buttonRecalculateTimes.getLook().horizontalAlignment=SwingConstants.CENTER;
      buttonRecalculateTimes.revalidate();
      buttonRecalculateTimes.setPreferredSize(new Dimension(0,35));
      // The method reference resolves to the reevaluate(ActionEvent) overload, which matches the
      // ActionListener signature and then delegates.
      buttonRecalculateTimes.addActionListener(this::reevaluate);
      // Starts disabled; only editable(true) from the owner lets the user trigger a recalculation.
      buttonRecalculateTimes.setEnabled(false);
      //So far the general vertical panel
      panel_main.setCenterComponent(panelTimes.withBottomBorder());
      panel_main.setSouthComponent(ArticFlatPanel.getPanelWith(buttonRecalculateTimes).withTopBorder());
    }
    //Final settings
    this.setLayout(new BorderLayout());
    this.add(panel_main,BorderLayout.CENTER);
    //Revalidation
    this.revalidate();
    this.repaint();
  }
}
