/*
 * Holds the numeric codes for signal colours used in this controller's configuration and offers
 * three lookups on them. Two are predicates that test a code against a fixed subset, and one maps
 * a code to a mnemonic key string. The methods take an int, so the short and byte constants are
 * compared after widening.
 */
package art.library.model.devices.colors.controller.RTZ32.configuration.constants;

public class RTZ32_Constants_Colors {
	public static final short COLOR_UNKNOWN 					= 0xFF;
	public static final short COLOR_OFF 						= 0x00;
	public static final short COLOR_OFF_2 						= 0x7F;
	public static final short COLOR_V 							= 1;
	public static final short COLOR_A 							= 2;
	public static final short COLOR_R 							= 3;
	public static final short COLOR_VI 							= 4;
	public static final short COLOR_AI 							= 5;
	public static final short COLOR_RI 							= 6;
	public static final short COLOR_ViAI 						= 7;
	public static final short COLOR_RiAI 						= 8;
	public static final short COLOR_VAI 						= 9;
	public static final short COLOR_RAI 						= 10;
	public static final short COLOR_AIVI 						= 11;
	public static final short COLOR_AIRI 						= 12;
	public static final short COLOR_RiVi 						= 13;
	public static final short COLOR_AR 							= 14;
	public static final short COLOR_Vi 							= 15;
	public static final short COLOR_VA 							= 16;
	public static final short COLOR_VR 							= 17;
	public static final short COLOR_VAR 						= 18;
	public static final short COLOR_Vd 							= 20;
	public static final short COLOR_VId 						= 21;
	public static final short COLOR_Vid 						= 22;
	public static final short Rd 								= 23;
	/**
	 * These four e-suffixed codes are declared as byte, unlike the rest. Their values 0x1F, 0x2F,
	 * 0x3F and 0x4F are all below 0x80, so they stay positive after the cast and widen to 31, 47,
	 * 63 and 79.
	 */
	public static final byte COLOR_AIe 							= (byte) 0x1F;
	public static final byte COLOR_Ae 							= (byte) 0x2F;
	public static final byte COLOR_Re 							= (byte) 0x3F;
	public static final byte COLOR_OFFe 						= (byte) 0x4F;

	/**
	 * Returns true only for codes 1, 2, 4, 5, 7, 9 and 11 (V, A, VI, AI, ViAI, VAI, AIVI). Every
	 * other code gives false, including OFF, R and the unknown marker.
	 */
	public static boolean isVehicleGO(int color) {
		if (color == RTZ32_Constants_Colors.COLOR_V) {
			return true;
		}
		if (color == RTZ32_Constants_Colors.COLOR_A) {
			return true;
		}
		if (color == RTZ32_Constants_Colors.COLOR_VI) {
			return true;
		}
		if (color == RTZ32_Constants_Colors.COLOR_AI) {
			return true;
		}
		if (color == RTZ32_Constants_Colors.COLOR_ViAI) {
			return true;
		}
		if (color == RTZ32_Constants_Colors.COLOR_VAI) {
			return true;
		}
		if (color == RTZ32_Constants_Colors.COLOR_AIVI) {
			return true;
		}
		if (color == RTZ32_Constants_Colors.COLOR_VI) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true only for codes 2, 5, 6 and 15 (A, AI, RI, Vi). A and AI also count as
	 * vehicle-go, so the two predicates overlap on those two codes.
	 */
	public static boolean isTransitionColor(int color) {
		if (color == RTZ32_Constants_Colors.COLOR_A) {
			return true;
		}
		if (color == RTZ32_Constants_Colors.COLOR_AI) {
			return true;
		}
		if (color == RTZ32_Constants_Colors.COLOR_RI) {
			return true;
		}
		if (color == RTZ32_Constants_Colors.COLOR_Vi) {
			return true;
		}
		return false;
	}

	/**
	 * Maps each listed code to a key of the form mnemonic-color-<name>. A code with no case falls
	 * through to the final return, for example COLOR_UNKNOWN (0xFF), COLOR_OFF_2 (0x7F), 19 or Rd
	 * (23).
	 */
	public static String getColorName(int color) {		
		switch (color) {
			case COLOR_OFF: {
				return "mnemonic-color-OFF";
			}
			case COLOR_V: {
				return "mnemonic-color-V";
			}
			case COLOR_A: {
				return "mnemonic-color-A";
			}
			case COLOR_R: {
				return "mnemonic-color-R";
			}
			case COLOR_VI: {
				return "mnemonic-color-VI";
			}
			case COLOR_AI: {
				return "mnemonic-color-AI";
			}
			case COLOR_RI: {
				return "mnemonic-color-RI";
			}
			case COLOR_ViAI: {
				return "mnemonic-color-ViAI";
			}
			case COLOR_RiAI: {
				return "mnemonic-color-RiAI";
			}
			case COLOR_VAI: {
				return "mnemonic-color-VAI";
			}
			case COLOR_RAI: {
				return "mnemonic-color-RAI";
			}
			case COLOR_AIVI: {
				return "mnemonic-color-AIVI";
			}
			case COLOR_AIRI: {
				return "mnemonic-color-AIRI";
			}
			case COLOR_RiVi: {
				return "mnemonic-color-RiVi";
			}
			case COLOR_AR: {
				return "mnemonic-color-AR";
			}
			case COLOR_Vi: {
				return "mnemonic-color-Vi";
			}
			case COLOR_VA: {
				return "mnemonic-color-VA";
			}
			case COLOR_VR: {
				return "mnemonic-color-VR";
			}
			case COLOR_VAR: {
				return "mnemonic-color-VAR";
			}
			case COLOR_Vd: {
				return "mnemonic-color-Vd";
			}
			case COLOR_VId: {
				return "mnemonic-color-VId";
			}
			case COLOR_Vid: {
				return "mnemonic-color-Vid";
			}
			// The byte constants are valid case labels here because they widen to 31, 47, 63 and
			// 79, and none of these clashes with the short codes above.
			case COLOR_AIe: {
				return "mnemonic-color-AIe";
			}						
			case COLOR_Ae: {
				return "mnemonic-color-Ae";
			}	
			case COLOR_Re: {
				return "mnemonic-color-Re";
			}
			case COLOR_OFFe: {
				return "mnemonic-color-OFFe";
			}				
		}
		
		// Result for any code not matched by a case.
		return "?";
	}
}
