package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.PanelVmsEditorBoard;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.model.BoardModel;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.model.VMSResolution;
import art.client.models.Shared;
import art.library.gui.flat.FlatFileChooser;
import art.library.gui.flat.FlatToast;
import art.library.utils.ArticImages;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Asks for an image file and keeps it in the model, reduced to the resolution when fit is set;
 * each later click on the board places it there.
 */
public class PopupImage extends FlatFileChooser {

	public PopupImage(BoardModel modelo, VMSResolution resolution, PanelVmsEditorBoard editor, boolean fit) {
		super(null);
		setFileFilter(new FileNameExtensionFilter(Shared.getMessage("Images"), "png", "jpg", "jpeg", "gif", "bmp"));
		// Cancelling leaves both the model and the resolution untouched.
		if (showOpenDialog(editor) != APPROVE_OPTION) return;

		// An unreadable file ends in the toast, and modelo.imagen keeps its previous image.
		try {
			BufferedImage image = ImageIO.read(getSelectedFile());
			// The first import reduces images to the whole board
			if (resolution.width == 0) {
				// Later imports keep this size even if the board changes, because it is only set
				// while width is 0.
				resolution.width = modelo.document.width;
				resolution.height = modelo.document.height;
			}
			// Without fit, the image keeps its own size whatever the board size.
			if (fit) {
				Dimension size = resolution.fit(image.getWidth(), image.getHeight());
				image = ArticImages.getScaledBufferedImage(image, size.width, size.height);
			}
			modelo.imagen = image;
		} catch (Exception e) {
			FlatToast.showToast(SwingUtilities.getWindowAncestor(editor), Shared.getMessage("Image cannot be read") + ": " + getSelectedFile().getName(), FlatToast.ERROR_TOAST);
		}
	}
}
