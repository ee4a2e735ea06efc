/*
 * Holds lamp monitoring loads, delays, voltages and currents under Jackson names, with the field
 * initialisers as the normal profile. setLampProfileNormal restores those values, and
 * setLampProfileLed loads a second set.
 */
package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

@JsonRootName(value = "Lamp profile")
public class M_LampProfile {
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "Bright nominal load")
	public int brightNominalLoad = 12;
	@JsonProperty(value = "Dimming nominal load")
	public int dimmingNominalLoad = 8;
	@JsonProperty(value = "Bright minimum load")
	public int brightMinimumLoad = 2;
	@JsonProperty(value = "Dimming minimum load")
	public int dimmingMinimumLoad = 1;
	@JsonProperty(value = "Maximum load")
	public int maximumLoad = 450;
	/**
	 * The (float) cast is needed because 0.2 is a double literal and cannot be assigned to a float
	 * field without it.
	 */
	@JsonProperty(value = "Lamp monitoring delay output on")
	public float lampMonitoringDelayOn = (float)0.2;
	@JsonProperty(value = "Lamp monitoring delay output off")
	public float lampMonitoringDelayOff = (float)0.2;
	@JsonProperty(value = "Bright lamp active voltage level")
	public int brightLampActiveVoltage = 165;
	@JsonProperty(value = "Dimming lamp active voltage level")
	public int dimmingLampActiveVoltage = 128;
	@JsonProperty(value = "Lamp inactive voltage level")
	public int lampInactiveVoltage = 60;
	@JsonProperty(value = "Bright lamp active current level")
	public int brightLampActiveCurrent = 11;
	@JsonProperty(value = "Dimming lamp active current level")
	public int dimmingLampActiveCurrent = 10;
	@JsonProperty(value = "Lamp inactive current level")
	public int lampInactiveCurrent = 10;
	
	/**
	 * These values must match the field initialisers, so that a reset gives the same state as a
	 * new object.
	 */
	@JsonIgnore
	public void setLampProfileNormal () {
	  brightNominalLoad = 12;
    dimmingNominalLoad = 8;
    brightMinimumLoad = 2;
    dimmingMinimumLoad = 1;
    maximumLoad = 450;
    lampMonitoringDelayOn = (float)0.2;
    lampMonitoringDelayOff = (float)0.2;
    brightLampActiveVoltage = 165;
    dimmingLampActiveVoltage = 128;
    lampInactiveVoltage = 60;
    brightLampActiveCurrent = 11;
    dimmingLampActiveCurrent = 10;
    lampInactiveCurrent = 10;
	}
	
	/**
	 * Differs from the normal profile only in the nominal and minimum loads and the three current
	 * levels. Maximum load, delays and voltage levels stay the same.
	 */
	@JsonIgnore
	public void setLampProfileLed () {
	  brightNominalLoad = 50;
    dimmingNominalLoad = 50;
    brightMinimumLoad = 15;
    dimmingMinimumLoad = 10;
    maximumLoad = 450;
    lampMonitoringDelayOn = (float)0.2;
    lampMonitoringDelayOff = (float)0.2;
    brightLampActiveVoltage = 165;
    dimmingLampActiveVoltage = 128;
    lampInactiveVoltage = 60;
    brightLampActiveCurrent = 100;
    dimmingLampActiveCurrent = 80;
    lampInactiveCurrent = 50;
	}
}
