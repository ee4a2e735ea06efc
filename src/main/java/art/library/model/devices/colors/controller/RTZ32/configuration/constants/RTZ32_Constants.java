package art.library.model.devices.colors.controller.RTZ32.configuration.constants;

/**
 * Sizes of the RTZ32 controller memory: 32 groups and 18 programs.
 */
public class RTZ32_Constants {
	/**
	 * Group and program numbers in the controller memory never go beyond these counts.
	 */
	public static final int MAXIMUM_NUMBER_GROUPS 				= 32;
	public static final int MAXIMUM_NUMBER_PROGRAMS 			= 18;
}
