package art.client.GUI.components.devices.window.colors.rtz.tables.trolley;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableGrid;
import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Trolley retractables and cancellations class: per distribution, the 3 retractable intervals and the 4 cancellation times.
 */
public class Table73 extends TableGrid
{
    public Table73(RTZ32_ControllerConfiguration configuration)
    {
        // Paths go through each program's trolley. retractables@0 to @2 are retractables 1 to 3,
        // and cancellations@0 to @3 are cancellations 1 to 4; the index is one less than the
        // label. Fractions: 0.09 + 14 × 0.065 = 1, so a new column means rescaling the others.
        super(configuration, "table73.html", "Retractables and cancellations", 1100,
            header(Shared.getMessage("Distribution"), "number", 0.09f),
            value(Shared.getMessage("Retractable 1 start"), "trolley.retractables@0.startTime", 0.065f, 255),
            value(Shared.getMessage("Retractable 1 end"), "trolley.retractables@0.endTime", 0.065f, 255),
            value(Shared.getMessage("Retractable 2 start"), "trolley.retractables@1.startTime", 0.065f, 255),
            value(Shared.getMessage("Retractable 2 end"), "trolley.retractables@1.endTime", 0.065f, 255),
            value(Shared.getMessage("Retractable 3 start"), "trolley.retractables@2.startTime", 0.065f, 255),
            value(Shared.getMessage("Retractable 3 end"), "trolley.retractables@2.endTime", 0.065f, 255),
            value(Shared.getMessage("Cancellation 1 time"), "trolley.cancellations@0.time", 0.065f, 255),
            value(Shared.getMessage("Cancellation 1 timeout"), "trolley.cancellations@0.timeout", 0.065f, 255),
            value(Shared.getMessage("Cancellation 2 time"), "trolley.cancellations@1.time", 0.065f, 255),
            value(Shared.getMessage("Cancellation 2 timeout"), "trolley.cancellations@1.timeout", 0.065f, 255),
            value(Shared.getMessage("Cancellation 3 time"), "trolley.cancellations@2.time", 0.065f, 255),
            value(Shared.getMessage("Cancellation 3 timeout"), "trolley.cancellations@2.timeout", 0.065f, 255),
            value(Shared.getMessage("Cancellation 4 time"), "trolley.cancellations@3.time", 0.065f, 255),
            value(Shared.getMessage("Cancellation 4 timeout"), "trolley.cancellations@3.timeout", 0.065f, 255));
    }

    /**
     * One row per programs element; the trolley values on a row are those of that distribution.
     */
    @Override
    protected Object[] rows(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.programs;
    }
}
