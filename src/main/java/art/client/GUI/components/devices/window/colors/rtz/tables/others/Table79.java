package art.client.GUI.components.devices.window.colors.rtz.tables.others;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Variable phases 7 and 8 class: start and end of the variable phases 7 and 8 of each distribution.
 */
public class Table79 extends TableGrid
{
    public Table79(RTZ32_ControllerConfiguration configuration)
    {
        // Continues Table4: phase 7 is variablePhases@6 and phase 8 is @7. Fractions: 5 × 0.2 = 1.
        super(configuration, "table79.html", "Variable phases 7 and 8", 750,
            header(Shared.getMessage("Distribution"), "number", 0.2f),
            value(Shared.getMessage("Start phase 7"), "variablePhases@6.startTime", 0.2f, 255),
            value(Shared.getMessage("End phase 7"), "variablePhases@6.endTime", 0.2f, 255),
            value(Shared.getMessage("Start phase 8"), "variablePhases@7.startTime", 0.2f, 255),
            value(Shared.getMessage("End phase 8"), "variablePhases@7.endTime", 0.2f, 255));
    }

    /**
     * Same programs rows as Table4, so both tables edit one distribution per row.
     */
    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.programs;
    }
}
