package art.client.GUI.components.devices.window.colors.junction.components;

import art.library.gui.FlatGUI;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints the colour of a traffic group, by its code, in a box: green (1), amber (2) and red (3),
 * their flashing forms (4 to 6, striped with white) and the combinations of two (7 to 13, one half
 * each); off (0) is dark grey and any other code light grey with its number.
 */
public class DiagramColors
{
	private static final Color GREEN = new Color(0, 176, 80);
	private static final Color AMBER = new Color(255, 192, 0);
	private static final Color RED = new Color(220, 30, 30);
	private static final Color OFF = new Color(64, 64, 64);
	private static final Color UNKNOWN = new Color(220, 220, 220);

	/**
	 * The halves of the combined codes: each entry is the code of the first and second half.
	 */
	private static final int[][] COMBINED = {
			{4, 5},	// 7 ViAI
			{6, 5},	// 8 RiAI
			{1, 5},	// 9 VAI
			{3, 5},	// 10 RAI
			{5, 4},	// 11 AIVI
			{5, 6},	// 12 AIRI
			{6, 4}	// 13 RiVi
	};

	public static void paint(Graphics2D g2, double x, double y, double w, double h, int color)
	{
		// Combined codes split the box into a left and a right half, each painted as a single
		// code. For example, 9 gives green on the left and flashing amber on the right.
		if (color >= 7 && color <= 13)
		{
			paint(g2, x, y, w / 2d, h, COMBINED[color - 7][0]);
			paint(g2, x + w / 2d, y, w / 2d, h, COMBINED[color - 7][1]);
			return;
		}
		Rectangle2D box = new Rectangle2D.Double(x, y, w, h);
		switch (color)
		{
			case 0: g2.setColor(OFF); g2.fill(box); break;
			case 1: g2.setColor(GREEN); g2.fill(box); break;
			case 2: g2.setColor(AMBER); g2.fill(box); break;
			case 3: g2.setColor(RED); g2.fill(box); break;
			case 4: flashing(g2, box, GREEN); break;
			case 5: flashing(g2, box, AMBER); break;
			case 6: flashing(g2, box, RED); break;
			// Any code outside 0 to 13, negatives included, is drawn as unknown.
			default:
				g2.setColor(UNKNOWN);
				g2.fill(box);
				g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
				// The number is drawn 2 pixels in from the bottom left.
				g2.drawString(String.valueOf(color), (float) (x + 2), (float) (y + h - 2));
		}
	}

	/**
	 * The colour in vertical stripes with white between them.
	 */
	private static void flashing(Graphics2D g2, Rectangle2D box, Color color)
	{
		g2.setColor(Color.white);
		g2.fill(box);
		g2.setColor(color);
		// Stripes are a quarter of the height and at least 2 wide. At height 20, stripes are 5
		// wide and start every 10.
		double stripe = Math.max(2d, box.getHeight() / 4d);
		for (double sx = box.getX(); sx < box.getMaxX(); sx += 2 * stripe)
		{
			// The last stripe is cut at the box's right edge.
			g2.fill(new Rectangle2D.Double(sx, box.getY(), Math.min(stripe, box.getMaxX() - sx), box.getHeight()));
		}
		g2.setStroke(new BasicStroke(1f));
		g2.draw(box);
	}
}
