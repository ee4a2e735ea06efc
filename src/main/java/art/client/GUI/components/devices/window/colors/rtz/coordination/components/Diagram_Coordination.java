/*
 * Draws a route's coordination diagram in three layers: bars, a vertical time line and a
 * horizontal distance line. Each layer is drawn by its own component, sized from the panel's
 * current width and height. reload creates the three components once and afterwards passes new
 * routes to them. It then reloads the parent's footer when one exists and repaints. Mouse events
 * are shifted into the bars' coordinate space and forwarded. A drag the bars accept reloads the
 * whole diagram, and a right click opens a popup that the bars fill. Public static helpers handle
 * rendering hints, aligned text and controller lookup.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination.components;

import art.client.GUI.components.devices.window.colors.rtz.coordination.RTZ32_PanelCoordination;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/* ---------------------------------------------------------------------------- */

public class Diagram_Coordination extends JPanel
{

   private RTZ32_PanelCoordination             panelCoordination                               = null;
   private RTZ32_AreaInformation_Route         route                                           = null;
   // VARIABLES
   private Diagram_Coordination_DistanceLine   diagram_Coordination_DistanceLine                     = null;
   private Diagram_Coordination_TimeLine       diagram_Coordination_TimeLine                     = null;
   public Diagram_Coordination_Bars            diagram_Coordination_Bars                         = null;

   /* ---------------------------------------------------------------------------- */

   public Diagram_Coordination(RTZ32_AreaInformation_Route route, RTZ32_PanelCoordination panelCoordination)
   {

      // route is not set here; the reload(route) call below stores it.
      this.panelCoordination = panelCoordination;

      // MOUSE LISTENERS
      addMouseMotionListener(new MyMouseMotionListener());
      addMouseListener(new MyMouseListener());

      // Builds the three layer components and repaints.
      reload(route);

   }

   /* ---------------------------------------------------------------------------- */

   public void reload()
   {

      reload(route);

   }

   /* ---------------------------------------------------------------------------- */

   public void reload(RTZ32_AreaInformation_Route route)
   {

      this.route = route;

      // Each layer component is created on the first reload and reused afterwards.
      if (diagram_Coordination_DistanceLine == null)
      {

         this.diagram_Coordination_DistanceLine = new Diagram_Coordination_DistanceLine(route);

      }
      else
      {

         diagram_Coordination_DistanceLine.reload(route);

      }

      if (diagram_Coordination_TimeLine == null)
      {

         this.diagram_Coordination_TimeLine = new Diagram_Coordination_TimeLine(route);

      }
      else
      {

         diagram_Coordination_TimeLine.reload(route);

      }

      if (diagram_Coordination_Bars == null)
      {

         this.diagram_Coordination_Bars = new Diagram_Coordination_Bars(route, panelCoordination);

      }
      else
      {

         diagram_Coordination_Bars.reload(route);

      }

      // The footer is reloaded only when the parent already has one.
      if (panelCoordination.footer != null)
         panelCoordination.footer.reload();

      repaint();

   }

   /* ---------------------------------------------------------------------------- */

   private int axleY_dy      = 0;
   /**
    * Layout values are recomputed on every paint and read by the mouse handlers to convert event
    * coordinates; they stay 0 until the first paint.
    */
   private int axleY_width   = 0;
   private int axleY_height  = 0;

   private int axleX_dx      = 0;
   private int axleX_dy      = 0;
   private int axleX_width   = 0;
   private int axleX_height  = 0;

   @Override
   public void paint(Graphics graphics)
   {

      // For an 800x400 panel: the plot height is 400-25-50 = 325, the bar width is 800-100-50 =
      // 650, and the bars start at (120, 25).
      axleY_dy = 25;
      axleY_width = 100;
      axleY_height = getHeight() - axleY_dy - 50;

      axleX_dx = 20;
      axleX_dy = 125;
      axleX_width = getWidth() - axleY_width - 50;
      axleX_height = 35;

      Graphics2D g2 = (Graphics2D) graphics;
      Diagram_Coordination.format(g2);

      // BACKGROUND
      g2.setBackground(Color.white);
      // Clears the whole panel to white before any layer is drawn.
      g2.clearRect(0, 0, this.getWidth(), this.getHeight());

      // BARS
      g2.translate(axleY_width + axleX_dx, axleY_dy);
      // Bars are drawn first, in a frame shifted right past the 100px time-line column plus a 20px
      // gap and down 25px. The translate is undone straight after, so the next step starts from
      // the panel origin.
      diagram_Coordination_Bars.paint(g2, axleX_width, axleY_height);
      g2.translate(-axleY_width - axleX_dx, -axleY_dy);

      // CLEAR
      g2.clearRect(0, 0, getWidth(), axleY_dy);
      // Together with the clear above it, this blanks the top 25px strip and everything below the
      // plot, hiding any bar drawing that runs outside the plot height.
      g2.clearRect(0, axleY_dy + axleY_height, getWidth(), getHeight());

      // BAR INFORMATION
      g2.translate(axleY_width + axleX_dx, axleY_dy);
      // Bar labels are painted after the clearing so they are not cut away.
      diagram_Coordination_Bars.paintInformation(g2, axleX_width, axleY_height);
      g2.translate(-axleY_width - axleX_dx, -axleY_dy);

      // TIME LINE
      g2.translate(0, axleY_dy);
      // The time line fills the left 100px column over the same vertical span as the bars.
      diagram_Coordination_TimeLine.paint(g2, axleY_width, axleY_height);
      g2.translate(0, -axleY_dy);

      // DISTANCE LINE
      g2.translate(axleY_width + axleX_dx, axleY_dy + axleY_height + 10);
      // The distance line sits 10px below the plot, 35px high, lined up horizontally with the
      // bars.
      diagram_Coordination_DistanceLine.paint(g2, axleX_width, axleX_height);
      g2.translate(-(axleY_width + axleX_dx), -(axleY_dy + axleY_height + 10));

   }

   /* ---------------------------------------------------------------------------- */

   // COLORS
   public static Color color1 = FlatGUI.lookDesign.getColor("label.color.foreground").brighter().brighter().brighter();
   /**
    * Shared colours are taken from the look-and-feel once, when the class loads. color1 is the
    * foreground brightened three times, color2 the background darkened once, and color3 the
    * foreground unchanged.
    */
   public static Color color2 = FlatGUI.lookDesign.getColor("label.color.background").darker();
   public static Color color3 = FlatGUI.lookDesign.getColor("label.color.foreground");

   /* ---------------------------------------------------------------------------- */

   public static void updateController(RTZ32_AreaInformation_Junction junction)
   {

      // Caches the controller on the junction, looked up by identifier only while none is set.
      if (junction.controller == null)
         junction.controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(junction.identifier);

   }

   /* ---------------------------------------------------------------------------- */

   public static void format(Graphics2D g2)
   {

      // Any exception while setting hints is swallowed, and the context keeps whatever hints were
      // already applied.
      try
      {

         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
         g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

         g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
         g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DEFAULT);
         g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
         g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
         g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
         g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);

      }
      catch (Exception e)
      {
      }

   }

   /* ---------------------------------------------------------------------------- */

   public static void drawRightString(Graphics2D g2, String text, Rectangle2D rect, Font font)
   {

      FontMetrics metrics = g2.getFontMetrics(font);
      // Right-aligns the text 5px inside the rectangle's right edge: x 0, width 100 and a text
      // width of 40 give x = 55. The baseline centres the font height vertically: y 0, height 20,
      // font height 14 and ascent 11 give 3 + 11 = 14.
      double x = rect.getX() + (rect.getWidth() - metrics.stringWidth(text)) - 5;
      double y = rect.getY() + (rect.getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
      g2.setFont(font);
      g2.drawString(text, (float) x, (float) y);

   }

   /* ---------------------------------------------------------------------------- */

   public static void drawRightString(Graphics2D g2, String text, double x, double y)
   {

      FontMetrics metrics = g2.getFontMetrics();
      // The text's right edge lands on x; y is the top of the text, turned into a baseline by
      // adding the ascent. The current font is used.
      g2.drawString(text, (float) x - metrics.stringWidth(text), (float) (y + metrics.getAscent()));

   }

   /* ---------------------------------------------------------------------------- */

   public static void drawLeftString(Graphics2D g2, String text, Rectangle2D rect, Font font)
   {

      FontMetrics metrics = g2.getFontMetrics(font);
      double x = rect.getX();
      // Same vertical centring as the right-aligned version, with the text starting exactly at the
      // rectangle's left edge and no padding.
      double y = rect.getY() + (rect.getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
      g2.setFont(font);
      g2.drawString(text, (float) x, (float) y);

   }

   /* ---------------------------------------------------------------------------- */

   public static void drawLeftString(Graphics2D g2, String text, double x, double y)
   {

      FontMetrics metrics = g2.getFontMetrics();
      g2.drawString(text, (float) x, (float) (y + metrics.getAscent()));

   }

   /* ---------------------------------------------------------------------------- */

   public static void drawCenteredString(Graphics2D g2, String text, double x, double y)
   {

      FontMetrics metrics = g2.getFontMetrics();
      // stringWidth/2 is integer division, so a width of 41 shifts the text left by 20.
      g2.drawString(text, (float) x - metrics.stringWidth(text) / 2, (float) (y + metrics.getAscent()));

   }

   /* ---------------------------------------------------------------------------- */

   public static void drawCenteredString(Graphics2D g2, String text, Rectangle2D rect, Font font)
   {

      FontMetrics metrics = g2.getFontMetrics(font);
      // Centres the text both ways inside the rectangle, using the given font.
      double x = rect.getX() + (rect.getWidth() - metrics.stringWidth(text)) / 2;
      double y = rect.getY() + (rect.getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
      g2.setFont(font);
      g2.drawString(text, (float) x, (float) y);

   }

   /* ---------------------------------------------------------------------------- */

   private class MyMouseListener implements MouseListener
   {

      @Override
      public void mouseClicked(MouseEvent e)
      {

         // Only the right button opens the popup.
         if (e.getButton() == MouseEvent.BUTTON3)
         {

            FlatPopupMenu popup = new FlatPopupMenu();
            diagram_Coordination_Bars.fillPopupMenu(popup);
            // The root component is cast to FlatWindow, and the click point is converted into its
            // coordinates for showing the popup.
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(Diagram_Coordination.this);
            Point p = SwingUtilities.convertPoint(Diagram_Coordination.this, e.getPoint(), window);

            popup.show(window, (int) p.getX(), (int) p.getY());

         }

      }

      @Override
      public void mousePressed(MouseEvent e)
      {

         Diagram_Coordination.this.mousePressed(e);

      }

      @Override
      public void mouseReleased(MouseEvent e)
      {

         // Release and enter reuse the hover handling to refresh the cursor and the highlight.
         mouseMoved(e);

      }

      @Override
      public void mouseEntered(MouseEvent e)
      {

         mouseMoved(e);

      }

      @Override
      public void mouseExited(MouseEvent e)
      {

         Diagram_Coordination.this.mouseExited();

      }

   }

   /* ---------------------------------------------------------------------------- */

   private class MyMouseMotionListener extends MouseMotionAdapter
   {

      @Override
      public void mouseMoved(MouseEvent e)
      {

         Diagram_Coordination.this.mouseMoved(e);

      }

      @Override
      public void mouseDragged(MouseEvent e)
      {

         Diagram_Coordination.this.mouseDragged(e);

      }

   }

   /* ---------------------------------------------------------------------------- */

   private void mouseMoved(MouseEvent e)
   {

      // Converts the point into bar coordinates using the offsets from the last paint, plus 5: a
      // point at (200, 60) becomes (200-100-20+5, 60-25) = (85, 35).
      int x = e.getX() - axleY_width - axleX_dx + 5;
      int y = e.getY() - axleY_dy;

      // Only positive coordinates reach the bars. The cursor becomes a hand when the bars report a
      // hit and stays normal otherwise, and the panel repaints either way.
      if (x > 0 && y > 0 && diagram_Coordination_Bars.mouseMoved(x, y))
      {

         setCursor(FlatGUI.lookDesign.getCursor("cursor.hand"));
         repaint();

      }
      else
      {

         setCursor(FlatGUI.lookDesign.getCursor("cursor.normal"));
         repaint();

      }

   }

   /* ---------------------------------------------------------------------------- */

   private void mousePressed(MouseEvent e)
   {

      int x = e.getX() - axleY_width - axleX_dx + 5;
      int y = e.getY() - axleY_dy;

      // Presses are forwarded without the positive-coordinate check used for moves.
      diagram_Coordination_Bars.mousePressed(x, y);

   }

   /* ---------------------------------------------------------------------------- */

   private void mouseDragged(MouseEvent e)
   {

      int x = e.getX() - axleY_width - axleX_dx + 5;
      int y = e.getY() - axleY_dy;

      // When the bars accept the drag, the whole diagram reloads from its route, which also
      // reloads the parent's footer.
      if (diagram_Coordination_Bars.mouseDragged(x, y))
      {

         setCursor(FlatGUI.lookDesign.getCursor("cursor.drag"));
         reload();

      }

   }

   /* ---------------------------------------------------------------------------- */

   private void mouseExited()
   {

      // Reports a point far outside the drawn area to the bars' move handler, then resets the
      // cursor.
      diagram_Coordination_Bars.mouseMoved(-9999, -9999);
      setCursor(FlatGUI.lookDesign.getCursor("cursor.normal"));
      repaint();

   }

   /* ---------------------------------------------------------------------------- */

}

/* ---------------------------------------------------------------------------- */
