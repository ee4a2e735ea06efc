/*
 * Hosts configuration tabs in a tabbed pane and relays each lifecycle call (reload, print, help,
 * timer, edit, selection, deselection) to whichever tab is currently shown. grants rebuilds the
 * tabs from the current permissions, so the pane has no tabs until grants runs. A separate list
 * keeps every child panel, so grants and tab changes reach a panel even when its tab is not shown.
 * The edit flag is remembered so that a tab change activates the new tab only while editing is on.
 */
package art.client.GUI.components.window.configuration;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.configuration.language.PanelMessages;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatTabbedPane;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelSettings extends ArticPanel
{
  //-----------------------------------------------------------------------------------------------------------------
  // VARIABLES
  //-----------------------------------------------------------------------------------------------------------------
  // ROLE
  private boolean editable;
  
  // PANELS
  private List<ArticPanel> lpanel = new ArrayList<>();
  
  private FlatTabbedPane flatTabbedPane = null;
  private PanelMessages panelMessages = null;

  //--------------------------------------------------------------------------------------------------------------
  // CONSTRUCTOR
  //--------------------------------------------------------------------------------------------------------------
  public PanelSettings(ArticWindow window)
  {
    super(window);
    
    initialise();
    
    // Created after initialise, so the tabbed pane already exists but holds no tab until grants
    // adds one.
    panelMessages = new PanelMessages(window);
    
    lpanel.add(panelMessages);
  }
  
  //--------------------------------------------------------------------------------------------------------------
  // INITIALISE METHODS
  //--------------------------------------------------------------------------------------------------------------    
  private void initialise()
  {
    flatTabbedPane = new FlatTabbedPane();
    flatTabbedPane.allowTitleChange(false);
    flatTabbedPane.addChangeListener(new MyChangeListener());

    setLayout(new java.awt.BorderLayout());
    add(flatTabbedPane, java.awt.BorderLayout.CENTER);
  }
  
  //--------------------------------------------------------------------------------------------------------------
  // INHERITED METHODS
  //--------------------------------------------------------------------------------------------------------------
  public void reload()
  {
    // Each forwarding method checks for a selected component because the pane can be empty, for
    // example when grants withheld the Messages tab for lack of permission.
    if (flatTabbedPane.getSelectedComponent() != null)
    {
      ((ArticPanel)flatTabbedPane.getSelectedComponent()).reload();
    }
  }

  public void grants()
  {
     // Clearing first means repeated grants calls rebuild the tab set instead of adding the same
     // tab twice.
     flatTabbedPane.removeAll();
     
     if (CustomPermission.PERMISSION.SETTINGS_MESSAGES_WINDOW.visitable()) flatTabbedPane.addTab(Shared.getMessage("Messages"), panelMessages);
     
     for (ArticPanel panel : lpanel)
     {
      // Runs for every child in the list, including a panel whose tab was just withheld.
      panel.grants();
    } 

  }
  
  public void print()
  {
    if (flatTabbedPane.getSelectedComponent() != null)
    {
      ((ArticPanel)flatTabbedPane.getSelectedComponent()).print();
    }  
  }

  public void help()
  {
    if (flatTabbedPane.getSelectedComponent() != null)
    {
      ((ArticPanel)flatTabbedPane.getSelectedComponent()).help();
    }      
  }

  public void timer()
  {
    if (flatTabbedPane.getSelectedComponent() != null)
    {
      ((ArticPanel)flatTabbedPane.getSelectedComponent()).timer();
    }    
  }

  public void edit(boolean value)
  {
    // Stored before forwarding so that a later tab switch applies the same mode to the newly shown
    // tab.
    editable = value;
    if (flatTabbedPane.getSelectedComponent() != null)
    {
      ((ArticPanel)flatTabbedPane.getSelectedComponent()).edit(value);
    }        
  }

  @Override
  public void selection()
  {
    if (flatTabbedPane.getSelectedComponent() != null)
    {
      ((ArticPanel) flatTabbedPane.getSelectedComponent()).selection();
    }
  }


  @Override
  public void deselection()
  {
    if (flatTabbedPane.getSelectedComponent() != null)
    {
      ((ArticPanel) flatTabbedPane.getSelectedComponent()).deselection();
    }
  }


  //------------------------------------------------------------------------------------------------------------------
  // CHANGE LISTENER CLASS
  //------------------------------------------------------------------------------------------------------------------
  private class MyChangeListener implements ChangeListener
  {

    @Override
    public void stateChanged(ChangeEvent e)
    {
      // Every child is deselected first, so only the newly shown tab can add its own menu entries
      // afterwards.
      for (ArticPanel panel : lpanel) panel.deselection();
      
      if (flatTabbedPane.getSelectedComponent() != null)
      {
        ((ArticPanel) flatTabbedPane.getSelectedComponent()).reload();
        
        // The new tab is always reloaded but is selected only when editing is on; otherwise it
        // stays deselected.
        if (editable) ((ArticPanel) flatTabbedPane.getSelectedComponent()).selection();
      }
    }
  }

}
