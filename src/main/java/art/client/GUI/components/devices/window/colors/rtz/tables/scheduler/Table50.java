package art.client.GUI.components.devices.window.colors.rtz.tables.scheduler;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableForm;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_WeekDays;

/**
 * Week days class: the day type of each day of the week.
 */
public class Table50 extends TableForm
{
    public Table50(RTZ32_ControllerConfiguration configuration)
    {
        // Each day holds a day type limited to 255.
        super(configuration, "table50.html", "Week days",
            field("Monday", "monday", 255.0),
            field("Tuesday", "tuesday", 255.0),
            field("Wednesday", "wednesday", 255.0),
            field("Thursday", "thursday", 255.0),
            field("Friday", "friday", 255.0),
            field("Saturday", "saturday", 255.0),
            field("Sunday", "sunday", 255.0));
    }

    /**
     * The weekDays object is created on the first call, so calling this changes the configuration
     * even when no day is edited.
     */
    @Override
    protected Object source(RTZ32_ControllerConfiguration configuration)
    {
        // A configuration read without this table has no weekDays yet; an empty one is created so
        // the form can be filled in.
        if (configuration.rtz32.weekDays == null) configuration.rtz32.weekDays = new RTZ32_Configuration_WeekDays();
        return configuration.rtz32.weekDays;
    }
}
