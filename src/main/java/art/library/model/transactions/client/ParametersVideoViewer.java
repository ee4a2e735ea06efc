package art.library.model.transactions.client;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A video viewer saved in a workspace; type 2 is the multi-window viewer.
 */
public class ParametersVideoViewer {

	/**
	 * Defaults to 0; type 2 is the multi-window viewer.
	 */
	@JsonProperty("Type")
	public int videoViewerWindowType = 0;
}
