/*
 * Provides a workspace manager: a tree of stored Workspace records on the left, and on the right a
 * detail panel for the current workspace's folder, name, description, user, date and captured
 * window list. The tree can be filtered to the session user's own records by a checkbox.
 * selection() adds this panel's toolbar buttons to the enclosing FlatWindow and deselection()
 * removes them. Their menu items are enabled from edit mode, the tree selection and the
 * open-windows table selection. Capturing walks GuiManager's windows into ParametersWindow
 * records, and loading fetches a workspace through InvokesTransactions, closes every window except
 * WindowWorkspace ones and reopens the saved ones. currentWorkSpace is shared state: load, new and
 * the folder, name and description setters write it, and save and update read it.
 */
package art.client.GUI.components.window.windowScenariosManager;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.GUI.components.PanelTreeFolders;
import art.client.GUI.components.devices.list.DevicesListWindow;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.vehiclemanualregister.WindowVehicleManualRegistration;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.map.MapWindow;
import art.client.controllers.ControllerTransactions;
import art.client.invokes.InvokesTransactions;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatTreePicker;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserConfiguration;
import art.library.model.devices.user.configuration.UserConfigurationWokspaces;
import art.library.model.transactions.client.ParametersWindow;
import art.library.model.transactions.workspace.Workspace;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Of the ArticPanel hooks, only timer, reload, selection and deselection do work here; edit mode
 * is driven by setEditMode from the Edit toggle rather than by edit(boolean).
 */
public class PanelWorkSpace extends ArticPanel {

   /**
    * The one-argument static loader passes this as openSource; MAP_WINDOW is the other public
    * value callers can pass.
    */
   private static int WORKSPACE_WINDOW = 1;
   public static int MAP_WINDOW = 2;
   /**
    * One toast instance serves every feedback message; each call anchors it to the window returned
    * by getWindow(this).
    */
   protected FlatToast toast = new FlatToast();
   private FlatButton buttonWorkspace;
   private FlatButton buttonWindow;
   private FlatMenuItem buttonDeleteWindowSelected;
   private FlatMenuItem buttonDeleteWorkspaceSelected;
   private FlatMenuItem buttonLoadWorkspace;
   private FlatMenuItem buttonNewWorkspace;
   private FlatMenuItem buttonSaveWorkspace;
   private FlatMenuItem buttonUpdateWorkspace;
   private FlatPopupMenu popUpCommands;
   private FlatPopupMenu popUpWorkspaces;
   private FlatSplitPane flatSplitPane1;
   private FlatToggleButton buttonEdit;
   private FlatToggleButton buttonDefaultWorkspace;
   private FlatButton buttonClearDefaultWorkspace;
   private PanelTreeFolderObjects panelTreeFolderObjects;
   private PanelWorkspaceSelected panelWorkspaceSelected;
   /**
    * Starts as the blank Workspace set by PanelWorkspaceSelected's initialiser, so it is non-null
    * from construction on. Loading, creating and the inner setters then replace or mutate it.
    */
   private Workspace currentWorkSpace;
   /**
    * These three method references let the tree listener show, hide and toggle the
    * default-workspace buttons without touching the buttons directly.
    */
   private Consumer<Boolean> buttonDefaultWorkspaceToggledConsumer;
   private Consumer<Boolean> buttonDefaultWorkspaceVisibleConsumer;
   private Consumer<Boolean> buttonClearDefaultWorkspaceVisibleConsumer;
   private static Optional<User> sessionUser = Optional.empty();
   /**
    * Path of the tree node last seen by selection() when it was a folder, otherwise an empty
    * string; the rename listener sends it to the server as the old folder path.
    */
   private String selectedFolder;
   /**
    * Written both by setEditMode here and by PanelWorkspaceSelected.setEditMode; it gates the
    * folder picker, folder renames and the clear-default button.
    */
   private boolean isEditing;
   /**
    * Mirrors the filter checkbox, which starts checked; while true, reloadTreeFolders keeps only
    * workspaces whose username equals the session user's identifier.
    */
   private boolean showOnlyUserWorkspaces = true;

   /**
    * initialise must run first, because events registers listeners on panelTreeFolderObjects,
    * which initialise creates through setPanelLeft.
    */
   public PanelWorkSpace() {
      initialise();
      events();
   }

   @Override
   public void grants() {
   }

   @Override
   public void help() {
   }

   @Override
   public void timer() {
      // Checked on every tick so that the button follows ModelSession's default workspace, which
      // this panel has no listener for; outside edit mode it stays disabled.
      buttonClearDefaultWorkspace.setEnabled(isEditing && userHasDefaultWorkspace());
   }

   @Override
   public void print() {
   }

   @Override
   public void edit(boolean value) {

   }

   @Override
   public void reload() {
      // Rebuilds the tree from the server list; the repaint and revalidate calls then refresh the
      // layout around it.
      reloadTreeFolders();
      repaint();
      revalidate();
   }

   @Override
   public void selection() {
      // Removing everything first means repeated calls never add the toolbar buttons twice, and
      // every menu item starts disabled before the checks below enable it again.
      deselection();
      try {
         // Only a folder node sets a path here; selecting a workspace or nothing resets
         // selectedFolder to an empty string.
         if (panelTreeFolderObjects.getSelected() != null && panelTreeFolderObjects.getSelected().getObject() instanceof PanelTreeFolderObjects.MyFolder) {
            selectedFolder = ((PanelTreeFolderObjects.MyFolder) panelTreeFolderObjects.getSelected().getObject()).getPath();
         } else {
            selectedFolder = "";
         }

         // Refrescamos los botones de la actual solapa
         FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
         // Before the panel is inside a window, getRoot returns null and only selectedFolder is
         // updated.
         if (window != null) {
            window.addButtonSeparator();
            window.addButtonMenu(buttonEdit);
            window.addButtonSeparator();
            window.addButtonMenu(buttonWorkspace);
            window.addButtonMenu(buttonDefaultWorkspace);
            window.addButtonMenu(buttonClearDefaultWorkspace);

            // Creating, saving, updating and deleting windows are offered only while the Edit
            // toggle is on.
            if (buttonEdit.isSelected()) {
               buttonNewWorkspace.setEnabled(true);
               buttonSaveWorkspace.setEnabled(true);

               // currentWorkSpace is non-null from construction, so in practice Update is enabled
               // whenever edit mode is on.
               if (currentWorkSpace != null) {
                  buttonUpdateWorkspace.setEnabled(true);
               }

               // The Window button is added to the toolbar only when the open-windows table has a
               // selected row that holds data, so its single menu item always has a target.
               if (panelWorkspaceSelected.tableOpenWindows.table.getSelectedRow() != -1 && panelWorkspaceSelected.tableOpenWindows.tableData.getData(panelWorkspaceSelected.tableOpenWindows.table.getSelectedRow()) != null) {
                  buttonDeleteWindowSelected.setEnabled(true);
                  window.addButtonSeparator();
                  window.addButtonMenu(buttonWindow);
               }
            }

            // Selected a workspace
            if (panelTreeFolderObjects.getSelected() != null && panelTreeFolderObjects.getSelected().getObject() instanceof Workspace) {
               // Load and Delete need the tree selection itself to be a Workspace; a folder or an
               // empty selection leaves them disabled, even in edit mode.
               buttonLoadWorkspace.setEnabled(true);
               buttonDeleteWorkspaceSelected.setEnabled(true);
            }
            window.revalidate();
         }
      } catch (Exception e) {
         // Any failure here, such as a root that is not a FlatWindow, is printed and leaves the
         // toolbar as far as it got.
         e.printStackTrace();
      }
   }

   @Override
   public void deselection() {
      // Undoes selection(): all five toolbar components are removed and all six menu items
      // disabled. With no root window, the first call throws and the catch prints it.
      try {
         FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
         window.removeComponentMenu(buttonEdit);
         window.removeComponentMenu(buttonWorkspace);
         window.removeComponentMenu(buttonWindow);
         window.removeComponentMenu(buttonDefaultWorkspace);
         window.removeComponentMenu(buttonClearDefaultWorkspace);
         buttonNewWorkspace.setEnabled(false);
         buttonUpdateWorkspace.setEnabled(false);
         buttonLoadWorkspace.setEnabled(false);
         buttonDeleteWorkspaceSelected.setEnabled(false);
         buttonSaveWorkspace.setEnabled(false);
         buttonDeleteWindowSelected.setEnabled(false);
         buttonWindow.repaint();
         buttonWorkspace.repaint();
         window.revalidate();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Builds the toolbar buttons and their two popup menus, then the split pane with the tree on
    * the left and PanelWorkspaceSelected on the right.
    */
   private void initialise() {
      buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
      buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
      // The width is taken from the label text; the other toolbar buttons are sized the same way.
      buttonEdit.setPreferredSize(new Dimension(buttonEdit.getStringWidth(), 0));
      buttonEdit.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            // setEditMode runs before selection() so that the menu items are re-enabled from the
            // new edit state.
            setEditMode(buttonEdit.isSelected());
            selection();
         }
      });

      popUpWorkspaces = new FlatPopupMenu();

      buttonLoadWorkspace = new FlatMenuItem(Shared.getMessage("&Load selected workspace"));
      buttonLoadWorkspace.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/load-web-page.png"));
      buttonLoadWorkspace.setToolTipText(Shared.getMessage("Workspace: creates a new layout"));
      buttonLoadWorkspace.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            // Runs the instance loader, which reads the tree selection and updates
            // currentWorkSpace and the detail panel.
            loadSelectedWorkspace();
         }
      });
      popUpWorkspaces.add(buttonLoadWorkspace);

      buttonDeleteWorkspaceSelected = new FlatMenuItem(Shared.getMessage("&Delete selected workspace"));
      buttonDeleteWorkspaceSelected.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/delete-web-page.png"));
      buttonDeleteWorkspaceSelected.setToolTipText(Shared.getMessage("Delete selected workspace"));
      buttonDeleteWorkspaceSelected.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            // Delete current workspace
            deleteWorkspace();
            // Deleting changes what the main windows' workspace menus should list, so they are
            // reloaded right after.
            reloadRecentWorkspaces();
         }
      });
      popUpWorkspaces.add(buttonDeleteWorkspaceSelected);

      popUpWorkspaces.addSeparator();

      buttonNewWorkspace = new FlatMenuItem(Shared.getMessage("&Create workspace with current configuration"));
      buttonNewWorkspace.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add-web-page.png"));
      buttonNewWorkspace.setToolTipText(Shared.getMessage("Workspace: creates a new layout"));
      buttonNewWorkspace.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            newWorkspace();
         }
      });
      popUpWorkspaces.add(buttonNewWorkspace);

      // Update recaptures the open windows into currentWorkSpace in memory; it stores nothing
      // until Save is used.
      buttonUpdateWorkspace = new FlatMenuItem(Shared.getMessage("&Update current workspace with current configuration"));
      buttonUpdateWorkspace.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/updatepage.png"));
      buttonUpdateWorkspace.setToolTipText(Shared.getMessage("Workspace: creates a new layout"));
      buttonUpdateWorkspace.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            updateWorkspace();
         }
      });
      popUpWorkspaces.add(buttonUpdateWorkspace);

      buttonSaveWorkspace = new FlatMenuItem(Shared.getMessage("&Save current workspace"));
      buttonSaveWorkspace.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/save-web-page.png"));
      buttonSaveWorkspace.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            // Save current workspace
            saveWorkspace();
            // After saving, the main windows' menus and this panel's tree are both refreshed.
            // reload() reads the tree again, even though a successful save already did so.
            reloadRecentWorkspaces();
            reload();
         }
      });
      popUpWorkspaces.add(buttonSaveWorkspace);

      buttonWorkspace = new FlatButton(Shared.getMessage("&Workspace"));
      buttonWorkspace.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/workspace.png"));
      buttonWorkspace.getLook().horizontalAlignment = SwingUtilities.CENTER;
      buttonWorkspace.setPreferredSize(new Dimension(buttonWorkspace.getStringWidth(), 0));
      buttonWorkspace.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            // Open workspace menu
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(PanelWorkSpace.this);
            // The point (0, buttonWorkspace.getY()) in the button's coordinates is converted to
            // the window's, and the popup opens one button height lower. For a converted y of 10
            // and a height of 32, the menu's top is at y 42.
            Point pointMacros = SwingUtilities.convertPoint(buttonWorkspace, 0, buttonWorkspace.getY(), window);
            popUpWorkspaces.show(window, pointMacros.x, pointMacros.y + buttonWorkspace.getHeight());
         }
      });

      popUpCommands = new FlatPopupMenu();

      buttonDeleteWindowSelected = new FlatMenuItem(Shared.getMessage("&Delete window"));
      buttonDeleteWindowSelected.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-garbage-bin.png"));
      buttonDeleteWindowSelected.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            // Delete selected window
            panelWorkspaceSelected.deleteWindowSelected();
         }
      });
      popUpCommands.add(buttonDeleteWindowSelected);

      buttonWindow = new FlatButton(Shared.getMessage("&Window"));
      buttonWindow.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/windows.png"));
      buttonWindow.getLook().horizontalAlignment = SwingUtilities.CENTER;
      buttonWindow.setPreferredSize(new Dimension(buttonWindow.getStringWidth(), 0));
      buttonWindow.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            // Open window menu
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(PanelWorkSpace.this);
            // Same placement rule as the Workspace popup, measured from this button.
            Point pointCommands = SwingUtilities.convertPoint(buttonWindow, 0, buttonWindow.getY(), window);
            popUpCommands.show(window, pointCommands.x, pointCommands.y + buttonWindow.getHeight());
         }
      });

      buttonDefaultWorkspace = new FlatToggleButton(Shared.getMessage("Set as default workspace"));
      buttonDefaultWorkspace.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/user-default-workspace.png"));
      // The toggle's action persists or clears the default. The captured setters let the tree
      // listener show it only for workspace nodes, so it starts hidden.
      buttonDefaultWorkspace.addActionListener(this::toggleDefaultWorkspace);
      buttonDefaultWorkspaceToggledConsumer = buttonDefaultWorkspace::setSelected;
      buttonDefaultWorkspaceVisibleConsumer = buttonDefaultWorkspace::setVisible;
      buttonDefaultWorkspaceVisibleConsumer.accept(false);
      buttonClearDefaultWorkspace = new FlatButton(Shared.getMessage("Remove default workspace"));
      buttonClearDefaultWorkspace.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/user-default-workspace.png"));
      // The clear button starts disabled; timer and setEditMode enable it only in edit mode while
      // ModelSession reports a default workspace.
      buttonClearDefaultWorkspace.addActionListener(this::removeDefaultWorkspace);
      buttonClearDefaultWorkspaceVisibleConsumer = buttonClearDefaultWorkspace::setVisible;
      buttonClearDefaultWorkspace.setEnabled(false);

      flatSplitPane1 = new FlatSplitPane();
      // Right Panel       
      FlatPanel panelRight = new FlatPanel();
      panelRight.setLayout(new BorderLayout());
      panelWorkspaceSelected = new PanelWorkspaceSelected();
      panelRight.add(panelWorkspaceSelected, BorderLayout.CENTER);
      panelRight.setPreferredSize(new Dimension(0, 0));

      // Left Panel
      FlatPanel panelLeft = new FlatPanel();
      // setPanelLeft creates the tree and calls reload(), so the tree is filled during
      // construction, before events() attaches its listeners.
      setPanelLeft(panelLeft);
      flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
      flatSplitPane1.setOneTouchExpandable();
      flatSplitPane1.changeDividerSize(16);
      flatSplitPane1.setLeftComponent(panelLeft);
      flatSplitPane1.setRightComponent(panelRight);
      // The divider starts 400 pixels from the left; the resize listener below puts it back there
      // on every resize.
      flatSplitPane1.setDividerLocation(400);

      // Restablece la posición del divisor cuando cambia el tamaño del panel.
      this.addComponentListener(new ComponentAdapter() {
         @Override
         public void componentResized(ComponentEvent e) {
            if (flatSplitPane1 != null) {
               flatSplitPane1.setDividerLocation(400);
            }
         }
      });

      setLayout(new BorderLayout());
      add(flatSplitPane1, BorderLayout.CENTER);
   }

   private void loadSelectedWorkspace() {
      // Each call starts its own single-thread executor, so fetching runs off the event thread and
      // the panel stays responsive. Windows, tables and buttons are changed on the event thread,
      // one load at a time.
      // The selection is read on the event thread when the menu item is clicked.
      final Workspace selectedWorkspace;
      try {
         // With nothing selected, getSelected() yields null, and with a folder selected the cast
         // fails; either way the catch shows the failure toast and no fetch starts.
         selectedWorkspace = (Workspace) panelTreeFolderObjects.getSelected().getObject();
      } catch (Exception e) {
         toast.show(getWindow(this), Shared.getMessage("Workspace couldn't be loaded") + ". ", (byte) 2);
         return;
      }
      ExecutorService executor = Executors.newSingleThreadExecutor();
      executor.submit(() -> {
         try {
            // The tree's entries come from getObjectsSummary, so the full record, including its
            // window list, is fetched again by name and folder.
            Workspace workspace = (Workspace) InvokesTransactions.getObject(Workspace.class.getName(), selectedWorkspace.name, selectedWorkspace.folder);
            SwingUtilities.invokeLater(() -> {
               try {
                  // A null result changes nothing except refreshing the toolbar through
                  // selection() below.
                  if (workspace != null) {
                     currentWorkSpace = workspace;
                     panelWorkspaceSelected.reload();
                     // Closing open windows
                     WindowWorkspace windowWorkSpace = null;
                     // Windows to close are collected first and removed in a second loop, so
                     // GuiManager's window list is not changed while it is being iterated.
                     ArrayList<FlatWindow> lremoveWindows = new ArrayList<>();
                     for (FlatWindow flatWindow : GuiManager.getWindows()) {
                        if (!(flatWindow instanceof WindowWorkspace)) {
                           lremoveWindows.add(flatWindow);
                        } else {
                           // If several WindowWorkspace windows are open, the last one met is the
                           // one refocused at the end.
                           windowWorkSpace = (WindowWorkspace) flatWindow;
                        }
                     }
                     for (FlatWindow flatWindow : lremoveWindows) {
                        GuiManager.removeWindowFromWorkSpaces(flatWindow);
                     }
                     // Closing all application
                     Shared.model.modelVideoViewer.closeAllApplications();
                     // Reload saved windows
                     if (currentWorkSpace.lparametersWindow != null) {
                        for (ParametersWindow parametersWindow : currentWorkSpace.lparametersWindow) {
                           // Saved windows reopen in list order, which is captured windows first
                           // and then the video viewer entries appended at capture; each open
                           // waits 5 ms, so 4 entries add 20 ms.
                           Thread.sleep(5);
                           GuiManager.openWindowWithParameters(parametersWindow);
                        }
                     }
                     if (windowWorkSpace != null) {
                        windowWorkSpace.requestFocus();
                     }
                  }
                  // Runs whether or not a workspace came back, so the toolbar reflects the tree
                  // selection after the load.
                  selection();
               } catch (Exception e) {
                  // Inside a lambda, this still means the PanelWorkSpace instance, so the toast
                  // anchors to this panel's window.
                  toast.show(getWindow(this), Shared.getMessage("Workspace couldn't be loaded") + ". ", (byte) 2);
               }
            });
         } catch (Exception e) {
            SwingUtilities.invokeLater(() -> toast.show(getWindow(this), Shared.getMessage("Workspace couldn't be loaded") + ". ", (byte) 2));
         }
      });
   }

   public static void loadSelectedWorkspace(Workspace selectedWorkspace) {
      // Callers without a source get WORKSPACE_WINDOW.
      loadSelectedWorkspace(selectedWorkspace, PanelWorkSpace.WORKSPACE_WINDOW);
   }

   /**
    * Static loader for callers outside this panel. It leaves currentWorkSpace and the detail panel
    * alone, and all steps run on the executor's thread, window closing and opening included.
    */
   public static void loadSelectedWorkspace(Workspace selectedWorkspace, int openSource) {
      ExecutorService executor = Executors.newSingleThreadExecutor();
      executor.submit(() -> {
         try {
            // Like the instance loader, it fetches the full record by name and folder rather than
            // using the passed object's windows.
            Workspace workspace = (Workspace) InvokesTransactions.getObject(Workspace.class.getName(), selectedWorkspace.name, selectedWorkspace.folder);
            if (workspace != null) {
               // Closing open windows
               WindowWorkspace windowWorkSpace = null;
               ArrayList<FlatWindow> lremoveWindows = new ArrayList<>();
               for (FlatWindow flatWindow : GuiManager.getWindows()) {
                  if (!(flatWindow instanceof WindowWorkspace)) {
                     lremoveWindows.add(flatWindow);
                  } else {
                     windowWorkSpace = (WindowWorkspace) flatWindow;
                  }
               }
               for (FlatWindow flatWindow : lremoveWindows) {
                  GuiManager.removeWindowFromWorkSpaces(flatWindow);
               }
               // Closing all application
               Shared.model.modelVideoViewer.closeAllApplications();
               // Reload saved windows
               for (ParametersWindow parametersWindow : workspace.lparametersWindow) {
                  Thread.sleep(5);
                  GuiManager.openWindowWithParameters(parametersWindow);
               }
               if (windowWorkSpace != null) {
                  windowWorkSpace.requestFocus();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      });
   }

   /**
    * Recaptures every window except WindowWorkspace ones into currentWorkSpace, replacing its
    * list, then refreshes the count and the table. Nothing is sent to the server.
    */
   public void updateWorkspace() {
      List<FlatWindow> lwindow = new ArrayList<>();
      for (FlatWindow flatWindow : GuiManager.getWindows()) {
         if (!(flatWindow instanceof WindowWorkspace)) {
            lwindow.add(flatWindow);
         }
      }

      PanelWorkSpace.setCurrentWorkspaceWindowList(lwindow, currentWorkSpace);
      // The count includes the video viewer entries appended by setCurrentWorkspaceWindowList, so
      // 3 windows and 2 viewers show 5.
      panelWorkspaceSelected.tableWorkspaceDetail.setValue(Shared.getMessage("Open windows"), currentWorkSpace.lparametersWindow.size());
      panelWorkspaceSelected.tableWorkspaceDetail.repaint();
      panelWorkspaceSelected.tableOpenWindows.tableData.setData(currentWorkSpace.lparametersWindow.toArray());
      panelWorkspaceSelected.tableOpenWindows.repaint();
   }

   /**
    * A new workspace replaces currentWorkSpace with a blank one and clears its displayed folder,
    * name, date and description. The window list is recaptured and edit mode is forced on.
    */
   private void newWorkspace() {
      try {
         // Only the displayed values are blanked; the new Workspace keeps whatever defaults its
         // class gives, and saving still requires a folder and a name.
         currentWorkSpace = new Workspace();
         // Clean workspace information
         panelWorkspaceSelected.tableFolder.setValue(Shared.getMessage("Folder"), "");
         panelWorkspaceSelected.tableWorkspaceDetail.setValue(Shared.getMessage("Name"), "");
         panelWorkspaceSelected.tableWorkspaceDetail.setValue(Shared.getMessage("Modification date"), "");
         panelWorkspaceSelected.tableWorkspaceDetail.setValue(Shared.getMessage("Description"), "");

         List<FlatWindow> lwindow = new ArrayList<>();
         for (FlatWindow flatWindow : GuiManager.getWindows()) {
            if (!(flatWindow instanceof WindowWorkspace)) {
               lwindow.add(flatWindow);
            }
         }

         // The capture is the same as in updateWorkspace, so a new workspace starts from the
         // layout currently on screen.
         PanelWorkSpace.setCurrentWorkspaceWindowList(lwindow, currentWorkSpace);
         panelWorkspaceSelected.tableWorkspaceDetail.setValue(Shared.getMessage("Open windows"), currentWorkSpace.lparametersWindow.size());
         panelWorkspaceSelected.tableOpenWindows.tableData.setData(currentWorkSpace.lparametersWindow.toArray());
         // Edit mode is forced on so the name, description and folder can be filled in before
         // saving, and the toggle is set to match.
         setEditMode(true);
         buttonEdit.setSelected(isEditing);

      } catch (Exception exception) {
         toast.show(getWindow(this), Shared.getMessage("Workspace couldn't be created") + ". ", (byte) 2);
         exception.printStackTrace();
      }
      // Runs even after a failure, so the menu items are re-enabled from the resulting state.
      selection();
      repaint();
   }

   /**
    * Replaces the workspace's window list rather than appending to it. The mapping may run on
    * several threads, but collect keeps lwindow's order. For windows [A, B], A gets index 0 and B
    * index 1, and the viewer entries follow them.
    */
   public static void setCurrentWorkspaceWindowList(List<FlatWindow> lwindow, Workspace workspace) {
      workspace.lparametersWindow = new ArrayList<>();
      workspace.lparametersWindow.addAll(lwindow.parallelStream()
              .map(window -> getWindowParameters(window, lwindow.indexOf(window)))
              .collect(Collectors.toList()));
      getVideoViewerParameters(workspace.lparametersWindow);
   }

   /**
    * Records the window's class name, identifier and bounds, plus extra state for the window types
    * checked below; the index is only passed on to map windows.
    */
   private static ParametersWindow getWindowParameters(FlatWindow window, int index) {
      ParametersWindow parametersWindow = new ParametersWindow();
      parametersWindow.className = window.getClass().getName();
      parametersWindow.identifier = window.identifier;
      // Bounds are clamped: position to at least 0 and size to at least 50. A window at (-8, 20)
      // sized 30 by 600 is stored as x 0, y 20, w 50, h 600.
      parametersWindow.x = Math.max(0, window.getX());
      parametersWindow.y = Math.max(0, window.getY());
      parametersWindow.w = Math.max(50, window.getWidth());
      parametersWindow.h = Math.max(50, window.getHeight());

      if (window instanceof IWorkspaceComponent) {
         // Any window implementing IWorkspaceComponent contributes its own list of states.
         parametersWindow.lWorkspaceState = IWorkspaceComponent.class.cast(window).getWorkspaceStates();
      }

      if (window instanceof DevicesListWindow) {
         // For a device list window, each map key is stored with the identifiers of its devices,
         // so a key holding devices d1 and d2 becomes key to [d1, d2].
         HashMap<String, List<String>> mNodeSelectedListDevices = new HashMap<>();

         DevicesListWindow devicesListWindow = (DevicesListWindow) window;
         HashMap<String, List<Device>> mapDevicesList = devicesListWindow.getMapDevicesList();
         mapDevicesList.keySet();

         for (String keyValue : mapDevicesList.keySet()) {
            List<String> lDeviceIdentifier = new ArrayList<String>();

            for (Device device : mapDevicesList.get(keyValue)) {
               lDeviceIdentifier.add(device.getIdentifier());
            }

            mNodeSelectedListDevices.put(keyValue, lDeviceIdentifier);
         }

         parametersWindow.mNodeSelectedListDevices = mNodeSelectedListDevices;
      }

      if (window instanceof DeviceWindow) {
         // A device window stores only its device's identifier in deviceId.
         parametersWindow.deviceId = ((DeviceWindow) window).getDevice().getIdentifier();
      }

      if (window instanceof WindowVehicleManualRegistration) {
         // The manual registration window reuses deviceId for the identifier of the object
         // returned by getCustoms().
         parametersWindow.deviceId = ((WindowVehicleManualRegistration) window).getCustoms().getIdentifier();
      }

      if (window instanceof MapWindow) {
         // Map windows fill their own fields through WorkspaceMapWindow, which also receives the
         // window's position in the capture list.
         WorkspaceMapWindow.getMapWindowParameters(parametersWindow, (MapWindow) window, index);
      }

      return parametersWindow;
   }

   private static void getVideoViewerParameters(List<ParametersWindow> lparametersWindow) {
      // Entries from the video viewer model always follow the captured windows.
      lparametersWindow.addAll(Arrays.asList(Shared.model.modelVideoViewer.getVideoViewerParameters()));
   }

   private void deleteWorkspace() {
      // Deleting a workspace
      if (panelTreeFolderObjects.getSelectedInnerObjects() != null && panelTreeFolderObjects.getSelectedInnerObjects().size() > 0 && panelTreeFolderObjects.getSelectedInnerObjects().get(0) instanceof Workspace) {
         try {
            if (panelTreeFolderObjects.getSelectedInnerObjects().size() == 1) {
               int answer = FlatDialog.showDialog(null, Shared.getMessage("Confirmation"), Shared.getMessage("Do you want to delete the workspace: ") + ((Workspace) panelTreeFolderObjects.getSelectedInnerObjects().get(0)).name, true, FlatDialog.QUESTION);
               // Only a dialog result of 0 goes on to the removal; any other answer leaves the
               // workspace stored.
               if (answer == 0) {
                  // The single-delete path removes the one selected workspace, and the toast
                  // names it.
                  InvokesTransactions.removeObject(Workspace[].class.getName(), new Workspace[]{(Workspace) panelTreeFolderObjects.getSelectedInnerObjects().get(0)});
                  toast.show(getWindow(this), Shared.getMessage("Workspace") + " " + ((Workspace) panelTreeFolderObjects.getSelectedInnerObjects().get(0)).name + " " + Shared.getMessage("was successfully deleted") + ".", (byte) 0);
                  reloadTreeFolders();
               }
            } else {
               // Several selected workspaces get one generic confirmation, are removed in a single
               // call, and show no success toast.
               int answer = FlatDialog.showDialog(null, Shared.getMessage("Confirmation"), Shared.getMessage("Do you want to delete the selected workspaces? "), true, FlatDialog.QUESTION);
               if (answer == 0) {
                  InvokesTransactions.removeObject(Workspace[].class.getName(), panelTreeFolderObjects.getSelectedInnerObjects().toArray());
                  reloadTreeFolders();
               }
            }
         } catch (SerializationException ex) {
            ex.printStackTrace();
            // A serialization failure in either branch is printed and reported in an error dialog
            // instead of a toast.
            FlatDialog.showDialog(getWindow(this), Shared.getMessage("Error"), Shared.getMessage("Delete operation fail"), true, FlatDialog.ERROR);
         }
      }
   }

   private void saveWorkspace() {
      if (currentWorkSpace != null) {
         // The previous date is kept so that a failed add below can restore it; the date and
         // username are stamped before validation.
         long currentModificationDate = currentWorkSpace.modificationDate;
         currentWorkSpace.modificationDate = new Date().getTime();
         currentWorkSpace.username = ModelSession.getSessionUser().isPresent() ? ModelSession.getSessionUser().get().getIdentifier() : "";
         try {
            // A workspace with no folder or no name is not saved; the toast asks for a folder.
            if (currentWorkSpace.folder == null || currentWorkSpace.folder.isEmpty() || currentWorkSpace.name == null || currentWorkSpace.name.isEmpty()) {
               toast.show(getWindow(this), Shared.getMessage("Workspace couldn't be saved please select folder") + ". ", (byte) 2);
               return;
            }
            // A SerializationException during the lookup turns into null, which is treated the
            // same as no stored copy under this name and folder.
            final Object obj = ArticSwingUtils.tryGet(() -> {
               try {
                  return InvokesTransactions.getObject(Workspace.class.getName(), currentWorkSpace.name, currentWorkSpace.folder);
               } catch (SerializationException ex) {
                  return null;
               }
            });
            // Saving replaces rather than updates. With no stored copy, the add runs directly.
            // With one, removeObject runs first, and a failed removal skips the add and shows the
            // failure toast.
            if (obj == null || InvokesTransactions.removeObject(Workspace[].class.getName(), new Workspace[]{(Workspace) obj})) {
               if (InvokesTransactions.addObject(Workspace.class.getName(), currentWorkSpace)) {
                  toast.show(getWindow(this), Shared.getMessage("Workspace successfully saved") + ". ", (byte) 0);
                  reloadTreeFolders();
                  // The detail panel is reloaded from currentWorkSpace, and the folder row is set
                  // again from it after that reload.
                  panelWorkspaceSelected.reload();
                  panelWorkspaceSelected.getTableFolder().setValue(Shared.getMessage("Folder"), currentWorkSpace.folder);
               } else {
                  // A failed add puts back the previous date and clears the username.
                  currentWorkSpace.modificationDate = currentModificationDate;
                  currentWorkSpace.username = "";
                  // A stored copy removed above is put back so the previous save is kept.
                  if (obj != null) {
                     InvokesTransactions.addObject(Workspace.class.getName(), (Workspace) obj);
                  }
                  toast.show(getWindow(this), Shared.getMessage("Workspace couldn't be saved") + ". ", (byte) 2);
               }
            } else {
               toast.show(getWindow(this), Shared.getMessage("Workspace couldn't be saved") + ". ", (byte) 2);
            }
         } catch (SerializationException ex) {
            toast.show(getWindow(this), Shared.getMessage("Workspace couldn't be saved") + ". ", (byte) 2);
            ex.printStackTrace();
         }

      }
   }

   public void toggleDefaultWorkspace(ActionEvent evt) {
      // The event source is always this panel's toggle, whose new state decides whether the
      // default is set or cleared.
      FlatToggleButton buttonSource = FlatToggleButton.class.cast(evt.getSource());
      Optional<User> sessionUser = ModelSession.getSessionUser();
      // Without a session user nothing is stored or shown, and the toggle keeps the state the
      // click gave it.
      if (!sessionUser.isPresent()) {
         return;
      }
      // Makes sure the workspaces part exists, because clearUserDefaultWorkspace dereferences it
      // directly.
      checkUserConfigurationWorkspaces();
      if (buttonSource.isSelected()) {
         // The tree's selected object is taken as the workspace; the listener shows this toggle
         // only while that selection is a Workspace.
         setUserDefaultWorkspace(ModelSession.getSessionUser().get(), Workspace.class.cast(panelTreeFolderObjects.getSelected().getObject()));
      } else {
         clearUserDefaultWorkspace(ModelSession.getSessionUser().get());
      }
      // The whole user record is sent back; the toast follows the toggle state, not the result of
      // the save.
      saveUserConfiguration(sessionUser.get());
      showToastDefaultWorkspace(buttonSource.isSelected());
   }

   public void removeDefaultWorkspace(ActionEvent evt) {
      // Clears and persists the session user's default; the toggle button's selected state is not
      // changed here.
      clearUserDefaultWorkspace(ModelSession.getSessionUser().get());
      saveUserConfiguration(ModelSession.getSessionUser().get());
      showToastRemoveWorkspace();
   }

   private static void checkUserConfigurationWorkspaces() {
      // Creates an empty workspaces part for a session user that has none; it requires a session
      // user.
      UserConfiguration configuration = ModelSession.getSessionUser().get().getDeviceConfiguration();
      if (configuration.workspaces == null) {
         configuration.workspaces = new UserConfigurationWokspaces();
      }
   }

   private void showToastDefaultWorkspace(boolean stablished) {
      toast.show(getWindow(this), stablished ? Shared.getMessage("Selected workspace succesfully stablished as user default") : Shared.getMessage("Selected workspace succesfully removed from user default"), (byte) 0);
   }

   private void showToastRemoveWorkspace() {
      toast.show(getWindow(this), Shared.getMessage("Succesfully removed default workspace from user"), (byte) 0);
   }

   private static void setUserDefaultWorkspace(User sessionUser, Workspace workspace) {
      // The default workspace is stored as folder + "&;" + name. Folder "Ops" and name "Day" give
      // "Ops&;Day". isDefaultWorkspace builds the same string to compare, so both places must
      // change together.
      // A user never given a default has no workspaces part yet (it came null, as layers do).
      if (sessionUser.getDeviceConfiguration().workspaces == null) {
         sessionUser.getDeviceConfiguration().workspaces = new UserConfigurationWokspaces();
      }
      sessionUser.getDeviceConfiguration().workspaces.defaultWorkspace = workspace.folder + "&;" + workspace.name;
   }

   /**
    * Returns false when there is no session user. Otherwise it returns whether the user record was
    * stored after the default was set.
    */
   public static boolean setSessionUserDefaultWorkspace(Workspace workspace) {
      Optional<User> userOpt = ModelSession.getSessionUser();
      if (userOpt.isPresent()) {
         setUserDefaultWorkspace(userOpt.get(), workspace);
         return saveUserConfiguration(userOpt.get());
      }
      return false;
   }

   private static void clearUserDefaultWorkspace(User sessionUser) {
      // Only sets the stored string to null; the workspaces part must already exist.
      sessionUser.getDeviceConfiguration().workspaces.defaultWorkspace = null;
   }

   /**
    * Returns false with no session user, no workspaces part or no default. Otherwise it compares
    * the stored string with folder + "&;" + name, so folder "Night" and name "Main" match only
    * "Night&;Main".
    */
   private boolean isDefaultWorkspace(Workspace workspace) {
      UserConfigurationWokspaces userConfigurationWokspaces = ModelSession.getSessionUser().isPresent() ? ModelSession.getSessionUser().get().getDeviceConfiguration().workspaces : null;
      if (userConfigurationWokspaces != null && userConfigurationWokspaces.defaultWorkspace != null) {
         return userConfigurationWokspaces.defaultWorkspace.equals(workspace.folder + "&;" + workspace.name);
      }
      return false;
   }

   public static boolean saveUserConfiguration(User sessionUser) {
      try {
         // The user is stored through ControllerTransactions.addUsers as a one-element array. Any
         // exception, including a missing controller, yields false.
         return ((ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName())).addUsers(new User[]{sessionUser});
      } catch (Exception ex) {
         return false;
      }
   }

   /**
    * Every ArticWindow gets its own single-thread executor, so each reloadMenuWindow runs off the
    * caller's thread and the windows reload independently.
    */
   static void reloadRecentWorkspaces() {
      // Reload the menu of every main window
      for (FlatWindow window : GuiManager.getWindows()) {
         if (window instanceof ArticWindow) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(() -> {
               ((ArticWindow) window).reloadMenuWindow();
            });
         }
      }
   }

   private void reloadTreeFolders() {
      try {

         // Copying into a Workspace[] throws if any returned element is not a Workspace; the catch
         // below then leaves the tree unchanged.
         Object[] lwindows = InvokesTransactions.getObjectsSummary(Workspace.class.getName(), "", true);
         Workspace[] lwindowsCast = Arrays.copyOf(lwindows, lwindows.length, Workspace[].class);

         List<PanelTreeFolderObjects.MyTreePathObject> lPathObjects = new ArrayList<>();
         for (Workspace workspace : lwindowsCast) {
            // Each workspace is placed in the tree under its folder path with its name as the node
            // label.
            lPathObjects.add(new PanelTreeFolderObjects.MyTreePathObject(workspace, workspace.folder, workspace.name));
         }
         
         // Workspaces whose folder begins with "Self-generated workspaces" are never shown; a
         // folder such as "Self-generated workspaces/x" is dropped too.
         lPathObjects = lPathObjects.stream().filter(val -> {
            return !Workspace.class.cast(val.getObject()).folder.startsWith("Self-generated workspaces");
         }).filter(val -> {
            // When the filter is on, only records whose username equals the session user's
            // identifier stay; with the filter off, every remaining record is kept.
            return showOnlyUserWorkspaces ? Workspace.class.cast(val.getObject()).username.equals(ModelSession.getSessionUser().get().getIdentifier()) : true;
         }).collect(Collectors.toList());

         // Creating a worskpaces tree
         panelTreeFolderObjects.reload(lPathObjects.toArray(new PanelTreeFolderObjects.MyTreePathObject[0]));
         panelTreeFolderObjects.tree.expandAll();

      } catch (Exception e1) {
      }
   }

   /**
    * Sets the shared flag, switches the detail panel's editable fields and the tree's options, and
    * enables the default-workspace toggle only while editing.
    */
   public void setEditMode(boolean isEditing) {
      this.isEditing = isEditing;
      panelWorkspaceSelected.setEditMode(isEditing);

      if (isEditing) {
         // The tree's option calls differ by mode: removeNewOptions when editing, and
         // enableEditOptions(false) otherwise.
         panelTreeFolderObjects.removeNewOptions();
      } else {
         panelTreeFolderObjects.enableEditOptions(false);
      }

      buttonClearDefaultWorkspace.setEnabled(isEditing && userHasDefaultWorkspace());
      buttonDefaultWorkspace.setEnabled(isEditing);
   }

   public void setPanelLeft(FlatPanel panelLeft) {
      ArticFlatPanel panelLeftCenter = new ArticFlatPanel();
      panelTreeFolderObjects = new PanelTreeFolderObjects(Shared.getMessage("Workspaces"));
      panelTreeFolderObjects.enableEditOptions(false);
      // Fills the tree right after creating it, during construction, using the default filter
      // state of showOnlyUserWorkspaces (true).
      reload();

      panelLeftCenter.setLayout(new BorderLayout());
      panelLeftCenter.add(panelTreeFolderObjects);
      panelLeftCenter.setRaisedBorder(0, 0, 1, 0);
      panelLeftCenter.setPreferredSize(new Dimension(500, 300));

      ArticFlatPanel panelFilterUserWorkspaces = new ArticFlatPanel().withBorderLayout();
      FlatCheckBox checkBoxFilterUserWorkspaces = new FlatCheckBox(Shared.getMessage("User created worskspaces"));
      checkBoxFilterUserWorkspaces.setSelected(true);
      // The checkbox reaches cboxChanged only through this name string, so renaming that method
      // requires changing the string as well.
      checkBoxFilterUserWorkspaces.setField(this, "cboxChanged");
      checkBoxFilterUserWorkspaces.getLook().horizontalAlignment = SwingUtilities.CENTER;
      checkBoxFilterUserWorkspaces.getLook().border = false;
      checkBoxFilterUserWorkspaces.revalidate();
      panelFilterUserWorkspaces.add(checkBoxFilterUserWorkspaces, BorderLayout.CENTER);
      
      panelLeft.setLayout(new BorderLayout());
      panelLeft.setPreferredSize(new Dimension(400, 0));
      panelLeft.add(panelLeftCenter.withBottomBorder(), BorderLayout.CENTER);
      panelLeft.add(panelFilterUserWorkspaces.withTopBorder(), BorderLayout.SOUTH);
   }

   /**
    * Stores the checkbox state and rebuilds the tree with the new filter at once.
    */
   private void cboxChanged(boolean selected) {
      this.showOnlyUserWorkspaces = selected;
      reloadTreeFolders();
   }

   /**
    * Attaches the tree's selection, delete-key and rename listeners; the other tree callbacks are
    * left empty.
    */
   private void events() {
      panelTreeFolderObjects.addListener(new FlatTreeListener() {

         @Override
         public void selected(List<Object> listObjects) {
            // The toolbar is rebuilt first; the default-workspace buttons are then adjusted for
            // the new selection.
            PanelWorkSpace.this.selection();

            // A workspace as the first selected node shows the set-default toggle, checked if it
            // is the stored default, and hides the clear button. Any other selection does the
            // reverse.
            if (listObjects.size() > 0 && ((PanelTreeFolderObjects.MyTreePathObject) listObjects.get(0)).getObject() instanceof Workspace) {
               buttonDefaultWorkspaceVisibleConsumer.accept(true);
               buttonClearDefaultWorkspaceVisibleConsumer.accept(false);
               buttonDefaultWorkspaceToggledConsumer.accept(isDefaultWorkspace((Workspace) ((PanelTreeFolderObjects.MyTreePathObject) listObjects.get(0)).getObject()));
            } else {
               buttonDefaultWorkspaceVisibleConsumer.accept(false);
               buttonClearDefaultWorkspaceVisibleConsumer.accept(true);
            }
         }

         @Override
         public void doubleClick(Object object
         ) {
         }

         @Override
         public void tooltip(Object object, Component component, MouseEvent event
         ) {
         }

         @Override
         public void keyPressed(KeyEvent event
         ) {
            // Detectamos si es pulsada la tecla de suprimir (127)
            if (event.getKeyCode() == KeyEvent.VK_DELETE) {
               // The Delete key deletes workspaces only while the Edit toggle is on, and then
               // refreshes the main windows' menus.
               if (buttonEdit.isSelected()) {
                  // Deleting a workspace
                  deleteWorkspace();
                  reloadRecentWorkspaces();
               }
            }
         }

         @Override
         public void popup(List<Object> lselectedObject, Component component, MouseEvent event
         ) {
         }

         @Override
         public void dragDrop(Object object
         ) {
         }

         @Override
         public void dragging(Object object
         ) {
         }

         @Override
         public void checked() {

         }
      });

      panelTreeFolderObjects.addNodeRenamedListener(new PanelTreeFolderObjects.NodeRenamedListener() {
         @Override
         public void nodeRenamed(Object object) {
            // Renames reach the server only in edit mode and only while the tree has folders;
            // otherwise the tree's rename is not propagated.
            if (isEditing) {
               if (panelTreeFolderObjects.getFolders() != null && panelTreeFolderObjects.getFolders().length > 0) {
                  PanelTreeFolderObjects.MyFolder newFolder = (PanelTreeFolderObjects.MyFolder) object;
                  try {
                     // Moves every workspace from the old path in selectedFolder to the new path;
                     // a false result shows an error toast and leaves selectedFolder unchanged.
                     if (!InvokesTransactions.renameObjectFolder(Workspace.class.getName(), selectedFolder, newFolder.getPath())) {
                        toast.show(getWindow(PanelWorkSpace.this), Shared.getMessage("Error renaming folder") + ". ", (byte) 2);
                     } else {
                        // Only the last segment of each path appears in the toast, so renaming
                        // "Ops/Day" to "Ops/Night" reports "Day folder renamed to Night".
                        String[] oldFolderNames = selectedFolder.split("/");
                        String oldFolderName = oldFolderNames[oldFolderNames.length - 1];
                        String[] newFolderNames = newFolder.getPath().split("/");
                        String newFolderName = newFolderNames[newFolderNames.length - 1];
                        toast.show(getWindow(PanelWorkSpace.this), oldFolderName + " " + Shared.getMessage("folder renamed to") + " " + newFolderName + ". ", (byte) 0);
                        // selectedFolder is updated so that a second rename of the same node
                        // starts from the new path.
                        selectedFolder = newFolder.getPath();
                        // the tree's workspaces and the recent workspaces menus hold the new folder
                        reloadTreeFolders();
                        reloadRecentWorkspaces();
                     }
                  } catch (Exception ex) {
                     // A failed rename call is printed only, with no toast.
                     ex.printStackTrace();
                  }
               }
            }
         }
      });

   }

   /**
    * Reads ModelSession's default, not the string stored on the user record that
    * isDefaultWorkspace compares.
    */
   private boolean userHasDefaultWorkspace() {
      return ModelSession.getDefaultWorkspaceOpt().isPresent();
   }

   /**
    * Inner detail panel that reads and writes the outer currentWorkSpace and isEditing directly,
    * so both panels always see the same workspace.
    */
   private class PanelWorkspaceSelected extends FlatPanel {

      private FlatTableVerticalFilter tableOpenWindows;
      private FlatTableInput tableWorkspaceDetail;
      private FlatTableInput tableFolder;
      private PanelTreeFolders treeFoldersSelection;
      private FlatTreePicker picker;
      private FlatButton buttonSelectFolder;
      /**
       * modificationDate is a long number of milliseconds; DateFormat.format accepts it as a
       * Number and prints it as day/month/year with a 24-hour time.
       */
      private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

      /**
       * Replaces the open-windows table contents with the given list in its order.
       */
      private void reload(List<ParametersWindow> lwindow) {
         tableOpenWindows.tableData.setData(lwindow.toArray());
         tableOpenWindows.revalidate();
         tableOpenWindows.repaint();
      }

      public PanelWorkspaceSelected() {
         initilise();
         // The table starts empty until a workspace is loaded, created or updated.
         reload(new ArrayList<>());
      }

      private void initilise() {

         // Assigned here, during the outer constructor, so the outer code can use currentWorkSpace
         // without a null check from the start.
         currentWorkSpace = new Workspace();

         FlatPanel panelWorkspaceInformation = new FlatPanel();
         FlatPanel panelWorkspaceDetail = new FlatPanel();
         FlatPanel panelselectFolder = new FlatPanel();
         FlatPanel panelTableFolder = new FlatPanel();

         tableFolder = new FlatTableInput(200);
         tableFolder.addTextField(Shared.getMessage("Folder"), 26);
         tableFolder.setEditable(Shared.getMessage("Folder"), false);

         if (currentWorkSpace != null && currentWorkSpace.folder != null && !currentWorkSpace.folder.isEmpty()) {
            tableFolder.setValue(Shared.getMessage("Folder"), currentWorkSpace.folder);
         } else {
            tableFolder.setValue(Shared.getMessage(""), currentWorkSpace.folder);
         }

         panelTableFolder.setLayout(new BorderLayout());
         panelTableFolder.add(tableFolder.getScrollPane(), BorderLayout.CENTER);
         panelTableFolder.setPreferredSize(new Dimension(0, tableFolder.getDimensionHeight() + 1));
         panelTableFolder.setRaisedBorder(0, 0, 0, 1);

         // The folder picker lists folders only; a double-click on one, handled by
         // MyFlatTreeListener, assigns it to the current workspace.
         treeFoldersSelection = new PanelTreeFolders("Workspace");
         treeFoldersSelection.addListener(new MyFlatTreeListener());
         picker = new FlatTreePicker(treeFoldersSelection);

         buttonSelectFolder = new FlatButton(Shared.getMessage("Select Folder"));
         // isEditing is still false at construction, so the button starts disabled.
         buttonSelectFolder.setEnabled(isEditing);
         buttonSelectFolder.setPreferredSize(new Dimension(200, 24));
         buttonSelectFolder.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
               if (isEditing) {

                  // With no folder shown, the picker gets the tree's own paths.
                  if (tableFolder.getValue(Shared.getMessage("Folder")) == null || (tableFolder.getValue(Shared.getMessage("Folder")).toString().isEmpty())) {
                     treeFoldersSelection.reload(panelTreeFolderObjects.getPaths());
                  } else {
                     // Otherwise the array has one slot per tree folder, the root's slot stays
                     // null, and the last slot is replaced by the folder shown. Folders [root, A,
                     // B] with C shown give [null, A, C].
                     String[] ltemporalFolders = new String[panelTreeFolderObjects.getFolders().length];
                     for (int i = 0; i < panelTreeFolderObjects.getFolders().length; i++) {
                        if (!panelTreeFolderObjects.getFolders()[i].equals(panelTreeFolderObjects.getRootName())) {
                           ltemporalFolders[i] = panelTreeFolderObjects.getFolders()[i].getPath();
                        }
                     }
                     ltemporalFolders[panelTreeFolderObjects.getFolders().length - 1] = (String) tableFolder.getValue(Shared.getMessage("Folder")); // Selected folder 
                     treeFoldersSelection.reload(ltemporalFolders);
                  }
                  // Show popup
                  picker.showPopup(tableFolder, 480);
               }
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
         });

         panelselectFolder.setLayout(new BorderLayout());
         panelselectFolder.add(buttonSelectFolder, BorderLayout.EAST);
         panelselectFolder.add(panelTableFolder, BorderLayout.CENTER);
         // The row is as tall as the folder table, which is one pixel taller than its content.
         panelselectFolder.setPreferredSize(new Dimension(0, (int) panelTableFolder.getPreferredSize().getHeight()));
         panelselectFolder.setRaisedBorder(0, 0, 1, 0);

         tableWorkspaceDetail = new FlatTableInput(200);
         tableWorkspaceDetail.addTextField(Shared.getMessage("Name"), 23);
         tableWorkspaceDetail.setEditable(Shared.getMessage("Name"), false);
         // Edits to Name are written straight into currentWorkSpace.name through the setter named
         // by this string; Description works the same way below.
         tableWorkspaceDetail.setField(Shared.getMessage("Name"), this, "setWorkspaceName");
         tableWorkspaceDetail.setValue(Shared.getMessage("Name"), "");

         tableWorkspaceDetail.addTextField(Shared.getMessage("Description"), 23);
         tableWorkspaceDetail.setEditable(Shared.getMessage("Description"), false);
         tableWorkspaceDetail.setField(Shared.getMessage("Description"), this, "setWorkspaceDescription");
         tableWorkspaceDetail.setValue(Shared.getMessage("Description"), "");

         tableWorkspaceDetail.addTextField(Shared.getMessage("User"), 23);
         tableWorkspaceDetail.setEditable(Shared.getMessage("User"), false);
         tableWorkspaceDetail.setField(Shared.getMessage("User"), this, "");
         tableWorkspaceDetail.setValue(Shared.getMessage("User"), "");

         tableWorkspaceDetail.addTextField(Shared.getMessage("Open windows"), 23);
         tableWorkspaceDetail.setEditable(Shared.getMessage("Open windows"), false);
         tableWorkspaceDetail.setValue(Shared.getMessage("Open windows"), "");

         tableWorkspaceDetail.addTextField(Shared.getMessage("Modification date"), 23);
         tableWorkspaceDetail.setEditable(Shared.getMessage("Modification date"), false);
         tableWorkspaceDetail.setValue(Shared.getMessage("Modification date"), "");

         panelWorkspaceDetail.setLayout(new BorderLayout());
         panelWorkspaceDetail.setRaisedBorder(0, 0, 1, 0);
         // The height is the detail table plus one pixel plus the folder row, so both fit without
         // scrolling.
         panelWorkspaceDetail.setPreferredSize(new Dimension(500, (int) (tableWorkspaceDetail.getDimensionHeight() + 1 + panelselectFolder.getPreferredSize().getHeight())));
         panelWorkspaceDetail.add(panelselectFolder, BorderLayout.NORTH);
         panelWorkspaceDetail.add(tableWorkspaceDetail.getScrollPane(), BorderLayout.CENTER);

         tableOpenWindows = new FlatTableVerticalFilter();
         tableOpenWindows.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Window type"), "className", 0.33f, false, true, 2));
         tableOpenWindows.initialise();
         tableOpenWindows.tableData.properties.sortNameColumn = Shared.getMessage("Name");
         tableOpenWindows.tableData.properties.sortAscendent = true;
         // Single selection matters because deleteWindowSelected removes only the first selected
         // item.
         tableOpenWindows.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         tableOpenWindows.setMinimumSize(new Dimension(0, 0));
         // Row selection refreshes the outer toolbar, which adds the Window button when a row with
         // data is selected.
         tableOpenWindows.addFlatTableListener(new MyFlatTableListener());
         tableOpenWindows.setEditable(false);
         tableOpenWindows.allowEditing(false);
         tableOpenWindows.repaint();
         tableOpenWindows.revalidate();

         panelWorkspaceInformation.setLayout(new BorderLayout());
         panelWorkspaceInformation.setPreferredSize(new Dimension(500, 0));
         panelWorkspaceInformation.add(new FlatTitle(Shared.getMessage("Open windows"), 24), BorderLayout.NORTH);
         panelWorkspaceInformation.add(panelWorkspaceDetail, BorderLayout.NORTH);
         panelWorkspaceInformation.add(tableOpenWindows, BorderLayout.CENTER);

         setLayout(new BorderLayout());
         add(panelWorkspaceInformation, BorderLayout.CENTER);

      }

      public FlatTableInput getTableFolder() {
         return tableFolder;
      }

      /**
       * Sets the shared outer flag as well as the folder button and the editability of Name and
       * Description; User, Open windows and Modification date stay read-only.
       */
      public void setEditMode(boolean value) {
         isEditing = value;
         buttonSelectFolder.setEnabled(value);
         tableWorkspaceDetail.setEditable(Shared.getMessage("Name"), value);
         tableWorkspaceDetail.setEditable(Shared.getMessage("Description"), value);
         tableWorkspaceDetail.revalidate();
         tableWorkspaceDetail.repaint();
      }

      /**
       * Copies every field of currentWorkSpace into the tables. The window count and table change
       * only when the workspace has a window list; otherwise the previous rows stay.
       */
      private void reload() {
         tableFolder.setValue(Shared.getMessage("Folder"), currentWorkSpace.folder);
         tableWorkspaceDetail.setValue(Shared.getMessage("Name"), currentWorkSpace.name);
         tableWorkspaceDetail.setValue(Shared.getMessage("User"), currentWorkSpace.username);
         tableWorkspaceDetail.setValue(Shared.getMessage("Description"), currentWorkSpace.description);
         tableWorkspaceDetail.setValue(Shared.getMessage("Modification date"), dateFormat.format(currentWorkSpace.modificationDate));

         if (currentWorkSpace.lparametersWindow != null) {
            tableWorkspaceDetail.setValue(Shared.getMessage("Open windows"), currentWorkSpace.lparametersWindow.size());
            reload(currentWorkSpace.lparametersWindow);
         }
         repaint();
      }

      private void deleteWindowSelected() {
         // Acts only when the table has a selected item; that item is removed from the in-memory
         // list, and the stored workspace changes only on the next save.
         if (tableOpenWindows != null && tableOpenWindows.getSelectedData() != null) {

            // Remove from CurrentWorkspace
            currentWorkSpace.lparametersWindow.remove(tableOpenWindows.getSelectedData()[0]);
            panelWorkspaceSelected.tableWorkspaceDetail.setValue(Shared.getMessage("Open windows"), currentWorkSpace.lparametersWindow.size());
            panelWorkspaceSelected.repaint();

            // Reload table
            reload(currentWorkSpace.lparametersWindow);
         }
      }

      /**
       * Only double-click matters here: a folder node becomes the current workspace's folder and
       * the picker closes.
       */
      protected class MyFlatTreeListener extends FlatTreeListener {

         @Override
         public void doubleClick(Object object) {
            if (object instanceof PanelTreeFolders.MyFolder) {
               changeFolder(((PanelTreeFolders.MyFolder) object).getPath());
               if (picker != null) {
                  picker.hidePopup();
               }
            }
         }

         @Override
         public void keyPressed(KeyEvent event
         ) {
         }

         @Override
         public void selected(List<Object> listObjects
         ) {
         }

         @Override
         public void tooltip(Object object, Component component, MouseEvent event
         ) {
         }

         @Override
         public void popup(List<Object> lselectedObject, Component component, MouseEvent event
         ) {
         }

         @Override
         public void dragDrop(Object object
         ) {
         }

         @Override
         public void dragging(Object object
         ) {
         }

         @Override
         public void checked() {

         }
      }

      /**
       * Changes only the in-memory folder and the displayed value; saving stores the workspace
       * under the new folder.
       */
      private void changeFolder(String folder
      ) {
         currentWorkSpace.folder = folder;
         tableFolder.setValue(Shared.getMessage("Folder"), folder);
         tableFolder.repaint();
      }

      /**
       * Reached from the Name field through setField, so each edit updates currentWorkSpace at
       * once.
       */
      private void setWorkspaceName(String workSpaceName) {
         currentWorkSpace.name = workSpaceName;
      }

      /**
       * Reached from the Description field through setField in the same way.
       */
      private void setWorkspaceDescription(String workSpaceDescription) {
         currentWorkSpace.description = workSpaceDescription;
      }

      /**
       * Listener for the open-windows table: a selection refreshes the outer toolbar, and the
       * Delete key removes the row in edit mode.
       */
      private class MyFlatTableListener extends FlatTableListener {

         @Override
         public void selection(Object[] objects
         ) {
            PanelWorkSpace.this.selection();
         }

         @Override
         public void delete(Object[] objects, KeyEvent evt
         ) {
            // Rows can be deleted by key only while the Edit toggle is on, the same rule the
            // Window menu follows.
            if (buttonEdit.isSelected()) {
               deleteWindowSelected();
            }
         }

         @Override
         public void doubleClick(Object[] objects
         ) {
         }

         @Override
         public void modified(Object object
         ) {
         }

         @Override
         public void add(int index
         ) {
         }

         @Override
         public void button(Object source, Object[] objects
         ) {
         }

      }
   }

   /**
    * Table listener in which a selection refreshes the toolbar, and the Delete key, while editing,
    * deletes the tree's selected workspaces and refreshes the main windows' menus.
    */
   private class MyFlatTableListener extends FlatTableListener {

      @Override
      public void selection(Object[] objects
      ) {
         PanelWorkSpace.this.selection();
      }

      @Override
      public void delete(Object[] objects, KeyEvent evt
      ) {
         // Deletion follows the tree's selection, not the rows passed in objects.
         if (buttonEdit.isSelected()) {
            // Deleting a workspace
            deleteWorkspace();
            reloadRecentWorkspaces();
         }
      }

      @Override
      public void doubleClick(Object[] objects
      ) {
      }

      @Override
      public void modified(Object object
      ) {
      }

      @Override
      public void add(int index
      ) {
      }

      @Override
      public void button(Object source, Object[] objects
      ) {
      }
   }

}
