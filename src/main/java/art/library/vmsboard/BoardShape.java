package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * A drawn figure: its line colour and thickness, and its fill colour (transparent when none).
 */
public abstract class BoardShape extends BoardObject {

	@JsonProperty("Color")
	public int color = Color.white.getRGB();

	@JsonProperty("Thickness")
	public int thickness = 1;

	/**
	 * 0 has alpha 0, so the default fill is fully transparent.
	 */
	@JsonProperty("Fill")
	public int fill = 0;

	protected abstract Shape getShape();

	@Override
	public void paint(Graphics2D g2) {
		Shape shape = getShape();
		// The true flag keeps the alpha bits of the stored int.
		g2.setColor(new Color(this.fill, true));
		// Fill comes before the outline so the outline shows on top.
		g2.fill(shape);
		g2.setColor(new Color(this.color, true));
		// The stroke stays set on g2 for whatever is painted next.
		g2.setStroke(new BasicStroke(this.thickness));
		g2.draw(shape);
	}
}
