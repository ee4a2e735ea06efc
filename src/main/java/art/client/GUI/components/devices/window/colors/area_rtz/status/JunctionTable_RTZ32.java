package art.client.GUI.components.devices.window.colors.area_rtz.status;

import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.AbstractRTZ32_Bean;
import art.library.gui.flat.table.FlatTableVerticalFilter;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A table of RTZ32 controllers as beans, named by its title. Updating keeps the controllers that
 * were selected selected.
 */
public class JunctionTable_RTZ32 extends FlatTableVerticalFilter
{
	private final String title;

	public JunctionTable_RTZ32(String title)
	{
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	public void update(List<? extends AbstractRTZ32_Bean> beans)
	{
		// The selection is remembered by controller, not by bean, because the new beans replace
		// the old ones. A controller missing from the new beans is no longer selected.
		List<Object> selected = Stream.of(getSelectedData())
				.map(AbstractRTZ32_Bean.class::cast)
				.map(AbstractRTZ32_Bean::getController)
				.collect(Collectors.toList());
		tableData.setData(beans);
		dataChanged();
		// The selection is set after dataChanged, so the new rows exist to be selected.
		setSelectedObjects(beans.stream().filter(bean -> selected.contains(bean.getController())).toArray());
	}
}
