/*
 * Shows the lanes of an ETD device as a list, with an add button, above a detail panel for the
 * selected lane, with the two divided by a vertical split. Selecting a row calls the table
 * listener, which sends that lane, or null when nothing is selected, to the lane detail panel.
 * edit turns on the add button and the detail panel's editing, and it stops reload from replacing
 * the lanes. Adding and deleting a lane change both the model's lLane list and the table rows.
 * Those are separate collections, because the table is filled from an array copy of the list.
 */
package art.client.GUI.components.devices.window.etdrtz.information;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.ArticPanel;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.etd.information.EtdInformationLane;
import art.library.model.devices.etd.information.EtdInformationLane_RTZ;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import static art.client.models.Shared.getMessage;

public class PanelEtdZaragozaInformationGeneralLanes extends ArticPanel
{
   private FlatSplitPane verticalFlatSplitPane;
   private FlatTable tableLanes;
   private FlatTableInput tableInfo;
   /**
    * Extra height in pixels, added to the detail panel's preferred height and subtracted again
    * when the divider is placed on resize.
    */
   private final int SPLIT_ADDED_PIXELS = 17;
   private EtdInformation etdInformation;
   /**
    * After reload this is the same list object as etdInformation.lLane, not a copy.
    */
   private List<EtdInformationLane> lEtdInformationLanes;
   private boolean editing;
   private FlatButton buttonAddLane;
   private final Device device;
   /**
    * Lane detail panel. It starts with no lane and is given one on each selection change through
    * setValueTableInput.
    */
   private PanelEtdRTZInformationLane etdZaragozaPanelInformation;

   public PanelEtdZaragozaInformationGeneralLanes(Device device, EtdInformation etdInformation)
   {
      this.device = device;
      this.etdInformation = etdInformation;
      initialise();
      reload(this.etdInformation);
   }

   private void initialise()
   {
      verticalFlatSplitPane = new FlatSplitPane();

      ArticFlatPanel panelA = new ArticFlatPanel();

      tableLanes = getTableVerticalFilter(new MyFlatTableListener());

      ArticFlatPanel panelButton = new ArticFlatPanel();

      buttonAddLane = new FlatButton(getMessage("&Add lane"));
      // Builds a new lane with an empty RTZ part so that setValueTableInput can read lLane.rtz
      // without a null. The lane is appended to the model list and to the table rows, then made
      // the current row. Its number keeps the default value of EtdInformationLane.
      buttonAddLane.addActionListener(evt ->
      {
         EtdInformationLane informationLane = new EtdInformationLane();
         informationLane.rtz = new EtdInformationLane_RTZ();
         etdInformation.lLane.add(informationLane);

         tableLanes.tableData.addData(informationLane);
         tableLanes.setSelectedObjects(new Object[]{ informationLane });
         tableLanes.repaint();
      });
      buttonAddLane.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_road.png"));
      buttonAddLane.getLook().horizontalAlignment = SwingConstants.CENTER;
      buttonAddLane.setPreferredSize(new Dimension(0, 32));
      // Stays disabled until edit(true) enables it.
      buttonAddLane.setEnabled(false);
      buttonAddLane.revalidate();

      panelButton.setCenterComponent(buttonAddLane);

      panelA.setCenterComponent(ArticFlatPanel.getPanelWith(tableLanes).getPanelWithTitle(getMessage("Lanes")).withBottomBorder());
      panelA.setSouthComponent(panelButton.withTopBorder());

      FlatPanel panelB = new FlatPanel();

      // The constructor's device must be an Etd, or this cast throws a ClassCastException during
      // construction.
      etdZaragozaPanelInformation = new PanelEtdRTZInformationLane((Etd) device, null);

      // tables
      tableInfo = getTableInput();

      // Add panels:
      panelB.setLayout(new BorderLayout());
      panelB.add(etdZaragozaPanelInformation, BorderLayout.CENTER);
      // Preferred height is the lane panel's table height plus SPLIT_ADDED_PIXELS. For a table 300
      // pixels high, that is 317.
      panelB.setPreferredSize(new Dimension(0, etdZaragozaPanelInformation.tableDimension.get() + SPLIT_ADDED_PIXELS));

      verticalFlatSplitPane = new FlatSplitPane(JSplitPane.VERTICAL_SPLIT);
      verticalFlatSplitPane.setOneTouchExpandable();
      verticalFlatSplitPane.setTopComponent(panelA);
      verticalFlatSplitPane.setBottomComponent(panelB);

      this.addComponentListener(new ComponentAdapter()
      {
         @Override
         public void componentResized(ComponentEvent e)
         {
            // On each resize the divider is placed so the detail panel keeps its preferred height.
            // For a panel 600 pixels high and a detail height of 300, the divider goes to 600 -
            // 300 - 17 = 283.
            if (verticalFlatSplitPane != null
                    && tableInfo != null
                    && tableInfo.getPreferredSize() != null)
               verticalFlatSplitPane.setDividerLocation((int) (getHeight()
                       - etdZaragozaPanelInformation.getPreferredSize().getHeight()
                       - SPLIT_ADDED_PIXELS));
         }
      });

      setLayout(new BorderLayout());
      add(verticalFlatSplitPane, BorderLayout.CENTER);
      setRaisedBorder(0, 0, 1, 0);
   }

   /**
    * While in edit mode the reload is skipped, so the model reference, lane list and table keep
    * the lanes being edited. Any exception, including a null argument, is only printed.
    */
   public void reload(EtdInformation etdInformation)
   {
      try
      {
         if (editing)
            return;

         this.etdInformation = etdInformation;
         lEtdInformationLanes = etdInformation.lLane;

         // Selection is cleared before replacing the rows so the selection listener does not keep
         // pointing at a lane from the previous data; the lane of the same number is then selected
         // again, so the lane chosen stays shown as the device reports.
         Object[] selected = tableLanes.getSelectedData();
         tableLanes.table.clearSelection();
         tableLanes.tableData.setData(lEtdInformationLanes.toArray());
         // Only the first selected lane's number is matched, and single-selection mode allows at
         // most one. If no reloaded lane has that number, nothing is selected and the listener
         // shows no lane.
         if (selected.length > 0)
            tableLanes.setSelectedObjects(lEtdInformationLanes.stream().filter(lane -> lane.number == ((EtdInformationLane) selected[0]).number).toArray());
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }

   /**
    * Reached from the selection listener. It forwards the lane, or null, to setValueTableInput.
    */
   private void reloadEtdInformation(EtdInformationLane lLane)
   {
      setValueTableInput(lLane);
   }

   // ---------------------------------------
   // --------- PUBLIC METHODS --------------
   // ---------------------------------------

   @Override
   public void reload()
   {
   }

   @Override
   public void grants()
   {
   }

   @Override
   public void help()
   {
   }

   /**
    * Only repaints the lanes list. New data arrives through reload(EtdInformation).
    */
   @Override
   public void timer()
   {
      this.tableLanes.repaint();
   }

   @Override
   public void print()
   {
   }

   /**
    * Forwards the flag to the lane detail panel and the add button without reloading the lanes.
    * While it is true, reload(EtdInformation) keeps the current rows.
    */
   @Override
   public void edit(boolean value)
   {
      this.editing = value;
      this.etdZaragozaPanelInformation.edit(this.editing);
      buttonAddLane.setEnabled(value);
   }

   @Override
   public void selection()
   {
   }

   @Override
   public void deselection()
   {
   }

   // ---------------------------------------
   // ------------ GUI METHODS --------------
   // ---------------------------------------
   private FlatTable getTableVerticalFilter(FlatTableListener tableListener)
   {
      // The Number and Detector location columns read the lane members "number" and "direction".
      // Rows are sorted ascending by number, and single selection means the listener receives at
      // most one lane. Cells are not editable in place.
      FlatTable tableVertical = new FlatTable();

      tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(getMessage("Number"), "number", 0.3f, false, true, SwingConstants.CENTER));
      tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(getMessage("Detector location"), "direction", 0.40f, false, true, SwingConstants.LEFT));

      tableVertical.initialise();
      // The sort column is chosen by its translated title, so this string must match the title of
      // the Number column added above.
      tableVertical.tableData.properties.sortNameColumn = getMessage("Number");
      tableVertical.tableData.properties.sortAscendent = true;
      tableVertical.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      tableVertical.addFlatTableListener(tableListener);

      tableVertical.setMinimumSize(new Dimension(0, 0));
      tableVertical.setEditable(false);
      tableVertical.allowEditing(false);

      return tableVertical;
   }

   private FlatTableInput getTableInput()
   {
      // Each row label here is the key used by setValueTableInput, so adding or renaming a row
      // means changing both places.
      FlatTableInput tableResult = new FlatTableInput(175);

      tableResult.addNumericTextField(getMessage("Number"), 0D, 0D, 24);
      tableResult.addTextField(getMessage("Description"), 24);
      tableResult.addTextField(getMessage("Direction"), 24);
      tableResult.addNumericTextField(getMessage("Opposite lane"), 0D, 0D, 24);
      tableResult.addTextField(getMessage("Type"), 24);
      tableResult.addTextField(getMessage("Road type"), 24);
      tableResult.addNumericTextField(getMessage("Base year"), 0D, 0D, 24);
      tableResult.addNumericTextField(getMessage("Maximum intensity"), 0D, 0D, 24);
      tableResult.addCheckBox(getMessage("Alarms control active"), getMessage("Yes"), getMessage("No"), 24);
      tableResult.setMeasurementUnits(getMessage("Maximum intensity"), getMessage("veh/h"), 70, 0);
      tableResult.setEditable(false);
      tableResult.revalidate();

      return tableResult;
   }

   private void setValueTableInput(EtdInformationLane lLane)
   {
      // The lane panel is reloaded first, including with null when the selection is empty, so it
      // always follows the table selection.
      etdZaragozaPanelInformation.reload(lLane);

      if (lLane != null)
      {
         tableInfo.setValue(getMessage("Number"), lLane.number);
         tableInfo.setValue(getMessage("Description"), lLane.description);
         tableInfo.setValue(getMessage("Direction"), lLane.direction);
         tableInfo.setValue(getMessage("Opposite lane"), lLane.oppositeLane);
         // Type and road type are turned into translated text by getType and getRoadType, while
         // the other values are passed as stored. lLane.rtz must be non-null, which the add button
         // guarantees for new lanes.
         tableInfo.setValue(getMessage("Type"), getType(lLane.rtz.type));
         tableInfo.setValue(getMessage("Road type"), getRoadType(lLane.rtz.roadType));
         tableInfo.setValue(getMessage("Base year"), lLane.rtz.baseYear);
         tableInfo.setValue(getMessage("Maximum intensity"), lLane.rtz.maximumIntensity);
         tableInfo.setValue(getMessage("Alarms control active"), lLane.rtz.alarmsControlActive);
      }
      else
      {
         // With no lane selected, each row, numeric and checkbox rows included, is cleared with an
         // empty string.
         tableInfo.setValue(getMessage("Number"), "");
         tableInfo.setValue(getMessage("Description"), "");
         tableInfo.setValue(getMessage("Direction"), "");
         tableInfo.setValue(getMessage("Opposite lane"), "");
         tableInfo.setValue(getMessage("Type"), "");
         tableInfo.setValue(getMessage("Road type"), "");
         tableInfo.setValue(getMessage("Base year"), "");
         tableInfo.setValue(getMessage("Maximum intensity"), "");
         tableInfo.setValue(getMessage("Alarms control active"), "");
      }
   }

   /**
    * Returns a translated label for each known detector type constant. Any other value gives
    * "Unknown".
    */
   private static String getType(int type)
   {
      switch (type)
      {
         case EtdInformationLane_RTZ.RTZ_DETECTOR_TYPE_ESPIRA:
            return getMessage("Traffic loop");
         case EtdInformationLane_RTZ.RTZ_DETECTOR_TYPE_TRANVIA:
            return getMessage("Trolley");
         case EtdInformationLane_RTZ.RTZ_DETECTOR_TYPE_CAMARA:
            return getMessage("Camera");
         case EtdInformationLane_RTZ.RTZ_DETECTOR_TYPE_INALAMBRICO:
            return getMessage("Wireless");
         default:
            return getMessage("Unknown");
      }
   }

   /**
    * Returns a translated label for each known road type constant. Any other value gives
    * "Unknown".
    */
   private static String getRoadType(int roadType)
   {
      switch (roadType)
      {
         case EtdInformationLane_RTZ.RTZ_ROAD_TYPE_PENETRACION:
            return getMessage("Breakthrough");
         case EtdInformationLane_RTZ.RTZ_ROAD_TYPE_ANILLO:
            return getMessage("Ring");
         case EtdInformationLane_RTZ.RTZ_ROAD_TYPE_PRINCIPAL:
            return getMessage("Principal");
         case EtdInformationLane_RTZ.RTZ_ROAD_TYPE_SECUNDARIA:
            return getMessage("Secondary");

         default:
            return getMessage("Unknown");
      }
   }

   private class MyFlatTableListener extends FlatTableListener
   {
      @Override
      public void doubleClick(Object[] objects)
      {
      }

      @Override
      public void selection(Object[] objects)
      {
         // A non-empty selection shows its first lane, and an empty one clears the detail views.
         if (objects.length > 0)
            reloadEtdInformation((EtdInformationLane) objects[0]);
         else if (objects.length == 0)
            reloadEtdInformation(null);
      }

      @Override
      public void modified(Object object)
      {
      }

      @Override
      public void add(int index)
      {
      }

      @Override
      public void delete(Object[] objects, KeyEvent evt)
      {
         // Each deleted lane is removed from the model list and from the table rows separately,
         // because the table holds its own array made by toArray in reload.
         for (Object object : objects)
         {
            etdInformation.lLane.remove(object);
            tableLanes.tableData.removeData(object);
         }
         tableLanes.repaint();
      }

      @Override
      public void button(Object source, Object[] objects)
      {
      }
   }
}
