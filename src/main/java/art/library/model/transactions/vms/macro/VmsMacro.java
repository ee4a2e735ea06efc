package art.library.model.transactions.vms.macro;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A macro placed on a VMS board, shown or hidden by its identifier.
 */
public class VmsMacro {

	/**
	 * Used to show or hide this macro on its board.
	 */
	@JsonProperty("Identifier")
	public String identifier = null;
}
