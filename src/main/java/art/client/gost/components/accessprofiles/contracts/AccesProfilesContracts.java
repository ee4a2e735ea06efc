package art.client.gost.components.accessprofiles.contracts;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.interfaces.IGostPanel;
import art.client.permissions.Components.FlatToggleButtonPermissions;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.icons.FlatIcons;
import art.library.model.devices.gost.types.permissions.Access_Contract;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;

import java.awt.Dimension;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Contracts of the access profiles: filters on the left, one page of contracts in the middle and
 * the contract selected on the right. A new row starts an empty contract there; the window's Edit
 * switch lets it be edited and saved.
 */
public class AccesProfilesContracts extends ArticFlatPanel implements IGostPanel {

    private FlatTableVerticalFilter table;
    private AccessProfilesContractsPaginationComponent paginationComponent;
    private AccessProfilescontractsPanelEdition panelEdition;
    private FlatToggleButton buttonEdit;

    public AccesProfilesContracts() {
        initialise();
    }

    private void initialise() {
        table = new FlatTableVerticalFilter();
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Gost.getMessage("Identifier"), "identifier", 0.1f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Type"), "type", 0.15f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Plate"), "plate", 0.15f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("NIF/CIF"), "nifcif", 0.15f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Name"), "name", 0.15f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Surnames"), "surnames", 0.1f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Gost.getMessage("Commencement"), "commencement", "dd/MM/yyyy", 0.1f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Gost.getMessage("Expiration"), "expiration", "dd/MM/yyyy", 0.1f, false, true, SwingConstants.LEFT));
        table.initialise();
        // Single selection means the listener only ever has to show objects[0].
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Cells cannot be edited in place, but new rows are still allowed, and they reach add()
        // above.
        table.setEditable(false);
        table.allowEditing(false);
        table.setNewable(true);
        table.setMinimumSize(new Dimension(0, 0));
        table.addFlatTableListener(new FlatTableListener() {
            @Override
            public void selection(Object[] objects) {
                // An empty selection passes null to the edition panel. With single selection at
                // most objects[0] is ever chosen.
                panelEdition.reloadSummary(objects.length > 0 ? (Access_Contract_Summary) objects[0] : null);
            }

            @Override
            public void add(int index) {
                // A new row starts an empty contract in the edition panel rather than a row edited
                // in the table.
                panelEdition.reloadContract(new Access_Contract());
            }
        });

        paginationComponent = new AccessProfilesContractsPaginationComponent(table);
        panelEdition = new AccessProfilescontractsPanelEdition();
        // The edition panel gets the same pagination as this table.
        panelEdition.setPaginationComponent(paginationComponent);

        buttonEdit = new FlatToggleButtonPermissions(Gost.getMessage("&Edit"), CustomPermission.PERMISSION.GOST_EDIT_CONTRACTS.get());
        buttonEdit.setIcon(FlatIcons.x24.EDIT.getURL());
        buttonEdit.getLook().horizontalAlignment = SwingConstants.CENTER;
        // The edition panel follows the switch's state, on or off, each time it is pressed.
        buttonEdit.addActionListener(evt -> panelEdition.edit(buttonEdit.isSelected()));

        ArticFlatPanel filterComponent = new AccessProfilesContractsFilterComponent(paginationComponent).getPanelWithTitle(Gost.getMessage("Filters"));
        filterComponent.setMinimumSize(new Dimension(0, 0));

        ArticFlatPanel panelTable = new ArticFlatPanel();
        panelTable.setCenterComponent(table);
        panelTable.setSouthComponent(paginationComponent.withTopBorder());
        panelTable.setMinimumSize(new Dimension(0, 0));

        ArticFlatPanel panelEditing = new ArticFlatPanel();
        panelEditing.setCenterComponent(panelEdition.getPanelWithTitle(Gost.getMessage("Selected contract")));
        panelEditing.setMinimumSize(new Dimension(0, 0));
        // The preferred width is 400, and a height of 0 leaves the height to the split pane.
        panelEditing.setPreferredSize(new Dimension(400, 0));

        FlatSplitPane splitPaneTable = new FlatSplitPane();
        splitPaneTable.setOneTouchExpandable();
        splitPaneTable.setDividerSize(16);
        splitPaneTable.setLeftComponent(panelTable);
        splitPaneTable.setRightComponent(panelEditing);
        // Of any extra width, 55% goes to the table and 45% to the selected contract. For example,
        // 200 extra pixels give 110 and 90.
        splitPaneTable.setResizeWeight(0.55);

        FlatSplitPane panelMain = new FlatSplitPane();
        panelMain.setOneTouchExpandable();
        panelMain.setDividerSize(16);
        panelMain.setLeftComponent(filterComponent);
        panelMain.setRightComponent(splitPaneTable);
        // Of any extra width, 35% goes to the filters and 65% to the table and contract pair.
        panelMain.setResizeWeight(0.35);

        setCenterComponent(panelMain);
    }

    @Override
    public void reload() {
    }

    @Override
    public void selected() {
        // The Edit button is removed first, so selecting the panel again does not add it twice.
        deselected();
        IGostPanel.getWindow(this).ifPresent(window -> {
            window.addButtonSeparator();
            window.addButtonMenu(buttonEdit);
        });
        panelEdition.selected();
    }

    @Override
    public void deselected() {
        IGostPanel.getWindow(this).ifPresent(window -> window.removeComponentMenu(buttonEdit));
        panelEdition.deselected();
    }
}
