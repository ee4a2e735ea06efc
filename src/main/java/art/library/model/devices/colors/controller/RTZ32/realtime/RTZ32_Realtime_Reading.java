package art.library.model.devices.colors.controller.RTZ32.realtime;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * El tipo RTZ32_Realtime_Reading.
 */
@JsonPropertyOrder({"Timestamp","Progress","Table"})
public class RTZ32_Realtime_Reading {	
	
	/**
	 * Atributo del tipo READING NONE.
	 */
	public static final byte READING_NONE = 0;
	
	/**
	 * Atributo del tipo READING IN PROGRESS.
	 */
	public static final byte READING_IN_PROGRESS = 1;
	
	/**
	 * Atributo del tipo READING OK.
	 */
	public static final byte READING_OK = 2;	
	
	/**
	 * Atributo del tipo READING ERROR.
	 */
	public static final byte READING_ERROR = 3;
	
	
	/**
	 * The Timestamp.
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
	 * The Status.
	 */
	public int status = 0;
	
	
	/**
	 * The Configuration.
	 */
	@JsonProperty("Configuration")
	public RTZ32_Configuration configuration = null;	
	
	

}
