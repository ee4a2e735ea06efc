/*
 * Shows a VMS pictogram library panel inside a window, optionally tied to one device's general
 * information. The constructor stores that information and starts the asynchronous content build,
 * then calls selection once the build stage completes. getPanelContent sets the icon, title, a
 * Reload menu item and toolbar button, and creates the panel from the stored information. Reload,
 * grants, help, timer, print, edit, selection, deselection and device updates are all passed on to
 * that panel. Each of them checks for null, because the panel field stays null until
 * getPanelContent has run.
 */
package art.client.GUI.components.window.vms.pictogramlibrary;

import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenuItem;
import art.library.model.devices.vms.general.VmsGeneralInformation;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CompletableFuture;

public class WindowVmsPictogramLibrary extends ArticWindow implements IAsyncInit {
    private FlatMenuItem menuReload;
    private FlatButton buttonReload;
    private PanelVmsPictogramLibrary panelVmsPictogramLibrary;
    private VmsGeneralInformation vmsGeneralInformation;

    public WindowVmsPictogramLibrary() {
        // The no-argument form passes null device information, which reaches the panel constructor
        // unchanged.
        this(null);
    }

    public WindowVmsPictogramLibrary(VmsGeneralInformation vmsGeneralInformation) {
        super(Shared.configuration.getLocale());
        try {
            // Assigned before the build starts because getPanelContent reads this field when it
            // creates the panel.
            this.vmsGeneralInformation = vmsGeneralInformation;
            // selection is chained after the build stage, so it runs once the panel can exist; an
            // exception thrown while starting the build is only printed, and the window is left
            // without a panel.
            this.buildContentAsync().thenRun(this::selection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialise() {
    }

    @Override
    public void reload() {
        if (this.panelVmsPictogramLibrary != null) {
            this.panelVmsPictogramLibrary.reload();
        }
    }

    @Override
    public void grants() {
        // The base grants run first, then the panel applies its own.
        super.grants();
        if (this.panelVmsPictogramLibrary != null) {
            this.panelVmsPictogramLibrary.grants();
        }
    }

    @Override
    public void help() {
        if (this.panelVmsPictogramLibrary != null) {
            this.panelVmsPictogramLibrary.help();
        }
    }

    @Override
    public void timer() {
        super.timer();
        if (this.panelVmsPictogramLibrary != null) {
            this.panelVmsPictogramLibrary.timer();
        }
    }

    public void print() {
        if (this.panelVmsPictogramLibrary != null) {
            this.panelVmsPictogramLibrary.print();
        }
    }

    @Override
    public void edit(boolean value) {
        if (this.panelVmsPictogramLibrary != null) {
            this.panelVmsPictogramLibrary.edit(value);
        }
    }

    public void selection() {
        if (this.panelVmsPictogramLibrary != null) {
            this.panelVmsPictogramLibrary.selection();
        }
    }

    public void deselection() {
        if (this.panelVmsPictogramLibrary != null) {
            this.panelVmsPictogramLibrary.deselection();
        }
    }

    public void setListener(PanelVmsPictogramsListener listener) {
        // The panel is built asynchronously; wait for it before attaching the listener
        CompletableFuture.runAsync(() -> {
            // Polls until the panel field is set, with 5 as the bound passed to waitTo; if the
            // wait ends while the field is still null, the check below skips the call and the
            // listener is never attached.
            ArticSwingUtils.waitTo(() -> this.panelVmsPictogramLibrary != null, 5);
            if (this.panelVmsPictogramLibrary != null) {
                this.panelVmsPictogramLibrary.setListener(listener);
            }
        });
    }

    private void menuBar() {
        menuReload = new FlatMenuItem();
        menuReload.setText(Shared.getMessage("&Reload"));
        menu.add(menuReload);
    }

    private void menuButtons() {
        buttonReload = new FlatButton(Shared.getMessage("&Reload"));
        buttonReload.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrows.png"));
        buttonReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Goes through reload(), so the button does nothing until the panel exists.
                reload();
            }
        });
        addButtonMenu(buttonReload);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * Only updates a panel that already exists; the stored field is not changed, so a panel built
     * later still receives the constructor's information.
     */
    public void setDeviceInformation(VmsGeneralInformation vmsGeneralInformation) {
        if (this.panelVmsPictogramLibrary != null) {
            this.panelVmsPictogramLibrary.setDeviceInformation(vmsGeneralInformation);
        }
    }

    @Override
    public Component getPanelContent() {
        this.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-picture.png"));
        this.setTitle(Shared.getMessage("VMS pictogram library"));
        this.menuBar();
        this.menuButtons();
        // Assigning this field is what turns the null-guarded forwarding methods into live calls.
        panelVmsPictogramLibrary = new PanelVmsPictogramLibrary(vmsGeneralInformation);
        return panelVmsPictogramLibrary;
    }
}
