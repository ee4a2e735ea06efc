package art.library.model.devices.colors.area;

import art.library.model.devices.DeviceInformation;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.ArrayList;
import java.util.List;

/**
 * Area information: the base device data and the influence area, a polygon of
 * [latitude, longitude] points.
 */
@JsonRootName(value="Area information")
public class AreaInformation extends DeviceInformation{
	
	/**
	 * Each entry is a two-element array, latitude first; empty until the influence area is set.
	 */
	@JsonProperty("Polygon")
	public List<double[]> polygon = new ArrayList<double[]>();
}
