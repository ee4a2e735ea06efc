package art.library.vmsboard;

import java.awt.Shape;

/**
 * A rectangle over its bounds.
 */
public class BoardRectangle extends BoardShape {

	@Override
	protected Shape getShape() {
		// The bounds are normalised, so a negative size still draws; a new Rectangle is made each
		// call.
		return getBounds();
	}
}
