package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/**
 * A pictogram slot: the image shown there (PNG bytes), and whether it blinks.
 */
public class BoardStaticPictogram extends BoardObject {

	@JsonProperty("Image")
	public byte[] image = null;

	@JsonProperty("Blinking")
	public boolean blinking = false;

	@Override
	public void paint(Graphics2D g2) {
		try {
			BufferedImage picture = (this.image == null) ? null : ImageIO.read(new ByteArrayInputStream(this.image));
			if (picture != null) {
				// Drawn at the raw x, y, width and height; a negative size is not normalised here.
				g2.drawImage(picture, this.x, this.y, this.width, this.height, null);
				return;
			}
		} catch (Exception e) {
		}
		// With no image or unreadable bytes, the slot shows as a dark grey outline.
		g2.setColor(Color.darkGray);
		// The -1 keeps the outline inside the slot; for example, width 32 covers columns x to x +
		// 31.
		g2.drawRect(this.x, this.y, this.width - 1, this.height - 1);
	}
}
