/*
 * Chronos device model that puts Chronos-specific information, status, alarms and graphics objects
 * into the generic Device fields and exposes them through typed getters. The identifier
 * constructor builds fresh parts and stamps all four update timestamps with one clock reading.
 * Each getter casts an inherited field, so it holds only while that field carries the matching
 * Chronos type. Alarm severity comes from ChronosAlarms, and the command template comes from
 * ChronosCommands.
 */
package art.library.model.devices.lpr.chronos;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class Chronos extends Device {

	/**
	 * Only graphics is set here, so information, status and alarms must be assigned before the
	 * getters are used.
	 */
	public Chronos() {
		this.graphics = new ChronosCameraGraphics(this);
	}
	
	public Chronos(String identification) {

		this.information = new ChronosInformation();
		this.status = new ChronosStatus();
		this.alarms = new ChronosAlarms();
		this.information.setIdentifier(identification);
		this.graphics = new ChronosCameraGraphics(this);
		// One reading is shared so the four timestamps come out identical.
		long currentTime = System.currentTimeMillis();
		this.setLastTimestampInformationUpdate(currentTime);
		this.setLastTimestampStatusUpdate(currentTime);
		this.setLastTimestampConfigurationUpdate(currentTime);
		this.setLastTimestampAlarmsUpdate(currentTime);
	}
	
	
	@JsonIgnore
	@Override
	public String getIdentifier() {
		return this.information.getIdentifier();
	}

	
	@JsonIgnore
	@Override
	public ChronosInformation getDeviceInformation() {
		return (ChronosInformation) this.information;
	}

	@JsonIgnore
	@Override
	public ChronosStatus getDeviceStatus() {
		return (ChronosStatus) this.status;
	}
	
	@JsonIgnore
	@Override
	public ChronosAlarms getDeviceAlarms() {
		return (ChronosAlarms) this.alarms;
	}

	@JsonIgnore
	@Override
	public ChronosConfiguration getDeviceConfiguration() {
		return (ChronosConfiguration) this.configuration;
	}
	
	@JsonIgnore
	@Override
	public int getServerityAlarm() {
		// Delegates to ChronosAlarms, which combines the base severity with its own per-group
		// levels.
		return this.getDeviceAlarms().getServerityAlarm();
	}
	
	
	@JsonIgnore
	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}

	
	@JsonIgnore
	@Override
	public void accept(Visitor visitor, DeviceCommands deviceCommands) {
		visitor.visit(this);
	}

	@Override
	public DeviceCommands getDeviceCommandsEmpty() {
		ChronosCommands chronosCommands = new ChronosCommands();
		// The template carries this device's identifier and no action fields, so getActionName on
		// it yields the "?" label.
		chronosCommands.deviceIdentifier = this.getIdentifier();
		return chronosCommands;
	}
}
