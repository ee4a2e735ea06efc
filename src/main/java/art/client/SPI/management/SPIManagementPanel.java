/*
 * Hosts a tabbed pane with a single Reports tab and forwards the lifecycle calls it receives
 * (timer, selection, deselection, reload) to whichever tab is currently selected. A change
 * listener keeps that target in step with the visible tab. It deselects the old panel before
 * selecting the new one, so only one tab's window buttons are shown at a time.
 */
package art.client.SPI.management;

import art.client.GUI.components.ArticFlatPanel;
import art.client.SPI.management.reports.SPIManagementReportsPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A panel that shows the SPI management tabs.
 *
 */
public class SPIManagementPanel extends ArticFlatPanel {

    private SPIManagementReportsPanel reportsPanel = null;
    /**
     * Target of every forwarded lifecycle call; null only until initialise finishes.
     */
    private ArticFlatPanel panelSelected = null;

    /**
     * Create a new instance.
     */
    public SPIManagementPanel() {
        initialise();
    }

    /**
     * See ArticFlatPanel#timer.
     */
    @Override
    public void timer() {
        if (panelSelected != null)
            panelSelected.timer();
    }

    /**
     * See ArticFlatPanel#selection.
     */
    @Override
    public void selection() {
        if (panelSelected != null)
            panelSelected.selection();
    }

    /**
     * See ArticFlatPanel#deselection.
     */
    @Override
    public void deselection() {
        if (panelSelected != null)
            panelSelected.deselection();
    }

    @Override
    public void reload() {
        if (panelSelected != null)
            panelSelected.reload();
    }

    /**
     * See ArticFlatPanel#edit.
     */
    @Override
    public void edit(boolean value) {
        // Edit goes straight to the reports panel, whichever tab is selected.
        if (reportsPanel != null)
            reportsPanel.edit(value);
    }

    /**
     * This method initialises the components of the panel.
     */
    public void initialise() {
        reportsPanel = new SPIManagementReportsPanel();
        
        ArticFlatPanel panel = new ArticFlatPanel();
        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);
        tabbedPane.addTab(Shared.getMessage("Reports"), reportsPanel);
        tabbedPane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (panelSelected != null)
                    panelSelected.deselection();
                panelSelected = (ArticFlatPanel) tabbedPane.getSelectedComponent();
                panelSelected.selection();
            }
        });
        // The listener is added after the tab, so the first tab's selection never reaches it and
        // must be recorded here.
        panelSelected = reportsPanel;
        panel.setCenterComponent(tabbedPane);
        setCenterComponent(panel);
    }
}
