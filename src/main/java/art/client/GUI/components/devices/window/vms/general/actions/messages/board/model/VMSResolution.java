package art.client.GUI.components.devices.window.vms.general.actions.messages.board.model;

import java.awt.Dimension;

/**
 * Largest size, in sign pixels, an imported image is reduced to; 0 until the first import sets it
 * to the board size.
 */
public class VMSResolution {

	public int width = 0;
	public int height = 0;

	/** The size of a width x height image made to fit, keeping its proportions. */
	public Dimension fit(int width, int height) {
		// Never enlarges the image. While width and height are still 0, every image comes out 1 x
		// 1.
		double ratio = Math.min(1, Math.min((double) this.width / width, (double) this.height / height));
		// For example, with a limit of 96 x 48 and an image of 200 x 100, the ratio is 0.48 and
		// the result is 96 x 48. Math.max keeps a very thin image at least 1 pixel on each side.
		return new Dimension(Math.max(1, (int) (width * ratio)), Math.max(1, (int) (height * ratio)));
	}
}
