package art.library.model.devices.colors.controller.M.types.SPTP;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the bus priority demands of a controller: the total within the period and the demands from the offset asked.
 */
@JsonPropertyOrder({"Total", "Demands"})
public class M_SPTP_Demand_Result {

	// Counts every demand in the period, so it can exceed the size of demands, which holds one
	// page.
	@JsonProperty("Total")
	public int total = 0;
	@JsonProperty("Demands")
	public List<M_SPTP_Demand> demands = new ArrayList<>();

	public M_SPTP_Demand_Result() {
	}
}
