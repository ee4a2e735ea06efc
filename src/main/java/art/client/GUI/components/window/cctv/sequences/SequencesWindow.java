package art.client.GUI.components.window.cctv.sequences;

import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.cctv.sequences.edit.PanelSequenceOrder;
import art.client.GUI.components.window.cctv.sequences.edit.PanelSequencesInformation;
import art.client.GUI.components.window.cctv.sequences.sources.PanelSources;
import art.client.controllers.ControllerTransactions;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.devices.user.User;
import art.library.model.devices.user.configuration.UserConfigurationVideo;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

/**
 * Camera sequences of the session user: the sequences tree; the cameras of the sequence chosen,
 * in order, to which the cameras selected in the sources table are added; and the sequence saved
 * or deleted in the user's video configuration. A double click plays a sequence in the active
 * video viewer.
 */
public class SequencesWindow extends ArticWindow {

	private final PanelSequencesInformation panelSequences;
	private final PanelSequenceOrder panelSequenceOrder;
	private final PanelSources panelSources;
	/**
	 * The sequence last shown from the tree. It is null until one is chosen. Saving takes its name
	 * as the dialog's default and keeps its dwell.
	 */
	private CameraInformationSequence selectedSequence = null;

	public SequencesWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/cctv.png"));
		setTitle(Shared.getMessage("Sequences manager"));

		panelSequences = new PanelSequencesInformation();
		panelSequences.addFlatTreeListener(ArticSwingUtils.getTreeListenerSelected(listObjects -> {
			// Only the first selected node counts. Folders give no sequence and leave the cameras
			// panel as it was.
			if (listObjects.size() > 0 && getSequence(listObjects.get(0)) != null) {
				showSequence(getSequence(listObjects.get(0)));
			}
		}));
		// A double click on a folder does nothing. On a sequence it starts playing in the video
		// viewer.
		panelSequences.addFlatTreeListener(ArticSwingUtils.getTreeListenerDoubleClick(object -> {
			if (getSequence(object) != null) {
				Shared.model.modelVideoViewer.playSequence(getSequence(object));
			}
		}));
		panelSequenceOrder = new PanelSequenceOrder();
		panelSources = new PanelSources();

		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(evt -> reload());
		FlatButton buttonAdd = new FlatButton(Shared.getMessage("Add cameras"));
		buttonAdd.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add-alt-24.png"));
		buttonAdd.addActionListener(evt -> addSelectedCameras());
		FlatButton buttonSave = new FlatButton(Shared.getMessage("&Save"));
		buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		buttonSave.addActionListener(evt -> saveSequence());
		FlatButton buttonDelete = new FlatButton(Shared.getMessage("Delete sequence"));
		buttonDelete.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-garbage-bin.png"));
		buttonDelete.addActionListener(evt -> deleteSelectedSequence());
		addButtonMenu(buttonReload, buttonAdd, buttonSave, buttonDelete);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		// the tree's filter field is readable at the window's opening size
		panelSequences.setPreferredSize(new Dimension(300, 0));
		panel.add(panelSequences, BorderLayout.WEST);
		panel.add(panelSequenceOrder, BorderLayout.CENTER);
		panel.add(panelSources, BorderLayout.EAST);
		setContent(panel);
	}

	@Override
	public void reload() {
		// The cameras panel is not reloaded, so an order being edited survives a reload or a save.
		panelSequences.reload(Shared.model.modelSession.getSessionListCameraSequence());
		panelSources.reload();
	}

	// the sequence of a tree node, null for a folder
	private static CameraInformationSequence getSequence(Object node) {
		// Every node of the sequences tree wraps its object in a MyTreePathObject, so the cast
		// holds for the nodes this window receives.
		Object object = ((PanelTreeFolderObjects.MyTreePathObject) node).getObject();
		return object instanceof CameraInformationSequence ? (CameraInformationSequence) object : null;
	}

	private void showSequence(CameraInformationSequence sequence) {
		selectedSequence = sequence;
		List<Camera> lCameras = new ArrayList<>();
		// Identifiers that name no device, or a device that is not a camera, are left out. Saving
		// afterwards stores only the cameras shown, so those identifiers are dropped from the
		// sequence.
		for (String identifier : sequence.lcamera) {
			Device device = Shared.model.modelDevices.getDevice(identifier);
			if (device instanceof Camera) {
				lCameras.add((Camera) device);
			}
		}
		panelSequenceOrder.setCameras(lCameras);
	}

	private void addSelectedCameras() {
		// getCameras hands back a new list, so nothing changes on screen until setCameras. A
		// camera already in the sequence is added again if selected again.
		List<Camera> lCameras = panelSequenceOrder.getCameras();
		for (Object object : panelSources.panelCameraSources.tableCameraSource.getSelectedData()) {
			// The sources table is filled from the camera devices, so each selected row is a
			// Camera.
			lCameras.add((Camera) object);
		}
		panelSequenceOrder.setCameras(lCameras);
	}

	/**
	 * Stores the cameras shown, in their order, under the name given; a sequence of the user with
	 * that name is replaced.
	 */
	private void saveSequence() {
		List<Camera> lCameras = panelSequenceOrder.getCameras();
		if (lCameras.isEmpty()) {
			FlatToast.showToast(this, Shared.getMessage("Add cameras to the sequence"), FlatToast.WARNING_TOAST);
			return;
		}
		// The dialog returns null on cancel. A cancelled or blank name saves nothing.
		String name = JOptionPane.showInputDialog(this, Shared.getMessage("Name"), selectedSequence == null ? "" : selectedSequence.name);
		if (name == null || name.trim().isEmpty()) {
			return;
		}
		// A new sequence is built rather than the selected one being changed. Saving under a
		// different name therefore adds a sequence and leaves the old one. The dwell is the
		// selected sequence's, or the class default when none was chosen.
		CameraInformationSequence sequence = new CameraInformationSequence();
		sequence.name = name.trim();
		sequence.dwell = selectedSequence == null ? sequence.dwell : selectedSequence.dwell;
		lCameras.forEach(camera -> sequence.lcamera.add(camera.getIdentifier()));
		saveUser(lSequence -> {
			// Names are the key. Every sequence of the user with this name is replaced, and the
			// new one goes to the end of the list.
			lSequence.removeIf(value -> sequence.name.equals(value.name));
			lSequence.add(sequence);
		});
	}

	private void deleteSelectedSequence() {
		PanelTreeFolderObjects.MyTreePathObject selected = panelSequences.getSelected();
		if (selected == null || !(selected.getObject() instanceof CameraInformationSequence)) {
			return;
		}
		CameraInformationSequence sequence = (CameraInformationSequence) selected.getObject();
		int answer = FlatDialog.showDialog(this, Shared.getMessage("Confirmation"), Shared.getMessage("Do you want to delete the sequence") + " " + sequence.name + "?", true, FlatDialog.QUESTION);
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		// Removal is by name, so every sequence sharing that name goes.
		saveUser(lSequence -> lSequence.removeIf(value -> sequence.name.equals(value.name)));
	}

	// changes the sequences of the session user and saves the user
	private void saveUser(Consumer<List<CameraInformationSequence>> change) {
		try {
			User user = ModelSession.getSessionUser().get();
			// The user may have no video configuration yet. One is created so the change has a
			// list to work on.
			if (user.getDeviceConfiguration().video == null) {
				user.getDeviceConfiguration().video = new UserConfigurationVideo();
			}
			change.accept(user.getDeviceConfiguration().video.lcameraSequence);
			ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
			controller.addUsers(new User[] { user });
			// The session user is refreshed so the tree, which reads the session's sequences,
			// shows what was saved.
			ModelSession.refreshSessionUser();
			FlatToast.showToast(this, Shared.getMessage("Sequences saved"), FlatToast.INFORMATION_TOAST);
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		// This runs after a failure too, so the tree always shows what the session holds.
		reload();
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}
}
