package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;

/**
 * A line from x, y to x + width, y + height; with arrows 1 it ends in an arrow head, with 2 it has
 * one at each end.
 */
public class BoardLine extends BoardShape {

	@JsonProperty("Arrows")
	public int arrows = 0;

	@Override
	protected Shape getShape() {
		// Uses the raw fields, not getBounds, because the direction matters and getBounds is
		// enlarged.
		return new Line2D.Double(this.x, this.y, this.x + this.width, this.y + this.height);
	}

	@Override
	public void paint(Graphics2D g2) {
		super.paint(g2);
		// One arrow sits at x + width, y + height; a second is added at x, y.
		if (this.arrows >= 1) paintHead(g2, this.x, this.y, this.x + this.width, this.y + this.height);
		if (this.arrows >= 2) paintHead(g2, this.x + this.width, this.y + this.height, this.x, this.y);
	}

	// Head at x2, y2 pointing away from x1, y1, four line widths long and at least 6 pixels
	private void paintHead(Graphics2D g2, int x1, int y1, int x2, int y2) {
		// The head's two sides spread 30 degrees (PI / 6) either side of the line.
		double angle = Math.atan2(y2 - y1, x2 - x1);
		// For example, thickness 1 gives 6 pixels and thickness 3 gives 12.
		double length = Math.max(6, this.thickness * 4);
		Polygon head = new Polygon();
		head.addPoint(x2, y2);
		head.addPoint((int) Math.round(x2 - length * Math.cos(angle - Math.PI / 6)), (int) Math.round(y2 - length * Math.sin(angle - Math.PI / 6)));
		head.addPoint((int) Math.round(x2 - length * Math.cos(angle + Math.PI / 6)), (int) Math.round(y2 - length * Math.sin(angle + Math.PI / 6)));
		// Filled in the current colour, which super.paint left as the line colour.
		g2.fillPolygon(head);
	}

	/** A thin line is still picked a few pixels around it. */
	@JsonIgnore
	@Override
	public Rectangle getBounds() {
		Rectangle bounds = super.getBounds();
		// For example, thickness 1 grows each side by 3 pixels, and thickness 0 by 2.
		int grow = Math.max(2, this.thickness * 3);
		bounds.grow(grow, grow);
		return bounds;
	}
}
