package art.library.model.transactions.client;

import art.library.model.general.ModelFile;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A schematics tab saved in a workspace: the division and tab it sits in and the files it shows.
 */
@JsonPropertyOrder({"Division", "Tab", "Files"})
public class ParametersMapWindowDistributionSchema {

	// Located in the map window by division and tab index, as map tabs are.
	@JsonProperty("Division")
	public int divisionIndex = 0;

	@JsonProperty("Tab")
	public int tabIndex = 0;

	// Files shown in this tab.
	@JsonProperty("Files")
	public List<ModelFile> lModelFile = new ArrayList<ModelFile>();
}
