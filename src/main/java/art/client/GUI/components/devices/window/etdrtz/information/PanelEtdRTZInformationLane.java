/*
 * Shows and edits the settings of one ETD lane, writing each change straight into the held
 * EtdInformationLane and its rtz record. initialise builds the fields and binds each one by name
 * to a private handler that parses and stores its value. reload copies the lane into the fields.
 * edit enables the fields according to the edit flag and the chosen detector type. Picking a
 * detector or road type stores its numeric code in the lane and reapplies edit, so the enabled
 * fields follow the detector type.
 */
package art.client.GUI.components.devices.window.etdrtz.information;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.information.EtdInformationLane;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JComponent;

public class PanelEtdRTZInformationLane extends AbstractGenericDevicePanel<Etd>
{
	private EtdInformationLane lane;
	/**
	 * The last detector type picked or loaded. While it is null and editing is on, only the type
	 * combo is enabled.
	 */
	private DETECTOR_TYPE selectedType = null;
	/**
	 * Gives callers the current height of the form table; it is set in initialise.
	 */
	public Supplier<Integer> tableDimension;
	private boolean isEditing = false;
	/**
	 * Every input field, in table order, so edit can switch them all at once.
	 */
	private List<JComponent> lComponents;
	private FlatDatePicker datePickerInstallation;
	private FlatTextField tFieldDetectorNumber;
	private FlatTextField tFieldDetectorLocation;
	private FlatTextField tFieldCentralNumber;
	private FlatTextField tFieldDistance;
	private FlatComboBox comboDetectorType;
	private FlatTextField tFieldMaximumIntensity;
	private FlatTextField tFieldbaseYear;
	private FlatCheckBox cboxAlarmsControl;
	private FlatComboBox comboRoadType;
	private ROAD_TYPE selectedRoadType;

	/**
	 * Each constant pairs a message key, shown localised by toString, with the code stored in
	 * lane.rtz.type. The codes don't follow declaration order: LOOP is 0 though listed last,
	 * TROLLEY 1, CAMERA 2, WIRELESS 3.
	 */
	static enum DETECTOR_TYPE
	{
		TROLLEY("Trolley", 1),
		CAMERA("Camera", 2),
		WIRELESS("Wireless", 3),
		LOOP("Loop", 0);

		public final String type;
		public final int value;

		DETECTOR_TYPE(String type, int value)
		{
			this.type = type;
			this.value = value;
		}

		@Override
		public String toString()
		{
			return Shared.getMessage(this.type);
		}
	}

	/**
	 * Same scheme for lane.rtz.roadType: PENETRATION is 0, RING 1, PRINCIPAL 2, SECONDARY 3.
	 */
	static enum ROAD_TYPE
	{
		RING("Ring", 1),
		PENETRATION("Penetration", 0),
		PRINCIPAL("Principal", 2),
		SECONDARY("Secondary", 3);

		public final String type;
		public final int value;

		ROAD_TYPE(String type, int value)
		{
			this.type = type;
			this.value = value;
		}

		@Override
		public String toString()
		{
			return Shared.getMessage(this.type);
		}
	}

	public PanelEtdRTZInformationLane(Etd device, EtdInformationLane etdInformationLane)
	{
		super(device);
		this.lane = etdInformationLane;
		// edit works through lComponents, which only initialise creates, so initialise must
		// already have run by this point.
		edit(false);
	}

	public void reload(EtdInformationLane lane)
	{
		// The lane's own RTZ settings are shown as the device holds them.
		this.lane = lane;
		reload();
		// Reapplies the current edit state, because reload can change the detector type that
		// decides which fields are enabled.
		edit(isEditing);
	}

	@Override
	public void reload()
	{
		try
		{
			tFieldDetectorNumber.setText(String.valueOf(lane.number));
			datePickerInstallation.setTimestamp(lane.rtz.installationDate);
			tFieldDetectorLocation.setText(lane.direction);
			tFieldCentralNumber.setText(String.valueOf(lane.rtz.centralNumber));
			tFieldDistance.setText(String.valueOf(lane.rtz.distance));
			cboxAlarmsControl.setSelected(lane.rtz.alarmsControlActive);
			tFieldMaximumIntensity.setText(String.valueOf(lane.rtz.maximumIntensity));
			tFieldbaseYear.setText(String.valueOf(lane.rtz.baseYear));

			// A code of -1 is shown as the blank first entry of the combo.
			if (lane.rtz.type == -1)
			{
				comboDetectorType.setSelectedIndex(0);
			}
			else
			{
				// Matches by stored code, not by position. For example, code 2 selects CAMERA, and
				// detectorTypeChanged then writes 2 back and reapplies edit.
				for (DETECTOR_TYPE dType : DETECTOR_TYPE.values())
				{
					if (dType.value == lane.rtz.type)
					{
						comboDetectorType.setSelectedItem(dType);
						detectorTypeChanged(dType);
					}
				}
			}

			if (lane.rtz.roadType == -1)
			{
				comboRoadType.setSelectedIndex(0);
			}
			else
			{
				for (ROAD_TYPE rType : ROAD_TYPE.values())
				{
					if (rType.value == lane.rtz.roadType)
					{
						comboRoadType.setSelectedItem(rType);
						roadTypeChanged(rType);
					}
				}
			}
		}
		catch (Exception ex)
		{
			comboDetectorType.setSelectedIndex(0);
			comboRoadType.setSelectedIndex(0);
			tFieldDetectorNumber.setText("");
			tFieldCentralNumber.setText("");
			tFieldDistance.setText("");
			tFieldDetectorLocation.setText("");
			cboxAlarmsControl.setSelected(false);
			tFieldMaximumIntensity.setText("");
			tFieldbaseYear.setText("");
		}
	}

	@Override
	public void edit(boolean editing)
	{
		this.isEditing = editing;
		// All fields start disabled; while editing the detector type combo is enabled, and the
		// others only once a detector type is chosen.
		lComponents.forEach(com -> setComponentState(com, false));
		if (editing)
		{
			enableComponent(comboDetectorType);
		}

		if (editing && selectedType != null)
		{
			lComponents.forEach(com -> setComponentState(com, true));
			// Everything is enabled first, then the type turns some fields off. CAMERA and LOOP
			// disable both distance and central number, TROLLEY disables only central number, and
			// WIRELESS disables only distance.
			switch (selectedType)
			{
				case TROLLEY:
					disableComponent(tFieldCentralNumber);
					break;

				case WIRELESS:
					disableComponent(tFieldDistance);
					break;

				case CAMERA:
					disableComponent(tFieldDistance);
					disableComponent(tFieldCentralNumber);
					break;

				case LOOP:
					disableComponent(tFieldDistance);
					disableComponent(tFieldCentralNumber);
					break;
			}
		}
	}

	@Override
	protected void initialise()
	{
		ArticFlatPanel panel = new ArticFlatPanel();
		datePickerInstallation = new FlatDatePicker(FlatDatePicker.TYPE_DATE_TIME, 2, true, false);
		// Only timeChanged acts: a newly picked date goes straight into lane.rtz.installationDate.
		datePickerInstallation.addListener(datePickerInstallation.new DatePickerListener()
		{
			@Override
			public void timeChanged(long timestamp)
			{
				PanelEtdRTZInformationLane.this.lane.rtz.installationDate = timestamp;
			}

			@Override
			public void time(long timestamp)
			{
				/*NOP*/
			}

			@Override
			public void search(long timestamp)
			{
				/*NOP*/
			}
		});

		tFieldDetectorNumber = new FlatTextField();
		tFieldDetectorNumber.setNumeric(true, 0, 0);
		// Each setField name matches a private handler below that receives the field's value. The
		// handlers are referenced only by these names, which is why their unused warnings are
		// suppressed.
		tFieldDetectorNumber.setField(this, "detectorNumber");
		tFieldDetectorLocation = new FlatTextField();
		tFieldDetectorLocation.setField(this, "detectorLocation");
		tFieldMaximumIntensity = new FlatTextField();
		tFieldMaximumIntensity.setNumeric(true, 0, 0);
		tFieldMaximumIntensity.setField(this, "maximumIntensity");
		tFieldbaseYear = new FlatTextField();
		tFieldbaseYear.setNumeric(true, 0, 0);
		tFieldbaseYear.setField(this, "baseYear");
		cboxAlarmsControl = new FlatCheckBox(Shared.getMessage("Yes"), Shared.getMessage("No"));
		cboxAlarmsControl.setField(this, "alarmsControl");

		tFieldCentralNumber = new FlatTextField();
		tFieldCentralNumber.setNumeric(true, 0, 0);
		tFieldCentralNumber.setField(this, "centralNumber");

		tFieldDistance = new FlatTextField();
		tFieldDistance.setNumeric(true, 0, 0);
		tFieldDistance.setField(this, "fieldDistance");

		comboDetectorType = new FlatComboBox();
		comboDetectorType.setPreferredSize(new Dimension(0, 24));
		comboDetectorType.setField(this, "detectorTypeChanged");
		// The blank first item stands for no type; reload selects it for code -1 or when reading
		// fails.
		comboDetectorType.addItem(" ");
		comboDetectorType.addItems(DETECTOR_TYPE.values());

		comboRoadType = new FlatComboBox();
		comboRoadType.setPreferredSize(new Dimension(0, 24));
		comboRoadType.setField(this, "roadTypeChanged");
		comboRoadType.addItem(" ");
		comboRoadType.addItems(ROAD_TYPE.values());

		lComponents = new ArrayList<>();
		lComponents.add(tFieldDetectorNumber);
		lComponents.add(datePickerInstallation);
		lComponents.add(tFieldDetectorLocation);
		lComponents.add(comboDetectorType);
		lComponents.add(tFieldCentralNumber);
		lComponents.add(comboRoadType);
		lComponents.add(tFieldbaseYear);
		lComponents.add(cboxAlarmsControl);
		lComponents.add(tFieldMaximumIntensity);
		lComponents.add(tFieldDistance);

		FlatTableInput table = new FlatTableInput(200);
		table.addComponent(Shared.getMessage("Number"),tFieldDetectorNumber, 24);
		table.addComponent(Shared.getMessage("Installation date"),datePickerInstallation, 24);
		table.addComponent(Shared.getMessage("Detector location"),tFieldDetectorLocation, 24);
		table.addComponent(Shared.getMessage("Detector type"),comboDetectorType, 24);
		table.addComponent(Shared.getMessage("Central number"),tFieldCentralNumber, 24);
		table.addComponent(Shared.getMessage("Road type"),comboRoadType, 24);
		table.addComponent(Shared.getMessage("Base year"),tFieldbaseYear, 24);
		table.addComponent(Shared.getMessage("Alarms control"),cboxAlarmsControl, 24);
		table.addComponent(Shared.getMessage("Maximum intensity"),tFieldMaximumIntensity, 24);
		table.addComponent(Shared.getMessage("Distance"),tFieldDistance, 24);
		// The fields take typing; edit enables them.
		table.setEditable(true);

		// Evaluated on each call, so callers get the table's height at that moment.
		tableDimension = () -> {
			return table.getDimensionHeight();
		};

		panel.setCenterComponent(table.getScrollPane());
		setCenterComponent(panel);
	}

	@SuppressWarnings("unused")
	private void detectorNumber(String str)
	{
		// Integer.valueOf throws NumberFormatException on empty or non-numeric text, so in that
		// case the assignment doesn't happen.
		this.lane.number = Integer.valueOf(str);
	}

	@SuppressWarnings("unused")
	private void detectorLocation(String str)
	{
		// The location field is stored as the lane's direction.
		this.lane.direction = str;
	}

	@SuppressWarnings("unused")
	private void centralNumber(String str)
	{
		this.lane.rtz.centralNumber = Integer.valueOf(str);
	}

	@SuppressWarnings("unused")
	private void fieldDistance(String str)
	{
		this.lane.rtz.distance = Integer.valueOf(str);
	}

	@SuppressWarnings("unused")
	private void alarmsControl(boolean control)
	{
		this.lane.rtz.alarmsControlActive = control;
	}

	@SuppressWarnings("unused")
	private void baseYear(String str)
	{
		this.lane.rtz.baseYear = Integer.valueOf(str);
	}

	@SuppressWarnings("unused")
	private void maximumIntensity(String str)
	{
		this.lane.rtz.maximumIntensity = Integer.valueOf(str);
	}

	@SuppressWarnings("unused")
	private void detectorTypeChanged(DETECTOR_TYPE type)
	{
		selectedType = type;
		// Stores the constant's code; for example, WIRELESS writes 3.
		this.lane.rtz.type = selectedType.value;
		// Reapplies edit so the enabled fields follow the new type.
		edit(isEditing);
	}

	@SuppressWarnings("unused")
	private void roadTypeChanged(ROAD_TYPE type)
	{
		selectedRoadType = type;
		// Road type doesn't affect which fields edit enables; this call only re-runs it.
		this.lane.rtz.roadType = selectedRoadType.value;
		edit(isEditing);
	}

	private static void disableComponent(JComponent com)
	{
		setComponentState(com, false);
	}

	private static void enableComponent(JComponent com)
	{
		setComponentState(com, true);
	}

	private static void setComponentState(JComponent com, boolean enable)
	{
		// Sets the enabled state on each component that ArticSwingUtils.getAllComponents returns
		// for com. disableComponent and enableComponent are shorthands for this method.
		ArticSwingUtils.getAllComponents(com).forEach(c -> c.setEnabled(enable));
	}
}
