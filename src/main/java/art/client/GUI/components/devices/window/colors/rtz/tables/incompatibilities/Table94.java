package art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Minimum red lamp flashing class: the minimum red lamp flashing of each group.
 */
public class Table94 extends TableGrid
{
    public Table94(RTZ32_ControllerConfiguration configuration)
    {
        // Minimum is limited to 255, like the time values of the other tables; fractions 0.5 + 0.5
        // add up to 1.
        super(configuration, "table94.html", "Minimum red lamp flashing", 750,
            header(Shared.getMessage("Group"), "number", 0.5f),
            value(Shared.getMessage("Minimum"), "minimumRedLampFlashing", 0.5f, 255));
    }

    /**
     * Same groups array as Table92 and Table93; each row is one group.
     */
    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.groups;
    }
}
