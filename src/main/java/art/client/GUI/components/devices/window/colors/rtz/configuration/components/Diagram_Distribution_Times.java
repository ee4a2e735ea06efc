package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

/**
 * Static component that shows al the times and stages of the program programmed
 * in the controller and allows you to edit the duration of each phase by means
 * of a table of text fields
 *
 */
public class Diagram_Distribution_Times extends FlatPanel {

	private RTZ32_Configuration configuration = null;
	private int programNumber = 0;
	private Diagram_Distribution distribution = null;

	private ArticFlatPanel panel1 = null;
	private FlatTableInput table1 = null;
	private boolean editable = false;

	private MyActionListener myActionListener = new MyActionListener();

	private FlatButton buttonAccept;

	/**
	 * Instantiate
	 *
	 * @param configuration
	 *            object with all the configuration of the controller
	 * @param programNumber
	 *            program number to display
	 * @param distribution
	 *            parent panel
	 */
	public Diagram_Distribution_Times(RTZ32_Configuration configuration, int programNumber,
			Diagram_Distribution distribution) {
		this.configuration = configuration;
		this.programNumber = programNumber;
		this.distribution = distribution;

		// Initialises
		initialise();

		// Reevaluate controlls
		reevaluate();
	}

	/**
	 * Enable or disable all components to edit on this panel
	 *
	 * @param value
	 *            true to enable the controls, false to disable them
	 */
	public void editable(boolean value) {
		// Save value
		editable = value;
		// Update
		buttonAccept.setEnabled(editable);
		// table1 is null only until the first successful reevaluate; the constructor calls this
		// before any editable call.
		if (table1 != null)
			table1.setEditable(value);
	}

	/**
	 * Update the list of phases times of the selected program
	 */
	public void reevaluate() {

		// Remove all
		panel1.removeAll();

		// Any failure while building the table is swallowed, leaving panel1 empty until the next
		// successful reevaluate.
		try {

			// Get programm
			RTZ32_Configuration_Program program = configuration.getProgram(programNumber);

			// Temp
			table1 = new FlatTableInput(150);

			// Rows are labelled by position in this filtered, startTime-sorted list, so the
			// listener must build the list the same way for "Variable phase N" to match the same
			// phase.
			RTZ32_Configuration_Program_VariablePhase[] lphases = Stream.of(program.variablePhases) // Get variable
																									// phases as stream
					.filter(vf -> vf != null) // Remove nulls
					.filter(vf -> !vf.isEmpty()) // Remove empty
					.sorted(Comparator.comparingInt(val -> val.startTime)) // Sort
					.collect(Collectors.toList()) // Convert
					.toArray(new RTZ32_Configuration_Program_VariablePhase[] {}); // To array

			// For each variable phase
			for (int i = 0; i < lphases.length; i++) {
				// Add text input
				table1.addNumericTextField(Shared.getMessage("Variable phase") + " " + (i + 1), 1.0, 255.0, 22);
				// Add data
				table1.setValue(Shared.getMessage("Variable phase") + " " + (i + 1), lphases[i].getDuration());
				// Add extra information
				table1.setMeasurementUnits(Shared.getMessage("Variable phase") + " " + (i + 1),
						"<html><body>&nbsp;&nbsp;" + lphases[i].startTime + " &rarr; " + lphases[i].endTime
								+ "</body></html>",
						125, 2);
				// Get TextField
				FlatTextField flatTextField = ((FlatTextField) table1
						.getComponentValue(Shared.getMessage("Variable phase") + " " + (i + 1)));
				// Add listener
				flatTextField.addActionListener(myActionListener);
			}

			// Revalidate table
			table1.revalidate();
			// Apply editable state
			table1.setEditable(editable);
			// Add to panel
			panel1.add(table1.getScrollPane(), BorderLayout.CENTER);
			// Revalidate panel
			panel1.revalidate();

		} catch (Exception e1) {
		}

	}

	/**
	 * Initialises and resizes all components in the view
	 */
	public void initialise() {

		// Creates the accept button
		buttonAccept = new FlatButton();
		// The icon is loaded from a classpath resource path relative to the client data folder.
		buttonAccept.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/check19.png"));
		// Center the icon horizontally
		buttonAccept.getLook().horizontalAlignment = 0;
		buttonAccept.revalidate();
		// The button and every row's Enter key share one listener, so pressing Enter applies all
		// rows just like Accept.
		buttonAccept.addActionListener(myActionListener::actionPerformed);
		buttonAccept.setPreferredSize(new Dimension(0, 35));
		// Stays disabled until editable(true), since the panel starts read-only.
		buttonAccept.setEnabled(false);

		// Create panel
		panel1 = new ArticFlatPanel();
		panel1.setLayout(new BorderLayout());

		// Set layout
		setLayout(new BorderLayout());

		// Join components
		add(panel1.withBottomBorder(), BorderLayout.CENTER);
		add(ArticFlatPanel.getPanelWith(buttonAccept).withTopBorder(), BorderLayout.SOUTH);

	}

	/**
	 * Reads every row and applies each changed duration to the program; a duration of 0 or less is
	 * ignored.
	 */
	private class MyActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// A non-numeric entry makes parseInt throw while every row is read, before any phase
			// is changed; nothing is applied and no message is shown.
			try {

				// Get programm
				RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
				// No change
				boolean reevaluate = false;
				// Keep the previous cycle value
				int previousCycle = program.cycle;

				// Get variable
				// phases as stream
				RTZ32_Configuration_Program_VariablePhase[] lphases = Stream.of(program.variablePhases)
						// Remove nulls
						.filter(vf -> vf != null)
						// Remove empty
						.filter(vf -> !vf.isEmpty())
						// Sort
						.sorted(Comparator.comparingInt(val -> val.startTime))
						// Convert to array
						.toArray(RTZ32_Configuration_Program_VariablePhase[]::new);

				// Read every row before changing any phase
				int[] durations = new int[lphases.length];
				for (int i = 0; i < lphases.length; i++)
					durations[i] = Integer
							.parseInt((String) table1.getValue(Shared.getMessage("Variable phase") + " " + (i + 1)));

				// For each variable phase...
				for (int i = 0; i < lphases.length; i++) {
					// Check null
					if (lphases[i] != null)
						// Check empty
						if (!lphases[i].isEmpty()) {
							// Get duration
							int duration = durations[i];
							// Check different duration not 0
							if (duration > 0)
								if (lphases[i].getDuration() != duration) {
									// Apply a new phase time, this will affect the cycle variable
									int time1 = lphases[i].endTime;
									// The end moves by the change in duration: a phase ending at
									// 40 with duration 10 set to 15 gives time1 = 40 and time2 =
									// 45.
									int time2 = lphases[i].endTime + (duration - lphases[i].getDuration());
									// Redistribute times between groups
									program.redistributeTimes(time1, time2);
									// Change made
									reevaluate = true;
								}
						}
				}

				// If was made change...
				if (reevaluate) {

					// Reevaluate distributino
					distribution.reevaluate();
					// Repaint distributions
					distribution.diagram_Distribution_Bars.repaint();
					// Rebuilding this table also rebuilds table1, so values still typed in other
					// rows are replaced by the stored durations.
					distribution.diagram_Distribution_Impulses.reevaluate();
					distribution.diagram_Distribution_Times.reevaluate();

					// Parent change made
					distribution.changeMade();

					// Display message

					// Check cycle has change
					if (previousCycle != program.cycle) {
						// Get window
						FlatWindow window = (FlatWindow) SwingUtilities.getRoot(Diagram_Distribution_Times.this);
						// Format message
						String message = Shared.getMessage("Cycle value has changed from") + " " + previousCycle + " "
								+ Shared.getMessage("to") + " " + program.cycle;
						// Display dialog
						FlatDialog.showDialog(window, Shared.getMessage("Time distribution"), message, true, FlatDialog.INFORMATION);
					} else {
						// Get window
						FlatWindow window = (FlatWindow) SwingUtilities.getRoot(Diagram_Distribution_Times.this);
						// Format message
						String message = Shared.getMessage("The distribution of movement has been applied correctly");
						// Show message
						FlatDialog.showDialog(window, Shared.getMessage("Time distribution"), message, true, FlatDialog.INFORMATION);
					}

				}

			} catch (Exception exception) {
				// Errors are only printed; the user gets no dialog when applying fails.
				exception.printStackTrace();
			}

		}

	};

}
