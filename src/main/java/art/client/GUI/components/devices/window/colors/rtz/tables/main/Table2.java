package art.client.GUI.components.devices.window.colors.rtz.tables.main;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Cycles class: the cycle of each of the 18 distributions, in seconds.
 */
public class Table2 extends TableGrid
{
    public Table2(RTZ32_ControllerConfiguration configuration)
    {
        // Cycle is limited to 255; fractions 0.5 + 0.5 add up to 1.
        super(configuration, "table2.html", "Cycles", 750,
            header(Shared.getMessage("Distribution"), "number", 0.5f),
            value(Shared.getMessage("Cycle"), "cycle", 0.5f, 255));
    }

    /**
     * Rows are the programs array, one element per distribution, the same array Table3, Table4,
     * Table35, Table73 and Table79 use.
     */
    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.programs;
    }
}
