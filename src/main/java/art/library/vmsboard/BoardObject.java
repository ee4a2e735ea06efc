package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * One object placed on a sign's board, at x, y with its width and height in pixels.
 */
public abstract class BoardObject {

	@JsonProperty("X")
	public int x;

	@JsonProperty("Y")
	public int y;

	@JsonProperty("Width")
	public int width;

	@JsonProperty("Height")
	public int height;

	// Identifier of the macro the object is linked to; null when none.
	@JsonProperty("Macro")
	public String macro = null;

	/**
	 * Draws in board pixels; BoardDocument scales g2 beforehand when needed.
	 */
	public abstract void paint(Graphics2D g2);

	/** The area the object takes; a negative width or height counts from x or y backwards. */
	@JsonIgnore
	public Rectangle getBounds() {
		// For example, x 10 with width -4 gives x 6 and width 4.
		return new Rectangle(Math.min(this.x, this.x + this.width), Math.min(this.y, this.y + this.height), Math.abs(this.width), Math.abs(this.height));
	}
}
