package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Startup sequence as the controller holds it; it has the same steps as a shutdown.
 */
@JsonRootName(value = "Startup")
public class M_Startup extends M_Shutdown {
}
