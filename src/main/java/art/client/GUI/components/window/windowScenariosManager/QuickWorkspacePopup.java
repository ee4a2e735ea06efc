package art.client.GUI.components.window.windowScenariosManager;

import art.client.GUI.components.window.GuiManager;
import art.client.invokes.InvokesTransactions;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.model.transactions.workspace.Workspace;

import java.util.ArrayList;
import java.util.List;

import javax.swing.FocusManager;
import javax.swing.JOptionPane;

/**
 * Saves the windows open now as a workspace: the popup asks for its folder and name. The same
 * capture, saved under the user's name, can become the user's default workspace.
 */
public class QuickWorkspacePopup {

	public QuickWorkspacePopup() {
		String folder = JOptionPane.showInputDialog(FocusManager.getCurrentManager().getActiveWindow(), Shared.getMessage("Folder"));
		if (folder == null || folder.trim().isEmpty()) {
			return;
		}
		String name = JOptionPane.showInputDialog(FocusManager.getCurrentManager().getActiveWindow(), Shared.getMessage("Name"));
		if (name == null || name.trim().isEmpty()) {
			return;
		}
		showResult(saveCurrentLayout(folder.trim(), name.trim()) != null, "Workspace successfully saved", "Workspace couldn't be saved");
	}

	public static void setCurrentLayoutAsDefaultWorkspace() {
		String user = ModelSession.getSessionUser().map(value -> value.getIdentifier()).orElse("");
		Workspace workspace = saveCurrentLayout(user, Shared.getMessage("Default"));
		showResult(workspace != null && PanelWorkSpace.setSessionUserDefaultWorkspace(workspace), "Default workspace saved", "Default workspace couldn't be saved");
	}

	/**
	 * Stores the open windows under folder and name, replacing a workspace stored there; null when
	 * it could not be stored.
	 */
	private static Workspace saveCurrentLayout(String folder, String name) {
		Workspace workspace = new Workspace();
		workspace.folder = folder;
		workspace.name = name;
		workspace.username = ModelSession.getSessionUser().map(value -> value.getIdentifier()).orElse("");
		workspace.modificationDate = System.currentTimeMillis();
		List<FlatWindow> lWindows;
		synchronized (GuiManager.getWindows()) {
			lWindows = new ArrayList<>(GuiManager.getWindows());
		}
		PanelWorkSpace.setCurrentWorkspaceWindowList(lWindows, workspace);
		try {
			Object stored = InvokesTransactions.getObject(Workspace.class.getName(), name, folder);
			if (stored instanceof Workspace) {
				InvokesTransactions.removeObject(Workspace[].class.getName(), new Workspace[] { (Workspace) stored });
			}
		} catch (Exception e) {
			// not stored yet
		}
		try {
			return InvokesTransactions.addObject(Workspace.class.getName(), workspace) ? workspace : null;
		} catch (Exception e) {
			return null;
		}
	}

	private static void showResult(boolean success, String messageSuccess, String messageError) {
		FlatToast.showToast(FocusManager.getCurrentManager().getActiveWindow(), Shared.getMessage(success ? messageSuccess : messageError) + ".",
				success ? FlatToast.INFORMATION_TOAST : FlatToast.ERROR_TOAST);
	}
}
