package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.FlatGUI;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import javax.swing.JPanel;

public class Diagram_Distribution_Bars_Content_Retractables extends JPanel {
  private RTZ32_Configuration configuration = null;
  private int programNumber = 0;

  /**
   * Selection shared by hit-testing, editing and painting; order 0 means the start marker is
   * selected, 1 means the end marker.
   */
  protected RTZ32_Configuration_Program_Trolley_Retractable currentRetractable = null;
  protected int order = 0;

  public Diagram_Distribution_Bars_Content_Retractables(RTZ32_Configuration configuration, int programNumber) {
    this.configuration = configuration;
    this.programNumber = programNumber;
  }

  /**
   * Does nothing when no marker is selected; otherwise edits the selected retractable in place,
   * then forces 0 <= start < end <= cycle. Example with cycle 60 and end 50: dragging start to 65
   * clamps start to 59, then end is pushed to 60.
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
   * Returns true and selects the first retractable, in list order, whose start or end triangle
   * contains the point; a miss clears the selection.
   */
  public boolean updateCurrentRetractable(int x, int y) {
    RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
    // Same scale and shift as painting: real cycle, hidden retractables shift the following ones,
    // and empty or hidden ones are not hit.
    double dx = (double) getWidth() / (double) program.getRealCycle();
    // Total duration of the skipped entries before the current one, in time units.
    int dif = 0;

    for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables) {
      if (retractable.isEmpty() || !retractable.visible) {
        dif += retractable.endTime - retractable.startTime;
        continue;
      }
      GeneralPath[] paths = getPath(retractable, dx);
      // Moving the point right by the hidden width matches the left-shifted drawing. With dx 10
      // and 10 hidden units, a click at x 200 hits a marker whose stored time is 30.
      double sx = x + dif * dx;

      if (paths[0].contains(sx, y)) {
        currentRetractable = retractable;
        order = 0;
        return true;
      }

      if (paths[1].contains(sx, y)) {
        currentRetractable = retractable;
        order = 1;
        return true;
      }
    }

    currentRetractable = null;
    return false;
  }

  public void paint(Graphics2D g2) {
    try {
      int w = getWidth();
      int h = getHeight();

      RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
      // Pixels per time unit; for example, a width of 600 and a real cycle of 60 give 10, so time
      // 12 is drawn at x 120.
      double dx = (double) w / (double) program.getRealCycle();

      // Labels use the look-and-feel label font, 2.5 points smaller.
      g2.setFont(FlatGUI.lookDesign.getFont("label.font").deriveFont(FlatGUI.lookDesign.getFont("label.font").getSize() - 2.5f));
      
      // Hidden retractables shift the following ones to the left by their duration
      int dif = 0;
      for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables) {
        if (!retractable.isEmpty() && retractable.visible) {
          paint(g2, retractable, h, dx, dif);
        }else if(!retractable.isEmpty() && !retractable.visible) {
          dif += retractable.endTime - retractable.startTime;
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Drawing positions come from the shifted values in phaseClone, while the text labels print the
   * stored times of phase.
   */
  private void paint(Graphics2D g2, RTZ32_Configuration_Program_Trolley_Retractable phase, int h, double dx, int dif) {
    RTZ32_Configuration_Program_Trolley_Retractable phaseClone = Serialization.clone(phase);
    if(dif>0) {
      phaseClone.startTime -= dif;
      phaseClone.endTime -= dif;
    }
    
    g2.setColor(new Color(153, 217, 234));
    g2.setStroke(new BasicStroke(1));
    // The markers are filled from the shifted geometry, so they line up with where
    // updateCurrentRetractable tests hits.
    GeneralPath[] paths = getPath(phaseClone, dx);
    g2.fill(paths[0]);
    g2.fill(paths[1]);

    g2.setStroke(new BasicStroke(1));
    // Horizontal span at y 8, plus guide lines from the triangle tips (about y 24) down to the
    // bottom edge.
    g2.draw(new Line2D.Double(phaseClone.startTime * dx, 8, phaseClone.endTime * dx, 8));
    g2.draw(new Line2D.Double(phaseClone.startTime * dx, 24, phaseClone.startTime * dx, h));
    g2.draw(new Line2D.Double(phaseClone.endTime * dx, 24, phaseClone.endTime * dx, h));

    g2.setColor(FlatGUI.lookDesign.getColor("label.color.foreground"));
    Diagram_Distribution.drawRightString(g2, "" + phase.startTime, phaseClone.startTime * dx - 10, 10);
    Diagram_Distribution.drawLeftString(g2, "" + phase.endTime, phaseClone.endTime * dx + 10, 10);
    Diagram_Distribution.drawCenteredString(g2, "I", phaseClone.startTime * dx, 5);
    Diagram_Distribution.drawCenteredString(g2, "F", phaseClone.endTime * dx, 5);
    
    // Reference comparison against the stored selection, outlining only the selected marker in
    // blue.
    if (currentRetractable == phase) {
      g2.setColor(Color.blue);
      g2.draw(paths[order]);
    }
  }

  /**
   * Builds two 20-pixel-wide, downward-pointing triangles, from y 7.5 to a tip at y 25, centred on
   * the start and end x; index 0 is start and index 1 is end, matching order.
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
