package art.client.GUI.components.devices.window.colors.rtz.coordination.components;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Distance axis under the coordination bars: a tick and the distance in metres at each junction
 * of the route, on the same scale the bars use.
 */
public class Diagram_Coordination_DistanceLine
{
	private RTZ32_AreaInformation_Route route = null;

	public Diagram_Coordination_DistanceLine(RTZ32_AreaInformation_Route route)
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
			// Pixels per metre. For a 500 m route in 1000 px, dx is 2 and a junction at 250 m is
			// drawn at x 500. Any failure, such as a null route, leaves the axis undrawn.
			double dx = w / (double) route.getDistance();
			g2.setFont(FlatGUI.lookDesign.getFont("label.font"));
			g2.setStroke(new BasicStroke(1));
			g2.setColor(Diagram_Coordination.color2);
			g2.draw(new Line2D.Double(0, 0, w, 0));
			g2.setColor(Diagram_Coordination.color3);
			for (RTZ32_AreaInformation_Junction junction : route.junctions)
			{
				double x = junction.distancePosition * dx;
				// Each tick is 6 px long and its label is drawn from the tick's end.
				g2.draw(new Line2D.Double(x, 0, x, 6));
				Diagram_Coordination.drawCenteredString(g2, junction.distancePosition + " m", x, 6);
			}
		}
		catch (Exception e)
		{
		}
	}
}
