package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Parameters of a link kept per plan (np, nw, op).
 */
@JsonRootName(value = "Link k")
public class ALUVISA_Link_K {

	@JsonProperty(value = "NP")
	public int np = 0;
	@JsonProperty(value = "NW")
	public int nw = 0;
	@JsonProperty(value = "OP")
	public int op = 0;

	/**
	 * Jackson uses this no-argument constructor; np, nw and op start at zero.
	 */
	public ALUVISA_Link_K() {
	}
}
