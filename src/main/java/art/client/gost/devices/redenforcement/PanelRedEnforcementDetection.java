/*
 * Builds and refreshes a Swing panel for reviewing one RedEnforcement detection: a state-history
 * combo, a form with plate, severity and discard reason, one tab per sub-state of the chosen
 * state, image and video tabs, and a DGT data tab. reloadPanel is the refresh entry point. Under a
 * lock, with history-combo events suppressed, it rebuilds images, history, state tabs, tables and
 * combos from the current detection. Image components live in dictImages and are moved between the
 * grid tab and their own tabs by SharedComponentPanel.selected. Edits go back through
 * getBodyContent, which derives a new state from the last one plus the form values; frameSelected
 * sends a chosen video frame to the server.
 */
package art.client.gost.devices.redenforcement;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.client.gost.components.panels.PanelImage;
import art.client.gost.components.panels.PanelMjpegViewer;
import art.client.gost.components.panels.SharedComponentPanel;
import art.client.gost.devices.common.PanelAtex;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateDiscarded;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateProcessed;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateRevision;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateValidation;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateViolation;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesRedEnforcement;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.icons.FlatIcons;
import art.library.interop.InteropParameter;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_Image;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Discarded;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Revision;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Validation;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Vehicle_Neural;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Vehicle_Simec;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_Summary;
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
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import uk.co.caprica.vlcj.player.component.CallbackMediaPlayerComponent;

public class PanelRedEnforcementDetection extends AbstractPanelDetection<RedEnforcement, RedEnforcement_Detection, RedEnforcement_Detection_Summary> {

	private FlatComboBox comboHistory;
	private FlatComboBox comboDiscardReasons;
	private ArticFlatPanel panelShow;
	private FlatTabbedPane tabbedPaneStates;
	private FlatTabbedPane tabbedPaneImages;
	private FlatSplitPane splitPaneTop;
	private FlatSplitPane mainsplit;
	private FlatTableInput tableInputData;
	
	/**
	 * Image name to its display component, in insertion order, which is the order of the image
	 * tabs and of the grid cells. It is rebuilt on each reloadImageTabs.
	 */
	private LinkedHashMap<String, Component> dictImages;
	/**
	 * Components toggled by edit(). Frame buttons of MJPEG viewers are added and removed here on
	 * every image rebuild, tracked through frameButtons.
	 */
	private List<Component> editingFields;
	private List<Component> frameButtons;
	/**
	 * Set by the history combo listener so that the next reloadComboStates keeps the user's chosen
	 * entry instead of jumping back to the newest state.
	 */
	private boolean isComboChange = false;
	/**
	 * True while reloadPanel runs, so selection changes made by the reload itself do not re-enter
	 * reloadPanel through the history combo listener.
	 */
	private boolean disableComboEvent = false;
	private AtexComponent atexComponent;

	/**
	 * Write-locked while the image tabs and dictImages are rebuilt.
	 */
	private final Mutex mutex = new Mutex();
	/**
	 * Serialises whole reloadPanel runs.
	 */
	private final Object lock = new Object();

	/**
	 * Filled in by getTableVehicleNeural; it pushes a neural vehicle record into
	 * tableVehicleNeural.
	 */
	private Consumer<RedEnforcement_Detection_State_Vehicle_Neural> reloadTableNeural;
	/**
	 * Filled in by getTableVehicleSimec; it pushes a simec vehicle record into tableVehicleSimec.
	 */
	private Consumer<RedEnforcement_Detection_State_Vehicle_Simec> reloadTableSimec;
	
	private FlatTableInput tableVehicleNeural;
	private FlatTableInput tableVehicleSimec;
	private ArticFlatPanel panelTables;
	/**
	 * Backing file for the current AVI playback. It is deleted when the next AVI is loaded, and
	 * marked delete-on-exit.
	 */
	private File tempFile;
	private CallbackMediaPlayerComponent mediaPlayerComponent;
	private PanelAtex panelAtex;
	private FlatComboBox comboSeverity;

	public PanelRedEnforcementDetection(RedEnforcement device, RedEnforcement_Detection detection, IDetectionState[] states) {
		super(device, detection, states);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				// Keeps the vertical split between form and images at half the height whenever the
				// whole panel is resized.
				mainsplit.setDividerLocation(0.5);
			}
		});
	}
	
	@Override
	protected void reloadPanel(RedEnforcement_Detection detection) {
		// Steps run in this order. reloadComboStates must run before reloadStateTabs and
		// reloadTableFields, because both read the history combo's selected item.
		synchronized (lock) {
			disableComboEvent = true;
			clearParameters();
			reloadImageTabs();
			reloadComboStates();
			reloadStateTabs();
			reloadTableFields();
			reloadComboDiscarginds();
			reloadComboSeverity();
			panelAtex.clear();
			// The DGT data tab stays cleared unless the last state carries a vehicle with atex5
			// data.
			if(detection.getLastState() != null && detection.getLastState().vehicle != null && detection.getLastState().vehicle.atex5 != null) {
				panelAtex.reload(detection.getLastState().vehicle.atex5);
				
			}
			disableComboEvent = false;
		}
	}

	private void reloadTableFields() {
		// Reads the state picked in the history combo, which may be an older state rather than the
		// last one.
		var state = ((MyStateComboWrapper) comboHistory.getSelectedItem()).state;
				
		tableInputData.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(getCurrentDetection().timestamp));
		tableInputData.setValue(Gost.getMessage("Location"), getCurrentDetection().device.location);
		tableInputData.setValue(Gost.getMessage("Current state"), Gost.getMessage(RedEnforcement_Detection_State.getDescription(state.state)));
		// Reads the discard combo before reloadComboDiscarginds has run for this detection. That
		// combo's own listener, which disableComboEvent does not gate, rewrites this row when the
		// selection changes afterwards.
		tableInputData.setValue(Gost.getMessage("Violation"), comboDiscardReasons.getSelectedIndex() == 0 ? Gost.getMessage("Yes") : Gost.getMessage("No"));
		
		panelTables.removeAll();
		
		// Neural data wins when both vehicle records exist. When neither exists, panelTables stays
		// empty and the plate field keeps its previous text.
		if(state != null && state.vehicle != null) {
			if(state.vehicle.neural != null) {
				atexComponent.setValue(state.vehicle.neural.plate);
				reloadTableNeural.accept(state.vehicle.neural);
				panelTables.setCenterComponent(tableVehicleNeural.getScrollPane());
			} else if(state.vehicle.simec != null) {
				atexComponent.setValue(state.vehicle.simec.plate);
				reloadTableSimec.accept(state.vehicle.simec);
				panelTables.setCenterComponent(tableVehicleSimec.getScrollPane());
			}
		}
		
		panelTables.revalidate();
		tableInputData.repaint();
	}

	private void reloadStateTabs() {
		// Adds a tab only for each sub-state object present on the selected state, in a fixed
		// order: discarded, revision, validation, violation, processed.
		RedEnforcement_Detection_State selectedState = ((MyStateComboWrapper) comboHistory.getSelectedItem()).state;
		List<AbstractPanelStateInformation> lTabs = new ArrayList<>();
		if(selectedState != null) {
			if (selectedState.discarded != null)
				lTabs.add(new PanelRedEnforcementStateDiscarded(selectedState.discarded, editingFields));
			if (selectedState.revision != null)
				lTabs.add(new PanelRedEnforcementStateRevision(selectedState.revision, editingFields));
			if (selectedState.validation != null)
				lTabs.add(new PanelRedEnforcementStateValidation(selectedState.validation, editingFields));
			if (selectedState.violation != null)
				lTabs.add(new PanelRedEnforcementStateViolation(selectedState.violation, editingFields));
			if (selectedState.processed != null)
				lTabs.add(new PanelRedEnforcementStateProcessed(selectedState.processed, editingFields));
		}
		tabbedPaneStates.removeAll();
		lTabs.forEach(tab -> tabbedPaneStates.addTab(tab.getStateName(), tab));
		if (tabbedPaneStates.getTabCount() > 0)
			tabbedPaneStates.setSelectedIndex(0);
		
		
		// With no tabs, the state pane is hidden and the horizontal divider moves fully right,
		// giving the form the whole width.
		tabbedPaneStates.setVisible(tabbedPaneStates.getTabCount() > 0);
		splitPaneTop.setDividerLocation(tabbedPaneStates.isVisible() ? 0.5 : 1d);
		// Sizes the top half to the form's preferred height, and gives the image tabs whatever
		// height remains.
		mainsplit.setDividerLocation(panelShow.getPreferredSize().height);
		tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
	}

	@Override
	protected void edit(boolean value) {
		// Null entries are skipped. Disabling AtexComponent reaches its text field and button
		// through its setEnabled override.
		editingFields.stream().filter(Objects::nonNull).forEach(com -> com.setEnabled(value));
	}
	
	private void reloadImageTabs() {
		try {
			mutex.lockWrite();
			// The tabs are rebuilt below, so the previous avi player is released first.
			if (mediaPlayerComponent != null) {
				mediaPlayerComponent.mediaPlayer().release();
				mediaPlayerComponent = null;
			}
			// A detection without images leaves the image pane empty and drops all stale frame
			// buttons from editingFields.
			if (getCurrentDetection().images == null || getCurrentDetection().images.size() == 0) {
				tabbedPaneImages.removeAll();
				tabbedPaneImages.revalidate();
				tabbedPaneImages.repaint();
				dictImages.clear();
				editingFields.removeAll(frameButtons);
				frameButtons.clear();
				return;
			}
			// Only PanelImage instances are disposed; other components are just dropped from the
			// map.
			dictImages.values().stream().filter(PanelImage.class::isInstance).map(PanelImage.class::cast).forEach(panel -> panel.dispose());
			dictImages.clear();
			// Frame buttons belong to the old MJPEG viewers, so they are removed from
			// editingFields before getTabComponent registers the new ones.
			editingFields.removeAll(frameButtons);
			frameButtons.clear();
			for (RedEnforcement_Detection_Image image : getCurrentDetection().images) {
				// Each image gets a unique key. For example, two images named "plate" become keys
				// "plate" and "plate ", and a third becomes "plate  ".
				if (!dictImages.containsKey(image.name)) {
					dictImages.put(image.name, getTabComponent(image));
				} else {
					// duplicated names get trailing spaces so every image keeps its own tab
					var rename = image.name + " ";
					while (dictImages.containsKey(rename))
						rename = rename + " ";
					dictImages.put(rename, getTabComponent(image));
				}
			}
			tabbedPaneImages.removeAll();
			tabbedPaneImages.revalidate();
			tabbedPaneImages.addTab(Gost.getMessage("Images"), getPanelImages());
			// The first tab always shows the grid of all images. Then there is one tab per key,
			// titled with the key's first letter upper-cased and passed through Gost.getMessage.
			dictImages.keySet().forEach(k -> tabbedPaneImages.addTab(Gost.getMessage(k.substring(0, 1).toUpperCase() + k.substring(1)), getSharedComponentPanel(dictImages.get(k))));
			// selected() is called directly because adding tabs may not raise a change event. This
			// keeps the shown tab populated with its component.
			if (tabbedPaneImages.getComponentCount() > 0) {
				if (tabbedPaneImages.getSelectedComponent() != null) {
					((SharedComponentPanel) tabbedPaneImages.getSelectedComponent()).selected();
				} else {
					((SharedComponentPanel) tabbedPaneImages.getComponent(0)).selected();
					tabbedPaneImages.setSelectedIndex(0);
				}
			}
		} finally {
			mutex.releaseWrite();
		}
	}

	/**
	 * Pushes fresh bytes into existing viewers by exact name match, so keys renamed with trailing
	 * spaces get no update. Errors while setting data are swallowed per image.
	 */
	private void updateTabImages() {
		for (String name : dictImages.keySet()) {
			for (RedEnforcement_Detection_Image image : getCurrentDetection().images) {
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

	/**
	 * Picks a viewer by image.format: jpg gives an image panel, mjpg a frame-selectable video
	 * viewer, avi a VLC player. Any other format, or any failure while building the viewer, yields
	 * an empty FlatPanel.
	 */
	private Component getTabComponent(RedEnforcement_Detection_Image image) {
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
				// Choosing a frame in the viewer calls frameSelected. Its button joins
				// editingFields so it follows edit mode.
				panelVideo.addFrameListener(this::frameSelected);
				editingFields.add(panelVideo.getFrameButton());
				frameButtons.add(panelVideo.getFrameButton());
				com = panelVideo;
			} catch (Exception e1) {
			}
		} else if ("avi".equals(image.format)) {
			try {
				// Only one AVI player exists at a time. A second AVI image in the same detection
				// releases the first one's player.
				if (mediaPlayerComponent != null)
					mediaPlayerComponent.mediaPlayer().release();
				mediaPlayerComponent = new CallbackMediaPlayerComponent();
				mediaPlayerComponent.mediaPlayer().fullScreen().set(true);
				mediaPlayerComponent.mediaPlayer().controls().setRepeat(true);
				ArticFlatPanel panel = new ArticFlatPanel();
				panel.setCenterComponent(mediaPlayerComponent.videoSurfaceComponent());
				if (tempFile != null)
					tempFile.delete();
				// The player is handed a file path, so the bytes are written to a temp file first.
				// The file from the previous AVI is deleted before a new one is made.
				tempFile = File.createTempFile("redEnforcement", ".tmp", null);
				tempFile.deleteOnExit();
				var fos = new FileOutputStream(tempFile);
				fos.write(image.data);
				fos.flush();
				fos.close();
				mediaPlayerComponent.mediaPlayer().media().play(tempFile.getPath());
				com = panel;
			} catch (Exception e1) {
			}
		}
		return com;
	}

	/**
	 * A Swing component can have only one parent, so the shared component is moved into this tab
	 * only when the tab is selected. The same image can then also appear in the Images grid.
	 */
	private SharedComponentPanel getSharedComponentPanel(Component com) {
		var panel = new SharedComponentPanel() {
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
	 * Sends the chosen frame as body content to the "setDetection" session call, keyed by the
	 * detection number. A true response reloads the detection and shows a success toast. False, or
	 * any exception, only shows an error toast.
	 */
	private void frameSelected(BufferedImage newFrame) {
		try {
			var parameters = Gost.getConfiguration().getSessionParameters("setDetection");
			parameters.addParameter(new InteropParameter("number", String.valueOf(getDetectionIdentifier(getCurrentDetection()))));
			parameters.addBodycontent(newFrame);
			// The response is cast straight to Boolean, so a null or non-Boolean response falls to
			// the catch and shows the exception message.
			boolean updated = (Boolean) device
				.invoke("art", parameters,
					15000,
					Shared.isConnectionExternal)
				.getResponse();
			if(updated) {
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
	 * The grid re-adds every image component on selection, which takes them back from their
	 * individual tabs.
	 */
	private Component getPanelImages() {
		var panel = new SharedComponentPanel() {
			@Override
			public void selected() {
				removeAll();
				FlatPanel panel_bottom = new FlatPanel();
				var gridW = 0;
				var gridH = 0;
				// The loop stops at the smallest gridH whose square is at least the image count.
				// gridW stays 0 and is then raised to 1. Because GridLayout derives the column
				// count when rows is non-zero, 5 images give 3 rows and ceil(5/3)=2 columns.
				while (gridH * gridH < dictImages.size()) {
					if (gridH < gridH)
						gridH++;
					else
						gridH++;
				}
				gridW = Math.max(gridW, 1);
				gridH = Math.max(gridH, 1);
				panel_bottom.setLayout(new GridLayout(gridH, gridW));
				dictImages.keySet().forEach(k -> panel_bottom.add(ArticFlatPanel.getPanelWith(ArticSwingUtils.getPanelWithTitle(dictImages.get(k), k)).withTopAndBottomBorders().withLeftAndRightBorders()));
				add(panel_bottom, BorderLayout.CENTER);
			}
		};
		panel.setLayout(new BorderLayout());
		panel.setRaisedBorder(1, 1, 1, 1);
		return panel;
	}
	
	/**
	 * True only when the sizes match and every current image name is a key. Renamed duplicate keys
	 * therefore make this false.
	 */
	private boolean detectionHasSameImageTypes() {
		if (dictImages.size() != getCurrentDetection().images.size())
			return false;
		
		for (RedEnforcement_Detection_Image image : getCurrentDetection().images) {
			if (!dictImages.containsKey(image.name)) {
				return false;
			} 
		}
		return true;
	}
	
	/**
	 * Looks up DGT data for the plate typed in the field, and stores the result, or null, on the
	 * last state's vehicle. The last state must have a non-null vehicle.
	 */
	private void fillAtex5(ActionEvent evt) {
		
		var atexOpt = panelAtex.reload(getCurrentDetection(), atexComponent.textField.getText());
		if(atexOpt.isPresent()) {			
			getCurrentDetection().getLastState().vehicle.atex5 = atexOpt.get();
		} else {
			getCurrentDetection().getLastState().vehicle.atex5 = null;	
		}
		
	}

	@Override
	protected Component getDetectionPanel() {
		// Every collection and component used by the reload methods is created here. This method
		// must run before reloadPanel.
		editingFields = new ArrayList<>();
		frameButtons = new ArrayList<>();
		dictImages = new LinkedHashMap<>();
		tabbedPaneStates = new FlatTabbedPane();
		atexComponent = new AtexComponent();
		tabbedPaneImages = new FlatTabbedPane();
		tabbedPaneImages.setMinimumSize(new Dimension(0, 0));
		tabbedPaneImages.allowTitleChange(false);
		// Each tab switch moves the shared components into the newly selected tab. Tabs that are
		// not SharedComponentPanel, or a null selection, are ignored through the caught exception.
		tabbedPaneImages.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				try {
					var panel = (SharedComponentPanel) tabbedPaneImages.getSelectedComponent();
					panel.selected();				
				} catch (Exception e1) {
				}
			}
		});
		var tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);
		var main_panel = new ArticFlatPanel();
		comboHistory = new FlatComboBox();
		comboHistory.setPreferredSize(new Dimension(0, 24));
		// Only SELECTED events trigger a reload, so the paired DESELECTED event of one user change
		// does not reload twice.
		comboHistory.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (disableComboEvent)
					return;
				if (e.getStateChange() == ItemEvent.SELECTED) {
					isComboChange = true;
					reloadPanel(getCurrentDetection());
				}
			}
		});
		var panelEditing = new ArticFlatPanel();
		comboDiscardReasons = new FlatComboBox();
		editingFields.add(comboDiscardReasons);
		// Index 0 is a plain String meaning "no discard". getBodyContent and the Violation row
		// both rely on it being first and being a String.
		comboDiscardReasons.addItem(" ");
		comboDiscardReasons.addItems(RedEnforcement_Detection_State_Discarded.getDiscardings().stream().map(discarded -> new MyComboDiscardReason(discarded)).toArray());
		comboDiscardReasons.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				tableInputData.setValue(Gost.getMessage("Violation"), comboDiscardReasons.getSelectedIndex() == 0 ? Gost.getMessage("Yes") : Gost.getMessage("No"));
			}
		});
		comboSeverity = new FlatComboBox();
		editingFields.add(comboSeverity);
		// Initial items only. reloadComboSeverity rebuilds this list for each detection from the
		// detection's own device.
		comboSeverity.addItems(new MyRedEnforcementSeverityItem[] { new MyRedEnforcementSeverityItem("Low", 0), new MyRedEnforcementSeverityItem("Serious", 1) });
		if(device.getDeviceInformation().rules != null && device.getDeviceInformation().rules.laneControl) {
			comboSeverity.addItem(new MyRedEnforcementSeverityItem("Lane", 2));
		}
		tableInputData = new FlatTableInput(200);
		tableInputData.addTextField(Gost.getMessage("Timestamp"), 24);
		tableInputData.addTextField(Gost.getMessage("Location"), 24);
		tableInputData.addComponent(Gost.getMessage("Plate"), atexComponent, 48);
		tableInputData.addTextField(Gost.getMessage("Violation"), 24);
		tableInputData.addComponent(Gost.getMessage("Severity"), comboSeverity, 24);
		tableInputData.addComponent(Gost.getMessage("Discard reason"), comboDiscardReasons, 24);
		// Doubles the plate field's font size and makes it bold. The font is read from the field's
		// current look.
		atexComponent.textField.getLook().font = new Font(atexComponent.textField.getLook().font.getFontName(), Font.BOLD, atexComponent.textField.getLook().font.getSize() * 2);
		atexComponent.textField.revalidate();
		
		editingFields.add(atexComponent);
		tableVehicleNeural = getTableVehicleNeural();
		tableVehicleSimec = getTableVehicleSimec();
		panelTables = new ArticFlatPanel();
		panelEditing.setNorthComponent(
				ArticFlatPanel.getPanelWith(tableInputData.getScrollPane()).withBottomBorder());
		panelEditing.setCenterComponent(panelTables.withTopBorder());
		panelShow = new ArticFlatPanel();
		panelShow.setLayout(new BorderLayout());
		splitPaneTop = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelEditing, tabbedPaneStates);
		splitPaneTop.setDividerLocation(0.5);
		// Whenever the top split is resized, the state tabs are asked for half its width.
		splitPaneTop.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				if (splitPaneTop.getRightComponent() != null)
					splitPaneTop.getRightComponent().setPreferredSize(new Dimension(splitPaneTop.getWidth() / 2, 0));
			}
		});
		panelShow.setCenterComponent(splitPaneTop);
		mainsplit = (FlatSplitPane) ArticSwingUtils.getVerticalSplitPane(panelShow, tabbedPaneImages);
		mainsplit.setDividerLocation(0.5);
		panelShow.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
			}
		});
		main_panel.setNorthComponent(ArticFlatPanel.getPanelWith(comboHistory).getPanelWithTitle(Gost.getMessage("State history")).withBottomBorder());
		main_panel.setCenterComponent(ArticFlatPanel.getPanelWith(mainsplit).getPanelWithTitle(Gost.getMessage("Selected state")));
		// Runs before layout, so both heights may still be zero here. The panelShow resize
		// listener sets the real value later.
		tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - mainsplit.getPreferredSize().height));
		
		panelAtex = new PanelAtex(device);
		
		tabbedPane.addTab(Gost.getMessage("Detection"), main_panel);
		tabbedPane.addTab(Gost.getMessage("DGT data"), panelAtex);
		return tabbedPane;
	}

	private FlatTableInput getTableVehicleSimec() {
		var table = new FlatTableInput(200);
		table.addTextField(Gost.getMessage("Country"), 24);
		table.addNumericTextField(Gost.getMessage("Yellow time"), 0d, 0d, 24);
		table.addNumericTextField(Gost.getMessage("Red time"), 0d, 0d, 24);
		table.setMeasurementUnits(Gost.getMessage("Yellow time"), Gost.getMessage("seconds"), 75, 0);
		table.setMeasurementUnits(Gost.getMessage("Red time"), Gost.getMessage("seconds"), 75, 0);
		reloadTableSimec = simec -> {
			table.setValue(Gost.getMessage("Country"), simec.country);
			// The stored values are divided by 1000 to match the "seconds" unit shown beside them.
			table.setValue(Gost.getMessage("Yellow time"), String.valueOf(simec.yellowTime / 1000));
			table.setValue(Gost.getMessage("Red time"), String.valueOf(simec.redTime / 1000));
		};
		return table;
	}

	private FlatTableInput getTableVehicleNeural() {
		var table = new FlatTableInput(200);
		table.addTextField(Gost.getMessage("Plate confidence"), 24);
		table.addTextField(Gost.getMessage("Country"), 24);
		table.addTextField(Gost.getMessage("Traffic light color"), 24);
		table.addNumericTextField(Gost.getMessage("Traffic light time"), 0d, 0d, 24);
		table.setMeasurementUnits(Gost.getMessage("Traffic light time"), Gost.getMessage("seconds"), 75, 0);
		reloadTableNeural = neural -> {
			table.setValue(Gost.getMessage("Plate confidence"), neural.plateConfidence);
			table.setValue(Gost.getMessage("Country"), neural.country);
			// The colour code is turned into a translated name by getTrafficLightColor.
			table.setValue(Gost.getMessage("Traffic light color"), getTrafficLightColor(neural.trafficLightColor));
			table.setValue(Gost.getMessage("Traffic light time"), String.valueOf(neural.trafficLightTime / 1000));
		};
		return table;
	}
	
	@Override
	protected long getDetectionIdentifier(RedEnforcement_Detection detection) {
		return detection.number;
	}

	@Override
	protected Optional<String> validateChanges(RedEnforcement_Detection detection) {
		// No client-side checks: every change is accepted.
		return Optional.<String>empty();
	}

	@Override
	public void reloadSummary(RedEnforcement_Detection_Summary detectionSummary) {
		// Fetches the full detection for the summary's number. If the fetch yields nothing, the
		// current detection is reloaded.
		reload(InvokesRedEnforcement.getDetectionNoException(device, detectionSummary.number).orElse(getCurrentDetection()));
	}
	
	@Override
	protected Object getBodyContent() {
		
		// The new state starts from the last state, not from the one chosen in the history combo.
		// Its timestamp, plate and severity are then overwritten with the current time and the
		// form values.
		var stateToSend = Serialization.clone(getCurrentDetection().getLastState());
		
		stateToSend.timestamp = System.currentTimeMillis();
		
		if(stateToSend.vehicle != null && stateToSend.vehicle.neural != null) {
			stateToSend.vehicle.neural.plate = atexComponent.textField.getText();
		}
		if(stateToSend.vehicle != null && stateToSend.vehicle.simec != null) {
			stateToSend.vehicle.simec.plate = atexComponent.textField.getText();
		}
		
		stateToSend.severity = ((MyRedEnforcementSeverityItem) comboSeverity.getSelectedItem()).value;
		
		
		// With the blank entry selected, the state advances to the transition target of the state
		// whose value matches. If none matches, the state value stays unchanged.
		if (comboDiscardReasons.getSelectedItem() instanceof String) {
			//editing data
			
			for(IDetectionState state : states) { //look up the transition of the current state
				if(state.getStateValue() == stateToSend.state) {
					stateToSend.state = (short)state.getTransition().getStateValue();
					break;
				}
			}
			
			// Target state 1 gets revision fields and target 3 gets validation fields. Any other
			// target is sent as is.
			switch(stateToSend.state) {
			case 1:
				fillRevisedFields(stateToSend);
				break;
			case 3:
				fillValidatedFields(stateToSend);
				break;
			default:
				break;
			}
			return stateToSend;
		}
		// Any real discard reason forces state 2 and attaches that reason, stamped with the
		// session user's identifier.
		MyComboDiscardReason discardReason = (MyComboDiscardReason) comboDiscardReasons.getSelectedItem();
		stateToSend.state = 2;
		stateToSend.discarded = discardReason.discarded;
		stateToSend.discarded.user = ModelSession.getSessionUser().get().getIdentifier();
		
		return stateToSend;
	}
	
	/**
	 * Leaves an existing revision untouched. Only when the revision is created does it clear the
	 * discarded and validation parts.
	 */
	public void fillRevisedFields(RedEnforcement_Detection_State stateToSend) {
		if (stateToSend.revision == null) {
			stateToSend.revision = new RedEnforcement_Detection_State_Revision();
			stateToSend.revision.user = ModelSession.getSessionUser().get().getIdentifier();
			stateToSend.discarded = null;
			stateToSend.validation = null;
		}
	}

	/**
	 * Creates the validation with the session user and, when present, the user's agent and unit
	 * code. It clears revision and discarded only in that case.
	 */
	public void fillValidatedFields(RedEnforcement_Detection_State stateToSend) {
		if (stateToSend.validation == null) {
			stateToSend.validation = new RedEnforcement_Detection_State_Validation();
			stateToSend.validation.user = ModelSession.getSessionUser().get().getIdentifier();
			if (ModelSession.getSessionUser().get().getDeviceInformation().agent != null)
				stateToSend.validation.policeLicense = ModelSession.getSessionUser().get().getDeviceInformation().agent;
			if (ModelSession.getSessionUser().get().getDeviceInformation().unitCode != null)
				stateToSend.validation.policeUnit = ModelSession.getSessionUser().get().getDeviceInformation().unitCode;
			stateToSend.revision = null;
			stateToSend.discarded = null;
		}
	}
	
	/**
	 * After a history-combo selection the list is left as is, so the chosen entry stays selected.
	 * Otherwise the list is rebuilt and the newest state, the last item, is selected.
	 */
	private void reloadComboStates() {
		if (isComboChange) {
			isComboChange = false;
			return;
		}
		
		var lStateCombo = getCurrentDetection().states.stream().map(state -> new MyStateComboWrapper(state)).collect(Collectors.toList());
		comboHistory.setItems(lStateCombo.toArray());
		comboHistory.setSelectedIndex(comboHistory.getItemCount() - 1);
	}
	
	/**
	 * Scanning starts at 1 to skip the blank entry. A discard code with no matching reason leaves
	 * the current selection unchanged, and code 0 counts as no discard.
	 */
	private void reloadComboDiscarginds() {
		if (getCurrentDetection().getLastState().discarded != null && getCurrentDetection().getLastState().discarded.code != 0) {
			for (var i = 1; i < comboDiscardReasons.getItemCount(); i++) {
				var discardReason = ((MyComboDiscardReason) comboDiscardReasons.getItemAt(i));
				if (discardReason.discarded.code == getCurrentDetection().getLastState().discarded.code) {
					comboDiscardReasons.setSelectedIndex(i);
					return;
				}
			}
		} else {
			comboDiscardReasons.setSelectedIndex(0);
		}
	}
	
	private void reloadComboSeverity() {
		
		// Severity options depend on the device that produced the detection, looked up in the
		// shared model, not on the panel's device.
		var deviceDetection = (RedEnforcement)Shared.model.modelDevices.getDevice(getCurrentDetection().device.getIdentifier());
				
		comboSeverity.removeAllElements();
		comboSeverity.addItems(new MyRedEnforcementSeverityItem[] { new MyRedEnforcementSeverityItem("Low", 0), new MyRedEnforcementSeverityItem("Serious", 1) });
		if(deviceDetection.getDeviceInformation().rules != null && deviceDetection.getDeviceInformation().rules.laneControl) {
			comboSeverity.addItem(new MyRedEnforcementSeverityItem("Lane", 2));
		}
		
		// Falls back to the first item, Low, when the stored severity has no item. For example,
		// severity 2 on a device without lane control shows Low.
		comboSeverity.setSelectedIndex(0);
		for (var i = 0; i < comboSeverity.getItemCount(); i++) {
			var severity = ((MyRedEnforcementSeverityItem) comboSeverity.getItemAt(i));
			if (severity.value == getCurrentDetection().getLastState().severity) {
				comboSeverity.setSelectedIndex(i);
				return;
			}
		}
	}

	private String getTrafficLightColor(byte trafficLightColor) {
		// Codes 0 to 3 map to None, Green, Yellow and Red. Any other code shows an empty string.
		switch(trafficLightColor) {
		case 0:
			return Gost.getMessage("None");
		case 1:
			return Gost.getMessage("Green");
		case 2:
			return Gost.getMessage("Yellow");
		case 3:
			return Gost.getMessage("Red");
		}
		return "";
	}
	
	/**
	 * Combo entry for one state of the history, shown as its date followed by the translated state
	 * description.
	 */
	private class MyStateComboWrapper {

		public final RedEnforcement_Detection_State state;

		public MyStateComboWrapper(RedEnforcement_Detection_State state) {
			this.state = state;
		}

		@Override
		public String toString() {
			return new StringBuilder()
						.append(ArticSwingUtils.DataMapping.getDateString(getTimestamp()))
						.append(" - ")
						.append(Gost.getMessage(RedEnforcement_Detection_State.getDescription(state.state)))
						.toString();
		}
		
		/**
		 * Returns the "timestamp" of the first non-null declared field of the state that yields
		 * one, so a sub-state's time can replace the state's own. Fields that fail, such as
		 * inaccessible ones or those without a timestamp, are skipped through the caught
		 * exception. Field order comes from getDeclaredFields. If nothing is found, the state's
		 * own timestamp is used.
		 */
		private long getTimestamp() {
			for (Field f : state.getClass().getDeclaredFields()) {
				try {
					var obj = f.get(state);
					if (obj != null) {
						return (Long) ArticSwingUtils.Reflection.getValueOpt("timestamp", obj).get();
					}
				} catch (Exception e) {
				}
			}
			return state.timestamp;
		}
	}
	
	/**
	 * Combo entry for one discard reason, shown as the translated description of its code.
	 */
	private class MyComboDiscardReason {

		public final RedEnforcement_Detection_State_Discarded discarded;

		public MyComboDiscardReason(RedEnforcement_Detection_State_Discarded discarded) {
			this.discarded = discarded;
		}

		@Override
		public String toString() {
			return Gost.getMessage(RedEnforcement_Detection_State_Discarded.getDescription(discarded.code));
		}
	}
	
	/**
	 * Combo entry pairing a message key with the severity value stored in the state.
	 */
	private class MyRedEnforcementSeverityItem {
		public final String severity;
		public final short value;

		public MyRedEnforcementSeverityItem(String severity, int value) {
			this.severity = severity;
			this.value = (short) value;
		}

		@Override
		public String toString() {
			return Shared.getMessage(severity);
		}
	}
	
	/**
	 * Plate text field with a button that runs fillAtex5 to load DGT data for the typed plate.
	 */
	private class AtexComponent extends ArticFlatPanel {
	
		public final FlatTextField textField = new FlatTextField();
		private final FlatSyncButton buttonAtex = new FlatSyncButton();

		public AtexComponent() {
			initialise();
		}
		
		public void setField(Object obj, String field) {
			textField.setField(obj, field);
		}
		
		public void setValue(String value) {
			textField.setText(value != null ? value : "");
		}

		/**
		 * edit() in the outer panel calls setEnabled, so this override is what enables both the
		 * field and the button together.
		 */
		@Override
		public void setEnabled(boolean enabled) {
			textField.setEnabled(enabled);
			buttonAtex.setEnabled(enabled);
		}

		@Override
		public void edit(boolean edit) {
			textField.setEnabled(edit);
			buttonAtex.setEnabled(edit);
		}
		
		private void initialise() {
			buttonAtex.setFocusPainted(false);
			buttonAtex.getLook().horizontalAlignment = SwingConstants.CENTER;
			buttonAtex.setIcon(FlatIcons.x24.DGT.getURL());
			buttonAtex.setPreferredSize(new Dimension(50, 0));
			buttonAtex.addActionListener(evt -> fillAtex5(evt));
			buttonAtex.revalidate();
			textField.getLook().border = false;
			textField.revalidate();
			setCenterComponent(ArticFlatPanel.getPanelWith(textField).withRightBorder());
			setEastComponent(ArticFlatPanel.getPanelWith(buttonAtex).withLeftBorder());
		}
		
		
	}
}
