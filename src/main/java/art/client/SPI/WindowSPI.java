/*
 * Shows two tabs, configuration and management, and resolves two static Device references from the
 * server services named "server-spi-report" and "server-spi-management". The constructor resolves
 * these first. If that fails, it shows an error dialog and throws an Error, so the menus and
 * content are never built. Otherwise it builds the menu bar and toolbar, starts the asynchronous
 * content build and then selects the tab recorded by getPanelContent. panelSelected tracks the
 * active tab: timer and reload go only to it, edit goes to both panels, and a tab change deselects
 * the old tab before selecting the new one.
 */
package art.client.SPI;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.SPI.configuration.SPIConfigurationPanel;
import art.client.SPI.management.SPIManagementPanel;
import art.client.gost.Gost;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuBar;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.icons.FlatIcons;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.Device;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowSPI extends ArticWindow implements IFlatAsyncInit {

    private SPIConfigurationPanel panelConfiguration;
    private SPIManagementPanel panelManagement;

    private ArticFlatPanel panelSelected;
    /**
     * These fields are static and shared by every instance, so each new window overwrites them in
     * its constructor.
     */
    public static Device reportService = null;
    public static Device configurationService = null;

    public WindowSPI() {
        super();
        try {
            System.out.println("1.WindowSPI");
            // Each service's controller is looked up twice, once for the address and once for the
            // port; an exception from any step falls into the catch below.
            reportService = Shared.model.modelDevices.getApplication(Shared.model.getControllerByServerServiceName("server-spi-report").getConfiguration().address, Shared.model.getControllerByServerServiceName("server-spi-report").getConfiguration().port);
            System.out.println("2.WindowSPI");
            configurationService = Shared.model.modelDevices.getApplication(Shared.model.getControllerByServerServiceName("server-spi-management").getConfiguration().address, Shared.model.getControllerByServerServiceName("server-spi-management").getConfiguration().port);
            System.out.println("3.WindowSPI");
        } catch (Exception ex) {
            ex.printStackTrace();
            FlatDialog.showDialog(null, Shared.getMessage("Window cannot be opened"), Shared.getMessage("Gost management server not found"), false, FlatDialog.ERROR);
            // Throws java.lang.Error instead of an Exception, so a caller catching only Exception
            // will not intercept it, and construction stops after the dialog call.
            throw new Error("No management server found");
        }
        System.out.println("4.WindowSPI");
        setMenu();
        System.out.println("5.WindowSPI");
        // Relies on getPanelContent having set panelSelected to the tab chosen at build time, and
        // calls selection on it once the build completes.
        this.buildContentAsync().thenRun(()->this.panelSelected.selection());
        System.out.println("6.WindowSPI");
    }

    @Override
    public void timer() {
        // The active tab's timer runs before the base timer.
        if (this.panelSelected != null) {
            this.panelSelected.timer();
        }
        super.timer();
    }

    @Override
    public Component getPanelContent() {
        System.out.println("1.WindowSPI.getPanelContent");
        // Closing this window disposes it.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        System.out.println("2.WindowSPI.getPanelContent");
        this.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/management-server.png"));
        System.out.println("3.WindowSPI.getPanelContent");
        this.panelConfiguration = new SPIConfigurationPanel();
        System.out.println("4.WindowSPI.getPanelContent");
        this.panelManagement = new SPIManagementPanel();
        System.out.println("5.WindowSPI.getPanelContent");
        ArticFlatPanel panel = new ArticFlatPanel();
        System.out.println("6.WindowSPI.getPanelContent");
        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        System.out.println("7.WindowSPI.getPanelContent");
        tabbedPane.allowTitleChange(false);
        tabbedPane.addTab(Shared.getMessage("Configuration"), this.panelConfiguration);
        tabbedPane.addTab(Shared.getMessage("Management"), this.panelManagement);
        // Registered after both addTab calls, so adding the tabs does not fire it; it only reacts
        // to later tab changes.
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (panelSelected != null) {
                    // Deselecting the previous tab before switching means only one tab is selected
                    // at a time.
                    panelSelected.deselection();
                }
                // The cast requires every tab component to be an ArticFlatPanel.
                panelSelected = (ArticFlatPanel) tabbedPane.getSelectedComponent();
                panelSelected.selection();
            }
        });
        System.out.println("8.WindowSPI.getPanelContent");
        panel.setCenterComponent(tabbedPane);
        // Records the tab selected at build time without calling selection, because the
        // constructor's continuation does that.
        this.panelSelected = ArticFlatPanel.class.cast(tabbedPane.getSelectedComponent());
        System.out.println("9.WindowSPI.getPanelContent");
        System.out.println("10.WindowSPI.getPanelContent");
        return panel;
    }

    @Override
    public void reload() {
        if (this.panelSelected != null) {
            // Only the active tab reloads; the other tab keeps its data until it is selected and
            // reloaded.
            this.panelSelected.reload();
        }
    }

    @Override
    public void help() {
        
    }

    /**
     * Installs a menu bar with a File menu holding an Exit item, with labels taken from Gost
     * messages instead of Shared.
     */
    private void menuBar() {
        FlatMenuBar menuBar = new FlatMenuBar();
        
        FlatMenu menu = new FlatMenu();
        menu.setText(Gost.getMessage("&File"));
        FlatMenuItem menuExit = new FlatMenuItem();
        menuExit.setText(Gost.getMessage("E&xit"));
        menuExit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                
            }
        });
        menu.add(menuExit);
        
        menuBar.add(menu);
        
        this.setMenuBar(menuBar);
    }

    /**
     * Installs the menu bar, then a fresh JToolBar as the button holder before any addButtonMenu
     * call. It then adds Exit, which disposes the window, Reload, which goes to the active tab, a
     * separator, and an Edit toggle.
     */
    private void setMenu() {
        this.menuBar();

        JToolBar toolbar = new JToolBar();

        this.setMenuButtons(toolbar);

        FlatButton buttonExit = new FlatButton(Shared.getMessage("E&xit"));
        buttonExit.setIcon(FlatIcons.x24.EXIT.getURL());
        buttonExit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        FlatButton buttonReload = new FlatButton(Shared.getMessage("&Reload"));
        buttonReload.setIcon(FlatIcons.x24.RELOAD.getURL());
        buttonReload.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                reload();
            }
        });

        FlatToggleButton buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
        buttonEdit.setIcon(FlatIcons.x24.EDIT.getURL());
        buttonEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Passes the toggle's new state, so pressing it again sends false and ends
                // editing.
                edit(buttonEdit.isSelected());
            }
        });

        this.addButtonMenu(buttonExit);
        this.addButtonMenu(buttonReload);
        this.addButtonSeparator();
        this.addButtonMenu(buttonEdit);
    }

    @Override
    public void edit(boolean value) {
        // Unlike reload and timer, edit reaches both panels whichever tab is active, so switching
        // tabs keeps the editing state consistent.
        if (this.panelConfiguration != null) {
            this.panelConfiguration.edit(value);
        }
        if (this.panelManagement != null) {
            this.panelManagement.edit(value);
        }
    }

}
