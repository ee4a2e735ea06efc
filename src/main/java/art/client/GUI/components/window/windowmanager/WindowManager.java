/*
 * Builds a plain window during construction, with a fixed title, an empty panel as content and a
 * 1024x768 size, and shows it immediately. Its grants step checks a settings permission, and help
 * and edit do nothing.
 */
package art.client.GUI.components.window.windowmanager;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatPanel;

import java.awt.BorderLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WindowManager extends ArticWindow {

    public WindowManager() {
        try {
            initialise();
        } catch (Exception ex) {
            // Any failure in initialise is logged at SEVERE and the constructor still completes.
            Logger.getLogger(WindowManager.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void initialise() throws Exception{

        setTitle("WindowsManagerWindow");

        // Clicking the close button does not close this window, so it only closes from code.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        FlatPanel panel = new FlatPanel();
        panel.setLayout(new java.awt.BorderLayout());
        panel.add(new FlatPanel(),  BorderLayout.CENTER);

        setContent(panel);
        setSize(1024, 768);
        setVisible(true);
    }

    @Override
    public void grants() {
        // Without the windows-manager settings permission, the window is handed to GuiManager for
        // removal and the base grants are skipped.
        if (CustomPermission.PERMISSION.SETTINGS_WINDOWS_MANAGER.notVisitable()) {
            GuiManager.removeWindowFromPermissions(this);
        } else {
            super.grants();
        }

    }

    @Override
    public void help() {

    }

    @Override
    public void edit(boolean value) {

    }

}
