package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Operation mode of table 6; the first value packs the synchronism bits.
 */
@JsonPropertyOrder({"Synchronism type", "Synchronism table78", "Synchronism mode", "Slave synchronizable", "Master synchronizable", "Semiactuated mode", "Cycle extension synchronism type1", "Cycle reduction synchronism type1", "Inhibition extends synchronism type2", "Inhibition extends synchronism type3"})
public class RTZ32_Configuration_OperationMode {

	// Packed with the other synchronism bits into the first value of table 6.
	@JsonProperty("Synchronism type")
	public int synchronismType = 0;
	// Booleans here are single bits of that packed value.
	@JsonProperty("Synchronism table78")
	public boolean synchronismTable78 = false;
	@JsonProperty("Synchronism mode")
	public int synchronismMode = 0;
	@JsonProperty("Slave synchronizable")
	public boolean slaveSynchronizable = false;
	@JsonProperty("Master synchronizable")
	public boolean masterSynchronizable = false;
	@JsonProperty("Semiactuated mode")
	public int semiactuatedMode = 0;
	@JsonProperty("Cycle extension synchronism type1")
	public int cycleExtensionSynchronismType1 = 0;
	@JsonProperty("Cycle reduction synchronism type1")
	public int cycleReductionSynchronismType1 = 0;
	@JsonProperty("Inhibition extends synchronism type2")
	public int inhibitionExtendsSynchronismType2 = 0;
	@JsonProperty("Inhibition extends synchronism type3")
	public int inhibitionExtendsSynchronismType3 = 0;

	public RTZ32_Configuration_OperationMode() {
	}
}
