/*
 * Shows access-enforcement detections in a paged table and defines their review workflow as an
 * enum of states. Each state has a localised label, an action label, a numeric code, a filter
 * clause, allowed and default transitions, and whether date pickers apply. The table sets up its
 * columns and creates a pagination controller for its devices. Selecting a row fetches the full
 * detection into a detail panel. Changing the state filter updates the pagination filter, the
 * State column's visibility and the calendars. A changed detection updates the matching summary
 * rows and removes rows that no longer pass the filter.
 */
package art.client.gost.devices.accessenforcement;

import art.client.gost.Gost;
import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.controllers.AbstractPaginationController;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesAccessEnforcement;
import art.client.gost.listeners.DetectionListener;
import art.client.permissions.CustomPermission;
import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_Summary;

import java.awt.Component;
import java.awt.Window;
import java.util.Optional;

public class TableAccessEnforcementDetection extends AbstractTableDetections<AccessEnforcement_Detection_Summary, AccessEnforcement_Detection> {

    /**
     * The numeric code is what goes into the server filter; the labels are message keys resolved
     * through Gost.getMessage when displayed.
     */
    enum DETECTION_STATES implements IDetectionState<AccessEnforcement_Detection> {
        REVISION_PENDING("Revision pending", "Revise", 0),
        REVISED("Revised", "Revised", 1),
        /**
         * Only this constant overrides requiredPermission, demanding the access-enforcement
         * violation processing permission.
         */
        VIOLATION("Validated", "Violation", 3) {
            @Override
            public Optional<IPermission> requiredPermission() {
                return Optional.of(CustomPermission.PERMISSION.GOST_PROCESS_ACCESS_ENFORCEMENT_VIOLATIONS.get());
            }
        },
        VIOLATION_SENT("Violation sent", "", 4),
        VIOLATION_PROCESSED("Violation processed", "", 5),
        /**
         * Declared last but has code 2, so the order of values() differs from the numeric order of
         * the codes.
         */
        DISCARDED("Discarded", "Discard", 2);

        private final String name;
        private final String action;
        private final int state;

        private DETECTION_STATES(String name, String action, int state) {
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
            return state;
        }

        /**
         * Read by filterChanged to show the date-range calendars; this is true for VIOLATION_SENT,
         * VIOLATION_PROCESSED and DISCARDED.
         */
        public boolean requireTimestamp() {
            switch (this) {
                case REVISION_PENDING:
                    return false;
                case REVISED:
                    return false;
                case VIOLATION:
                    return false;
                case VIOLATION_SENT:
                    return true;
                case VIOLATION_PROCESSED:
                    return true;
                case DISCARDED:
                    return true;
                default:
                    throw new AssertionError();
            }
        }

        @Override
        public IDetectionState[] getAllowedTransitions(AccessEnforcement_Detection detection) {
            switch (this) {
                case REVISION_PENDING:
                    return new IDetectionState[]{DISCARDED, VIOLATION};
                case REVISED:
                    return new IDetectionState[]{DISCARDED, VIOLATION};
                case VIOLATION:
                    return new IDetectionState[]{DISCARDED};
                case VIOLATION_SENT:
                    return new IDetectionState[]{};
                case VIOLATION_PROCESSED:
                    return new IDetectionState[]{};
                case DISCARDED:
                    return new IDetectionState[]{VIOLATION};
                default:
                    throw new AssertionError();
            }
        }

        @Override
        public String getFilter() {
            // For REVISED this gives " AND state IN (1)"; the pagination controller strips the
            // leading AND when it is the first clause.
            return " AND state IN (%val)".replace("%val", String.valueOf(getStateValue()));
        }

        @Override
        public IDetectionState getTransition() {
            // Default next state: VIOLATION maps to itself, and sent or processed states return
            // null.
            switch (this) {
                case REVISION_PENDING:
                    return REVISED;
                case REVISED:
                    return VIOLATION;
                case VIOLATION:
                    return VIOLATION;
                case VIOLATION_SENT:
                    return null;
                case VIOLATION_PROCESSED:
                    return null;
                case DISCARDED:
                    return REVISED;
                default:
                    return null;
            }

        }

    }

    public TableAccessEnforcementDetection(Window window, DetectionListener listener) {
        super(window, listener);
    }

    @Override
    protected boolean passesCustomFilter(AccessEnforcement_Detection_Summary detection) {
        return true;
    }

    @Override
    protected void initialiseTable() {

        // Created before the Timestamp column but added after it, so it is the second column. Its
        // localised header is the key that filterChanged uses to show or hide it.
        TableDataColumn columnState = TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("State"), "stateName", 0.25f, false, true, 2);
        columnState.minWidth = 15;
        columnState.maxWidth = 9999;

        tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Gost.getMessage("Timestamp"), "timestamp", 0.4f, false, true, 2));

        tableData.addTableColumn(columnState);
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Plate"), "plate", 0.15f, false, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Record"), "record", 0.2f, false, true, 0));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Number"), "number", 0.2f, false, false, 0));

        // Called after all columns are added.
        initialise();
    }

    @Override
    protected IDetectionState[] getStates() {
        return DETECTION_STATES.values();
    }

    @Override
    protected Component itemSelected(AccessEnforcement_Detection_Summary detection) {
        // The Optional is unwrapped with get(), which throws NoSuchElementException when the
        // lookup returns nothing.
        AccessEnforcement_Detection response = InvokesAccessEnforcement.getDetectionNoException(
                getDevice(detection.deviceIdentifier), detection.number).get();
        return new PanelAccessEnforcementDetection((AccessEnforcement) getDevice(detection.deviceIdentifier), response, getStates());
    }

    @Override
    protected void filterChanged(IDetectionState newFilter) {
        // Custom parameters are cleared first so none from the previous filter carry over into the
        // next request.
        panelPagination.clearCustomInteropParameters();
        panelPagination.setFilter(newFilter.getFilter());

        // A filter whose state value is Integer.MIN_VALUE shows the State column; any other state
        // value hides it.
        if (newFilter.getStateValue() == Integer.MIN_VALUE) {
            showColumn(Gost.getMessage("State"));
        } else {
            hideColumn(Gost.getMessage("State"));
        }

        // A filter that is not one of these enum states always shows the calendars.
        if (newFilter instanceof DETECTION_STATES) { //Set visibility of calendars aside the filters
            panelPagination.setCalendarsVisible(DETECTION_STATES.class.cast(newFilter).requireTimestamp());
        } else {
            panelPagination.setCalendarsVisible(true);
        }
        repaint();
    }

    @Override
    public AbstractPaginationController getPaginationController() {
        // A new controller is built on every call from the table's current device and device list.
        return new PaginationControllerAccessEnforcement(getDevice(), getDevices());
    }

    @Override
    public void detectionChanged(AccessEnforcement_Detection detection) {
        for (Object obj : getData()) {
            try {
                // Rows are matched by detection number. A row that fails the cast or the
                // comparison is skipped, and the loop continues with the next row.
                if (detection.number == AccessEnforcement_Detection_Summary.class.cast(obj).number) {
                    AccessEnforcement_Detection_Summary.class.cast(obj).state = detection.getLastState().state;
                    // After the state update the detection is tested against the active filter,
                    // and a row that no longer matches is removed and the selection cleared.
                    if (!passesFilter(detection)) {
                        tableData.removeData(obj);
                        deselect();
                    }
                }
            } catch (Exception ex) {
            }
        }
        // Repaints once after all matching rows are updated.
        repaint();
    }
}
