/*
 * Shows and edits a coordination route of junctions in three stacked panels: a header at the top,
 * a diagram in the centre and a footer of per-junction controls at the bottom, each refreshed from
 * the same route object. Changes go through reload, which first compares the route with a
 * serialized snapshot and pushes the previous state onto a bounded undo history. Undo and redo
 * swap in clones from that history and refresh the panels without recording anything. Toolbar
 * buttons sit on the enclosing window only while the panel is selected, and they open popups for
 * display options, for restoring the route as it was opened, and for saving each junction's
 * working program to its controller. After construction, the footer's plan selectors are set to
 * each controller's running plan.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination;

import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Owns the live route and its snapshots; the header, content and footer are each built with both
 * the route and this panel.
 */
public class RTZ32_PanelCoordination extends FlatPanel {
    
    /**
     * Parent for the discard-changes dialog, where it is cast to JFrame.
     */
    private final Window window;
    
    /**
     * Display flags switched from the Options menu; changing any of the last three there also
     * triggers a reload, while SHOW_INFORMATION is only stored.
     */
    public boolean SHOW_BARS_STOP_GO = false;
    public boolean SHOW_BARS_SECONDARY_GROUPS = false;
    public boolean SHOW_BANDS_ALL = false;
    public boolean SHOW_INFORMATION = true;
 
    public RTZ32_PanelCoordination_Header                   header = null;
    public RTZ32_PanelCoordination_Content                  content = null;
    public RTZ32_Panel_Coordination_Footer                footer = null;

    private FlatButton                          buttonOptions = null;
    private FlatButton                          buttonLoadSave = null;
    private FlatButton                          buttonUndo = null;
    private FlatButton                          buttonRedo = null;
    private FlatButton                          buttonPrint = null;
    private FlatButton                          buttonSetWorkingCopies = null;

    /**
     * Set through edit; decides whether Restore/Save is enabled and whether undo, redo and working
     * copies are shown.
     */
    public boolean                              editable = false;
    
    /**
     * Snapshot of the last recorded state; changeMade compares the live route against it to detect
     * an edit, and pushes it onto the history when one is found.
     */
    private RTZ32_AreaInformation_Route                 routeOriginal = null;
    /**
     * Clone taken at construction and never replaced; Restore returns to it.
     */
    private RTZ32_AreaInformation_Route                 routeInitial = null;
    /**
     * Undo history of route snapshots, capped at 50. After an undo or redo, the entry at
     * currentHistoricalPosition holds the shown state and the one after it is the redo target.
     * After a recorded change the position equals the size, because the live state is not stored
     * yet.
     */
    private List<RTZ32_AreaInformation_Route>           historical = new ArrayList<>();
    private int                                         currentHistoricalPosition = 0;
    
    /**
     * The live route the subpanels work on; undo, redo and restore replace it with a fresh clone,
     * so references obtained earlier then point at an object no longer shown.
     */
    private RTZ32_AreaInformation_Route current;

    public RTZ32_PanelCoordination(RTZ32_AreaInformation_Route route, Window window) {
        this.window = window;
        current = route;
        
        // Two independent clones, so edits to the live route alter neither the change baseline nor
        // the restore point; if cloning throws, both stay null and Restore returns at once.
        try {
            routeOriginal = Serialization.clone(current);
            routeInitial = Serialization.clone(current);
        } catch (Exception ex) {
                  
        }
        
        // initialise must come first because setComboPlans reads combos and check boxes from the
        // footer it builds.
        initialise();
        setComboPlans();
    }
    
    /**
     * Reloads with the same object, which still runs changeMade, so in-place edits made by the
     * subpanels are recorded before the panels refresh.
     */
    public void reload() {
        reload(current);
    }
    
    /**
     * Records the change before refreshing, so a route passed in here, as Restore does, becomes an
     * undoable step; the null checks cover calls made before initialise has built the panels.
     */
    private void reload(RTZ32_AreaInformation_Route route) {
        current = route;
        
        changeMade();
        
        if(header != null) {
            header.reload(route);
        }
        
        if(content != null) {
            content.reload(route);
        }
        
        if(footer != null) {
            footer.reload(route);
        }
        
        repaint();
    }
    /**
     * Refreshes the panels without touching the history; undo and redo use it so that moving
     * through the history is not itself recorded as a new change.
     */
    private void reloadNoChange() {
        if (header != null) {
            header.reload(current);
        }

        if (content != null) {
            content.reload(current);            
        }

        if (footer != null) {
            footer.reload(current);
        }

        repaint();
    }
    
    // Pushes the previous state onto the undo history when the route has changed (max 50 entries)
    public void changeMade() {
        try {
            if (Serialization.equals(routeOriginal, current)) {
                
            } else {
                // Truncating to the position drops redo entries when an edit follows an undo; e.g.
                // with [S0,S1,S2] at position 1 and S1 edited, this leaves [S0], appends S1 to
                // give [S0,S1], and sets position 2.
                historical = historical.subList(0, currentHistoricalPosition);
                historical.add(routeOriginal);
                routeOriginal = Serialization.clone(current);
                
                // Dropping the oldest entry keeps at most 50 states; the position is assigned
                // afterwards so it equals the reduced size.
                if(historical.size() > 50) {
                    historical.remove(0);
                }
                
                currentHistoricalPosition = historical.size();
            }

            // Undo needs an entry before the position; redo needs one at position + 1.
            if(buttonUndo != null) {
                buttonUndo.setEnabled(currentHistoricalPosition > 0);
            }

            if(buttonRedo != null) {
                buttonRedo.setEnabled(currentHistoricalPosition < historical.size() - 1);
            }

        } catch (Exception ex) {

        }
    }
    
    /**
     * Expects initialise to have created the buttons; ends with reload so the subpanels redraw for
     * the new mode, which also records any pending change.
     */
    public void edit(boolean value) {
        editable = value;
        
        buttonLoadSave.setEnabled(value);
        
        buttonUndo.setVisible(value);
        buttonRedo.setVisible(value);
        buttonSetWorkingCopies.setVisible(value);
        
        reload();
    }
    
    public Optional<FlatComboBox> getCombo(RTZ32_AreaInformation_Junction junction) {
        return footer.getCombo(junction);
    }
    
    public boolean isCheckEnabled(String identifier) {
        try {
            // Any failure, including a device that is not an RTZ32_Controller and so fails the
            // cast, yields false.
            return isCheckEnabled((RTZ32_Controller) Shared.model.modelDevices.getDevice(identifier));
        } catch (Exception ex) {
            
        }
        
        return false;
    }    
    public boolean isCheckEnabled(RTZ32_Controller controller) {
        return footer.isCheckEnabled(controller);
    }
    
    @Override
    public void selection() {
        // Adds this panel's buttons to the enclosing window's menu between two separators and
        // reapplies the undo and redo visibility from editable; if the root is not a FlatWindow
        // the cast throws and nothing is added.
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            
            window.addButtonSeparator();
            window.addButtonMenu(buttonOptions);
            window.addButtonMenu(buttonLoadSave);
            window.addButtonMenu(buttonSetWorkingCopies);
            window.addButtonMenu(buttonUndo);
            window.addButtonMenu(buttonRedo);
            window.addButtonSeparator();
            
            buttonUndo.setVisible(editable);
            buttonRedo.setVisible(editable);
            
        } catch (Exception e) {
            
        }
    }
    
    @Override
    public void deselection() {
        // Takes off the buttons added by selection, plus the print button.
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            
            window.removeComponentMenu(buttonOptions);
            window.removeComponentMenu(buttonLoadSave);
            window.removeComponentMenu(buttonSetWorkingCopies);
            window.removeComponentMenu(buttonUndo);
            window.removeComponentMenu(buttonRedo);
            window.removeComponentMenu(buttonPrint);
            
        } catch (Exception e) {
            
        }
    }

    public void timer() {
    }
    
    //
    // Initialisation.
    //
    private void initialise() {
        buttonOptions = new FlatButton(Shared.getMessage("&Options"));
        buttonOptions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/settings.png"));
        // Each button's preferred width is its label's string width, with height 0 left to the
        // layout.
        buttonOptions.setPreferredSize(new Dimension(buttonOptions.getStringWidth(), 0));
        buttonOptions.setVisible(true);
        buttonOptions.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                options();
            }
        });
        
        buttonLoadSave = new FlatButton(Shared.getMessage("&Restore/Save"));
        buttonLoadSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        buttonLoadSave.setPreferredSize(new Dimension(buttonLoadSave.getStringWidth(), 0));
        buttonLoadSave.setVisible(true);
        // Restore/Save starts enabled only when editable, and undo, redo and working copies start
        // hidden; edit and selection change them later.
        buttonLoadSave.setEnabled(editable);
        buttonLoadSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                loadsave();
            }
        });
        
        buttonUndo = new FlatButton(Shared.getMessage("&Undo"));
        buttonUndo.setPreferredSize(new Dimension(buttonUndo.getStringWidth(), 0));
        buttonUndo.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn4.png"));
        buttonUndo.setVisible(false);
        buttonUndo.setEnabled(false);
        buttonUndo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                undo();
            }
        });
       
        buttonRedo = new FlatButton(Shared.getMessage("&Redo"));
        buttonRedo.setPreferredSize(new Dimension(buttonUndo.getStringWidth(), 0));
        buttonRedo.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
        buttonRedo.setVisible(false);
        buttonRedo.setEnabled(false);
        buttonRedo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                redo();
            }
        });
        
        buttonPrint = new FlatButton(Shared.getMessage("&Print"));
        buttonPrint.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/print49.png"));
        buttonPrint.setPreferredSize(new Dimension(buttonPrint.getStringWidth(), 0));
        buttonPrint.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
               
            }
        });

        buttonSetWorkingCopies = new FlatButton(Shared.getMessage("&Enable working copies"));
        buttonSetWorkingCopies.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/enable-working-copies.png"));
        buttonSetWorkingCopies.setPreferredSize(new Dimension(buttonSetWorkingCopies.getStringWidth(), 0));
        buttonSetWorkingCopies.setVisible(false);
        buttonSetWorkingCopies.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                enableWorkingCopies();
            }
        });

        // panel1 holds the header, panel2 the titled diagram and panel3 the footer; they go NORTH,
        // CENTER and SOUTH so the diagram takes the remaining space.
        FlatPanel panel1 = new FlatPanel();
        
        FlatPanel panel1_1 = new FlatPanel();
        panel1_1.setLayout(new BorderLayout());
        panel1_1.add(new FlatTitle(Shared.getMessage("Information"), 24));
        panel1_1.setPreferredSize(new Dimension(0, 24));
        panel1_1.setRaisedBorder(0, 0, 1, 0);
        
        FlatPanel panel1_2 = new FlatPanel();
        // The header, content and footer are each built from the current route with this panel as
        // parent.
        header = new RTZ32_PanelCoordination_Header(current, this);
        panel1_2.setLayout(new BorderLayout());
        panel1_2.add(header, BorderLayout.CENTER);
        
        
        panel1.setLayout(new BorderLayout());
        panel1.add(panel1_2, BorderLayout.CENTER);
        

        FlatPanel panel2 = new FlatPanel();
        
        FlatPanel panel2_1 = new FlatPanel();
        panel2_1.setLayout(new BorderLayout());
        panel2_1.add(new FlatTitle(Shared.getMessage("Diagram"), 24));
        panel2_1.setPreferredSize(new Dimension(0, 24));
        panel2_1.setRaisedBorder(0, 0, 1, 0);
        
        FlatPanel panel2_2 = new FlatPanel();
        content = new RTZ32_PanelCoordination_Content(current, this);
        panel2_2.setLayout(new BorderLayout());
        panel2_2.add(content, BorderLayout.CENTER);
        panel2_2.setRaisedBorder(1, 0, 1, 0);
        
        panel2.setLayout(new BorderLayout());
        panel2.add(panel2_1, BorderLayout.NORTH);
        panel2.add(panel2_2, BorderLayout.CENTER);
        
        
        FlatPanel panel3 = new FlatPanel();
        footer = new RTZ32_Panel_Coordination_Footer(current, this);
        panel3.setLayout(new BorderLayout());
        panel3.add(footer, BorderLayout.CENTER);
        
        
        setLayout(new BorderLayout());
        add(panel1, BorderLayout.NORTH);
        add(panel2, BorderLayout.CENTER);
        add(panel3, BorderLayout.SOUTH);
    }
    
    /**
     * Returns to the route captured at construction; asks for confirmation only when the live
     * route differs from it, and goes on only when the dialog returns 0.
     */
    private void load(ActionEvent evt) {
        try {
            if(routeInitial == null) {
                return;
            }
            
            if(!Serialization.equals(routeInitial, current)) {
                String message = Shared.getMessage("Current changes will be lost") + "\n";
                
                int response = FlatDialog.showDialog((JFrame)window, Shared.getMessage("Discard changes"), message, true, FlatDialog.QUESTION);
                if(response != 0) {
                    return;
                }
            }
            
            // A clone is passed so later edits never touch the restore point, and going through
            // reload records the restore as an undoable change.
            reload(Serialization.clone(routeInitial));
        } catch (Exception ex) {
        
        }
    }

    /**
     * Ticks every footer check box that is enabled but not selected and runs its handlers;
     * disabled or already selected boxes are left untouched.
     */
    private void enableWorkingCopies() {
        footer.getChecks().stream()
                .filter(FlatCheckBox::isEnabled)
                .filter(cbox -> !cbox.isSelected())
                .forEach(this::selectCbox);
    }

    public void selectCbox(FlatCheckBox cbox) {
        cbox.setSelected(true);
        // Each action listener is called directly with an event whose source is the box, so
        // handlers that react to a click also run after this programmatic selection.
        Stream.of(cbox.getActionListeners())
                .forEach(listener ->
                        listener.actionPerformed(new ActionEvent(cbox, 0, ""))
                );
    }

    /**
     * Saves the working program of every junction that has one and reports the outcome in one
     * toast: all saved, none saved, or mixed. With no working programs the list is empty, allMatch
     * returns true, and the success toast is shown.
     */
    private void save(ActionEvent evt) {
        List<Boolean> savePrograms = current.junctions.stream()
                .filter(junction -> junction.workingProgram != null)
                .map(junction -> junction.workingProgram)
                .map(this::saveProgram)
                .collect(Collectors.toList());

        if (savePrograms.stream().allMatch(val -> val))
            FlatToast.showToast((FlatWindow) SwingUtilities.getRoot(this),
                    Shared.getMessage("Programs copied to working"), FlatToast.INFORMATION_TOAST);
        else if (savePrograms.stream().allMatch(val -> !val))
            FlatToast.showToast((FlatWindow) SwingUtilities.getRoot(this),
                    Shared.getMessage("Programs could not be copied"), FlatToast.ERROR_TOAST);
        else
            FlatToast.showToast((FlatWindow) SwingUtilities.getRoot(this),
                    Shared.getMessage("Some programs cannot be copied"), FlatToast.WARNING_TOAST);
    }

    /**
     * True only when the save call returns a result without errors; a missing result or any
     * exception counts as failure. A null or empty description is set to "Coordination" on the
     * program object itself before saving.
     */
    private boolean saveProgram(RTZ32_Information_Program program) {
        try {
            if(program.description == null || program.description.isEmpty())
                program.description = "Coordination";

            // The controller is looked up from the program's own device identifier, not from the
            // junction.
            Device dev = Shared.model.modelDevices.getDevice(program.device);
            Optional<RTZ32_Validation_Result> result = InvokesColorsRTZ32.saveProgramNoValidation(dev, program);

            if (!result.isPresent())
                return false;
            else
                return !result.get().hasErrors();
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Steps back one entry. At the end of the history the live state is not stored yet, so it is
     * appended first and becomes the redo target, unless the last entry already equals
     * routeOriginal. E.g. with [S0,S1] at position 2 and S2 on screen, undo gives [S0,S1,S2],
     * shows S1 and moves to position 1.
     */
    public void undo() {
        try {
            if(currentHistoricalPosition == 0) {
                return;
            }
            
            if(currentHistoricalPosition == historical.size()) {
                if(!Serialization.equals(historical.get(currentHistoricalPosition - 1), routeOriginal)) {
                    historical.add(Serialization.clone(current));
                }
            }
            
            // Reads entry position - 1 before decrementing, so the position then indexes the shown
            // state; resetting routeOriginal makes the next changeMade compare against the
            // restored state rather than the one just left.
            current = Serialization.clone(historical.get(currentHistoricalPosition - 1));
            currentHistoricalPosition--;
            
            routeOriginal = Serialization.clone(current);
            
            reloadNoChange();
            
        } catch (Exception ex) {

        }
        
        // Button states are refreshed even when the step threw.
        if(buttonUndo != null) {
            buttonUndo.setEnabled(currentHistoricalPosition > 0);
        }
        
        if(buttonRedo != null) {
            buttonRedo.setEnabled(currentHistoricalPosition < historical.size() - 1);
        }
    }
    /**
     * Moves to the entry after the position, which must exist (position ≤ size - 2). Continuing
     * the undo example, at position 1 of [S0,S1,S2] redo shows S2 and moves to 2, after which redo
     * is disabled because 2 > 3 - 2.
     */
    public void redo() {
        if(currentHistoricalPosition > historical.size() - 2) {
            return;
        }
        
        current = Serialization.clone(historical.get(currentHistoricalPosition + 1));
        currentHistoricalPosition++;
        
        routeOriginal = Serialization.clone(current);
        
        reloadNoChange();
        
        if(buttonUndo != null) {
            buttonUndo.setEnabled(currentHistoricalPosition > 0);
        }

        if(buttonRedo != null) {
            buttonRedo.setEnabled(currentHistoricalPosition <= historical.size() - 2);
        }
    }
    
    private void print() {
        try {
            // Builds a popup with PDF and XLSX entries and opens it under the print button.
            FlatPopupMenu menu = new FlatPopupMenu();
            
            FlatMenuItem menu1 = new FlatMenuItem();
            menu1.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));
            menu1.setText(Shared.getMessage("PDF"));
            menu1.addActionListener(evt -> {});
            menu.add(menu1);
            
            menu1 = new FlatMenuItem();
            menu1.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-xlsx.png"));
            menu1.setText(Shared.getMessage("XLSX"));
            menu1.addActionListener(evt -> {});
            menu.add(menu1);
            
            FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
            
            // Converts the button's position to window coordinates; the menu is lowered from there
            // by the options button's height less 4 pixels.
            Point p = SwingUtilities.convertPoint(buttonPrint, 0, buttonPrint.getY(), window);

            // Repaints the whole window when the menu closes or is cancelled.
            menu.addPopupMenuListener(new PopupMenuListener() {
                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    window.repaint();
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                    window.repaint();
                }
            });             
            
            menu.show(window, p.x, p.y + buttonOptions.getHeight() - 4);
        } catch (Exception e) {
            
        }
    }
    /**
     * The check items stay open after a click, so several flags can be toggled in one visit; each
     * shows its flag's value at the time the menu is built.
     */
    private void options() {
        try {
            FlatPopupMenu menu = new FlatPopupMenu();
            
            FlatMenuItemCheck item1 = new FlatMenuItemCheck();
            item1.setText(Shared.getMessage("Show &information"));
            item1.setStayOpen(true);
            item1.setSelected(SHOW_INFORMATION);
            item1.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    FlatMenuItemCheck item = (FlatMenuItemCheck)e.getSource();
                    
                    // This flag is only stored; the other three also call reload, which refreshes
                    // the panels and records any pending route change.
                    SHOW_INFORMATION = item.isSelected();
                }
            });
            menu.add(item1);
            
            FlatMenuItemCheck item21 = new FlatMenuItemCheck();
            item21.setText(Shared.getMessage("Show all &bands"));
            item21.setStayOpen(true);
            item21.setSelected(SHOW_BANDS_ALL);
            item21.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    FlatMenuItemCheck item = (FlatMenuItemCheck)e.getSource();
                    
                    SHOW_BANDS_ALL = item.isSelected();
                    reload();
                }
            });
            menu.add(item21);
            
            
            FlatMenuItemCheck item31 = new FlatMenuItemCheck();
            item31.setText(Shared.getMessage("Show secondary &groups"));
            item31.setStayOpen(true);
            item31.setSelected(SHOW_BARS_SECONDARY_GROUPS);
            item31.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    FlatMenuItemCheck item = (FlatMenuItemCheck)e.getSource();
                    
                    SHOW_BARS_SECONDARY_GROUPS = item.isSelected();
                    reload();
                }
            });
            menu.add(item31);
            

            FlatMenuItemCheck item41 = new FlatMenuItemCheck();
            item41.setText(Shared.getMessage("Show &stop and go"));
            item41.setStayOpen(true);
            item41.setSelected(SHOW_BARS_STOP_GO);
            item41.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    FlatMenuItemCheck item = (FlatMenuItemCheck)e.getSource();
                    
                    SHOW_BARS_STOP_GO = item.isSelected();
                    reload();
                }
            });
            menu.add(item41);
            
            FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
            menu.addPopupMenuListener(new PopupMenuListener() {
                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    window.repaint();
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                    window.repaint();
                }
            });             
            
            // Same placement as the other popups: the button's position converted to window
            // coordinates, lowered by its height less 4 pixels.
            Point p = SwingUtilities.convertPoint(buttonOptions, 0, buttonOptions.getY(), window);

            menu.show(window, p.x, p.y + buttonOptions.getHeight() - 4);
        } catch (Exception e) {
            
        }
    }
    /**
     * Popup with two entries: Restore runs load and Save runs save, each receiving the menu's
     * ActionEvent.
     */
    private void loadsave() {
        try {
            FlatPopupMenu menu = new FlatPopupMenu();
            
            FlatMenuItem item1 = new FlatMenuItem();
            item1.setText(Shared.getMessage("&Restore"));
            item1.setStayOpen(true);
            item1.setSelected(SHOW_INFORMATION);
            item1.addActionListener(this::load);
            menu.add(item1);
            
            FlatMenuItem item21 = new FlatMenuItem();
            item21.setText(Shared.getMessage("&Save"));
            item21.setStayOpen(true);
            item21.setSelected(SHOW_BANDS_ALL);
            item21.addActionListener(this::save);
            menu.add(item21);
            
            FlatWindow window = (FlatWindow)SwingUtilities.getRoot(this);
            menu.addPopupMenuListener(new PopupMenuListener() {
                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    window.repaint();
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                    window.repaint();
                }
            });             
            
            Point p = SwingUtilities.convertPoint(buttonLoadSave, 0, buttonLoadSave.getY(), window);

            menu.show(window, p.x, p.y + buttonLoadSave.getHeight() - 4);
        } catch (Exception e) {
            
        }
    }

    /**
     * For each junction, selects the footer plan entry that matches the controller's running plan;
     * if the controller has a program for that plan, ticks the junction's check box and runs its
     * action handlers.
     */
    private void setComboPlans() {
        for (RTZ32_AreaInformation_Junction junction : current.junctions) {
            int currentPlan = 0;

            try {
                // Any failure reading the status leaves plan 0, which selects an entry only if the
                // combo lists "0".
                currentPlan = junction.controller.getDeviceStatus().rtz32.plan.number;
            } catch (Exception e) { }

            Optional<FlatComboBox> comboJunction = footer.diagram_Coordination_Footer_Values.getCombo(junction);
            if(comboJunction.isPresent()) {
                for (int i = 0; i < comboJunction.get().getItemCount(); i++) {
                    // The combo is raw, so its items (plan numbers as text) come back as Object.
                    String val = (String) comboJunction.get().getItemAt(i);

                    // Blank entries are skipped and the rest are parsed as plan numbers; e.g.
                    // items "", "1", "2" with running plan 2 select index 2.
                    if(!val.equals("")) {
                        int plan = Integer.valueOf(val);

                        if (plan == currentPlan) {
                            comboJunction.get().setSelectedIndex(i);

                            if (InvokesColorsRTZ32.getProgramIgnoreException(junction.controller, currentPlan).isPresent()) {
                                Optional<FlatCheckBox> checkBox = footer.diagram_Coordination_Footer_Values.getCheck(junction);
                                if(checkBox.isPresent()) {
                                    checkBox.get().setSelected(true);

                                    for(ActionListener listener : checkBox.get().getActionListeners()) {
                                        listener.actionPerformed(new ActionEvent(checkBox.get(), 0, ""));
                                    }
                                }
                            }

                            // Stops at the first matching entry.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the live route itself, not a copy, so in-place changes made through it are what the
     * next changeMade records.
     */
    public RTZ32_AreaInformation_Route getCurrent() {
        return current;
    }

    /**
     * Copies each working program's offset into its junction's footer text field; fields already
     * showing the value are left alone, so their handlers run only on a real change. E.g. a field
     * showing "12" with offset 15 is set to "15" and its listeners fire once.
     */
    public void updateOffsets() {
        for (RTZ32_AreaInformation_Junction junction : current.junctions) {
            if(junction.workingProgram != null) {
                footer.diagram_Coordination_Footer_Values.getTextField(junction).ifPresent(textField -> {
                    // The offset comes from the program entry picked by workingProgram.program
                    // within that program's own configuration.
                    String offsetValue = String.valueOf(junction.workingProgram.configuration.rtz32.getProgram(junction.workingProgram.program).offset);
                    if (!textField.getText().equals(offsetValue)) {
                        textField.setText(offsetValue);
                        Stream.of(textField.getActionListeners())
                                .forEach(listener ->
                                        listener.actionPerformed(new ActionEvent(textField, 0, ""))
                                );
                    }
                });
            }
        }
    }

}
