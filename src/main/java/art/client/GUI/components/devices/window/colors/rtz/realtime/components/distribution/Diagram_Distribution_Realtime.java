package art.client.GUI.components.devices.window.colors.rtz.realtime.components.distribution;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Drawing helpers shared by the realtime distribution diagram: rendering hints and text placed by
 * its left or right edge.
 */
public class Diagram_Distribution_Realtime
{
	/**
	 * Unsupported hints are ignored so that painting goes on with the defaults.
	 */
	public static void format(Graphics2D g2)
	{
		try
		{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// LCD_HRGB suits displays whose subpixels run red, green, blue from left to right.
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
			g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * x is the left edge and y the top of the text.
	 */
	public static void drawLeftString(Graphics2D g2, String text, double x, double y)
	{
		FontMetrics metrics = g2.getFontMetrics();
		// drawString places the baseline at y, so adding the ascent makes y the top. With y 2 and
		// ascent 12, the baseline is 14.
		y += metrics.getAscent();
		g2.drawString(text, (float) x, (float) y);
	}

	/**
	 * x is the right edge and y the top of the text.
	 */
	public static void drawRightString(Graphics2D g2, String text, double x, double y)
	{
		FontMetrics metrics = g2.getFontMetrics();
		// Subtracting the width makes the text end at x.
		x -= metrics.stringWidth(text);
		y += metrics.getAscent();
		g2.drawString(text, (float) x, (float) y);
	}
}
