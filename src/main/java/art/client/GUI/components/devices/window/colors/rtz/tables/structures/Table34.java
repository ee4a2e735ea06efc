package art.client.GUI.components.devices.window.colors.rtz.tables.structures;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Structures transitions class: the duration of each of the 6 structure transitions.
 */
public class Table34 extends TableGrid
{
    public Table34(RTZ32_ControllerConfiguration configuration)
    {
        // Duration is limited to 255; fractions 0.5 + 0.5 add up to 1.
        super(configuration, "table34.html", "Structures transitions", 750,
            header(Shared.getMessage("Transition"), "number", 0.5f),
            value(Shared.getMessage("Duration"), "duration", 0.5f, 255));
    }

    /**
     * Rows are the structuresTransitions array, one element per transition.
     */
    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.structuresTransitions;
    }
}
