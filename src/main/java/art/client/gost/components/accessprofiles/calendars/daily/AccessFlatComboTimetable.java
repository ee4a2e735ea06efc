package art.client.gost.components.accessprofiles.calendars.daily;

import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.combobox.FlatComboBoxItemRenderer;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JList;

/**
 * Choice of a timetable, each shown by its name in its own colours.
 */
public class AccessFlatComboTimetable extends FlatComboBox
{
	public AccessFlatComboTimetable()
	{
		setRenderer(new FlatComboBoxItemRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value instanceof Access_Calendar_Timetable)
				{
					Access_Calendar_Timetable timetable = (Access_Calendar_Timetable) value;
					setText(timetable.name);
					// Selected rows keep the renderer's highlight so the selection stays visible.
					if (!isSelected)
					{
						// Color(int) reads the value as RGB with full opacity.
						setBackground(new Color(timetable.background));
						setForeground(new Color(timetable.foreground));
					}
				}
				return this;
			}
		});
	}
}
