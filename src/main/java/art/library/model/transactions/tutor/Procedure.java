package art.library.model.transactions.tutor;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A procedure an operator follows step by step, kept by the transactions server in a folder under
 * its name. Its elements are drawn on a canvas scrolled to (sx, sy) and moved by (tx, ty).
 */
@JsonPropertyOrder({"Folder", "Name", "Description", "Historical", "Elements", "sx", "sy", "tx", "ty"})
public class Procedure {

	// Folder and name together locate the procedure on the server.
	@JsonProperty("Folder")
	public String folder = null;

	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Description")
	public String description = null;

	// Each run is recorded by the server.
	@JsonProperty("Historical")
	public boolean historical = false;

	@JsonProperty("Elements")
	public List<ProcedureElement> lelement = new ArrayList<ProcedureElement>();

	// Scroll position and translation of the canvas both default to the origin, 0 and 0.
	@JsonProperty("sx")
	public int sx = 0;

	@JsonProperty("sy")
	public int sy = 0;

	@JsonProperty("tx")
	public int tx = 0;

	@JsonProperty("ty")
	public int ty = 0;
}
