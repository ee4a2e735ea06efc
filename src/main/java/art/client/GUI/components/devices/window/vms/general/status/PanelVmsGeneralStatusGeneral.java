/*
 * Shows the general status of a VMS device as a horizontal split pane. The left side holds a
 * general status panel, an SVG panel and a read-only "Detailed State" table; the right side holds
 * an alarm panel. The constructor builds everything in initialise() and then fills it with
 * reload(). reload() needs tableDetailed and the filled priorities list, so it depends on
 * initialise() having run first. For devices of type "ECOTRAFIC", the table keeps only the
 * Priority row and the alarm list keeps only "alarm_offline". Exceptions in either step are
 * printed and swallowed, which can leave the panel partly built or partly updated.
 */
package art.client.GUI.components.devices.window.vms.general.status;

import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralSvg;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JSplitPane;

@SuppressWarnings("serial")
public class PanelVmsGeneralStatusGeneral extends FlatPanel {
    private VmsGeneral device = null;
    private FlatSplitPane flatSplitPane1 = null;
    private FlatTableInput tableDetailed = null;
    /**
     * Both row heights are read once from the shared GUI model when the panel is created, so later
     * changes to the model do not reach this table.
     */
    private final int TABLE_FIELD_HEIGTH = Shared.model.modelGui.TABLE_FIELD_HEIGTH;
    private final int TABLE_TITLE_HEIGTH = Shared.model.modelGui.TABLE_TITLE_HEIGTH;
    private Dimension symmetricalWidthDimension;
    private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
    private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;
    private PanelDeviceStatusGeneralSvg panelDeviceStatusGeneralSvg;
    
    /**
     * Translated priority labels, indexed by level. Index 0 is the fallback and the last index is
     * used for priority values of 256 or more. initialise() fills the list before reload() reads
     * it.
     */
    private List<String> priorities = new ArrayList<>();
    
    /**
     * The order matters: reload() writes into tableDetailed, which only initialise() creates.
     */
    public PanelVmsGeneralStatusGeneral(VmsGeneral device) {
        this.device = device;
        initialise();
        reload();
    }

    /**
     * These hooks are empty, so timer ticks, edit mode and tab selection leave this panel
     * unchanged.
     */
    public void timer() {
    }

    public void edit(boolean value) {
    }

    @Override
    public void selection() {
    }

    @Override
    public void deselection() {
    }

    /**
     * Refreshes whichever child panels exist, then rewrites the table rows from the current device
     * status. Row keys are the translated labels, so they must match the names used in
     * initialise(). The same ECOTRAFIC test guards both places.
     */
    public void reload() {
        try {

            VmsGeneralStatus deviceStatus = device.getDeviceStatus();

            if (panelDeviceStatusGeneral != null) {
                panelDeviceStatusGeneral.reload();
            }
            if (panelDeviceStatusGeneralAlarms != null) {
                panelDeviceStatusGeneralAlarms.reload();
            }
            if (panelDeviceStatusGeneralSvg != null) {
                panelDeviceStatusGeneralSvg.reload();
            }
            // ECOTRAFIC devices never get the Timeout, Blink and Brightness rows in initialise(),
            // so writing them is skipped here too.
            if(!"ECOTRAFIC".equals(device.getDeviceInformation().type)) {
                tableDetailed.setValue(Shared.getMessage("Timeout"), deviceStatus.timeout);
                tableDetailed.setValue(Shared.getMessage("Blink on"), deviceStatus.blinkOn);
                tableDetailed.setValue(Shared.getMessage("Blink off"), deviceStatus.blinkOff);
                String brightnessMode = "Unknown";
                // Mode code 1 gives "Auto", 2 gives "Manual", and any other value, including 0,
                // stays "Unknown". The English key is translated only when written to the table.
                switch(deviceStatus.brightnessMode) {
                    case 1 :
                        brightnessMode = "Auto";
                        break;
                    case 2 :
                        brightnessMode = "Manual";
                        break;
                }
                tableDetailed.setValue(Shared.getMessage("Brightness mode"), Shared.getMessage(brightnessMode));
                tableDetailed.setValue(Shared.getMessage("Brightness level"), deviceStatus.brightnessLevel);
            }
            // set priority
            int selectedIndex = 0;
            // Values below 256 are matched against 2^(i+3) for i from 1 to size-2. With six labels
            // that means 16 to Low, 32 to Normal, 64 to High and 128 to Above high. Any other
            // value below 256, such as 0 or 20, keeps index 0, "None or unknown". A value of 256
            // or more takes the last label, "Maximum (lock)".
            if (deviceStatus.priority < 256) {
                for (int i = 1; i < priorities.size() - 1; i++) {
                    if (Math.pow(2, i + 3) == deviceStatus.priority) {
                        selectedIndex = i;
                        break;
                    }
                }
            } else {
                selectedIndex = priorities.size() - 1;
            }
            // If initialise() failed before filling priorities, get() throws here and the catch
            // below only prints it.
            tableDetailed.setValue(Shared.getMessage("Priority"), priorities.get(selectedIndex));

        } catch (Exception e) {
            // Nothing is rethrown: rows written before a failure keep their new values, and later
            // rows keep their old ones.
            e.printStackTrace();
        }
    }

    private void initialise() {
        try {
            // The order of these six adds fixes the indexes that reload() derives from powers of
            // two, so it must not change.
            priorities.add(Shared.getMessage("None or unknown"));
            priorities.add(Shared.getMessage("Low"));
            priorities.add(Shared.getMessage("Normal"));
            priorities.add(Shared.getMessage("High"));
            priorities.add(Shared.getMessage("Above high"));
            priorities.add(Shared.getMessage("Maximum (lock)"));
            flatSplitPane1 = new FlatSplitPane();

            FlatPanel panelLeft = new FlatPanel();
            panelDeviceStatusGeneral = new PanelDeviceStatusGeneral(device);
            panelDeviceStatusGeneralSvg = new PanelDeviceStatusGeneralSvg(device);
            panelDeviceStatusGeneralSvg.setRaisedBorder(0, 0, 1, 0);
            FlatPanel panelDetailed = new FlatPanel();
            List<Object> modes = new ArrayList<>();

            modes.add(Shared.getMessage("Unknown"));
            modes.add(Shared.getMessage("Auto"));
            modes.add(Shared.getMessage("Manual"));

            // Every row added below is keyed by its translated label text. reload() uses the same
            // text in setValue.
            tableDetailed = new FlatTableInput(200);
            tableDetailed.addTitle(Shared.getMessage("Detailed State"), TABLE_TITLE_HEIGTH);
            if(!"ECOTRAFIC".equals(device.getDeviceInformation().type)) {
                tableDetailed.addNumericTextField(Shared.getMessage("Timeout"), 0, 0, TABLE_FIELD_HEIGTH);
                tableDetailed.setMeasurementUnits(Shared.getMessage("Timeout"), Shared.getMessage("minutes"), 100, 0);
                tableDetailed.addTextField(Shared.getMessage("Blink on"), TABLE_FIELD_HEIGTH);
                tableDetailed.setMeasurementUnits(Shared.getMessage("Blink on"), Shared.getMessage("seconds"), 100, 0);
                tableDetailed.addTextField(Shared.getMessage("Blink off"), TABLE_FIELD_HEIGTH);
                tableDetailed.setMeasurementUnits(Shared.getMessage("Blink off"), Shared.getMessage("seconds"), 100, 0);
                tableDetailed.addTextField(Shared.getMessage("Brightness mode"), TABLE_FIELD_HEIGTH);      
                tableDetailed.addNumericTextField(Shared.getMessage("Brightness level"), 0, 0, TABLE_FIELD_HEIGTH);
                tableDetailed.setMeasurementUnits(Shared.getMessage("Brightness level"), Shared.getMessage("%"), 100, 0);
            }
            tableDetailed.addTextField(Shared.getMessage("Priority"), TABLE_FIELD_HEIGTH);
            // The whole table is read-only, so its values come only from reload().
            tableDetailed.setEditable(false);
            tableDetailed.revalidate();
            
            // A zero minimum size lets the split divider shrink either side completely.
            panelDetailed.setMinimumSize(new Dimension(0, 0));
            panelDetailed.setLayout(new BorderLayout());
            panelDetailed.setRaisedBorder(0, 0, 1, 0);
            panelDetailed.add(tableDetailed.getScrollPane(), BorderLayout.CENTER);
            panelLeft.setMinimumSize(new Dimension(0, 0));
            panelLeft.setLayout(new BorderLayout());
            panelLeft.add(panelDeviceStatusGeneral, BorderLayout.NORTH);
            panelLeft.add(panelDeviceStatusGeneralSvg, BorderLayout.CENTER);
            panelLeft.add(panelDetailed, BorderLayout.SOUTH);

            // The width is taken from the status panel at construction time. The same Dimension
            // object becomes the preferred size of both sides, so the left and right halves ask
            // for equal widths.
            symmetricalWidthDimension = new Dimension(panelDeviceStatusGeneral.getWidth(), 0);
            panelLeft.setPreferredSize(symmetricalWidthDimension);

            FlatPanel panelRight = new FlatPanel();

            // The base alarm panel is subclassed to filter alarms by device type. The first reload
            // with an empty table creates one bean per filtered alarm. Once rows exist, later
            // reloads only pass the filtered list to each existing bean's updateAlarm and never
            // rebuild the rows.
            panelDeviceStatusGeneralAlarms = new PanelDeviceStatusGeneralAlarms(device) {

                @Override
                public void reload() {
                    // With no device, nothing is filtered or repainted.
                    if (PanelVmsGeneralStatusGeneral.this.device != null) {
                        List<DeviceAlarms.MyAlarm> deviceAlarms = PanelVmsGeneralStatusGeneral.this.device.getDeviceAlarms().getAlarms().stream()
                                .filter(alarm -> {
                                    // For non-ECOTRAFIC devices this is always true, so every
                                    // alarm is kept.
                                    return !"ECOTRAFIC".equals(PanelVmsGeneralStatusGeneral.this.device.getDeviceInformation().type) || alarm.name.equals("alarm_offline");
                                })
                                .collect(Collectors.toList());
                        
                        if (outputTable.tableData.getData().length > 0) {
                            Stream.of(outputTable.tableData.getData()).map(obj -> (MyAlarmBean) obj).forEach(alarmBean -> {
                                alarmBean.updateAlarm(deviceAlarms);
                            });
                        } else {
                            List<MyAlarmBean> lAlarmBean = deviceAlarms.stream().map(deviceAlarm -> {
                                return new MyAlarmBean(deviceAlarm);
                            }).collect(Collectors.toList());

                            outputTable.tableData.setData(lAlarmBean.toArray());
                        }
                        outputTable.repaint();
                    }
                }

            };

            panelRight.setMinimumSize(new Dimension(0, 0));
            panelRight.setPreferredSize(symmetricalWidthDimension);
            panelRight.setRaisedBorder(0, 1, 0, 0);
            panelRight.setLayout(new BorderLayout());
            panelRight.add(panelDeviceStatusGeneralAlarms, BorderLayout.CENTER);

            // The divider is placed at half of the pane's extent, so both halves start equally
            // sized.
            flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            flatSplitPane1.setOneTouchExpandable();
            flatSplitPane1.changeDividerSize(16);
            flatSplitPane1.setLeftComponent(panelLeft);
            flatSplitPane1.setRightComponent(panelRight);
            flatSplitPane1.setDividerLocation(0.5);

            setLayout(new BorderLayout());
            add(flatSplitPane1, BorderLayout.CENTER);

        } catch (Exception e) {
            // Any failure is only printed, so the panel may end up with only part of its layout
            // added.
            e.printStackTrace();
        }

    }

}
