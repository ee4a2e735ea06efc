package art.client.GUI.components.devices.window.colors.rtz.tables.actuated;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Fictitious groups class: the fictitious value of each of the 32 groups.
 */
public class Table46 extends TableGrid
{
    public Table46(RTZ32_ControllerConfiguration configuration)
    {
        // The grid is 750 pixels wide, and fictitious values range from 0 to 255.
        super(configuration, "table46.html", "Fictitious groups", 750,
            header(Shared.getMessage("Group"), "number", 0.5f),
            value(Shared.getMessage("Fictitious"), "fictitious", 0.5f, 255));
    }

    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        // Every element of the groups array is a row, so edits land in the groups.
        return configuration.rtz32.groups;
    }
}
