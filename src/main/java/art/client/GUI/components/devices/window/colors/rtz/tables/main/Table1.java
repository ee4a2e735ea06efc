package art.client.GUI.components.devices.window.colors.rtz.tables.main;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Groups types class: the type of each of the 32 groups (0 is a group not in use).
 */
public class Table1 extends TableGrid
{
    public Table1(RTZ32_ControllerConfiguration configuration)
    {
        // Type is limited to 43. Description comes from getTypeName, a method name, where the
        // other two columns name fields. Fractions: 0.2 + 0.2 + 0.6 = 1.
        super(configuration, "table1.html", "Groups types", 750,
            header(Shared.getMessage("Group"), "number", 0.2f),
            value(Shared.getMessage("Type"), "type", 0.2f, 43),
            text(Shared.getMessage("Description"), "getTypeName", 0.6f));
    }

    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.groups;
    }
}
