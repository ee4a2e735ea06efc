package art.client.GUI.components.devices.window.colors.rtz.realtime.components.distribution;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

/**
 * Time ruler above the realtime diagram: one dotted line a second and a labelled line every scale
 * seconds, over the duration shown.
 */
public class Diagram_Distribution_Realtime_Header_X extends JPanel
{
	private RTZ32_Controller rtz32 = null;
	private int duration = 0;

	public Diagram_Distribution_Realtime_Header_X(RTZ32_Controller rtz32, int duration)
	{
		this.rtz32 = rtz32;
		this.duration = duration;
		setLayout(null);
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public void paintTimeline(Graphics2D g2)
	{
		try
		{
			int w = getWidth(), h = getHeight();
			// Dotted second lines start 25 px down, below the labels drawn at y 2.
			double h1 = 25;
			// Pixels per second. For 600 px over 120 s, dx is 5.
			double dx = ((double) w) / ((double) duration);
			Font font = FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2.5f);
			g2.setFont(font);

			// Smallest multiple of 5 seconds whose width holds a three-digit label.
			int scale = 5;
			// With dx 5 and a label width of 20, 5 s gives 25 px, so scale stays 5. With dx 2,
			// scale grows to 10. Stopping at duration bounds the loop even when dx is tiny.
			int width = g2.getFontMetrics().stringWidth("999");
			while (scale * dx < width && scale < duration) scale += 5;

			g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground").brighter().brighter().brighter());
			g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{1, 3}, 0));
			// duration + 1 lines, so both ends of the span get one.
			for (int i = 0; i <= duration; i++)
			{
				g2.draw(new Line2D.Double(dx * i, h1, dx * i, h));
			}

			g2.setStroke(new BasicStroke(1f));
			// Labels start at 0 and are placed 2 px right of their line.
			for (int i = 0; i <= duration; i += scale)
			{
				g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
				g2.draw(new Line2D.Double(dx * i, 0, dx * i, h));
				g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
				Diagram_Distribution_Realtime.drawLeftString(g2, "" + i, (dx * i) + 2, 2);
			}
		}
		catch (Exception e)
		{
		}
	}
}
