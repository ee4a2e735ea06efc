package art.library.vmsboard;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * A circle or ellipse inside its bounds.
 */
public class BoardEllipse extends BoardShape {

	@Override
	protected Shape getShape() {
		Rectangle bounds = getBounds();
		// Uses the normalised bounds, so a negative width or height still draws.
		return new Ellipse2D.Double(bounds.x, bounds.y, bounds.width, bounds.height);
	}
}
