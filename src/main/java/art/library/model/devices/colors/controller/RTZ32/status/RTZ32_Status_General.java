package art.library.model.devices.colors.controller.RTZ32.status;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * El tipo RTZ32_Status_General.
 */
@JsonPropertyOrder({"Timestamp updated","State","Emergency","Computer","Synchronism state","Synchronism type","Semiactuated","Actuated","Slave","Master","Microregulated","Flashing","Plan mode","Tmax fases","Saturation","Trolley algorithm","Message failure","Last distribution timestamp","Trolley demands"})
public class RTZ32_Status_General {		
	
	
	
	/**
	 * Atributo del tipo STATE UNKNOWN.
	 */
	public static final byte STATE_UNKNOWN = 0;
	
	/**
	 * Atributo del tipo STATE STARTUP.
	 */
	public static final byte STATE_STARTUP = 1;
	
	/**
	 * Atributo del tipo STATE COLORS.
	 */
	public static final byte STATE_COLORS = 2;

	/**
	 * Atributo del tipo STATE FLASHING.
	 */
	public static final byte STATE_FLASHING = 3;		
	
	
	/**
	 * Atributo del tipo CONTROL UNKNOWN.
	 */
	public static final byte CONTROL_UNKNOWN = 0;
	
	/**
	 * Atributo del tipo CONTROL LOCAL.
	 */
	public static final byte CONTROL_LOCAL = 1;
	
	/**
	 * Atributo del tipo CONTROL COMPUTER.
	 */
	public static final byte CONTROL_COMPUTER = 2;	
	
	
	/**
	 * Atributo del tipo SYNCHRONISM TYPE NONE.
	 */
	public static final byte SYNCHRONISM_TYPE_NONE = 0;
	
	/**
	 * Atributo del tipo SYNCHRONISM TYPE 1.
	 */
	public static final byte SYNCHRONISM_TYPE_1 = 1;
	
	/**
	 * Atributo del tipo SYNCHRONISM TYPE 2.
	 */
	public static final byte SYNCHRONISM_TYPE_2 = 2;	
	
	/**
	 * Atributo del tipo SYNCHRONISM TYPE 3.
	 */
	public static final byte SYNCHRONISM_TYPE_3 = 3;	
	
	
	/**
	 * Atributo del tipo FLASHING NONE.
	 */
	public static final byte FLASHING_NONE = 0;
	
	/**
	 * Atributo del tipo FLASHING KEYGUARD.
	 */
	public static final byte FLASHING_KEYGUARD = 1;
	
	/**
	 * Atributo del tipo FLASHING COMPUTER.
	 */
	public static final byte FLASHING_COMPUTER = 2;
	
	/**
	 * Atributo del tipo FLASHING TIMETABLE.
	 */
	public static final byte FLASHING_TIMETABLE = 3;	
	
	/**
	 * Atributo del tipo FLASHING ALARM.
	 */
	public static final byte FLASHING_ALARM = 4;		
	
	
	/**
	 * Atributo del tipo PLAN MODE UNKNOWN.
	 */
	public static final byte PLAN_MODE_UNKNOWN = 0;	
	
	/**
	 * Atributo del tipo PLAN MODE FORCED.
	 */
	public static final byte PLAN_MODE_FORCED = 1;
	
	/**
	 * Atributo del tipo PLAN MODE ONLINE ORDERS.
	 */
	public static final byte PLAN_MODE_ONLINE_ORDERS = 2;
	
	/**
	 * Atributo del tipo PLAN MODE DELAYED ORDERS.
	 */
	public static final byte PLAN_MODE_DELAYED_ORDERS = 3;
	
	/**
	 * Atributo del tipo PLAN MODE TIMETABLE.
	 */
	public static final byte PLAN_MODE_TIMETABLE = 4;	
	
	/**
	 * Atributo del tipo PLAN MODE DYNAMIC SELECTION.
	 */
	public static final byte PLAN_MODE_DYNAMIC_SELECTION = 5;			
	
	
	/**
	 * Atributo del tipo TROLLEY DEMANDS NO DEMANDS INHIBITION.
	 */
	public static final byte TROLLEY_DEMANDS_NO_DEMANDS_INHIBITION = 0;	
	
	/**
	 * Atributo del tipo TROLLEY DEMANDS DPS EMERGENCY CANCELATION.
	 */
	public static final byte TROLLEY_DEMANDS_DPS_EMERGENCY_CANCELATION = 1;
	
	/**
	 * Atributo del tipo TROLLEY DEMANDS EMERGENCY CANCELATION.
	 */
	public static final byte TROLLEY_DEMANDS_EMERGENCY_CANCELATION = 2;
	
	/**
	 * Atributo del tipo TROLLEY DEMANDS DEMANDS NOT ALLOWED.
	 */
	public static final byte TROLLEY_DEMANDS_DEMANDS_NOT_ALLOWED = 3;				
	
	
	
	
	
	/**
	 * The State.
	 */
	@JsonProperty("State")
	public int state = 0;
	
	/**
	 * The Startup sequence.
	 */
	@JsonProperty("Startup sequence")	
	public boolean startupSequence = false;
	
	/**
	 * The Emergency.
	 */
	@JsonProperty("Emergency")	
	public boolean emergency = false;	
	
	/**
	 * The Control.
	 */
	@JsonProperty("Control")		
	public int control = 0;	
	
	/**
	 * The Synchronism type.
	 */
	@JsonProperty("Synchronism type")	
	public int synchronismType = 0;
	
	/**
	 * The Semiactuated.
	 */
	@JsonProperty("Semiactuated")	
	public boolean semiactuated = false;
	
	/**
	 * The Actuated.
	 */
	@JsonProperty("Actuated")	
	public boolean actuated = false;
	
	/**
	 * The Slave.
	 */
	@JsonProperty("Slave")	
	public boolean slave = false;	
	
	/**
	 * The Master.
	 */
	@JsonProperty("Master")	
	public boolean master = false;
	
	/**
	 * The Microregulated.
	 */
	@JsonProperty("Microregulated")	
	public boolean microregulated = false;	
	
	/**
	 * The Flashing.
	 */
	@JsonProperty("Flashing")	
	public int flashing = 0;
	
	/**
	 * The Plan mode.
	 */
	@JsonProperty("Plan mode")	
	public int planMode = 0;
	
	/**
	 * The Tmaxfases.
	 */
	@JsonProperty("Tmax fases")	
	public boolean tmaxfases = false;
	
	/**
	 * The Saturation.
	 */
	@JsonProperty("Saturation")	
	public boolean saturation = false;
	
	/**
	 * The Trolley algorithm.
	 */
	@JsonProperty("Trolley algorithm")	
	public boolean trolleyAlgorithm = false;
	
	/**
	 * The Message failure.
	 */
	@JsonProperty("Message failure")	
	public boolean messageFailure = false;	
	
	/**
	 * The Trolley demands.
	 */
	@JsonProperty("Trolley demands")	
	public int trolleyDemands = 0;	
	
	/**
	 * The Last distribution timestamp.
	 */
	@JsonProperty("Last distribution timestamp")	
	public long lastDistributionTimestamp = 0;	
	
	
	
	
	
	
}
