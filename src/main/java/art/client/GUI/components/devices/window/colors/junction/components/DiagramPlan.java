/*
 * Draws a plan's phases as a row of boxes and its links as arrows between them, and lets the user
 * edit those links with the mouse and keyboard. reload rebuilds the list of drawable objects from
 * the plan: phases first, with their list index as column order, then one connector per link.
 * paint lays the objects out from the component size and stores each one's rectangle, which the
 * mouse handlers then use for hit testing. A press selects the last object hit and reports it to
 * the optional listener and phase diagram. When editable, dragging from one phase to another and
 * releasing toggles the link between them, and Delete, Backspace or the popup menu remove the
 * selected link. Every change goes through the subcontroller configuration and ends with reload.
 */
package art.client.GUI.components.devices.window.colors.junction.components;

import art.client.GUI.components.devices.window.colors.junction.configuration.components.DiagramTransitions_K;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Link;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Phase;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.SwingUtilities;

//---------------------------------------------------------------------------

//---------------------------------------------------------------------------

public class DiagramPlan extends FlatButton
{
  //------------------------------------------------------------------------------
  
  private M_ControllerConfiguration m_controller = null;
  /**
   * Receives every link addition and removal, always for the plan this diagram shows.
   */
  private M_SubcontrollerConfiguration m_subcontroller = null;
  /**
   * Source of the phases and links; replaced by reload(ALUVISA_Plan) and read again on every
   * reload.
   */
  private ALUVISA_Plan plan = null;
  /**
   * Gates dragging, keyboard deletion and the right-click menu; false by default, so a new diagram
   * is read-only until editable(true) is called.
   */
  private boolean editable = false;
  private FlatPopupMenu popupMenu = null;
  /**
   * Optional; while null, selection changes are not reported. It can only be set after
   * construction, so the reload run by the constructor reports nothing.
   */
  private DiagramPlanListener listener = null;
  /**
   * When true, phase boxes leave out the maximum, minimum and extension time rows.
   */
  private boolean isStructure = false;
  /**
   * Optional companion view kept in step with the selection; only the five-argument constructor
   * sets it.
   */
  private DiagramALUVISAPhases diagramPhases = null;
  
  //------------------------------------------------------------------------------

  public DiagramPlan ( M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontroller, ALUVISA_Plan plan, boolean isStructure ) 
  {
    // Field initialisers have already run, so this replaces the default of 2; the version decides
    // the transition label text and whether removals call DiagramTransitions_K.reevaluate.
    version = m_controllerConfiguration.version;
    this.m_controller = m_controllerConfiguration;
    this.m_subcontroller = m_subcontroller;
    this.plan = plan;
    
    this.isStructure = isStructure;
    
    // The object list is built before any listener is attached, and listener is still null here,
    // so no selection callback fires.
    reload ();
    initialise ();
  }
  
  //------------------------------------------------------------------------------
  
  public DiagramPlan ( M_ControllerConfiguration m_controllerConfiguration, M_SubcontrollerConfiguration m_subcontroller, ALUVISA_Plan plan, DiagramALUVISAPhases diagramPhases, boolean isStructure ) 
  {
    version = m_controllerConfiguration.version;
    this.m_controller = m_controllerConfiguration;
    this.m_subcontroller = m_subcontroller;
    this.plan = plan;
    
    this.isStructure = isStructure;
    
    // Stored so that mousePressed can tell this phase diagram which phase or transitions match the
    // selection.
    this.diagramPhases = diagramPhases;
    
    reload ();
    initialise ();
  }
  
  //------------------------------------------------------------------------------
  
  public void editable ( boolean value )
  {
    // Takes effect from the next mouse or key event; objects already drawn keep their flags.
    editable = value;
  }
  
  //------------------------------------------------------------------------------

  public void setDiagramPlanListener ( DiagramPlanListener listener )
  {
    // Replaces any earlier listener; passing null stops notifications, since every call site
    // checks for null.
    this.listener = listener;
  }

  //------------------------------------------------------------------------------
  
  private void initialise ()
  {
    //--------------------------------------------------------------------------
    
    popupMenu = new FlatPopupMenu ();
    // Single Delete entry; it is shown only for a connector picked by a right-click while
    // editable.
    FlatMenuItem item = new FlatMenuItem ();
    item.setText ( Shared.getMessage ( "Delete" ) );
    item.addActionListener ( new ActionListener ()
    {
      @Override
      public void actionPerformed ( ActionEvent e )
      {
        try
        {
          // If a phase is selected the cast fails, and with no selection the field access fails;
          // both are swallowed by the catch below, so Delete then does nothing.
          ObjectoGraficoConector selected = ( (ObjectoGraficoConector) objetoGraficoSeleccionado );
          for ( ALUVISA_Link link : plan.lLink ) 
          {
            // Links are matched by source and destination phase numbers rather than by identity,
            // so the instance held by the plan is the one removed.
            if ( link.source == selected.link.source && link.destination == selected.link.destination )
            {
              m_subcontroller.removeStructureLink ( plan, link );
              // For version 4 the subcontroller is re-evaluated after the removal and before the
              // view is rebuilt; other versions skip this.
              if ( version == 4 )
              {
                DiagramTransitions_K.reevaluate ( m_subcontroller );
              }
              // reload discards the removed connector and clears the selection; returning ends the
              // search at the first matching link.
              reload ();
              return;
            }
          }
        }
        catch ( Exception exception )
        {
          
        }
      }
    } );
    popupMenu.add ( item );
    
    //--------------------------------------------------------------------------
    
    addKeyListener ( new KeyAdapter ()
    {
      @Override
      public void keyPressed ( KeyEvent e )
      {
        // Backspace and Delete do the same matching and removal as the popup's Delete, but only
        // while editable; a non-connector or missing selection raises an exception that is
        // ignored.
        if ( e.getKeyCode () == KeyEvent.VK_BACK_SPACE || e.getKeyCode () == KeyEvent.VK_DELETE )
        {
          if ( editable )
          {
            try
            {
              ObjectoGraficoConector selected = ( (ObjectoGraficoConector) objetoGraficoSeleccionado );
              for ( ALUVISA_Link link : plan.lLink ) 
              {
                if ( link.source == selected.link.source && link.destination == selected.link.destination )
                {
                  m_subcontroller.removeStructureLink ( plan, link );
                  if ( version == 4 )
                  {
                    DiagramTransitions_K.reevaluate ( m_subcontroller );
                  }
                  reload ();
                }
              }
            }
            catch ( Exception exception )
            {
              
            }
          }
        }
      }
    } );
    
    //--------------------------------------------------------------------------
    
    addMouseListener ( new MouseAdapter ()
    {
      @Override
      public void mousePressed ( MouseEvent e )
      {
        //---------------
        
        objetoGraficoSeleccionado = null;
        // Every object is hit-tested against the rectangle from its last paint, and each hit
        // overwrites objetoGraficoSeleccionado, so where shapes overlap the object latest in the
        // list wins. Each object's mousePressed flag is also set or cleared here; mouseReleased
        // later reads it to find the origin phase of a drag.
        for ( ObjetoGrafico objetoGrafico : objetosGraficos )
        {
          // Stored for paint, which draws the drag preview only while this point and mouseDragged
          // are both set.
          mousePressed = e.getPoint ();
          objetoGrafico.mousePressed ( mousePressed );
          repaint ();
        }

        //---------------

        if ( SwingUtilities.isRightMouseButton ( e ) && editable )
        {
          if ( objetoGraficoSeleccionado instanceof ObjectoGraficoConector )
          {
            popupMenu.show ( DiagramPlan.this, e.getX (), e.getY () );
          }
        }

        //---------------
        
        if ( diagramPhases != null )
        {
          if ( objetoGraficoSeleccionado != null )
          {
            if ( objetoGraficoSeleccionado instanceof ObjetoGraficoFase )
            {
              diagramPhases.selectPhase ( ( (ObjetoGraficoFase) objetoGraficoSeleccionado ).phase );
            }
            else if ( objetoGraficoSeleccionado instanceof ObjectoGraficoConector && diagramPhases != null )
            {
              diagramPhases.selectPhase ( ( (ObjectoGraficoConector) objetoGraficoSeleccionado ).link.lTransition );
            }
          }
          else
          {
            diagramPhases.selectPhase ();
          }
        }

        //---------------
        
        if ( listener != null )
        {
          if ( objetoGraficoSeleccionado != null )
          {
            if ( objetoGraficoSeleccionado instanceof ObjetoGraficoFase )
            {
              listener.selected ( ( (ObjetoGraficoFase) objetoGraficoSeleccionado ).phase );
            }
            else if ( objetoGraficoSeleccionado instanceof ObjectoGraficoConector )
            {
              listener.selected ( ( (ObjectoGraficoConector) objetoGraficoSeleccionado ).link );
            }
          }
          else
          {
            listener.selected ();
          }
        }

        //---------------
        
      }
      
      //------------------------------------------------------------------------
      
      @Override
      public void mouseReleased ( MouseEvent e )
      {
        // mouseDragged is non-null only if a drag happened while editable, because the drag
        // handler returns early otherwise; a plain click therefore changes nothing here beyond the
        // repaint.
        if ( mouseDragged != null )
        {
          ALUVISA_Phase origen = null, destino = null;
          // The origin is the phase flagged on press and the destination the phase under the
          // cursor at the last drag event; every flag is cleared on the way, so no box stays
          // highlighted.
          for ( ObjetoGrafico objetoGrafico : objetosGraficos )
          {
            if ( objetoGrafico.mousePressed && objetoGrafico instanceof ObjetoGraficoFase )
            {
              origen = ( (ObjetoGraficoFase) objetoGrafico ).phase;
            }
            if ( objetoGrafico.mouseDragged && objetoGrafico instanceof ObjetoGraficoFase )
            {
              destino = ( (ObjetoGraficoFase) objetoGrafico ).phase;
            }
            objetoGrafico.deseleccionar ();
          }
          
          if ( origen != null && destino != null )
          {
            // Dragging between two phases toggles their link: with none yet, a new link from
            // origin number to destination number is added, and an existing one is removed. With
            // no existing link, dropping back on the origin phase adds nothing.
            ALUVISA_Link link = plan.getLink ( origen, destino );
            if ( link == null )
            {
              if ( origen != destino )
              {
                link = new ALUVISA_Link ();
                link.source = origen.number;
                link.destination = destino.number;
                // Additions do not call DiagramTransitions_K.reevaluate; only the removal branch
                // below does.
                m_subcontroller.addStructureLink ( plan, link );
              }
            }
            else
            {
              // Removal here goes through removeStructureLink, with the version 4 re-evaluation,
              // like the delete paths.
              m_subcontroller.removeStructureLink ( plan, link );
              if ( version == 4 )
              {
                DiagramTransitions_K.reevaluate ( m_subcontroller );
              }
            }
          }
          
          // The selection is reset and reported as empty whenever a drag ends, even when origin or
          // destination was missing and the plan was left unchanged.
          objetoGraficoSeleccionado = null;
          if ( listener != null )
          {
            listener.selected ();
          }
          reload ();
        }
        // Clearing the drag point ends the preview line in paint, which needs both points set; the
        // press point itself is never cleared.
        mouseDragged = null;
        repaint ();
      }
      
      //------------------------------------------------------------------------
      
    } );
    
    //--------------------------------------------------------------------------

    addMouseMotionListener ( new MouseMotionAdapter ()
    {
      @Override
      public void mouseDragged ( MouseEvent e )
      {
        // A read-only diagram never records a drag point, which keeps mouseReleased from editing
        // the plan.
        if ( !editable )
        {
          return;
        }
        
        // Each object's mouseDragged flag tracks whether the cursor is over it right now, so
        // leaving a phase clears it again; the last phase flagged becomes the drop target.
        for ( ObjetoGrafico objetoGrafico : objetosGraficos )
        {
          mouseDragged = e.getPoint ();
          objetoGrafico.mouseDragged ( mouseDragged );
          repaint ();
        }
      }
      
      //------------------------------------------------------------------------
      
    } );
    
    //--------------------------------------------------------------------------
    
  }
  
  //------------------------------------------------------------------------------
 
  private ObjetoGraficoFase obtenerFaseGrafica ( int number )
  {
    // Linear search by phase number, not by list index; returns null when no phase box carries
    // that number.
    for ( Object objeto : objetosGraficos ) 
    {
      if ( objeto instanceof ObjetoGraficoFase )
      {
        ObjetoGraficoFase objetoGraficoFase = ( (ObjetoGraficoFase) objeto );
        if ( objetoGraficoFase.phase.number == number )
        {
          return objetoGraficoFase;
        }
      }
    }
    return null;
  }
  
  //------------------------------------------------------------------------------
  
  private int version = 2;
  /**
   * Drawable objects in paint order. reload appends phases and then connectors, and paint re-sorts
   * the connectors by span before drawing. Connectors find their end phases by searching this
   * list, so the phases must be added first.
   */
  private ArrayList < ObjetoGrafico > objetosGraficos = new ArrayList <> ();
  
  //------------------------------------------------------------------------------
    
  private double scale = 1.0, translatex = 0.0, translatey = 0.0;
  /**
   * Point of the last press; never reset, so the drag preview ends only because mouseDragged is
   * cleared on release.
   */
  private Point mousePressed;
  /**
   * Set only by drags while editable and cleared on every release; non-null means a drag is under
   * way.
   */
  private Point mouseDragged;
  /**
   * Last object hit by a press; cleared by reload and after each drag. The delete paths cast it to
   * a connector.
   */
  private ObjetoGrafico objetoGraficoSeleccionado = null;
  
  //------------------------------------------------------------------------------
  
  public void reload ( ALUVISA_Plan plan )
  {
    // Swapping the plan only shows once reload has rebuilt the objects from it.
    this.plan = plan;
    
    //---
    
    reload ();
  }
  
  //------------------------------------------------------------------------------
  
  public void reload ()
  {
    //---
    
    objetosGraficos.clear ();
    // The old objects are dropped, so the selection must not keep pointing at one of them.
    objetoGraficoSeleccionado = null;
    
    //---
    
    for ( int i = 0 ; i < this.plan.lPhase.size () ; i++ )
    {
      // The list index becomes the phase's column order, independent of the phase number.
      objetosGraficos.add ( new ObjetoGraficoFase ( this.plan.lPhase.get ( i ), i ) );
    }
    
    //---
    
    for ( ALUVISA_Link link : this.plan.lLink )
    {
      // Built after all phases so that its constructor can find both end boxes in objetosGraficos.
      ObjectoGraficoConector conectorGrafico = new ObjectoGraficoConector ( link );
      objetosGraficos.add ( conectorGrafico );
    }

    //---
    
    if ( listener != null )
    {
      // Every rebuild reports an empty selection to the listener.
      listener.selected ();
    }
    
    //---
    
    repaint ();
    
    //---
    
  }
  
  //------------------------------------------------------------------------------

  private class ObjetoGrafico
  {
    //--------------------------------------------------------------------------

    protected double tx = 0.0, ty = 0.0;
    /**
     * Hit flags from the last press and the last drag event; mouseReleased and paint read them,
     * and deseleccionar clears them.
     */
    protected boolean mousePressed = false, mouseDragged = false;
    /**
     * Stays empty until a subclass's paint computes real bounds; an empty rectangle contains no
     * point, so nothing can be hit before the first paint.
     */
    protected Rectangle2D rectangle = new Rectangle2D.Double ( 0.0, 0.0, 0.0, 0.0 );
    
    //--------------------------------------------------------------------------

    public ObjetoGrafico ()
    {
      
    }
    
    //--------------------------------------------------------------------------

    public void paint ( Graphics2D g2 )
    {
      
    }

    //--------------------------------------------------------------------------

    public void recalcular ( double tx, double ty )
    {
      this.tx = tx;
      this.ty = ty;
    }

    //--------------------------------------------------------------------------

    public boolean mousePressed ( Point P )
    {
      // When hit, this object registers itself as the selection without clearing earlier picks;
      // the press handler resets the selection before hit-testing begins.
      mousePressed = selected ( P );
      if ( mousePressed )
      {
        objetoGraficoSeleccionado = this;
      }
      return mousePressed;
    }

    //------------------------------------------------------------------------

    public boolean mouseDragged ( Point P )
    {
      // Unlike mousePressed, this never touches the selection; it only marks whether the cursor is
      // over the object.
      mouseDragged = selected ( P );
      return mouseDragged;
    }
    
    //--------------------------------------------------------------------------
    
    public void deseleccionar ()
    {
      mousePressed = false;
      mouseDragged = false;
    }
    
    //--------------------------------------------------------------------------
    
    public boolean selected ( Point P )
    {
      // Uses the rectangle stored by the latest paint, so after a resize the hit areas stay stale
      // until the next repaint.
      return getRectangle ().contains ( P );
    }

    //------------------------------------------------------------------------

    public Point2D centro ()
    {
      // centro, min, max and dimension all read the same stored rectangle, so connector geometry
      // depends on the phase boxes having been painted.
      Rectangle2D rectangle = getRectangle ();
      return new Point2D.Double ( rectangle.getCenterX (), rectangle.getCenterY () );
    }

    //------------------------------------------------------------------------

    public Point2D.Double min ()
    {
      Rectangle2D rectangle = getRectangle ();
      return new Point2D.Double ( rectangle.getMinX (), rectangle.getMinY () );
    }

    //--------------------------------------------------------------------------

    public Point2D.Double max ()
    {
      Rectangle2D rectangle = getRectangle ();
      return new Point2D.Double ( rectangle.getMaxX (), rectangle.getMaxY () );
    }

    //--------------------------------------------------------------------------

    public Point2D.Double dimension ()
    {
      Rectangle2D rectangle = getRectangle ();
      return new Point2D.Double ( rectangle.getWidth (), rectangle.getHeight () );
    }

    //--------------------------------------------------------------------------

    protected Rectangle2D getRectangle () 
    {
      return rectangle;
    }
    
    //--------------------------------------------------------------------------

  }
  
  //--------------------------------------------------------------------------

  private class ObjetoGraficoFase extends ObjetoGrafico
  {
    //--------------------------------------------------------------------------

    public ALUVISA_Phase phase = null;
    /**
     * Column index taken from reload; it sets the horizontal placement and decides which phases
     * count as adjacent. It is distinct from phase.number.
     */
    public int order = 0;

    //--------------------------------------------------------------------------

    public ObjetoGraficoFase ( ALUVISA_Phase phase, int order )
    {
      this.phase = phase;
      this.order = order;
    }

    //--------------------------------------------------------------------------

    @Override
    public void paint ( Graphics2D g2 )
    {
      // Recomputed from the current component size on each paint and kept for hit testing and for
      // the connectors attached to this phase.
      rectangle = createRectangle ();
      double x1 = rectangle.getX (), y1 = rectangle.getY (), w = rectangle.getWidth (), h = rectangle.getHeight ();
      double x2 = x1 + w, y2 = x1 + h;

      //---
      
      g2.setColor ( Color.lightGray );
      g2.fill ( rectangle );

      // The border turns blue while this box is the press origin or the current drag target.
      if ( !mousePressed && !mouseDragged )
      {
        g2.setColor ( Color.black );
      }
      else
      {
        g2.setColor ( Color.blue );
      }
      
      g2.draw ( rectangle );

      //---
      
      g2.draw ( new Line2D.Double ( x1, y1 + 32, x2, y1 + 32 ) );
      // Title font; the header band is the top 32 pixels, closed off by the line drawn just above.
      g2.setFont ( new Font ( "Arial", Font.BOLD, 16 ) );
      FontMetrics metrics = g2.getFontMetrics ();
      // Later checks override earlier ones: a non-null k switches to the phase mnemonic, and type
      // 1 switches to the actuated mnemonic followed by the bare number, whatever else applies.
      String texto = Shared.getMessage ( "mnemonic-Fixed" ) + " " + phase.toString ();
      if ( phase.k != null )
      {
        texto = Shared.getMessage ( "mnemonic-Phase" ) + phase.toString ();
      }
      if ( phase.type == 1 )
      {
        texto = Shared.getMessage ( "mnemonic-Actuated" ) + phase.number;
      }
      int textWidth = metrics.stringWidth ( texto );
      int textHeight = metrics.getHeight () - metrics.getDescent ();
      // Centred horizontally. The baseline y1 + (textHeight + 32) / 2 uses integer division, so a
      // text height of 15 gives y1 + 23, roughly centring the glyphs in the 32-pixel header.
      g2.drawString ( texto, (float) ( x1 + ( w - textWidth ) / 2.0 ), (float) ( y1 + ( textHeight + 32 ) / 2 ) );
      
      // These values still come from the 16-point title font, and they set the row spacing used
      // below.
      textWidth = metrics.stringWidth ( texto );
      textHeight = metrics.getHeight () - metrics.getDescent ();
      
      g2.setFont ( new Font ( "Arial", Font.PLAIN, 12 ) );
      // Timing rows are drawn only for non-structure plans: labels at x1 + 10, values at x1 + 75,
      // with rows textHeight + 5 apart starting 36 pixels below the top.
      if ( !DiagramPlan.this.isStructure )
      {
        g2.drawString ( Shared.getMessage ( "Maximum" ), (float) x1 + 10, (float) ( y1 + 36.0 + textHeight ) );
        g2.drawString ( Shared.getMessage ( "Minimum" ), (float) x1 + 10, (float) ( y1 + 41.0 + textHeight * 2 ) );
        g2.drawString ( Shared.getMessage ( "Extension" ), (float) x1 + 10, (float) ( y1 + 46.0 + textHeight * 3 ) );

        g2.drawString ( "" + phase.maximumTime, (float) x1 + 75, (float) ( y1 + 36.0 + textHeight ) );
        g2.drawString ( "" + phase.minimumTime, (float) x1 + 75, (float) ( y1 + 41.0 + textHeight * 2 ) );
        g2.drawString ( "" + phase.extensionTime, (float) x1 + 75, (float) ( y1 + 46.0 + textHeight * 3 ) );
      }
      
      //---
      
      if ( mousePressed || mouseDragged )
      {
        // Translucent overlay at 40 percent alpha; the composite is set back to opaque so that
        // later objects paint normally.
        g2.setColor ( Color.blue );
        g2.setComposite( AlphaComposite.getInstance ( AlphaComposite.SRC_OVER, 0.4f ) );
        g2.fill ( rectangle );
        g2.setComposite( AlphaComposite.getInstance ( AlphaComposite.SRC_OVER, 1f ) );
      }
      
    }

    //--------------------------------------------------------------------------
    
    protected Rectangle2D createRectangle () 
    {
      // Each phase gets an equal column of width divided by the phase count (integer division),
      // and its box is 125 high and at most half the column wide, centred in the column and
      // vertically. For example, a width of 1000 with 3 phases gives columns of 333 and boxes 125
      // wide at x = order * 333 + 104; a width of 400 with 4 phases gives boxes 50 wide at x =
      // order * 100 + 25.
      int width = getWidth (), height = getHeight ();
      double wmaximo = width / plan.lPhase.size ();
      double hfase = 125.0;
      double wfase = Math.min ( wmaximo / 2.0, hfase );
      double x = order * wmaximo + ( wmaximo - wfase ) / 2.0;
      double y = ( height - hfase ) / 2.0;
      
      return new Rectangle2D.Double ( x, y, wfase, hfase );
    }
    
    //--------------------------------------------------------------------------
    
  }
  
  //--------------------------------------------------------------------------
  
  private class ObjectoGraficoConector extends ObjetoGrafico
  {
    //--------------------------------------------------------------------------

    private ALUVISA_Link link;
    /**
     * Boxes of the link's two end phases, looked up once at construction; a change to the phases
     * needs a reload to rebuild them.
     */
    private ObjetoGraficoFase faseGraficaOrigen, faseGraficaDestino;
    /**
     * Horizontal gap between the position label and the transition label.
     */
    private int TX = 25;
    private Color color = Color.black;
    private float thickness = 1.5f;
    /**
     * stroke2, with butt caps, draws straight and vertical segments; stroke3, with square caps,
     * draws the horizontal run of routed arrows, extending each end by half the line width.
     */
    private Stroke stroke2 = new BasicStroke ( thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL );
    private Stroke stroke3 = new BasicStroke ( thickness, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL );
    /**
     * Adjacent arrows sit half of this, 17 after integer division, above or below the centre line;
     * routed arrows start this far beyond the box edge, and each overlap pushes them a further 35.
     */
    int distanciaVerticalEntreLineas = 35;
    
    //--------------------------------------------------------------------------

    public ObjectoGraficoConector ( ALUVISA_Link link )
    {
      this.link = link;
      // Both phases must already be in objetosGraficos, which reload ensures by adding them first.
      faseGraficaOrigen = obtenerFaseGrafica ( link.source );
      faseGraficaDestino = obtenerFaseGrafica ( link.destination );
    }

    //--------------------------------------------------------------------------

    @Override
    public void paint ( Graphics2D g2 )
    {
      Point2D centroSalida = faseGraficaOrigen.centro ();
      Point2D centroLlegada = faseGraficaDestino.centro ();
      Point2D dimensionSalida = faseGraficaOrigen.dimension ();
      Point2D dimensionLlegada = faseGraficaDestino.dimension ();

      //---

      g2.setColor ( color );
      // Blue marks a pressed connector; red, set afterwards, marks a link with no transitions and
      // wins over blue.
      if ( mousePressed )
      {
        g2.setColor ( Color.BLUE );
      }
      if ( link.lTransition.size () == 0 )
      {
        g2.setColor ( Color.RED );
      }
      g2.setStroke ( stroke1 );
      // Adjacency is measured in column order, not in phase numbers.
      int distanciaEntreFases = Math.abs ( faseGraficaOrigen.order - faseGraficaDestino.order );
      // Neighbouring columns get a straight arrow between the facing box sides; any wider gap gets
      // an arrow routed over or under the boxes.
      if ( distanciaEntreFases == 1 )
      {
        // Left-to-right arrows run 17 pixels above the centre line and right-to-left ones 17
        // below, so the two directions between the same pair do not overlap.
        if ( centroLlegada.getX () > centroSalida.getX () )
        {
          double x1 = centroSalida.getX () + dimensionSalida.getX () / 2.0;
          double y1 = centroSalida.getY ();
          double x2 = centroLlegada.getX () - dimensionLlegada.getX () / 2.0;
          double y2 = centroLlegada.getY ();

          y1 -= distanciaVerticalEntreLineas / 2;
          y2 -= distanciaVerticalEntreLineas / 2;

          // The hit band is 16 pixels high around the line, because both ends share the same y
          // while the boxes are aligned.
          rectangle = new Rectangle2D.Double ( x1, y1 - 8.0, Math.abs ( x2 - x1 ), y2 - y1 + 16.0 );
          
          // The line stops 2.5 short of the tip so that it does not poke through the 10-by-10
          // arrowhead.
          Line2D.Double linea = new Line2D.Double ( x1, y1, x2 - 2.5, y2 );
          GeneralPath triangulo = new GeneralPath ();
          triangulo.moveTo ( x2 - 10.0, y2 -  5.0 );
          triangulo.lineTo  ( x2, y2 );
          triangulo.lineTo  ( x2 - 10.0, y2 +  5.0 );
          triangulo.closePath ();
          
          g2.setStroke ( stroke2 );
          g2.draw ( linea );
          
          g2.setStroke ( stroke1 );
          g2.fill ( triangulo );
          
          g2.setFont ( new Font ( "Arial", Font.BOLD | Font.ITALIC, 12 ) );
          g2.setColor ( Color.GRAY );
          // The gray position number starts just right of the band's left end and the transition
          // numbers TX further on; both are drawn above the line.
          textoIzquierdaDerecha ( g2, getLinkText1 (), rectangle.getMinX (), rectangle.getCenterY () );
          
          g2.setFont ( new Font ( "Arial", Font.BOLD, 12 ) );
          g2.setColor ( color );
          textoIzquierdaDerecha ( g2, getLinkText2 (), rectangle.getMinX () + TX, rectangle.getCenterY () );
        }
        else
        {
          double x1 = centroSalida.getX () - dimensionSalida.getX () / 2.0;
          double y1 = centroSalida.getY ();
          double x2 = centroLlegada.getX () + dimensionLlegada.getX () / 2.0;
          double y2 = centroLlegada.getY ();

          y1 += distanciaVerticalEntreLineas / 2;
          y2 += distanciaVerticalEntreLineas / 2;

          // Leftward arrows start the band at the destination side x2, since x2 is the smaller x
          // here.
          rectangle = new Rectangle2D.Double ( x2, y1 - 8.0, Math.abs ( x2 - x1 ), y2 - y1 + 16.0 );

          Line2D.Double linea = new Line2D.Double ( x1, y1, x2 + 2.5, y2 );
          GeneralPath triangulo = new GeneralPath ();
          triangulo.moveTo ( x2 + 10.0, y2 +  5.0 );
          triangulo.lineTo  ( x2, y2 );
          triangulo.lineTo  ( x2 + 10.0, y2 -  5.0 );
          triangulo.closePath ();
          
          g2.setStroke ( stroke2 );
          g2.draw ( linea );
          
          g2.setStroke ( stroke1 );
          g2.fill ( triangulo );
          
          g2.setFont ( new Font ( "Arial", Font.BOLD | Font.ITALIC, 12 ) );
          g2.setColor ( Color.GRAY );
          textoDerechaIzquierda ( g2, this.getLinkText1 (), rectangle.getMaxX (), rectangle.getCenterY () );
          
          g2.setFont ( new Font ( "Arial", Font.BOLD, 12 ) );
          g2.setColor ( color );
          textoDerechaIzquierda ( g2, this.getLinkText2 (), rectangle.getMaxX () - TX, rectangle.getCenterY () );
        }
      }
      else
      {
        double altura = distanciaVerticalEntreLineas;
        // Rightward links route above the boxes and leftward ones below. The 10-pixel offsets from
        // each centre keep a phase's outgoing line apart from its incoming one in the same
        // direction.
        if ( centroLlegada.getX () > centroSalida.getX () )
        {
          double x1 = centroSalida.getX () + 10.0;
          double y1 = centroSalida.getY () - dimensionSalida.getY () / 2.0 - altura;
          double x2 = centroLlegada.getX () - 10.0;
          double y2 = centroLlegada.getY () - dimensionLlegada.getY () / 2.0 - altura;

          // Provisional 16-pixel band 35 above the box tops; corregirAltura then lifts it past
          // earlier overlapping connectors, and both line ends take its centre.
          rectangle = new Rectangle2D.Double ( x1, y1 - 8.0, Math.abs ( x2 - x1 ), y2 - y1 + 16.0 );

          // Runs before the lines are built so that they follow the shifted band; if one earlier
          // connector overlaps, the band moves from 35 to 70 above the box tops.
          corregirAltura ( -distanciaVerticalEntreLineas );

          y1 = rectangle.getCenterY ();
          y2 = rectangle.getCenterY ();
          
          double minySalida = faseGraficaOrigen.min ().getY ();
          double minyLlegada = faseGraficaDestino.min ().getY ();
          Line2D.Double linea1 = new Line2D.Double ( x1, y1, x2, y2 );
          Line2D.Double linea2 = new Line2D.Double ( x1, y1, x1, minySalida );
          // The drop to the destination stops 2.5 above the top edge, where the tip of the
          // downward arrowhead sits.
          Line2D.Double linea3 = new Line2D.Double ( x2, minyLlegada - 2.5, x2, y2 );
          GeneralPath triangulo = new GeneralPath ();
          triangulo.moveTo ( x2, minyLlegada );
          triangulo.lineTo ( x2 + 5, minyLlegada - 10.0 );
          triangulo.lineTo ( x2 - 5, minyLlegada - 10.0 );
          triangulo.closePath ();
          
          g2.setStroke ( stroke3 );
          g2.draw ( linea1 );
          
          g2.setStroke ( stroke2 );
          g2.draw ( linea2 );
          g2.draw ( linea3 );
          
          g2.setStroke ( stroke1 );
          g2.fill ( triangulo );
          
          g2.setFont ( new Font ( "Arial", Font.BOLD | Font.ITALIC, 12 ) );
          g2.setColor ( Color.GRAY );
          textoIzquierdaDerecha ( g2, getLinkText1 (), rectangle.getMinX (), rectangle.getCenterY () );
          
          g2.setFont ( new Font ( "Arial", Font.BOLD, 12 ) );
          g2.setColor ( color );
          textoIzquierdaDerecha ( g2, getLinkText2 (), rectangle.getMinX () + 25.0, rectangle.getCenterY () );
        }
        else
        {
          double x1 = centroSalida.getX () - 10.0;
          double y1 = centroSalida.getY () + dimensionSalida.getY () / 2.0 + altura;
          double x2 = centroLlegada.getX () + 10.0;
          double y2 = centroLlegada.getY () + dimensionLlegada.getY () / 2.0 + altura;

          // Mirror of the route above: the band runs from x2 to x1, 35 under the box bottoms, and
          // overlaps push it further down.
          rectangle = new Rectangle2D.Double ( x2, y1 - 8.0, x1 - x2, y2 - y1 + 16.0 );

          corregirAltura ( distanciaVerticalEntreLineas );

          y1 = rectangle.getCenterY ();
          y2 = rectangle.getCenterY ();

          double maxySalida = faseGraficaOrigen.max ().getY ();
          double maxyLlegada = faseGraficaDestino.max ().getY ();
          Line2D.Double linea1 = new Line2D.Double ( x1, y1, x2, y2 );
          Line2D.Double linea2 = new Line2D.Double ( x1, y1, x1, maxySalida );
          Line2D.Double linea3 = new Line2D.Double ( x2, maxyLlegada + 2.5, x2, y2 );
          GeneralPath triangulo = new GeneralPath ();
          triangulo.moveTo ( x2, maxyLlegada );
          triangulo.lineTo ( x2 + 5, maxyLlegada + 10.0 );
          triangulo.lineTo ( x2 - 5, maxyLlegada + 10.0 );
          triangulo.closePath ();
          
          g2.setStroke ( stroke3 );
          g2.draw ( linea1 );
          
          g2.setStroke ( stroke2 );
          g2.draw ( linea2 );
          g2.draw ( linea3 );
          
          g2.fill ( triangulo );
          
          g2.setFont ( new Font ( "Arial", Font.BOLD | Font.ITALIC, 12 ) );
          g2.setColor ( Color.GRAY );
          textoDerechaIzquierda ( g2, getLinkText1 (), rectangle.getMaxX (), rectangle.getCenterY () );
          
          g2.setFont ( new Font ( "Arial", Font.BOLD, 12 ) );
          g2.setColor ( color );
          textoDerechaIzquierda ( g2, getLinkText2 (), rectangle.getMaxX () - TX, rectangle.getCenterY () );
        }
      }
    }

    //--------------------------------------------------------------------------
    
    // Shifts this connector's band by dy for each earlier connector it overlaps
    private void corregirAltura ( double dy )
    {
      // Only connectors before this one in objetosGraficos are checked, and those have already
      // been painted in this pass; because paint sorts short spans first, longer links stack
      // further out. Each check uses the band as already moved, and connectors checked earlier are
      // not checked again after a move.
      for ( ObjetoGrafico objeto : objetosGraficos )
      {
        if ( objeto instanceof ObjectoGraficoConector )
        {
          ObjectoGraficoConector conector = ( (ObjectoGraficoConector) objeto );
          if ( conector == this )
          {
            return;
          }
          Rectangle2D r2 = objeto.getRectangle ();
          if ( rectangle.intersects ( r2 ) )
          {
            rectangle.setFrame ( rectangle.getX (), rectangle.getY () + dy, rectangle.getWidth (), rectangle.getHeight () );
          }
        }
      }
    }
    
    //--------------------------------------------------------------------------

    private void textoDerechaIzquierda ( Graphics2D g2, String texto, double x, double y ) 
    {
      FontMetrics metrics = g2.getFontMetrics ();
      int textWidth = metrics.stringWidth ( texto );
      int textHeight = metrics.getHeight () - metrics.getDescent ();
      // Right-aligns the text so it ends 10 pixels left of x, with its baseline one text height
      // above y so that it sits over the line.
      g2.drawString ( texto, (float) x - textWidth - 10.0f, (float) y - textHeight );
    }

    //--------------------------------------------------------------------------

    private void textoIzquierdaDerecha ( Graphics2D g2, String texto, double x, double y ) 
    {
      FontMetrics metrics = g2.getFontMetrics ();
      int textHeight = metrics.getHeight () - metrics.getDescent ();
      // Left-aligned mirror: the text starts 10 pixels right of x, with the same raised baseline.
      g2.drawString ( texto, (float) x + 10.0f, (float) y - textHeight );
    }

    //--------------------------------------------------------------------------
    
    private String getLinkText1 () 
    {
      // The label is the link's position as reported by the plan.
      return "" + DiagramPlan.this.plan.getLinkPosition ( link );
    }

    //--------------------------------------------------------------------------

    private String getLinkText2 () 
    {
      String result = "";
      
      // Versions 2 and 3 list the transition numbers separated by commas, for example 3, 5;
      // version 4 and any other value give an empty label.
      if ( version == 2 || version == 3 )
      {
        for ( int i = 0 ; i < link.lTransition.size () ; i++ ) 
        {
          if ( i == 0 )
          {
            result += link.lTransition.get ( i ).number;
          }
          else
          {
            result += ", " + link.lTransition.get ( i ).number;
          }
        }
      }
      else if ( version == 4 )
      {
      }
      
      return result;
    }

    //--------------------------------------------------------------------------
    
  }
  
  //------------------------------------------------------------------------------

  private Stroke stroke1 = new BasicStroke ( 1.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL );

  //------------------------------------------------------------------------------
  
  @Override
  public void paint ( Graphics g )
  {
    // Connectors spanning fewer phases come first
    Collections.sort ( objetosGraficos, new Comparator < ObjetoGrafico > () 
    {
      // Only connector pairs are ordered, by the gap between their phase numbers; any pair that
      // involves a phase compares as equal.
      @Override
      public int compare ( ObjetoGrafico o1, ObjetoGrafico o2 )
      {
        if ( o1 instanceof ObjectoGraficoConector && o2 instanceof ObjectoGraficoConector )
        {
          ObjectoGraficoConector conector1 = (ObjectoGraficoConector) o1;
          ObjectoGraficoConector conector2 = (ObjectoGraficoConector) o2;
          int value1 = Math.abs ( conector1.link.destination - conector1.link.source );
          int value2 = Math.abs ( conector2.link.destination - conector2.link.source );
          if ( value1 > value2 )
          {
            return 1;
          }
          if ( value2 > value1 )
          {
            return -1;
          }
        }
        return 0;
      }
    } );
    
    //---
    
    try
    {
      // Any exception while painting is swallowed, which leaves the rest of this frame undrawn.
      Graphics2D g2 = (Graphics2D) g;
      int width = getWidth (), height = getHeight ();
      g2.setRenderingHint ( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setRenderingHint ( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB );
      g2.setRenderingHint ( RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON );

      //---

      g2.setBackground ( Color.white );
      // super.paint is not called, so this white fill and the objects drawn below are all that
      // appears.
      g2.clearRect ( 0, 0, width, height );

      //---
      
      double x1 = 999999.0;
      double y1 = 999999.0;
      double x2 = -999999.0;
      double y2 = -999999.0;
      
      double w = 0.0;
      double h = 0.0;

      //---
      
      for ( ObjetoGrafico objetoGrafico : objetosGraficos ) 
      {
        // Phases get an offset of order * 150. The min and max gathered here come from the
        // rectangles stored by the previous paint, since this pass has not recomputed them yet.
        if ( objetoGrafico instanceof ObjetoGraficoFase )
        {
          ObjetoGraficoFase objetoGraficoFase = (ObjetoGraficoFase) objetoGrafico;
          objetoGrafico.recalcular ( objetoGraficoFase.order * 150, 0.0 );
        }

        //---
        
        x1 = Math.min ( x1, objetoGrafico.min ().x );
        y1 = Math.min ( y1, objetoGrafico.min ().y );
        x2 = Math.max ( x2, objetoGrafico.max ().x );
        y2 = Math.max ( y2, objetoGrafico.max ().y );
      }

      // Default stroke for the phase borders; connectors set their own strokes.
      g2.setStroke ( new BasicStroke ( 2.0f ) );
      for ( ObjetoGrafico objetoGrafico : objetosGraficos ) 
      {
        // Drawing follows list order, which corregirAltura relies on when it compares this
        // connector against the ones before it.
        objetoGrafico.paint ( g2 );
      }

      if ( mousePressed != null && mouseDragged != null )
      {
        ObjetoGrafico origen = null, destino = null;
        for ( ObjetoGrafico objetoGrafico : objetosGraficos ) 
        {
          g2.setColor ( Color.blue );
          if ( objetoGrafico.mousePressed && objetoGrafico instanceof ObjetoGraficoFase )
          {
            origen = objetoGrafico;
          }
          if ( objetoGrafico.mouseDragged && objetoGrafico instanceof ObjetoGraficoFase )
          {
            destino = objetoGrafico;
          }
          if ( origen != null )
          {
            Point2D P1 = origen.centro ();
            g2.fill ( new Ellipse2D.Double ( P1.getX () - 5.0, P1.getY () - 5.0, 10.0, 10.0 ) );
          }
          if ( destino != null )
          {
            Point2D P1 = destino.centro ();
            g2.fill ( new Ellipse2D.Double ( P1.getX () - 5.0, P1.getY () - 5.0, 10.0, 10.0 ) );
          }
          //---
          if ( origen != null && destino != null )
          {
            Point2D P1 = origen.centro ();
            Point2D P2 = destino.centro ();
            g2.setStroke ( new BasicStroke ( 2.5f ) );
            
            Line2D.Double linea = new Line2D.Double ( P1.getX (), P1.getY (), P2.getX (), P2.getY () );
            g2.draw ( linea );
          }
        }
      }
    }
    catch ( Exception exception )
    {
    
    }
    
  }
  
  //------------------------------------------------------------------------------
  
}
