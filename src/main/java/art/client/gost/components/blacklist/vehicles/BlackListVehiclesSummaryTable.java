package art.client.gost.components.blacklist.vehicles;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.windows.WindowBlackList;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesBlackList;
import art.client.permissions.Components.FlatToggleButtonPermissions;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.icons.FlatIcons;
import art.library.model.devices.gost.types.black.Blacklist_Vehicle;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * One page of blacklisted vehicles, in the order the server lists them. The vehicle selected is
 * shown in the edition panel; with the window's Edit switch on, a new row starts an empty vehicle
 * there and the Delete key deletes the vehicle selected on the server.
 */
public class BlackListVehiclesSummaryTable extends ArticFlatPanel implements IGostPanel {

    private final FlatTableVerticalFilter table;
    private BlackListVehiclesPanelEdition panelEdition;
    private BlackListVehiclesPaginationComponent paginationComponent;
    private final FlatToggleButton buttonEdit;
    private final FlatButton buttonAddVehicle;

    public BlackListVehiclesSummaryTable() {
        table = new FlatTableVerticalFilter();
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Plate"), "plate", 0.25f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Brand"), "brand", 0.2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Model"), "model", 0.2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Color"), "color", 0.15f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Reason"), "reason", 0.2f, false, true, SwingConstants.LEFT));
        table.initialise();
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setMinimumSize(new Dimension(0, 0));
        table.setEditable(false);
        table.allowEditing(false);
        table.setNewable(true);
        table.addFlatTableListener(new MyTableListener());
        setCenterComponent(table);

        // The switch is created disabled or enabled according to the permission given.
        buttonEdit = new FlatToggleButtonPermissions(Gost.getMessage("&Edit"), CustomPermission.PERMISSION.GOST_CREATE_CONTRACTS.get());
        buttonEdit.setIcon(FlatIcons.x24.EDIT.getURL());
        buttonEdit.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonEdit.addActionListener(evt -> edit(buttonEdit.isSelected()));
        buttonAddVehicle = new FlatButton(Gost.getMessage("&Add vehicle"));
        buttonAddVehicle.setIcon(FlatIcons.x24.ADD_VEHICLE.getURL());
        // A row is added after the last one, as a new row of the table would be.
        buttonAddVehicle.addActionListener(evt -> table.addRow(table.tableData.data.size()));
        // The panel starts not editable: the Delete key is off and Add vehicle is hidden.
        edit(false);
    }

    /**
     * The Delete key of the table follows its editable state.
     */
    @Override
    public void edit(boolean value) {
        table.setEditable(value);
        buttonAddVehicle.setVisible(value);
        // The edition panel may not be set yet. A panel set later does not receive the current
        // state.
        if (panelEdition != null) panelEdition.edit(value);
    }

    /**
     * Either setter may be called first. Whichever runs second links the pagination to the edition
     * panel.
     */
    public void setPanelEdition(BlackListVehiclesPanelEdition panelEdition) {
        this.panelEdition = panelEdition;
        if (paginationComponent != null) panelEdition.setPaginationComponent(paginationComponent);
    }

    public void setPaginationComponent(BlackListVehiclesPaginationComponent paginationComponent) {
        this.paginationComponent = paginationComponent;
        if (panelEdition != null) panelEdition.setPaginationComponent(paginationComponent);
    }

    public void reload(List<Blacklist_Vehicle> vehicles) {
        table.tableData.clearData();
        // A null list leaves the table empty.
        if (vehicles != null) table.tableData.setData(vehicles);
        table.dataChanged();
    }

    /**
     * The array and its entries must not be null, because List.of rejects both.
     */
    public void reload(Blacklist_Vehicle[] vehicles) {
        reload(List.of(vehicles));
    }

    @Override
    public void selected() {
        // Both buttons are removed first, so selecting the panel again does not add them twice.
        deselected();
        IGostPanel.getWindow(this).ifPresent(window -> {
            window.addButtonSeparator();
            window.addButtonMenu(buttonEdit);
            window.addButtonMenu(buttonAddVehicle);
        });
    }

    @Override
    public void deselected() {
        IGostPanel.getWindow(this).ifPresent(window -> window.removeComponentMenu(buttonEdit, buttonAddVehicle));
    }

    private class MyTableListener extends FlatTableListener {

        @Override
        public void selection(Object[] objects) {
            // An empty selection clears the edition panel.
            if (panelEdition != null) panelEdition.reloadSummary(objects.length > 0 ? (Blacklist_Vehicle) objects[0] : null);
        }

        /**
         * A new row is an empty vehicle in the edition panel, sent when it is saved there.
         */
        @Override
        public void add(int index) {
            if (panelEdition != null) panelEdition.reloadVehicle(new Blacklist_Vehicle());
        }

        @Override
        public void delete(Object[] objects, KeyEvent evt) {
            // Each selected vehicle is deleted on the server, one request each.
            for (Object object : objects) InvokesBlackList.deleteVehicleNoException(WindowBlackList.serverAccess, (Blacklist_Vehicle) object);
            // The deleted vehicle must not stay in the edition panel. The page is then listed
            // again from the server.
            if (panelEdition != null) panelEdition.reloadSummary(null);
            if (paginationComponent != null) paginationComponent.reloadCurrentPage();
        }
    }
}
