package art.client.GUI.components.devices.window.colors.rtz.tables.main;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Offsets class: the offset of each of the 18 distributions, in seconds.
 */
public class Table3 extends TableGrid
{
    public Table3(RTZ32_ControllerConfiguration configuration)
    {
        // Offset, like Cycle in Table2, is limited to 255.
        super(configuration, "table3.html", "Offsets", 750,
            header(Shared.getMessage("Distribution"), "number", 0.5f),
            value(Shared.getMessage("Offset"), "offset", 0.5f, 255));
    }

    /**
     * Same programs array as Table2, so both show the same distribution on each row.
     */
    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.programs;
    }
}
