package art.client.GUI.components.window.windowScenariosManager;

import art.client.GUI.components.window.GuiManager;
import art.client.invokes.InvokesTransactions;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.model.transactions.workspace.Workspace;

import java.awt.Window;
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
		// the window the menu was used in: once an input dialog closes, the active window is that
		// dialog, hidden, until the focus comes back
		Window window = FocusManager.getCurrentManager().getActiveWindow();
		String folder = JOptionPane.showInputDialog(window, Shared.getMessage("Folder"));
		// Cancelling or giving a blank answer ends without saving. Folder and name are stored
		// trimmed.
		if (folder == null || folder.trim().isEmpty()) {
			return;
		}
		String name = JOptionPane.showInputDialog(window, Shared.getMessage("Name"));
		if (name == null || name.trim().isEmpty()) {
			return;
		}
		showResult(window, saveCurrentLayout(folder.trim(), name.trim()) != null, "Workspace successfully saved", "Workspace couldn't be saved");
	}

	public static void setCurrentLayoutAsDefaultWorkspace() {
		// With no session user the folder is an empty string.
		String user = ModelSession.getSessionUser().map(value -> value.getIdentifier()).orElse("");
		Workspace workspace = saveCurrentLayout(user, Shared.getMessage("Default"));
		// The default is set only after the workspace was stored. A failed save skips it.
		showResult(FocusManager.getCurrentManager().getActiveWindow(), workspace != null && PanelWorkSpace.setSessionUserDefaultWorkspace(workspace), "Default workspace saved", "Default workspace couldn't be saved");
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
		// Copied under the list's lock, so the windows are read without holding it, and removeIf
		// below leaves the GuiManager list untouched.
		synchronized (GuiManager.getWindows()) {
			lWindows = new ArrayList<>(GuiManager.getWindows());
		}
		// the Workspaces manager stays out, as in the manager's own save: loading keeps the one open
		lWindows.removeIf(window -> window instanceof WindowWorkspace);
		PanelWorkSpace.setCurrentWorkspaceWindowList(lWindows, workspace);
		try {
			// A workspace already stored under the same folder and name is removed first, so the
			// add below replaces it.
			Object stored = InvokesTransactions.getObject(Workspace.class.getName(), name, folder);
			if (stored instanceof Workspace) {
				InvokesTransactions.removeObject(Workspace[].class.getName(), new Workspace[] { (Workspace) stored });
			}
		} catch (Exception e) {
			// not stored yet
		}
		try {
			// A refused or failed add gives null, and the recent menus are not reloaded.
			if (!InvokesTransactions.addObject(Workspace.class.getName(), workspace)) {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		// the recent workspaces menus list it at once, as after the manager's saves
		PanelWorkSpace.reloadRecentWorkspaces();
		return workspace;
	}

	private static void showResult(Window window, boolean success, String messageSuccess, String messageError) {
		FlatToast.showToast(window, Shared.getMessage(success ? messageSuccess : messageError) + ".",
				success ? FlatToast.INFORMATION_TOAST : FlatToast.ERROR_TOAST);
	}
}
