package art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Incompatibilities class: which groups each group may not be green with.
 */
public class Table91 extends TableGrid
{
    public Table91(RTZ32_ControllerConfiguration configuration)
    {
        super(configuration, "table91.html", "Incompatibilities", 1100, columns());
    }

    /**
     * The group, then one yes/no column per other group, titled with its number.
     */
    private static Column[] columns()
    {
        // The group column plus one column for each of the 32 groups.
        Column[] columns = new Column[33];
        columns[0] = header(Shared.getMessage("Group"), "number", 0.06f);
        // The column titled i reads entry i - 1, so column 1 reads incompatibilities@0. The widths
        // add up to 0.06 + 32 × 0.029 = 0.988.
        for (int i = 1; i <= 32; i++) columns[i] = bool("" + i, "incompatibilities@" + (i - 1), 0.029f);
        return columns;
    }

    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.groups;
    }
}
