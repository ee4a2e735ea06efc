/*
 * Lists the sections of an EtdInformation in a table on the top third of a vertical split pane and
 * shows the selected section in a PanelEtdZaragozaInformationSection below it. Selecting a row
 * reloads that child panel with the section and the current EtdInformation; an empty selection
 * reloads it with null. In edit mode the Add section button appends a new section to both the
 * model list and the table, and delete events remove the selected sections from both, so the two
 * stay in step. edit passes the mode on to the child panel and reloads the table, and timer
 * repaints it.
 */
package art.client.GUI.components.devices.window.etdrtz.information;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.etd.information.EtdInformationLane;
import art.library.model.devices.etd.information.EtdInformationSection;
import art.library.model.devices.etd.information.EtdInformationSection_RTZ;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class PanelEtdZaragozaInformationGeneralSections extends ArticPanel {

  private FlatSplitPane verticalFlatSplitPane;
  private FlatTable table1;

  private EtdInformation etdInformation;

  private boolean editing;

  /**
   * Taken from the EtdInformation given to the constructor; reload does not replace it.
   */
  private final List<EtdInformationLane> lEtdInformationLanes;
  private FlatButton buttonAddSection;


  /**
   * Detail panel for one section, driven by the selection listener and by edit.
   */
  private PanelEtdZaragozaInformationSection etdZaragozaInformationSection;

  public PanelEtdZaragozaInformationGeneralSections(EtdInformation etdInformation) {
    this.etdInformation = etdInformation;
    lEtdInformationLanes = this.etdInformation.lLane;
    initialise();
    reload(this.etdInformation);
  }

  private void initialise() {

    verticalFlatSplitPane = new FlatSplitPane();


    ArticFlatPanel panelA = new ArticFlatPanel();

    table1 = getTableVerticalFilter(new MyFlatTableListener());

    ArticFlatPanel panelButton = new ArticFlatPanel();

    buttonAddSection = new FlatButton(Shared.getMessage("&Add section"));
    // The lambda reads the etdInformation field, so the new section goes into the list of
    // whichever EtdInformation was last loaded. The section is added to lSection and to the table
    // rows separately, because the table was filled from an array and not from the list itself; it
    // is then selected and the table repainted.
    buttonAddSection.addActionListener(e -> {

      EtdInformationSection newSection = new EtdInformationSection();
      // A new section gets its own empty RTZ object instead of a null rtz field.
      newSection.rtz = new EtdInformationSection_RTZ();
      etdInformation.lSection.add(newSection);


      table1.tableData.addData(newSection);

      table1.setSelectedObjects(new Object[]{newSection});

      table1.repaint();
    });
    buttonAddSection.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_road.png"));
    buttonAddSection.getLook().horizontalAlignment = SwingConstants.CENTER;
    buttonAddSection.setPreferredSize(new Dimension(0, 32));
    // The button stays disabled until edit(true) enables it.
    buttonAddSection.setEnabled(false);
    buttonAddSection.revalidate();

    panelButton.setCenterComponent(buttonAddSection);

    panelA.setCenterComponent(ArticFlatPanel.getPanelWith(table1).getPanelWithTitle(Shared.getMessage("Sections"))
      .withBottomBorder());

    panelA.setSouthComponent(panelButton.withTopBorder());



    ArticFlatPanel panelB = new ArticFlatPanel();

    // Built without a section; the selection listener supplies one later.
    etdZaragozaInformationSection = new PanelEtdZaragozaInformationSection(null, this.etdInformation);

    panelB.setCenterComponent(etdZaragozaInformationSection);

    // 0: vertical split (top/bottom)
    verticalFlatSplitPane = new FlatSplitPane(0);
    verticalFlatSplitPane.setOneTouchExpandable();
    verticalFlatSplitPane.setTopComponent(panelA);
    verticalFlatSplitPane.setBottomComponent(panelB);

    this.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        // Reapplied on every resize so the table keeps about a third of the height; a 600-pixel
        // panel puts the divider near 198 pixels.
        if(verticalFlatSplitPane != null)
          verticalFlatSplitPane.setDividerLocation(.33d);
      }
    });

    setLayout(new BorderLayout());
    add(verticalFlatSplitPane, BorderLayout.CENTER);


  }

  /**
   * The argument must not be null, since its lSection is read directly. There is no edit-mode
   * check here, so each call clears the selection and refills the table from lSection.
   */
  public void reload(EtdInformation etdInformation) {

    this.etdInformation = etdInformation;

    if(table1 != null && table1.table != null && table1.tableData != null) {
      table1.table.clearSelection();
      table1.tableData.setData(etdInformation.lSection.toArray());
    }


  }


  @Override
  public void reload() {

  }

  @Override
  public void grants() {

  }

  @Override
  public void help() {

  }

  @Override
  public void timer() {
    // Repaints on each timer tick so changes to the section objects behind the rows are drawn
    // without a reload.
    table1.repaint();
  }

  @Override
  public void print() {

  }

  @Override
  public void edit(boolean editing) {
    this.editing = editing;

    // The button, then the child panel, then the table are updated; the final reload clears the
    // selection and refills the rows.
    buttonAddSection.setEnabled(editing);

    if(etdZaragozaInformationSection != null) {
      etdZaragozaInformationSection.edit(editing);
    }

    reload(this.etdInformation);
  }

  @Override
  public void selection() {

  }

  @Override
  public void deselection() {

  }

  private class MyFlatTableListener extends FlatTableListener {

    @Override
    public void doubleClick(Object[] objects) {

    }

    @Override
    public void selection(Object[] objects) {

      // Only the first selected section is passed on, together with the current EtdInformation; an
      // empty array reloads the child with null.
      if(objects != null && objects.length > 0) {
        etdZaragozaInformationSection.reload(EtdInformationSection.class.cast(objects[0]), etdInformation);
      } else if(objects.length == 0) {
        etdZaragozaInformationSection.reload(null, etdInformation);
      }

    }

    @Override
    public void modified(Object object) { }

    @Override
    public void add(int column) { }

    @Override
    public void delete(Object[] objects, KeyEvent keyEvent) {

      // Each selected object is removed from lSection and from the table rows; List.remove drops
      // the first element equal to it and changes nothing if none matches.
      for(Object obj : objects) {
        etdInformation.lSection.remove(obj);
        table1.tableData.removeData(obj);
      }

      table1.repaint();

    }

    @Override
    public void button(Object button, Object[] objects) {

    }
  }

  /**
   * Builds the sections table with a Number column bound to number and a Location column bound to
   * the direction field, sorted ascending by Number, read-only and limited to a single interval
   * selection.
   */
  private FlatTable getTableVerticalFilter(FlatTableListener listener) {

    FlatTable tableVertical = new FlatTable();
    tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "number", 0.3f, false, true, SwingConstants.CENTER));
    tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Location"), "direction", 0.4f, false, true, SwingConstants.LEFT));

    //Initialise the table
    tableVertical.initialise();
    //Be sure that the table is sorted by this column at the beginning
    tableVertical.tableData.properties.sortNameColumn = Shared.getMessage("Number");
    tableVertical.tableData.properties.sortAscendent = true;
    // Set selection mode
    tableVertical.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    //Set listener
    tableVertical.addFlatTableListener(listener);

    tableVertical.setMinimumSize(new Dimension(0, 0));

    tableVertical.setEditable(false);
    tableVertical.allowEditing(false);

    return tableVertical;

  }


  /**
   * Builds a read-only form with number, description and direction fields keyed by their
   * translated labels.
   */
  private FlatTableInput getTableInput() {

    FlatTableInput tableResult = new FlatTableInput(125);


    tableResult.addNumericTextField(Shared.getMessage("Number"), 0.0, 0.0, 24);

    tableResult.addTextField(Shared.getMessage("Description"), 24);

    tableResult.addTextField(Shared.getMessage("Direction"), 24);


    tableResult.setEditable(false);

    tableResult.revalidate();

    return tableResult;

  }


}
