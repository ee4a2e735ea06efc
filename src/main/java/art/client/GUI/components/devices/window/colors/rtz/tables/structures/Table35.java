package art.client.GUI.components.devices.window.colors.rtz.tables.structures;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Distributions structures class: the tables and structure each distribution uses.
 */
public class Table35 extends TableGrid
{
    public Table35(RTZ32_ControllerConfiguration configuration)
    {
        // Every value is limited to 3; each column picks a table, structure or subtable for the
        // distribution. Fractions: 0.15 + 5 × 0.17 = 1.
        super(configuration, "table35.html", "Distributions structures", 900,
            header(Shared.getMessage("Distribution"), "number", 0.15f),
            value(Shared.getMessage("Groups types table"), "typeGroupsTable", 0.17f, 3),
            value(Shared.getMessage("Structure"), "structure", 0.17f, 3),
            value(Shared.getMessage("TW approach times"), "subtableApproachingTimesTW", 0.17f, 3),
            value(Shared.getMessage("TW tolerance times"), "subtableToleranceTimesTW", 0.17f, 3),
            value(Shared.getMessage("Groups transitions"), "subtableGroupTransitions", 0.17f, 3));
    }

    /**
     * Same programs rows as Table2 to Table4.
     */
    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.programs;
    }
}
