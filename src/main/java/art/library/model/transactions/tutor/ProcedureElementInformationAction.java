package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * A step that sends the commands of a macro, named by folder and name.
 */
@JsonPropertyOrder({"Macro folder", "Macro name"})
public class ProcedureElementInformationAction extends ProcedureElement {

	// Folder and name together name the macro whose commands this step sends.
	@JsonProperty("Macro folder")
	public String macroFolder = null;

	@JsonProperty("Macro name")
	public String macroName = null;
}
