package art.client.GUI.components.devices.window.colors.rtz.coordination.components;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Time axis left of the coordination bars: a label every 10 seconds from the bottom up, on the
 * same grid the bars draw.
 */
public class Diagram_Coordination_TimeLine
{
	private RTZ32_AreaInformation_Route route = null;

	public Diagram_Coordination_TimeLine(RTZ32_AreaInformation_Route route)
	{
		this.route = route;
	}

	public void reload(RTZ32_AreaInformation_Route route)
	{
		this.route = route;
	}

	public void paint(Graphics2D g2, int w, int h)
	{
		try
		{
			// Pixels per second, with time 0 at the bottom. For a time of 90 s in 450 px, dy is 5
			// and label 10 sits near y 400. A failure leaves the axis undrawn.
			double dy = h / (double) route.time;
			g2.setFont(FlatGUI.lookDesign.getFont("label.font"));
			g2.setStroke(new BasicStroke(1));
			g2.setColor(Diagram_Coordination.color2);
			g2.draw(new Line2D.Double(w, 0, w, h));
			g2.setColor(Diagram_Coordination.color3);
			// The last label is the highest multiple of 10 not above route.time, so a time of 95
			// ends at 90.
			for (int i = 0; i <= route.time; i += 10)
			{
				Diagram_Coordination.drawRightString(g2, "" + i, w - 10, h - (dy * i) - (g2.getFontMetrics().getHeight() / 2d));
			}
		}
		catch (Exception e)
		{
		}
	}
}
