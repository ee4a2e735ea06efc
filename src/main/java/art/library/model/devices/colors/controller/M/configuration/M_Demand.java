package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Demand of table D: the masks it combines (C) and the detectors or inputs of each mask (M).
 */
@JsonRootName(value = "Demand")
public class M_Demand {
	@JsonProperty(value = "Number")
	public int number = 0;
	@JsonProperty(value = "C")
	public List<Integer> C = new ArrayList<Integer>();
	@JsonProperty(value = "M")
	public List<Integer> M = new ArrayList<Integer>();
	/**
	 * Stays null unless set or read, so check it before reading the name or expression.
	 */
	@JsonProperty(value = "K")
	public M_Demand_K k = null;
}
