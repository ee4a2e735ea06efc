/*
 * Shows, for each controller program, which detectors are assigned to each phase, next to the
 * table41.html help pane. The table has twelve numeric columns, two per phase from F1 to F6: one
 * for detectors 1 to 8 and one for detectors 9 to 16. The constructor builds the columns,
 * renderers and split layout in initialise, then binds data through reload. reload first gives
 * programs 1 to 18 an empty detectorPhases object where one is missing, then sets the program
 * array as the table rows; any failure clears the table instead.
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
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_DetectorPhases;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class Table41 extends Table
{
  //
  //---------------------------------------------------------------------------
  //

  public Table41(RTZ32_ControllerConfiguration configuration)
  {
    // The base constructor must run first, because it creates the scroll pane that initialise puts
    // on the right of the split pane.
    super(configuration, "table41.html");

    // initialise must come before reload, because reload writes rows into the table that
    // initialise creates.
    initialise();
    reload(configuration);
  }

  //
  //---------------------------------------------------------------------------
  //

  @Override
  public void editable(boolean value)
  {
    // Each widget is switched only if present, and tableinput is not created in this class, so it
    // may stay null.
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
    
    try
    {
      // Programs are fetched by number from 1 to 18 through getProgram. Any program lacking
      // detectorPhases gets a new default object so the column paths resolve on every row, which
      // changes the passed configuration itself.
      for (int i = 1; i <= 18; i++)
      {
        if (configuration.rtz32.getProgram(i).detectorPhases == null)
        {
          configuration.rtz32.getProgram(i).detectorPhases = new RTZ32_Configuration_Program_DetectorPhases();
        }
      }
      
      // Each element of the programs array becomes one row, read through the column field paths.
      table.tableData.setData(configuration.rtz32.programs);
    }
    
    catch (Exception e)
    {
      // Reached, for example, when configuration or its rtz32 member is null. Programs filled in
      // before the failure keep their new detectorPhases objects, while the table is left with no
      // rows.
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

    // Read-only name column bound to each program's number. Its translated header is reused below
    // as the sort column and the renderer key, so the same message key must be used in all three
    // places.
    table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Distribution"), "number"                         , 0.20f, false, true, 0                        ));
    
    // The suffix after @ selects an entry of detectors: F1 uses 0 and 1, F2 uses 2 and 3, and so
    // on up to F6 with 10 and 11. Every entry is editable and bounded from 0 to 255.
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F1 (1-8)"), "detectorPhases.detectors@0" , 0.20f, true , true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F1 (9-16)"), "detectorPhases.detectors@1" , 0.20f, true , true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F2 (1-8)"), "detectorPhases.detectors@2" , 0.20f, true , true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F2 (9-16)"), "detectorPhases.detectors@3" , 0.20f, true , true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F3 (1-8)"), "detectorPhases.detectors@4" , 0.20f, true , true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F3 (9-16)"), "detectorPhases.detectors@5" , 0.20f, true , true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F4 (1-8)"), "detectorPhases.detectors@6" , 0.20f, true , true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F4 (9-16)"), "detectorPhases.detectors@7" , 0.20f, true , true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F5 (1-8)"), "detectorPhases.detectors@8" , 0.20f, true , true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F5 (9-16)"), "detectorPhases.detectors@9" , 0.20f, true , true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F6 (1-8)"), "detectorPhases.detectors@10", 0.20f, true , true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(            Shared.getMessage("F6 (9-16)"), "detectorPhases.detectors@11", 0.20f, true , true, 0, 0, 255));

    table.initialise();

    table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
    table.revalidate();
    // Rows sort ascending by the Distribution column, which is matched by its translated header
    // text.
    table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
    table.tableData.properties.sortAscendent  = true;
    // Only one row can be selected at a time.
    table.table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION); // SINGLE_SELECTION, SINGLE_INTERVAL_SELECTION, MULTIPLE_INTERVAL_SELECTION);
    table.allowEditing(false);
    table.setEditable(true);

    // Renderers are attached by translated header name, so each name must equal the one given when
    // the column was added. A single value renderer instance is shared by all twelve phase
    // columns.
    Table.MyTableCellRenderHeader flatCellRenderHeader = new Table.MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
    Table.MyTableCellRenderValue  flatCellRenderValue  = new Table.MyTableCellRenderValue (table, new Insets(0, 0, 1, 1));

    table.setFlatCellRender(Shared.getMessage("Distribution"), flatCellRenderHeader);
    
    table.setFlatCellRender(Shared.getMessage("F1 (1-8)")    , flatCellRenderValue);
    table.setFlatCellRender(Shared.getMessage("F1 (9-16)")   , flatCellRenderValue);
    table.setFlatCellRender(Shared.getMessage("F2 (1-8)")    , flatCellRenderValue);
    table.setFlatCellRender(Shared.getMessage("F2 (9-16)")   , flatCellRenderValue);
    table.setFlatCellRender(Shared.getMessage("F3 (1-8)")    , flatCellRenderValue);
    table.setFlatCellRender(Shared.getMessage("F3 (9-16)")   , flatCellRenderValue);
    table.setFlatCellRender(Shared.getMessage("F4 (1-8)")    , flatCellRenderValue);
    table.setFlatCellRender(Shared.getMessage("F4 (9-16)")   , flatCellRenderValue);
    table.setFlatCellRender(Shared.getMessage("F5 (1-8)")    , flatCellRenderValue);
    table.setFlatCellRender(Shared.getMessage("F5 (9-16)")   , flatCellRenderValue);
    table.setFlatCellRender(Shared.getMessage("F6 (1-8)")    , flatCellRenderValue);
    table.setFlatCellRender(Shared.getMessage("F6 (9-16)")   , flatCellRenderValue);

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
    // The table side prefers 1200 pixels and the help side prefers none, matching the divider
    // position forced below.
    panel1.setPreferredSize(new Dimension(1200, 0));

    scrollpane.setMinimumSize(new Dimension(0, 0));
    scrollpane.setPreferredSize(new Dimension(0, 0));

    flatSplitPane1.setOrientation(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
    flatSplitPane1.setOneTouchExpandable();
    flatSplitPane1.changeDividerSize(16);
    flatSplitPane1.setLeftComponent(panel1);
    flatSplitPane1.setRightComponent(scrollpane);
    // After every resize the divider moves back to 1200 pixels, so the table keeps that width and
    // the help pane gets the rest. A position set by dragging lasts only until the next resize.
    flatSplitPane1.addComponentListener(new ComponentAdapter()
    {
      @Override
      public void componentResized(ComponentEvent e)
      {
        FlatSplitPane globalFlatSplitPane = (FlatSplitPane) e.getSource();
        globalFlatSplitPane.setDividerLocation(1200);
      }
    });

    this.setLayout(new BorderLayout());
    this.add(new FlatTitle(Shared.getMessage("Detectors assignment to phases"), 32), BorderLayout.NORTH);
    // The title sits above, and the split pane fills the remaining space.
    this.add(flatSplitPane1, BorderLayout.CENTER);
  }

  //
  //---------------------------------------------------------------------------
  //

}
