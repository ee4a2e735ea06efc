package art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Incompatibility without red class: the groups whose incompatibility is checked without red.
 */
public class Table92 extends TableGrid
{
    public Table92(RTZ32_ControllerConfiguration configuration)
    {
        // Column fractions 0.5 + 0.5 add up to 1, as in every grid here.
        super(configuration, "table92.html", "Incompatibility without red", 750,
            header(Shared.getMessage("Group"), "number", 0.5f),
            bool(Shared.getMessage("Without red"), "incompatibilityNoRed", 0.5f));
    }

    /**
     * Rows are the groups array itself, shared with Table1, Table93 and Table94, so a group keeps
     * its row in each.
     */
    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.groups;
    }
}
