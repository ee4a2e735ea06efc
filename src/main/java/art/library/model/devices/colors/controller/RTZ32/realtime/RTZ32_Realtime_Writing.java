package art.library.model.devices.colors.controller.RTZ32.realtime;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * El tipo RTZ32_Realtime_Writing.
 */
@JsonPropertyOrder({"Timestamp","Progress","Table","Correct"})
public class RTZ32_Realtime_Writing {	
	
	/**
	 * Atributo del tipo WRITING NONE.
	 */
	public static final byte WRITING_NONE = 0;
	
	/**
	 * Atributo del tipo WRITING IN PROGRESS.
	 */
	public static final byte WRITING_IN_PROGRESS = 1;
	
	/**
	 * Atributo del tipo WRITING OK.
	 */
	public static final byte WRITING_OK = 2;	
	
	/**
	 * Atributo del tipo WRITING ERROR.
	 */
	public static final byte WRITING_ERROR = 3;
	
	
	/**
	 * El timestamp.
	 */
	@JsonProperty("Timestamp")
	public long timestamp = 0;	
	
	/**
	 * The Progress.
	 */
	@JsonProperty("Progress")
	public float progress = 0;
	
	/**
	 * The Table.
	 */
	@JsonProperty("Table")
	public int table = 0;
	
	/**
	 * The Table Written correctly.
	 */
	@JsonProperty("Table written correctly")
	public boolean tableWrittenCorrect = false;
	
	/**
	 * The Status.
	 */
	public int status = 0;

}
