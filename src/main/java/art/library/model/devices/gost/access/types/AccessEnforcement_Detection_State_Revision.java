package art.library.model.devices.gost.access.types;

import art.library.model.devices.gost.types.Enforcement_Detection_State_Revision;

/**
 * Who revised the detection, when, and the remark left.
 */
public class AccessEnforcement_Detection_State_Revision extends Enforcement_Detection_State_Revision {

}
