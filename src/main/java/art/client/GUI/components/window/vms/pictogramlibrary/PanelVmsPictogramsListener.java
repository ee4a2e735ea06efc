package art.client.GUI.components.window.vms.pictogramlibrary;

import art.library.model.general.ModelFile;

import java.awt.image.BufferedImage;

/**
 * Told when a pictogram of the library is chosen.
 */
public interface PanelVmsPictogramsListener {

	/**
	 * Gets the chosen file and its full-size image, not the thumbnail.
	 */
	void pictogramSelected(ModelFile file, BufferedImage image);
}
