package art.client.GUI.components.window.cctv.sequences;

import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.cctv.sequences.edit.PanelSequenceOrder;
import art.client.GUI.components.window.cctv.sequences.edit.PanelSequencesInformation;
import art.client.GUI.components.window.cctv.sequences.sources.PanelSources;
import art.client.controllers.ControllerTransactions;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.devices.user.User;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Camera sequences of the session users: the sequences tree, the cameras picked from the sources
 * table in their order, and the sequence deleted from the user that owns it. A double click plays
 * the sequence in the active video viewer.
 */
public class SequencesWindow extends ArticWindow {

	private final PanelSequencesInformation panelSequences;
	private final PanelSequenceOrder panelSequenceOrder;
	private final PanelSources panelSources;

	public SequencesWindow() {
		super(Shared.configuration.getLocale());
		setIcon(Resources.getResourceURL("data/art.client/icons/24x24/cctv.png"));
		setTitle(Shared.getMessage("Sequences manager"));

		panelSequences = new PanelSequencesInformation();
		panelSequences.addFlatTreeListener(new MyTreeListener());
		panelSequenceOrder = new PanelSequenceOrder();
		panelSources = new PanelSources();

		FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
		buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
		buttonReload.addActionListener(evt -> reload());
		FlatButton buttonAdd = new FlatButton(Shared.getMessage("Add cameras"));
		buttonAdd.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add.png"));
		buttonAdd.addActionListener(evt -> addSelectedCameras());
		FlatButton buttonDelete = new FlatButton(Shared.getMessage("Delete sequence"));
		buttonDelete.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/delete.png"));
		buttonDelete.addActionListener(evt -> deleteSelectedSequence());
		addButtonMenu(buttonReload);
		addButtonMenu(buttonAdd);
		addButtonMenu(buttonDelete);

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(panelSequences, BorderLayout.WEST);
		panel.add(panelSequenceOrder, BorderLayout.CENTER);
		panel.add(panelSources, BorderLayout.EAST);
		setContent(panel);
	}

	@Override
	public void reload() {
		super.reload();
		panelSequences.reload(Shared.model.modelSession.getSessionListCameraSequence());
		panelSources.reload();
	}

	private void addSelectedCameras() {
		List<Camera> lCameras = new ArrayList<>();
		for (Object object : panelSources.panelCameraSources.tableCameraSource.getSelectedData()) {
			lCameras.add((Camera) object);
		}
		panelSequenceOrder.setCameras(lCameras);
	}

	/**
	 * Removes the sequence from the session user's video configuration and saves the user.
	 */
	private void deleteSelectedSequence() {
		PanelTreeFolderObjects.MyTreePathObject selected = panelSequences.getSelected();
		if (selected == null || !(selected.getObject() instanceof CameraInformationSequence)) {
			return;
		}
		CameraInformationSequence sequence = (CameraInformationSequence) selected.getObject();
		int answer = FlatDialog.showDialog(this, Shared.getMessage("Confirmation"), Shared.getMessage("Do you want to delete the sequence") + " " + sequence.name + "?", true, (byte) 1);
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			User user = ModelSession.getSessionUser().get();
			user.getDeviceConfiguration().video.lcameraSequence.removeIf(value -> value.name.equals(sequence.name));
			ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
			controller.addUsers(new User[] { user });
			ModelSession.refreshSessionUser();
		} catch (Exception e) {
			FlatToast.showToast(this, Shared.getMessage("Error") + ": " + e.getMessage(), FlatToast.ERROR_TOAST);
		}
		reload();
	}

	@Override
	public void help() {
	}

	@Override
	public void edit(boolean editable) {
	}

	private class MyTreeListener extends FlatTreeListener {

		@Override
		public void doubleClick(Object object) {
			Object sequence = ((PanelTreeFolderObjects.MyTreePathObject) object).getObject();
			if (sequence instanceof CameraInformationSequence) {
				Shared.model.modelVideoViewer.playSequence((CameraInformationSequence) sequence);
			}
		}

		@Override
		public void selected(List<Object> listObjects) {
		}

		@Override
		public void keyPressed(KeyEvent event) {
		}

		@Override
		public void tooltip(Object object, Component component, MouseEvent event) {
		}

		@Override
		public void popup(List<Object> lselectedObject, Component component, MouseEvent event) {
		}

		@Override
		public void dragDrop(Object object) {
		}

		@Override
		public void dragging(Object object) {
		}

		@Override
		public void checked() {
		}
	}
}
