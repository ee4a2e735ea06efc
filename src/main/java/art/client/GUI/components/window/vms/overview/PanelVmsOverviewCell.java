/*
 * Shows one VMS device as a cell: an optional read-only table of group, name and location above a
 * label that draws the sign's current message, framed in black with a border coloured by device
 * status. reload() reads fresh status and information from the device and renders the message at
 * currentIndex. timer() rotates through the messages once the current one has been shown for its
 * time in seconds. With autoTimer a Swing timer calls timer() every 900 ms until the cell stops
 * being displayable; otherwise the owner must call it.
 */
package art.client.GUI.components.window.vms.overview;

import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralInformation;
import art.library.model.devices.vms.general.VmsGeneralStatus;
import art.library.model.devices.vms.general.status.VmsGeneralStatusMessage;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.time.Instant;

import javax.swing.JLabel;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class PanelVmsOverviewCell extends FlatPanel {

    // -----------------------------------------------------------------------------------------╣ Variables ╠════
    private VmsGeneral device;
    private VmsGeneralStatus status;
    private FlatTableInput informationTable;
    private MyLabel messageLabel;
    /**
     * Moment the current message started showing; timer() compares it with now and resets it after
     * each step.
     */
    private Instant instant;
    /**
     * Index into status.lmessage of the shown message; it may run past the end and is wrapped back
     * to 0 in reload().
     */
    private int currentIndex;
    /**
     * True while the last timer step found messages, so that one extra reload() clears the display
     * when the messages vanish and later empty steps do nothing.
     */
    private boolean turnedOn;
    /**
     * Null until the first reload(), and timer() does nothing while it is null; after any reload()
     * it holds a message, a new empty one when the device has none.
     */
    private VmsGeneralStatusMessage message;

    private Timer timer;
    private boolean autoTimer;
    /**
     * When true no information table is built, so informationTable stays null and reload() skips
     * filling it.
     */
    private boolean removeTable = false;

    public PanelVmsOverviewCell(VmsGeneral device) {
        this(device, false);
    }

    public PanelVmsOverviewCell(VmsGeneral device, boolean autoTimer) {
        this(device, autoTimer, false);
    }

    public PanelVmsOverviewCell(VmsGeneral device, boolean autoTimer, boolean removeTable) {

        this.removeTable = removeTable;
        this.device = device;
        this.status = device.getDeviceStatus();

        this.autoTimer = autoTimer;

        initialise();

        this.currentIndex = 0;
        this.turnedOn = false;
        this.instant = Instant.now();

        if (autoTimer) {
            int delay = 900;
            ActionListener taskPerformer = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    timer();
                    // Checked after every tick: once the cell is no longer in a displayable
                    // hierarchy the timer stops, so a removed cell stops polling the device.
                    if (!isDisplayable()) {
                        timer.stop();
                    }
                }
            };
            this.timer = new Timer(delay, taskPerformer);
            this.timer.start();
        }
    }

    // ----------------------------------------------------------------------║Method for <initialise>:Voids
    private void initialise() {
        FlatPanel informationPanel;
        FlatPanel canvasPanel;

        this.setLayout(new BorderLayout());

        if (!removeTable) {
            informationPanel = new FlatPanel();
            this.informationTable = initInformationTable();
            informationPanel.setLayout(new BorderLayout());
            informationPanel.add(this.informationTable.getScrollPane(), BorderLayout.CENTER);
            informationPanel.setRaisedBorder(0, 0, 1, 0);

            this.add(informationPanel, BorderLayout.NORTH);
        }

        canvasPanel = new FlatPanel();
        this.messageLabel = new MyLabel();
        this.messageLabel.setHorizontalAlignment(JLabel.CENTER);
        this.messageLabel.setVerticalAlignment(JLabel.CENTER);
        this.messageLabel.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double-click on the message image opens the device's properties window.
                if (e.getClickCount() == 2) {
                    if (device != null) {
                        GuiManager.openDeviceWindowProperties(device);
                    }
                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
        });

        canvasPanel.setLayout(new BorderLayout());
        canvasPanel.add(messageLabel, BorderLayout.CENTER);
        canvasPanel.setBorder(new EmptyBorder(16, 16, 16, 16));
        canvasPanel.getLook().opaque = true;
        canvasPanel.getLook().background = FlatGUI.lookDesign.getColor("window.color.background.content");
        canvasPanel.revalidate();

        // Every resize re-runs reload(), which also covers the first layout: the label has no
        // width until then, so nothing was rendered earlier. Errors are printed, not rethrown, so
        // a failed reload does not break layout.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                try {
                    reload();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        this.add(canvasPanel, BorderLayout.CENTER);

        if (!autoTimer) {
            this.setRaisedBorder(0, 0, 1, 1);
        }
    }

    // ----------------------------------------------------------------------║Method for <reload>:Voids
    public void reload() {
        VmsGeneralInformation information;

        this.status = device.getDeviceStatus();

        information = device.getDeviceInformation();
        if (information != null && informationTable != null) {
            fillInformationTable(information, informationTable);
        }

        // currentIndex is wrapped before the get: with 3 messages and index 3 after the timer's
        // increment, the display returns to message 0.
        if (status != null && status.hasMessages()) {
            if (currentIndex >= status.lmessage.size()) {
                currentIndex = 0;
            }
            this.message = status.lmessage.get(currentIndex);
            setIconInnerLabel(this.messageLabel, this.message);
        } else {
            this.message = new VmsGeneralStatusMessage();
            setIconInnerLabel(this.messageLabel, null);
        }

        this.repaint();
    }

    // ----------------------------------------------------------------------║Method for <timer>:Voids
    public void timer() {
        if (this.message == null) {
            return;
        }

        // getSeconds truncates, so with message.time 5 and ticks every 900 ms from construction,
        // the step happens at the 5.4 s tick, the first with 5 whole seconds elapsed.
        if (Duration.between(instant, Instant.now()).getSeconds() >= message.time) {
            this.status = device.getDeviceStatus();
            if (status != null && status.hasMessages()) {
                // Increment then reload(): reload re-reads the status and wraps the index, so a
                // list that shrank in the meantime cannot be overrun.
                this.currentIndex++;
                reload();
                this.turnedOn = true;
            } else {
                // With no messages, reload() runs only on the first empty step after messages were
                // shown, clearing the image once.
                if (turnedOn) {
                    reload();
                }
                this.turnedOn = false;
            }
            Instant instant = this.instant;
            // The interval restarts here, so the next check measures from this step whether or not
            // the message changed.
            this.instant = Instant.now();
        }
    }

    // -----------------------------------------------------------------------------------------╣ Modules ╠════
    protected void setIconInnerLabel(MyLabel label, VmsGeneralStatusMessage message) {
        try {
            // A null message or document clears the image, and MyLabel then paints an empty frame
            // sized from the device resolution.
            if (message == null || message.document == null) {
                label.setImage(null);
                label.repaint();
                return;
            }
            // Rendering waits until the label has a width; the image is 10 pixels smaller than the
            // label in each dimension, e.g. 290x140 for a 300x150 label. Exceptions while
            // rendering are swallowed, leaving the previous image in place.
            if (label.getWidth() > 0) {
                label.setImage(message.document.getRealisticImage(label.getWidth() - 10, label.getHeight() - 10, true));
                label.repaint();
            }
        } catch (Exception err) {
        }
    }

    // ----------------------------------------------------------------------║Method for <information>: Input & Output
    protected FlatTableInput initInformationTable() {
        FlatTableInput table;

        table = new FlatTableInput(120);
        table.addTextField(Shared.getMessage("Group"), 24);
        table.addTextField(Shared.getMessage("Name"), 24);
        table.addTextField(Shared.getMessage("Location"), 24);
        table.setEditable(false);
        table.revalidate();

        return table;
    }

    protected void fillInformationTable(VmsGeneralInformation information, FlatTableInput table) {
        table.setValue(Shared.getMessage("Group"), information.getGroup());
        table.setValue(Shared.getMessage("Name"), information.getName());
        table.setValue(Shared.getMessage("Location"), information.getLocation());
    }

    // dimension
    public int getDimensionHeightTable() {
        return this.informationTable.getDimensionHeight();
    }

    // -----------------------------------------------------------------------------------------╣ Extensions ╠════
    private class MyLabel extends JLabel {

        private BufferedImage image;

        public void setImage(BufferedImage image) {
            this.image = image;
        }

        @Override
        public void paint(Graphics g) {
            try {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                g2.setBackground(FlatGUI.lookDesign.getColor("window.color.background.content"));
                g2.clearRect(0, 0, this.getWidth(), this.getHeight());

                int height = 0;
                int width = 0;
                if (image != null) {
                    width = image.getWidth();
                    height = image.getHeight();
                } else {
                    // Without an image the frame follows the sign's aspect ratio: for a 200x100
                    // label and a 400x100 resolution, scale is min(0.5, 1.0) = 0.5, giving a
                    // 200x50 area.
                    double scale = Math.min(getWidth() / (double) device.getDeviceInformation().getResolutionWidth(), getHeight() / (double) device.getDeviceInformation().getResolutionHeight());
                    width = (int) (device.getDeviceInformation().getResolutionWidth() * scale);
                    height = (int) (device.getDeviceInformation().getResolutionHeight() * scale);
                }

                // The subtraction is halved as an int before becoming a double, so centring is in
                // whole pixels; a 300-wide label and a 290-wide image give x = 5.
                double x = (getWidth() - width) / 2;
                double y = (getHeight() - height) / 2;

                // The frame reaches 20 pixels beyond the image but is clipped to the label; with x
                // = 5 and width 290 in a 300 label, x1 = 0 and x2 = 300.
                double x1 = Math.max(x - 20, 0);
                double y1 = Math.max(y - 20, 0);
                double x2 = Math.min(x + width + 20, getWidth());
                double y2 = Math.min(y + height + 20, getHeight());

                g2.setColor(Color.black);
                g2.fill(new Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1));
                g2.setStroke(new BasicStroke(10));
                // The rounded outline is 10 pixels wide and takes its colour from the device
                // status through DeviceGraphics.
                g2.setColor(DeviceGraphics.getColorStatus(device.getStatus()));
                g2.draw(new RoundRectangle2D.Double(x1, y1, x2 - x1, y2 - y1, 10, 10));

                // Antialiasing and bilinear interpolation are switched off before the image is
                // drawn, so the sign's pixels are drawn without smoothing.
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                g2.drawImage(image, (int) x, (int) y, null);
            } catch (Exception err) {
            }
        }
    }
}
