package art.client.GUI.components.window.cctv.sequences.edit;

import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.listeners.FlatTreeListener;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;

import java.awt.BorderLayout;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Tree of the camera sequences of the session users; each node holds a
 * PanelTreeFolderObjects.MyTreePathObject wrapping its sequence.
 */
public class PanelSequencesInformation extends FlatPanel {

	private final PanelTreeFolderObjects treeSequences;

	public PanelSequencesInformation() {
		treeSequences = new PanelTreeFolderObjects(Shared.getMessage("Sequences"));
		setLayout(new BorderLayout());
		add(treeSequences, BorderLayout.CENTER);
		// Filled here already, so the tree shows the sequences before the window's first reload.
		reload(Shared.model.modelSession.getSessionListCameraSequence());
	}

	public void reload(List<CameraInformationSequence> lSequence) {
		treeSequences.reload(lSequence.stream()
				.map(sequence -> new PanelTreeFolderObjects.MyTreePathObject(sequence, "", sequence.name))
				.collect(Collectors.toList()));
		// Expanded after each reload, because rebuilding the tree leaves its nodes to be opened
		// again.
		treeSequences.tree.expandAll();
	}

	public void addFlatTreeListener(FlatTreeListener listener) {
		treeSequences.addListener(listener);
	}

	public PanelTreeFolderObjects.MyTreePathObject getSelected() {
		return treeSequences.getSelected();
	}
}
