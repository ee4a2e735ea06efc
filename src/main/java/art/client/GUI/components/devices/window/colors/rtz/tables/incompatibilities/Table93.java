package art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Red lamp flashing class: the groups whose red lamp flashes.
 */
public class Table93 extends TableGrid
{
    public Table93(RTZ32_ControllerConfiguration configuration)
    {
        // The flag column is bound to redLampFlashing of each group; fractions 0.5 + 0.5 add up to
        // 1.
        super(configuration, "table93.html", "Red lamp flashing", 750,
            header(Shared.getMessage("Group"), "number", 0.5f),
            bool(Shared.getMessage("Red lamp flashing"), "redLampFlashing", 0.5f));
    }

    /**
     * Same groups array as Table92, so both tables edit the same group objects.
     */
    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.groups;
    }
}
