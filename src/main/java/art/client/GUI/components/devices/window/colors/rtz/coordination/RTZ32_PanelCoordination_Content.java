/*
 * Hosts one coordination diagram for a route, filling the centre of a border-layout panel. The
 * constructor sets the layout before the first reload. That first reload creates the diagram and
 * places it in the centre. Every later reload only hands the new route to that same diagram. The
 * parent coordination panel is passed through to the diagram unchanged.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination;

import art.client.GUI.components.devices.window.colors.rtz.coordination.components.Diagram_Coordination;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/* ---------------------------------------------------------------------------- */

public class RTZ32_PanelCoordination_Content extends JPanel
{

   private RTZ32_PanelCoordination          panelCoordination                                      = null;
   private RTZ32_AreaInformation_Route      route                                                  = null;

   // VARIABLES
   public Diagram_Coordination                         diagram_Coordination                                = null;

   /* ---------------------------------------------------------------------------- */

   public RTZ32_PanelCoordination_Content(RTZ32_AreaInformation_Route route, RTZ32_PanelCoordination panelCoordination)
   {

      this.route = route;
      this.panelCoordination = panelCoordination;

      // The layout must be in place before reload adds the diagram with a BorderLayout constraint,
      // because JPanel's default FlowLayout ignores CENTER.
      initialise();
      reload();

   }

   /* ---------------------------------------------------------------------------- */

   public void reload()
   {

      // Re-runs reload with the route stored last.
      reload(route);

   }

   /* ---------------------------------------------------------------------------- */

   public void reload(RTZ32_AreaInformation_Route route)
   {

      this.route = route;

      // The first call creates and adds the diagram; later calls reuse it, so the panel never
      // holds more than one diagram.
      if (diagram_Coordination == null)
      {

         this.diagram_Coordination = new Diagram_Coordination(route, panelCoordination);
         add(diagram_Coordination, BorderLayout.CENTER);

      }
      else
      {

         diagram_Coordination.reload(route);

      }

   }

   /* ---------------------------------------------------------------------------- */

   public void edit(boolean value)
   {

   }

   /* ---------------------------------------------------------------------------- */

   private void initialise()
   {

      this.setLayout(new BorderLayout());

   }

   /* ---------------------------------------------------------------------------- */

}

/* ---------------------------------------------------------------------------- */
