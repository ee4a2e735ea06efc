package art.client.gost.components.blacklist.vehicles;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.windows.WindowBlackList;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesBlackList;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.gost.types.black.Blacklist_Vehicle;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * One page of blacklisted vehicles. The vehicle selected is shown in the edition panel; a new row
 * starts an empty vehicle there and deleting a row deletes the vehicle on the server.
 */
public class BlackListVehiclesSummaryTable extends ArticFlatPanel implements IGostPanel {

    private final FlatTableVerticalFilter table;
    private BlackListVehiclesPanelEdition panelEdition;
    private BlackListVehiclesPaginationComponent paginationComponent;

    public BlackListVehiclesSummaryTable() {
        table = new FlatTableVerticalFilter();
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Plate"), "plate", 0.25f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Brand"), "brand", 0.2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Model"), "model", 0.2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Color"), "color", 0.15f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Reason"), "reason", 0.2f, false, true, SwingConstants.LEFT));
        table.initialise();
        table.tableData.properties.sortNameColumn = Gost.getMessage("Plate");
        table.tableData.properties.sortAscendent = true;
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setMinimumSize(new Dimension(0, 0));
        table.setEditable(false);
        table.allowEditing(false);
        table.setNewable(true);
        table.addFlatTableListener(new MyTableListener());
        setCenterComponent(table);
    }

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
        if (vehicles != null) table.tableData.setData(vehicles);
        table.dataChanged();
    }

    public void reload(Blacklist_Vehicle[] vehicles) {
        reload(List.of(vehicles));
    }

    @Override
    public void selected() {
    }

    @Override
    public void deselected() {
    }

    private class MyTableListener extends FlatTableListener {

        @Override
        public void selection(Object[] objects) {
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
            for (Object object : objects) InvokesBlackList.deleteVehicleNoException(WindowBlackList.serverAccess, (Blacklist_Vehicle) object);
            if (paginationComponent != null) paginationComponent.reloadCurrentPage();
        }
    }
}
