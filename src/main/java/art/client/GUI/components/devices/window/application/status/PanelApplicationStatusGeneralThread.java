/*
 * Shows thread statistics from an application's status in a display-only table. The constructor
 * keeps the thread section of the given ApplicationStatus, builds a table with a title and seven
 * numeric rows, then fills it once. Each later reload copies five values from that same object
 * into the table. A new ApplicationStatus object is not picked up.
 */
package art.client.GUI.components.devices.window.application.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.application.ApplicationStatus;
import art.library.model.devices.application.status.ApplicationStatusThread;

import java.awt.BorderLayout;

public class PanelApplicationStatusGeneralThread extends FlatPanel {
    /**
     * Null until initialise runs; reload checks it as well as the status object.
     */
    private FlatTableInput tableInputThread = null;
    private final ApplicationStatusThread applicationStatusThread;

    public PanelApplicationStatusGeneralThread(ApplicationStatus applicationStatus) {
        // The applicationStatus argument must not be null, or this line throws
        // NullPointerException. A null thread section is allowed, and reload then skips the
        // values.
        this.applicationStatusThread = applicationStatus.thread;
        initialise();
        // Called after initialise, so the table already exists when the first values are written.
        reload();
    }
    
    public void reload() {
        // Writes values only when both the table and the thread section exist; otherwise the rows
        // keep their current contents.
        if (tableInputThread != null && this.applicationStatusThread != null) {
            tableInputThread.setValue(Shared.getMessage("Timestamp"), this.applicationStatusThread.timestamp);
            tableInputThread.setValue(Shared.getMessage("totalStartedThreadCount"), this.applicationStatusThread.totalStartedThreadCount);
            tableInputThread.setValue(Shared.getMessage("threadCount"), this.applicationStatusThread.threadCount);
            tableInputThread.setValue(Shared.getMessage("peakThreadCount"), this.applicationStatusThread.peakThreadCount);
            tableInputThread.setValue(Shared.getMessage("daemonThreadCount"), this.applicationStatusThread.daemonThreadCount);
        }
        
        // Repaints even when nothing was written.
        repaint();
    }

    //<editor-fold defaultstate="collapsed" desc="Initialise()...">
    private void initialise() {
        // Building components
        FlatPanel panelThread = new FlatPanel();
        tableInputThread = new FlatTableInput(200);

        // Building  Elementes
        // -> Thread Table Input
        tableInputThread.addTitle(Shared.getMessage("Thread"), 26);
        tableInputThread.addNumericTextField(Shared.getMessage("Timestamp"), 0, 0, 24);
        tableInputThread.addNumericTextField(Shared.getMessage("totalStartedThreadCount"), 0, 0, 24);
        tableInputThread.addNumericTextField(Shared.getMessage("threadCount"), 0, 0, 24);
        tableInputThread.addNumericTextField(Shared.getMessage("peakThreadCount"), 0, 0, 24);
        tableInputThread.addNumericTextField(Shared.getMessage("daemonThreadCount"), 0, 0, 24);
        tableInputThread.addNumericTextField(Shared.getMessage("threadCpuTime"), 0, 0, 24);
        tableInputThread.addNumericTextField(Shared.getMessage("threadUserTime"), 0, 0, 24);
        tableInputThread.revalidate();
        // Called after every row is added; the table only displays values from the status object.
        tableInputThread.setEditable(false);
        // -> Thread Panel
        panelThread.setLayout(new BorderLayout());
        // The table's own scroll pane is added rather than the table itself, so a long list of
        // rows can scroll.
        panelThread.add(tableInputThread.getScrollPane(), BorderLayout.CENTER);

        // Building Current Panel
        setLayout(new BorderLayout());
        add(panelThread, BorderLayout.CENTER);
    }
    //</editor-fold>
}
