/*
 * Lists speed-enforcement detections in a paged table and defines the workflow states a detection
 * moves through. DETECTION_STATES gives each state its stored number, the query fragment sent to
 * the pagination panel, the allowed manual transitions, a default next state, and whether date
 * calendars are shown. Choosing a state calls filterChanged, which resets the pagination filter
 * and toggles the State column and the calendars. Selecting a row fetches the full detection and
 * opens a detail panel. detectionChanged updates matching rows in place when a detection is
 * reported changed.
 */
package art.client.gost.devices.speedenforcement;

import art.client.gost.Gost;
import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.controllers.AbstractPaginationController;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesSpeedEnforcement;
import art.client.gost.listeners.DetectionListener;
import art.client.permissions.CustomPermission;
import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.gost.speed.SpeedEnforcement;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_Summary;

import java.awt.Component;
import java.awt.Window;
import java.util.Optional;

public class TableSpeedEnforcementDetection extends AbstractTableDetections<SpeedEnforcement_Detection_Summary, SpeedEnforcement_Detection> {

    /**
     * Each constant holds a translation key for its label, a translation key for the action that
     * moves a detection into it, and its stored state number. The numbers do not follow
     * declaration order: DISCARDED is 2 and VIOLATION is 3.
     */
    enum DETECTION_STATES implements IDetectionState<SpeedEnforcement_Detection> {
        REVISION_PENDING("Revision pending", "Revise", 0),
        REVISED("Revised", "Revised", 1),
        /**
         * Only VIOLATION overrides requiredPermission, so moving a detection into it needs the
         * permission to process speed-enforcement violations.
         */
        VIOLATION("Validated", "Violation", 3) {
                    @Override
                    public Optional<IPermission> requiredPermission() {
                        return Optional.of(CustomPermission.PERMISSION.GOST_PROCESS_SPEED_ENFORCEMENT_VIOLATIONS.get());
                    }
                }, VIOLATION_SENT("Violation sent", "", 4),
        VIOLATION_PROCESSED("Violation processed", "", 5),
        DISCARDED("Discarded", "Discard", 2);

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
         * Decides whether filterChanged shows the date calendars. It returns true for
         * VIOLATION_SENT, VIOLATION_PROCESSED and DISCARDED, and false for the three earlier
         * stages. The default branch cannot be reached while every constant has its own case.
         */
        public boolean requireTimestamp() {
            switch (this) {
                case REVISION_PENDING: {
                    return false;
                }
                case REVISED: {
                    return false;
                }
                case VIOLATION: {
                    return false;
                }
                case VIOLATION_SENT: {
                    return true;
                }
                case VIOLATION_PROCESSED: {
                    return true;
                }
                case DISCARDED: {
                    return true;
                }
                default: {
                    throw new AssertionError();
                }
            }
        }

        @Override
        public IDetectionState[] getAllowedTransitions(SpeedEnforcement_Detection detection) {
            switch (this) {
                case REVISION_PENDING: {
                    return new IDetectionState[]{DISCARDED, VIOLATION};
                }
                case REVISED: {
                    return new IDetectionState[]{DISCARDED, VIOLATION};
                }
                case VIOLATION: {
                    return new IDetectionState[]{DISCARDED};
                }
                case VIOLATION_SENT: {
                    return new IDetectionState[]{};
                }
                case VIOLATION_PROCESSED: {
                    return new IDetectionState[]{};
                }
                case DISCARDED: {
                    return new IDetectionState[]{VIOLATION};
                }
                default: {
                    throw new AssertionError();
                }
            }
        }

        @Override
        public String getFilter() {
            // Builds a clause to append to the query. For example, DISCARDED gives " AND state IN
            // (2)".
            return " AND state IN (%val)".replace("%val", String.valueOf(getStateValue()));
        }

        @Override
        public IDetectionState getTransition() {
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

    public TableSpeedEnforcementDetection(Window window, DetectionListener listener) {
        super(window, listener);
    }

    @Override
    protected boolean passesCustomFilter(SpeedEnforcement_Detection_Summary detection) {
        return true;
    }

    @Override
    protected void initialiseTable() {
        // The State column is built first but added second, after Timestamp. filterChanged later
        // shows or hides it by its translated header.
        TableDataColumn columnState = TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("State"), "stateName", 0.25f, false, true, 2);
        columnState.minWidth = 15;
        columnState.maxWidth = 9999;
        tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Gost.getMessage("Timestamp"), "timestamp", 0.400f, false, true, 2));
        tableData.addTableColumn(columnState);
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Plate"), "plate", 0.150f, false, true, 2));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Record"), "record", 0.2f, false, true, 0));
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Number"), "number", 0.2f, false, false, 0));
        initialise();
    }

    @Override
    protected IDetectionState[] getStates() {
        return DETECTION_STATES.values();
    }

    @Override
    protected Component itemSelected(SpeedEnforcement_Detection_Summary detection) {
        // Fetches the complete detection using the summary's device identifier and number. The
        // detail panel receives the device, that detection and the full list of states.
        SpeedEnforcement_Detection response = InvokesSpeedEnforcement.getDetectionNoException(getDevice(detection.deviceIdentifier), detection.number).get();
        return new PanelSpeedEnforcementDetection((SpeedEnforcement) getDevice(detection.deviceIdentifier), response, getStates());
    }

    @Override
    protected void filterChanged(IDetectionState newFilter) {
        // Custom interop parameters are cleared before the new filter is set, so extra parameters
        // from the previous filter do not carry over.
        panelPagination.clearCustomInteropParameters();
        panelPagination.setFilter(newFilter.getFilter());
        // Only a filter whose state value is Integer.MIN_VALUE shows the State column. Every
        // DETECTION_STATES constant has a value from 0 to 5, so choosing any of them hides the
        // column.
        if (newFilter.getStateValue() == Integer.MIN_VALUE) {
            showColumn(Gost.getMessage("State"));
        } else {
            hideColumn(Gost.getMessage("State"));
        }
        // Filters that are not DETECTION_STATES constants always show the calendars.
        if (newFilter instanceof DETECTION_STATES) {
            panelPagination.setCalendarsVisible(DETECTION_STATES.class.cast(newFilter).requireTimestamp());
        } else {
            panelPagination.setCalendarsVisible(true);
        }
        repaint();
    }

    @Override
    public AbstractPaginationController getPaginationController() {
        // Creates a new controller on each call from the current device and device list.
        return new PaginationControllerSpeedEnforcement(getDevice(), getDevices());
    }

    @Override
    public void detectionChanged(SpeedEnforcement_Detection detection) {
        // Matches rows by detection number and copies in the state of the detection's last state
        // entry. If the updated detection no longer passes the active filter, the row is removed
        // and the selection cleared. Any exception while handling a row, including a failed cast,
        // is caught and that row is left as it was.
        for (Object obj : getData()) {
            try {
                if (detection.number == ((SpeedEnforcement_Detection_Summary) obj).number) {
                    ((SpeedEnforcement_Detection_Summary) obj).state = detection.getLastState().state;
                    if (!passesFilter(detection)) {
                        tableData.removeData(obj);
                        deselect();
                    }
                }
            } catch (Exception ex) {
                // rows that cannot be updated are skipped
            }
        }
        // Repaints once after the loop so all updated states show together.
        repaint();
    }

}
