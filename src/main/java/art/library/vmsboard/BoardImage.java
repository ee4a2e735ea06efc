package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/**
 * An image drawn over its bounds (PNG bytes).
 */
public class BoardImage extends BoardObject {

	@JsonProperty("Image")
	public byte[] image = null;

	@Override
	public void paint(Graphics2D g2) {
		try {
			// A null or unreadable image leaves the area blank. The bytes are decoded again on
			// every paint.
			BufferedImage picture = ImageIO.read(new ByteArrayInputStream(this.image));
			Rectangle bounds = getBounds();
			g2.drawImage(picture, bounds.x, bounds.y, bounds.width, bounds.height, null);
		} catch (Exception e) {
		}
	}
}
