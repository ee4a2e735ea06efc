package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Panel that shows vertically and next to the group bars the available types
 * and type names for each group
 *
 */
public class Diagram_Distribution_Types extends FlatPanel {

	private RTZ32_Configuration configuration = null;
	private int programNumber = 0;
	private Diagram_Distribution distribution = null;

	private int numberGroups = 0;
	private boolean editable = false;
	private boolean events = false;

	private FlatPanel panel1 = null;
	private HashMap<String, FlatComboBox> mapCombos = new HashMap<String, FlatComboBox>();

	/**
	 * Instantiate
	 *
	 * @param configuration
	 *            controller configuration object with all configurations and
	 *            programs
	 * @param programNumber
	 *            program to display
	 * @param distribution
	 *            parent object
	 *
	 */
	public Diagram_Distribution_Types(RTZ32_Configuration configuration, int programNumber,
			Diagram_Distribution distribution) {

		// Save configuration obejct
		this.configuration = configuration;

		// Save program number
		this.programNumber = programNumber;

		// Save parent panel
		this.distribution = distribution;

		// Initialise panel
		initialise();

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
		mapCombos.values().forEach(combo -> combo.setEnabled(value));
	}

	/**
	 * Update the list of groups of the selected program
	 */
	public void reevaluate() {

		// Combos are keyed "G1".."Gn" by group position; resize and groups look them up with the
		// same keys.
		try {

			// Remove all groups
			panel1.removeAll();
			// Reset
			mapCombos.clear();

			// The count comes from getNumberValidGroups, so only the first valid groups get a
			// combo, in array order.
			for (int i = 0; i < configuration.getNumberValidGroups(); i++) {
				// Instantiate combo box
				FlatComboBox combo = new FlatComboBox();
				combo.setItems(RTZ32_Configuration_Group.TYPES);
				combo.setEnabled(editable);

				// Insert in the list
				mapCombos.put("G" + (i + 1), combo);
				// Binds the combo's selection to the groups(int) method of this panel, which
				// receives the combo's index.
				combo.setFieldIndex(this, "groups");

			}

			// Save number groups
			numberGroups = configuration.getNumberValidGroups();

		} catch (Exception exception) {
			// Resetting the count makes the next reload see a difference and retry the rebuild.
			numberGroups = 0;
		}

		// Add each combo to the panel
		mapCombos.values().forEach(panel1::add);

		// Resize components
		resize();

	}

	/**
	 * Add or remove controls depending on the number of activated groups
	 */
	private void reload() {

		// Rebuilds only when the valid-group count differs from the last build, so repeated
		// resizes do not recreate combos.
		try {
			// If the number of groups have changed...
			if (numberGroups != configuration.getNumberValidGroups())
				// Update components
				reevaluate();

		} catch (Exception exception) {
			numberGroups = 0;
		}

	}

	/**
	 * Initialises and resizes all components in the view
	 */
	private void initialise() {

		// Remove all
		removeAll();

		// Create panel
		panel1 = new FlatPanel();
		// Null layout: resize places every combo by hand to line up with the group bars beside it.
		panel1.setLayout(null);

		// Set layout
		setLayout(new BorderLayout());

		// Join components
		add(panel1, BorderLayout.CENTER);

		// Reevaluate controlls
		reload();

		// When resizing
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				resize();
			}
		});

	}

	/**
	 * Resizes all the combos adapting to the width of the panel
	 */
	private void resize() {

		// events is false while placing and selecting combos, so setSelectedItem here does not
		// reach groups and write types back.
		try {

			// Control
			events = false;

			// Check components
			reload();

			// Height of each group row
			int height = 10;
			// Get parent header groups panel
			try {
				// The row height is taken from the bars header four parents up so each combo
				// matches its bar; if that chain fails, 10 is kept.
				height = Diagram_Distribution.class
						.cast(getParent().getParent().getParent().getParent())
				.diagram_Distribution_Bars.diagram_Distribution_Bars_Header_Groups
				.getCalculatedHeight();
			} catch (Exception e) {
			}

			// Current
			int currentY = 26;

			// Place each group combo
			for (int i = 0; i < configuration.getNumberValidGroups(); i++) {

				FlatComboBox combo = mapCombos.get("G" + (i + 1));
				// The item text must match the "type - typeName" form of the TYPES entries, or the
				// selection does not change.
				combo.setSelectedItem(configuration.groups[i].getType() + " - " + configuration.groups[i].getTypeName());

				// Type 20 rows are taller: the combo is offset by 1.5 rows, and the cursor
				// advances 4.1 rows (height 10 gives 41, after int truncation).
				if (configuration.groups[i].getType() != 20) {
					combo.setBounds(0, currentY, panel1.getWidth(), height);
					currentY += height;
				} else {
					combo.setBounds(0, currentY + (int) (height * 1.5), panel1.getWidth(), height);
					currentY += height * 4.1;
				}

			}

			// Revalidate panel
			panel1.revalidate();

		} catch (Exception e) {
		}

		// Control
		events = true;

	}

	/**
	 * Event when editing the type for any group, will update the rest
	 * components and the global configuration
	 *
	 * @param index
	 */
	private void groups(int index) {

		// Assume no changes
		boolean reevaluate = false;
		boolean changed = false;

		// Get program
		RTZ32_Configuration_Program program = configuration.getProgram(programNumber);

		// If events actived
		if (events) {
			// If editable
			if (editable) {

				// For each group...
				for (int i = 0; i < configuration.getNumberValidGroups(); i++) {
					// Get combo
					FlatComboBox combo = mapCombos.get("G" + (i + 1));
					// Check value
					String value = combo.getSelectedItem().toString();
					// Get type
					int type = Integer.parseInt(value.split(" - ")[0]);
					// Check different type
					if (configuration.groups[i].type != type) {

						// Bloquear activar tipo 20 sin activar tipo 30/40
						if (type == 20
								&& !hasGroupsOfTypes(configuration.groups, 30, 40)) {

							// Reset combo to previous value
							for (int comboItem = 0; comboItem < combo.getItemCount(); comboItem++) {
								// Get value
								String comboValue = combo.getItemAt(comboItem).toString();
								// Get type
								int comboType = Integer.parseInt(comboValue.split(" - ")[0]);
								// Check if it is the correct type
								if (configuration.groups[i].type == comboType)
									// Reselect that type
									combo.setSelectedIndex(comboItem);
							}

							// Show message
							FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage(""),
									Shared.getMessage(
											"It is necessary to program the trolley groups to display the associated groups"),
									true, FlatDialog.INFORMATION);

							// Exit
							return;

						}

						// Update type
						configuration.groups[i].setType(type);
						// The type is written to both the configuration group and the program's
						// copy so both stay in step.
						program.groups[i].setType(type);
						changed = true;

						// Reevaluate
						distribution.reevaluate();
						// Repaint the bars diagram
						distribution.diagram_Distribution_Bars.repaint();
						distribution.diagram_Distribution_Impulses.reevaluate();

						// Check if it is a trolley group
						if (type == 20)
							// Reevalutae
							reevaluate = true;

					}
				}

				// Warns after the changes are applied when a type 20 group still has no type 30 or
				// 40 group, for example after a 30 or 40 group was changed to another type.
				checkUnlinkedTrolleyGroups();

			}
		}

		// If change
		if (reevaluate)
			// Reevaluate controls
			reevaluate();

		// Change made
		if (changed)
			distribution.changeMade();

	}

	/**
	 * Check if there are type 20 groups without any type 30 or 40 group
	 */
	private void checkUnlinkedTrolleyGroups() {

		// Type 20 groups need at least one type 30 or 40 group; this is the same rule used to
		// block selecting type 20.
		if (hasGroupsOfTypes(configuration.groups, 20)
				&& !hasGroupsOfTypes(configuration.groups, 30, 40)) {

			// Show message
			FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage(""),
					Shared.getMessage("Detected type 20 group without type 30 or 40 groups configured"),
					true, FlatDialog.INFORMATION);

		}

	}

	/**
	 * Check if available any group of the types indicated in the configuration
	 *
	 * @param groups
	 *            all groups configured
	 * @param types
	 *            types to check
	 *
	 * @return true if available any of the types specified
	 */
	private boolean hasGroupsOfTypes(RTZ32_Configuration_Group[] groups, Integer... types) {

		for (Integer type : types) {

			// Compares the int values, not Integer references, so boxed types above the cache
			// range still match. A null entry in groups would throw here.
			if (Stream.of(groups).anyMatch(gr -> gr.type == type.intValue()))
				return true;

		}

		// An empty types list or empty groups array gives false.
		return false;
	}

}
