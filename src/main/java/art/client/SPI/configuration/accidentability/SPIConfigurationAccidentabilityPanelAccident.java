/*
 * Shows one accident record as a labelled form, lets the user edit it in place, and passes it to
 * InvokesSPI.setAccident. getTableData builds the rows once and stores two lambdas that later
 * reach the table: one toggles whether the rows can be edited, and one clears the rows, then
 * refills them and binds them to the current accident. reload and edit drive these lambdas, while
 * date-picker and checkbox listeners write timestamps straight into the accident's fields. The
 * controls and listeners share the accident and the editing flag, and the Update accident button
 * sends the edited object.
 */
package art.client.SPI.configuration.accidentability;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.invokes.InvokesSPI;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTableInput;
import art.library.model.transactions.gmao.spi.accidentability.Accident;
import art.library.model.transactions.gmao.spi.accidentability.Accident_Condition;
import art.library.model.transactions.gmao.spi.accidentability.Accident_Damages;
import art.library.model.transactions.gmao.spi.accidentability.Accident_Location;
import art.library.model.transactions.gmao.spi.accidentability.Accident_Location_KP;
import art.library.model.transactions.gmao.spi.accidentability.Accident_Notification;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class SPIConfigurationAccidentabilityPanelAccident extends ArticFlatPanel{

	/**
	 * Requested edit mode. It is kept even while no accident is loaded, so the mode comes back on
	 * the next reload with an accident.
	 */
	private boolean isEditing = false;
	private Accident accident;
	private FlatButton buttonUpdateAccident;
	/**
	 * Set in getTableData to toggle whether the form's rows accept typing.
	 */
	private Consumer<Boolean> isTableEditingConsumer;
	/**
	 * Set in getTableData. It clears every row and, for a non-null accident, fills the rows and
	 * binds them to that accident's fields.
	 */
	private Consumer<Accident> reloadTableConsumer;
	private FlatDatePicker datePickerTimestamp;
	private FlatDatePicker datePickerTimestampKnowledge;
	private FlatDatePicker datePickerTimestampNotice;
	private FlatDatePicker datePickerTimestampArrival;
	private FlatDatePicker datePickerTimestampDeparture;
	private FlatDatePicker datePickerTimestampRepair;
	/**
	 * The four notification checkboxes, filled by addCboxListeners. edit enables or disables them
	 * together.
	 */
	private final List<FlatCheckBox> lCbox = new ArrayList<>();

	public SPIConfigurationAccidentabilityPanelAccident() {

		initialise();
	}

	/**
	 * getTableData must run here before edit or reload is called, because it assigns the two
	 * consumers those methods call.
	 */
	public void initialise() {

		final ArticFlatPanel panel = new ArticFlatPanel();
		panel.setCenterComponent(ArticFlatPanel.getPanelWith(this.getTableData()).withBottomBorder());
		panel.setSouthComponent(this.getPanelUpdateAccident().withTopBorder());

		this.setCenterComponent(panel);
	}

	@Override
	public void selection() {

	}

	@Override
	public void deselection() {

	}

	/**
	 * Replaces the shown accident and redraws the form for it. A null accident leaves the form
	 * empty.
	 */
	public void reload(final Accident accident) {

		setAccident(accident);
		this.reload();
	}

	private void setAccident(final Accident accident) {

		this.accident = accident;
	}

	@Override
	public void reload() {

		// Refilling also creates any missing location, kp, damages, notification and condition
		// parts on the accident.
		reloadTableConsumer.accept(getAccident());
		// With an accident, the stored mode is applied again, so a new record opens in the same
		// mode as the last one.
		if (getAccident() != null)
			edit(isEditing);
		else {
			reloadTableConsumer.accept(null);
			// With no accident the controls are disabled but the flag is put back. For example,
			// with isEditing true, edit(false) sets it to false, the flag is restored to true, and
			// the next reload with an accident calls edit(true).
			final boolean isEditingValue = isEditing;
			edit(false);
			isEditing = isEditingValue;
		}
	}

	@Override
	public void edit(final boolean value) {

		// The flag is stored before the null check, so asking to edit with no accident still
		// records the mode for later.
		isEditing = value;

		// Enabling with no accident stops here and leaves every control as it was. Disabling
		// always goes through.
		if (value && getAccident() == null)
			return;

		isTableEditingConsumer.accept(value);
		buttonUpdateAccident.setEnabled(value);

		// When a checkbox's enabled state changes, its listener from addCboxListeners makes the
		// matching date picker usable only if the box is ticked and the new state is enabled.
		lCbox.forEach(cbox -> cbox.setEnabled(value));
		// Only the main accident timestamp picker is toggled directly. The notification pickers
		// follow their checkboxes.
		ArticSwingUtils.getAllComponents(datePickerTimestamp).forEach(com -> com.setEnabled(value));
	}

	/**
	 * Builds the rows and returns their scrolling view. It also creates the six date pickers and
	 * assigns both consumers, which capture the table.
	 */
	public Component getTableData() {

		// Each picker writes its chosen time straight into the matching accident field. With no
		// accident, or before a missing part exists, the write throws and getDatePicker's listener
		// swallows the exception.
		datePickerTimestamp = getDatePicker(timestamp -> getAccident().timestamp = timestamp);
		datePickerTimestampRepair = getDatePicker(timestamp -> getAccident().damages.repairTimestamp = timestamp);
		datePickerTimestampKnowledge = getDatePicker(
				timestamp -> getAccident().notification.timestampKnowledge = timestamp);
		datePickerTimestampNotice = getDatePicker(timestamp -> getAccident().notification.timestampNotice = timestamp);
		datePickerTimestampArrival = getDatePicker(timestamp -> getAccident().notification.timestampArrival = timestamp);
		datePickerTimestampDeparture = getDatePicker(
				timestamp -> getAccident().notification.timestampDeparture = timestamp);

		final FlatTableInput tableInput = new FlatTableInput(200);

		tableInput.addNumericTextField(Shared.getMessage("Identifier"), 0.0, 0.0, 24);
		tableInput.addTextField(Shared.getMessage("Type"), 24);
		tableInput.addComponent(Shared.getMessage("Timestamp"), datePickerTimestamp, 24);
		tableInput.addNumericTextField(Shared.getMessage("Segment"), 0.0, 0.0, 24);
		tableInput.addTextField(Shared.getMessage("Detail"), 24);
		tableInput.addCheckBox(Shared.getMessage("Sand"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		tableInput.addTextField(Shared.getMessage("Description"), 24);

		tableInput.addTitle(Shared.getMessage("Location"));

		tableInput.addTextField(Shared.getMessage("Road"), 24);
		tableInput.addTextField(Shared.getMessage("Kp"), 24);
		tableInput.addTextField(Shared.getMessage("Meters"), 24);
		tableInput.addTextField(Shared.getMessage("Road side"), 24);

		// The trailing space keeps this title's label apart from the Damages checkbox row that
		// follows, as with the condition's road row below.
		tableInput.addTitle(Shared.getMessage("Damages") + " ");

		tableInput.addCheckBox(Shared.getMessage("Damages"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		tableInput.addNumericTextField(Shared.getMessage("Quotation"), 0.0, 0.0, 24);
		tableInput.addComponent(Shared.getMessage("Repair date"), datePickerTimestampRepair, 24);

		tableInput.addTitle(Shared.getMessage("Accident condition"));
		tableInput.addTextField(Shared.getMessage("Ambient light"), 24);
		// Rows are reached by their label: this road's has a trailing space, apart from the
		// location's.
		tableInput.addTextField(Shared.getMessage("Road") + " ", 24);
		tableInput.addTextField(Shared.getMessage("Weather"), 24);

		tableInput.addTitle(Shared.getMessage("Accident notification"));
		// Each of these rows pairs a checkbox with its picker. addCboxListeners later finds the
		// checkbox through this same label.
		tableInput.addCheckBoxComponent(Shared.getMessage("Timestamp knowledge"), datePickerTimestampKnowledge, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Timestamp notice"), datePickerTimestampNotice, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Timestamp arrival"), datePickerTimestampArrival, 24);
		tableInput.addCheckBoxComponent(Shared.getMessage("Timestamp departure"), datePickerTimestampDeparture, 24);
		// Shows the euro sign as the unit beside the Quotation field.
		tableInput.setMeasurementUnits(Shared.getMessage("Quotation"), Shared.getMessage("\u20ac"), 50, 0);

		// Must follow the notification rows, because the checkboxes are looked up by their labels.
		addCboxListeners(tableInput);
		// Disabling the boxes fires their enabled listeners when the state changes, which disables
		// the four notification pickers, so the form starts read-only.
		lCbox.forEach(cbox -> cbox.setEnabled(false));

		isTableEditingConsumer = val -> {
			tableInput.setEditable(val);
		};

		// Runs on each reload. It first wipes every row, then, for a non-null accident, copies the
		// values in and binds each row to a property path on the accident.
		reloadTableConsumer = accident -> {

			// Each row is unbound from any earlier accident and emptied. A row that throws on
			// either call is skipped, so the rest still clear.
			tableInput.getComponentsNames().forEach(name -> {
				try {
					tableInput.setField(name, null, "");
					tableInput.setValue(name, "");
				} catch (final Exception ex) {
					// Ignored
				}
			});

			// The argument is only tested for null. The values are read from getAccident(), which
			// reload has already set to this same object.
			if (accident != null) {

				tableInput.setValue(Shared.getMessage("Identifier"), getAccident().identifier);
				tableInput.setValue(Shared.getMessage("Type"), getAccident().type);
				tableInput.setValue(Shared.getMessage("Segment"), getAccident().segment);
				tableInput.setValue(Shared.getMessage("Detail"), getAccident().detail);
				tableInput.setValue(Shared.getMessage("Sand"), getAccident().sand);
				tableInput.setValue(Shared.getMessage("Description"), getAccident().description);

				// The location, its kp, the damages, the notification and the condition are created
				// empty when missing. This lets the setValue, setField and date picker callbacks below follow
				// these paths without a null check, and it also changes the loaded accident
				// itself.
				if (getAccident().location == null)
					getAccident().location = new Accident_Location();

				if (getAccident().location.kp == null)
					getAccident().location.kp = new Accident_Location_KP();

				tableInput.setValue(Shared.getMessage("Road"), getAccident().location.road);
				tableInput.setValue(Shared.getMessage("Kp"), getAccident().location.kp.kp);
				tableInput.setValue(Shared.getMessage("Meters"), getAccident().location.kp.meters);
				tableInput.setValue(Shared.getMessage("Road side"), getAccident().location.roadSide);

				if (getAccident().damages == null)
					getAccident().damages = new Accident_Damages();

				tableInput.setValue(Shared.getMessage("Damages"), getAccident().damages.damages);
				tableInput.setValue(Shared.getMessage("Quotation"), getAccident().damages.quotation);

				if (getAccident().notification == null)
					getAccident().notification = new Accident_Notification();

				if (getAccident().condition == null)
					getAccident().condition = new Accident_Condition();

				tableInput.setValue(Shared.getMessage("Ambient light"), getAccident().condition.ambientLight);
				tableInput.setValue(Shared.getMessage("Road") + " ", getAccident().condition.road);
				tableInput.setValue(Shared.getMessage("Weather"), getAccident().condition.weather);

				// The main timestamp is set even when null. The repair and notification pickers
				// are set only when a value exists.
				datePickerTimestamp.setTimestamp(getAccident().timestamp);

				if (getAccident().damages != null && getAccident().damages.repairTimestamp != null)
					datePickerTimestampRepair.setTimestamp(getAccident().damages.repairTimestamp);

				if (getAccident().notification != null) {
					if (getAccident().notification.timestampArrival != null)
						datePickerTimestampArrival.setTimestamp(getAccident().notification.timestampArrival);
					if (getAccident().notification.timestampKnowledge != null)
						datePickerTimestampKnowledge.setTimestamp(getAccident().notification.timestampKnowledge);
					if (getAccident().notification.timestampDeparture != null)
						datePickerTimestampDeparture.setTimestamp(getAccident().notification.timestampDeparture);
					if (getAccident().notification.timestampNotice != null)
						datePickerTimestampNotice.setTimestamp(getAccident().notification.timestampNotice);
				}

				// Binding uses property paths into the accident, such as "location.kp.meters" for
				// the Meters row. These paths run through the parts created above.
				tableInput.setField(Shared.getMessage("Identifier"), getAccident(), "identifier");
				tableInput.setField(Shared.getMessage("Type"), getAccident(), "type");
				tableInput.setField(Shared.getMessage("Segment"), getAccident(), "segment");
				tableInput.setField(Shared.getMessage("Detail"), getAccident(), "detail");
				tableInput.setField(Shared.getMessage("Sand"), getAccident(), "sand");
				tableInput.setField(Shared.getMessage("Description"), getAccident(), "description");

				tableInput.setField(Shared.getMessage("Road"), getAccident(), "location.road");
				tableInput.setField(Shared.getMessage("Kp"), getAccident(), "location.kp.kp");
				tableInput.setField(Shared.getMessage("Meters"), getAccident(), "location.kp.meters");
				tableInput.setField(Shared.getMessage("Road side"), getAccident(), "location.roadSide");

				tableInput.setField(Shared.getMessage("Damages"), getAccident(), "damages.damages");
				tableInput.setField(Shared.getMessage("Quotation"), getAccident(), "damages.quotation");

				tableInput.setField(Shared.getMessage("Ambient light"), getAccident(), "condition.ambientLight");
				tableInput.setField(Shared.getMessage("Road") + " ", getAccident(), "condition.road");
				tableInput.setField(Shared.getMessage("Weather"), getAccident(), "condition.weather");
			}

		};

		return tableInput.getScrollPane();
	}

	/**
	 * Wires the four notification rows the same way: each checkbox decides whether its date picker
	 * is usable and whether its timestamp is kept on the accident.
	 */
	public void addCboxListeners(final FlatTableInput tableInput) {

		final FlatCheckBox cboxKnowledge = (FlatCheckBox) tableInput
				.getComponentName(Shared.getMessage("Timestamp knowledge"));
		lCbox.add(cboxKnowledge);
		cboxKnowledge.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(final PropertyChangeEvent evt) {

				// Follows the checkbox's enabled state. The picker is usable only when the box is
				// both enabled and ticked, so edit(true) on an unticked box keeps the picker
				// disabled.
				if (evt.getPropertyName().equals("enabled")) {
					ArticSwingUtils.getAllComponents(datePickerTimestampKnowledge)
							.forEach(com -> com.setEnabled(cboxKnowledge.isSelected() && (boolean) evt.getNewValue()));
				}
			}
		});
		cboxKnowledge.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {

				// A tick stores the picker's current time and an untick stores null. The write is
				// skipped outside edit mode or with no accident, and notification is non-null here
				// because loading an accident creates it.
				if (isEditing && getAccident() != null)
					getAccident().notification.timestampKnowledge = cboxKnowledge.isSelected()
							? datePickerTimestampKnowledge.getTimestamp()
							: null;
				// The picker follows the tick alone here. A disabled box fires no action, and edit
				// enables the boxes only in edit mode with an accident.
				ArticSwingUtils.getAllComponents(datePickerTimestampKnowledge)
						.forEach(com -> com.setEnabled(cboxKnowledge.isSelected()));
			}
		});

		// Same pattern for the notice row. The arrival and departure rows below repeat it.
		final FlatCheckBox cboxNotice = (FlatCheckBox) tableInput
				.getComponentName(Shared.getMessage("Timestamp notice"));
		lCbox.add(cboxNotice);
		cboxNotice.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(final PropertyChangeEvent evt) {

				if (evt.getPropertyName().equals("enabled")) {
					ArticSwingUtils.getAllComponents(datePickerTimestampNotice)
							.forEach(com -> com.setEnabled(cboxNotice.isSelected() && (boolean) evt.getNewValue()));
				}
			}
		});
		cboxNotice.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {

				if (isEditing && getAccident() != null)
					getAccident().notification.timestampNotice = cboxNotice.isSelected()
							? datePickerTimestampNotice.getTimestamp()
							: null;
				ArticSwingUtils.getAllComponents(datePickerTimestampNotice)
						.forEach(com -> com.setEnabled(cboxNotice.isSelected()));
			}
		});

		final FlatCheckBox cboxArrival = (FlatCheckBox) tableInput
				.getComponentName(Shared.getMessage("Timestamp arrival"));
		lCbox.add(cboxArrival);
		cboxArrival.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(final PropertyChangeEvent evt) {

				if (evt.getPropertyName().equals("enabled")) {
					ArticSwingUtils.getAllComponents(datePickerTimestampArrival)
							.forEach(com -> com.setEnabled(cboxArrival.isSelected() && (boolean) evt.getNewValue()));
				}
			}
		});
		cboxArrival.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {

				if (isEditing && getAccident() != null)
					getAccident().notification.timestampArrival = cboxArrival.isSelected()
							? datePickerTimestampArrival.getTimestamp()
							: null;
				ArticSwingUtils.getAllComponents(datePickerTimestampArrival)
						.forEach(com -> com.setEnabled(cboxArrival.isSelected()));
			}
		});

		final FlatCheckBox cboxDeparture = (FlatCheckBox) tableInput
				.getComponentName(Shared.getMessage("Timestamp departure"));
		lCbox.add(cboxDeparture);
		cboxDeparture.addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(final PropertyChangeEvent evt) {

				if (evt.getPropertyName().equals("enabled")) {
					ArticSwingUtils.getAllComponents(datePickerTimestampDeparture)
							.forEach(com -> com.setEnabled(cboxDeparture.isSelected() && (boolean) evt.getNewValue()));
				}
			}
		});
		cboxDeparture.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {

				if (isEditing && getAccident() != null)
					getAccident().notification.timestampDeparture = cboxDeparture.isSelected()
							? datePickerTimestampDeparture.getTimestamp()
							: null;
				ArticSwingUtils.getAllComponents(datePickerTimestampDeparture)
						.forEach(com -> com.setEnabled(cboxDeparture.isSelected()));
			}
		});
	}

	/**
	 * Builds a date-and-time picker whose only active callback is timeChanged, which hands the new
	 * time to the given consumer.
	 */
	private FlatDatePicker getDatePicker(final Consumer<Long> consumerTimestampChanged) {

		final FlatDatePicker datepicker = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		datepicker.addListener(datepicker.new DatePickerListener() {

			@Override
			public void time(final long timestamp) {

			}

			@Override
			public void search(final long timestamp) {

			}

			@Override
			public void timeChanged(final long timestamp) {

				// The consumer writes into the accident, so it throws when none is loaded or a
				// part is missing. The exception is dropped, and the picker keeps working.
				try {
					consumerTimestampChanged.accept(timestamp);
				} catch (final Exception ex) {
					// Ignored
				}
			}
		});

		return datepicker;
	}

	private Accident getAccident() {

		return accident;
	}

	/**
	 * Builds the save button, which stays disabled until edit enables it for a loaded accident.
	 */
	private ArticFlatPanel getPanelUpdateAccident() {

		final ArticFlatPanel panel = new ArticFlatPanel();

		buttonUpdateAccident = new FlatButton(Shared.getMessage("Update accident"));
		buttonUpdateAccident.setEnabled(false);
		buttonUpdateAccident.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonUpdateAccident.getLook().horizontalAlignment = SwingConstants.CENTER;
		// Sends the accident object as edited in place by the bound rows, pickers and checkboxes,
		// then reports either success or the exception's message in a dialog.
		buttonUpdateAccident.addActionListener(evt -> {
			try {
				InvokesSPI.setAccident(getAccident());
				// The parent window is cast to JFrame to own the dialog.
				FlatDialog.showDialog((JFrame) getParentWindow().get(), Shared.getMessage("Accident update"),
						Shared.getMessage("Accident was succesfully updated"), true, FlatDialog.INFORMATION);
			} catch (final Exception ex) {
				FlatDialog.showDialog((JFrame) getParentWindow().get(), Shared.getMessage("Error updating accident"),
						ex.getMessage(), true, FlatDialog.ERROR);
			}
		});
		buttonUpdateAccident.setPreferredSize(new Dimension(0, 32));
		buttonUpdateAccident.revalidate();
		panel.setCenterComponent(buttonUpdateAccident);
		return panel;
	}
}
