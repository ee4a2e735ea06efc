package art.client.GUI.components.devices.window.colors.rtz.tables.trolley;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian;

/**
 * Trolley pedestrians class: minimum green of each pedestrian crossing and its two safety times in each trolley.
 */
public class Table74 extends TableGrid
{
    /**
     * One pedestrian crossing: its number and the same crossing in each of the 4 trolleys. The
     * minimum green time is the one of trolley 1, which is the one written to the controller.
     */
    public static class Row
    {
        public int number = 0;
        /**
         * Four slots, one per trolley, filled by rows(). They hold the configuration's own
         * pedestrian objects, not copies, so edits land in the trolleys.
         */
        public RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[] trolleys = new RTZ32_Configuration_Trolleys_Trolley_Times_Pedestrian[4];
    }

    public Table74(RTZ32_ControllerConfiguration configuration)
    {
        // Fractions: 0.12 + 0.12 + 8 × 0.095 = 1.
        super(configuration, "table74.html", "Trolley pedestrians", 1000,
            header(Shared.getMessage("Pedestrian"), "number", 0.12f),
            value(Shared.getMessage("Minimum green"), "trolleys@0.minimumGreenTime", 0.12f, 255),
            value(Shared.getMessage("T1 safety 1"), "trolleys@0.safetyTime1", 0.095f, 255),
            value(Shared.getMessage("T1 safety 2"), "trolleys@0.safetyTime2", 0.095f, 255),
            value(Shared.getMessage("T2 safety 1"), "trolleys@1.safetyTime1", 0.095f, 255),
            value(Shared.getMessage("T2 safety 2"), "trolleys@1.safetyTime2", 0.095f, 255),
            value(Shared.getMessage("T3 safety 1"), "trolleys@2.safetyTime1", 0.095f, 255),
            value(Shared.getMessage("T3 safety 2"), "trolleys@2.safetyTime2", 0.095f, 255),
            value(Shared.getMessage("T4 safety 1"), "trolleys@3.safetyTime1", 0.095f, 255),
            value(Shared.getMessage("T4 safety 2"), "trolleys@3.safetyTime2", 0.095f, 255));
    }

    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        // The stored data is per trolley, then per pedestrian; this turns it round into one row
        // per pedestrian, numbered 1 to 6. It needs at least 4 trolleys with 6 pedestrians each,
        // or an ArrayIndexOutOfBoundsException is thrown. The rows are rebuilt on every call.
        Row[] rows = new Row[6];
        for (int i = 0; i < rows.length; i++)
        {
            rows[i] = new Row();
            rows[i].number = i + 1;
            for (int j = 0; j < 4; j++) rows[i].trolleys[j] = configuration.rtz32.trolleys.trolleys[j].pedestrians[i];
        }
        return rows;
    }
}
