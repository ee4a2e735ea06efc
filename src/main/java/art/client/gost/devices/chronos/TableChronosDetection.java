/*
 * Lists Chronos plate detections as a paginated table of timestamp and plate, and opens a
 * PanelChronosDetection on a selected row. Its one filter state, black list, gives filterChanged
 * the query fragment and calendar visibility it applies to the pagination panel. detectionChanged
 * keeps a row in step with a changed detection and drops rows that no longer pass the filter.
 */
package art.client.gost.devices.chronos;

import art.client.gost.Gost;
import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.controllers.AbstractPaginationController;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesChronos;
import art.client.gost.listeners.DetectionListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.lpr.chronos.types.Chronos_Detection;
import art.library.model.devices.lpr.chronos.types.Chronos_Detection_Summary;

import java.awt.Component;
import java.awt.Window;

public class TableChronosDetection extends AbstractTableDetections<Chronos_Detection_Summary, Chronos_Detection> {


    /**
     * Its only state is black list, with value 0 and no allowed transitions.
     */
    enum DETECTION_STATES implements IDetectionState<Chronos_Detection> {
        BLACK_LIST("Black list", "Black list", 0);

        private final String name;
        private final String action;
        private final int state;

        DETECTION_STATES(String name, String action, int state) {
            this.name = name;
            this.action = action;
            this.state = state;
        }

        @Override
        public String toString() {
            return Gost.getMessage(name);
        }

        @Override
        public String getActionName() {
            return Gost.getMessage(action);
        }

        @Override
        public int getStateValue() {
            return this.state;
        }

        /**
         * True makes filterChanged show the date calendars for this state.
         */
        public boolean requireTimestamp() {
            switch (this) {
                case BLACK_LIST:
                    return true;
                default:
                    throw new AssertionError();
            }
        }


        @Override
        public IDetectionState[] getAllowedTransitions(Chronos_Detection detection) {
            switch (this) {
                case BLACK_LIST:
                    return new IDetectionState[]{};
                default:
                    throw new AssertionError();
            }
        }

        @Override
        public String getFilter() {
            // For BLACK_LIST this yields " AND state IN (0)".
            return " AND state IN (%val)".replace("%val", String.valueOf(getStateValue()));
        }

        @Override
        public IDetectionState getTransition() {
            // Every state returns null, so none of them leads on to another.
            switch (this) {
                default:
                    return null;
            }
        }
    }

    public TableChronosDetection(Window window, DetectionListener listener) {
        super(window, listener);
    }

    @Override
    protected boolean passesCustomFilter(Chronos_Detection_Summary detection) {
        return true;
    }

    @Override
    protected void initialiseTable() {
        // Timestamp takes 0.4 of the width and plate 0.15.
        tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Gost.getMessage("Timestamp"), "timestamp", 0.4f, false, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Plate"), "plate", 0.15f, false, true, 2));
        initialise();
        disableRecordFilter();
    }

    @Override
    protected IDetectionState[] getStates() {
        return DETECTION_STATES.values();
    }

    @Override
    protected Component itemSelected(Chronos_Detection_Summary detection) {
        // The full detection is fetched for the row's device and number; get throws
        // NoSuchElementException if the fetch gave nothing.
        Chronos_Detection response = InvokesChronos.getDetectionNoException(getDevice(detection.deviceIdentifier), detection.number).get();
        return new PanelChronosDetection((Chronos) getDevice(detection.deviceIdentifier), response, getStates());
    }

    @Override
    protected void filterChanged(IDetectionState newFilter) {
        // Custom parameters from the previous filter are cleared before the new fragment is set.
        panelPagination.clearCustomInteropParameters();

        panelPagination.setFilter(newFilter.getFilter());
        // A state whose value is Integer.MIN_VALUE shows the State column; any other state hides
        // it.
        if (newFilter.getStateValue() == Integer.MIN_VALUE) {
            showColumn(Gost.getMessage("State"));
        } else {
            hideColumn(Gost.getMessage("State"));
        }

        if (newFilter instanceof DETECTION_STATES) {
            panelPagination.setCalendarsVisible(DETECTION_STATES.class.cast(newFilter).requireTimestamp());
        } else {
            // States that are not from this enum always show the calendars.
            panelPagination.setCalendarsVisible(true);
        }

        repaint();
    }

    @Override
    public AbstractPaginationController getPaginationController() {
        // Each call builds a new controller for the current device and device list.
        return new PaginationControllerChronos(getDevice(), getDevices());
    }

    @Override
    public void detectionChanged(Chronos_Detection detection) {

        // Rows are matched by detection number. A row whose black list mark no longer passes the
        // filter is removed and the selection cleared, and any failure on a row is skipped.
        for (Object obj : getData()) {
            try {
                if (detection.number == ((Chronos_Detection_Summary) obj).number) {
                    ((Chronos_Detection_Summary) obj).black = detection.black;
                    if (!passesFilter(detection)) {
                        tableData.removeData(obj);
                        deselect();
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Repaints once after every row has been checked.
        repaint();
    }
}
