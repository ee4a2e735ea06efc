package art.library.model.devices.vms.general.status;

import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;

/**
 * A message the sign is showing now; it carries what the command sent.
 */
public class VmsGeneralStatusMessage extends VmsGeneralCommandsMessage {

}
