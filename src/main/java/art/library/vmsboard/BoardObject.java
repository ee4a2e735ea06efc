package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.Graphics2D;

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

	public abstract void paint(Graphics2D g2);
}
