package art.client.GUI.components.devices.window.colors.rtz.tables.microregulation;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableForm;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Microregulation levels class: level, priority and congestion of the phases F1 to F3.
 */
public class Table67 extends TableForm
{
    public Table67(RTZ32_ControllerConfiguration configuration)
    {
        // All nine values are limited to 255.
        super(configuration, "table67.html", "Microregulation levels",
            field("Level F1", "levelF1", 255.0),
            field("Level F2", "levelF2", 255.0),
            field("Level F3", "levelF3", 255.0),
            field("Priority F1", "priorityF1", 255.0),
            field("Priority F2", "priorityF2", 255.0),
            field("Priority F3", "priorityF3", 255.0),
            field("Congestion F1", "congestionF1", 255.0),
            field("Congestion F2", "congestionF2", 255.0),
            field("Congestion F3", "congestionF3", 255.0));
    }

    /**
     * Returned as is, without the creation done for startup in Table5. Table69 binds other fields
     * of this same microregulation object.
     */
    @Override
    protected Object source(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.microregulation;
    }
}
