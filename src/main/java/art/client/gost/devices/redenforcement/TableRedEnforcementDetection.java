package art.client.gost.devices.redenforcement;

import art.client.gost.Gost;
import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.controllers.AbstractPaginationController;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesRedEnforcement;
import art.client.gost.listeners.DetectionListener;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_Summary;

import java.awt.Component;
import java.awt.Window;
import java.util.Optional;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Detection table for Red Enforcement
 */
public class TableRedEnforcementDetection extends AbstractTableDetections<RedEnforcement_Detection_Summary, RedEnforcement_Detection> {


	/**
	 * Available states and actions for this devices
	 */
	enum DETECTION_STATES implements IDetectionState<RedEnforcement_Detection> {

		/**
		 * Revision pending
		 */
		REVISION_PENDING("Revision pending", "Revise", 0) {
			@Override
			public boolean requireTimestamp() {
				return false;
			}

			@Override
			public IDetectionState[] getAllowedTransitions(RedEnforcement_Detection detection) {
				// Pending detections can move to DISCARDED or VIOLATION, the actions offered when
				// one is reviewed.
				return new IDetectionState[]{DISCARDED, VIOLATION};
			}

			@Override
			public IDetectionState getTransition() {
					// REVISION_PENDING's default transition is REVISED, and from REVISED it is
					// VIOLATION.
					return REVISED;
			}
		},

		/**
		 * Revised
		 */
		REVISED("Revised", "Revised", 1) {

			@Override
			public boolean requireTimestamp() {
				return false;
			}

			@Override
			public IDetectionState[] getAllowedTransitions(RedEnforcement_Detection detection) {
				return new IDetectionState[]{DISCARDED, VIOLATION};
			}

			@Override
			public IDetectionState getTransition() {
					return VIOLATION;
			}
		},

		/**
		 * Violation
		 */
		VIOLATION("Validated", "Violation", 3) {

			@Override
			public boolean requireTimestamp() {
				return false;
			}

			@Override
			public IDetectionState[] getAllowedTransitions(RedEnforcement_Detection detection) {
				return new IDetectionState[]{DISCARDED};
			}

			@Override
			public IDetectionState getTransition() {
					return VIOLATION;
			}

			@Override
			public Optional<IPermission> requiredPermission() {
				// Only moving into VIOLATION needs the processing permission; other states use the
				// interface default.
				return Optional.of(CustomPermission.PERMISSION.GOST_PROCESS_RED_ENFORCEMENT_VIOLATIONS.get());
			}
		},

	    /**
		 * Violation sent
		 */
		VIOLATION_SENT("Violation sent", "", 4) {

			@Override
			public boolean requireTimestamp() {
				return true;
			}

			@Override
			public IDetectionState[] getAllowedTransitions(RedEnforcement_Detection detection) {
				// A null getTransition() together with an empty transition array marks this state
				// as having no next step.
				return new IDetectionState[]{};
			}

			@Override
			public IDetectionState getTransition() {
					return null;
			}
		},

	    /**
		 * Violation processed
		 */
		VIOLATION_PROCESSED("Violation processed", "", 5) {

			@Override
			public boolean requireTimestamp() {
				return true;
			}

			@Override
			public IDetectionState[] getAllowedTransitions(RedEnforcement_Detection detection) {
				return new IDetectionState[]{};
			}

			@Override
			public IDetectionState getTransition() {
					return null;
			}
		},

		/**
		 * Discarded
		 */
		DISCARDED("Discarded", "Discard", 2) {
			@Override
			public boolean requireTimestamp() {
				return true;
			}

			@Override
			public IDetectionState[] getAllowedTransitions(RedEnforcement_Detection detection) {
				return new IDetectionState[]{VIOLATION};
			}

			@Override
			public IDetectionState getTransition() {
					return REVISED;
			}
		};

		/**
		 * The detection's state name
		 */
		private final String name;

		/**
		 * The action's name
		 */
		private final String action;

		/**
		 * State's value
		 */
		private final int state;

		/**
		 * Constructor
		 *
		 * @param name State name
		 * @param action Action name
		 * @param state State value
		 */
		DETECTION_STATES(String name, String action, int state) {
			this.name = name;
			this.action = action;
			this.state = state;
		}

		/**
		 * To string
		 *
		 * @return String
		 */
		@Override
		public String toString() {
			return Gost.getMessage(name);
		}

		/**
		 * Gets the action name to show in a button
		 *
		 * @return Action name
		 */
		@Override
		public String getActionName() {
			return Gost.getMessage(action);
		}

		/**
		 * Gets the state value
		 *
		 * @return State value
		 */
		@Override
		public int getStateValue() {
			return state;
		}

		/**
		 * Returns if the state change requiere calendars
		 *
		 * @return Needs calendars
		 */
		public abstract boolean requireTimestamp();

		/**
		 * Returns the allowed transitions
		 *
		 * @return Transitions
		 */
		@Override
		public abstract IDetectionState[] getAllowedTransitions(RedEnforcement_Detection detection);

		/**
		 * Gets the DB filter for the state
		 *
		 * @return DB filter
		 */
		@Override
		public String getFilter() {
			// The filter holds a single state code, e.g. VIOLATION gives " AND state IN (3)".
			return " AND state IN (%val)".replace("%val", String.valueOf(getStateValue()));
		}

		@Override
		public abstract IDetectionState getTransition();
	}

	/**
	 * Constructor super
	 *
	 * @param window      Parent window
	 * @param listener    Detection listener
	 */
	public TableRedEnforcementDetection(Window window, DetectionListener listener) {
		super(window, listener);
	}

	/**
	 * Checks custom filters
	 *
	 * @param detection Detection
	 * @return True
	 */
	@Override
	protected boolean passesCustomFilter(RedEnforcement_Detection_Summary detection) {
		return true;
	}

	/**
	 * Initialises the table
	 */
	@Override
	protected void initialiseTable() {

		// The state column is created here but shown only for the filter whose state value is
		// Integer.MIN_VALUE, as filterChanged sets.
		TableDataColumn columnState = TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("State"), "stateName", 0.25F, false, true, 2);
		columnState.minWidth = 15;
		columnState.maxWidth = 9999;

		tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Gost.getMessage("Timestamp"), "timestamp", 0.4F, false, true, 2));
		tableData.addTableColumn(columnState);
		tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Plate"), "plate",  0.15F, false, true, 2));
		tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Record"), "record",  0.2F, false, true, 0));
		tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Number"), "number",  0.2F, false, false, 0));

		initialise();
	}

	/**
	 * Gets the allowed states for the device
	 *
	 * @return States
	 */
	@Override
	protected IDetectionState[] getStates() {
		return DETECTION_STATES.values();
	}

	/**
	 * Item selected action
	 *
	 * @param detection Selected detection
	 */
    @Override
    protected Component itemSelected(RedEnforcement_Detection_Summary detection) {
        try {
            // An absent detection makes get() throw, and the user sees an error dialog and no
            // detail panel.
            RedEnforcement_Detection response = InvokesRedEnforcement.getDetection(getDevice(detection.deviceIdentifier), detection.number).get();
            return new PanelRedEnforcementDetection((RedEnforcement) getDevice(detection.deviceIdentifier), response, getStates());
        } catch (Exception ex) {
            FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this),
                    Shared.getMessage("Error retrieving detection"),
                    ex.getMessage(), true, FlatDialog.ERROR);
            // Returning null means no detail panel is shown for this selection.
            return null;
        }
    }

	/**
	 * The filter has been changed
	 *
	 * @param newFilter New filter
	 */
	@Override
	protected void filterChanged(IDetectionState newFilter) {

		//Remove additional custom filters
		panelPagination.clearCustomInteropParameters();

		//Set the filter in the pagination panel
		panelPagination.setFilter(newFilter.getFilter());

		//Shows, or hides, the state column
		if(newFilter.getStateValue() == Integer.MIN_VALUE) {
			showColumn(Gost.getMessage("State"));
		} else {
			hideColumn(Gost.getMessage("State"));
		}

		//Set calendars visibility in the pagination panel
		if(newFilter instanceof DETECTION_STATES)
			panelPagination.setCalendarsVisible(DETECTION_STATES.class.cast(newFilter).requireTimestamp());
		else
			panelPagination.setCalendarsVisible(true);
		repaint();
	}

	/**
	 * Initialises the data pagination controller
	 *
	 * @return The pagination controller
	 */
	@Override
	public AbstractPaginationController getPaginationController() {
		return new PaginationControllerRedEnforcement(getDevice(), getDevices());
	}

	/**
	 * The detection has changed
	 *
	 * @param detection The detection that has changed
	 */
	@Override
	public void detectionChanged(RedEnforcement_Detection detection) {
		for (Object obj : getData()) {
			try {
				// Summaries are matched by number; rows that fail the cast or comparison are
				// skipped silently.
				if (detection.number == ((RedEnforcement_Detection_Summary) obj).number) {
					//Refresh detection summary
					((RedEnforcement_Detection_Summary) obj).state = detection.getLastState().state;
					//Check if the detection needs to be removed from the panel based on the current filter
					if(!passesFilter(detection)) {
						// Removing while iterating getData() works only if removeData does not
						// change the collection being iterated.
						tableData.removeData(obj);
						// Deselecting stops the removed detection from staying open in the detail
						// view.
						deselect();
					}
				}
			} catch (Exception ignored) {
			}
		}
		repaint();
	}
}
