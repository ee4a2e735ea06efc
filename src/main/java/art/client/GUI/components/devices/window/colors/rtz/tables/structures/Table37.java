package art.client.GUI.components.devices.window.colors.rtz.tables.structures;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Groups type 3 class: the group and type of each of the 16 impulses of type 3.
 */
public class Table37 extends TableGrid
{
    public Table37(RTZ32_ControllerConfiguration configuration)
    {
        // Same layout as Table36: group is limited to 32 and type to 255.
        super(configuration, "table37.html", "Groups type 3", 750,
            header(Shared.getMessage("Impulse"), "impulse", 0.33f),
            value(Shared.getMessage("Group"), "group", 0.33f, 32),
            value(Shared.getMessage("Type"), "type", 0.34f, 255));
    }

    /**
     * Rows are groupsType3, separate from the groupsType2 shown by Table36.
     */
    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.groupsType3;
    }
}
