/*
 * Swing panel that shows and edits one access-enforcement detection. It has a state-history combo,
 * a field table with a plate editor and a discard-reason combo, one tab per sub-record of the
 * chosen state, image and video tabs, and a second tab with ATEX5 vehicle data. getDetectionPanel
 * creates every component and collection that the reload methods use, so it must run before any
 * reload. reloadPanel then refreshes images, history, state tabs, table fields, discard reason and
 * ATEX data in a fixed order. getBodyContent turns the edited plate, description and discard
 * choice into a new state built from the detection's last state.
 */
package art.client.gost.devices.accessenforcement;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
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
import art.client.gost.devices.common.PanelAtex;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesAccessEnforcement;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatDialog;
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
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_Image;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Discarded;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Revision;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Validation;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_Summary;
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
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelAccessEnforcementDetection extends AbstractPanelDetection<AccessEnforcement, AccessEnforcement_Detection, AccessEnforcement_Detection_Summary> {
	/**
	 * Holds one MyStateComboWrapper per detection state; its selection decides which state the
	 * table and state tabs show.
	 */
	private FlatComboBox comboHistory;
	/**
	 * Index 0 is a blank String meaning "no discard reason"; every later item is a
	 * MyComboDiscardReason.
	 */
	private FlatComboBox comboDiscardReasons;
	private ArticFlatPanel panelShow;
	private FlatTabbedPane tabbedPaneStates;
	private FlatTabbedPane tabbedPaneImages;
	private FlatSplitPane splitPaneTop;
	private FlatSplitPane mainsplit;
	private FlatTableInput tableInputData;
	/**
	 * Insertion-ordered so the image tabs follow the detection's image order; keys are image
	 * names, with trailing spaces added to repeats so each key is unique.
	 */
	private LinkedHashMap<String, Component> dictImages;
	/**
	 * Components switched on or off together by edit; reloadImageTabs adds and removes video frame
	 * buttons here.
	 */
	private List<Component> editingFields;
	/**
	 * Frame buttons of the current video viewers, kept apart so they can be dropped from
	 * editingFields when the image tabs are rebuilt.
	 */
	private List<Component> frameButtons;
	/**
	 * Set by the history combo listener so the reload it starts keeps the combo's items and the
	 * user's selection instead of resetting them.
	 */
	private boolean isComboChange = false;
	/**
	 * True while reloadPanel runs, so that refilling the history combo does not fire its listener
	 * and start a nested reload.
	 */
	private boolean disableComboEvent = false;
	private AtexComponent atexComponent;
	/**
	 * Write-locked around the whole image-tab rebuild in reloadImageTabs.
	 */
	private final Mutex mutex = new Mutex();
	/**
	 * Serialises reloadPanel runs.
	 */
	private final Object lock = new Object();
	private PanelAtex panelAtex;

	public PanelAccessEnforcementDetection(AccessEnforcement device, AccessEnforcement_Detection detection, IDetectionState[] states) {
		super(device, detection, states);
		addComponentListener(new ComponentAdapter() {
			public void componentResized(
					@SuppressWarnings("unused") ComponentEvent e) {
				// Every resize puts the divider back at half height; reloadStateTabs moves it to
				// the top panel's preferred height on each reload.
				mainsplit.setDividerLocation(0.5);
			}
		});
	}

	@Override
	protected void reloadPanel(AccessEnforcement_Detection detection) {
		synchronized (lock) {
			// Must be set before reloadComboStates changes the history combo's items and
			// selection.
			disableComboEvent = true;
			clearParameters();
			reloadImageTabs();
			// The history combo is refreshed before the state tabs and table fields because both
			// read its selected item.
			reloadComboStates();
			reloadStateTabs();
			// This writes the Violation row from the discard combo's old index; when
			// reloadComboDiscarginds changes the selection next, the combo's item listener
			// rewrites that row.
			reloadTableFields();
			reloadComboDiscarginds();
			panelAtex.clear();
			// ATEX data always comes from the detection's last state, not from the history entry
			// being viewed.
			if (detection.getLastState().vehicle.atex5 != null) {
				panelAtex.reload(detection.getLastState().vehicle.atex5);
			}

			disableComboEvent = false;
		}
	}

	private void reloadTableFields() {
		// Plate, confidence and state description come from the selected history state; timestamp
		// and location come from the detection itself.
		AccessEnforcement_Detection_State state = ((MyStateComboWrapper) comboHistory.getSelectedItem()).state;
		tableInputData.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(getCurrentDetection().timestamp));
		tableInputData.setValue(Gost.getMessage("Location"), getCurrentDetection().device.location);
		tableInputData.setValue(Gost.getMessage("Confidence"), state.vehicle.confidence);
		tableInputData.setValue(Gost.getMessage("Current state"), Gost.getMessage( state.getDescription()));
		// Blank discard reason (index 0) shows Violation "Yes"; any chosen reason shows "No".
		tableInputData.setValue(Gost.getMessage("Violation"), comboDiscardReasons.getSelectedIndex() == 0 ? Gost.getMessage("Yes") : Gost.getMessage("No"));
		atexComponent.setValue(state.vehicle.plate);
		tableInputData.repaint();
	}

	private void reloadStateTabs() {
		final AccessEnforcement_Detection_State selectedState = ((MyStateComboWrapper) comboHistory.getSelectedItem()).state;
		List<AbstractPanelStateInformation> lTabs = new ArrayList<>();
		// Adds one tab for each non-null sub-record, in the order discarded, revision, validation,
		// violation, processed.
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
				lTabs.add( new PanelAccessEnforcementStateProcessed(selectedState.processed, editingFields));
				
			}
		}
		tabbedPaneStates.removeAll();
		lTabs.forEach(tab -> tabbedPaneStates.addTab(tab.getStateName(), tab));
		if (tabbedPaneStates.getTabCount() > 0) {
			tabbedPaneStates.setSelectedIndex(0);
		}
		// With no tabs the pane is hidden and the divider goes to 1.0, so the field table gets the
		// whole width.
		tabbedPaneStates.setVisible(tabbedPaneStates.getTabCount() > 0);
		splitPaneTop.setDividerLocation(tabbedPaneStates.isVisible() ? 0.5D : 1.0d);
		// The top panel gets its preferred height, and the image tabs get whatever height remains
		// in the vertical split.
		mainsplit.setDividerLocation(panelShow.getPreferredSize().height);
		tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
	}

	protected void edit(boolean value) {
		editingFields.stream()
		.filter(Objects::nonNull)
		.forEach(com -> com.setEnabled(value));
	}

	private void reloadImageTabs() {
		try {
			mutex.lockWrite();
			// No images: every image tab, dictionary entry and frame button is dropped, and the
			// method returns early.
			if (getCurrentDetection().images == null || getCurrentDetection().images.size() == 0) {
				tabbedPaneImages.removeAll();
				tabbedPaneImages.revalidate();
				tabbedPaneImages.repaint();
				dictImages.clear();
				editingFields.removeAll(frameButtons);
				frameButtons.clear();
				return;
			}
			// Same set of names: the existing tab components only get new data, so tabs and
			// selection stay put.
			if (detectionHasSameImageTypes()) {
				updateTabImages();
			} else {
				dictImages.clear();
				editingFields.removeAll(frameButtons);
				frameButtons.clear();
				for (AccessEnforcement_Detection_Image image : getCurrentDetection().images) {
					if(!dictImages.containsKey(image.name)) {
						dictImages.put(image.name, getTabComponent(image));
						continue;
					}
					// Repeated image names get trailing spaces to keep the keys unique
					String rename = image.name + " ";
					while(dictImages.containsKey(rename)) {
						rename += " ";
					}
					Component com = getTabComponent(image);
					dictImages.put(rename, com);
				}
				tabbedPaneImages.removeAll();
				tabbedPaneImages.revalidate();
				// The first tab is the "Images" grid of all images; each dictionary key then gets
				// its own tab, titled with a capitalised first letter ("front" looks up "Front").
				tabbedPaneImages.addTab(Gost.getMessage("Images"), getPanelImages());
				dictImages.keySet()
					.forEach(k -> tabbedPaneImages.addTab(Gost.getMessage(k.substring(0,1).toUpperCase() + k.substring(1)), getSharedComponentPanel(dictImages.get(k))));
				// Content is attached only in selected(), so the chosen tab (or the first, if none
				// is selected) is told to attach it now.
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
			mutex.releaseWrite();
		}
	}

	private void updateTabImages() {
		// For each key, the first image with the same name gets the new data; plain FlatPanel
		// placeholders are left as they are, and an exception ends the search for that key.
		for (String name : dictImages.keySet()) {
			for (AccessEnforcement_Detection_Image image : getCurrentDetection().images) {
				if (name.equals(image.name)) {
					Component com = dictImages.get(name);
					try {
						if (com instanceof PanelImage) {
							(PanelImage.class.cast(com)).setData(image.data);
							break;
						}
						if (com instanceof PanelMjpegViewer) {
							PanelMjpegViewer.class.cast(com).setData(image.data);
						}
						break;
					} catch (Exception e) {
						break;
					}
				}
			}
		}
	}

	/**
	 * "jpg" gives an image panel and "mjpg" gives a video viewer; any other format, or a failure
	 * in setData, leaves an empty FlatPanel.
	 */
	private Component getTabComponent(AccessEnforcement_Detection_Image image) {
		Component com = new FlatPanel();
		if ("jpg".equals(image.format)) {
			try {
				PanelImage panelImage = new PanelImage();
				panelImage.setData(image.data);
				com = panelImage;
			} catch (Exception e) {
			}
		} else if ("mjpg".equals(image.format)) {
			try {
				PanelMjpegViewer panelVideo = new PanelMjpegViewer();
				panelVideo.setData(image.data);
				// Picking a frame in the viewer sends it to the server through frameSelected.
				panelVideo.addFrameListener(this::frameSelected);
				// The frame button is registered only after setData succeeds, so a viewer that
				// failed to load leaves no button in the lists.
				editingFields.add(panelVideo.getFrameButton());
				frameButtons.add(panelVideo.getFrameButton());
				com = panelVideo;
			} catch (Exception e) {
			}
		}
		return com;
	}

	private SharedComponentPanel getSharedComponentPanel(Component com) {
		// The same component is also placed in the Images grid, and a Swing component can have
		// only one parent, so it is added back here each time this tab is selected.
		SharedComponentPanel panel = new SharedComponentPanel() {
			public void selected() {
				this.removeAll();
				this.add(com, "Center");
				this.revalidate();
				this.repaint();
			}
		};
		panel.setLayout(new BorderLayout());
		return panel;
	}

	private void frameSelected(BufferedImage newFrame) {
		try {
			// Sends the frame as the body of a "setDetection" call with the detection number,
			// waiting up to 15000 ms; a true response reloads the detection.
			InteropParameters parameters = Gost.getConfiguration().getSessionParameters("setDetection");
			parameters.addParameter( new InteropParameter("number", String.valueOf(getDetectionIdentifier(getCurrentDetection()))));
			parameters.addBodycontent(newFrame);
			if ((Boolean) device.invoke("art", parameters, 15000, Shared.isConnectionExternal).getResponse()) {
				reload(getCurrentDetection());
				showToastInfo(Gost.getMessage("Selected frame updated"));
			} else {
				showToastError(Gost.getMessage( "Selected frame cannot be updated"));
			}
		} catch (Exception ex) {
			showToastError(ex.getMessage());
		}
	}

	private Component getPanelImages() {
		// Rebuilt on every selection, so the grid always wraps the current dictImages components
		// and takes them back from the single-image tabs.
		SharedComponentPanel panel = new SharedComponentPanel() {
			@SuppressWarnings("unused")
			public void selected() {
				removeAll();
				FlatPanel panel_bottom = new FlatPanel();
				int gridW = 0;
				int gridH = 0;
				// gridH becomes the smallest h with h*h >= image count: 5 images give 3 rows
				// (2*2=4 is too small, 3*3=9 is enough).
				while (gridH * gridH < dictImages.size()) {
					gridH++;
				}
				gridW = Math.max(gridW, 1);
				gridH = Math.max(gridH, 1);
				// A non-zero row count makes GridLayout ignore the column value and derive the
				// columns itself, so 5 images in 3 rows give 2 columns. With 0 images the grid is
				// 1x1.
				panel_bottom.setLayout(new GridLayout(gridH, gridW));
				dictImages.keySet().forEach(k -> {
					panel_bottom.add(ArticFlatPanel.getPanelWith(ArticSwingUtils.getPanelWithTitle(dictImages.get(k), k)).withTopAndBottomBorders().withLeftAndRightBorders());
				});
				add(panel_bottom, "Center");
			}
		};
		panel.setLayout(new BorderLayout());
		panel.setRaisedBorder(1, 1, 1, 1);
		return panel;
	}

	/**
	 * Caller guarantees images is non-null and not empty. Duplicate names always return false: two
	 * images named "front" give sizes 2 and 2, but only 1 distinct name.
	 */
	private boolean detectionHasSameImageTypes() {
		if (dictImages.size() != getCurrentDetection().images.size()) {
			return false;
		}
		for (AccessEnforcement_Detection_Image image : getCurrentDetection().images) {
			if (!dictImages.containsKey(image.name)) {
				return false;
			}
		}
		if (getCurrentDetection().images.stream().map(image -> image.name).distinct().count() != dictImages.size()) {
			return false;
		}
		return true;
	}

	/**
	 * Runs from the DGT button: looks up ATEX5 data for the typed plate and stores the result, or
	 * null if none is found, on the last state, which getBodyContent later starts from.
	 */
	private void fillAtex5(@SuppressWarnings("unused") ActionEvent evt) {
		Optional<VehicleATEX5> atexOpt = panelAtex.reload(getCurrentDetection(), atexComponent.textField.getText());
		if(atexOpt.isPresent()) {
			getCurrentDetection().getLastState().vehicle.atex5 = atexOpt.get();
		}
		else {
			getCurrentDetection().getLastState().vehicle.atex5 = null;
		}
	}

	@Override
	protected Component getDetectionPanel() {
		// Created first because the component setup below adds entries to editingFields.
		editingFields = new ArrayList<>();
		frameButtons = new ArrayList<>();
		dictImages = new LinkedHashMap<>();
		tabbedPaneStates = new FlatTabbedPane();
		atexComponent = new AtexComponent();
		tabbedPaneImages = new FlatTabbedPane();
		tabbedPaneImages.setMinimumSize(new Dimension(0, 0));
		tabbedPaneImages.allowTitleChange(false);
		tabbedPaneImages.addChangeListener(new ChangeListener() {
			public void stateChanged(
					@SuppressWarnings("unused") ChangeEvent e) {
				// Attaches the newly selected image tab's content; exceptions are swallowed, which
				// also covers a null selection while tabs are removed.
				try {
					SharedComponentPanel panel = (SharedComponentPanel) tabbedPaneImages.getSelectedComponent();
					panel.selected();
				} catch (Exception e1) {
				}
			}
		});
		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);
		ArticFlatPanel main_panel = new ArticFlatPanel();
		this.comboHistory = new FlatComboBox();
		this.comboHistory.setPreferredSize(new Dimension(0, 24));
		this.comboHistory.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (disableComboEvent) {
					return;
				}
				// Only SELECTED events count, so the DESELECTED event of the old entry does not
				// cause a second reload.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					isComboChange = true;
					reloadPanel(getCurrentDetection());
				}
			}
		});
		ArticFlatPanel panelEditing = new ArticFlatPanel();
		comboDiscardReasons = new FlatComboBox();
		editingFields.add(comboDiscardReasons);
		// The blank entry at index 0 stands for "not discarded" throughout this class.
		comboDiscardReasons.addItem(" ");
		comboDiscardReasons.addItems(AccessEnforcement_Detection_State_Discarded.getDiscardings()
				.stream()
				.map(discarded -> new MyComboDiscardReason(discarded))
				.toArray());
		comboDiscardReasons.addItemListener(new ItemListener() {
			public void itemStateChanged(
					@SuppressWarnings("unused") ItemEvent e) {
				tableInputData.setValue(Gost.getMessage("Violation"), comboDiscardReasons.getSelectedIndex() == 0 ? Gost.getMessage("Yes") : Gost.getMessage("No"));
			}
		  });
		// Rows are keyed by their translated labels, so setValue and getComponentValue must use
		// the same message keys.
		tableInputData = new FlatTableInput(200);
		tableInputData.addTextField(Gost.getMessage("Timestamp"), 24);
		tableInputData.addTextField(Gost.getMessage("Location"), 24);
		tableInputData.addComponent(Gost.getMessage("Plate"), atexComponent, 48);
		tableInputData.addTextField(Gost.getMessage("Confidence"), 24);
		tableInputData.addTextField(Gost.getMessage("Violation"), 24);
		tableInputData.addComponent(Gost.getMessage("Discard reason"), comboDiscardReasons, 24);
		tableInputData.addTextArea(Gost.getMessage("Description"), 48);
		tableInputData.setEditable(Gost.getMessage("Description"), true);
		editingFields.add(tableInputData.getComponentValue(Gost.getMessage("Description")));
		// Shows the plate in bold at twice the text field's current font size.
		atexComponent.textField.getLook().font = new Font(atexComponent.textField.getLook().font.getFontName(),Font.BOLD, atexComponent.textField.getLook().font.getSize() * 2);
		atexComponent.textField.revalidate();
		// Hands the text field this panel and the name of its private hasPermission method.
		atexComponent.setField(this, "hasPermission");
		editingFields.add(atexComponent);
		panelEditing.setCenterComponent(tableInputData.getScrollPane());
		panelShow = new ArticFlatPanel();
		panelShow.setLayout(new BorderLayout());
		splitPaneTop = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelEditing, tabbedPaneStates);
		this.splitPaneTop.setDividerLocation(0.5d);
		// Keeps the state tabs on the right at half of the split's width on each resize.
		this.splitPaneTop.addComponentListener(new ComponentAdapter() {
			public void componentResized(
					@SuppressWarnings("unused") ComponentEvent e) {
				if (splitPaneTop.getRightComponent() != null) {
					splitPaneTop.getRightComponent().setPreferredSize(new Dimension(splitPaneTop.getWidth() / 2, 0));
				}
			}
		});
		panelShow.setCenterComponent(splitPaneTop);
		mainsplit = (FlatSplitPane) ArticSwingUtils.getVerticalSplitPane(panelShow, tabbedPaneImages);
		mainsplit.setDividerLocation(0.5d);
		// Gives the image tabs the height of the vertical split left over below the top panel.
		panelShow.addComponentListener(new ComponentAdapter() {
			public void componentResized(
					@SuppressWarnings("unused") ComponentEvent e) {
				tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
			}
		});
		main_panel.setNorthComponent(ArticFlatPanel.getPanelWith(comboHistory).getPanelWithTitle(Gost.getMessage("State history")).withBottomBorder());
		main_panel.setCenterComponent(ArticFlatPanel.getPanelWith(mainsplit).getPanelWithTitle(Gost.getMessage("Selected state")));
		tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - mainsplit.getPreferredSize().height));
		panelAtex = new PanelAtex(this.device);
		tabbedPane.addTab(Gost.getMessage("Detection"), main_panel);
		// Second top-level tab holds the ATEX5 vehicle data that fillAtex5 and reloadPanel load.
		tabbedPane.addTab(Gost.getMessage("DGT data"), panelAtex);
		return tabbedPane;
	}

	/**
	 * Checks permission for the given plate at the detection's time (formatted with sdf) on the
	 * detection's device. Permission true selects the code-1 discard reason; absent or false
	 * selects the blank entry. An error shows a dialog and still selects code 1.
	 */
	private void hasPermission(String value) {
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTimeInMillis(getCurrentDetection().timestamp);
		try {
			Optional<Boolean> permission = InvokesAccessEnforcement.hasPermission(this.device, sdf.format(c.getTime()), getCurrentDetection().device.getIdentifier(), value);
			if (permission.isPresent() && permission.get().booleanValue()) {
				setAllowedDiscardReason();
			} else {
				comboDiscardReasons.setSelectedIndex(0);
			}
		} catch (Exception ex) {
			FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this), 
					Shared.getMessage("Error"), 
					ex.getMessage(), 
					true, 
					FlatDialog.ERROR);
			setAllowedDiscardReason();
		}
	}

	/**
	 * Skips the blank String entry; if several reasons had code 1, the last one would stay
	 * selected.
	 */
	public void setAllowedDiscardReason() {
		for (int i = 0; i < comboDiscardReasons.getItemCount(); i++) {
			if (!(comboDiscardReasons.getItemAt(i) instanceof String)) {
				MyComboDiscardReason discardReason = MyComboDiscardReason.class
						.cast(comboDiscardReasons.getItemAt(i));
				if (discardReason.discarded.code == 1) {
					comboDiscardReasons.setSelectedItem(discardReason);
				}
			}
		}
	}

	@Override
	protected long getDetectionIdentifier(AccessEnforcement_Detection detection) {
		return detection.number;
	}

	@Override
	protected Optional<String> validateChanges(@SuppressWarnings("unused") AccessEnforcement_Detection detection) {
		// Returning empty means no change is ever rejected here.
		return Optional.empty();
	}

	@Override
	public void reloadSummary(AccessEnforcement_Detection_Summary detectionSummary)
	{
		// Reloads from the full detection fetched by the summary's number, and falls back to the
		// current detection when the fetch yields nothing.
		reload(InvokesAccessEnforcement.getDetectionNoException(device, detectionSummary.number).orElse(getCurrentDetection()));
	}

	@Override 
	protected Object getBodyContent() {
		// Starts from the last state, not the history entry on screen, and stamps it with the
		// current time and the typed plate.
		AccessEnforcement_Detection_State stateToSend = Serialization.clone(getCurrentDetection().getLastState());
		stateToSend.timestamp = System.currentTimeMillis();
		stateToSend.vehicle.plate = atexComponent.textField.getText();
		// Blank discard reason: the state moves to the transition of the first IDetectionState
		// whose value matches the current state.
		if (comboDiscardReasons.getSelectedItem() instanceof String) {
			for (final IDetectionState state : states) {
				if (state.getStateValue() == stateToSend.state) {
					stateToSend.state = (short)state.getTransition().getStateValue();
					break;
				}
			}
			FlatTextAreaScrollable textArea = (FlatTextAreaScrollable) tableInputData.getComponentValue(Gost.getMessage("Description"));
			switch (stateToSend.state) {
				// State 3 keeps an existing validation record and only replaces its description; a
				// new record takes the session user and, when present, the agent and unit code.
				case 3:
					if (stateToSend.validation == null) {
						stateToSend.validation = new AccessEnforcement_Detection_State_Validation();
						stateToSend.validation.user = ModelSession.getSessionUser().get().getIdentifier();
						if (ModelSession.getSessionUser().get().getDeviceInformation().agent != null) {
							stateToSend.validation.policeLicense = ModelSession.getSessionUser().get().getDeviceInformation().agent;
						}
						if (ModelSession.getSessionUser().get().getDeviceInformation().unitCode != null) {
							stateToSend.validation.policeUnit = ModelSession.getSessionUser().get().getDeviceInformation().unitCode;
						}
					}
					stateToSend.validation.description = textArea.getText();
					stateToSend.discarded = null;
					stateToSend.revision = null;
					return stateToSend;
				// State 1 always records the current user and description on the revision,
				// creating it if absent.
				case 1:
					if (stateToSend.revision == null) {
						stateToSend.revision = new AccessEnforcement_Detection_State_Revision();
					}
					stateToSend.revision.user = ModelSession.getSessionUser().get().getIdentifier();
					stateToSend.revision.description = textArea.getText();
					stateToSend.validation = null;
					stateToSend.discarded = null;
					return stateToSend;
			}
			// Any other target state is sent with only timestamp, plate and state changed.
			return stateToSend;
		}
		// A chosen reason forces state 2 and attaches that combo item's own discarded object, so
		// its user field keeps the last user who sent it.
		MyComboDiscardReason discardReason = MyComboDiscardReason.class.cast(comboDiscardReasons.getSelectedItem());
		stateToSend.state = (short) 2;
		stateToSend.discarded = discardReason.discarded;
		stateToSend.discarded.user = ModelSession.getSessionUser().get().getIdentifier();
		return stateToSend;
	}

	private void reloadComboStates() {
		// After a user pick in the history combo, its items and selection are left alone and the
		// flag is cleared for the next reload.
		if (isComboChange) {
			isComboChange = false;
			return;
		}
		List<MyStateComboWrapper> lStateCombo = getCurrentDetection().states
			.stream()
			.map(state -> new MyStateComboWrapper(state))
			.collect(Collectors.toList());
		comboHistory.setItems(lStateCombo.toArray());
		// Otherwise the combo is refilled in the order of the detection's states and the last
		// entry is selected.
		comboHistory.setSelectedIndex(comboHistory.getItemCount() - 1);
	}

	private void reloadComboDiscarginds() {
		// No discarded record, or code 0, maps to the blank entry.
		if (getCurrentDetection().getLastState().discarded == null || getCurrentDetection().getLastState().discarded.code == 0) {
			comboDiscardReasons.setSelectedIndex(0);
			return;
		}
		// Starts at 1 to skip the blank String; if no code matches, the previous selection stays.
		for (int i = 1; i < comboDiscardReasons.getItemCount(); i++) {
			MyComboDiscardReason discardReason = MyComboDiscardReason.class.cast(comboDiscardReasons.getItemAt(i));
			if (discardReason.discarded.code == getCurrentDetection().getLastState().discarded.code) {
				comboDiscardReasons.setSelectedIndex(i);
				break;
			}
		}
	}
	
	/**
	 * Combo item for one history state, shown as a date followed by the translated state
	 * description.
	 */
	private class MyStateComboWrapper
	{
		public final AccessEnforcement_Detection_State state;
		public MyStateComboWrapper(AccessEnforcement_Detection_State state)
		{
			this.state=state;
		}
		public String toString() {
			return ArticSwingUtils.DataMapping.getDateString(getTimestamp()) + " - " + Gost.getMessage(this.state.getDescription());
		}
		private long getTimestamp()
		{
			Object obj;
			// Returns the timestamp of the first non-null field of the state that yields one.
			// Fields that cannot be read, or have no timestamp, throw and are skipped.
			// getDeclaredFields returns fields in no set order. The state's own timestamp is the
			// fallback.
			for(Field f : state.getClass().getDeclaredFields())
			{
				try
				{
					obj=f.get(state);
					if(obj==null) {
						continue;
					}
					return (long)ArticSwingUtils.Reflection.getValueOpt("timestamp", obj).get();
				}
				catch(Exception e) {}
			}
			return state.timestamp;
		}
	}

	/**
	 * Combo item for one discard reason, shown as the translated description of its code.
	 */
	private class MyComboDiscardReason
	{
		public final AccessEnforcement_Detection_State_Discarded discarded;

		public MyComboDiscardReason(AccessEnforcement_Detection_State_Discarded discarded)
		{
			this.discarded=discarded;
		}
		public String toString() {
			return Gost.getMessage(AccessEnforcement_Detection_State_Discarded.getDescription(discarded.code));
		}
	}
	/**
	 * Plate editor: a text field plus a DGT button that runs fillAtex5.
	 */
	private class AtexComponent extends ArticFlatPanel 
	{
		public final FlatTextField textField;
		private final FlatSyncButton buttonAtex;
		
		public AtexComponent()
		{
			this.textField=new FlatTextField();
			this.buttonAtex=new FlatSyncButton();
			initialise();
		}
		
		public void setField(Object obj, String field)
		{
			this.textField.setField(obj,field);
		}
		
		public void setValue(String value)
		{
			this.textField.setText(value);
		}
		
		/**
		 * Overridden so that edit, which calls setEnabled on every editingFields entry, turns both
		 * the text field and the button on or off.
		 */
		public void setEnabled(boolean enabled)
		{
			this.textField.setEnabled(enabled);
			this.buttonAtex.setEnabled(enabled);
		}
		public void edit(boolean edit)
		{
			this.textField.setEnabled(edit);
			this.buttonAtex.setEnabled(edit);
		}
		
		private void initialise() 
		{
			this.buttonAtex.setFocusPainted(false);
			this.buttonAtex.getLook().horizontalAlignment = SwingConstants.CENTER;
			this.buttonAtex.setIcon(FlatIcons.x24.DGT.getURL());
			this.buttonAtex.setPreferredSize(new Dimension(50, 0));
			// The button's action reads the text field's current plate through fillAtex5.
			this.buttonAtex.addActionListener(evt -> fillAtex5(evt));
			this.buttonAtex.revalidate();
			this.textField.getLook().border = false;
			this.textField.revalidate();
			setCenterComponent(ArticFlatPanel.getPanelWith(textField).withRightBorder());
			setEastComponent(ArticFlatPanel.getPanelWith(buttonAtex).withLeftBorder());
		}
	}
}
