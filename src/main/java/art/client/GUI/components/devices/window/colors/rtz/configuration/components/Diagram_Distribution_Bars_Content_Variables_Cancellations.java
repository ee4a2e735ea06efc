/*
 * Draws one program's variable-phase markers and trolley cancellation markers along a horizontal
 * time axis, and lets the user pick one and move it. The axis is scaled by the program's real
 * cycle. Times that fall after hidden retractable intervals are shifted left so they sit on that
 * shorter axis. paint rebuilds the identity-keyed hit areas on every pass.
 * updateCurrentVariableCancellation tests a point against those areas and records the selection.
 * setCurrentTime then writes a clamped time into the selected model object, so paint must run
 * before the hit test and the hit test before setCurrentTime.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.FlatGUI;
import art.library.interop.serialization.Serialization;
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
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JPanel;

public class Diagram_Distribution_Bars_Content_Variables_Cancellations extends JPanel {

	private RTZ32_Configuration configuration = null;
	private int programNumber = 0;

	/**
	 * Selection shared by the hit test, setCurrentTime and paint; order 0 picks a phase's start
	 * marker and 1 its end marker, and is read only while currentVariable is set.
	 */
	protected RTZ32_Configuration_Program_VariablePhase currentVariable = null;
	protected RTZ32_Configuration_Program_Trolley_Cancellation currentCancellation = null;
	protected int order = 0;

	/**
	 * Hit areas as last painted, keyed by object identity so that two phases with equal contents
	 * stay distinct; they are empty until the first paint and are rebuilt on every paint.
	 */
	private final Map<RTZ32_Configuration_Program_VariablePhase, GeneralPath[]> variablePaths = new IdentityHashMap<>();
	private final Map<RTZ32_Configuration_Program_Trolley_Cancellation, GeneralPath> cancellationPaths = new IdentityHashMap<>();

	public Diagram_Distribution_Bars_Content_Variables_Cancellations(RTZ32_Configuration configuration, int programNumber) {
		this.configuration = configuration;
		this.programNumber = programNumber;
	}

	/**
	 * A selected variable takes precedence over a selected cancellation; with neither selected the
	 * call changes nothing.
	 */
	public void setCurrentTime(int time) {
		RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
		if (currentVariable != null) {
			// Moving the start clamps it to 0..cycle-1 and pushes the end forward to keep at least
			// one unit; with cycle 90 and end 80, a start of 95 becomes 89 and the end becomes 90.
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
				// Moving the end clamps it to 1..cycle and pulls the start back when needed; an
				// end of 0 becomes 1, and a start of 5 then becomes 0.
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
			// A cancellation may sit at any time from 0 up to and including the cycle.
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
	 * Variables are tested before cancellations and a start marker before an end marker, so the
	 * first hit wins; a miss everywhere clears both selections and returns false.
	 */
	public boolean updateCurrentVariableCancellation(int x, int y) {
		RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
		// Hit areas are the markers as last painted, so they share the real cycle scale and the
		// shifted times.
		// Variables Phases.
		for (RTZ32_Configuration_Program_VariablePhase variable : program.variablePhases) {
			GeneralPath[] paths = variable != null ? variablePaths.get(variable) : null;
			if (paths != null) {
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
		// Cleared only after no variable matched, so a variable hit returns with
		// currentCancellation left as it was; setCurrentTime still acts on the variable first.
		currentVariable = null;
		// Cancellations.
		for (RTZ32_Configuration_Program_Trolley_Cancellation cancellation : program.trolley.cancellations) {
			// Hit area uses the shifted time used when drawing.
			GeneralPath path = cancellation != null ? cancellationPaths.get(cancellation) : null;
			if (path != null) {
				if (path.contains(x, y)) {
					currentCancellation = cancellation;
					return true;
				}
			}
		}
		currentCancellation = null;
		return false;
	}

	public void paint(Graphics2D g2) {
		try {
			// Cleared first so that markers which are no longer drawn, empty or hidden, cannot be
			// hit.
			variablePaths.clear();
			cancellationPaths.clear();
			// Data.
			int w = getWidth();
			int h = getHeight();
			RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
			double dy = h / (double) configuration.groups.length;
			// Pixels per time unit on the real-cycle axis; all marker x positions are time * dx.
			double dx = w / (double) program.getRealCycle();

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
		// The shifts below are applied to this clone, so the model phase keeps its times and only
		// its drawn position moves.
		RTZ32_Configuration_Program_VariablePhase phaseClone = Serialization.clone(phase);
		RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
		boolean afectadaPorRetractable = true;
		boolean pintar = true;
		int primeraRetractableOculta = -1;
		int ultimaRetractableOculta = -1;
		// Finds the indices of the first and last non-empty, non-visible retractables, both -1
		// when there is none.
		for (int i = 0; i < program.trolley.retractables.length; i++) {
			RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[i];
			if (!retractable.isEmpty() && !retractable.visible) {
				if (primeraRetractableOculta < 0) {
					primeraRetractableOculta = i;
					ultimaRetractableOculta = i;
				} else {
					ultimaRetractableOculta = i;
				}
			}
		}
		// A phase lying wholly inside one hidden retractable is not drawn and gets no hit area, so
		// it cannot be selected until that retractable becomes visible.
		for (int i = 0; i < program.trolley.retractables.length && pintar && afectadaPorRetractable; i++) {
			RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[i];
			if (!retractable.isEmpty() && !retractable.visible) {
				if (retractable.startTime <= phase.startTime && phase.endTime <= retractable.endTime) {
					pintar = false;
				}
			}
		}
		if (pintar) {
			int dif = 0;
			// A phase that ends at or before the first hidden retractable's start keeps its place;
			// any later phase is shifted by that one retractable's getDuration value.
			if (primeraRetractableOculta >= 0) {
				RTZ32_Configuration_Program_Trolley_Retractable retractablePrimera = program.trolley.retractables[primeraRetractableOculta];
				if (!retractablePrimera.isEmpty() && !retractablePrimera.visible) {
					if (phase.endTime <= retractablePrimera.startTime) { // Antes de la primera retractable se tiene que quedar como estaba.
						afectadaPorRetractable = false;
					} else {
						dif += retractablePrimera.getDuration();
					}
				}
			}
			// A phase that starts at or after the end of a distinct last hidden retractable also
			// keeps its place.
			if (ultimaRetractableOculta >= 0 && ultimaRetractableOculta != primeraRetractableOculta) {
				RTZ32_Configuration_Program_Trolley_Retractable retractableUltima = program.trolley.retractables[ultimaRetractableOculta];
				if (!retractableUltima.isEmpty() && !retractableUltima.visible) {
					if (phase.startTime >= retractableUltima.endTime) { // Despues de la ultima retractable se tiene que quedar como estaba.
						afectadaPorRetractable = false;
					}
				}
			}
			if (afectadaPorRetractable) {
				int cycle = program.cycle;
				int realCycle = program.getRealCycle();
				if (cycle != realCycle) {
					phaseClone.startTime = phaseClone.startTime - dif;
					// The shift moves the start and keeps the length; if getDuration gives 10, a
					// phase from 40 to 50 is drawn from 30 to 40, and nothing moves while cycle
					// equals the real cycle.
					phaseClone.endTime = phaseClone.startTime + (phase.endTime - phase.startTime);
				}
			}

			// Durations.
			g2.setColor(new Color(145, 186, 20));
			g2.setStroke(new BasicStroke(1f));
			GeneralPath[] paths = getPath(phaseClone, dx);
			// Stored under the model phase rather than the clone, so a hit selects the object that
			// setCurrentTime edits.
			variablePaths.put(phase, paths);
			g2.fill(paths[0]);
			g2.fill(paths[1]);

			// Times.
			g2.setStroke(new BasicStroke(1f));
			g2.draw(new Line2D.Double(phaseClone.startTime * dx, 8, phaseClone.endTime * dx, 8));
			g2.draw(new Line2D.Double(phaseClone.startTime * dx, 24, phaseClone.startTime * dx, h));
			g2.draw(new Line2D.Double(phaseClone.endTime * dx, 24, phaseClone.endTime * dx, h));

			// Values.
			g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
			// Labels show the model times at the shifted positions.
			Diagram_Distribution.drawRightString(g2, phase.startTime + "", phaseClone.startTime * dx - 10, 10);
			Diagram_Distribution.drawLeftString(g2, phase.endTime + "", phaseClone.endTime * dx + 10, 10);
			Diagram_Distribution.drawCenteredString(g2, "I", phaseClone.startTime * dx, 5);
			Diagram_Distribution.drawCenteredString(g2, "F", phaseClone.endTime * dx, 5);

			// Selection.
			if (currentVariable == phase) {
				g2.setColor(Color.blue);
				// Only the dragged marker, start or end, is outlined.
				g2.draw(paths[order]);
			}
		}
	}

	private void paint(Graphics2D g2, int w, int h, double dx, RTZ32_Configuration_Program_Trolley_Cancellation cancellation) {
		// time starts as the model time and becomes the drawn x position in time units; the model
		// value is never written here.
		int time = cancellation.time;
		RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
		boolean afectadaPorRetractable = true;
		int primeraRetractableOculta = -1;
		int ultimaRetractableOculta = -1;
		for (int i = 0; i < program.trolley.retractables.length; i++) {
			RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[i];
			if (!retractable.isEmpty() && !retractable.visible) {
				if (primeraRetractableOculta < 0) {
					primeraRetractableOculta = i;
					ultimaRetractableOculta = i;
				} else {
					ultimaRetractableOculta = i;
				}
			}
		}
		boolean ultima = false;
		boolean pintar = true;
		// Walks the hidden retractables in array order, stopping once the time is found inside one
		// or ultima is set.
		for (int i = 0; i < program.trolley.retractables.length && pintar && !ultima; i++) {
			RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[i];
			if (!retractable.isEmpty() && !retractable.visible) {
				// Both ends count as inside; such a cancellation is still drawn below, at its
				// unshifted time.
				if (retractable.startTime <= cancellation.time && cancellation.time <= retractable.endTime) { // No pintar si esta oculto por retractable.
					pintar = false;
				} else if (cancellation.time >= retractable.endTime) {
					if (i < program.trolley.retractables.length - 1) {
						RTZ32_Configuration_Program_Trolley_Retractable retractableNext = program.trolley.retractables[i + 1];
						if (!retractableNext.isEmpty() && !retractableNext.visible) {
							if (cancellation.time < retractableNext.startTime) {
								// The next hidden retractable starts after the cancellation, so
								// only this gap is removed; with hidden intervals 10–20 and 40–50
								// and a time of 25, time becomes 15 and is kept.
								time = time - (retractable.endTime - retractable.startTime); // Ocultamos la retractable.
								ultima = true;
							} else {
								time = time - (retractable.endTime - retractable.startTime); // Ocultamos la retractable.
							}
						} else {
							time = time - (retractable.endTime - retractable.startTime); // Ocultamos la retractable.
							// When the next retractable is not hidden or this is the last one, the
							// gap is removed and the distance past its end plus one is added back;
							// a lone hidden 10–20 with a time of 25 gives 25 - 10 + 6 = 21.
							time = time + (cancellation.time - retractable.endTime + 1);
						}
					} else {
						time = time - (retractable.endTime - retractable.startTime); // Ocultamos la retractable.
						time = time + (cancellation.time - retractable.endTime + 1);
					}
				}
			}
		}
		if (pintar) {
			if (primeraRetractableOculta >= 0) {
				RTZ32_Configuration_Program_Trolley_Retractable retractablePrimera = program.trolley.retractables[primeraRetractableOculta];
				if (!retractablePrimera.isEmpty() && !retractablePrimera.visible) {
					// A cancellation at or before the first hidden retractable's start is drawn at
					// its own time.
					if (cancellation.time <= retractablePrimera.startTime) { // Antes de la primera retractable se tiene que quedar como estaba.
						afectadaPorRetractable = false;
					}
				}
			}
			if (afectadaPorRetractable) {
				if (!ultima) {
					int cycle = program.cycle;
					int realCycle = program.getRealCycle();
					if (cycle != realCycle) {
						// Unless ultima was set, this replaces the loop's result by keeping the
						// distance to the cycle end; cycle 90, real cycle 80 and a time of 85 give
						// 75.
						int dif = cycle - cancellation.time;
						time = realCycle - dif;
					}
				}
			} else {
				time = cancellation.time;
			}
		} else {
			time = cancellation.time;
		}

		// Durations.
		g2.setColor(Color.red);
		g2.setStroke(new BasicStroke(1f));
		GeneralPath path = getPath(cancellation, dx, time);
		// The hit area uses the same shifted time as the drawing, keyed by the model object.
		cancellationPaths.put(cancellation, path);
		g2.fill(path);

		// Times.
		g2.setStroke(new BasicStroke(1f));
		// The vertical line starts at y 5, above the phase lines, so cancellations reach into the
		// marker row.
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

	private GeneralPath[] getPath(RTZ32_Configuration_Program_VariablePhase phase, double dx) {
		GeneralPath path1 = new GeneralPath(GeneralPath.WIND_NON_ZERO);
		// Each marker is a downward triangle 20 pixels wide at y 7.5 with its tip at y 25 on the
		// marker's time.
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

	private GeneralPath getPath(RTZ32_Configuration_Program_Trolley_Cancellation cancellation, double dx, int time) {
		GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
		// Cancellation triangles sit higher, from y 2.5 to a tip at y 17.5, so they do not overlap
		// phase triangles drawn at the same time.
		path.moveTo(time * dx - 10, 2.5);
		path.lineTo(time * dx + 10, 2.5);
		path.lineTo(time * dx, 17.5);
		path.closePath();
		return path;
	}

}
