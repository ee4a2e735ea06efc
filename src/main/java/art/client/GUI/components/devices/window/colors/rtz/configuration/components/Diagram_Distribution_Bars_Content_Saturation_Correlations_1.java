/*
 * Draws a program's saturation intervals and master and slave correlation instants as triangle
 * markers on a time axis stretched across the panel width, and lets the user pick one and move it.
 * updateCurrentSaturationCorrelation tests a point against the marker shapes and records the hit
 * in one of the three selection fields, plus order for saturations. setCurrentTime then writes a
 * new time into the selected item, clamped to the program cycle. paint(Graphics2D) draws every
 * non-empty item and outlines the selected one. Drawing and hit-testing build their shapes with
 * the same getPath methods, so a click lands on what is drawn.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Master;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Slave;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Saturation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.stream.Stream;

import javax.swing.JPanel;

public class Diagram_Distribution_Bars_Content_Saturation_Correlations_1 extends JPanel {

	/**
	 * Every method fetches the program again through getProgram(programNumber), so changes to the
	 * configuration show on the next call.
	 */
	private RTZ32_Configuration configuration=null;
	private int programNumber=0;

	/**
	 * setCurrentTime checks these in the order saturation, master, slave, and edits only the first
	 * one that is non-null.
	 */
	protected RTZ32_Configuration_Program_Trolley_Saturation currentSaturation=null;
	protected RTZ32_Configuration_Program_Trolley_Correlation_Master currentCorrelationMaster=null;
	protected RTZ32_Configuration_Program_Trolley_Correlation_Slave currentCorrelationSlave=null;
	// 0: saturation start marker selected; 1: saturation end marker selected.
	protected int order=0;

	public Diagram_Distribution_Bars_Content_Saturation_Correlations_1(RTZ32_Configuration configuration, int programNumber) {
		this.configuration=configuration;
		this.programNumber=programNumber;
	}

	/**
	 * For a saturation, the range is kept to 0 <= start < end <= cycle. With cycle 100, order 0
	 * and time 120, start becomes 99, and end becomes 100 if it was 99 or less. With order 1 and
	 * time 0, end becomes 1, and start drops to 0 if it was 1 or more.
	 */
	public void setCurrentTime(int time) {
		RTZ32_Configuration_Program program=configuration.getProgram(programNumber);
		if(currentSaturation!=null) {
			if(order==0) {
				currentSaturation.startTime=time;
				if(currentSaturation.startTime<0)
					currentSaturation.startTime=0;
				if(currentSaturation.startTime>program.cycle-1)
					currentSaturation.startTime=program.cycle-1;
				// Pushes the end forward so the interval stays at least one time unit long.
				if(currentSaturation.startTime>=currentSaturation.endTime)
					currentSaturation.endTime=currentSaturation.startTime+1;
			}
			else if(order==1) {
				currentSaturation.endTime=time;
				if(currentSaturation.endTime<1)
					currentSaturation.endTime=1;
				if(currentSaturation.endTime>program.cycle)
					currentSaturation.endTime=program.cycle;
				// Mirrors the start case: the start is pulled back so that it stays before the
				// end.
				if(currentSaturation.endTime<=currentSaturation.startTime)
					currentSaturation.startTime=currentSaturation.endTime-1;
			}
		}
		else if(currentCorrelationMaster!=null) {
			currentCorrelationMaster.time=time;
			if(currentCorrelationMaster.time<0)
				currentCorrelationMaster.time=0;
			if(currentCorrelationMaster.time>program.cycle)
				currentCorrelationMaster.time=program.cycle;
		}
		else if(currentCorrelationSlave!=null) {
			currentCorrelationSlave.time=time;
			if(currentCorrelationSlave.time<0)
				currentCorrelationSlave.time=0;
			if(currentCorrelationSlave.time>program.cycle)
				currentCorrelationSlave.time=program.cycle;
		}
	}
	/**
	 * Returns true on the first hit, checking saturations first (start triangle before end
	 * triangle), then masters, then slaves. It clears the field of each category it searched
	 * without a hit. It uses the same dx as paint, so the shapes match what is drawn.
	 */
	public boolean updateCurrentSaturationCorrelation(int x, int y) {
		RTZ32_Configuration_Program program=configuration.getProgram(programNumber);
		// dx is pixels per time unit. For a width of 600 and a cycle of 120 it is 5, so time 30
		// sits at x=150.
		double dx=(double)getWidth()/program.cycle;
		for(RTZ32_Configuration_Program_Trolley_Saturation saturation:program.trolley.saturations) {
			if(saturation!=null && !saturation.isEmpty()) {
				GeneralPath[] paths=getPath(saturation, dx);
				if(paths[0].contains(x, y)) {
					currentSaturation=saturation;
					order=0;
					return true;
				}
				else if(paths[1].contains(x, y)) {
					currentSaturation=saturation;
					order=1;
					return true;
				}
			}
		}
		// Reached only when no saturation triangle contained the point.
		currentSaturation=null;
		for(RTZ32_Configuration_Program_Trolley_Correlation_Master correlation:program.trolley.correlationsMaster) {
			if(correlation!=null && !correlation.isEmpty()) {
				GeneralPath path=getPath(correlation, dx);
				if(path.contains(x, y)) {
					currentCorrelationMaster=correlation;
					return true;
				}
			}
		}

		currentCorrelationMaster=null;
		for(RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation:program.trolley.correlationsSlave) {
			if(correlation!=null && !correlation.isEmpty()) {
				GeneralPath path=getPath(correlation, dx);
				if(path.contains(x, y)) {
					currentCorrelationSlave=correlation;
					return true;
				}
			}
		}
		currentCorrelationSlave=null;

		return false;
	}
	/**
	 * Slaves are drawn before masters, so master markers overlap slave ones. Any exception ends
	 * drawing quietly, leaving whatever was already painted.
	 */
	public void paint(Graphics2D g2) {
		try {
			RTZ32_Configuration_Program program=configuration.getProgram(programNumber);
			int w=getWidth(), h=getHeight();
			double dy=(double)h/configuration.groups.length;
			double dx=(double)w/program.cycle;

			// The font is the look-and-feel label font, made 2.5 points smaller.
			g2.setFont(FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize()-2.5f));

			for(RTZ32_Configuration_Program_Trolley_Saturation saturation:program.trolley.saturations) {
				if(saturation!=null && !saturation.isEmpty())
					paint(g2, w, h, dx, saturation);
			}
			for(int i=0;i<program.trolley.correlationsSlave.length;i++) {
				if(program.trolley.correlationsSlave[i]!=null && !program.trolley.correlationsSlave[i].isEmpty())
					paint(g2, w, h, dx, program.trolley.correlationsSlave[i]);
			}
			for(int i=0;i<program.trolley.correlationsMaster.length;i++) {
				if(program.trolley.correlationsMaster[i]!=null && !program.trolley.correlationsMaster[i].isEmpty())
					paint(g2, w, h, dx, program.trolley.correlationsMaster[i], i+1);
			}
		}
		catch(Exception exc) {}
	}

	/**
	 * Fills both boundary triangles in yellow, joins them with a line at y=8, and drops vertical
	 * lines from y=24 at each boundary. The start time is written to the left of the start
	 * triangle and the end time to the right of the end triangle, with "I" and "F" marking start
	 * and end.
	 */
	private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_Trolley_Saturation phase) {
		g2.setColor(Color.yellow);
		g2.setStroke(new BasicStroke(1f));
		GeneralPath[] paths=getPath(phase, dx);
		g2.fill(paths[0]);
		g2.fill(paths[1]);

		// Faz sınırları.
		g2.setStroke(new BasicStroke(1f));
		g2.draw(new Line2D.Double(phase.startTime*dx, 8, phase.endTime*dx, 8));
		g2.draw(new Line2D.Double(phase.startTime*dx, 24, phase.startTime*dx, h));
		g2.draw(new Line2D.Double(phase.endTime*dx, 24, phase.endTime*dx, h));

		// Faz sınırları yazıları.
		g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
		Diagram_Distribution.drawRightString(g2, ""+phase.startTime, phase.startTime*dx-10, 12);
		Diagram_Distribution.drawLeftString(g2, ""+phase.endTime, phase.endTime*dx+10, 12);

		Diagram_Distribution.drawCenteredString(g2, "I", phase.startTime*dx, 5);
		Diagram_Distribution.drawCenteredString(g2, "F", phase.endTime*dx, 5);

		// Compares by reference, so only the exact object picked by the hit-test gets outlined.
		if(currentSaturation==phase) {
			// Seçiliyse işaretleme yapılmış çerçeve ve üçgen çiz.
			g2.setColor(Color.blue);
			// order is 0 or 1, so it selects the start or the end triangle from the array built by
			// getPath.
			g2.draw(paths[order]);	// Seçili olan üçgeni çerçeveye alır.
		}
	}
	/**
	 * number is the 1-based position in correlationsMaster, counting null slots too, because paint
	 * passes i+1.
	 */
	private void paint(Graphics2D g2, int w, int h, double dx,
			RTZ32_Configuration_Program_Trolley_Correlation_Master correlation, int number) {

		// A master that shares its time with a slave is filled in a different shade of orange.
		if(masterSlaveConflict(correlation))
			g2.setColor(new Color(255, 170, 0));
		else
			g2.setColor(Color.orange);
		g2.setStroke(new BasicStroke(1f));
		GeneralPath path=getPath(correlation, dx);
		g2.fill(path);

		// Çizgi çiz.
		g2.setStroke(new BasicStroke(1f));
		g2.draw(new Line2D.Double(correlation.time*dx, 5, correlation.time*dx, h));

		// Çizgi üzerine yazı.
		g2.setStroke(new BasicStroke(1f));
		g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
		// In a conflict the triangle covers only the span from time to time+15, so the number
		// moves 5.5 px right to sit inside it.
		if(masterSlaveConflict(correlation)) {
			Diagram_Distribution.drawRightString(g2, ""+correlation.time, correlation.time*dx+20, 0);
			Diagram_Distribution.drawCenteredString(g2, ""+number, correlation.time*dx+5.5, -2);
		}
		else {
			Diagram_Distribution.drawRightString(g2, ""+correlation.time, correlation.time*dx+20, 0);
			Diagram_Distribution.drawCenteredString(g2, ""+number, correlation.time*dx, -1);
		}

		if(currentCorrelationMaster==correlation) {
			// Seçiliyse işaretleme yapılmış çerçeve ve üçgen çiz.
			g2.setColor(Color.blue);
			g2.draw(path);	// Seçili olan üçgeni çerçeveye alır.
		}
	}
	/**
	 * Slave markers carry the letter "E" instead of a number, and their time is written to the
	 * left of the line.
	 */
	private void paint(Graphics2D g2, int w, int h, double dx,
			RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation) {

		g2.setColor(Color.orange);
		g2.setStroke(new BasicStroke(1f));
		GeneralPath path=getPath(correlation, dx);
		g2.fill(path);

		// Çizgi çiz.
		g2.setStroke(new BasicStroke(1f));
		g2.draw(new Line2D.Double(correlation.time*dx, 5, correlation.time*dx, h));

		// Çizgi üzerine yazı.
		g2.setStroke(new BasicStroke(1f));
		g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
		// In a conflict the slave triangle covers only time-15 to time, so "E" moves 5.5 px left
		// to stay inside it.
		if(slaveMasterConflict(correlation)) {
			Diagram_Distribution.drawRightString(g2, ""+correlation.time, correlation.time*dx-10, 0);
			Diagram_Distribution.drawCenteredString(g2, "E", correlation.time*dx-5.5, -2);
		}
		else {
			Diagram_Distribution.drawRightString(g2, ""+correlation.time, correlation.time*dx-10, 0);
			Diagram_Distribution.drawCenteredString(g2, "E", correlation.time*dx, -1);
		}

		if(currentCorrelationSlave==correlation) {
			// Seçiliyse işaretleme yapılmış çerçeve ve üçgen çiz.
			g2.setColor(Color.blue);
			g2.draw(path);	// Seçili olan üçgeni çerçeveye alır.
		}
	}

	/**
	 * Each triangle has a 20 px base at y=7.5 and its apex at y=25 on the boundary x. Index 0 is
	 * the start and index 1 is the end, which matches order.
	 */
	private GeneralPath[] getPath(RTZ32_Configuration_Program_Trolley_Saturation phase, double dx) {
		GeneralPath path1=new GeneralPath(GeneralPath.WIND_NON_ZERO);
		path1.moveTo(phase.startTime*dx-10, 7.5);
		path1.lineTo(phase.startTime*dx+10, 7.5);
		path1.lineTo(phase.startTime*dx, 25);
		path1.closePath();
		GeneralPath path2=new GeneralPath(GeneralPath.WIND_NON_ZERO);
		path2.moveTo(phase.endTime*dx-10, 7.5);
		path2.lineTo(phase.endTime*dx+10, 7.5);
		path2.lineTo(phase.endTime*dx, 25);
		path2.closePath();
		return new GeneralPath[] {path1, path2};
	}
	private GeneralPath getPath(RTZ32_Configuration_Program_Trolley_Correlation_Master correlation, double dx) {
		GeneralPath path=new GeneralPath(GeneralPath.WIND_NON_ZERO);
		// When a master and a slave share a time, the master takes the right half-triangle and the
		// slave takes the left one. Both stay visible and can each be clicked apart.
		if(masterSlaveConflict(correlation)) {
			path.moveTo(correlation.time*dx-0, 2.5);
			path.lineTo(correlation.time*dx+15, 2.5);
		}
		else {
			path.moveTo(correlation.time*dx-10, 2.5);
			path.lineTo(correlation.time*dx+10, 2.5);
		}
		// In both cases the apex lies on the correlation's vertical line at y=17.5.
		path.lineTo(correlation.time*dx, 17.5);
		path.closePath();
		return path;
	}
	private GeneralPath getPath(RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation, double dx) {
		GeneralPath path=new GeneralPath(GeneralPath.WIND_NON_ZERO);
		// This is the left-hand half of the shared-time layout used for masters.
		if(slaveMasterConflict(correlation)) {
			path.moveTo(correlation.time*dx-15, 2.5);
			path.lineTo(correlation.time*dx+0, 2.5);
		}
		else {
			path.moveTo(correlation.time*dx-10, 2.5);
			path.lineTo(correlation.time*dx+10, 2.5);
		}
		path.lineTo(correlation.time*dx, 17.5);
		path.closePath();
		return path;
	}
	/**
	 * True when any non-null, non-empty slave has a time equal to this master's time. Empty slots
	 * are ignored so they cause no false overlap.
	 */
	private boolean masterSlaveConflict(RTZ32_Configuration_Program_Trolley_Correlation_Master correlation) {
		RTZ32_Configuration_Program program=configuration.getProgram(programNumber);
		return Stream.of(program.trolley.correlationsSlave)
		.anyMatch(sl -> sl!=null && !sl.isEmpty() && sl.time==correlation.time);
	}
	/**
	 * The mirror check: it scans the masters for one at this slave's time.
	 */
	private boolean slaveMasterConflict(RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation) {
		RTZ32_Configuration_Program program=configuration.getProgram(programNumber);
		return Stream.of(program.trolley.correlationsMaster)
		.anyMatch(m -> m!=null && !m.isEmpty() && m.time==correlation.time);
	}
}
