package art.client.GUI.components.devices.window.colors.rtz.coordination.types;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A green band of the coordination diagram: it leaves the junction at distance1 at time1 and
 * reaches the one at distance2 at time2, wide seconds wide. Distances in metres, times in seconds.
 */
public class Diagram_Coordination_Band
{
	public int distance1 = 0;
	public int distance2 = 0;
	public int time1 = 0;
	public int time2 = 0;
	public int wide = 0;

	/**
	 * Where the band starts and ends (x distance, y time), where its times are labelled; refreshed
	 * by getPath.
	 */
	public List<Point2D> intersections = new ArrayList<>();

	/**
	 * The band as a parallelogram in pixels, with time growing upwards from h.
	 */
	public GeneralPath getPath(double h, double dx, double dy)
	{
		intersections.clear();
		intersections.add(new Point2D.Double(distance1, time1));
		intersections.add(new Point2D.Double(distance2, time2));

		GeneralPath path = new GeneralPath();
		// Corners run start, end, end plus wide, start plus wide. For a band from 100 m at 10 s to
		// 400 m at 40 s with wide 15, the top edge goes from 25 s to 55 s.
		path.moveTo(distance1 * dx, h - (time1 * dy));
		path.lineTo(distance2 * dx, h - (time2 * dy));
		path.lineTo(distance2 * dx, h - ((time2 + wide) * dy));
		path.lineTo(distance1 * dx, h - ((time1 + wide) * dy));
		path.closePath();
		return path;
	}

	/**
	 * True when the segment from (distanceA, timeA) to (distanceB, timeB) crosses the band.
	 */
	public boolean intersects(int distanceA, int timeA, int distanceB, int timeB)
	{
		// With h 0, dx 1 and dy -1, y equals time, so the path is in metres and seconds. This call
		// also refills intersections.
		GeneralPath path = getPath(0, 1, -1);
		// An end inside the band is enough. The edge test below catches segments that cross with
		// both ends outside.
		if (path.contains(distanceA, timeA) || path.contains(distanceB, timeB)) return true;
		double[][] corners = {{distance1, time1}, {distance2, time2}, {distance2, time2 + wide}, {distance1, time1 + wide}};
		for (int i = 0; i < corners.length; i++)
		{
			double[] c1 = corners[i];
			double[] c2 = corners[(i + 1) % corners.length];
			if (Line2D.linesIntersect(distanceA, timeA, distanceB, timeB, c1[0], c1[1], c2[0], c2[1])) return true;
		}
		return false;
	}

	/**
	 * Distance the band covers, in metres.
	 */
	public int getDistance()
	{
		// Negative when distance2 is less than distance1.
		return distance2 - distance1;
	}

	/**
	 * Time the band takes to cover it, in seconds.
	 */
	public int getTime()
	{
		// Negative when time2 is less than time1.
		return time2 - time1;
	}
}
