package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One step of a procedure; its kind is its subclass.
 */
public class ProcedureElement {

	/**
	 * Identifies this step among the elements of its procedure.
	 */
	@JsonProperty("Identifier")
	public String identifier = null;
}
