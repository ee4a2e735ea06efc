package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * A free text: x, y is the top of its first line, and the point it starts at (left), is centred on
 * (center) or ends at (right). Lines are split at '\n'; a vertical text puts one character a line.
 */
public class BoardText extends BoardObject {

	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;

	// Measures texts outside any paint
	private static final Graphics2D metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

	@JsonProperty("Text")
	public String text = "";

	@JsonProperty("Font")
	public String font = null;

	@JsonProperty("Size")
	public int size = 12;

	@JsonProperty("Foreground")
	public int foreground = Color.yellow.getRGB();

	// Transparent when 0
	@JsonProperty("Background")
	public int background = 0;

	// Pixels between characters
	@JsonProperty("Spacing")
	public int spacing = 1;

	@JsonProperty("Justification")
	public int justification = LEFT;

	@JsonProperty("Vertical")
	public boolean vertical = false;

	@Override
	public void paint(Graphics2D g2) {
		g2.setFont(getFont());
		FontMetrics fm = g2.getFontMetrics();
		g2.setColor(new Color(this.background, true));
		Rectangle bounds = getBounds();
		g2.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		g2.setColor(new Color(this.foreground, true));
		String[] lines = getLines();
		for (int i = 0; i < lines.length; i++) {
			// Each line's baseline is its top plus the ascent, so y is the top of the first line,
			// not a baseline.
			drawLine(g2, fm, lines[i], getStart(getWidth(fm, lines[i], this.spacing)), this.y + i * fm.getHeight() + fm.getAscent(), this.spacing);
		}
	}

	@JsonIgnore
	@Override
	public Rectangle getBounds() {
		// The font is set on the shared 1×1 graphics each time, so bounds never depend on a paint
		// having run.
		metrics.setFont(getFont());
		FontMetrics fm = metrics.getFontMetrics();
		int width = 0;
		String[] lines = getLines();
		for (String line : lines) {
			width = Math.max(width, getWidth(fm, line, this.spacing));
		}
		// The height is one font height per line, empty lines included.
		return new Rectangle(getStart(width), this.y, width, lines.length * fm.getHeight());
	}

	@JsonIgnore
	public Font getFont() {
		// The size is at least 1, so a size of 0 or below still gives a font.
		return new Font(this.font == null ? Font.DIALOG : this.font, Font.PLAIN, Math.max(1, this.size));
	}

	private String[] getLines() {
		if (this.vertical) {
			// The newlines are dropped and the text split before every character but the first:
			// "AB\nC" gives A, B, C.
			return this.text.replace("\n", "").split("(?!^)");
		}
		// A limit of -1 keeps trailing empty lines: "A\n" is two lines and its bounds are two
		// lines high.
		return this.text.split("\n", -1);
	}

	private int getStart(int width) {
		// Integer halving: a text 41 wide centred on x starts at x - 20.
		if (this.justification == CENTER) return this.x - width / 2;
		if (this.justification == RIGHT) return this.x - width;
		return this.x;
	}

	/** Width of a line with the spacing between its characters. */
	static int getWidth(FontMetrics fm, String line, int spacing) {
		// Spacing counts only between characters: "ABC" with spacing 1 is stringWidth + 2; an
		// empty line adds nothing.
		return fm.stringWidth(line) + Math.max(0, line.length() - 1) * spacing;
	}

	/** Draws a line character by character, spacing pixels apart. */
	static void drawLine(Graphics2D g2, FontMetrics fm, String line, int x, int y, int spacing) {
		for (char c : line.toCharArray()) {
			g2.drawString(String.valueOf(c), x, y);
			// Each character advances by its own width plus the spacing, the same gaps that
			// getWidth counts.
			x += fm.charWidth(c) + spacing;
		}
	}
}
