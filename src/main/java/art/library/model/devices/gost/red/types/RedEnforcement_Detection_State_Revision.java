package art.library.model.devices.gost.red.types;

import art.library.model.devices.gost.types.Enforcement_Detection_State_Revision;

/**
 * Who revised the detection, when, and the remark left.
 */
public class RedEnforcement_Detection_State_Revision extends Enforcement_Detection_State_Revision {

}
