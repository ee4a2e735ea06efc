/*
 * Shows a route's identity, travel and stop figures, and its editable coordination parameters in
 * three side-by-side tables, and writes edits back into the route. reload fills every field with
 * the events flag off, so any callback fired by those writes finds the flag false and leaves the
 * route alone. Edits to speed, time scale or sum offset are parsed into the route, and the parent
 * panel is then reloaded. Picking a distribution number selects that plan in the combo box of each
 * junction whose controller has such a program. The enabled state of the editable fields follows
 * the parent panel's editable flag on each reload.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JPanel;

/* ---------------------------------------------------------------------------- */

public class RTZ32_PanelCoordination_Header extends JPanel
{

   private RTZ32_PanelCoordination          panelCoordination                                      = null;
   private RTZ32_AreaInformation_Route      route                                                  = null;

   /**
    * Left column: number, name and description.
    */
   private FlatTableInput                   table1                                                 = null;
   /**
    * Middle column: travel time, stop figures and the distribution combo box.
    */
   private FlatTableInput                   table2                                                 = null;
   /**
    * Right column: numeric speed, time scale and sum offset fields, each bound to updateData.
    */
   private FlatTableInput                   table3                                                 = null;

   /**
    * Guard read by updateData and MyActionListener; it is false while reload writes into the
    * tables, and true after it finishes.
    */
   private boolean                          events                                                 = false;
   private MyActionListener                 listener1                                              = new MyActionListener();

   // VARIABLES
   private final List<Component>            editableComponents                                     = new ArrayList<>();

   /* ---------------------------------------------------------------------------- */

   public RTZ32_PanelCoordination_Header(RTZ32_AreaInformation_Route route, RTZ32_PanelCoordination panelCoordination)
   {

      this.route = route;
      this.panelCoordination = panelCoordination;

      initialise();
      reload();

   }

   /* ---------------------------------------------------------------------------- */

   public void reload()
   {

      reload(route);

   }

   /* ---------------------------------------------------------------------------- */

   public void reload(RTZ32_AreaInformation_Route route)
   {

      this.route = route;

      // Turned off before the setValue calls so value-change callbacks do not copy half-filled
      // fields back into the route.
      events = false;

      table1.setValue(Shared.getMessage("Number"), route.number);
      table1.setValue(Shared.getMessage("Name"), route.name);
      table1.setValue(Shared.getMessage("Description"), route.description);

      // Text such as "90s, optimal 60s, deviation 150%" for a travel time of 90 and an optimal
      // time of 60, since 90/60*100 = 150. If the optimal time is 0, the double division gives
      // infinity, or NaN when the travel time is also 0, and the int cast turns these into
      // Integer.MAX_VALUE or 0.
      table2.setValue(Shared.getMessage("Travel time"),
            route.getTravelTime() + "s, " + Shared.getMessage("optimal") + " " + route.getOptimalTime() + "s, " + Shared.getMessage("deviation") + " "
                  + (int) ((double) route.getTravelTime() / (double) route.getOptimalTime() * 100.0) + "%");

      // Stopped time 30 of a travel time of 90 gives "30, 33%, N stops", because the cast
      // truncates 33.3. Unlike the travel time, the stopped time has no "s" suffix.
      table2.setValue(Shared.getMessage("Stop information"), route.getStoppedTime() + ", " + (int) ((double) route.getStoppedTime() / (double) route.getTravelTime() * 100) + "%, " + route.stops + " " + Shared.getMessage("stops"));
      table3.setValue(Shared.getMessage("Speed (km/h)"), "" + route.speed);
      table3.setValue(Shared.getMessage("Time scale (seconds)"), "" + route.time);
      // Sum offset always shows 0 after a reload, whatever additionalOffset holds, and the next
      // updateData writes this field's value into additionalOffset.
      table3.setValue(Shared.getMessage("Sum offset (seconds)"), "0");

      // Enables or disables the four value components collected in initialise, following the
      // parent panel's editable flag.
      editableComponents.forEach(component -> component.setEnabled(panelCoordination.editable));

      // From here on, edits by the user reach updateData.
      events = true;

   }

   /* ---------------------------------------------------------------------------- */

   private void initialise()
   {

      FlatPanel panel1 = new FlatPanel();
      table1 = new FlatTableInput(150);
      table1.addTextField(Shared.getMessage("Number"), 22);
      table1.addTextField(Shared.getMessage("Name"), 22);
      table1.addTextField(Shared.getMessage("Description"), 22);
      panel1.setRaisedBorder(0, 0, 0, 1);
      panel1.setLayout(new BorderLayout());
      // All three panels use table1's height, so the columns line up at the same preferred height.
      panel1.setPreferredSize(new Dimension(0, table1.getDimensionHeight() + 1));
      panel1.add(table1.getScrollPane(), BorderLayout.CENTER);

      FlatPanel panel2_1 = new FlatPanel();
      table2 = new FlatTableInput(250);
      table2.addTextField(Shared.getMessage("Travel time"), 22);
      table2.addTextField(Shared.getMessage("Stop information"), 22);
      // The choices run from 1 to 18: iterate starts at 1 and limit keeps 18 values.
      table2.addComboBox(Shared.getMessage("Distribution"), Stream.iterate(1, val -> val + 1).limit(18).collect(Collectors.toList()), 22);
      // The handler is given by name as a string, so renaming setPlan means changing this string
      // too; the same holds for updateData below.
      table2.setField(Shared.getMessage("Distribution"), this, "setPlan");
      table2.setEditable(Shared.getMessage("Distribution"), true);
      panel2_1.setRaisedBorder(0, 1, 0, 1);
      panel2_1.setLayout(new BorderLayout());
      panel2_1.setPreferredSize(new Dimension(0, table1.getDimensionHeight() + 1));
      panel2_1.add(table2.getScrollPane(), BorderLayout.CENTER);

      FlatPanel panel2_2 = new FlatPanel();
      table3 = new FlatTableInput(250);
      // Allowed ranges: speed 0 to 255, time scale 0 to 3600, sum offset -600 to 600.
      table3.addNumericTextField(Shared.getMessage("Speed (km/h)"), 0, 255, 22);
      table3.addNumericTextField(Shared.getMessage("Time scale (seconds)"), 0, 3600, 22);
      table3.addNumericTextField(Shared.getMessage("Sum offset (seconds)"), -600, 600, 22);
      table3.setField(Shared.getMessage("Speed (km/h)"), this, "updateData");
      table3.setField(Shared.getMessage("Time scale (seconds)"), this, "updateData");
      table3.setField(Shared.getMessage("Sum offset (seconds)"), this, "updateData");
      table3.setEditable(true);
      panel2_2.setRaisedBorder(0, 1, 0, 0);
      panel2_2.setLayout(new BorderLayout());
      panel2_2.setPreferredSize(new Dimension(0, table1.getDimensionHeight() + 1));
      panel2_2.add(table3.getScrollPane(), BorderLayout.CENTER);

      // Collected so that reload can toggle these four value components together.
      editableComponents.add(table3.getComponentValue(Shared.getMessage("Speed (km/h)")));
      editableComponents.add(table3.getComponentValue(Shared.getMessage("Time scale (seconds)")));
      editableComponents.add(table3.getComponentValue(Shared.getMessage("Sum offset (seconds)")));
      editableComponents.add(table2.getComponentValue(Shared.getMessage("Distribution")));

      // One row of three equal columns, in the order panel1, panel2_1, panel2_2.
      setLayout(new GridLayout(1, 3));
      setSize(new Dimension(128, 128));
      add(panel1);
      add(panel2_1);
      add(panel2_2);

   }

   /* ---------------------------------------------------------------------------- */

   private void setPlan(Object obj)
   {

      // obj is the chosen combo item, an Integer from the 1 to 18 list, unboxed here.
      int planNumber = (int) obj;

      // For each junction on the route, the controller is looked up by identifier; the junction is
      // acted on only when that controller's configuration holds a non-empty program for the plan.
      for (RTZ32_AreaInformation_Junction jnc : route.junctions)
      {

         RTZ32_Controller controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(jnc.identifier);

         if (!controller.getDeviceConfiguration().rtz32.getProgram(planNumber).isEmpty())
         {

            // The junction combo boxes belong to the parent panel, and a junction without one is
            // skipped.
            Optional<FlatComboBox> comboOpt = panelCoordination.getCombo(jnc);

            if (comboOpt.isPresent())
            {

               for (int i = 0; i < comboOpt.get().getItemCount(); i++)
               {

                  // Items are compared as strings, so plan 3 matches the item "3".
                  String str = (String) comboOpt.get().getItemAt(i);

                  if (str != null && str.equals(String.valueOf(planNumber)))
                  {

                     comboOpt.get().setSelectedIndex(i);

                     // Each registered item listener is called directly with a SELECTED event
                     // carrying the plan string, so the listeners run whether or not
                     // setSelectedIndex raised an event itself.
                     Stream.of(comboOpt.get().getItemListeners()).forEach(itemListener ->
                     {
                        itemListener.itemStateChanged(new ItemEvent(comboOpt.get(), 0, str, ItemEvent.SELECTED));
                     });

                     // Stops at the first matching item.
                     break;

                  }

               }

            }

         }

      }

      // The parent is reloaded once, after every junction has been handled.
      panelCoordination.reload();

   }

   /* ---------------------------------------------------------------------------- */

   private void updateData(Object obj)
   {

      // Ignored while reload is filling the tables.
      if (events)
      {

         // Each field is read back as text and parsed; Integer.parseInt throws
         // NumberFormatException on a value that is not an integer.
         route.speed = Integer.parseInt(table3.getValue(Shared.getMessage("Speed (km/h)")).toString());
         route.time = Integer.parseInt(table3.getValue(Shared.getMessage("Time scale (seconds)")).toString());
         route.additionalOffset = Integer.parseInt(table3.getValue(Shared.getMessage("Sum offset (seconds)")).toString());
         panelCoordination.reload();

      }

   }

   /* ---------------------------------------------------------------------------- */

   public class MyActionListener implements ActionListener
   {

      /**
       * Runs the same update as updateData, behind the same events guard.
       */
      public void actionPerformed(ActionEvent e)
      {

         if (events)
         {

            route.speed = Integer.parseInt(table3.getValue(Shared.getMessage("Speed (km/h)")).toString());
            route.time = Integer.parseInt(table3.getValue(Shared.getMessage("Time scale (seconds)")).toString());
            route.additionalOffset = Integer.parseInt(table3.getValue(Shared.getMessage("Sum offset (seconds)")).toString());
            panelCoordination.reload();

         }

      }

   }

   /* ---------------------------------------------------------------------------- */

}

/* ---------------------------------------------------------------------------- */
