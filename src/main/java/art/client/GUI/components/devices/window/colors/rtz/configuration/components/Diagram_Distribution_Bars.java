/*
 * Swing panel that draws one program's distribution diagram: a 315-pixel header column on the
 * left, three 25-pixel rows for correlations and saturations, variables and cancellations, and
 * retractables, a timeline row, and the group bars below. The resize listener sets each helper
 * panel's bounds, and those bounds drive both the hit tests in mouseAction and the coordinate
 * offsets. paintComponent draws everything itself by translating the Graphics origin and calling
 * each helper's paint methods. Hovering goes through mouseAction, which records the item under the
 * cursor in each helper and sets currentTime. Dragging pushes the new time into the helper holding
 * the item, and releasing commits through distribution.changeMade and reevaluate.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopup;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Cancellation;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Master;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Slave;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group_Hidden;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group_Segment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

/**
 * Composite diagram that owns its helper panels and the hover state shared between the mouse
 * listeners and painting; the helpers keep their own current items, which this class reads and
 * clears.
 */
public class Diagram_Distribution_Bars extends JPanel {
	private RTZ32_Configuration configuration = null;
	public Diagram_Distribution distribution = null;
	/**
	 * Program index passed to configuration.getProgram whenever the program itself is needed, as
	 * in delete and isTimeoutEditable.
	 */
	public int programNumber = 0;
	/**
	 * Gates presses, drag edits, the commit on release, the delete buttons and whether popup
	 * tables accept input.
	 */
	private boolean editable = false;

	public Diagram_Distribution_Bars_Header_Timeline diagram_Distribution_Bars_Header_Timeline = null;
	public Diagram_Distribution_Bars_Content_Groups diagram_Distribution_Bars_Content_Groups = null;
	public Diagram_Distribution_Bars_Header_Groups diagram_Distribution_Bars_Header_Groups = null;
	public Diagram_Distribution_Bars_Content_Saturation_Correlations diagram_Distribution_Bars_Content_Saturation_Correlations = null;
	public Diagram_Distribution_Bars_Content_Variables_Cancellations diagram_Distribution_Bars_Content_Variables_Cancellations = null;
	public Diagram_Distribution_Bars_Content_Retractables diagram_Distribution_Bars_Content_Retractables = null;
	private PopupHidden popupHidden = null;
	private PopupSegment popupSegment = null;

	/**
	 * Recomputed on every paint and read by mouseAction's hit tests, so hit testing uses the bar
	 * count from the most recent paint.
	 */
	private int numberBars = 0;

	/**
	 * When true, the hover popups for hidden markers and segments are shown; otherwise they are
	 * only updated.
	 */
	public boolean information = false;
	/**
	 * Time shown by the focus line: the time under the cursor in the groups area, or the start,
	 * end or single time of a hovered item.
	 */
	protected int currentTime = 0;
	protected int currentBar = 0;
	protected RTZ32_Configuration_Group currentGroup = null;
	protected RTZ32_Distribution_Group_Hidden currentHidden = null;
	protected RTZ32_Distribution_Group_Segment currentSegment = null;
	/**
	 * Set by an editable drag and cleared on release; while it is set, mouseAction returns at once
	 * so the item being dragged stays selected.
	 */
	private boolean mouseDragging = false;

	public Diagram_Distribution_Bars(RTZ32_Configuration configuration, int programNumber, Diagram_Distribution distribution) {
		this.configuration = configuration;
		this.programNumber = programNumber;
		this.distribution = distribution;

		diagram_Distribution_Bars_Header_Timeline = new Diagram_Distribution_Bars_Header_Timeline(configuration, programNumber);
		diagram_Distribution_Bars_Content_Groups = new Diagram_Distribution_Bars_Content_Groups(configuration, programNumber, distribution);
		diagram_Distribution_Bars_Header_Groups = new Diagram_Distribution_Bars_Header_Groups(configuration);
		diagram_Distribution_Bars_Content_Saturation_Correlations = new Diagram_Distribution_Bars_Content_Saturation_Correlations(configuration, programNumber);
		diagram_Distribution_Bars_Content_Variables_Cancellations = new Diagram_Distribution_Bars_Content_Variables_Cancellations(configuration, programNumber);
		diagram_Distribution_Bars_Content_Retractables = new Diagram_Distribution_Bars_Content_Retractables(configuration, programNumber);
		popupHidden = new PopupHidden();
		popupSegment = new PopupSegment();

		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				configuration.getProgram(programNumber);

				int width = getWidth();
				int height = getHeight();
				// Leftover pixels after splitting the area below the 100-pixel header band evenly
				// between groups, so each group row gets the same whole height. Example: height
				// 433 with 6 groups gives 333 / 6 = 55, 55 * 6 = 330, remainder 3. Requires at
				// least one group, since the division uses groups.length.
				int remainderHeight = height - 100 - (((height - 100) / configuration.groups.length) * configuration.groups.length);

				// Bands from the top: y 0 correlations and saturations, 25 variables and
				// cancellations, 50 retractables, 75 timeline, 100 group bars; x 315 is the shared
				// start of the time axis. The three upper rows and the timeline reach to the
				// bottom of the panel, so a point in the groups area also lies inside them, and
				// their own update methods decide whether anything is hit.
				diagram_Distribution_Bars_Header_Timeline.setBounds(300 + 15, 50 + 25, width - 300 - 15, height);
				diagram_Distribution_Bars_Content_Groups.setBounds(300 + 15, 75 + 25, width - 300 - 15, height - 100 - remainderHeight);
				diagram_Distribution_Bars_Header_Groups.setBounds(0, 75 + 25, 300 + 15, height - 100 - remainderHeight);
				diagram_Distribution_Bars_Content_Saturation_Correlations.setBounds(300 + 15, 0, width - 300 - 15, height);
				diagram_Distribution_Bars_Content_Variables_Cancellations.setBounds(300 + 15, 0 + 25, width - 300 - 15, height);
				diagram_Distribution_Bars_Content_Retractables.setBounds(300 + 15, 0 + 50, width - 300 - 15, height - 50);
			}
		});
		addMouseMotionListener(new MyMouseMotionListener());
		addMouseListener(new MyMouseListener());
	}

	public void editable(boolean value) {
		editable = value;
	}

	/**
	 * Only the time is used; the group argument is ignored, so this just moves the focus line.
	 */
	public void selected(RTZ32_Distribution_Group group, int time) {
		currentTime = time;
		repaint();
	}

	@Override
	public void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		Graphics2D g2 = (Graphics2D) graphics;

		// Format.
		Diagram_Distribution.format(g2);

		int width = getWidth();
		int height = getHeight();

		// Refreshed here because both the bar painting below and the later hit tests depend on it.
		numberBars = Diagram_Distribution.getNumberBars(configuration);

		g2.setBackground(Color.white);
		// Clears from the groups panel's origin down and to the right; the header rows and the
		// left column are redrawn over whatever is there.
		g2.clearRect(diagram_Distribution_Bars_Content_Groups.getX(), diagram_Distribution_Bars_Content_Groups.getY(), getWidth(), getHeight());

		// Each translate is undone right after its drawing call, so everything that follows still
		// works in panel coordinates; an unbalanced pair would shift all later drawing.
		g2.translate(0, 100);
		// Group headers start at y 100, aligned with the bars, and the hovered bar number is
		// passed so its header can be marked.
		diagram_Distribution_Bars_Header_Groups.paint(g2, currentBar);
		g2.translate(0, -100);

		g2.translate(300 + 15, 75);
		diagram_Distribution_Bars_Header_Timeline.paintTimeline(g2);
		g2.translate(0, 25);
		// Bars sit 25 pixels below the timeline, at panel y 100, matching the bounds set on
		// resize.
		diagram_Distribution_Bars_Content_Groups.paintBars(g2, numberBars, currentSegment);
		g2.translate(-(300 + 15), -100);

		// Outer frame, the divider between the header column and the time axis, and the four
		// 25-pixel header rows.
		g2.draw(new Rectangle2D.Double(0, 0, width, height));
		g2.draw(new Line2D.Double(300 + 15, 0, 300 + 15, height));

		g2.draw(new Rectangle2D.Double(0, 0, width, 25));
		g2.draw(new Rectangle2D.Double(0, 0 + 25, width, 25));
		g2.draw(new Rectangle2D.Double(0, 0 + 50, width, 25));
		g2.draw(new Rectangle2D.Double(0, 50 + 25, width, 25));

		// Draw headers.
		Font font = FlatGUI.lookDesign.getFont("label.font");
		g2.setColor(FlatGUI.lookDesign.getColor("label.color.background").darker());
		g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground").darker());
		Diagram_Distribution.drawLeftString(g2, Shared.getMessage("Correlations, Saturations"), new Rectangle2D.Double(5, 0, 300 + 15, 25), font);
		Diagram_Distribution.drawLeftString(g2, Shared.getMessage("Variables, Cancellations"), new Rectangle2D.Double(5, 0 + 25, 300 + 15, 25), font);
		Diagram_Distribution.drawLeftString(g2, Shared.getMessage("Rectractables"), new Rectangle2D.Double(5, 0 + 50, 300 + 15, 25), font);

		// Paint content.
		g2.translate(300 + 15, 0);
		// Each row is drawn 25 pixels below the previous one; the final translate undoes the 315
		// and the two 25-pixel steps.
		diagram_Distribution_Bars_Content_Saturation_Correlations.paint(g2);
		g2.translate(0, 25);
		diagram_Distribution_Bars_Content_Variables_Cancellations.paint(g2);
		g2.translate(0, 25);
		diagram_Distribution_Bars_Content_Retractables.paint(g2);
		g2.translate(-(300 + 15), -50);

		g2.translate(300 + 15, 0 + 100);
		// Hidden markers and the focus line are drawn last, so they sit on top of the bars and
		// header rows.
		diagram_Distribution_Bars_Content_Groups.paintHidden(g2, numberBars, currentHidden);
		diagram_Distribution_Bars_Content_Groups.paintFocus(g2, numberBars, currentTime);
		g2.translate(-(300 + 15), -100);
	}

	private class MyMouseListener implements MouseListener {
		@Override
		public void mouseClicked(MouseEvent e) {
		}

		@Override
		public void mousePressed(MouseEvent e) {
			// In read-only mode a press does nothing; hovering still works through the motion
			// listener.
			if (editable == false) return;
			int x = e.getX();
			int y = e.getY();
			// A press in the retractable or variable rows only switches to the drag cursor; the
			// actual move happens in mouseDragged. Given the bounds set on resize, this holds for
			// any point right of x 315 and below y 25, so only presses in the left column or the
			// top row reach mouseAction.
			if (mouseInside(x, y, diagram_Distribution_Bars_Content_Retractables) == true) {
				setCursor(FlatGUI.lookDesign.getCursor("cursor.drag"));
				repaint();
			} else if (mouseInside(x, y, diagram_Distribution_Bars_Content_Variables_Cancellations) == true) {
				setCursor(FlatGUI.lookDesign.getCursor("cursor.drag"));
				repaint();
			} else mouseAction(e.getX(), e.getY());
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// Cleared first so the mouseAction call below is not skipped by its dragging check.
			mouseDragging = false;

			// Handle popup menu.
			if (e.isPopupTrigger() == true) {
				// Picks the first non-null item in the same priority order mouseDragged uses:
				// retractable, variable, cancellation, saturation, correlation master, correlation
				// slave.
				Object selected = null;
				if (diagram_Distribution_Bars_Content_Retractables.currentRetractable != null) {
					selected = diagram_Distribution_Bars_Content_Retractables.currentRetractable;
				} else if (diagram_Distribution_Bars_Content_Variables_Cancellations.currentVariable != null) {
					selected = diagram_Distribution_Bars_Content_Variables_Cancellations.currentVariable;
				} else if (diagram_Distribution_Bars_Content_Variables_Cancellations.currentCancellation != null) {
					selected = diagram_Distribution_Bars_Content_Variables_Cancellations.currentCancellation;
				} else if (diagram_Distribution_Bars_Content_Saturation_Correlations.currentSaturation != null) {
					selected = diagram_Distribution_Bars_Content_Saturation_Correlations.currentSaturation;
				} else if (diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationMaster != null) {
					selected = diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationMaster;
				} else if (diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationSlave != null) {
					selected = diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationSlave;
				}
				if (selected != null) {
					PopupOptions popupOptions = new PopupOptions(selected);
					popupOptions.show(Diagram_Distribution_Bars.this, e.getX(), e.getY());
				}
			}

			// Every editable release marks a change and reevaluates, even a plain click with no
			// drag.
			if (editable == false) return;
			mouseAction(e.getX(), e.getY());
			distribution.changeMade();
			distribution.reevaluate();
			repaint();
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			mouseAction(e.getX(), e.getY());
		}

		@Override
		public void mouseExited(MouseEvent e) {
			// Leaving the panel resets the focus and the bar highlight and hides both hover
			// popups.
			currentTime = 0;
			currentBar = 0;
			popupHidden.setVisible(false);
			popupSegment.setVisible(false);
			repaint();
		}
	}

	private class MyMouseMotionListener extends MouseMotionAdapter {
		@Override
		public void mouseMoved(MouseEvent e) {
			mouseAction(e.getX(), e.getY());
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			// Without editing rights a drag behaves like an ordinary hover.
			if (editable == false) {
				mouseAction(e.getX(), e.getY());
				return;
			}
			mouseDragging = true;
			// Time comes from the x offset into the groups panel; all rows share that x origin
			// (315), so one time axis serves every row.
			currentTime = diagram_Distribution_Bars_Content_Groups.getCurrentTime(e.getX() - diagram_Distribution_Bars_Content_Groups.getX());

			// Update time.
			if (diagram_Distribution_Bars_Content_Retractables.currentRetractable != null && diagram_Distribution_Bars_Content_Retractables.currentRetractable.isEmpty() == false) {
				diagram_Distribution_Bars_Content_Retractables.setCurrentTime(currentTime);
			} else if (diagram_Distribution_Bars_Content_Variables_Cancellations.currentVariable != null && diagram_Distribution_Bars_Content_Variables_Cancellations.currentVariable.isEmpty() == false) {
				diagram_Distribution_Bars_Content_Variables_Cancellations.setCurrentTime(currentTime);
			} else if (diagram_Distribution_Bars_Content_Variables_Cancellations.currentCancellation != null && diagram_Distribution_Bars_Content_Variables_Cancellations.currentCancellation.isEmpty() == false) {
				diagram_Distribution_Bars_Content_Variables_Cancellations.setCurrentTime(currentTime);
			} else if (diagram_Distribution_Bars_Content_Saturation_Correlations.currentSaturation != null && diagram_Distribution_Bars_Content_Saturation_Correlations.currentSaturation.isEmpty() == false) {
				diagram_Distribution_Bars_Content_Saturation_Correlations.setCurrentTime(currentTime);
			} else if (diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationMaster != null && diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationMaster.isEmpty() == false) {
				diagram_Distribution_Bars_Content_Saturation_Correlations.setCurrentTime(currentTime);
			} else if (diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationSlave != null && diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationSlave.isEmpty() == false) {
				diagram_Distribution_Bars_Content_Saturation_Correlations.setCurrentTime(currentTime);
			}
			repaint();
			// With mouseDragging set this call returns at its first check, so the selection fixed
			// at drag start stays for the whole drag.
			mouseAction(e.getX(), e.getY());
		}
	}

	/**
	 * Strict bounds: a point exactly on the panel's left or top edge counts as outside. With a
	 * panel at x 315, x 315 is outside and x 316 is inside.
	 */
	private boolean mouseInside(int x, int y, JPanel panel) {
		if (x > panel.getX() && y > panel.getY() && x < panel.getX() + panel.getWidth() && y < panel.getY() + panel.getHeight()) return true;
		return false;
	}

	/**
	 * Runs the hit tests in a fixed order: groups, retractables, variables and cancellations, then
	 * saturations and correlations. A later hit overwrites currentTime, so the last matching row
	 * decides the focus time.
	 */
	private void mouseAction(int x, int y) {
		try {
			if (editable == true && mouseDragging == true) return;
			// Default cursor; it is switched to the pointer only when something is under the
			// mouse.
			setCursor(FlatGUI.lookDesign.getCursor("cursor.hand"));

			// Get current group.
			if (mouseInside(x, y, diagram_Distribution_Bars_Content_Groups) == true) {
				setCursor(FlatGUI.lookDesign.getCursor("cursor.point"));

				// Converted to groups-local coordinates, which the helper's getCurrent methods
				// expect.
				x = x - diagram_Distribution_Bars_Content_Groups.getX();
				y = y - diagram_Distribution_Bars_Content_Groups.getY();

				currentTime = diagram_Distribution_Bars_Content_Groups.getCurrentTime(x);
				currentBar = diagram_Distribution_Bars_Content_Groups.getCurrentBar(y, numberBars);
				currentGroup = diagram_Distribution_Bars_Content_Groups.getCurrentGroup(x, y, numberBars);
				currentHidden = diagram_Distribution_Bars_Content_Groups.getCurrentHidden(x, y, numberBars);
				// A hidden marker takes precedence: when one is hit the segment is cleared, so at
				// most one of the two is non-null.
				if (currentHidden == null) currentSegment = diagram_Distribution_Bars_Content_Groups.getCurrentSegment(x, y, numberBars);
				else currentSegment = null;

				if (currentHidden != null) {
					popupHidden.update(currentGroup, currentHidden);
					if (information == true) {
						// The popup goes in the bottom right corner unless the cursor lies within
						// its horizontal span, in which case it moves to the left edge of the time
						// axis. Example: width 1000 and popup width 275 give posx 725; a cursor at
						// panel x 800 moves it to 315 + 1 = 316.
						int posx = (getWidth() - popupHidden.getWidth()) + 0;
						int posy = (getHeight() - popupHidden.getHeight()) + 0;
						if (x + diagram_Distribution_Bars_Content_Groups.getX() >= posx && x + diagram_Distribution_Bars_Content_Groups.getX() <= posx + popupHidden.getWidth()) posx = diagram_Distribution_Bars_Content_Groups.getX() + 1;
						popupHidden.show(this, posx, posy);
					}
				} else if (currentSegment != null) {
					popupSegment.update(currentGroup, currentSegment);
					if (information == true) {
						int posx = (getWidth() - popupSegment.getWidth()) + 0;
						int posy = (getHeight() - popupSegment.getHeight()) + 0;
						if (x + diagram_Distribution_Bars_Content_Groups.getX() >= posx && x + diagram_Distribution_Bars_Content_Groups.getX() <= posx + popupSegment.getWidth()) posx = diagram_Distribution_Bars_Content_Groups.getX() + 1;
						popupSegment.show(this, posx, posy);
					}
				} else {
					popupHidden.setVisible(false);
					popupSegment.setVisible(false);
				}
			} else {
				// Outside the group bars the group and bar are cleared, but currentTime keeps its
				// last value unless a row below sets it.
				currentGroup = null;
				currentBar = 0;
				popupHidden.setVisible(false);
				popupSegment.setVisible(false);
			}

			// Get current retractable.
			if (mouseInside(x, y, diagram_Distribution_Bars_Content_Retractables) == true) {
				x = x - diagram_Distribution_Bars_Content_Retractables.getX();
				y = y - diagram_Distribution_Bars_Content_Retractables.getY();
				diagram_Distribution_Bars_Content_Retractables.updateCurrentRetractable(x, y);

				if (diagram_Distribution_Bars_Content_Retractables.currentRetractable != null && diagram_Distribution_Bars_Content_Retractables.currentRetractable.isEmpty() == false) {
					setCursor(FlatGUI.lookDesign.getCursor("cursor.point"));
					// Order 0 puts the focus on the retractable's start and order 1 on its end;
					// any other value leaves the time from the groups step.
					if (diagram_Distribution_Bars_Content_Retractables.order == 0) currentTime = diagram_Distribution_Bars_Content_Retractables.currentRetractable.startTime;
					else if (diagram_Distribution_Bars_Content_Retractables.order == 1) currentTime = diagram_Distribution_Bars_Content_Retractables.currentRetractable.endTime;
				}
			} else diagram_Distribution_Bars_Content_Retractables.currentRetractable = null;

			// Get current variable and cancellation.
			if (mouseInside(x, y, diagram_Distribution_Bars_Content_Variables_Cancellations) == true) {
				x = x - diagram_Distribution_Bars_Content_Variables_Cancellations.getX();
				y = y - diagram_Distribution_Bars_Content_Variables_Cancellations.getY();
				diagram_Distribution_Bars_Content_Variables_Cancellations.updateCurrentVariableCancellation(x, y);
				if (diagram_Distribution_Bars_Content_Variables_Cancellations.currentVariable != null && diagram_Distribution_Bars_Content_Variables_Cancellations.currentVariable.isEmpty() == false) {
					setCursor(FlatGUI.lookDesign.getCursor("cursor.point"));
					if (diagram_Distribution_Bars_Content_Variables_Cancellations.order == 0) currentTime = diagram_Distribution_Bars_Content_Variables_Cancellations.currentVariable.startTime;
					else if (diagram_Distribution_Bars_Content_Variables_Cancellations.order == 1) currentTime = diagram_Distribution_Bars_Content_Variables_Cancellations.currentVariable.endTime;
				} else if (diagram_Distribution_Bars_Content_Variables_Cancellations.currentCancellation != null && diagram_Distribution_Bars_Content_Variables_Cancellations.currentCancellation.isEmpty() == false) {
					setCursor(FlatGUI.lookDesign.getCursor("cursor.point"));
					// A cancellation has one time, so no order check is needed.
					currentTime = diagram_Distribution_Bars_Content_Variables_Cancellations.currentCancellation.time;
				}
			} else {
				diagram_Distribution_Bars_Content_Variables_Cancellations.currentVariable = null;
				diagram_Distribution_Bars_Content_Variables_Cancellations.currentCancellation = null;
			}

			// Get current saturation and correlations.
			if (mouseInside(x, y, diagram_Distribution_Bars_Content_Saturation_Correlations) == true) {
				x = x - diagram_Distribution_Bars_Content_Saturation_Correlations.getX();
				y = y - diagram_Distribution_Bars_Content_Saturation_Correlations.getY();
				diagram_Distribution_Bars_Content_Saturation_Correlations.updateCurrentSaturationCorrelation(x, y);
				if (diagram_Distribution_Bars_Content_Saturation_Correlations.currentSaturation != null && diagram_Distribution_Bars_Content_Saturation_Correlations.currentSaturation.isEmpty() == false) {
					setCursor(FlatGUI.lookDesign.getCursor("cursor.point"));
					if (diagram_Distribution_Bars_Content_Saturation_Correlations.order == 0) currentTime = diagram_Distribution_Bars_Content_Saturation_Correlations.currentSaturation.startTime;
					else if (diagram_Distribution_Bars_Content_Saturation_Correlations.order == 1) currentTime = diagram_Distribution_Bars_Content_Saturation_Correlations.currentSaturation.endTime;
				} else if (diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationMaster != null && diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationMaster.isEmpty() == false) {
					setCursor(FlatGUI.lookDesign.getCursor("cursor.point"));
					// Correlation masters and slaves each have a single time as well.
					currentTime = diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationMaster.time;
				} else if (diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationSlave != null && diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationSlave.isEmpty() == false) {
					setCursor(FlatGUI.lookDesign.getCursor("cursor.point"));
					currentTime = diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationSlave.time;
				}
			} else {
				diagram_Distribution_Bars_Content_Saturation_Correlations.currentSaturation = null;
				diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationMaster = null;
				diagram_Distribution_Bars_Content_Saturation_Correlations.currentCorrelationSlave = null;
			}

		} catch (Exception ex) {
		}
		repaint();
	}

	/**
	 * Read-only hover popup listing a segment's group, start, end, duration and color name.
	 */
	private class PopupSegment extends JPopupMenu {
		private FlatTableInput table = null;
		private RTZ32_Configuration_Group group = null;
		private RTZ32_Distribution_Group_Segment segment = null;

		public PopupSegment() {
			initialise();
		}

		public void update(RTZ32_Configuration_Group group, RTZ32_Distribution_Group_Segment segment) {
			this.group = group;
			this.segment = segment;

			// With a null group or segment the references are still stored, but the table keeps
			// the previous values.
			if (group == null || segment == null) return;

			table.setValue(Shared.getMessage("Group"), "" + group.number + " ( " + group.type + " )");
			table.setValue(Shared.getMessage("Start"), segment.startTime);
			table.setValue(Shared.getMessage("End"), segment.endTime);
			table.setValue(Shared.getMessage("Duration"), segment.getDuration());
			table.setValue(Shared.getMessage("Color"), segment.getColorName());

			table.revalidate();
		}

		private void initialise() {
			table = new FlatTableInput(100);
			table.addTextField(Shared.getMessage("Group"), 16);
			table.addTextField(Shared.getMessage("Start"), 16);
			table.addTextField(Shared.getMessage("End"), 16);
			table.addTextField(Shared.getMessage("Duration"), 16);
			table.addTextField(Shared.getMessage("Color"), 16);
			// The table is display only, so hovering never changes the segment.
			table.setEditable(false);
			table.revalidate();

			this.setBorder(new CompoundBorder(new LineBorder(Color.white, 10), new LineBorder(table.getLook().colorBorder, 1)));
			this.setLayout(new BorderLayout());
			this.setPreferredSize(new Dimension(275, table.getDimensionHeight() + 7 + 15));
			this.add(table.getScrollPane(), BorderLayout.CENTER);
		}
	}

	/**
	 * Returns false when the variable's end time falls inside any non-empty retractable, bounds
	 * included; otherwise it returns the panel's editable flag. Example: a retractable from 10 to
	 * 20 and a variable ending at 20 give false, ending at 21 give editable.
	 */
	private boolean isTimeoutEditable(RTZ32_Configuration_Program_VariablePhase variable) {
		for (RTZ32_Configuration_Program_Trolley_Retractable retractable : configuration.getProgram(programNumber).trolley.retractables) {
			if (retractable == null || retractable.isEmpty() == true) continue;
			if (variable.endTime >= retractable.startTime && variable.endTime <= retractable.endTime) return false;
		}
		return editable;
	}

	/**
	 * Read-only hover popup listing a hidden marker's group, time, color order and color name.
	 */
	private class PopupHidden extends JPopupMenu {
		private FlatTableInput table = null;
		private RTZ32_Configuration_Group group = null;
		private RTZ32_Distribution_Group_Hidden hidden = null;

		public PopupHidden() {
			initialise();
		}

		public void update(RTZ32_Configuration_Group group, RTZ32_Distribution_Group_Hidden hidden) {
			this.group = group;
			this.hidden = hidden;

			// As in PopupSegment, null input leaves the previous values shown.
			if (group == null || hidden == null) return;

			table.setValue(Shared.getMessage("Group"), "" + group.number + " ( " + group.type + " )");
			table.setValue(Shared.getMessage("Time"), hidden.time);
			table.setValue(Shared.getMessage("Color order"), hidden.colorOrder);
			table.setValue(Shared.getMessage("Color name"), hidden.colorName);

			table.revalidate();
		}

		private void initialise() {
			table = new FlatTableInput(100);
			table.addTextField(Shared.getMessage("Group"), 16);
			table.addTextField(Shared.getMessage("Time"), 16);
			table.addTextField(Shared.getMessage("Color order"), 16);
			table.addTextField(Shared.getMessage("Color name"), 16);
			table.setEditable(false);
			table.revalidate();

			this.setBorder(new CompoundBorder(new LineBorder(Color.white, 10), new LineBorder(table.getLook().colorBorder, 1)));
			this.setLayout(new BorderLayout());
			this.setPreferredSize(new Dimension(275, table.getDimensionHeight() + 7 + 15));
			this.add(table.getScrollPane(), BorderLayout.CENTER);
		}
	}

	/**
	 * Right-click popup whose content depends on the runtime type of the selected item:
	 * correlation master, correlation slave, cancellation, variable phase, or anything else.
	 */
	private class PopupOptions extends FlatPopup {
		private Object selected = null;
		private FlatTableInput table = null;

		public PopupOptions(Object selected) {
			this.selected = selected;
			initialise();
		}

		private void initialise() {
			// Master: an editable description and, in edit mode, a delete button above it.
			if (selected instanceof RTZ32_Configuration_Program_Trolley_Correlation_Master) {
				RTZ32_Configuration_Program_Trolley_Correlation_Master correlation = (RTZ32_Configuration_Program_Trolley_Correlation_Master) selected;

				// Add popup content.
				FlatPanel buttonPanel = new FlatPanel();
				FlatButton deleteButton = new FlatButton(Shared.getMessage("Delete"));
				JLabel spacer = new JLabel();
				spacer.setPreferredSize(new Dimension(4,4));
				buttonPanel.setPreferredSize(new Dimension(0, 40));
				buttonPanel.setLayout(new BorderLayout());
				buttonPanel.add(deleteButton, BorderLayout.CENTER);
				buttonPanel.add(spacer, BorderLayout.SOUTH);
				buttonPanel.setRaisedBorder(0, 0, 1, 0);
				deleteButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						PopupOptions.this.setVisible(false);
						delete();
					}
				});

				FlatPanel contentPanel = new FlatPanel();
				table = new FlatTableInput(150);
				table.addTextField(Shared.getMessage("Description"), 22);
				table.setEditable(editable);
				table.revalidate();
				table.setValue(Shared.getMessage("Description"), correlation.description);
				// Links the description row to the correlation's description member, in the same
				// way the cancellation rows below are linked to this popup's cancellation method.
				table.setField(Shared.getMessage("Description"), correlation, "description");
				contentPanel.setLayout(new BorderLayout());
				contentPanel.add(table.getScrollPane(), BorderLayout.CENTER);

				// Set layout.
				if (editable == false) {
					setLayout(new BorderLayout());
					setPreferredSize(new Dimension(512, table.getDimensionHeight() + 8));
					add(contentPanel, BorderLayout.CENTER);
				} else {
					setLayout(new BorderLayout());
					setPreferredSize(new Dimension(512, 40 + table.getDimensionHeight() + 8));
					add(buttonPanel, BorderLayout.NORTH);
					add(contentPanel, BorderLayout.CENTER);
				}
			} else if (selected instanceof RTZ32_Configuration_Program_Trolley_Correlation_Slave) {
				RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation = (RTZ32_Configuration_Program_Trolley_Correlation_Slave) selected;

				// Add popup content.
				FlatPanel buttonPanel = new FlatPanel();
				FlatButton deleteButton = new FlatButton(Shared.getMessage("Delete"));
				JLabel spacer = new JLabel();
				spacer.setPreferredSize(new Dimension(4,4));
				buttonPanel.setPreferredSize(new Dimension(0, 40));
				buttonPanel.setLayout(new BorderLayout());
				buttonPanel.add(deleteButton, BorderLayout.CENTER);
				buttonPanel.add(spacer, BorderLayout.SOUTH);
				buttonPanel.setRaisedBorder(0, 0, 1, 0);
				deleteButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						PopupOptions.this.setVisible(false);
						delete();
					}
				});

				FlatPanel contentPanel = new FlatPanel();
				table = new FlatTableInput(150);
				table.addTextField(Shared.getMessage("Description"), 22);
				// Slave: adds a timeout field limited to 0 through 255, linked to the
				// correlation's timeout.
				table.addNumericTextField(Shared.getMessage("Slave timeout"), 0.0, 255.0, 22);
				table.setEditable(editable);
				table.revalidate();
				table.setValue(Shared.getMessage("Description"), correlation.description);
				table.setValue(Shared.getMessage("Slave timeout"), correlation.timeout);
				table.setField(Shared.getMessage("Description"), correlation, "description");
				table.setField(Shared.getMessage("Slave timeout"), correlation, "timeout");
				contentPanel.setLayout(new BorderLayout());
				contentPanel.add(table.getScrollPane(), BorderLayout.CENTER);

				// Set layout.
				if (editable == false) {
					setLayout(new BorderLayout());
					setPreferredSize(new Dimension(512, table.getDimensionHeight() + 8));
					add(contentPanel, BorderLayout.CENTER);
				} else {
					setLayout(new BorderLayout());
					setPreferredSize(new Dimension(512, 40 + table.getDimensionHeight() + 8));
					add(buttonPanel, BorderLayout.NORTH);
					add(contentPanel, BorderLayout.CENTER);
				}
			} else if (selected instanceof RTZ32_Configuration_Program_Trolley_Cancellation) {
				// Cancellation: the normal wait time and a factor are editable, and the double
				// wait time is derived and shown read-only.
				RTZ32_Configuration_Program_Trolley_Cancellation cancellation = (RTZ32_Configuration_Program_Trolley_Cancellation) selected;

				// Add popup content.
				FlatPanel buttonPanel = new FlatPanel();
				FlatButton deleteButton = new FlatButton(Shared.getMessage("Delete"));
				JLabel spacer = new JLabel();
				spacer.setPreferredSize(new Dimension(4,4));
				buttonPanel.setPreferredSize(new Dimension(0, 40));
				buttonPanel.setLayout(new BorderLayout());
				buttonPanel.add(deleteButton, BorderLayout.CENTER);
				buttonPanel.add(spacer, BorderLayout.SOUTH);
				buttonPanel.setRaisedBorder(0, 0, 1, 0);
				deleteButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						PopupOptions.this.setVisible(false);
						delete();
					}
				});

				FlatPanel contentPanel = new FlatPanel();
				table = new FlatTableInput(150);
				// Factors are kept as strings; cancellation() parses the first checked entry back
				// to a double.
				Object[] FACTORS = new String[]{"1.0","1.5","2.0","2.5","3.0"};
				table.addNumericTextField(Shared.getMessage("Wait time - normal"), 0.0, 50.0, 22);
				table.addCheckList(Shared.getMessage("Factor"), FACTORS, 100);
				table.addTextField(Shared.getMessage("Wait time - double"), 22);
				table.setEditable(editable);
				// Set after the table-wide call so this field stays read-only even in edit mode.
				table.setEditable(Shared.getMessage("Wait time - double"), false);
				table.revalidate();
				table.setValue(Shared.getMessage("Wait time - normal"), "" + cancellation.getNormalTimeout());
				table.setValue(Shared.getMessage("Factor"), cancellation.getFactorTimeout());
				table.setValue(Shared.getMessage("Wait time - double"), "" + cancellation.getDoubleTimeout());
				// The table calls the "cancellation" method of this popup when these fields change.
				table.setField(Shared.getMessage("Wait time - normal"), this, "cancellation");
				table.setField(Shared.getMessage("Factor"), this, "cancellation");
				contentPanel.setLayout(new BorderLayout());
				contentPanel.add(table.getScrollPane(), BorderLayout.CENTER);

				// Set layout.
				if (editable == false) {
					setLayout(new BorderLayout());
					setPreferredSize(new Dimension(272, table.getDimensionHeight() + 8));
					add(contentPanel, BorderLayout.CENTER);
				} else {
					setLayout(new BorderLayout());
					setPreferredSize(new Dimension(272, 40 + table.getDimensionHeight() + 8));
					add(buttonPanel, BorderLayout.NORTH);
					add(contentPanel, BorderLayout.CENTER);
				}
			} else if (selected instanceof RTZ32_Configuration_Program_VariablePhase) {
				// Add popup content.
				table = new FlatTableInput(150);
				FlatMenuItem deleteItem = new FlatMenuItem(Shared.getMessage("Delete"));
				deleteItem.setPreferredSize(new Dimension(350, 36));

				// Set layout.
				setLayout(new BorderLayout());
				deleteItem.setEnabled(editable);
				add(deleteItem,BorderLayout.CENTER);
				setPreferredSize(new Dimension(350, 36 + (editable == true? 0 : 0)));
				deleteItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						PopupOptions.this.setVisible(false);
						delete();
					}
				});
			} else {
				// Any other type, such as a retractable or saturation, has no read-only view: the
				// popup hides itself and only a delete item is offered in edit mode.
				if (editable == false) {
					setVisible(false);
					return;
				}

				FlatMenuItem deleteItem = new FlatMenuItem(Shared.getMessage("Delete"));
				add(deleteItem);
				setPreferredSize(new Dimension(150, 36));
				deleteItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent evt) {
						PopupOptions.this.setVisible(false);
						delete();
					}
				});
			}
		}

		/**
		 * Asks for confirmation and treats answer 0 as yes. The selected object is handed to both
		 * the trolley's clear and the program's clear, then the diagram is marked changed and
		 * reevaluated.
		 */
		private void delete() {
			if (editable == true) { // Delete.
				// Assumes the panel's root is a FlatWindow; any other root fails this cast.
				FlatWindow window = (FlatWindow) SwingUtilities.getRoot((Diagram_Distribution_Bars.this));
				int answer = FlatDialog.showDialog(window, Shared.getMessage("Deleting"), Shared.getMessage("Do you really want to delete?"), true, FlatDialog.QUESTION);
				if (answer == 0) {
					RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
					program.trolley.clear(selected);
					program.clear(selected);
					distribution.changeMade();
					distribution.reevaluate();
				}
			}
		}

		/**
		 * Called when the normal wait time or the factor changes. It reads both, updates the
		 * cancellation, and shows the recomputed double wait time.
		 */
		private void cancellation(Object object) {
			try {
				// The normal wait time must parse as an integer; input such as 12.5 throws, and
				// the catch below blanks the derived field.
				int timeout = Integer.parseInt((String) table.getValue(Shared.getMessage("Wait time - normal")));
				List factorlist = (List) table.getValue(Shared.getMessage("Factor"));
				// Brackets are stripped before parsing, so an entry of [2.0] becomes 2.0. If no
				// factor is checked, get(0) throws and the derived field is blanked.
				double factor = Double.parseDouble(((String) factorlist.get(0)).replace("]", "").replace("[", "").trim());
				RTZ32_Configuration_Program_Trolley_Cancellation cancellation = (RTZ32_Configuration_Program_Trolley_Cancellation) selected;
				cancellation.setTimeout(timeout, factor);
				table.setValue(Shared.getMessage("Wait time - double"), "" + cancellation.getDoubleTimeout());
			} catch (Exception exception) {
				// On any parse or selection error the cancellation is left unchanged and only the
				// derived field is cleared.
				table.setValue(Shared.getMessage("Wait time - double"), "");
			}
		}
	}
}
