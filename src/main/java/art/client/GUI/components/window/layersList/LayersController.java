package art.client.GUI.components.window.layersList;

import art.client.controllers.ControllerTransactions;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserLayers;
import art.library.osm.Layer;
import art.library.osm.OSM;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Map layers of the session user: the program layers (OSM) take the user's visibility, new user
 * layers are added to them, and the result is saved back in the user's configuration.
 */
public class LayersController {

	// a copy of the program layers, for a user that has none yet
	public static List<Layer> generateInitialLayers() {
		List<Layer> lLayers = new ArrayList<>();
		for (Layer layer : OSM.getLayers()) {
			// A new Layer per program layer, so changing the visibility in this list does not
			// change the program layers.
			Layer copy = new Layer(layer.identifier, layer.name);
			copy.visible = layer.visible;
			lLayers.add(copy);
		}
		return lLayers;
	}

	/**
	 * User layers the program already has only give it their visibility. The others are added to
	 * the program list as the same objects. Nothing changes when there is no session user or no
	 * saved layers.
	 */
	public static void loadUserDefinitiveLayers() {
		Optional<User> userOpt = ModelSession.getSessionUser();
		if (!userOpt.isPresent() || userOpt.get().getDeviceConfiguration().layers == null) {
			return;
		}
		for (Layer userLayer : userOpt.get().getDeviceConfiguration().layers.lLayers) {
			// Layers are matched by identifier, and the first match wins.
			Optional<Layer> layerOpt = OSM.getLayers().stream().filter(layer -> layer.getIdentifier().equals(userLayer.getIdentifier())).findFirst();
			if (layerOpt.isPresent()) {
				layerOpt.get().visible = userLayer.visible;
			} else {
				OSM.getLayers().add(userLayer);
			}
		}
	}

	public static void saveUserLayersConfiguration(List<Layer> lLayers) throws Exception {
		Optional<User> userOpt = ModelSession.getSessionUser();
		if (!userOpt.isPresent()) {
			return;
		}
		User user = userOpt.get();
		// The list is copied but the Layer objects are not. Later adds to lLayers do not reach the
		// saved configuration; changes to a layer still do.
		user.getDeviceConfiguration().layers = new UserLayers(user.getIdentifier(), new ArrayList<>(lLayers));
		ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
		controller.addUsers(new User[] { user });
	}
}
