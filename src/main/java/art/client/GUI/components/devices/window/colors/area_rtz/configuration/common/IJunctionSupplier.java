package art.client.GUI.components.devices.window.colors.area_rtz.configuration.common;

import art.library.model.devices.Device;

import java.util.List;
import java.util.Optional;

/**
 * A configuration tab whose selection stands for a set of junctions (the routes or zones chosen).
 */
public interface IJunctionSupplier
{
	public Optional<List<Device>> getSelectedJunctions();
}
