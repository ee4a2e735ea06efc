/*
 * Builds and refreshes a Swing panel for one speed enforcement detection. The panel holds a state
 * history combo, an editing table (plate, violation flag, discard reason), per-state tabs, sensor
 * data tables and image or video tabs, plus a second tab of ATEX5 vehicle data. reloadPanel drives
 * each refresh in a fixed order, reading the history entry that reloadComboStates selects. Image
 * tabs are rebuilt only when the set of image names changes; otherwise their data is swapped in
 * place. getBodyContent turns the last state plus the user's choices into a new state object,
 * either advanced through the configured transition or marked as discarded.
 */
package art.client.gost.devices.speedenforcement;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.client.gost.components.panels.PanelImage;
import art.client.gost.components.panels.PanelMjpegViewer;
import art.client.gost.components.panels.SharedComponentPanel;
import art.client.gost.devices.common.PanelAtex;
import art.client.gost.devices.speedenforcement.state.PanelSpeedEnforcementStateDiscarded;
import art.client.gost.devices.speedenforcement.state.PanelSpeedEnforcementStateProcessed;
import art.client.gost.devices.speedenforcement.state.PanelSpeedEnforcementStateRevision;
import art.client.gost.devices.speedenforcement.state.PanelSpeedEnforcementStateValidation;
import art.client.gost.devices.speedenforcement.state.PanelSpeedEnforcementStateViolation;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesSpeedEnforcement;
import art.client.models.ModelSession;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.icons.FlatIcons;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.gost.speed.SpeedEnforcement;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_Image;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Discarded;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Revision;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Validation;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Vehicle_JMF;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Vehicle_PNE;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_Summary;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelSpeedEnforcementDetection extends AbstractPanelDetection<SpeedEnforcement, SpeedEnforcement_Detection, SpeedEnforcement_Detection_Summary> {

  /**
   * comboDiscardReasons holds a blank String at index 0, meaning "no discard", followed by one
   * MyComboDiscardReason per known discard reason; code tests for that String to tell the two
   * cases apart.
   */
  private FlatComboBox comboHistory, comboDiscardReasons;
  private ArticFlatPanel panelShow;
  private FlatTabbedPane tabbedPaneStates, tabbedPaneImages;
  private FlatSplitPane splitPaneTop, mainsplit;
  private FlatTableInput tableInputData;
  /**
   * Maps each image name to the component that shows it. Insertion order is kept, so it fixes both
   * the tab order and the grid order in the "Images" tab.
   */
  private LinkedHashMap<String, Component> dictImages;
  /**
   * Components switched on and off together by edit; frameButtons is the subset added by MJPEG
   * viewers, kept apart so they can be dropped from this list when the image tabs are rebuilt.
   */
  private List<Component> editingFields;
  private List<Component> frameButtons;
  /**
   * isComboChange tells reloadComboStates that the reload came from the user picking a history
   * entry, so the list must not be rebuilt; disableComboEvent mutes the history listener while
   * reloadPanel sets selections itself.
   */
  private boolean isComboChange = false, disableComboEvent = false;
  private AtexComponent atexComponent;
  /**
   * mutex guards the image tab rebuild; lock serialises whole panel reloads.
   */
  private final Mutex mutex = new Mutex();
  private final Object lock = new Object();

  /**
   * Filled in by the table builders below; each writes one sensor record into its table, and both
   * must exist before the first reloadTableFields call.
   */
  private Consumer<SpeedEnforcement_Detection_State_Vehicle_JMF> reloadTableJMF;
  private Consumer<SpeedEnforcement_Detection_State_Vehicle_PNE> reloadTablePNE;

  private FlatTableInput tableVehicleJMF, tableVehiclePNE;
  private ArticFlatPanel panelTables;
  private PanelAtex panelAtex;

  public PanelSpeedEnforcementDetection(SpeedEnforcement device, SpeedEnforcement_Detection detection, IDetectionState[] states) {
    super(device, detection, states);

    this.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        // Keeps the vertical split between the detail area and the images at half height whenever
        // this panel is resized.
        mainsplit.setDividerLocation(0.5);
      }
    });
  }

  @Override
  protected void reloadPanel(SpeedEnforcement_Detection detection) {
    // Setting disableComboEvent first stops the setSelectedIndex calls inside the reload steps
    // from firing the history listener and starting a nested reload.
    synchronized (lock) {
      disableComboEvent = true;
      clearParameters();
      reloadImageTabs();
      // Must run before reloadStateTabs and reloadTableFields, which both read the combo's
      // selected entry; on a fresh load it selects the last state.
      reloadComboStates();
      reloadStateTabs();
      reloadTableFields();
      reloadComboDiscarginds();
      // The ATEX5 panel always reflects the last state, not the history entry being viewed.
      panelAtex.clear();
      if (detection.getLastState().vehicle.atex5 != null) {
        panelAtex.reload(detection.getLastState().vehicle.atex5);
      }
      disableComboEvent = false;
    }
  }

  private void reloadTableFields() {
    // Reads the entry chosen in the history combo, so the table can show an older state while the
    // ATEX5 tab shows the last one.
    SpeedEnforcement_Detection_State state = MyStateComboWrapper.class.cast(comboHistory.getSelectedItem()).state;
    tableInputData.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(getCurrentDetection().timestamp));
    tableInputData.setValue(Gost.getMessage("Location"), getCurrentDetection().device.location);
    tableInputData.setValue(Gost.getMessage("Current state"), Gost.getMessage(SpeedEnforcement_Detection_State.getDescription(state.state)));
    // A blank discard selection (index 0) reads as a violation; any chosen reason reads as "No".
    tableInputData.setValue(Gost.getMessage("Violation"), (comboDiscardReasons.getSelectedIndex() == 0) ? Gost.getMessage("Yes") : Gost.getMessage("No"));
    this.panelTables.removeAll();
    // JMF data wins when both sensor records are present. When neither is present, the sensor area
    // stays empty and the plate field keeps its previous text.
    if (state.vehicle.jmf != null) {
      this.atexComponent.setValue(state.vehicle.jmf.plate);
      this.reloadTableJMF.accept(state.vehicle.jmf);
      this.panelTables.setCenterComponent(this.tableVehicleJMF.getScrollPane());
    } else if (state.vehicle.pne != null) {
      this.atexComponent.setValue(state.vehicle.pne.plate);
      this.reloadTablePNE.accept(state.vehicle.pne);
      this.panelTables.setCenterComponent(this.tableVehiclePNE.getScrollPane());
    }
    this.panelTables.revalidate();
    tableInputData.repaint();
  }

  private void reloadStateTabs() {
    SpeedEnforcement_Detection_State selectedState = MyStateComboWrapper.class.cast(comboHistory.getSelectedItem()).state;
    List<AbstractPanelStateInformation> lTabs = new ArrayList<>();
    // Adds one tab per non-null section of the selected state, in the fixed order discarded,
    // revision, validation, violation, processed. A state holding only a violation record yields a
    // single tab.
    if (selectedState != null) {
      if (selectedState.discarded != null) {
        lTabs.add(new PanelSpeedEnforcementStateDiscarded(selectedState.discarded, this.editingFields));
      }
      if (selectedState.revision != null) {
        lTabs.add(new PanelSpeedEnforcementStateRevision(selectedState.revision, this.editingFields));
      }
      if (selectedState.validation != null) {
        lTabs.add(new PanelSpeedEnforcementStateValidation(selectedState.validation, this.editingFields));
      }
      if (selectedState.violation != null) {
        lTabs.add(new PanelSpeedEnforcementStateViolation(selectedState.violation, this.editingFields));
      }
      if (selectedState.processed != null) {
        lTabs.add(new PanelSpeedEnforcementStateProcessed(selectedState.processed, this.editingFields));
      }
    }
    tabbedPaneStates.removeAll();
    lTabs.forEach(tab -> tabbedPaneStates.addTab(tab.getStateName(), tab));
    if (tabbedPaneStates.getTabCount() > 0) {
      tabbedPaneStates.setSelectedIndex(0);
    }
    tabbedPaneStates.setVisible(tabbedPaneStates.getTabCount() > 0);
    // With no tabs the states pane is hidden and the divider moves to 1.0, giving the editing
    // panel the full width.
    splitPaneTop.setDividerLocation(tabbedPaneStates.isVisible() ? 0.5 : 1.0d);
    mainsplit.setDividerLocation(this.panelShow.getPreferredSize().height);
    // The image tabs take whatever height is left below the detail area.
    this.tabbedPaneImages.setPreferredSize(new Dimension(0, this.mainsplit.getHeight() - this.panelShow.getPreferredSize().height));
  }

  @Override
  protected void edit(boolean e) {
    // Null entries are skipped; a viewer can hand back a null frame button and it would still be
    // added to the list.
    editingFields.stream().filter(Objects::nonNull).forEach(com -> com.setEnabled(e));
  }

  private void reloadImageTabs() {
    try {
      mutex.lockWrite();
      // With no images, every tab, map entry and frame button is dropped. The frame buttons are
      // also taken out of editingFields so that edit no longer toggles buttons of viewers that are
      // gone.
      if (getCurrentDetection().images == null || getCurrentDetection().images.size() == 0) {
        tabbedPaneImages.removeAll();
        tabbedPaneImages.revalidate();
        tabbedPaneImages.repaint();
        dictImages.clear();
        editingFields.removeAll(frameButtons);
        frameButtons.clear();
        return;
      }
      // Same names means only the bytes changed, so the existing components are refreshed and the
      // tabs and selection stay as they are.
      if (detectionHasSameImageTypes()) {
        updateTabImages();
      } else {
        dictImages.clear();
        // Old frame buttons leave editingFields before getTabComponent registers the new ones.
        editingFields.removeAll(frameButtons);
        frameButtons.clear();
        for (SpeedEnforcement_Detection_Image image : getCurrentDetection().images) {
          if (!dictImages.containsKey(image.name)) {
            dictImages.put(image.name, getTabComponent(image));
          } else {
            // Duplicate names get trailing spaces so every image keeps its own entry
            String rename = image.name + " ";
            while (dictImages.containsKey(rename)) {
              rename += " ";
            }
            dictImages.put(rename, getTabComponent(image));
          }
        }
        tabbedPaneImages.removeAll();
        tabbedPaneImages.revalidate();
        // Tab 0 is the grid of all images; each later tab shows one image. Both show the same
        // component objects, which a Swing component cannot do at once, so a tab pulls its
        // component in only when selected().
        tabbedPaneImages.addTab(Gost.getMessage("Images"), getPanelImages());
        dictImages.keySet().forEach(k -> tabbedPaneImages.addTab(
                Gost.getMessage(k.substring(0, 1).toUpperCase() + k.substring(1)),
                getSharedComponentPanel(dictImages.get(k)))
        );
        if (tabbedPaneImages.getComponentCount() > 0) {
          if (tabbedPaneImages.getSelectedComponent() != null) {
            // Without this call the selected tab would stay empty, because content is only
            // attached on selection.
            SharedComponentPanel.class.cast(tabbedPaneImages.getSelectedComponent()).selected();
          } else {
            SharedComponentPanel.class.cast(tabbedPaneImages.getComponent(0)).selected();
            tabbedPaneImages.setSelectedIndex(0);
          }
        }
      }
    } finally {
      mutex.releaseWrite();
    }
  }

  private void updateTabImages() {
    // For each key, the first image with the same name supplies the new data. Plain placeholder
    // panels, used for formats other than jpg and mjpg, are left untouched.
    for (String name : dictImages.keySet()) {
      for (SpeedEnforcement_Detection_Image image : getCurrentDetection().images) {
        if (name.equals(image.name)) {
          Component com = dictImages.get(name);
          try {
            if (com instanceof PanelImage) {
              PanelImage.class.cast(com).setData(image.data);
            } else if (com instanceof PanelMjpegViewer) {
              PanelMjpegViewer.class.cast(com).setData(image.data);
            }
          } catch (Exception e) {
          }
          break;
        }
      }
    }
  }

  private Component getTabComponent(SpeedEnforcement_Detection_Image image) {
    // Formats other than "jpg" and "mjpg", or a failure while loading the data, leave this empty
    // placeholder in the tab.
    Component com = new FlatPanel();
    if ("jpg".equals(image.format)) {
      try {
        PanelImage panelImage = new PanelImage();
        panelImage.setData(image.data);
        com = panelImage;
      } catch (Exception e1) {
      }
    } else if ("mjpg".equals(image.format)) {
      try {
        PanelMjpegViewer panelVideo = new PanelMjpegViewer();
        panelVideo.setData(image.data);
        // Frames picked in the viewer are sent to the device through frameSelected.
        panelVideo.addFrameListener(this::frameSelected);
        // The frame button is listed in editingFields so edit toggles it, and in frameButtons so a
        // later rebuild can remove it again.
        editingFields.add(panelVideo.getFrameButton());
        frameButtons.add(panelVideo.getFrameButton());
        com = panelVideo;
      } catch (Exception e1) {
      }
    }
    return com;
  }

  private SharedComponentPanel getSharedComponentPanel(Component com) {
    // selected() re-adds the shared component to this tab, which takes it away from the "Images"
    // grid or from another tab; the change listener calls it on every tab switch.
    SharedComponentPanel panel = new SharedComponentPanel() {
      @Override
      public void selected() {
        this.removeAll();
        this.add(com, BorderLayout.CENTER);
        this.revalidate();
        this.repaint();
      }
    };
    panel.setLayout(new BorderLayout());
    return panel;
  }

  private void frameSelected(BufferedImage newFrame) {
    try {
      // Sends the chosen frame as the body of a "setDetection" call tagged with the detection
      // number. A true response reloads the detection so the new frame shows; false or an
      // exception only shows an error toast.
      InteropParameters parameters = Gost.getConfiguration().getSessionParameters("setDetection");
      parameters.addParameter(new InteropParameter("number", String.valueOf(getDetectionIdentifier(getCurrentDetection()))));
      parameters.addBodycontent(newFrame);
      if ((Boolean) device.invoke("art", parameters).getResponse()) {
        reload(getCurrentDetection());
        showToastInfo(Gost.getMessage("Selected frame updated"));
      } else {
        showToastError(Gost.getMessage("Selected frame cannot be updated"));
      }
    } catch (Exception ex) {
      showToastError(ex.getMessage());
    }
  }

  private Component getPanelImages() {
    SharedComponentPanel panel = new SharedComponentPanel() {
      @Override
      public void selected() {
        // Rebuilds the grid on every selection, since the individual tabs may have taken the
        // shared components away in the meantime.
        this.removeAll();
        FlatPanel panel_bottom = new FlatPanel();
        int gridW = 0, gridH = 0;

        while (gridH * gridH < dictImages.size()) {
          if (gridH < gridH) {
            gridH++;
          } else {
            gridH++;
          }
        }
        gridW = Math.max(gridW, 1);
        gridH = Math.max(gridH, 1);

        panel_bottom.setLayout(new GridLayout(gridH, gridW));
        // Each cell wraps one shared component with its map key as the title.
        dictImages.keySet().forEach(k -> panel_bottom.add(ArticFlatPanel.getPanelWith(ArticSwingUtils.getPanelWithTitle(dictImages.get(k), k)).withTopAndBottomBorders().withLeftAndRightBorders()));
        this.add(panel_bottom, BorderLayout.CENTER);
      }
    };
    panel.setLayout(new BorderLayout());
    panel.setRaisedBorder(1, 1, 1, 1);
    return panel;
  }

  /**
   * Precondition: images is not null, which reloadImageTabs checks first. Order is ignored: keys
   * {front, rear} against images [rear, front] returns true.
   */
  private boolean detectionHasSameImageTypes() {
    if (dictImages.size() != getCurrentDetection().images.size()) {
      return false;
    }
    for (String name : dictImages.keySet()) {
      if (getCurrentDetection().images.stream().noneMatch(image -> name.equals(image.name))) {
        return false;
      }
    }
    return true;
  }

  private void fillAtex5(ActionEvent evt) {
    // Looks up ATEX5 data for the plate typed in the field; a result is stored on the last state,
    // and no result clears the stored value.
    Optional<VehicleATEX5> atexOpt = panelAtex.reload(getCurrentDetection(), atexComponent.textField.getText());
    if (atexOpt.isPresent()) {
      this.getCurrentDetection().getLastState().vehicle.atex5 = atexOpt.get();
    } else {
      this.getCurrentDetection().getLastState().vehicle.atex5 = null;
    }
  }

  @Override
  protected Component getDetectionPanel() {
    // The shared lists and the map are created before any component that registers itself in them.
    editingFields = new ArrayList<>();
    frameButtons = new ArrayList<>();
    dictImages = new LinkedHashMap<>();
    tabbedPaneStates = new FlatTabbedPane();
    atexComponent = new AtexComponent();
    tabbedPaneImages = new FlatTabbedPane();
    tabbedPaneImages.setMinimumSize(new Dimension(0, 0));
    tabbedPaneImages.allowTitleChange(false);
    // Switching image tabs attaches the shared component to the newly selected tab; selections
    // that are not SharedComponentPanels are ignored.
    tabbedPaneImages.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        try {
          SharedComponentPanel panel = SharedComponentPanel.class.cast(tabbedPaneImages.getSelectedComponent());
          panel.selected();
        } catch (Exception ex) {
        }
      }
    });

    FlatTabbedPane tabbedPane = new FlatTabbedPane();
    tabbedPane.allowTitleChange(false);

    ArticFlatPanel main_panel = new ArticFlatPanel();
    comboHistory = new FlatComboBox();
    comboHistory.setPreferredSize(new Dimension(0, 24));
    comboHistory.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        if (disableComboEvent) {
          return;
        }
        // Only the SELECTED half of an item change reloads; the DESELECTED event for the old entry
        // is skipped.
        if (e.getStateChange() == ItemEvent.SELECTED) {
          // Flags the reload so reloadComboStates keeps the list and the user's choice instead of
          // jumping back to the last state.
          isComboChange = true;
          reloadPanel(PanelSpeedEnforcementDetection.this.getCurrentDetection());
        }
      }
    });

    ArticFlatPanel panelEditing = new ArticFlatPanel();
    comboDiscardReasons = new FlatComboBox();
    editingFields.add(this.comboDiscardReasons);
    comboDiscardReasons.addItem(" ");
    comboDiscardReasons.addItems(SpeedEnforcement_Detection_State_Discarded.getDiscardings().stream().map(discarded -> new MyComboDiscardReason(discarded)).toArray());
    // This listener is not muted by disableComboEvent, so the Violation text follows every change
    // of the discard selection, including those made by reloadComboDiscarginds.
    comboDiscardReasons.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        tableInputData.setValue(Gost.getMessage("Violation"), (comboDiscardReasons.getSelectedIndex() == 0) ? Gost.getMessage("Yes") : Gost.getMessage("No"));
      }
    });
    tableInputData = new FlatTableInput(200);
    tableInputData.addTextField(Gost.getMessage("Timestamp"), 24);
    tableInputData.addTextField(Gost.getMessage("Location"), 24);
    // Values in this table are addressed by their translated label, so later setValue calls must
    // use the same Gost.getMessage keys.
    tableInputData.addComponent(Gost.getMessage("Plate"), this.atexComponent, 48);
    tableInputData.addTextField(Gost.getMessage("Violation"), 24);
    tableInputData.addComponent(Gost.getMessage("Discard reason"), comboDiscardReasons, 24);
  
    tableInputData.addTitle(Gost.getMessage("Sensor data"));
    // Shows the plate in bold at twice the current font size.
    atexComponent.textField.getLook().font = new Font(
            atexComponent.textField.getLook().font.getFontName(),
            Font.BOLD,
            atexComponent.textField.getLook().font.getSize() * 2
    );
    atexComponent.textField.revalidate();
    editingFields.add(this.atexComponent);
    // These calls also set reloadTableJMF and reloadTablePNE, so they must run before the first
    // reloadPanel.
    this.tableVehicleJMF = this.getTableVehicelJMF();
    this.tableVehiclePNE = this.getTableVehiclePNE();
    this.panelTables = new ArticFlatPanel();
    panelEditing.setNorthComponent(ArticFlatPanel.getPanelWith(tableInputData.getScrollPane()).withBottomBorder());
    panelEditing.setCenterComponent(this.panelTables.withTopBorder());

    panelShow = new ArticFlatPanel();
    panelShow.setLayout(new BorderLayout());

    splitPaneTop = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelEditing, tabbedPaneStates);
    splitPaneTop.setDividerLocation(0.5d);
    splitPaneTop.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        if (splitPaneTop.getRightComponent() != null) {
          // Gives the states tabs half the split pane's width as their preferred size whenever the
          // pane is resized.
          splitPaneTop.getRightComponent().setPreferredSize(new Dimension(splitPaneTop.getWidth() / 2, 0));
        }
      }
    });
    panelShow.setCenterComponent(splitPaneTop);

    mainsplit = (FlatSplitPane) ArticSwingUtils.getVerticalSplitPane(panelShow, tabbedPaneImages);
    mainsplit.setDividerLocation(0.5d);
    panelShow.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        // Whenever the detail area resizes, the image tabs' preferred height is reset to the
        // remaining height of the main split.
        tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
      }
    });
    main_panel.setNorthComponent(ArticFlatPanel.getPanelWith(comboHistory).getPanelWithTitle(Gost.getMessage("State history")).withBottomBorder());
    main_panel.setCenterComponent(ArticFlatPanel.getPanelWith(mainsplit).getPanelWithTitle(Gost.getMessage("Selected state")));
    tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - mainsplit.getPreferredSize().height));

    this.panelAtex = new PanelAtex(device);;
    tabbedPane.addTab(Gost.getMessage("Detection"), main_panel);
    tabbedPane.addTab(Gost.getMessage("DGT Data"), this.panelAtex);
    return tabbedPane;
  }

  /**
   * The setValue labels in the consumer must match the labels passed to addTextField above;
   * direction and category codes are turned into readable text by the helpers below.
   */
  private FlatTableInput getTableVehiclePNE() {
    FlatTableInput table = new FlatTableInput(200);
    table.addTextField(Gost.getMessage("Installation identification"), 26);
    table.addTextField(Gost.getMessage("Violation location"), 26);
    table.addTextField(Gost.getMessage("Model"), 26);
    table.addTextField(Gost.getMessage("Serial"), 26);
    table.addTextField(Gost.getMessage("Vehicle speed"), 26);
    table.addTextField(Gost.getMessage("Road speed"), 26);
    table.addTextField(Gost.getMessage("Direction"), 26);
    table.addTextField(Gost.getMessage("Lane"), 26);
    table.addTextField(Gost.getMessage("Sensor distance"), 26);
    table.addTextField(Gost.getMessage("Vehicle category"), 26);
    table.addTextField(Gost.getMessage("Threshold speed light"), 26);
    table.addTextField(Gost.getMessage("Threshold speed heavy"), 26);
    table.addTextField(Gost.getMessage("Number images"), 26);
    table.setMeasurementUnits(Gost.getMessage("Sensor distance"), Gost.getMessage("meters"), 100, 0);
    this.reloadTablePNE = (pne) -> {
      table.setValue(Gost.getMessage("Installation identification"), pne.installationIdentitication);
      table.setValue(Gost.getMessage("Violation location"), pne.violationLocation);
      table.setValue(Gost.getMessage("Model"), pne.model);
      table.setValue(Gost.getMessage("Serial"), pne.serial);
      table.setValue(Gost.getMessage("Vehicle speed"), pne.vehicleSpeed);
      table.setValue(Gost.getMessage("Road speed"), pne.roadSpeed);
      table.setValue(Gost.getMessage("Direction"), getVehicleDirection(pne.direction));
      table.setValue(Gost.getMessage("Lane"), pne.lane);
      table.setValue(Gost.getMessage("Sensor distance"), pne.sensorDistance);
      table.setValue(Gost.getMessage("Vehicle category"), getVehicleCategory(pne.vehicleCategory));
      table.setValue(Gost.getMessage("Threshold speed light"), pne.thresholdSpeedLight);
      table.setValue(Gost.getMessage("Threshold speed heavy"), pne.thresholdSpeedHeavy);
      table.setValue(Gost.getMessage("Number images"), pne.numberImages);
    };
    return table;
  }

  /**
   * Maps the PNE direction code 0, 1 or 2 to a translated word; any other value shows as an empty
   * string.
   */
  private String getVehicleDirection(int direction) {
    switch (direction) {
      case 0:
        return Gost.getMessage("Unknown");
      case 1:
        return Gost.getMessage("Approaching");
      case 2:
        return Gost.getMessage("Away");
      default:
        return "";
    }
  }

  /**
   * Maps the PNE category code 0, 1 or 2 to Unknown, Light or Heavy; any other value shows as an
   * empty string.
   */
  private String getVehicleCategory(int category) {
    switch(category) {
      case 0: return Gost.getMessage("Unknown");
      case 1: return Gost.getMessage("Light");
      case 2: return Gost.getMessage("Heavy");
      default: return "";
    }
  }

  private FlatTableInput getTableVehicelJMF() {
    FlatTableInput table = new FlatTableInput(200);
    table.addTextField(Gost.getMessage("Location"), 26);
    table.addTextField(Gost.getMessage("Model"), 26);
    table.addTextField(Gost.getMessage("Serial"), 26);
    table.addTextField(Gost.getMessage("VehicleSpeed"), 26);
    table.addTextField(Gost.getMessage("Road Speed"), 26);
    table.addTextField(Gost.getMessage("Direction"), 26);
    table.addTextField(Gost.getMessage("Image number"), 26);
    table.addTextField(Gost.getMessage("Distance"), 26);
    table.addTextField(Gost.getMessage("Operator"), 26);
    this.reloadTableJMF = (jmf) -> {
      table.setValue(Gost.getMessage("Location"), jmf.location);
      table.setValue(Gost.getMessage("Model"), jmf.model);
      table.setValue(Gost.getMessage("Serial"), jmf.serial);
      table.setValue(Gost.getMessage("VehicleSpeed"), jmf.vehicleSpeed);
      table.setValue(Gost.getMessage("Road Speed"), jmf.roadSpeed);
      // Unlike the PNE table, the JMF direction is shown as its raw value.
      table.setValue(Gost.getMessage("Direction"), jmf.direction);
      table.setValue(Gost.getMessage("Image number"), jmf.imageNumber);
      table.setValue(Gost.getMessage("Distance"), jmf.distance);
      table.setValue(Gost.getMessage("Operator"), jmf.operator);
    };
    return table;
  }

  @Override
  protected long getDetectionIdentifier(SpeedEnforcement_Detection detection) {
    return detection.number;
  }

  @Override
  protected Optional<String> validateChanges(SpeedEnforcement_Detection detection) {
    // Always returns an empty Optional, so this panel adds no validation message of its own.
    return Optional.empty();
  }

  @Override
  public void reloadSummary(SpeedEnforcement_Detection_Summary detectionSummary) {
    // Fetches the full detection for the summary's number; if nothing comes back, the current
    // detection is reloaded as it is.
    reload(InvokesSpeedEnforcement.getDetectionNoException(device, detectionSummary.number).orElse(getCurrentDetection()));
  }

  @Override
  protected Object getBodyContent() {
    // The last state is cloned so these edits do not touch the displayed detection; the new
    // timestamp is the local time of sending.
    SpeedEnforcement_Detection_State stateToSend = Serialization.clone(getCurrentDetection().getLastState());
    stateToSend.timestamp = System.currentTimeMillis();
    // The plate from the text field is copied into whichever sensor record the state has.
    if (stateToSend.vehicle.jmf != null) {
      stateToSend.vehicle.jmf.plate = atexComponent.textField.getText();
    }
    if (stateToSend.vehicle.pne != null) {
      stateToSend.vehicle.pne.plate = atexComponent.textField.getText();
    }
    // A blank discard selection means the detection moves forward: the first configured state
    // whose value equals the current one supplies the next value through its transition.
    if (comboDiscardReasons.getSelectedItem() instanceof String) {
      for (IDetectionState state : states) {
        if (state.getStateValue() == stateToSend.state) {
          stateToSend.state = (short) state.getTransition().getStateValue();
          break;
        }
      }
      FlatTextAreaScrollable textArea = (FlatTextAreaScrollable) tableInputData.getComponentValue(Gost.getMessage("Description"));
      // State 1 gets a fresh revision record; state 3 gets a validation record carrying the police
      // licence and unit when the session user's device information has them. Any other value
      // leaves the sections as cloned. Assumes a logged-in session user.
      switch (stateToSend.state) {
        case 1:
          stateToSend.revision = new SpeedEnforcement_Detection_State_Revision();
          stateToSend.revision.user = ModelSession.getSessionUser().get().getIdentifier();
          stateToSend.validation = null;
          stateToSend.discarded = null;
          break;
        case 3:
          stateToSend.validation = new SpeedEnforcement_Detection_State_Validation();
          stateToSend.validation.user = ModelSession.getSessionUser().get().getIdentifier();
          if (ModelSession.getSessionUser().get().getDeviceInformation().agent != null) {
          stateToSend.validation.policeLicense = ModelSession.getSessionUser().get().getDeviceInformation().agent;
          }
          if (ModelSession.getSessionUser().get().getDeviceInformation().unitCode != null) {
          stateToSend.validation.policeUnit = ModelSession.getSessionUser().get().getDeviceInformation().unitCode;
          }
          stateToSend.discarded = null;
          stateToSend.revision = null;
          break;
      }
    } else {
      MyComboDiscardReason discardReason = MyComboDiscardReason.class.cast(comboDiscardReasons.getSelectedItem());
      // Any chosen discard reason sets state 2 and attaches that reason's record, stamped with the
      // session user.
      stateToSend.state = 2;
      stateToSend.discarded = discardReason.discarded;
      stateToSend.discarded.user = ModelSession.getSessionUser().get().getIdentifier();
    }
    try {
      System.out.println(Serialization.toPrettyString(stateToSend));
    } catch (SerializationException ex) {
      Logger.getLogger(PanelSpeedEnforcementDetection.class.getName()).log(Level.SEVERE, null, ex);
    }
    return stateToSend;
  }

  private void reloadComboStates() {
    // After a history selection the list is kept as it is, and the flag is reset so the next
    // reload rebuilds it again.
    if (isComboChange) {
      isComboChange = false;
      return;
    }
    List<MyStateComboWrapper> lStateCombo = this.getCurrentDetection().states.stream().map(detectionState -> new MyStateComboWrapper(detectionState)).collect(Collectors.toList());
    comboHistory.setItems(lStateCombo.toArray());
    // Selects the last entry of the detection's states list.
    comboHistory.setSelectedIndex(comboHistory.getItemCount() - 1);
  }

  private void reloadComboDiscarginds() {
    if (getCurrentDetection().getLastState().discarded != null
            && getCurrentDetection().getLastState().discarded.code != 0) {
      // Starts at 1 to skip the blank entry. If no reason has a matching code, the previous
      // selection is left as it is.
      for (int i = 1; i < comboDiscardReasons.getItemCount(); i++) {
        MyComboDiscardReason discardReason = MyComboDiscardReason.class.cast(comboDiscardReasons.getItemAt(i));
        if (discardReason.discarded.code == getCurrentDetection().getLastState().discarded.code) {
          comboDiscardReasons.setSelectedIndex(i);
          return;
        }
      }
    } else {
      comboDiscardReasons.setSelectedIndex(0);
    }
  }

  private class MyStateComboWrapper {

    public final SpeedEnforcement_Detection_State state;

    public MyStateComboWrapper(SpeedEnforcement_Detection_State state) {
      this.state = state;
    }

    @Override
    public String toString() {
      // Shown in the history combo as "date - description", for example a date string, then " - ",
      // then the translated state name.
      StringBuilder builder = new StringBuilder()
              .append(ArticSwingUtils.DataMapping.getDateString(getTimestamp()))
              .append(" - ");
      return builder.append(Gost.getMessage(SpeedEnforcement_Detection_State.getDescription(state.state)))
              .toString();
    }

    // Timestamp of the first non-null field that carries one, otherwise the state's own
    private long getTimestamp() {
      // Goes through the fields in the order getDeclaredFields returns them.
      for (Field f : state.getClass().getDeclaredFields()) {
        try {
          Object obj = f.get(state);
          if (obj == null) {
            continue;
          }
          // Fields whose value has no readable timestamp raise an exception and are skipped, as
          // are fields that cannot be read.
          return (long) ArticSwingUtils.Reflection.getValueOpt("timestamp", obj).get();
        } catch (Exception e) {
        }
      }
      return state.timestamp;
    }
  }

  private class MyComboDiscardReason {

    public final SpeedEnforcement_Detection_State_Discarded discarded;

    public MyComboDiscardReason(SpeedEnforcement_Detection_State_Discarded discarded) {
      this.discarded = discarded;
    }

    @Override
    public String toString() {
      // The combo shows the translated description of the reason's code.
      return Gost.getMessage(SpeedEnforcement_Detection_State_Discarded.getDescription(discarded.code));
    }
  }

  /**
   * Plate editor: a text field plus a DGT button that runs fillAtex5 with the typed plate.
   */
  private class AtexComponent extends ArticFlatPanel {

    public final FlatTextField textField = new FlatTextField();
    private final FlatSyncButton buttonAtex = new FlatSyncButton();

    public AtexComponent() {
      this.initialise();
    }

    public void setField(Object obj, String field) {
      this.textField.setField(obj, field);
    }

    public void setValue(String value) {
      this.textField.setText((value != null) ? value : "");
    }

    /**
     * setEnabled and edit both switch the text field and the button together, so edit(false) on
     * the panel locks the plate and the ATEX5 lookup.
     */
    @Override
    public void setEnabled(boolean enabled) {
      this.textField.setEnabled(enabled);
      this.buttonAtex.setEnabled(enabled);
    }

    @Override
    public void edit(boolean edit) {
      this.textField.setEnabled(edit);
      this.buttonAtex.setEnabled(edit);
    }

    private void initialise() {
      this.buttonAtex.setFocusPainted(false);
      // The button has a fixed preferred width of 50, and the text field takes the rest of the row
      // without its own border.
      this.buttonAtex.getLook().horizontalAlignment = SwingConstants.CENTER;
      this.buttonAtex.setIcon(FlatIcons.x24.DGT.getURL());
      this.buttonAtex.setPreferredSize(new Dimension(50, 0));
      this.buttonAtex.addActionListener(e -> PanelSpeedEnforcementDetection.this.fillAtex5(e));
      this.buttonAtex.revalidate();
      textField.getLook().border = false;
      textField.revalidate();
      this.setCenterComponent(ArticFlatPanel.getPanelWith(textField).withRightBorder());
      this.setEastComponent(ArticFlatPanel.getPanelWith(buttonAtex).withLeftBorder());
    }
  }

}
