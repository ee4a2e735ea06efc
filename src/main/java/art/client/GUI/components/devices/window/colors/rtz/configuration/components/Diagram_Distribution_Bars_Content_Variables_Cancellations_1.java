/*
 * Draws one program's variable-phase and trolley cancellation markers on a time axis scaled by the
 * nominal cycle, and lets the user pick and move them. Phases are drawn at their model times.
 * Cancellations are shifted left past hidden retractable intervals. Nothing is cached between
 * calls: updateCurrentVariableCancellation rebuilds each hit triangle from the panel width and the
 * model. setCurrentTime writes a clamped time into whichever marker that hit test selected.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Cancellation;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

public class Diagram_Distribution_Bars_Content_Variables_Cancellations_1 extends JPanel {

	private RTZ32_Configuration configuration = null;
	private int programNumber = 0;

	/**
	 * Selection written by the hit test and read by setCurrentTime and paint; order 0 means a
	 * phase's start marker and 1 its end marker.
	 */
	protected RTZ32_Configuration_Program_VariablePhase currentVariable = null;
	protected RTZ32_Configuration_Program_Trolley_Cancellation currentCancellation = null;
	protected int order = 0;

	public Diagram_Distribution_Bars_Content_Variables_Cancellations_1(RTZ32_Configuration configuration, int programNumber) {
		this.configuration = configuration;
		this.programNumber = programNumber;
	}

	/**
	 * With cycle 90, a start dragged to 95 is stored as 89 and an end below the start drags the
	 * start along; a cancellation stays within 0..90.
	 */
	public void setCurrentTime(int time) {
		RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
		if (currentVariable != null) {
			if (order == 0) {
				currentVariable.startTime = time;
				if (currentVariable.startTime < 0) {
					currentVariable.startTime = 0;
				}
				if (currentVariable.startTime > program.cycle - 1) {
					currentVariable.startTime = program.cycle - 1;
				}
				if (currentVariable.startTime >= currentVariable.endTime) {
					currentVariable.endTime = currentVariable.startTime + 1;
				}
			} else if (order == 1) {
				currentVariable.endTime = time;
				if (currentVariable.endTime < 1) {
					currentVariable.endTime = 1;
				}
				if (currentVariable.endTime > program.cycle) {
					currentVariable.endTime = program.cycle;
				}
				if (currentVariable.endTime <= currentVariable.startTime) {
					currentVariable.startTime = currentVariable.endTime - 1;
				}
			}
		} else if (currentCancellation != null) {
			currentCancellation.time = time;
			if (currentCancellation.time < 0) {
				currentCancellation.time = 0;
			}
			if (currentCancellation.time > program.cycle) {
				currentCancellation.time = program.cycle;
			}
		}
	}

	/**
	 * Hit areas are rebuilt here from the current width, so the test works before any paint;
	 * phases that are not null but empty are tested too, although paint skips them.
	 */
	public boolean updateCurrentVariableCancellation(int x, int y) {
		RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
		// Same scale as paint, the nominal cycle, so hit areas line up with the drawn triangles.
		double dx = getWidth() / (double) program.cycle;
		// Variables Phases.
		for (RTZ32_Configuration_Program_VariablePhase variable : program.variablePhases) {
			if (variable != null) {
				GeneralPath[] paths = getPath(variable, dx);
				if (paths[0].contains(x, y)) {
					currentVariable = variable;
					order = 0;
					return true;
				} else if (paths[1].contains(x, y)) {
					currentVariable = variable;
					order = 1;
					return true;
				}
			}
		}
		// Reached only when no phase matched, so a phase hit leaves any cancellation selection in
		// place.
		currentVariable = null;
		// Cancellations.
		for (RTZ32_Configuration_Program_Trolley_Cancellation cancellation : program.trolley.cancellations) {
			if (cancellation != null) {
				GeneralPath path = getPath(cancellation, dx);
				if (path.contains(x, y)) {
					currentCancellation = cancellation;
					return true;
				}
			}
		}
		currentCancellation = null;
		return false;
	}

	/**
	 * Any exception ends the pass silently, leaving the markers drawn so far.
	 */
	public void paint(Graphics2D g2) {
		try {
			// Data.
			int w = getWidth();
			int h = getHeight();
			RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
			double dy = h / (double) configuration.groups.length;
			// Pixels per time unit; a cycle of 90 on a 900-pixel panel gives 10 pixels per unit.
			double dx = w / (double) program.cycle;

			// Values.
			g2.setFont(FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2.5f));

			// Variables Phases.
			for (RTZ32_Configuration_Program_VariablePhase phase : program.variablePhases) {
				if (phase != null && !phase.isEmpty()) {
					paint(g2, w, h, dx, phase);
				}
			}
			// Cancellations.
			for (RTZ32_Configuration_Program_Trolley_Cancellation cancellation : program.trolley.cancellations) {
				if (cancellation != null && !cancellation.isEmpty()) {
					paint(g2, w, h, dx, cancellation);
				}
			}
		} catch (Exception e) {
		}
	}

	// Methods.
	private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_VariablePhase phase) {
		// Durations.
		g2.setColor(new Color(145, 186, 20));
		// Phases are drawn at their model times with no retractable shift, and the same triangles
		// are rebuilt for hit testing.
		g2.setStroke(new BasicStroke(1f));
		GeneralPath[] paths = getPath(phase, dx);
		g2.fill(paths[0]);
		g2.fill(paths[1]);

		// Times.
		g2.setStroke(new BasicStroke(1f));
		// A bar at y 8 joins the two markers, and verticals run from the triangle tips down to the
		// panel bottom.
		g2.draw(new Line2D.Double(phase.startTime * dx, 8, phase.endTime * dx, 8));
		g2.draw(new Line2D.Double(phase.startTime * dx, 24, phase.startTime * dx, h));
		g2.draw(new Line2D.Double(phase.endTime * dx, 24, phase.endTime * dx, h));

		// Values.
		g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
		Diagram_Distribution.drawRightString(g2, phase.startTime + "", phase.startTime * dx - 10, 10);
		Diagram_Distribution.drawLeftString(g2, phase.endTime + "", phase.endTime * dx + 10, 10);
		Diagram_Distribution.drawCenteredString(g2, "I", phase.startTime * dx, 5);
		Diagram_Distribution.drawCenteredString(g2, "F", phase.endTime * dx, 5);

		// Selection.
		if (currentVariable == phase) {
			g2.setColor(Color.blue);
			g2.draw(paths[order]);
		}
	}

	private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_Trolley_Cancellation cancellation) {
		// time becomes the drawn position in time units; the model value is only read.
		int time = cancellation.time;
		RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
		boolean ultima = false;
		// Every hidden retractable that ends at or before the cancellation removes its length; the
		// loop does not stop once ultima is set.
		for (int i = 0; i < program.trolley.retractables.length; i++) {
			RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[i];
			if (!retractable.isEmpty() && !retractable.visible) {
				if (cancellation.time >= retractable.endTime) {
					if (i < program.trolley.retractables.length - 1) {
						RTZ32_Configuration_Program_Trolley_Retractable retractableNext = program.trolley.retractables[i + 1];
						if (!retractableNext.isEmpty() && !retractableNext.visible) {
							// The next hidden retractable starts later, so the distance past this
							// one's end is added back; with hidden 10–20 and 40–50 and a time of
							// 25, time becomes 25 - 10 + 5 = 20.
							if (cancellation.time < retractableNext.startTime) {
								time = time - (retractable.endTime - retractable.startTime);
								time = time + (cancellation.time - retractable.endTime);
								ultima = true;
							} else {
								time = time - (retractable.endTime - retractable.startTime);
							}
						} else {
							// Without a hidden successor the added distance includes one more
							// unit; a lone hidden 10–20 with a time of 25 gives 21.
							time = time - (retractable.endTime - retractable.startTime);
							time = time + (cancellation.time - retractable.endTime + 1);
						}
					} else {
						time = time - (retractable.endTime - retractable.startTime);
						time = time + (cancellation.time - retractable.endTime + 1);
					}
				}
			}
		}
		// Unless ultima was set, this replaces the loop result with the real-cycle position: cycle
		// 90, real cycle 80 and a time of 85 give 75.
		if (!ultima) {
			int cycle = program.cycle;
			int realCycle = program.getRealCycle();
			if (cycle != realCycle) {
				int dif = cycle - cancellation.time;
				time = realCycle - dif;
			}
		}

		// Durations.
		g2.setColor(Color.red);
		g2.setStroke(new BasicStroke(1f));
		// The triangle comes from getPath, which repeats the shift above, so both must change
		// together or the line and the marker separate.
		GeneralPath path = getPath(cancellation, dx);
		g2.fill(path);

		// Times.
		g2.setStroke(new BasicStroke(1f));
		// The line uses the shifted time, while the label shows the model time.
		g2.draw(new Line2D.Double(time * dx, 5, time * dx, h));

		// Values.
		g2.setStroke(new BasicStroke(1f));
		g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
		Diagram_Distribution.drawRightString(g2, cancellation.time + "", time * dx - 10, 0);
		Diagram_Distribution.drawCenteredString(g2, "C", time * dx, 0);

		// Selection.
		if (currentCancellation == cancellation) {
			g2.setColor(Color.blue);
			g2.draw(path);
		}
	}

	/**
	 * Downward triangles 20 pixels wide at y 7.5 with their tips at y 25, one over each of the
	 * start and end times.
	 */
	private GeneralPath[] getPath(RTZ32_Configuration_Program_VariablePhase phase, double dx) {
		GeneralPath path1 = new GeneralPath(GeneralPath.WIND_NON_ZERO);
		path1.moveTo(phase.startTime * dx - 10, 7.5);
		path1.lineTo(phase.startTime * dx + 10, 7.5);
		path1.lineTo(phase.startTime * dx, 25);
		path1.closePath();
		GeneralPath path2 = new GeneralPath(GeneralPath.WIND_NON_ZERO);
		path2.moveTo(phase.endTime * dx - 10, 7.5);
		path2.lineTo(phase.endTime * dx + 10, 7.5);
		path2.lineTo(phase.endTime * dx, 25);
		path2.closePath();
		return new GeneralPath[] { path1, path2 };
	}

	/**
	 * Repeats paint's shift, so the hit area and the drawn triangle share one position.
	 */
	private GeneralPath getPath(RTZ32_Configuration_Program_Trolley_Cancellation cancellation, double dx) {
		int time = cancellation.time;
		RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
		boolean ultima = false;
		for (int i = 0; i < program.trolley.retractables.length; i++) {
			RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[i];
			if (!retractable.isEmpty() && !retractable.visible) {
				if (cancellation.time >= retractable.endTime) {
					if (i < program.trolley.retractables.length - 1) {
						RTZ32_Configuration_Program_Trolley_Retractable retractableNext = program.trolley.retractables[i + 1];
						if (!retractableNext.isEmpty() && !retractableNext.visible) {
							if (cancellation.time < retractableNext.startTime) {
								time = time - (retractable.endTime - retractable.startTime);
								time = time + (cancellation.time - retractable.endTime);
								ultima = true;
							} else {
								time = time - (retractable.endTime - retractable.startTime);
							}
						} else {
							time = time - (retractable.endTime - retractable.startTime);
							time = time + (cancellation.time - retractable.endTime + 1);
						}
					} else {
						time = time - (retractable.endTime - retractable.startTime);
						time = time + (cancellation.time - retractable.endTime + 1);
					}
				}
			}
		}
		if (!ultima) {
			int cycle = program.cycle;
			int realCycle = program.getRealCycle();
			if (cycle != realCycle) {
				int dif = cycle - cancellation.time;
				time = realCycle - dif;
			}
		}
		GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
		// Triangle from y 2.5 to a tip at y 17.5, above the phase triangles.
		path.moveTo(time * dx - 10, 2.5);
		path.lineTo(time * dx + 10, 2.5);
		path.lineTo(time * dx, 17.5);
		path.closePath();
		return path;
	}

}
