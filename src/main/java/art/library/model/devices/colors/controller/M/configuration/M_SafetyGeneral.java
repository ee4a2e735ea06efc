package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * General safety settings: mains voltage and frequency limits, protective earth deviation, dimming inputs and outputs and automatic restart.
 */
@JsonRootName(value = "Safety general")
public class M_SafetyGeneral {

	/**
	 * There are two voltage windows, each with a minimum, nominal and maximum: one for bright
	 * operation and one for dimming.
	 */
	@JsonProperty(value = "Bright minimum mains voltage")
	public int brightMinimumMainsVoltage = 0;
	@JsonProperty(value = "Bright nominal mains voltage")
	public int brightNominalMainsVoltage = 0;
	@JsonProperty(value = "Bright maximum mains voltage")
	public int brightMaximumMainsVoltage = 0;
	@JsonProperty(value = "Dimming minimum mains voltage")
	public int dimmingMinimumMainsVoltage = 0;
	@JsonProperty(value = "Dimming nominal mains voltage")
	public int dimmingNominalMainsVoltage = 0;
	@JsonProperty(value = "Dimming maximum mains voltage")
	public int dimmingMaximumMainsVoltage = 0;
	/**
	 * Frequency has a normal and a critical limit, and protective earth deviation has a warning
	 * and a failure level. Each check therefore has two thresholds.
	 */
	@JsonProperty(value = "Frequency limit")
	public int frequencyLimit = 0;
	@JsonProperty(value = "Critical frequency limit")
	public int criticalFrequencyLimit = 0;
	@JsonProperty(value = "Warning protetive earth deviation")
	public int warningProtetiveEarthDeviation = 0;
	@JsonProperty(value = "Failure protetive earth deviation")
	public int failureProtetiveEarthDeviation = 0;
	@JsonProperty(value = "Dimming digital input")
	public int dimmingDigitalInput = 0;
	@JsonProperty(value = "Dimming digital output")
	public int dimmingDigitalOutput = 0;
	/**
	 * Type, time and number of restarts together configure automatic restart.
	 */
	@JsonProperty(value = "Auto restart type")
	public int autoRestartType = 0;
	@JsonProperty(value = "Auto restart time")
	public int autoRestartTime = 0;
	@JsonProperty(value = "Number restarts")
	public int numberRestarts = 0;

	public M_SafetyGeneral() {
	}
}
