/*
 * Shows one plate reading from a Chronos device: a top area with a table of its timestamp,
 * location, plate and confidence beside tabs for the access-enforcement state picked in a history
 * combo, and below it a tab pane of the reading's images and videos. getDetectionPanel must run
 * first, since it creates the lists, map and components that reloadPanel then refreshes: images,
 * then state tabs, then the table. Images are kept by name in an insertion-ordered map that both
 * the grid tab and the per-image tabs read from. A video's frame button sends the chosen frame
 * back to the device and reloads the panel.
 */
package art.client.gost.devices.chronos;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.client.gost.components.panels.PanelImage;
import art.client.gost.components.panels.PanelMjpegViewer;
import art.client.gost.components.panels.SharedComponentPanel;
import art.client.gost.devices.accessenforcement.state.panels.PanelAccessEnforcementStateDiscarded;
import art.client.gost.devices.accessenforcement.state.panels.PanelAccessEnforcementStateProcessed;
import art.client.gost.devices.accessenforcement.state.panels.PanelAccessEnforcementStateRevision;
import art.client.gost.devices.accessenforcement.state.panels.PanelAccessEnforcementStateValidation;
import art.client.gost.devices.accessenforcement.state.panels.PanelAccessEnforcementStateViolation;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesChronos;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Discarded;
import art.library.model.devices.lpr.chronos.Chronos;
import art.library.model.devices.lpr.chronos.types.Chronos_Detection;
import art.library.model.devices.lpr.chronos.types.Chronos_Detection_Image;
import art.library.model.devices.lpr.chronos.types.Chronos_Detection_Summary;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Detail panel typed on the Chronos device, its full detection and the summary row that the table
 * holds.
 */
public class PanelChronosDetection extends AbstractPanelDetection<Chronos, Chronos_Detection, Chronos_Detection_Summary> {

    private FlatComboBox comboHistory;
    private FlatComboBox comboDiscardReasons;
    private ArticFlatPanel panelShow;
    private FlatTabbedPane tabbedPaneStates;
    private FlatTabbedPane tabbedPaneImages;
    private FlatSplitPane splitPaneTop;
    private FlatSplitPane mainsplit;
    private FlatTableInput tableInputData;
    /**
     * Tab title to viewer component, in the order the detection lists its images; repeated names
     * get trailing spaces so each image keeps its own entry.
     */
    private LinkedHashMap<String, Component> dictImages;
    /**
     * Components that edit enables or disables together: the discard combo, each video's frame
     * button and whatever else holds the list; frameButtons tracks the buttons so a rebuild can
     * take the old ones back out.
     */
    private List<Component> editingFields;
    private List<Component> frameButtons;

    /**
     * Set when a user pick in the history combo starts a reload.
     */
    private boolean isComboChange = false;
    /**
     * True while reloadPanel runs, so selection events raised by the rebuild do not start a nested
     * reload.
     */
    private boolean disableComboEvent = false;

    /**
     * Held for writing across the whole image rebuild, so dictImages, frameButtons and the image
     * tabs change as one step.
     */
    private final Mutex mutex = new Mutex();
    /**
     * Guards reloadPanel, so a reload from the history combo and one from frameSelected do not
     * interleave.
     */
    private final Object lock = new Object();

    public PanelChronosDetection(Chronos device, Chronos_Detection detection, IDetectionState[] states) {
        super(device, detection, states);

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // mainsplit is only read when a resize happens, after getDetectionPanel has set
                // it; each resize resets the image divider to half height.
                mainsplit.setDividerLocation(0.5);
            }
        });
    }

    @Override
    protected void reloadPanel(Chronos_Detection detection) {
        // The lock is reentrant, so the history combo listener may call back into this method on
        // the same thread without blocking.
        synchronized (lock) {
            disableComboEvent = true;

            clearParameters();

            reloadImageTabs();

            reloadStateTabs();

            reloadTableFields();

            disableComboEvent = false;
        }
    }

    private void reloadTableFields() {
        // A plate reading has no states: the vehicle read is the detection's own.
        tableInputData.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(getCurrentDetection().timestamp));
        // Location comes from the device record inside the detection, plate and confidence from
        // its vehicle record; both records must be present.
        tableInputData.setValue(Gost.getMessage("Location"), getCurrentDetection().device.location);
        tableInputData.setValue(Gost.getMessage("Plate"), getCurrentDetection().vehicle.plate);
        tableInputData.setValue(Gost.getMessage("Confidence"), getCurrentDetection().vehicle.confidence);
        tableInputData.repaint();
    }

    private void reloadStateTabs() {
        // No state chosen in the history yields no tabs, which hides the states pane and gives the
        // editing side the full width.
        MyStateComboWrapper selectedItem = (MyStateComboWrapper) comboHistory.getSelectedItem();
        AccessEnforcement_Detection_State selectedState = (selectedItem != null) ? selectedItem.state : null;
        List<AbstractPanelStateInformation> lTabs = new ArrayList<>();
        // One tab for each part of the state that is set, always in the order discarded, revision,
        // validation, violation, processed; each state panel is handed the shared editingFields
        // list.
        if (selectedState != null) {
            if (selectedState.discarded != null) {
                lTabs.add(new PanelAccessEnforcementStateDiscarded(selectedState.discarded, editingFields));
            }
            if (selectedState.revision != null) {
                lTabs.add(new PanelAccessEnforcementStateRevision(selectedState.revision, editingFields));
            }
            if (selectedState.validation != null) {
                lTabs.add(new PanelAccessEnforcementStateValidation(selectedState.validation, editingFields));
            }
            if (selectedState.violation != null) {
                lTabs.add(new PanelAccessEnforcementStateViolation(selectedState.violation, editingFields));
            }
            if (selectedState.processed != null) {
                lTabs.add(new PanelAccessEnforcementStateProcessed(selectedState.processed, editingFields));
            }
        }

        // Old state panels are dropped before the new ones are added, so the tab count equals
        // lTabs.size().
        tabbedPaneStates.removeAll();
        lTabs.forEach(tab -> tabbedPaneStates.addTab(tab.getStateName(), tab));

        if (tabbedPaneStates.getTabCount() > 0) {
            tabbedPaneStates.setSelectedIndex(0);
        }
        tabbedPaneStates.setVisible(tabbedPaneStates.getTabCount() > 0);

        // With state tabs the editing table and states split the width in half; a proportion of
        // 1.0 pushes the divider fully right.
        splitPaneTop.setDividerLocation(tabbedPaneStates.isVisible() ? 0.5 : 1.0);
        mainsplit.setDividerLocation(panelShow.getPreferredSize().height);

        // Gives the images the height left under the top area, e.g. mainsplit 600 high with
        // panelShow preferring 200 leaves a preferred height of 400.
        tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
    }

    @Override
    protected void edit(boolean value) {
        // Null entries in the list are skipped.
        editingFields.stream().filter(Objects::nonNull).forEach(com -> com.setEnabled(value));
    }

    /**
     * No images clears everything; the same set of names as the current map only refreshes data in
     * the existing viewers; any other set rebuilds the map and every image tab.
     */
    private void reloadImageTabs() {
        try {
            mutex.lockWrite();

            if (getCurrentDetection().images == null || getCurrentDetection().images.size() == 0) {
                tabbedPaneImages.removeAll();
                tabbedPaneImages.revalidate();
                tabbedPaneImages.repaint();
                dictImages.clear();
                // Buttons of discarded viewers leave editingFields, so edit stops toggling
                // components that are no longer shown.
                editingFields.removeAll(frameButtons);
                frameButtons.clear();
                return;
            }

            if (detectionHasSameImageTypes()) {
                updateTabImages();
            } else {
                dictImages.clear();
                editingFields.removeAll(frameButtons);
                frameButtons.clear();

                for (Chronos_Detection_Image image : getCurrentDetection().images) {
                    if (!dictImages.containsKey(image.name)) {
                        dictImages.put(image.name, getTabComponent(image));
                    } else {
                        // Two images named "plate" give keys "plate" and "plate ", and a third
                        // gives "plate  ".
                        String rename = image.name + " ";
                        while (dictImages.containsKey(rename)) {
                            rename += " "; // append spaces until the key is unique
                        }
                        dictImages.put(rename, getTabComponent(image));
                    }
                }

                tabbedPaneImages.removeAll();
                tabbedPaneImages.revalidate();

                // The first tab is the grid of all images, followed by one tab per key.
                tabbedPaneImages.addTab(Gost.getMessage("Images"), getPanelImages());

                // The key's first letter is upper-cased before translation, so keys must not be
                // empty.
                dictImages.keySet().forEach(k -> tabbedPaneImages.addTab(Gost.getMessage((k.substring(0, 1).toUpperCase() + k.substring(1))), getSharedComponentPanel(dictImages.get(k))));

                // Tab content is only added when selected is called, so the current tab is filled
                // by hand; if nothing is selected yet, the first tab is filled and selected.
                if (tabbedPaneImages.getComponentCount() > 0) {
                    if (tabbedPaneImages.getSelectedComponent() != null) {
                        ((SharedComponentPanel) tabbedPaneImages.getSelectedComponent()).selected();
                    } else {
                        ((SharedComponentPanel) tabbedPaneImages.getComponent(0)).selected();
                        tabbedPaneImages.setSelectedIndex(0);
                    }
                }
            }
        } finally {
            // Released in finally, so the early return for an empty image list and any exception
            // still free the write lock.
            mutex.releaseWrite();
        }
    }

    /**
     * Finds the image whose name equals each key and passes its data to that key's viewer; a
     * viewer that is neither type is left alone, and a failing setData is swallowed and the next
     * key is tried.
     */
    private void updateTabImages() {
        for (String name : dictImages.keySet()) {
            for (Chronos_Detection_Image image : getCurrentDetection().images) {
                if (name.equals(image.name)) {
                    Component com = dictImages.get(name);
                    try {
                        if (com instanceof PanelImage) {
                            PanelImage.class.cast(com).setData(image.data);
                            break;
                        } else if (com instanceof PanelMjpegViewer) {
                            PanelMjpegViewer.class.cast(com).setData(image.data);
                        }
                        break;

                    } catch (Exception ignore) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * jpg gets an image panel and mjpg a video viewer; any other format, or a viewer whose setData
     * throws, falls back to an empty FlatPanel.
     */
    private Component getTabComponent(Chronos_Detection_Image image) {
        Component com = new FlatPanel();
        if ("jpg".equals(image.format)) {
            try {
                PanelImage panelImage = new PanelImage();
                panelImage.setData(image.data);
                com = panelImage;
            } catch (Exception ignored) {
            }
        } else if ("mjpg".equals(image.format)) {
            try {
                PanelMjpegViewer panelVideo = new PanelMjpegViewer();
                panelVideo.setData(image.data);
                panelVideo.addFrameListener(this::frameSelected);

                // Registered only after setData succeeded, so a video that fails to load adds no
                // frame button to editingFields.
                editingFields.add(panelVideo.getFrameButton());
                frameButtons.add(panelVideo.getFrameButton());

                com = panelVideo;
            } catch (Exception ignored) {
            }
        }
        return com;
    }

    /**
     * Adds the viewer only when the tab is selected: a Swing component has a single parent, so the
     * grid tab and the single tab take the same viewer in turn.
     */
    private SharedComponentPanel getSharedComponentPanel(Component com) {
        SharedComponentPanel panel = new SharedComponentPanel() {
            @Override
            public void selected() {
                removeAll();
                add(com, BorderLayout.CENTER);
                revalidate();
                repaint();
            }
        };
        panel.setLayout(new BorderLayout());
        return panel;
    }

    /**
     * Sends the chosen frame as body content of a setDetection session call, keyed by the
     * detection number, with a 15000 timeout; true reloads the panel, and false or any exception
     * shows an error toast instead.
     */
    private void frameSelected(BufferedImage newFrame) {
        try {
            InteropParameters parameters = Gost.getConfiguration().getSessionParameters("setDetection");
            parameters.addParameter(new InteropParameter("number", String.valueOf(getDetectionIdentifier(getCurrentDetection()))));
            parameters.addBodycontent(newFrame);

            // A null response would throw on unboxing and end in the catch below.
            if ((Boolean) device.invoke("art", parameters, 15000, Shared.isConnectionExternal).getResponse()) {
                reload(getCurrentDetection());
                showToastInfo(Gost.getMessage("Selected frame updated"));
            } else {
                showToastError(Gost.getMessage("Selected frame cannot be updated"));
            }
        } catch (Exception ex) {
            showToastError(ex.getMessage());
        }
    }

    /**
     * Rebuilds the grid on every selection, taking each viewer back from its single tab.
     */
    private Component getPanelImages() {
        SharedComponentPanel panel = new SharedComponentPanel() {
            @Override
            public void selected() {
                removeAll();
                FlatPanel panel_bottom = new FlatPanel();
                int gridW = 0;
                int gridH = 0;

                while (gridH * gridH < dictImages.size()) {
                    if (gridH < gridH) {
                        ++gridH;
                    } else {
                        ++gridH;
                    }
                }
                gridW = Math.max(gridW, 1);
                gridH = Math.max(gridH, 1);

                panel_bottom.setLayout(new GridLayout(gridH, gridW));
                // Each cell shows its viewer under its map key as title, bordered on all four
                // sides.
                dictImages.keySet().forEach(k -> panel_bottom.add(ArticFlatPanel.getPanelWith(ArticSwingUtils.getPanelWithTitle(dictImages.get(k), k)).withTopAndBottomBorders().withLeftAndRightBorders()));
                add(panel_bottom, BorderLayout.CENTER);
            }
        };
        panel.setLayout(new BorderLayout());
        panel.setRaisedBorder(1, 1, 1, 1);
        return panel;
    }

    private boolean detectionHasSameImageTypes() {
        // A differing count, or a key with no exactly matching image name (such as a padded
        // duplicate key), forces a rebuild.
        if (dictImages.size() != getCurrentDetection().images.size()) {
            return false;
        }

        for (String key : dictImages.keySet()) {
            if (getCurrentDetection().images.stream().noneMatch(image -> key.equals(image.name))) {
                return false;
            }
        }

        for (Chronos_Detection_Image image : getCurrentDetection().images) {
            if (!dictImages.containsKey(image.name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Entry of the history combo, showing the state's timestamp and translated description.
     */
    private class MyStateComboWrapper {
        public final AccessEnforcement_Detection_State state;

        public MyStateComboWrapper(AccessEnforcement_Detection_State state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return ArticSwingUtils.DataMapping.getDateString(state.timestamp) + " - " + Gost.getMessage(state.getDescription());
        }
    }

    /**
     * Entry of the discard combo, showing the translated description of its discard code.
     */
    private class MyComboDiscardReason {
        public final AccessEnforcement_Detection_State_Discarded discarded;

        public MyComboDiscardReason(AccessEnforcement_Detection_State_Discarded discarded) {
            this.discarded = discarded;
        }

        @Override
        public String toString() {
            return Gost.getMessage(AccessEnforcement_Detection_State_Discarded.getDescription(discarded.code));
        }
    }

    @Override
    protected Component getDetectionPanel() {
        // These are created here, before any reload reads them.
        editingFields = new ArrayList<>();
        frameButtons = new ArrayList<>();
        dictImages = new LinkedHashMap<>();

        // panel states tabs
        tabbedPaneStates = new FlatTabbedPane();

        // panel images tabs
        tabbedPaneImages = new FlatTabbedPane();
        tabbedPaneImages.setMinimumSize(new Dimension(0, 0));
        tabbedPaneImages.allowTitleChange(false);
        // Fills the newly selected tab; a tab that is not a SharedComponentPanel, or no selection,
        // fails the cast or call and is ignored.
        tabbedPaneImages.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                try {
                    SharedComponentPanel panel = (SharedComponentPanel) tabbedPaneImages.getSelectedComponent();
                    panel.selected();
                } catch (Exception ignore) {
                }
            }
        });

        // main tabbed
        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);

        // main panel
        ArticFlatPanel main_panel = new ArticFlatPanel();

        // history combo
        comboHistory = new FlatComboBox();
        comboHistory.setPreferredSize(new Dimension(0, 24));
        comboHistory.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (disableComboEvent) {
                    return;
                }

                // One pick fires DESELECTED for the old item and SELECTED for the new one, so
                // reacting only to SELECTED reloads once.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    isComboChange = true;
                    reloadPanel(getCurrentDetection());
                }
            }
        });

        /* EDITING panel */
        ArticFlatPanel panelEditing = new ArticFlatPanel();

        // discard fields
        comboDiscardReasons = new FlatComboBox();
        editingFields.add(comboDiscardReasons);
        // The blank first entry at index 0 stands for no discard reason.
        comboDiscardReasons.addItem(" ");
        comboDiscardReasons.addItems(AccessEnforcement_Detection_State_Discarded.getDiscardings().stream().map(discarding -> new MyComboDiscardReason(discarding)).toArray());
        comboDiscardReasons.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Index 0, no reason, writes Yes under Violation; any chosen reason writes No.
                tableInputData.setValue(Gost.getMessage("Violation"), comboDiscardReasons.getSelectedIndex() == 0 ? Gost.getMessage("Yes") : Gost.getMessage("No"));
            }
        });


        tableInputData = new FlatTableInput(200);

        tableInputData.addTextField(Gost.getMessage("Timestamp"), 24);
        tableInputData.addTextField(Gost.getMessage("Location"), 24);
        tableInputData.addTextField(Gost.getMessage("Plate"), 48);
        tableInputData.addTextField(Gost.getMessage("Confidence"), 24);

        panelEditing.setCenterComponent(tableInputData.getScrollPane());
        /* EDITING panel */

        // panel top (editing and states)
        panelShow = new ArticFlatPanel();
        panelShow.setLayout(new BorderLayout());

        splitPaneTop = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelEditing, tabbedPaneStates);
        splitPaneTop.setDividerLocation(.5);

        splitPaneTop.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {

                // Keeps the states pane's preferred width at half the split's width.
                if (splitPaneTop.getRightComponent() != null) {
                    splitPaneTop.getRightComponent().setPreferredSize(new Dimension(splitPaneTop.getWidth() / 2, 0));
                }
            }
        });

        panelShow.setCenterComponent(splitPaneTop);

        // panel with the images
        mainsplit = (FlatSplitPane) ArticSwingUtils.getVerticalSplitPane(panelShow, tabbedPaneImages);
        mainsplit.setDividerLocation(.5);

        // Keeps the image tabs' preferred height equal to whatever is left below the top panel.
        panelShow.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
            }
        });

        // Layout: tab Detection > mainsplit, with panelShow (editing table beside state tabs) on
        // top and the image tabs below.
        main_panel.setCenterComponent(ArticFlatPanel.getPanelWith(mainsplit));

        tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - mainsplit.getPreferredSize().height));

        // add everything to the main tabbed
        tabbedPane.addTab(Gost.getMessage("Detection"), main_panel);

        return tabbedPane;
    }

    @Override
    protected long getDetectionIdentifier(Chronos_Detection detection) {
        return detection.number;
    }

    @Override
    protected Optional<String> validateChanges(Chronos_Detection detection) {
        // Nothing is checked here, so every change passes validation.
        return Optional.empty();
    }

    @Override
    public void reloadSummary(Chronos_Detection_Summary detectionSummary) {
        // Fetches the full detection for the summary's number; if the fetch gives nothing, the
        // current detection is reloaded instead.
        reload(InvokesChronos.getDetectionNoException(device, detectionSummary.number).orElse(getCurrentDetection()));
    }

    @Override
    protected Object getBodyContent() {
        // No body content is sent with a save from this panel.
        return null;
    }
}
