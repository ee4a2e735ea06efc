/*
 * Draws and edits a program's trolley retractables as start and end triangle markers on a bar
 * scaled to the program cycle. updateCurrentRetractable picks the retractable and marker under a
 * point, and setCurrentTime moves that marker and clamps the interval. Painting then outlines the
 * selected marker. Retractables that are empty or not visible are neither drawn nor hit, and they
 * leave their time slots in place.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.FlatGUI;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

public class Diagram_Distribution_Bars_Content_Retractables_1 extends JPanel {
  private RTZ32_Configuration configuration = null;
  private int programNumber = 0;

  /**
   * Selection written by updateCurrentRetractable and read by setCurrentTime and paint; order 0 is
   * the start marker, 1 the end marker.
   */
  protected RTZ32_Configuration_Program_Trolley_Retractable currentRetractable = null;
  protected int order = 0;

  public Diagram_Distribution_Bars_Content_Retractables_1(RTZ32_Configuration configuration, int programNumber) {
    this.configuration = configuration;
    this.programNumber = programNumber;
  }

  /**
   * Writes the time into the selected marker, then clamps start to at least 0 and end to at least
   * 1, both within the cycle, and keeps end strictly after start. Example: cycle 60, start 10, end
   * dragged to 0 gives end 1, then end becomes 11.
   */
  public void setCurrentTime(int time) {
    if (currentRetractable != null) {
      if (order == 0) {
        currentRetractable.startTime = time;
      } else if (order == 1) {
        currentRetractable.endTime = time;
      }

      RTZ32_Configuration_Program program = configuration.getProgram(programNumber);

      // NULL
      if (currentRetractable.startTime < 0) {
        currentRetractable.startTime = 0;
      }
      if (currentRetractable.endTime < 1) {
        currentRetractable.endTime = 1;
      }

      // BORDERS
      if (currentRetractable.startTime > program.cycle - 1) {
        currentRetractable.startTime = program.cycle - 1;
      }
      if (currentRetractable.endTime > program.cycle) {
        currentRetractable.endTime = program.cycle;
      }

      // DIFFERENCES
      if (currentRetractable.startTime >= currentRetractable.endTime) {
        currentRetractable.endTime = currentRetractable.startTime + 1;
      }
      if (currentRetractable.endTime <= currentRetractable.startTime) {
        currentRetractable.startTime = currentRetractable.endTime - 1;
      }
    }
  }

  /**
   * The scale here is width over program.cycle, the same scale paint uses, so the triangles tested
   * match the ones drawn.
   */
  public boolean updateCurrentRetractable(int x, int y) {
    RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
    double dx = (double) getWidth() / program.cycle;

    for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables) {
      if (retractable.isEmpty() || !retractable.visible) {
        continue;
      }
      GeneralPath[] paths = getPath(retractable, dx);

      // The start marker is tested first, so where the start and end triangles overlap, the start
      // marker wins.
      if (paths[0].contains(x, y)) {
        currentRetractable = retractable;
        order = 0;
        return true;
      }

      if (paths[1].contains(x, y)) {
        currentRetractable = retractable;
        order = 1;
        return true;
      }
    }

    // A miss clears the selection, after which setCurrentTime does nothing.
    currentRetractable = null;
    return false;
  }

  /**
   * Any exception during painting ends this paint call without propagating.
   */
  public void paint(Graphics2D g2) {
    try {
      int w = getWidth();
      int h = getHeight();

      RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
      // Pixels per time unit; for example, a width of 480 and a cycle of 120 give 4, so end time
      // 30 is drawn at x 120.
      double dx = (double) w / (double) program.cycle;

      g2.setFont(FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2.5f));

      for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables) {
        if (!retractable.isEmpty() && retractable.visible) {
          paint(g2, retractable, h, dx);
        }
      }
    } catch (Exception e) {
    }
  }

  private void paint(Graphics2D g2, RTZ32_Configuration_Program_Trolley_Retractable phase, int h, double dx) {
    g2.setColor(new Color(153, 217, 234));
    g2.setStroke(new BasicStroke(1));
    GeneralPath[] paths = getPath(phase, dx);
    g2.fill(paths[0]);
    g2.fill(paths[1]);

    g2.setStroke(new BasicStroke(1));
    g2.draw(new Line2D.Double(phase.startTime * dx, 8, phase.endTime * dx, 8));
    g2.draw(new Line2D.Double(phase.startTime * dx, 24, phase.startTime * dx, h));
    g2.draw(new Line2D.Double(phase.endTime * dx, 24, phase.endTime * dx, h));

    g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
    // The start time is right-aligned 10 pixels left of its marker, and the end time is
    // left-aligned 10 pixels right of its marker, so the labels sit outside the span.
    Diagram_Distribution.drawRightString(g2, "" + phase.startTime, phase.startTime * dx - 10, 10);
    Diagram_Distribution.drawLeftString(g2, "" + phase.endTime, phase.endTime * dx + 10, 10);
    Diagram_Distribution.drawCenteredString(g2, "I", phase.startTime * dx, 5);
    Diagram_Distribution.drawCenteredString(g2, "F", phase.endTime * dx, 5);
    
    if (currentRetractable == phase) {
      g2.setColor(Color.blue);
      g2.draw(paths[order]);
    }
  }

  /**
   * Each triangle is 20 pixels wide at y 7.5 and tapers to a tip at y 25 on the marker time's x;
   * index 0 is start and index 1 is end.
   */
  private GeneralPath[] getPath(RTZ32_Configuration_Program_Trolley_Retractable phase, double dx) {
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
}
