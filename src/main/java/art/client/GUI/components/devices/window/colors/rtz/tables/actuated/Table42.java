/*
 * Shows, for each controller program, two numeric columns next to the table42.html help pane. They
 * are bound to vehicleDemands.demands1 and demands2, labelled for detectors 1 to 8 and 9 to 16,
 * and bounded from 0 to 255. Construction follows the same order as the detector-phase table: base
 * constructor, then initialise, then reload. Here reload walks every element of the programs
 * array, adding an empty vehicleDemands object where one is missing, then binds the array as rows;
 * any failure clears the table.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.actuated;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VehicleDemands;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class Table42 extends Table
{
  //
  //---------------------------------------------------------------------------
  //

  public Table42(RTZ32_ControllerConfiguration configuration)
  {
    // Loads table42.html into the help pane and creates the scroll pane that initialise needs.
    super(configuration, "table42.html");

    // initialise creates the table that reload fills, so this order must hold.
    initialise();
    reload(configuration);
  }

  //
  //---------------------------------------------------------------------------
  //

  @Override
  public void editable(boolean value)
  {
    // Editing is toggled only on widgets that exist, and tableinput is not created in this class.
    if (tableinput != null) tableinput.setEditable(value);
    if (table      != null) table     .setEditable(value);
  }

  //
  //---------------------------------------------------------------------------
  //

  @Override
  public void reload(RTZ32_ControllerConfiguration configuration)
  {
    super.reload(configuration);

    // All programs.
    try
    {
      // The loop covers whatever length the programs array has, with no fixed count. A null array
      // or a null program element throws and ends in the catch below.
      for (int i = 0; i < configuration.rtz32.programs.length; i++)
      {
        if (configuration.rtz32.programs[i].vehicleDemands == null)
        {
          // A default object lets the demands1 and demands2 paths resolve on every row, and it
          // changes the passed configuration in place.
          configuration.rtz32.programs[i].vehicleDemands = new RTZ32_Configuration_Program_VehicleDemands();
        }
      }
      table.tableData.setData(configuration.rtz32.programs);
    }
    catch (Exception e)
    {
      // Any failure leaves the table with no rows, while objects already added by the loop stay in
      // the configuration.
      table.tableData.clearData();
    }
  };
  
  //
  //---------------------------------------------------------------------------
  //

  private void initialise()
  {
    final FlatPanel panel1 = new FlatPanel();

    //
    // table
    //
    table = new FlatTable("table");

    // Read-only program number column, numeric here, whose translated header also serves as the
    // sort column and the renderer key.
    table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"), "number", 0.2f, false, true, 0));

    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Detectors 1..8"), "vehicleDemands.demands1", 0.2f, true, true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Detectors 9..16"), "vehicleDemands.demands2", 0.2f, true, true, 0, 0, 255));

    table.initialise();

    table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
    table.revalidate();
    table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
    table.tableData.properties.sortAscendent = true;
    table.table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION); // SINGLE_SELECTION, SINGLE_INTERVAL_SELECTION, MULTIPLE_INTERVAL_SELECTION);
    table.allowEditing(false);
    table.setEditable(true);

    // The insets give a one-pixel bottom and right border, and one value renderer serves both
    // detector columns, matched by translated header name.
    Table.MyTableCellRenderHeader flatCellRender1 = new Table.MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
    Table.MyTableCellRenderValue  flatCellRender2 = new Table.MyTableCellRenderValue (table, new Insets(0, 0, 1, 1));

    table.setFlatCellRender(Shared.getMessage("Distribution"), flatCellRender1);
    
    table.setFlatCellRender(Shared.getMessage("Detectors 1..8"), flatCellRender2);
    table.setFlatCellRender(Shared.getMessage("Detectors 9..16"), flatCellRender2);

    // *****************************************************************************************
    // ** Layout
    // *****************************************************************************************
    //
    panel1.setLayout(new BorderLayout());
    panel1.add(table, BorderLayout.CENTER);

    //
    //  SplitPane.
    //
    final FlatSplitPane flatSplitPane1 = new FlatSplitPane();

    panel1.setMinimumSize(new Dimension(0, 0));
    // The preferred table width of 450 matches the divider position that the resize listener below
    // enforces.
    panel1.setPreferredSize(new Dimension(450, 0));

    scrollpane.setMinimumSize(new Dimension(0, 0));
    scrollpane.setPreferredSize(new Dimension(0, 0));

    flatSplitPane1.setOrientation(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
    flatSplitPane1.setOneTouchExpandable();
    flatSplitPane1.changeDividerSize(16);
    flatSplitPane1.setLeftComponent(panel1);
    flatSplitPane1.setRightComponent(scrollpane);
    flatSplitPane1.addComponentListener(new ComponentAdapter()
    {
      @Override
      public void componentResized(ComponentEvent e)
      {
        FlatSplitPane globalFlatSplitPane = (FlatSplitPane) e.getSource();
        // Each resize resets the divider to 450 pixels, undoing any dragged position.
        globalFlatSplitPane.setDividerLocation(450);
      }
    });

    this.setLayout(new BorderLayout());
    this.add(new FlatTitle(Shared.getMessage("Cycles assignment to programs"), 32), BorderLayout.NORTH);
    this.add(flatSplitPane1, BorderLayout.CENTER);
  }

  //
  //---------------------------------------------------------------------------
  //

}
