package art.client.GUI.components.devices.window.colors.rtz.tables.microregulation;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableForm;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

/**
 * Microregulation abort class: the two abort values and the recovery value.
 */
public class Table69 extends TableForm
{
    public Table69(RTZ32_ControllerConfiguration configuration)
    {
        // All three values are limited to 255.
        super(configuration, "table69.html", "Microregulation abort",
            field("Abort 1", "abort1", 255.0),
            field("Abort 2", "abort2", 255.0),
            field("Recover", "recover", 255.0));
    }

    /**
     * Same microregulation object as Table67; this form binds only abort1, abort2 and recover.
     */
    @Override
    protected Object source(RTZ32_ControllerConfiguration configuration)
    {
        return configuration.rtz32.microregulation;
    }
}
