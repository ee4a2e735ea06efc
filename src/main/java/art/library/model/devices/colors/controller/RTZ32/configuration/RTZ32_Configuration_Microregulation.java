package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Microregulation tables 65 to 69: eight accesses, function levels, priorities and congestion, aborts and recovery.
 */
@JsonPropertyOrder({"Accesses", "Level f1", "Level f2", "Level f3", "Priority f1", "Priority f2", "Priority f3", "Congestion f1", "Congestion f2", "Congestion f3", "Abort1", "Abort2", "Recover"})
public class RTZ32_Configuration_Microregulation {

	// Created with eight null slots, one per access; each must be filled before use.
	@JsonProperty("Accesses")
	public RTZ32_Configuration_Microregulation_Access[] accesses = new RTZ32_Configuration_Microregulation_Access[8];
	// The f1, f2 and f3 fields run in parallel: level, priority and congestion per function.
	@JsonProperty("Level f1")
	public int levelF1 = 0;
	@JsonProperty("Level f2")
	public int levelF2 = 0;
	@JsonProperty("Level f3")
	public int levelF3 = 0;
	@JsonProperty("Priority f1")
	public int priorityF1 = 0;
	@JsonProperty("Priority f2")
	public int priorityF2 = 0;
	@JsonProperty("Priority f3")
	public int priorityF3 = 0;
	@JsonProperty("Congestion f1")
	public int congestionF1 = 0;
	@JsonProperty("Congestion f2")
	public int congestionF2 = 0;
	@JsonProperty("Congestion f3")
	public int congestionF3 = 0;
	@JsonProperty("Abort1")
	public int abort1 = 0;
	@JsonProperty("Abort2")
	public int abort2 = 0;
	@JsonProperty("Recover")
	public int recover = 0;

	public RTZ32_Configuration_Microregulation() {
	}
}
