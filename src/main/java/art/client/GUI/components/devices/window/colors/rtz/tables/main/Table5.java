package art.client.GUI.components.devices.window.colors.rtz.tables.main;

import art.client.GUI.components.devices.window.colors.rtz.tables.TableForm;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Startup;

/**
 * Startup class: plan and times the controller starts with.
 */
public class Table5 extends TableForm
{
    public Table5(RTZ32_ControllerConfiguration configuration)
    {
        // The plan is limited to 18, the number of distributions; the three times go up to 255.
        super(configuration, "table5.html", "Startup",
            field("Startup plan", "plan", 18.0),
            field("Flashing time", "timeFlashing", 255.0),
            field("Yellow time", "timeYellow", 255.0),
            field("Red time", "timeRed", 255.0));
    }

    /**
     * The startup is created on the first call, so calling this can change the configuration even
     * when nothing is typed.
     */
    @Override
    protected Object source(RTZ32_ControllerConfiguration configuration)
    {
        // A configuration read without this table has no startup yet; an empty one is created so
        // the form can be filled in.
        if (configuration.rtz32.startup == null) configuration.rtz32.startup = new RTZ32_Configuration_Startup();
        return configuration.rtz32.startup;
    }
}
