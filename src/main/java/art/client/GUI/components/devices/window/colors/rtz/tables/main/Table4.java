package art.client.GUI.components.devices.window.colors.rtz.tables.main;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Variable phases class: start and end of the variable phases 1 to 6 of each distribution.
 */
public class Table4 extends TableGrid
{
    public Table4(RTZ32_ControllerConfiguration configuration)
    {
        // Labels count phases from 1 and the @ index from 0: phase 1 is variablePhases@0 and phase
        // 6 is @5. Phases 7 and 8 (@6, @7) are in Table79. Fractions: 0.1 + 12 × 0.075 = 1.
        super(configuration, "table4.html", "Variable phases", 1000,
            header(Shared.getMessage("Distribution"), "number", 0.1f),
            value(Shared.getMessage("Start phase 1"), "variablePhases@0.startTime", 0.075f, 255),
            value(Shared.getMessage("End phase 1"), "variablePhases@0.endTime", 0.075f, 255),
            value(Shared.getMessage("Start phase 2"), "variablePhases@1.startTime", 0.075f, 255),
            value(Shared.getMessage("End phase 2"), "variablePhases@1.endTime", 0.075f, 255),
            value(Shared.getMessage("Start phase 3"), "variablePhases@2.startTime", 0.075f, 255),
            value(Shared.getMessage("End phase 3"), "variablePhases@2.endTime", 0.075f, 255),
            value(Shared.getMessage("Start phase 4"), "variablePhases@3.startTime", 0.075f, 255),
            value(Shared.getMessage("End phase 4"), "variablePhases@3.endTime", 0.075f, 255),
            value(Shared.getMessage("Start phase 5"), "variablePhases@4.startTime", 0.075f, 255),
            value(Shared.getMessage("End phase 5"), "variablePhases@4.endTime", 0.075f, 255),
            value(Shared.getMessage("Start phase 6"), "variablePhases@5.startTime", 0.075f, 255),
            value(Shared.getMessage("End phase 6"), "variablePhases@5.endTime", 0.075f, 255));
    }

    /**
     * One row per programs element, as in Table2.
     */
    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.programs;
    }
}
