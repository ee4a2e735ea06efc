package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * A text of at most length characters, in its font and colours, justified inside its line.
 */
public class BoardStaticText extends BoardObject {

	/**
	 * Shown as is; when it is wider than the line, the font shrinks rather than the text being
	 * cut.
	 */
	@JsonProperty("Text")
	public String text = "";

	@JsonProperty("Length")
	public int length;

	@JsonProperty("Foreground")
	public int foreground = Color.yellow.getRGB();

	@JsonProperty("Background")
	public int background = Color.black.getRGB();

	@JsonProperty("Font")
	public String font;

	@JsonProperty("Spacing")
	public int spacing;

	// BoardText.LEFT, CENTER or RIGHT
	@JsonProperty("Justification")
	public int justification = BoardText.LEFT;

	@Override
	public void paint(Graphics2D g2) {
		// The whole box is filled first, so a shorter text leaves no trace of the one painted
		// before.
		g2.setColor(new Color(this.background, true));
		g2.fillRect(this.x, this.y, this.width, this.height);
		g2.setColor(new Color(this.foreground, true));
		// as high as the line, smaller where the whole text would not fit its width
		int size = Math.max(1, this.height);
		while (size > 1 && BoardText.getWidth(g2.getFontMetrics(getFont(size)), this.text, this.spacing) > this.width) size--;
		g2.setFont(getFont(size));
		FontMetrics fm = g2.getFontMetrics();
		int free = this.width - BoardText.getWidth(fm, this.text, this.spacing);
		int start = this.x;
		// Odd free space leaves the extra pixel on the right: with width 101 and text 80, start is
		// x + 10.
		if (this.justification == BoardText.CENTER) start += free / 2;
		// Free space can be negative when even size 1 does not fit, so the text then starts left
		// of x.
		if (this.justification == BoardText.RIGHT) start += free;
		// The baseline sits on the last pixel row of the box, so descenders fall outside it.
		BoardText.drawLine(g2, fm, this.text, start, this.y + this.height - 1, this.spacing);
	}

	private Font getFont(int size) {
		return new Font(this.font == null ? Font.MONOSPACED : this.font, Font.BOLD, size);
	}
}
