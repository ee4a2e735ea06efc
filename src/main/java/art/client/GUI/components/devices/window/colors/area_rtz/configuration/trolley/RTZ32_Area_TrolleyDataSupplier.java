package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.util.List;

/**
 * One page of the elements of a trolley tab that are too many to list at once (records of a time
 * range), asked for the area from the offset given.
 */
@FunctionalInterface
public interface RTZ32_Area_TrolleyDataSupplier
{
	/**
	 * The offset counts elements, not pages. The pagination component asks with page × limit and a
	 * limit of 500.
	 */
	public List getData(RTZ32_Area area, long from, long to, int offset, int limit);
}
