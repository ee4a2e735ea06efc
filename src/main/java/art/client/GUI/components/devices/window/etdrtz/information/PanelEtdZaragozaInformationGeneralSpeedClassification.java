/*
 * Shows the speed classifications of an EtdInformation in a read-only table sorted by identifier,
 * above a form that displays the selected entry. MyFlatTableListener.selection passes the first
 * selected entry, or null for none, through reloadEtdInformation to setValueTableInput, which
 * fills or blanks the identifier, description and limit fields. reload(EtdInformation) replaces
 * the list and refills the table unless the form is editable; edit switches the form first and
 * then reloads. A resize listener holds the divider so the form keeps its preferred height plus a
 * fixed margin.
 */
package art.client.GUI.components.devices.window.etdrtz.information;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.etd.information.EtdClassification;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class PanelEtdZaragozaInformationGeneralSpeedClassification extends ArticPanel {

  private FlatSplitPane verticalFlatSplitPane;
  private FlatTable table1;
  private FlatTableInput tableInfo;

  /**
   * Extra pixels added to the form pane's preferred height and subtracted when the divider is
   * placed, keeping both figures equal.
   */
  private final int SPLIT_ADDED_PIXELS = 17;

  private EtdInformation etdInformation;
  /**
   * Source of the table rows, taken from each EtdInformation given to reload.
   */
  private List<EtdClassification> lEtdClassificationSpeedClassification;

  private boolean editing;

  public PanelEtdZaragozaInformationGeneralSpeedClassification(EtdInformation etdInformation) {

    this.etdInformation = etdInformation;

    // Captures the initial list; later reloads replace it with the list of the EtdInformation
    // passed in.
    lEtdClassificationSpeedClassification = etdInformation.lSpeedClassification;

    initialise();

    reload(this.etdInformation);
  }

  private void initialise() {

    verticalFlatSplitPane = new FlatSplitPane();


    FlatPanel panelA = new FlatPanel();
    table1 = getTableVerticalFilter(new MyFlatTableListener());
    panelA.setLayout(new BorderLayout());
    panelA.add(new FlatTitle(Shared.getMessage("Speed Classification"), 26), BorderLayout.NORTH);
    panelA.add(table1, BorderLayout.CENTER);

    FlatPanel panelB = new FlatPanel();
    tableInfo = getTableInput();
    panelB.setLayout(new BorderLayout());
    panelB.add(tableInfo.getScrollPane(), BorderLayout.CENTER);
    // Preferred height is the form's height plus the margin, the same room componentResized leaves
    // below the divider.
    panelB.setPreferredSize(new Dimension(0, tableInfo.getDimensionHeight() + SPLIT_ADDED_PIXELS));


    // 0: vertical split (top/bottom)
    verticalFlatSplitPane = new FlatSplitPane(0);
    verticalFlatSplitPane.setOneTouchExpandable();
    verticalFlatSplitPane.setTopComponent(panelA);
    verticalFlatSplitPane.setBottomComponent(panelB);

    this.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        // The table gets everything above the form: for a 480-pixel panel and a 100-pixel form the
        // divider goes to 480 - 100 - 17 = 363.
        if(verticalFlatSplitPane != null && tableInfo != null && tableInfo.getPreferredSize() != null)
          verticalFlatSplitPane.setDividerLocation((int)(getHeight() - tableInfo.getPreferredSize().getHeight() - SPLIT_ADDED_PIXELS));
      }
    });

    setLayout(new BorderLayout());
    add(verticalFlatSplitPane, BorderLayout.CENTER);

  setRaisedBorder(0, 0, 1, 0);


  }

  /**
   * The argument must not be null: both the stored EtdInformation and the list are replaced from
   * it before the edit check. The list is swapped even in edit mode, but the table keeps its old
   * rows until a later reload runs with the form read-only.
   */
  public void reload(EtdInformation etdInformation) {

    this.etdInformation = etdInformation;
    lEtdClassificationSpeedClassification = etdInformation.lSpeedClassification;

    if(tableInfo.isEditable()) return;

    if(table1 != null && table1.table != null && table1.tableData != null && lEtdClassificationSpeedClassification != null) {
      // Clearing the selection first means no old row index stays selected against the new rows.
      table1.table.clearSelection();
      table1.tableData.setData(lEtdClassificationSpeedClassification.toArray());
    }

  }


  private void reloadEtdInformation(EtdClassification lClassification) {

    setValueTableInput(lClassification);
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

  }

  @Override
  public void print() {

  }

  @Override
  public void edit(boolean editing) {
    this.editing = editing;

    // Set before reload because reload checks it: turning editing on leaves the table alone, and
    // turning it off refills it.
    tableInfo.setEditable(editing);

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
      // Rows are the list's EtdClassification elements, so the first selected one is shown; an
      // empty selection blanks the form.
      if(objects.length > 0) {
        reloadEtdInformation((EtdClassification)objects[0]);
      } else if(objects.length == 0) {
        reloadEtdInformation(null);
      }
    }

    @Override
    public void modified(Object object) { }

    @Override
    public void add(int column) { }

    @Override
    public void delete(Object[] objects, KeyEvent keyEvent) {

    }

    @Override
    public void button(Object button, Object[] objects) {

    }
  }

  /**
   * Three columns bound to the identifier, upperLimit and lowerLimit fields with relative widths
   * 0.3, 0.3 and 0.4; the sort column is set to the Identifier label after initialise.
   */
  private FlatTable getTableVerticalFilter(FlatTableListener listener) {

    FlatTable tableVertical = new FlatTable();
    tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Identifier"), "identifier", 0.3f, false, true, SwingConstants.CENTER));
    tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Upper limit"), "upperLimit", 0.3f, false, true, SwingConstants.LEFT));
    tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Lower limit"), "lowerLimit", 0.4f, false, true, SwingConstants.LEFT));

    //Initialise the table
    tableVertical.initialise();
    //Be sure that the table is sorted by this column at the beginning
    tableVertical.tableData.properties.sortNameColumn = Shared.getMessage("Identifier");
    tableVertical.tableData.properties.sortAscendent = true;
    // Set selection mode
    tableVertical.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    //Set listener
    tableVertical.addFlatTableListener(listener);

    // A zero minimum size lets the divider shrink the table as far as the user drags it.
    tableVertical.setMinimumSize(new Dimension(0, 0));

    // The table is only a read-only selector for the form below.
    tableVertical.setEditable(false);
    tableVertical.allowEditing(false);

    return tableVertical;

  }


  /**
   * Four fields keyed by translated label; setValueTableInput must use the same label strings to
   * reach them. The form starts read-only until edit(true).
   */
  private FlatTableInput getTableInput() {

    FlatTableInput tableResult = new FlatTableInput(125);


    tableResult.addNumericTextField(Shared.getMessage("Identifier"), 0.0, 0.0, 24);

    tableResult.addTextField(Shared.getMessage("Description"), 24);

    tableResult.addTextField(Shared.getMessage("Upper limit"), 24);

    tableResult.addNumericTextField(Shared.getMessage("Lower limit"), 0.0, 0.0, 24);


    tableResult.setEditable(false);

    tableResult.revalidate();

    return tableResult;

  }

  /**
   * A null entry sets every field to an empty string, clearing whatever the last selection showed.
   */
  private void setValueTableInput(EtdClassification ClassificationSpeedClassification) {

    if(ClassificationSpeedClassification != null) {

      tableInfo.setValue(Shared.getMessage("Identifier"), ClassificationSpeedClassification.identifier);
      tableInfo.setValue(Shared.getMessage("Description"), ClassificationSpeedClassification.description);
      tableInfo.setValue(Shared.getMessage("Upper limit"), ClassificationSpeedClassification.upperLimit);
      tableInfo.setValue(Shared.getMessage("Lower limit"), ClassificationSpeedClassification.lowerLimit);

    } else {

      tableInfo.setValue(Shared.getMessage("Identifier"), "");
      tableInfo.setValue(Shared.getMessage("Description"), "");
      tableInfo.setValue(Shared.getMessage("Upper limit"), "");
      tableInfo.setValue(Shared.getMessage("Lower limit"), "");

    }
  }

}
