/*
 * Draws and edits a time–distance coordination diagram for one route: junctions sit at x positions
 * scaled from their distance along the route, time grows upward, and each junction shows vertical
 * bars of signal segments for its groups. reload rebuilds all state from the route. It repeats
 * each program's group distribution over the route time, merges the first group into go/stop runs,
 * shifts everything by the program offset, chains green bands from junction to junction at route
 * speed, and writes start, end, green time and stop count back into the route. paint and
 * paintInformation draw from that state and store the drawing size that the mouse handlers use for
 * hit tests and pixel-to-second conversion. mouseDragged changes program offsets and reference
 * line times, but segments only pick up a new offset when reload runs again. fillPopupMenu builds
 * menus for adding, editing and removing reference lines.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination.components;

import art.client.GUI.components.devices.window.colors.rtz.coordination.RTZ32_PanelCoordination;
import art.client.GUI.components.devices.window.colors.rtz.coordination.types.Diagram_Coordination_Band;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPopupMenu;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction_Group;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group_Segment;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Coordination chart
 * 
 * @see Diagram_Coordination
 */
@SuppressWarnings("serial")
public class Diagram_Coordination_Bars extends JPanel {
	// ***************************************************************************************
	// INSTANCE VARIABLES
	// ***************************************************************************************
	private RTZ32_PanelCoordination panelCoordination = null;
	/**
	 * Route being drawn; reload replaces it and writes its results back into it (groups, go/stop
	 * runs, start and end time, green time, stops), and clears its additionalOffset.
	 */
	private RTZ32_AreaInformation_Route route = null;
	/**
	 * Bands built by reload in generation order; getFirstBand, getNextBand and the
	 * highlighted-chain drawing all depend on that list order.
	 */
	private List<Diagram_Coordination_Band> bands = new ArrayList<>();
	private Color colorBand1 = Color.GREEN.darker();
	private Color colorBand2 = Color.GREEN.darker().darker();
	/**
	 * Label font two points smaller than the look's label font; font2 is its bold form, used for
	 * hover values.
	 */
	private Font font1 = FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2f);
	private Font font2 = FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2f).deriveFont(Font.BOLD);
	/**
	 * Last drawing size given to paint or paintInformation; updateSelectedJunction and
	 * mouseDragged read it, so it is zero until the first paint.
	 */
	private int w = 0;
	private int h = 0;
	/**
	 * Last pointer position in diagram pixels, used by paintInformation for the crosshair and
	 * hover values.
	 */
	private int mouseX = 0;
	private int mouseY = 0;
	/**
	 * Pointer position at the last press; mouseDragged measures the vertical drag distance from
	 * mousePressedY.
	 */
	private int mousePressedX = 0;
	private int mousePressedY = 0;
	/**
	 * Index in route.junctions of the bar under the pointer, or -1; junctionSelectedOffset keeps
	 * that program's offset at selection time so a drag is added to the starting value rather than
	 * building on itself.
	 */
	private int junctionSelectedNumber = -1;
	private int junctionSelectedOffset = 0;
	/**
	 * Clone of each junction's working program taken the first time it is needed; reload uses its
	 * offset as the base that additionalOffset is added to, and mouseDragged writes dragged
	 * offsets into it so later reloads start from them.
	 */
	public final Map<RTZ32_AreaInformation_Junction, RTZ32_Configuration_Program> mapJunctionPrograms = new HashMap<>();
	/**
	 * Reference lines drawn over the diagram; selectedLine is the one picked by the last press and
	 * is moved vertically by dragging.
	 */
	private final List<MyReferenceLine> lReferenceLines = new ArrayList<>();
    private MyReferenceLine selectedLine;
	
	// ***************************************************************************************
	// PUBLIC
	// ***************************************************************************************
	public Diagram_Coordination_Bars(RTZ32_AreaInformation_Route route, RTZ32_PanelCoordination panelCoordination) {
		// Must be set before reload, which ends by calling panelCoordination.header.reload.
		this.panelCoordination = panelCoordination;
		reload(route);
	}

	/**
	 * dx is pixels per metre and dy pixels per second; for example w 800 over a 400 m route gives
	 * dx 2, and h 600 over 120 s gives dy 5.
	 */
	public void paint(Graphics2D g2, int w, int h) {
		// Any exception while drawing is swallowed, leaving whatever had been drawn so far.
		try {
			int distance = route.getDistance();
			double dx = w / (double) distance;
			double dy = h / (double) route.time;
			
			// Stored for the mouse handlers, which have no size of their own.
			this.w = w;
			this.h = h;
			
			g2.setFont(font1);
			
			// Drawing order puts grid, band fills and reference lines first so the junction bars
			// end up on top.
			paintLines(g2, w, h);
			paintBands(g2, dx, dy, h);
			paintReferenceLines(g2, dx, dy, h);
			for (RTZ32_AreaInformation_Junction junction : route.junctions) {
				paintBar(g2, junction.distancePosition * dx, dy, h, junction);
			}
			for (int i = 0; i < route.junctions.size(); i++) {
				RTZ32_AreaInformation_Junction junction = route.junctions.get(i);
				paintBar(g2, junction.distancePosition * dx, dy, h, junction);
			}
			
			// The selected junction is outlined by a 10 px wide rectangle centred on its x
			// position, spanning the full height.
			g2.setColor(Color.blue);
			if (junctionSelectedNumber >= 0) {
				double x1 = ((route.junctions.get(junctionSelectedNumber).distancePosition * dx) - 5);
				double y1 = 0;
				double x2 = ((route.junctions.get(junctionSelectedNumber).distancePosition * dx) + 5);
				double y2 = h;
				g2.draw(new Rectangle2D.Double(x1, y1, (x2 - x1), (y2 - y1)));
			}
		}
		catch (Exception e) {
		}
	}

	public void reload(RTZ32_AreaInformation_Route route) {
		this.route = route;
		
		// additionalOffset is read once and cleared in the route, so it applies to this reload
		// only; a later reload without a new value adds nothing.
		int additionalOffset = route.additionalOffset;
		
		this.route.additionalOffset = 0;

		// The controller is filled in once, as a clone of the device model, so later offset edits
		// change the copy; when the clone has no rtz32 configuration, the program's configuration
		// is fetched and used instead.
		for (RTZ32_AreaInformation_Junction junction : route.junctions) {
			if (junction.controller == null) {
				junction.controller = Serialization.clone(tryGetController(junction));
				if (junction.controller.getDeviceConfiguration().rtz32 == null) {
					junction.controller.getDeviceConfiguration().rtz32 = InvokesColorsRTZ32.getProgramIgnoreException(junction.controller, junction.program).get().configuration.rtz32;
				}
			}
			Diagram_Coordination.updateController(junction);
			RTZ32_Configuration configuration = junction.controller.getDeviceConfiguration().rtz32;
			RTZ32_Configuration_Program program = null;
			// A failed lookup leaves program null; a working program, when present, takes
			// precedence over the controller's program.
			try {program = junction.controller.getDeviceConfiguration().rtz32.getProgram(junction.program);}catch(Exception e) {}
			if (junction.workingProgram != null) {program = junction.workingProgram.configuration.rtz32.getProgram(junction.program);}
			// Cycles needed to cover the route time, with the cycle floored at 1 to avoid dividing
			// by zero; route time 300 with cycle 90 gives ceil(3.33) = 4.
			int numberCycles = (int) Math.ceil(route.time / Math.max(program.cycle, 1.0));
			junction.groups = new ArrayList<>();
			// One junction group per entry of groupsNumbers, in that order; index 0 is the primary
			// group used for bands, go/stop runs and hover values.
			for (int i = 0; i < junction.groupsNumbers.size(); i++) {
				RTZ32_Configuration_Group group = junction.controller.getDeviceConfiguration().rtz32.getGroup(junction.groupsNumbers.get(i));
				RTZ32_Configuration_Program_Group programGroup = program.getGroup(junction.groupsNumbers.get(i));
				RTZ32_AreaInformation_Junction_Group junctionGroup = new RTZ32_AreaInformation_Junction_Group(group.number);
				junction.groups.add(junctionGroup);
				// j starts at -1 so one cycle before time zero is also generated; after the
				// positive offset shift below, this keeps the interval from zero up to the offset
				// covered by segments.
				for (int j = -1; j < numberCycles; j++) {
					RTZ32_Distribution_Group distributionGroup = new RTZ32_Distribution_Group(configuration, program, group, programGroup, null);
					for (int k = 0; k < distributionGroup.segments.size(); k++) {
						RTZ32_Distribution_Group_Segment segment = distributionGroup.segments.get(k);
						// Each cycle's copy is shifted by j whole cycles; with cycle 90, j = -1
						// places a segment at 10..40 at -80..-50.
						segment.startTime = segment.startTime + (j * program.cycle);
						segment.endTime = segment.endTime + (j * program.cycle);
						// Position of the segment within its cycle; paintBar passes impulseOrder
						// == 0 to drawBar, which marks that segment with the cycle-start arrow.
						segment.impulseOrder = k;
						junctionGroup.segments.add(segment);
					}
				}
			}
		}
		
		// Calculate the 'stop-go' segments for the bands.
		for (RTZ32_AreaInformation_Junction junction : route.junctions) {
			// Go/stop runs are built for the primary group only: consecutive segments whose GO
			// test agrees are merged by extending the last run's end time, and clones keep the
			// original segments unchanged.
			junction.groups.get(0).segmentsGoStop = new ArrayList<RTZ32_Distribution_Group_Segment>();
			for (RTZ32_Distribution_Group_Segment current : junction.groups.get(0).segments) {
				if (junction.groups.get(0).segmentsGoStop.size() == 0) {
					junction.groups.get(0).segmentsGoStop.add(Serialization.clone(current));
				}
				else {
					//Check last
					RTZ32_Distribution_Group_Segment previous = junction.groups.get(0).segmentsGoStop.get(junction.groups.get(0).segmentsGoStop.size() - 1);
					// Segments 0..30 and 30..35 that both pass the GO test, followed by 35..90
					// that fails it, become two runs, 0..35 and 35..90.
					if (RTZ32_Constants_Colors.isVehicleGO(previous.color) == RTZ32_Constants_Colors.isVehicleGO(current.color)) {
						previous.endTime = current.endTime;
					}
					else {
						junction.groups.get(0).segmentsGoStop.add(Serialization.clone(current));
					}
				}
				// The newest run is recoloured to code 1 or 3 after each step, which drawBar
				// paints as plain green or plain red.
				RTZ32_Distribution_Group_Segment previous = junction.groups.get(0).segmentsGoStop.get(junction.groups.get(0).segmentsGoStop.size() - 1);
				if (RTZ32_Constants_Colors.isVehicleGO(previous.color)) {
					previous.color = 1;
				}
				else {
					previous.color = 3;
				}
			}
		}
		
		// Displace segments based on the offset of each controller's program.
		for (RTZ32_AreaInformation_Junction junction : route.junctions) {
			// With a working program the offset is derived from the snapshot's base offset plus
			// additionalOffset, then wrapped into the cycle without retractable parts.
			int offset = 0;
			if (junction.workingProgram != null) {
				if (!mapJunctionPrograms.containsKey(junction)) {
					mapJunctionPrograms.put(junction, Serialization.clone(junction.workingProgram.configuration.rtz32.getProgram(junction.program)));
				}
				RTZ32_Configuration_Program program = junction.workingProgram.configuration.rtz32.getProgram(junction.program);

				program.offset = mapJunctionPrograms.get(junction).offset;
				
				// Base 80 with additionalOffset 30 and cycle 90 gives 110, which the branch below
				// reduces to 20; base 10 with additionalOffset -30 gives -20, and adding the cycle
				// gives 70.
				program.offset += additionalOffset;
				if (program.offset < 0) {
					program.offset += program.cycle;
				}

				// Integer division, so this branch only runs when additionalOffset spans at least
				// one full cycle; base 20 with additionalOffset 100 and cycle 90 gives multiplier
				// 1, result 90 and offset 20 + 10 = 30.
				if (additionalOffset/program.getCycleNoRetractables() >= 1) {
					int multiplier = additionalOffset/program.getCycleNoRetractables();
					int result = (program.getCycleNoRetractables()*multiplier);
					program.offset = mapJunctionPrograms.get(junction).offset + (additionalOffset - result);
				} else if (program.offset > program.getCycleNoRetractables()) {
					program.offset = program.offset - program.getCycleNoRetractables();
				} else if (program.offset == program.getCycleNoRetractables()) {
					program.offset = 0;
				}
				// Caps the offset at one less than the cycle.
				program.offset = Math.min(program.getCycleNoRetractables() - 1, program.offset);
				offset = program.offset;
			}
			else {
				// Without a working program, the controller program's offset is used as it is.
				RTZ32_Configuration_Program program = junction.controller.getDeviceConfiguration().rtz32.getProgram(junction.program);
				offset = program.offset;
			}
			// Both segment lists are shifted, so bars, hover values and band generation all work
			// in offset time; an offset of zero or below leaves them unshifted.
			if (offset > 0) {
				for (RTZ32_AreaInformation_Junction_Group group : junction.groups) {
					for (RTZ32_Distribution_Group_Segment segment : group.segments) {
						segment.startTime += offset;
						segment.endTime += offset;
					}
					for (RTZ32_Distribution_Group_Segment segment : group.segmentsGoStop) {
						segment.startTime += offset;
						segment.endTime += offset;
					}
				}
			}
		}
		
		// Generate bands.
		bands.clear();
		for (int i = 0; i < route.junctions.size(); i++) {
			RTZ32_AreaInformation_Junction source = route.junctions.get(i);
			// A band chain starts from each GO run of the primary group, unless an existing band
			// already passes through this junction's position during that run.
			for (int j = 0; j < source.groups.get(0).segmentsGoStop.size(); j++) {
				RTZ32_Distribution_Group_Segment segment = source.groups.get(0).segmentsGoStop.get(j);
				if ((!insersects(source.distancePosition, segment.startTime, segment.endTime)
					&& RTZ32_Constants_Colors.isVehicleGO(segment.color))) {
					// The first leg's distance is read from junction i+1's own
					// distanceNextJunction, and is zero when the source is the last junction.
					int distanceNextJunction = 0;
					if (i + 1 < route.junctions.size()) {
						distanceNextJunction = route.junctions.get(i + 1).distanceNextJunction;
					}
					recalculateBand(source, distanceNextJunction, i, segment);
				}
			}
		}
		for (Diagram_Coordination_Band band : bands) {
		}
		
		// Calculate the stops.
		route.startTime = 0;
		route.endTime = 0;
		route.greenTime = 0;
		route.stops = 0;
		Diagram_Coordination_Band band = getFirstBand();
		if (band != null) {
			route.startTime = band.time1;
		}
		// Each further band in the chain counts one stop; for example, three chained bands of
		// width 20, 15 and 10 give greenTime 45 and stops 2, and endTime is the last band's time2.
		while(band != null) {
			route.endTime = band.time2;
			route.greenTime += band.wide;
			band = getNextBand(band);
			if (band != null) {
				route.stops += 1;
			}
		}
		
		// The header is refreshed with the new totals before the panel repaints.
		panelCoordination.header.reload(route);
		repaint();
	}

	// ***************************************************************************************
	// PRIVATE
	// ***************************************************************************************
	private void recalculateBand(RTZ32_AreaInformation_Junction source, int distanceNextJunction, int position, RTZ32_Distribution_Group_Segment segment) {
		// Travel time in seconds is the distance divided by the speed converted from km/h to m/s
		// and truncated to int; 200 m at 36 km/h (10 m/s) gives 20 s after the segment start.
		int distance = distanceNextJunction;
		int time = segment.startTime + (int) (distance/(route.speed/3.6f));
		int distance1 = source.distancePosition;

		for (MyReferenceLine referenceLine : lReferenceLines) {
			RTZ32_AreaInformation_Junction j = referenceLine.junctionStart;

			if (j == source) {
				RTZ32_Distribution_Group_Segment firstSegment = null;

				for (RTZ32_Distribution_Group_Segment s : j.groups.get(0).segmentsGoStop) {
					if (RTZ32_Constants_Colors.isVehicleGO(s.color)) {
						if (firstSegment == null) {
							firstSegment = s;
						}
					}
					else {
						continue;
					}
				}
			}
		}

		// Each later junction is checked in turn for the raw signal colour at the computed arrival
		// time.
		for (int i = position + 1; i < route.junctions.size(); i++) {
			RTZ32_AreaInformation_Junction destination = route.junctions.get(i);
			int color = getColor(destination, time);
			// Arrival outside GO: a band is recorded up to this junction, and the chain continues
			// from the first go/stop run that starts at or after the band's time2 and whose colour
			// at its start passes the GO test.
			if (!RTZ32_Constants_Colors.isVehicleGO(color)) {
				Diagram_Coordination_Band band = new Diagram_Coordination_Band();
				band.distance1 = distance1;
				// A single green wave can create several bands, one per leg, each starting where
				// the previous one ended (distance1).
				band.distance2 = destination.distancePosition;
				band.time1 = segment.startTime;
				band.time2 = segment.startTime + (int) (destination.distanceNextJunction/(route.speed/3.6f));
				band.wide = segment.endTime - segment.startTime;
				bands.add(band);
				for (int k = 0; k < destination.groups.get(0).segmentsGoStop.size(); k++) {
					if (destination.groups.get(0).segmentsGoStop.get(k).startTime >= band.time2 && RTZ32_Constants_Colors.isVehicleGO(getColor(destination, destination.groups.get(0).segmentsGoStop.get(k).startTime))) {
						source = destination;
						segment = destination.groups.get(0).segmentsGoStop.get(k);
						distance -= destination.distancePosition;
						break;
					}
				}
				distance1 = destination.distancePosition;
			}
			else {
				// Arrival inside GO: the chain continues through the run that covers the arrival
				// time, cloned and given a start of band.time2, so the next leg departs when this
				// one arrives.
				Diagram_Coordination_Band band = new Diagram_Coordination_Band();
				band.distance1 = source.distancePosition;
				band.distance2 = destination.distancePosition;
				band.time1 = segment.startTime;
				band.time2 = segment.startTime + (int) (destination.distanceNextJunction/(route.speed/3.6f));
				band.wide = segment.endTime - segment.startTime;
				bands.add(band);
				for (int k = 0; k < destination.groups.get(0).segmentsGoStop.size(); k++) {
					if ((destination.groups.get(0).segmentsGoStop.get(k).startTime <= time) && (destination.groups.get(0).segmentsGoStop.get(k).endTime >= time)) {
						source = destination;
						segment = Serialization.clone(destination.groups.get(0).segmentsGoStop.get(k));
						segment.startTime = band.time2;
						distance -= destination.distancePosition;
						break;
					}
				}
				distance1 = destination.distancePosition;
			}
			// The next leg's distance is read from junction i+1's distanceNextJunction, and its
			// arrival time is computed from the current segment's start.
			if ((i + 1) < route.junctions.size()) {
				distance = route.junctions.get(i + 1).distanceNextJunction;
				time = segment.startTime + (int) (distance/(route.speed/3.6f));
			}
		}
	}
	
	/**
	 * Looks up the raw primary-group segments, not the go/stop runs, with half-open intervals;
	 * returns 0xff when no segment covers the time, for example beyond the last generated cycle.
	 */
	private int getColor(RTZ32_AreaInformation_Junction juction, int time) {
		for (RTZ32_Distribution_Group_Segment segment : juction.groups.get(0).segments) {
			if ((time >= segment.startTime) && (time < segment.endTime)) {
				return segment.color;
			}
		}
		return 0xff;
	}

	/**
	 * Tests a zero-width vertical segment at the given distance, from time1 to time2, against
	 * every band.
	 */
	boolean insersects(int distance, int time1, int time2) {
		for (Diagram_Coordination_Band band : bands) {
			if (band.intersects(distance, time1, distance, time2)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the band's time span time2 - time1, which differs from band.wide.
	 */
	int getBandWide(Diagram_Coordination_Band band) {
		double minWide = band.time2 - band.time1;
		return (int) minWide;
	}
	
	/**
	 * Bands starting at or before time zero, such as those from the cycle generated before zero,
	 * are skipped; the first match in list order is returned.
	 */
	private Diagram_Coordination_Band getFirstBand() {
		for (Diagram_Coordination_Band band : bands) {
			if (band.time1 > 0) {
				return band;
			}
		}
		return null;
	}
	
	/**
	 * The chain ends once a band reaches the route's full distance; otherwise the first band in
	 * list order that starts at or beyond this band's far end and departs strictly after it
	 * arrives is returned.
	 */
	private Diagram_Coordination_Band getNextBand(Diagram_Coordination_Band reference) {
		if (reference.distance2 >= route.getDistance()) {
			return null;
		}
		for (Diagram_Coordination_Band band : bands) {
			if ((band.distance1 >= reference.distance2) && (band.time1 > reference.time2)) {
				return band;
			}
		}
		return null;
	}
	
	/**
	 * Intersects two lines by writing x as a function of y with slopes s and sp (dx/dy). Without
	 * extrapolate the segments must actually cross, parallel lines give null, and the result is
	 * rounded; for example (0,0)-(10,10) against (0,10)-(10,0) yields (5,5).
	 */
	private static Point2D getIntersectionPoint(Line2D line1, Line2D line2, boolean extrapolate){
		if (!extrapolate && !line1.intersectsLine(line2)) {
            return null;
        }

		float x1 = (float)line2.getX1();
		float y1 = (float)line2.getY1();
		float x2 = (float)line2.getX2();
		float y2 = (float)line2.getY2();

		float xp1 = (float)line1.getX1();
		float yp1 = (float)line1.getY1();
		float xp2 = (float)line1.getX2();
		float yp2 = (float)line1.getY2();

		float y = 0;
		float x = 0;

		float dy = y2 - y1;
		float s = (x2 - x1) / dy;

		float dpy = yp2 - yp1;
		float sp = (xp2 - xp1) / dpy;

		// Horizontal lines make dy zero, so they are solved with the other line's slope alone.
		if (y1 == y2){
			if (dpy == 0) {
				return null;
			}
			y = y1;
			x = xp1 + sp * (y - yp1);
		}
		else if (yp1 == yp2){
			if (dy == 0) {
				return null;
			}
			y = yp1;
			x = x1 + s * (y - y1);
		}
		else{
			if (dy == 0 || dpy == 0 || s - sp == 0) {
				return null;
			}
			y = (xp1 - x1 + s * y1 - sp * yp1) / (s - sp);
			x = x1 + s * (y - y1);
		}

		return new Point2D.Double(Math.round(x), Math.round(y));
	}


	private void paintLines(Graphics2D g2, int w, int h) {
		try {
			double dy = h / (double) route.time;
			// Horizontal grid lines every 10 seconds from the bottom, extending 25 px left of the
			// axis, plus a right border.
			int scale = 10;
			g2.setStroke(new BasicStroke(1));
			g2.setColor(Diagram_Coordination.color2);
			for (double i=0; i<=route.time; i+=scale) {
				g2.draw(new Line2D.Double(-25, h-(dy*i), w, h-(dy*i)));
			}
			g2.setColor(Diagram_Coordination.color2);
			g2.draw(new Line2D.Double(w, 0, w, h));
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Group i is drawn 15 px further right than group i-1 (x grows by 15 for each i from 1 on),
	 * and time is flipped so it grows upward; with h 600 and dy 5, a segment from 10 to 40 s runs
	 * from y 550 to y 400.
	 */
	private void paintBar(Graphics2D g2, double x, double dy, double h, RTZ32_AreaInformation_Junction junction) {
		for (int i=0; i<junction.groups.size(); i++) {
			x += (15 * Math.min(i, 1));
			// Secondary groups are drawn only when enabled, and then at 15% opacity.
			if ((i == 0) || (panelCoordination.SHOW_BARS_SECONDARY_GROUPS && (i > 0))) {			
				if (i == 0) {
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
				}
				else {
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.15f));
				}			
				RTZ32_AreaInformation_Junction_Group group = junction.groups.get(i);
				// SHOW_BARS_STOP_GO chooses between the raw coloured segments and the merged
				// go/stop runs.
				if (!panelCoordination.SHOW_BARS_STOP_GO) {
					for (int j=0; j<group.segments.size(); j++) {
						RTZ32_Distribution_Group_Segment segment = group.segments.get(j);
						double x1 = x;
						double y1 = h-(segment.startTime*dy);
						double x2 = x;
						double y2 = h-(segment.endTime*dy);
						drawBar(x1, y1, x2, y2, segment.color, g2, (i==0), (segment.impulseOrder == 0));
					}
				}
				else if (panelCoordination.SHOW_BARS_STOP_GO) {
					for (int j=0; j<group.segmentsGoStop.size(); j++) {
						RTZ32_Distribution_Group_Segment segment = group.segmentsGoStop.get(j);
						double x1 = x;
						double y1 = h-(segment.startTime*dy);
						double x2 = x;
						double y2 = h-(segment.endTime*dy);
						drawBar(x1, y1, x2, y2, segment.color, g2, (i==0), (segment.impulseOrder == 0));
					}
				}				
			}
		}		
		// Restores full opacity so later drawing is not translucent.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
	}
	
	private void paintBands(Graphics2D g2, double dx, double dy, double h) {
		g2.setStroke(new BasicStroke(.75f));
		// In all-bands mode every band is filled at 25% opacity and labelled at its intersection
		// points with the start time and the start time plus width; a label is skipped at time
		// zero or below, and the upper one is also skipped when it reaches the route time.
		if (panelCoordination.SHOW_BANDS_ALL) {
			for (Diagram_Coordination_Band band : bands) {
				// Draw background.
				g2.setColor(colorBand1);
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
				g2.fill(band.getPath(h, dx, dy));
				// Draw outline.
				g2.setColor(colorBand2);
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
                for (Point2D intersection : band.intersections) {
					double x1 = intersection.getX() * dx;
					double y1 = h - (intersection.getY() * dy);
					double y2 = h - (intersection.getY() * dy);
					int band1 = (int)intersection.getY();
					int band2 = (int)intersection.getY() + band.wide;
					if (band1 > 0) {Diagram_Coordination.drawLeftString(g2, ""+band1, x1+8, y1+2);}
					if ((band1 > 0) && (band2 < route.time)) {Diagram_Coordination.drawLeftString(g2, ""+band2, x1+8, y1-(band.wide * dy)-20);}
				}
			}
		}
		else if (!panelCoordination.SHOW_BANDS_ALL) {
			// Otherwise a single chain is highlighted: the first band in list order that starts at
			// distance zero with a start time of zero or more, then each band whose time1 equals
			// the last highlighted band's time2; the others are filled faint gray.
			int lastDistance = 0;
			int lastTime = -1;
			for (Diagram_Coordination_Band band : bands) {
				boolean flag1 = (band.distance1 != 0) && (lastTime == -1);
				boolean flag2 = (band.time1 >= 0) && (lastTime == -1);
				if ((!flag1 && flag2) || (lastTime == band.time1)) {
					// Draw background.
					g2.setColor(colorBand1);
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f));
					g2.fill(band.getPath(h, dx, dy));
					// Draw outline.
					g2.setColor(colorBand2);
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
					lastDistance = band.distance2;
					lastTime = band.time2;
					for (Point2D intersection : band.intersections) {
						double x1 = intersection.getX() * dx;
						double y1 = h - (intersection.getY() * dy);
						double y2 = h - (intersection.getY() * dy);
						int band1 = (int)intersection.getY();
						int band2 = (int)intersection.getY() + band.wide;
						if (band1 > 0) {Diagram_Coordination.drawLeftString(g2, ""+band1, x1+8, y1+2);}
						if ((band1 > 0) && (band2 < route.time)) {Diagram_Coordination.drawLeftString(g2, ""+band2, x1+8, y1-(band.wide * dy)-20);}
					}
				}
				else {
					g2.setColor(Color.gray);
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.075f));
					g2.fill(band.getPath(h, dx, dy));
					g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
				}
			}
		}		
	}

	/**
	 * Draws a hover crosshair and converts the pointer to metres and seconds; with dy 5, route
	 * time 120 and mouseY 100, the time shown is 100.
	 */
	public void paintInformation(Graphics2D g2, int w, int h) {
		if (!panelCoordination.SHOW_INFORMATION) {
			return;
		}
		double dx = w / (double) route.getDistance();
		double dy = h / (double) route.time;
		this.w = w;
		this.h = h;
		int distance = (int)(mouseX / dx);
		int time = route.time - (int)(mouseY / dy);
		g2.setColor(Color.BLUE);
		g2.setStroke(new BasicStroke(1));
		g2.draw(new Line2D.Double(mouseX, 0, mouseX, h+10));
		g2.draw(new Line2D.Double(-20, mouseY, w+100, mouseY));
		g2.setFont(font1);
		g2.setColor(Color.BLUE);
		Diagram_Coordination.drawRightString(g2, ""+time, -35, mouseY-7.5);
		Diagram_Coordination.drawCenteredString(g2, ""+distance, mouseX, -17.5);
		g2.setFont(font2);
		for (RTZ32_AreaInformation_Junction junction : route.junctions) {
			// Only the primary group is inspected.
			Iterator<RTZ32_AreaInformation_Junction_Group> iterator = junction.groups.iterator();
			if (iterator.hasNext()) {
				RTZ32_AreaInformation_Junction_Group group = iterator.next();
				if (!panelCoordination.SHOW_BARS_STOP_GO) {
					for (int i=0; i<group.segments.size(); i++) {
						RTZ32_Distribution_Group_Segment segment = group.segments.get(i);
						double x1 = junction.distancePosition * dx;
						double x2 = (junction.distancePosition * dx) + 10;
						if ((mouseX >= x1) && (mouseX <= x2) && ((time >= segment.startTime) && (time < segment.endTime))) {
							// In raw segment mode only the duration is written, and the method
							// goes on to the band check below.
							Diagram_Coordination.drawLeftString(g2, ""+segment.getDuration(), mouseX + 10, mouseY + 5);
						}
					}
				}
				else if (panelCoordination.SHOW_BARS_STOP_GO) {
					for (int i=0; i<group.segmentsGoStop.size(); i++) {
						RTZ32_Distribution_Group_Segment segment = group.segmentsGoStop.get(i);
						double x1 = junction.distancePosition * dx;
						double x2 = (junction.distancePosition * dx) + 10;
						if ((mouseX >= x1) && (mouseX <= x2) && ((time >= segment.startTime) && (time < segment.endTime))) {
							// In go/stop mode the start, end and duration are written and the
							// method returns, so no band values are added.
							Diagram_Coordination.drawLeftString(g2, "s = " + segment.startTime+" s", mouseX + 10, mouseY - 50);
							Diagram_Coordination.drawLeftString(g2, "e = " + segment.endTime+" s", mouseX + 10, mouseY - 35);
							Diagram_Coordination.drawLeftString(g2, "t = " + segment.getDuration()+" s", mouseX + 10, mouseY - 20);
							return;
						}
					}				
				}
			}
		}
		// The first band, in list order, whose filled path contains the pointer has its distance,
		// time and width shown.
		for (Diagram_Coordination_Band band : bands) {
			if (band.getPath(h, dx, dy).contains(mouseX, mouseY)) {
				Diagram_Coordination.drawLeftString(g2, "d = " + band.getDistance()+" m", mouseX + 15, mouseY - 50);
				Diagram_Coordination.drawLeftString(g2, "t = " + band.getTime()+" s", mouseX + 15, mouseY - 35);
				Diagram_Coordination.drawLeftString(g2, "w = " + band.wide+" s", mouseX + 15, mouseY - 20);
				return;
			}
		}
	}
	
	// ***************************************************************************************
	// HELPERS
	// ***************************************************************************************
	private static final float[] dashFast = {1.5f, 1.5f};
	private static final float[] dashSlow = {2.25f, 2.25f};

	/**
	 * Triangle shared by all instances, built on the first drawBar call and reused after that.
	 */
	private static GeneralPath path_arrow = null;
	
	/**
	 * Maps a colour code to one wide stroke or to two 5 px strokes drawn 2.5 px either side of the
	 * bar centre, then outlines the bar; primary and last together add the cycle-start arrow.
	 */
	private void drawBar(double x1, double y1, double x2, double y2, int color, Graphics2D g2, boolean primary, boolean last) {
		try {
			if (path_arrow == null) {
				double[] xPoints = {0, 0, -7.5, 0};
				double[] yPoints = {0, -7.5, 0, 0};
				path_arrow = new GeneralPath(GeneralPath.WIND_EVEN_ODD, xPoints.length);
				path_arrow.moveTo(xPoints[0], yPoints[0]);
				for (int i=1; i<xPoints.length; i++) {
					path_arrow.lineTo(xPoints[i], yPoints[i]);
				}
				path_arrow.closePath();
			}
			float width1 = 10;
			float width2 = 5;
			Color colorA = null;
			Color colorB = null;
			Stroke strokeA = null;
			Stroke strokeB = null;
			Stroke strokeNone1 = new BasicStroke(width1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
			Stroke strokeFast1 = new BasicStroke(width1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashFast, 0);
			Stroke strokeSlow1 = new BasicStroke(width1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashSlow, 0);
			Stroke strokeNone2 = new BasicStroke(width2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
			Stroke strokeFast2 = new BasicStroke(width2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashFast, 0);
			Stroke strokeSlow2 = new BasicStroke(width2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, dashSlow, 0);
			// Single colour bars use the wide stroke, two colour bars two narrow ones side by side.
			switch (color) {
				case 0:
					colorA = Color.lightGray;
					strokeA = strokeNone1;
					break;
				case 1:
					colorA = Color.green;
					strokeA = strokeNone1;
					break;
				case 2:
					colorA = Color.yellow;
					strokeA = strokeNone1;
					break;
				case 3:
					colorA = Color.red;
					strokeA = strokeNone1;
					break;
				case 4:
					colorA = Color.green;
					strokeA = strokeFast1;
					break;
				case 5:
					colorA = Color.yellow;
					strokeA = strokeNone2;
					colorB = Color.white;
					strokeB = strokeNone2;
					break;
				case 6:
					colorA = Color.red;
					strokeA = strokeSlow1;
					break;
				case 7:
					colorA = Color.green;
					strokeA = strokeFast2;
					colorB = Color.yellow;
					strokeB = strokeSlow2;
					break;
				case 8:
					colorA = Color.red;
					strokeA = strokeFast2;
					colorB = Color.yellow;
					strokeB = strokeSlow2;
					break;
				case 9:
					colorA = Color.green;
					strokeA = strokeNone2;
					colorB = Color.yellow;
					strokeB = strokeSlow2;
					break;
				case 10:
					colorA = Color.red;
					strokeA = strokeNone2;
					colorB = Color.blue;
					strokeB = strokeSlow2;
					break;
				case 11:
					colorA = Color.yellow;
					strokeA = strokeSlow2;
					colorB = Color.green;
					strokeB = strokeSlow2;
					break;
				case 12:
					colorA = Color.yellow;
					strokeA = strokeSlow2;
					colorB = Color.red;
					strokeB = strokeSlow2;
					break;
				case 13:
					colorA = Color.red;
					strokeA = strokeFast2;
					colorB = Color.green;
					strokeB = strokeFast2;
					break;
				case 14:
					colorA = Color.red;
					strokeA = strokeNone2;
					colorB = Color.blue;
					strokeB = strokeNone2;
					break;
				case 15:
					colorA = Color.green;
					strokeA = strokeFast1;
					break;
				case 16:
					colorA = Color.green;
					strokeA = strokeNone2;
					colorB = Color.yellow;
					strokeB = strokeNone2;
					break;
				case 17:
					colorA = Color.green;
					strokeA = strokeNone2;
					colorB = Color.red;
					strokeB = strokeNone2;
					break;
				// These codes leave both colours null, so only the side outlines are drawn.
				case 18:
				case 23:
					break;
				case 20:
					colorA = Color.green.darker();
					strokeA = strokeNone1;
					break;
				case 21:
					colorA = Color.green.darker();
					strokeA = strokeSlow1;
					break;
				case 22:
					colorA = Color.green.darker();
					strokeA = strokeFast1;
					break;
				case 31:
					colorA = Color.yellow.darker();
					strokeA = strokeSlow1;
					break;
				case 47:
					colorA = Color.yellow.darker();
					strokeA = strokeNone1;
					break;
				case 63:
					colorA = Color.red.darker();
					strokeA = strokeNone1;
					break;
				case 79:
					colorA = Color.darkGray;
					strokeA = strokeNone1;
					break;
				// Any code not listed is drawn magenta.
				default:
					colorA = Color.magenta;
					strokeA = strokeNone1;
					break;
			}
			// Dashed strokes leave gaps, so a white rectangle is filled first. The rectangle
			// covers the full width and length of the bar.
			if ((strokeA == strokeSlow1) || (strokeA == strokeFast1)
				|| (strokeB == strokeSlow1) || (strokeB == strokeFast1)
				|| (strokeA == strokeSlow2) || (strokeA == strokeFast2)
				|| (strokeB == strokeSlow2) || (strokeB == strokeFast2)) {
				// The white fill is 10 px wide, centred on the bar, and spans the segment's full
				// height.
				g2.setStroke(strokeNone1);
				g2.setColor(Color.white);
				g2.fill(new Rectangle2D.Double(Math.min(x1, x2) - (width1 / 2), Math.min(y1, y2), Math.abs(x2 - x1) + width1, Math.abs(y2 - y1)));
			}
			if ((colorA != null) && (colorB == null)) {
				g2.setColor(colorA);
				g2.setStroke(strokeA);
				g2.draw(new Line2D.Double(x1, y1, x2, y2));
			}
			else if ((colorA != null) && (colorB != null)) {
				g2.setColor(colorA);
				g2.setStroke(strokeA);
				g2.draw(new Line2D.Double(x1-2.5, y1, x2-2.5, y2));
				g2.setColor(colorB);
				g2.setStroke(strokeB);
				g2.draw(new Line2D.Double(x1+2.5, y1, x2+2.5, y2));
			}
			// Thin vertical outlines 5 px either side of the bar, over the segment's span.
			g2.setStroke(new BasicStroke(1));
			g2.setColor(Diagram_Coordination.color2);
			double x1p = Math.min(x1, x2) - 5;
			double x2p = Math.max(x1, x2) + 5;
			double y1p = Math.min(y1, y2);
			double y2p = Math.max(y1, y2);
			g2.draw(new Line2D.Double(x1p, y1p, x1p, y2p));
			g2.draw(new Line2D.Double(x2p, y1p, x2p, y2p));
			// The arrow goes at the bottom-left corner, which is the segment's start time because
			// time is flipped; the translation is undone afterwards so later shapes are not
			// shifted.
			if (last && primary) {
				// Arrow marking the start of the cycle.
				g2.setColor(Color.blue);
				g2.translate(x1p-2.5, y2p-2.5);
				g2.fill(path_arrow);
				g2.setStroke(new BasicStroke(2));
				g2.draw(new Line2D.Double(-2.5, -2.5, -7.5, -7.5));
				g2.translate(-x1p+2.5, -y2p+2.5);
				g2.setStroke(new BasicStroke(1));
				g2.setColor(Diagram_Coordination.color2);
				g2.draw(new Line2D.Double(x1p, y2p, x2p, y2p));
			}
		}
		catch (Exception e) {
		}
		// Leaves a 1 px stroke for whatever is drawn next.
		g2.setStroke(new BasicStroke(1));
	}

	// ***************************************************************************************
	// POPUPMENU
	// ***************************************************************************************
	public void fillPopupMenu(FlatPopupMenu popupMenu) {
		// L.O. reference lines
		FlatMenuItem itemCreateReferenceLine = new FlatMenuItem(Shared.getMessage("+ New L O reference"));
		// Each reference line gets a submenu with start and end controller lists and a remove
		// item; ButtonGroup makes each list single-choice, and setStayOpen keeps the menu open
		// while toggling.
		itemCreateReferenceLine.addActionListener(this::createReferenceLine);
		popupMenu.add(itemCreateReferenceLine);
		if (lReferenceLines.isEmpty() == false) {
			popupMenu.addSeparator();
		}
		for (MyReferenceLine referenceLine : lReferenceLines) {
			FlatMenuItemCheck[] lFlatMenuITemCheckStart = new FlatMenuItemCheck[route.junctions.size()];
			FlatMenuItemCheck[] lFlatMenuITemCheckEnd = new FlatMenuItemCheck[route.junctions.size()];
			for (int i = 0; i < route.junctions.size(); i++) {
				MyFlatMenuItemCheck itemCheckStart = new MyFlatMenuItemCheck(route.junctions.get(i).identifier, referenceLine.getJunctionStart());
				MyFlatMenuItemCheck itemCheckEnd = new MyFlatMenuItemCheck(route.junctions.get(i).identifier, referenceLine.getJunctionEnd());
				itemCheckStart.addActionListener(evt -> {
					if (itemCheckStart.isSelected()) {
						// The selected item's identifier is matched against the route's junctions
						// to find the new start or end junction.
						referenceLine.junctionStart = route.junctions.stream().filter(j -> j.identifier.equals(itemCheckStart.identifier)).findAny().get();
					}
				});
				itemCheckEnd.addActionListener(evt -> {
					if (itemCheckEnd.isSelected()) {
						referenceLine.junctionEnd = route.junctions.stream().filter(j -> j.identifier.equals(itemCheckEnd.identifier)).findAny().get();
					}
				});
				itemCheckStart.setStayOpen(true);
				itemCheckEnd.setStayOpen(true);
				lFlatMenuITemCheckStart[i] = itemCheckStart;
				lFlatMenuITemCheckEnd[i] = itemCheckEnd;
			}
			FlatMenu flatMenuStart = new FlatMenu();
			flatMenuStart.setText(Shared.getMessage("Start controller"));
			ButtonGroup group = new ButtonGroup();
			Stream.of(lFlatMenuITemCheckStart).forEach(group::add);
			Stream.of(lFlatMenuITemCheckStart).forEach(flatMenuStart::add);
			FlatMenu flatMenuEnd = new FlatMenu();
			flatMenuEnd.setText(Shared.getMessage("End controller"));
			ButtonGroup group1 = new ButtonGroup();
			Stream.of(lFlatMenuITemCheckEnd).forEach(group1::add);
			Stream.of(lFlatMenuITemCheckEnd).forEach(flatMenuEnd::add);
			FlatMenuItem flatMenuDelete = new FlatMenuItem();
			flatMenuDelete.setText(Shared.getMessage("Remove reference line"));
			flatMenuDelete.addActionListener(evt -> {
				// Removal changes only the list; the line disappears on the next paint and is
				// absent from the next popup.
				lReferenceLines.remove(referenceLine);
			});
			FlatMenu menu = new FlatMenu();
			// The submenu title is built from the start and end devices' toString, looked up by
			// junction identifier.
			menu.setText(Shared.model.modelDevices.getDevice(referenceLine.junctionStart.identifier).toString() + " - " + Shared.model.modelDevices.getDevice(referenceLine.junctionEnd.identifier).toString());
			menu.add(flatMenuStart);
			menu.add(flatMenuEnd);
			menu.add(flatMenuDelete);
			popupMenu.add(menu);
		}
	}

	private void createReferenceLine(ActionEvent evt) {
		// New lines run from the first to the last junction at the default time of 50 s.
		MyReferenceLine referenceLine = new MyReferenceLine(route.junctions.get(0), route.junctions.get(route.junctions.size() - 1));
		lReferenceLines.add(referenceLine);
	}

	// ***************************************************************************************
	// MOUSE
	// ***************************************************************************************
	public boolean mouseMoved(int x, int y) {
		// Returns whether a junction bar is under the pointer.
		mouseX = x;
		mouseY = y;
		updateSelectedJunction(x, y);
		return junctionSelectedNumber >= 0;
	}

	public void mousePressed(int x, int y) {
		mouseX = x;
		mouseY = y;
		updateSelectedJunction(x, y);
		// A press selects both the junction bar and the nearest reference line under the pointer;
		// the line hit test uses the geometry cached by the last paint.
		updateSelectedReferenceLine(x, y);
		mousePressedX = x;
		mousePressedY = y;
	}
	
	public void updateSelectedReferenceLine(int x, int y) {
		// Picks the nearest line within 3 px, or none.
		selectedLine = null;
		double distance = Double.MAX_VALUE;
		for (MyReferenceLine referenceLine : lReferenceLines) {
			double d = Line2D.ptSegDist(referenceLine.getLine().getX1(), referenceLine.getLine().getY1(), referenceLine.getLine().getX2(), referenceLine.getLine().getY2(), x, y);
			if (d < 3 && d < distance) {// pick tolerance in pixels
				distance = d;
				selectedLine = referenceLine;
			}
		}
	}
	
	/**
	 * A selected reference line takes priority and is moved even when the panel is not editable;
	 * its time becomes the time under the pointer.
	 */
	public boolean mouseDragged(int x, int y) {
		double dy = h / (double) route.time;
		if (selectedLine != null) {
			selectedLine.time = route.time - (int)(y / dy);
			return true;
		}
		if (!panelCoordination.editable) {
			return false;
		}
		// Dragging a junction's bar changes the offset of its program.
		if ((junctionSelectedNumber >= 0) && panelCoordination.isCheckEnabled(route.junctions.get(junctionSelectedNumber).identifier)) {
			RTZ32_AreaInformation_Junction junction = route.junctions.get(junctionSelectedNumber);
			// Dragging up by N seconds adds N to the offset, and the result is wrapped into [0,
			// cycle); a start of 80 with cycle 90 and a 25 s upward drag gives 15, while a 100 s
			// downward drag gives -20, which becomes 70.
			int offset = (int)((mousePressedY - y)/dy);
			if (junction.workingProgram != null) {
				RTZ32_Configuration_Program program = junction.workingProgram.configuration.rtz32.getProgram(junction.program);
				if (program != null) {
					if (!mapJunctionPrograms.containsKey(junction)) {
						mapJunctionPrograms.put(junction, Serialization.clone(junction.workingProgram.configuration.rtz32.getProgram(junction.program)));
					}
					program.offset = junctionSelectedOffset + offset;
					program.offset = program.offset % program.getCycleNoRetractables();
					if (program.offset < 0) {
						program.offset += program.getCycleNoRetractables();
					}
					// Writing into the snapshot makes the next reload use the dragged offset as
					// its base.
					mapJunctionPrograms.get(junction).offset = program.offset;
					return true;
				}
			}
			else {
				RTZ32_Configuration_Program program = junction.controller.getDeviceConfiguration().rtz32.getProgram(junction.program);
				if (program != null) {
					program.offset = junctionSelectedOffset + offset;
					program.offset = program.offset % program.getCycleNoRetractables();
					if (program.offset < 0) {
						program.offset += program.getCycleNoRetractables();
					}
					return true;
				}
			}
			// The drag is reported as handled even when no program was found.
			return true;
		}
		return false;
	}

	/**
	 * The hit area is a 10 px strip to the right of each junction's x position over the full
	 * height; the starting offset is always read from the controller's configuration.
	 */
	private void updateSelectedJunction(int x, int y) {
		int distance = route.getDistance();
		double dx = w / (double) distance;
		for (int i=0; i<route.junctions.size(); i++) {
			RTZ32_AreaInformation_Junction junction = route.junctions.get(i);
			double x1 = junction.distancePosition * dx;
			double y1 = 0;
			double x2 = (junction.distancePosition * dx) + 10;
			double y2 = h;
			if ((x >= x1) && (x <= x2) && (y >= y1) && (y <= y2)) {
				RTZ32_Configuration_Program program = junction.controller.getDeviceConfiguration().rtz32.getProgram(junction.program);
				junctionSelectedOffset = program.offset;
				junctionSelectedNumber = i;
				return;
			}
		}
		junctionSelectedNumber = -1;
	}
	
	/**
	 * Returns null if the device lookup throws, including when the device is not an RTZ32
	 * controller.
	 */
	private RTZ32_Controller tryGetController(RTZ32_AreaInformation_Junction junction) {
		try {
			return (RTZ32_Controller) Shared.model.modelDevices.getDevice(junction.identifier);
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * getLine(dx, dy) also stores the line in pixels, which updateSelectedReferenceLine later uses
	 * for picking.
	 */
	private void paintReferenceLines(Graphics2D g2, double dx, double dy, int h) {
		for (MyReferenceLine referenceline : lReferenceLines) {
			Stroke stroke = new BasicStroke(1.5f);
			g2.setStroke(stroke);
			g2.setColor(Color.BLACK.brighter());
			g2.draw(referenceline.getLine(dx, dy));
		}
	}

	// ***************************************************************************************
	// SUBCLASSES
	// ***************************************************************************************
	private class MyFlatMenuItemCheck extends FlatMenuItemCheck {

		/**
		 * Identifier of the junction this item stands for; the item starts selected when it
		 * matches the line's current junction, and its text is the device's toString.
		 */
		public final String identifier;

		public MyFlatMenuItemCheck(String identifier, RTZ32_AreaInformation_Junction junction) {
			super();
			this.identifier = identifier;
			setText(getController().toString());
			setSelected(junction.identifier.equals(identifier));
		}

		public RTZ32_Controller getController() {
			return (RTZ32_Controller)Shared.model.modelDevices.getDevice(identifier);
		}
	}

	/**
	 * A line from the start junction at time to the end junction at time plus the travel time at
	 * route speed; from 0 m to 300 m at 54 km/h (15 m/s) with time 50, it runs from 50 s to 70 s.
	 */
	private class MyReferenceLine {

		private RTZ32_AreaInformation_Junction junctionStart;
		private RTZ32_AreaInformation_Junction junctionEnd;
		private Line2D line2D = null;
		/**
		 * Departure time in seconds at the start junction; dragging sets it.
		 */
		public int time = 50;

		public MyReferenceLine(RTZ32_AreaInformation_Junction junctionStart, RTZ32_AreaInformation_Junction junctionEnd) {
			this.junctionStart = junctionStart;
			this.junctionEnd = junctionEnd;
		}

		public MyReferenceLine() {
			this(null, null);
		}

		public void setJunctionStart(RTZ32_AreaInformation_Junction junctionStart) {
			this.junctionStart = junctionStart;
		}

		public void setJunctionEnd(RTZ32_AreaInformation_Junction junctionEnd) {
			this.junctionEnd = junctionEnd;
		}

		public RTZ32_AreaInformation_Junction getJunctionStart() {
			return junctionStart;
		}

		public RTZ32_AreaInformation_Junction getJunctionEnd() {
			return junctionEnd;
		}

		/**
		 * Returns the pixel line from the last getLine(dx, dy) call, or null if it has not been
		 * drawn yet.
		 */
		public Line2D getLine() {
			return line2D;
		}

		public Line2D getLine(double dx, double dy) {
			double[] line = new double[4];
			line[0] = junctionStart.distancePosition * dx;
			// Time is flipped to screen space as (route.time - t) * dy, so later times sit higher.
			line[1] = route.time - time;
			line[1] *= dy;
			line[2] = junctionEnd.distancePosition * dx;
			line[3] = route.time - (time
					+ (int) (((float) junctionEnd.distancePosition - junctionStart.distancePosition) / (route.speed / 3.6f)));
			line[3] *= dy;
			line2D = new Line2D.Double(line[0], line[1], line[2], line[3]);
			return line2D;
		}
	}
}
