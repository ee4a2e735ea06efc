/*
 * Shows a customs device's settings in a split view: general device information on the left, and
 * on the right a tabbed pane with detailed settings plus an areas table, read-only border-queue
 * settings, and time-to-leave settings split into with-priority and without-priority rows. The
 * constructor takes the device's information and configuration, builds every component through
 * initialise, then fills them through reload. reload picks one border-input block from the areas,
 * refreshes the general panel and the areas table, then writes each value into its table row and
 * passes each row the object and field name behind it. initialise must run before reload, because
 * reload depends on the tables and on the areas-table consumer that initialise creates.
 */
package art.client.GUI.components.devices.window.customs.information;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsConfiguration;
import art.library.model.devices.rzeszow.customs.CustomsInformation;
import art.library.model.devices.rzeszow.customs.information.CustomsInformationAreaBorderInput;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class PanelCustomsInformationGeneral extends FlatPanel {
   /**
    * The model on display. reload replaces it on every call and substitutes an empty
    * CustomsInformation for null, so after the first reload it is never null.
    */
   private CustomsInformation information;
   /**
    * Taken from the device in the constructor. reload replaces it with a default instance when it
    * is null.
    */
   private CustomsConfiguration configuration;
   private FlatSplitPane flatSplitPane1;
   private FlatPanel generalInformation;
   private FlatTabbedPane panelDetails;
   private PanelDeviceInformationGeneral panelDeviceInformationGeneral;

   private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
   /**
    * Set by edit. reload does not read this flag; it checks detailedInformation.isEditable()
    * instead, which edit sets to the same value.
    */
   private boolean editing = false;
   private FlatTableInput detailedInformation;
   private FlatTableInput detailedInformationBorder;
   private FlatTableInput timeToLeaveInformation;

   /**
    * Rebuilt on every reload from the model's areas, so it holds a default instance whenever no
    * area carries border input.
    */
   private CustomsInformationAreaBorderInput borderInformation;

   /**
    * Stays null until getTableAreas runs inside initialise. reload calls it without a null check,
    * so reload needs initialise to have built the areas table first.
    */
   private Consumer<CustomsInformation> reloadTableareas = null;

   public PanelCustomsInformationGeneral(Customs parkingManager) {
      super();

      // Both fields are assigned before initialise, because initialise passes information to the
      // general-information panel it creates.
      information = parkingManager.getDeviceInformation();
      configuration = parkingManager.getDeviceConfiguration();

      initialise();

      reload(information);
   }

   /**
    * Toggles the detailed table, the time-to-leave table and the general panel together. The
    * border table is not touched and stays read-only. The reload that follows returns early while
    * editing is true, so values being typed are not overwritten. With edit(false), the rows are
    * refilled from information.
    */
   public void edit(boolean value) {
      editing = value;

      detailedInformation.setEditable(editing);
      timeToLeaveInformation.setEditable(editing);
      panelDeviceInformationGeneral.edit(editing);
      reload(information);
   }

   @Override
   public void selection() {
      super.selection();
   }

   @Override
   public void deselection() {
      super.deselection();
   }

   /**
    * Installs a new model and pushes it into every sub-view. The areas and general panel are
    * always refreshed. The three tables are refilled only when the detailed table is not editable.
    */
   public void reload(CustomsInformation parkingManagerInformation) {
      information = parkingManagerInformation;

      // A null argument becomes an empty model, so the rest of the method still runs and clears
      // the display rather than failing.
      if (information == null) {
         information = new CustomsInformation();
      }

      if (configuration == null) {
         configuration = new CustomsConfiguration();
      }

      // A fresh default is created on each call. Otherwise a border block from an earlier model
      // would survive when the new model has none.
      borderInformation = new CustomsInformationAreaBorderInput();

      // The last area with border input data wins
      information.larea.forEach(area -> {
         // Areas with a null borderInput are skipped, and an empty area list leaves the default.
         // For example, with areas A (border), B (null) and C (border), C's block is shown.
         if (area.borderInput != null) {
            borderInformation = area.borderInput;
         }
      });

      // These two refreshes happen before the editable check, so the general panel and the areas
      // table keep updating even while editing.
      panelDeviceInformationGeneral.reload(information);

      reloadTableareas.accept(information);

      // The check is keyed on the detailed table only. edit always switches it together with the
      // time-to-leave table, so one check covers both.
      if (detailedInformation.isEditable()) {
         return;
      }

      // A single try covers every row. An exception in any row skips all later rows, prints the
      // stack trace and still reaches repaint.
      try {

         // Rows are found by their translated label, so each label must match, character for
         // character, the one initialise used to add the row.
         detailedInformation.setValue(Shared.getMessage("Delete minutes distracted queue"),
            information.deleteMinutesDistractedQueue);
         detailedInformation.setValue(Shared.getMessage("Default car length"), information.defaultCarLength);
         detailedInformation.setValue(Shared.getMessage("Default truck length"), information.defaultTruckLength);
         detailedInformation.setValue(Shared.getMessage("Maximum ticket relative number"),
            information.maxTicketRelativeNumber);
         detailedInformation.setValue(Shared.getMessage("Delete minutes ticket queue"),
            information.deleteMinutesTicketQueue);
         detailedInformation.setValue(Shared.getMessage("Maximum leaving vehicles showed in message"),
            information.maxVehiclesByVmsMessage);
         detailedInformation.setValue(Shared.getMessage("Polling"), information.polling);
         detailedInformation.setValue(Shared.getMessage("Time between green plates"),
            information.timeBetweenGreenPlates);
         detailedInformation.setValue(Shared.getMessage("Minutes delete plates vms"),
            information.minutesDeletePlatesVms);

         // information.ttl is dereferenced directly. If it is null, the resulting
         // NullPointerException lands in the catch below, and every remaining row is left
         // unfilled.
         timeToLeaveInformation.setValue(Shared.getMessage("Hours for calculation"),
            information.ttl.calculationPriorityHours);
         timeToLeaveInformation.setValue(Shared.getMessage("Maximum matching parking time accepted"),
            information.ttl.maximumMatchingTimePriority);
         timeToLeaveInformation.setValue(Shared.getMessage("Maximum matching border time accepted"),
            information.ttl.maximumMatchingBorderTimePriority);
         timeToLeaveInformation.setValue(Shared.getMessage("Maximum showed parking time accepted"),
            information.ttl.maximumShowedParkingTimePriority);
         timeToLeaveInformation.setValue(Shared.getMessage("Maximum showed border time accepted"),
            information.ttl.maximumShowedBorderTimePriority);
         timeToLeaveInformation.setValue(Shared.getMessage("Alarm exit parking limit"),
            information.ttl.exitParkingPriorityLimit);
         timeToLeaveInformation.setValue(Shared.getMessage("Alarm exit border limit"),
            information.ttl.exitBorderPriorityLimit);

         // The trailing space selects the without-priority copy of each row, matching the keys
         // added in initialise.
         timeToLeaveInformation.setValue(Shared.getMessage("Hours for calculation") + " ",
            information.ttl.calculationNoPriorityHours);
         timeToLeaveInformation.setValue(Shared.getMessage("Maximum matching parking time accepted") + " ",
            information.ttl.maximumMatchingTimeNoPriority);
         timeToLeaveInformation.setValue(Shared.getMessage("Maximum matching border time accepted") + " ",
            information.ttl.maximumMatchingBorderTimeNoPriority);
         timeToLeaveInformation.setValue(Shared.getMessage("Maximum showed parking time accepted") + " ",
            information.ttl.maximumShowedParkingTimeNoPriority);
         timeToLeaveInformation.setValue(Shared.getMessage("Maximum showed border time accepted") + " ",
            information.ttl.maximumShowedBorderTimeNoPriority);
         timeToLeaveInformation.setValue(Shared.getMessage("Alarm exit parking limit") + " ",
            information.ttl.exitParkingNoPriorityLimit);
         timeToLeaveInformation.setValue(Shared.getMessage("Alarm exit border limit") + " ",
            information.ttl.exitBorderNoPriorityLimit);

         String calculationMethod = "";

         // The code is mapped to a label: 1 gives plate detection, 2 gives input barrier, and any
         // other value, such as 0 or 3, gives "Unknown".
         if (borderInformation.borderQueueLengthCalculation == 1) { // plate detection border
            calculationMethod = Shared.getMessage("Detection plates border");
         } else if (borderInformation.borderQueueLengthCalculation == 2) { // input barrier
            calculationMethod = Shared.getMessage("Input barrier");
         } else {
            calculationMethod = Shared.getMessage("Unknown");
         }

         // Only setValue is used for this table; unlike the other two tables, it gets no setField
         // calls, which fits its read-only setup.
         detailedInformationBorder.setValue(Shared.getMessage("Border queue length calculation method"),
            calculationMethod);
         detailedInformationBorder.setValue(Shared.getMessage("Lower limit length priority queue"),
            borderInformation.lowerLimitLengthPriorityQueue);
         detailedInformationBorder.setValue(Shared.getMessage("Upper limit length priority queue"),
            borderInformation.upperLimitLengthPriorityQueue);
         detailedInformationBorder.setValue(Shared.getMessage("Lower limit length no priority queue"),
            borderInformation.lowerLimitLengthNoPriorityQueue);
         detailedInformationBorder.setValue(Shared.getMessage("Upper limit length no priority queue"),
            borderInformation.upperLimitLengthNoPriorityQueue);
         detailedInformationBorder.setValue(Shared.getMessage("Maximum length priority queue"),
            borderInformation.maximumLengthPriorityQueue);
         detailedInformationBorder.setValue(Shared.getMessage("Minimum priority queue free space"),
            borderInformation.minimumPriorityQueueFreeSpace);
         detailedInformationBorder.setValue(Shared.getMessage("Maximum length no priority queue"),
            borderInformation.maximumLengthNoPriorityQueue);
         detailedInformationBorder.setValue(Shared.getMessage("Minimum no priority queue free space"),
            borderInformation.minimumNoPriorityQueueFreeSpace);

         // After the display values are set, each row is handed its owning object and field name.
         // The names are plain strings, so renaming a model field without updating these strings
         // is not caught at compile time.
         detailedInformation.setField(Shared.getMessage("Delete minutes distracted queue"), information,
            "deleteMinutesDistractedQueue");
         detailedInformation.setField(Shared.getMessage("Default car length"), information, "defaultCarLength");
         detailedInformation.setField(Shared.getMessage("Default truck length"), information, "defaultTruckLength");
         detailedInformation.setField(Shared.getMessage("Maximum ticket relative number"), information,
            "maxTicketRelativeNumber");
         detailedInformation.setField(Shared.getMessage("Delete minutes ticket queue"), information,
            "deleteMinutesTicketQueue");
         detailedInformation.setField(Shared.getMessage("Maximum leaving vehicles showed in message"), information,
            "maxVehiclesByVmsMessage");
         detailedInformation.setField(Shared.getMessage("Polling"), information, "polling");
         detailedInformation.setField(Shared.getMessage("Time between green plates"), information,
            "timeBetweenGreenPlates");
         detailedInformation.setField(Shared.getMessage("Minutes delete plates vms"), information,
            "minutesDeletePlatesVms");

         // The time-to-leave rows name fields of information.ttl rather than of information
         // itself.
         timeToLeaveInformation.setField(Shared.getMessage("Hours for calculation"), information.ttl,
            "calculationPriorityHours");
         timeToLeaveInformation.setField(Shared.getMessage("Maximum matching parking time accepted"), information.ttl,
            "maximumMatchingTimePriority");
         timeToLeaveInformation.setField(Shared.getMessage("Maximum matching border time accepted"), information.ttl,
            "maximumMatchingBorderTimePriority");
         timeToLeaveInformation.setField(Shared.getMessage("Maximum showed parking time accepted"), information.ttl,
            "maximumShowedParkingTimePriority");
         timeToLeaveInformation.setField(Shared.getMessage("Maximum showed border time accepted"), information.ttl,
            "maximumShowedBorderTimePriority");
         timeToLeaveInformation.setField(Shared.getMessage("Alarm exit parking limit"), information.ttl,
            "exitParkingPriorityLimit");
         timeToLeaveInformation.setField(Shared.getMessage("Alarm exit border limit"), information.ttl,
            "exitBorderPriorityLimit");

         // The same field-naming scheme applies here, with the space-suffixed labels pointing at
         // the NoPriority fields.
         timeToLeaveInformation.setField(Shared.getMessage("Hours for calculation") + " ", information.ttl,
            "calculationNoPriorityHours");
         timeToLeaveInformation.setField(Shared.getMessage("Maximum matching parking time accepted") + " ",
            information.ttl, "maximumMatchingTimeNoPriority");
         timeToLeaveInformation.setField(Shared.getMessage("Maximum matching border time accepted") + " ",
            information.ttl, "maximumMatchingBorderTimeNoPriority");
         timeToLeaveInformation.setField(Shared.getMessage("Maximum showed parking time accepted") + " ",
            information.ttl, "maximumShowedParkingTimeNoPriority");
         timeToLeaveInformation.setField(Shared.getMessage("Maximum showed border time accepted") + " ",
            information.ttl, "maximumShowedBorderTimeNoPriority");
         timeToLeaveInformation.setField(Shared.getMessage("Alarm exit parking limit") + " ", information.ttl,
            "exitParkingNoPriorityLimit");
         timeToLeaveInformation.setField(Shared.getMessage("Alarm exit border limit") + " ", information.ttl,
            "exitBorderNoPriorityLimit");
      } catch (Exception e) {
         e.printStackTrace();
      }

      repaint();
   }

   /**
    * Builds the whole component tree once. Everything runs inside one try, so an exception prints
    * its trace and leaves every later component unbuilt, including those that reload depends on.
    */
   private void initialise() {
      try {

         flatSplitPane1 = new FlatSplitPane();
         generalInformation = new FlatPanel();
         // The general panel is built with the model the constructor has just read, and reload
         // later refreshes it with the newest model.
         panelDeviceInformationGeneral =
            new PanelDeviceInformationGeneral(information, Customs.class.getName());

         generalInformation.setLayout(new java.awt.BorderLayout());
         generalInformation.add(panelDeviceInformationGeneral, java.awt.BorderLayout.CENTER);
         generalInformation.setRaisedBorder(0, 0, 0, 0);
         generalInformation.setPreferredSize(new Dimension(this.getWidth() / 2, 0));

         panelDetails = new FlatTabbedPane();
         FlatPanel panelDetailedInformation = new FlatPanel();

         // Each row added to this table is keyed by its translated label, and reload looks rows up
         // by the same strings.
         detailedInformation = new FlatTableInput(300);
         detailedInformation.addTitle(Shared.getMessage("Detailed Information"), 26);

         detailedInformation.addNumericTextField(Shared.getMessage("Delete minutes distracted queue"), 0.0, 0.0, 24);

         detailedInformation.addNumericTextField(Shared.getMessage("Default car length"), 0.0, 0.0, 24);
         detailedInformation.setMeasurementUnits(Shared.getMessage("Default car length"), Shared.getMessage("meters"),
            100, 0);

         detailedInformation.addNumericTextField(Shared.getMessage("Default truck length"), 0.0, 0.0, 24);
         detailedInformation.setMeasurementUnits(Shared.getMessage("Default truck length"), Shared.getMessage("meters"),
            100, 0);

         detailedInformation.addNumericTextField(Shared.getMessage("Maximum ticket relative number"), 0.0, 0.0, 24);

         detailedInformation.addNumericTextField(Shared.getMessage("Delete minutes ticket queue"), 0.0, 0.0, 24);

         detailedInformation.addNumericTextField(Shared.getMessage("Maximum leaving vehicles showed in message"), 0.0,
            0.0, 24);

         detailedInformation.addNumericTextField(Shared.getMessage("Polling"), 0.0, 0.0, 24);
         detailedInformation.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 100, 0);

         // These two rows are plain text fields rather than numeric ones, yet they still get
         // measurement units like the numeric rows.
         detailedInformation.addTextField(Shared.getMessage("Time between green plates"), 26);
         detailedInformation.setMeasurementUnits(Shared.getMessage("Time between green plates"),
            Shared.getMessage("seconds"), 100, 0);

         detailedInformation.addTextField(Shared.getMessage("Minutes delete plates vms"), 26);
         detailedInformation.setMeasurementUnits(Shared.getMessage("Minutes delete plates vms"),
            Shared.getMessage("minutes"), 100, 0);

         // Besides building the areas panel, this call assigns reloadTableareas, which reload
         // needs.
         final FlatPanel panelAreas = (FlatPanel) getTableAreas();

         // The areas table takes the height left under the detailed information table
         panelDetails.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
               // The areas panel gets whatever height the detailed table leaves free. For example,
               // a 500-pixel tab with a 320-pixel table gives 500 - 320 - 1 = 179. The listener is
               // registered on the tabbed pane but reads the height of the Detailed tab's panel.
               panelAreas.setPreferredSize(
                  new Dimension(0, panelDetailedInformation.getHeight() - detailedInformation.getDimensionHeight() - 1));
            }
         });

         panelDetailedInformation.setLayout(new java.awt.BorderLayout());

         // The table scroll pane sits in CENTER and the areas panel in SOUTH. BorderLayout gives
         // SOUTH its preferred height, which the resize listener above sets, and gives CENTER the
         // rest.
         panelDetailedInformation.add(ArticSwingUtils
            .getPanelWithBorders(detailedInformation.getScrollPane(), ArticSwingUtils.Border.BOTTOM),
            java.awt.BorderLayout.CENTER);
         panelDetailedInformation.add(panelAreas, java.awt.BorderLayout.SOUTH);

         FlatPanel panelTimeToLeaveInformation = new FlatPanel();

         timeToLeaveInformation = new FlatTableInput(300);
         // One table holds both sections. Each addTitle starts a new titled block, so the row
         // order here sets which rows fall under which title.
         timeToLeaveInformation.addTitle(Shared.getMessage("With priority"), 26);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Hours for calculation"), 0.0, 0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Hours for calculation"),
            Shared.getMessage("hours"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Maximum matching parking time accepted"), 0.0,
            0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Maximum matching parking time accepted"),
            Shared.getMessage("minutes"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Maximum matching border time accepted"), 0.0,
            0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Maximum matching border time accepted"),
            Shared.getMessage("minutes"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Maximum showed parking time accepted"), 0.0, 0.0,
            24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Maximum showed parking time accepted"),
            Shared.getMessage("minutes"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Maximum showed border time accepted"), 0.0, 0.0,
            24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Maximum showed border time accepted"),
            Shared.getMessage("minutes"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Alarm exit parking limit"), 0.0, 0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Alarm exit parking limit"),
            Shared.getMessage("minutes"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Alarm exit border limit"), 0.0, 0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Alarm exit border limit"),
            Shared.getMessage("minutes"), 100, 0);

         // The rows after this title repeat the labels above with a trailing space, so the two
         // sections get distinct keys.
         timeToLeaveInformation.addTitle(Shared.getMessage("Without priority"), 26);

         // Trailing space keeps the "without priority" rows distinct from the "with priority" ones
         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Hours for calculation") + " ", 0.0, 0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Hours for calculation") + " ",
            Shared.getMessage("hours"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Maximum matching parking time accepted") + " ",
            0.0, 0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Maximum matching parking time accepted") + " ",
            Shared.getMessage("minutes"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Maximum matching border time accepted") + " ",
            0.0, 0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Maximum matching border time accepted") + " ",
            Shared.getMessage("minutes"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Maximum showed parking time accepted") + " ",
            0.0, 0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Maximum showed parking time accepted") + " ",
            Shared.getMessage("minutes"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Maximum showed border time accepted") + " ", 0.0,
            0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Maximum showed border time accepted") + " ",
            Shared.getMessage("minutes"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Alarm exit parking limit") + " ", 0.0, 0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Alarm exit parking limit") + " ",
            Shared.getMessage("minutes"), 100, 0);

         timeToLeaveInformation.addNumericTextField(Shared.getMessage("Alarm exit border limit") + " ", 0.0, 0.0, 24);
         timeToLeaveInformation.setMeasurementUnits(Shared.getMessage("Alarm exit border limit") + " ",
            Shared.getMessage("minutes"), 100, 0);

         panelTimeToLeaveInformation.setLayout(new java.awt.BorderLayout());

         // Unlike the Detailed tab, this tab shows only its table, with no extra border wrapper or
         // areas panel.
         panelTimeToLeaveInformation.add(timeToLeaveInformation.getScrollPane(), java.awt.BorderLayout.CENTER);

         FlatPanel panelBorderInformation = new FlatPanel();

         detailedInformationBorder = new FlatTableInput(300);
         // The table is made read-only before its rows are added, and edit never changes it, so
         // border values are display-only.
         detailedInformationBorder.setEditable(false);
         detailedInformationBorder.addTitle(Shared.getMessage("Border"), 26);

         // A text field rather than a numeric one, because reload writes a translated method name
         // here, not a number.
         detailedInformationBorder.addTextField(Shared.getMessage("Border queue length calculation method"), 24);

         detailedInformationBorder.addNumericTextField(Shared.getMessage("Lower limit length priority queue"), 0.0, 0.0,
            24);
         detailedInformationBorder.setMeasurementUnits(Shared.getMessage("Lower limit length priority queue"),
            Shared.getMessage("meters"), 100, 0);
         detailedInformationBorder.addNumericTextField(Shared.getMessage("Upper limit length priority queue"), 0.0, 0.0,
            24);
         detailedInformationBorder.setMeasurementUnits(Shared.getMessage("Upper limit length priority queue"),
            Shared.getMessage("meters"), 100, 0);
         detailedInformationBorder.addNumericTextField(Shared.getMessage("Lower limit length no priority queue"), 0.0,
            0.0, 24);
         detailedInformationBorder.setMeasurementUnits(Shared.getMessage("Lower limit length no priority queue"),
            Shared.getMessage("meters"), 100, 0);
         detailedInformationBorder.addNumericTextField(Shared.getMessage("Upper limit length no priority queue"), 0.0,
            0.0, 24);
         detailedInformationBorder.setMeasurementUnits(Shared.getMessage("Upper limit length no priority queue"),
            Shared.getMessage("meters"), 100, 0);
         detailedInformationBorder.addNumericTextField(Shared.getMessage("Maximum length priority queue"), 0.0, 0.0,
            24);
         detailedInformationBorder.setMeasurementUnits(Shared.getMessage("Maximum length priority queue"),
            Shared.getMessage("meters"), 100, 0);
         detailedInformationBorder.addNumericTextField(
            Shared.getMessage("Minimum priority queue free space"), 0.0, 0.0, 24);
         detailedInformationBorder.setMeasurementUnits(Shared.getMessage("Minimum priority queue free space"),
            Shared.getMessage("meters"), 100, 0);
         detailedInformationBorder.addNumericTextField(Shared.getMessage("Maximum length no priority queue"), 0.0, 0.0,
            24);
         detailedInformationBorder.setMeasurementUnits(Shared.getMessage("Maximum length no priority queue"),
            Shared.getMessage("meters"), 100, 0);

         detailedInformationBorder.addNumericTextField(
            Shared.getMessage("Minimum no priority queue free space"), 0.0, 0.0, 24);
         detailedInformationBorder.setMeasurementUnits(Shared.getMessage("Minimum no priority queue free space"),
            Shared.getMessage("meters"), 100, 0);

         panelBorderInformation.setLayout(new java.awt.BorderLayout());

         panelBorderInformation.add(detailedInformationBorder.getScrollPane(), java.awt.BorderLayout.CENTER);

         panelDetails.allowTitleChange(false);

         // Tabs are added in this order: Detailed, Border, Time to leave.
         panelDetails.addTab(Shared.getMessage("Detailed"), panelDetailedInformation);

         panelDetails.addTab(Shared.getMessage("Border"), panelBorderInformation);

         panelDetails.addTab(Shared.getMessage("Time to leave"), panelTimeToLeaveInformation);

         // A zero minimum and zero preferred size keep the tabbed pane from holding the split-pane
         // divider back, so the divider can move across the whole width.
         panelDetails.setMinimumSize(new java.awt.Dimension(0, 0));
         panelDetails.setPreferredSize(new java.awt.Dimension(0, 0));

         // The split is horizontal, with general information on the left and the tabbed details on
         // the right.
         flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
         flatSplitPane1.setOneTouchExpandable();
         flatSplitPane1.changeDividerSize(16);
         flatSplitPane1.setLeftComponent(generalInformation);
         flatSplitPane1.setRightComponent(panelDetails);
         flatSplitPane1.setDividerLocation(0.5);


         // Keep the divider centred whenever the panel is resized
         this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
               // Resize events fire only after initialise has assigned the split pane. The null
               // check covers the case where construction failed partway.
               if (flatSplitPane1 != null) {
                  flatSplitPane1.setDividerLocation(0.50);
               }
            }
         });

         setLayout(new BorderLayout());
         add(flatSplitPane1, BorderLayout.CENTER);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Builds the read-only, sortable areas table with a title and returns it wrapped with a top
    * border. It also stores in reloadTableareas a consumer that refills this table from a model's
    * area list.
    */
   private Component getTableAreas() {

      FlatPanel panel = new FlatPanel();
      FlatTableVerticalFilter tableAreas = new FlatTableVerticalFilter();

      // The second argument of each column is a property name, name or deleteMinutesQueue, which
      // must match the area objects in the model's area list.
      tableAreas.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"),
         "name", .7f, false, true, JLabel.LEFT));
      tableAreas.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
         Shared.getMessage("Delete minutes"), "deleteMinutesQueue", .3f, false, true, JLabel.LEFT));

      tableAreas.setDoubleBuffered(true);
      tableAreas.initialise();
      tableAreas.allowEditing(false);
      // The default sort uses the translated header text, so it must equal the label of the first
      // column above for the sort to take effect.
      tableAreas.tableData.properties.sortNameColumn = Shared.getMessage("Name");
      tableAreas.tableData.properties.sortAscendent = true;
      // Only one area row can be selected at a time.
      tableAreas.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      // The lambda captures the local table, so the table needs no field. The model's area list is
      // passed through a raw List cast to match setData.
      reloadTableareas = informationParkingManager -> tableAreas.tableData.setData((List) informationParkingManager.larea);

      panel.setLayout(new BorderLayout());

      // The Areas title sits above the table, and the whole panel is placed under the detailed
      // table.
      panel.add(new FlatTitle(Shared.getMessage("Areas"), 26), BorderLayout.NORTH);

      panel.add(tableAreas, BorderLayout.CENTER);

      return ArticSwingUtils.getPanelWithBorders(panel, ArticSwingUtils.Border.TOP);
   }
}
