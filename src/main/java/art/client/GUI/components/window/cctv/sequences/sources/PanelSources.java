/*
 * Builds a vertically split panel with a camera-source table on top and a detail panel below, and
 * passes a selected sequence-order bean on to the detail panel. The constructor has to build both
 * children before it reloads, because reload only delegates to the table panel. Every inherited
 * hook except reload is empty. The listener attached to the source table ignores every table
 * event.
 */
package art.client.GUI.components.window.cctv.sequences.sources;

import art.client.GUI.components.window.cctv.sequences.edit.PanelSequenceOrder;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.FlatTableListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JSplitPane;

public class PanelSources extends FlatPanel
{
  //------------------------------------------------------------------------------------------------------------------
  // VARIABLES
  //------------------------------------------------------------------------------------------------------------------
  // PANELS

  public PanelCameraSources panelCameraSources;
  /**
   * Both panels are created in initialise, so they stay null until the constructor has run it;
   * reload and setSelectedBean depend on that.
   */
  public PanelCameraSourceDetail panelCameraSourceDetail;


  //------------------------------------------------------------------------------------------------------------------
  // CONSTRUCTOR
  //------------------------------------------------------------------------------------------------------------------
  public PanelSources()
  {
    initialise();
    reload();
  }


  //------------------------------------------------------------------------------------------------------------------
  // INHERITED METHODS
  //------------------------------------------------------------------------------------------------------------------
  public void reload()
  {
    // Only the source list is refreshed here; the detail panel keeps whatever bean was last passed
    // to setSelectedBean.
    panelCameraSources.reload();
  }

  public void grants()
  {
  }

  public void help()
  {
  }

  public void timer()
  {
  }

  public void print()
  {
  }
  public void edit(boolean value)
  {
  }
  @Override
  public void selection()
  {
  }

  @Override
  public void deselection()
  {

  }

  //------------------------------------------------------------------------------------------------------------------
  // SET MÉTODOS
  //------------------------------------------------------------------------------------------------------------------
  public void setSelectedBean(PanelSequenceOrder.SequenceOrderBean camera)
  {
    // Forwards the bean unchanged to the detail panel, which alone decides how the selection is
    // shown.
    panelCameraSourceDetail.setselectedBean(camera);
  }


  //------------------------------------------------------------------------------------------------------------------
  // PRIVATE METHODS
  //------------------------------------------------------------------------------------------------------------------

  private void initialise()
  {
    FlatSplitPane flatSplitPane = new FlatSplitPane();
    flatSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    flatSplitPane.setOneTouchExpandable();
    flatSplitPane.setDividerLocation(0.5);

    panelCameraSources = new PanelCameraSources();
    // The 250-pixel minimum stops the divider from squeezing the table below that height. The zero
    // preferred size leaves the split between the two panels to the split pane's divider.
    panelCameraSources.setMinimumSize(new Dimension(0, 250));
    panelCameraSources.setPreferredSize(new Dimension(0, 0));
    // Every callback of this listener is empty, so double clicks, selections, edits, additions and
    // deletions in the table cause no action in this panel.
    panelCameraSources.tableCameraSource.addFlatTableListener(new MyFlatTableCameraSourcesListener());

    panelCameraSourceDetail = new PanelCameraSourceDetail();
    // The detail panel may shrink to 80 pixels, a lower floor than the table's 250.
    panelCameraSourceDetail.setMinimumSize(new Dimension(0, 80));

    panelCameraSourceDetail.setPreferredSize(new Dimension(0, 0));

    flatSplitPane.setTopComponent(panelCameraSources);
    flatSplitPane.setBottomComponent(panelCameraSourceDetail);
    setLayout(new java.awt.BorderLayout());
    // Fixes the preferred width at 350 pixels; the zero height leaves the height to the enclosing
    // layout.
    setPreferredSize(new java.awt.Dimension(350, 0));
    add(flatSplitPane, BorderLayout.CENTER);
  }


  //------------------------------------------------------------------------------------------------------------------
  // TABLE LISTENER CLASS
  //------------------------------------------------------------------------------------------------------------------

  class MyFlatTableCameraSourcesListener extends FlatTableListener
  {

    @Override
    public void doubleClick(Object[] arguments)
    {

    }

    @Override
    public void selection(Object[] arguments)
    {

    }

    @Override
    public void modified(Object arguments)
    {

    }

    @Override
    public void add(int row)
    {

    }

    @Override
    public void delete(Object[] arguments, KeyEvent evt)
    {

    }

    @Override
    public void button(Object start, Object[] modifiedValues)
    {

    }
  }
}
