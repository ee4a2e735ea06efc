/*
 * Builds a read-only Swing view of a semaphore configuration. The outer panel lays out a
 * horizontal split pane: the left side holds a sortable, non-editable devices table under a title,
 * and the right side starts as an empty panel. Resize listeners keep the split near 55 / 45 as the
 * window changes size. Three private inner panels (meteo, VMS and ETD) each assemble their own
 * non-editable detail form and tables. In the ETD panel, choosing a row in the detector table
 * copies that row's DetectorBean fields into the detector detail form.
 */
package art.client.GUI.components.devices.window.semaphore.configurations;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.tunnel.semaphore.SemaphoreConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 * Device-information panel for one SemaphoreConfiguration. The constructor builds all components
 * once, and timer, edit and reload are the hooks the PanelDeviceInformation base declares.
 */
public class PanelSemaphoreConfiguration extends PanelDeviceInformation {

    private FlatTable table1 = null;
    private FlatSplitPane flatSplitPane1;
    private FlatPanel panelLeft;
    private FlatPanel panelRight;
    private FlatTableInput tableDetail;
    /**
     * Set once in the constructor before initialise runs, so every later method sees the same
     * configuration instance.
     */
    private final SemaphoreConfiguration semaphoreConfiguration;

    /**
     * Order matters: the field is assigned first, then initialise builds the component tree, and
     * only then does reload repaint and revalidate it. Calling reload first would lay out an empty
     * panel.
     */
    public PanelSemaphoreConfiguration(SemaphoreConfiguration semaphoreConfiguration) {
        this.semaphoreConfiguration = semaphoreConfiguration;
        initialise();
        reload();
    }

    /**
     * Empty body, so the base class's periodic tick has no effect on this display-only panel.
     */
    @Override
    public void timer() {
    }

    /**
     * Empty body: edit(true) and edit(false) change nothing, because every table and form built
     * here is already set non-editable.
     */
    @Override
    public void edit(boolean value) {
    }

    /**
     * Repaints and then revalidates so the container re-runs layout for the split pane built in
     * initialise. No data is re-read here.
     */
    @Override
    public void reload() {
        repaint();
        revalidate();
    }

    @Override
    protected void initialise() {
        // Creates the inherited tabbed pane only if nothing has set it yet, so an existing
        // instance and its settings are kept. Title changes are turned off on the new one.
        if (flatTabbedPane == null) {
            flatTabbedPane = new FlatTabbedPane();
            flatTabbedPane.allowTitleChange(false);
        }
        // The split pane, both side panels and the devices table are created fresh on each call
        // and stored in the fields that the resize listener below reads.
        flatSplitPane1 = new FlatSplitPane();
        panelLeft = new FlatPanel();
        FlatPanel panelA = new FlatPanel();
        // The outer MyFlatTableListener is attached here, so row selections in the devices table
        // go to its selection method.
        table1 = getTableVerticalFilter(new PanelSemaphoreConfiguration.MyFlatTableListener());
        panelA.setLayout(new BorderLayout());
        panelA.add(new FlatTitle(Shared.getMessage("Devices"), 26), BorderLayout.NORTH);
        panelA.add(table1, BorderLayout.CENTER);
        panelLeft.setLayout(new BorderLayout());
        panelLeft.add(panelA, BorderLayout.CENTER);
        // Until the panel has been sized, getWidth() returns 0, so this starting preferred width
        // is 0. The divider location and the resize listener then set the real proportions.
        panelLeft.setPreferredSize(new Dimension(this.getWidth() / 2, 0));
        panelLeft.setRaisedBorder(0, 0, 1, 0);
        panelRight = new FlatPanel();
        panelRight.setLayout(new BorderLayout());
        // The integer division happens before the multiply. For a width of 1005: 1005 / 10 = 100,
        // then 100 * 4.5 = 450.0, cast to 450. The last digit of the width is dropped.
        panelRight.setPreferredSize(new Dimension((int) ((this.getWidth() / 10) * 4.5), 0));
        panelRight.setRaisedBorder(0, 0, 1, 0);
        flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        flatSplitPane1.setOneTouchExpandable();
        flatSplitPane1.changeDividerSize(16);
        flatSplitPane1.setLeftComponent(panelLeft);
        flatSplitPane1.setRightComponent(panelRight);
        // A proportional location: with a split pane 1000 px wide, the divider sits near 550 px,
        // so the left devices side gets about 55%.
        flatSplitPane1.setDividerLocation(0.55f);
        // On every resize the 0.55 divider ratio is applied again, because a proportional location
        // is turned into pixels only once and would otherwise stay fixed. The right panel's
        // preferred width is recomputed with the same formula as above.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (flatSplitPane1 != null) {
                    flatSplitPane1.setDividerLocation(0.55f);
                }
                // Not null-checked like the split pane. It relies on initialise having assigned
                // panelRight before the panel can be resized.
                panelRight.setPreferredSize(new Dimension((int) ((getWidth() / 10) * 4.5), 0));
            }
        });
        setLayout(new BorderLayout());
        add(flatSplitPane1, BorderLayout.CENTER);
    }

    /**
     * Builds the six-column devices table and attaches the given listener. The table is sorted by
     * the Type header, ascending, allows single contiguous row selection, and cannot be edited.
     */
    private FlatTable getTableVerticalFilter(FlatTableListener tableListener) {
        FlatTable tableVertical = new FlatTable();
        // Each column pairs a localized header with a property name and a fractional width. The
        // six fractions here add up to 0.96.
        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"), "type", 0.15f, false, true, 2));
        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Identifier"), "identifier", 0.16f, false, true, 2));
        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Manufacturer"), "manufacturer", 0.20f, false, true, 0));
        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Model"), "model", 0.14f, false, true, 0));
        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Version"), "version", 0.15f, false, true, 0));
        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Logical Line"), "logicalLine", 0.16f, false, true, 0));
        // Columns must all be added before initialise. The sort settings below are assigned after
        // it, straight on the table's properties.
        tableVertical.initialise();
        // The sort column is named by its localized header text, so it has to match the Type
        // header added above, which is built with the same Shared.getMessage key.
        tableVertical.tableData.properties.sortNameColumn = Shared.getMessage("Type");
        tableVertical.tableData.properties.sortAscendent = true;
        // Users can select one contiguous block of rows. The listeners only read the first
        // selected object.
        tableVertical.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        tableVertical.addFlatTableListener(tableListener);
        // A zero minimum size lets the split pane divider shrink this table all the way down
        // instead of stopping at its natural size.
        tableVertical.setMinimumSize(new Dimension(0, 0));
        tableVertical.setEditable(false);
        tableVertical.allowEditing(false);
        return tableVertical;
    }

    /**
     * Meteo configuration view: a detail form on top with period, operation mode and threshold
     * time, and below it a tabbed pane with sensor-type and sensor tables. reload has an empty
     * body, so nothing fills these components here.
     */
    private class PanelSemaphoreConfigurationMeteo extends FlatPanel {

        private FlatTableInput tableMeteoDetail;
        private FlatPanel panelSensorTypes;
        private FlatTable tableSensorTypes;
        private FlatPanel panelSensor;
        private FlatTable tableSensors;
        
        public void initialise() {
            FlatPanel panelRightDetail = new FlatPanel();
            // Form fields are addressed afterwards by their localized label. Each
            // setMeasurementUnits call must pass exactly the label used when the field was added.
            tableMeteoDetail = new FlatTableInput(200);
            tableMeteoDetail.addTitle(Shared.getMessage("Detail"), 26);
            // Period and Threshold time each get a "seconds" unit suffix just after they are
            // created.
            tableMeteoDetail.addNumericTextField(Shared.getMessage("Period"), 0, 0, 24);
            tableMeteoDetail.setMeasurementUnits(Shared.getMessage("Period"), Shared.getMessage("seconds"), 100, 0);
            tableMeteoDetail.addTextField(Shared.getMessage("Operation mode"), 24);
            tableMeteoDetail.addNumericTextField(Shared.getMessage("Threshold time"), 0, 0, 24);
            tableMeteoDetail.setMeasurementUnits(Shared.getMessage("Threshold time"), Shared.getMessage("seconds"), 100, 0);
            tableMeteoDetail.revalidate();
            tableMeteoDetail.setEditable(false);
            panelRightDetail.setLayout(new BorderLayout());
            panelRightDetail.add(tableMeteoDetail.getScrollPane(), BorderLayout.CENTER);
            // BorderLayout.NORTH gives the detail strip its preferred height, which is set to the
            // form's own height plus 1 px so every row stays visible above the tabs.
            panelRightDetail.setPreferredSize(new Dimension(0, tableMeteoDetail.getDimensionHeight() + 1));
            panelRightDetail.setRaisedBorder(0, 0, 1, 0);
            FlatTabbedPane flatTabbedPaneMeteo = new FlatTabbedPane();
            panelSensorTypes = new FlatPanel();
            // Both sensor tables follow the same pattern as the devices table: columns added, then
            // initialise, then single-interval selection, zero minimum size and editing switched
            // off. They have no listener, so selecting rows in them triggers nothing.
            tableSensorTypes = new FlatTable();
            tableSensorTypes.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"), "type", 0.3f, false, true, 2));
            tableSensorTypes.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Thresholds"), "lthreshold", 0.3f, false, true, 2));
            tableSensorTypes.initialise();
            tableSensorTypes.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            tableSensorTypes.setMinimumSize(new Dimension(0, 0));
            tableSensorTypes.setEditable(false);
            tableSensorTypes.allowEditing(false);
            panelSensorTypes.setLayout(new BorderLayout());
            panelSensorTypes.add(tableSensorTypes, BorderLayout.CENTER);
            panelSensor = new FlatPanel();
            tableSensors = new FlatTable();
            tableSensors.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"), "type", 0.3f, false, true, 2));
            tableSensors.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Number"), "number", 0.3f, false, true, 0));
            tableSensors.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Thresholds"), "lthreshold", 0.3f, false, true, 2));
            tableSensors.initialise();
            tableSensors.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            tableSensors.setMinimumSize(new Dimension(0, 0));
            tableSensors.setEditable(false);
            tableSensors.allowEditing(false);
            panelSensor.setLayout(new BorderLayout());
            panelSensor.add(tableSensors, BorderLayout.CENTER);
            // Tab order follows insertion: Sensor types first, then Sensors.
            flatTabbedPaneMeteo.add(Shared.getMessage("Sensor types"), panelSensorTypes);
            flatTabbedPaneMeteo.add(Shared.getMessage("Sensors"), panelSensor);
            this.setLayout(new BorderLayout());
            this.add(panelRightDetail, BorderLayout.NORTH);
            this.add(flatTabbedPaneMeteo, BorderLayout.CENTER);
            // The panel's preferred height equals the detail strip's height, so a parent that
            // honors preferred size would start with the tabbed tables collapsed.
            this.setPreferredSize(new Dimension(0, tableMeteoDetail.getDimensionHeight() + 1));
            this.setRaisedBorder(0, 0, 1, 0);
        }
        
        public void reload() {
        }
        
        /**
         * Maps a numeric sensor-type code to a localized name, checking codes 0 to 22 in order.
         * For example, 10 returns the translation of "Wind speed". Any other value, including
         * negatives and 23 or above, keeps the initial empty string.
         */
        public String getSensortype(int typeConfiguration) {
            String type = "";
            // 0 is its own "Unknown" entry, separate from the empty-string result returned for
            // codes outside 0 to 22.
            if (typeConfiguration == 0) {
                type = Shared.getMessage("Unknown");
            } else if (typeConfiguration == 1) {
                type = Shared.getMessage("Temperature");
            } else if (typeConfiguration == 2) {
                type = Shared.getMessage("Humidity");
            } else if (typeConfiguration == 3) {
                type = Shared.getMessage("Pressure");
            } else if (typeConfiguration == 4) {
                type = Shared.getMessage("Visibility");
            } else if (typeConfiguration == 5) {
                type = Shared.getMessage("Intensity");
            } else if (typeConfiguration == 6) {
                type = Shared.getMessage("Quantity");
            } else if (typeConfiguration == 7) {
                type = Shared.getMessage("Rain type");
            } else if (typeConfiguration == 8) {
                type = Shared.getMessage("Water height");
            } else if (typeConfiguration == 9) {
                type = Shared.getMessage("Snow height");
            } else if (typeConfiguration == 10) {
                type = Shared.getMessage("Wind speed");
            } else if (typeConfiguration == 11) {
                type = Shared.getMessage("Wind direction");
            } else if (typeConfiguration == 12) {
                type = Shared.getMessage("Wind type");
            } else if (typeConfiguration == 13) {
                type = Shared.getMessage("Road state");
            } else if (typeConfiguration == 14) {
                type = Shared.getMessage("Road temperature");
            } else if (typeConfiguration == 15) {
                type = Shared.getMessage("Road freezing temperature");
            } else if (typeConfiguration == 16) {
                type = Shared.getMessage("Dew temperature");
            } else if (typeConfiguration == 17) {
                type = Shared.getMessage("Subsoil temperature");
            } else if (typeConfiguration == 18) {
                type = Shared.getMessage("Salinity");
            } else if (typeConfiguration == 19) {
                type = Shared.getMessage("Terrestrial Radiation");
            } else if (typeConfiguration == 20) {
                type = Shared.getMessage("Atmospheric radiation");
            } else if (typeConfiguration == 21) {
                type = Shared.getMessage("Global Radiation");
            } else if (typeConfiguration == 22) {
                type = Shared.getMessage("Present weather");                
            }
            // The result is always non-null: it is either a Shared.getMessage result or the empty
            // string.
            return type;
        }
        
    }
    
    /**
     * VMS configuration view: a single read-only form with a "Shutdown timeout" field shown in
     * minutes, filling the panel's center.
     */
    private class PanelSemaphoreConfigurationVms extends FlatPanel {

        private FlatTableInput tableVmsDetail;

        public void initialise() {
            FlatPanel panelRightDetail = new FlatPanel();
            tableVmsDetail = new FlatTableInput(200);
            tableVmsDetail.addTitle(Shared.getMessage("Detail"), 26);
            // The minutes unit is attached by the same localized label, so the two calls must use
            // the same key.
            tableVmsDetail.addNumericTextField(Shared.getMessage("Shutdown timeout"), 0, 0, 24);
            tableVmsDetail.setMeasurementUnits(Shared.getMessage("Shutdown timeout"), Shared.getMessage("minutes"), 100, 0);
            tableVmsDetail.revalidate();
            tableVmsDetail.setEditable(false);
            panelRightDetail.setLayout(new BorderLayout());
            panelRightDetail.add(tableVmsDetail.getScrollPane(), BorderLayout.CENTER);
            this.setLayout(new BorderLayout());
            this.add(panelRightDetail, BorderLayout.CENTER);
        }

        public void reload() {
            if (tableVmsDetail != null) {

            }
            repaint();
        }
    }

    /**
     * ETD configuration view with two tabs. "Detail" shows a general form above length and speed
     * classification tables. "Detector" shows a vertical split with a detectors table on top and a
     * detector-detail form below, linked through MyFlatTableListener.
     */
    private class PanelSemaphoreConfigurationEtd extends FlatPanel {

        private FlatTableInput tableEtdDetail;
        private Etd etd;
        private EtdInformation etdInformation;
        private FlatPanel panelLengthClassification;
        private FlatPanel panelSpeedClassication;
        private FlatTable tableEtdLength;
        private FlatTable tableEtdSpeed;
        private FlatTableInput tableInputDetector;
        private FlatSplitPane verticalFlatSplitPaneDetector;
        private FlatTable tableVerticalDetector;

        public void initialise() {
            FlatTabbedPane flatTabbedPaneEtd = new FlatTabbedPane();
            FlatPanel panelRight = new FlatPanel();
            FlatPanel panelRightDetail = new FlatPanel();
            // The general ETD form: percentage thresholds, durations in seconds, density in veh/km
            // and loop geometry in m. Each unit is attached by the same localized label as its
            // field.
            tableEtdDetail = new FlatTableInput(200);
            tableEtdDetail.addTitle(Shared.getMessage("Detail"), 26);
            tableEtdDetail.addNumericTextField(Shared.getMessage("Period"), 0, 0, 24);
            tableEtdDetail.setMeasurementUnits(Shared.getMessage("Period"), Shared.getMessage("seconds"), 100, 0);
            tableEtdDetail.addTextField(Shared.getMessage("Operation mode"), 24);
            tableEtdDetail.addTextField(Shared.getMessage("Algorithm type"), 24);
            tableEtdDetail.addNumericTextField(Shared.getMessage("Filtering constant"), 0, 0, 24);
            tableEtdDetail.addNumericTextField(Shared.getMessage("Activation threshold"), 0, 0, 24);
            tableEtdDetail.setMeasurementUnits(Shared.getMessage("Activation threshold"), Shared.getMessage("%"), 100, 0);
            // Activation and deactivation thresholds are both percentages, with a Duration in
            // seconds set between them.
            tableEtdDetail.addNumericTextField(Shared.getMessage("Duration"), 0, 0, 24);
            tableEtdDetail.setMeasurementUnits(Shared.getMessage("Duration"), Shared.getMessage("seconds"), 100, 0);
            tableEtdDetail.addNumericTextField(Shared.getMessage("Deactivation threshold"), 0, 0, 24);
            tableEtdDetail.setMeasurementUnits(Shared.getMessage("Deactivation threshold"), Shared.getMessage("%"), 100, 0);
            tableEtdDetail.addNumericTextField(Shared.getMessage("Occupation threshold"), 0, 0, 24);
            tableEtdDetail.setMeasurementUnits(Shared.getMessage("Occupation threshold"), Shared.getMessage("%"), 100, 0);
            tableEtdDetail.addNumericTextField(Shared.getMessage("Vehicles density"), 0, 0, 24);
            tableEtdDetail.setMeasurementUnits(Shared.getMessage("Vehicles density"), Shared.getMessage("veh/km"), 100, 0);
            tableEtdDetail.addNumericTextField(Shared.getMessage("Loop length"), 0, 0, 24);
            tableEtdDetail.setMeasurementUnits(Shared.getMessage("Loop length"), Shared.getMessage("m"), 100, 0);
            tableEtdDetail.addNumericTextField(Shared.getMessage("Loop separation"), 0, 0, 24);
            tableEtdDetail.setMeasurementUnits(Shared.getMessage("Loop separation"), Shared.getMessage("m"), 100, 0);
            tableEtdDetail.revalidate();
            tableEtdDetail.setEditable(false);
            panelRightDetail.setLayout(new BorderLayout());
            panelRightDetail.add(tableEtdDetail.getScrollPane(), BorderLayout.CENTER);
            // Same sizing rule as the meteo form: its preferred height plus 1 px in the NORTH slot
            // keeps every detail row visible above the classification tabs.
            panelRightDetail.setPreferredSize(new Dimension(0, tableEtdDetail.getDimensionHeight() + 1));
            panelRightDetail.setRaisedBorder(0, 0, 1, 0);
            FlatTabbedPane flatTabbedPaneEtdClassification = new FlatTabbedPane();
            panelLengthClassification = new FlatPanel();
            tableEtdLength = new FlatTable();
            // Single-column tables whose headers carry the units: metres for length classes and
            // km/h for speed classes.
            tableEtdLength.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Length classification description (m)"), "description", 0.30f, false, true, 0));
            tableEtdLength.initialise();
            tableEtdLength.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            tableEtdLength.setMinimumSize(new Dimension(0, 0));
            tableEtdLength.setEditable(false);
            tableEtdLength.allowEditing(false);
            panelLengthClassification.setLayout(new BorderLayout());
            panelLengthClassification.add(tableEtdLength, BorderLayout.CENTER);
            panelSpeedClassication = new FlatPanel();
            tableEtdSpeed = new FlatTable();
            tableEtdSpeed.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Speed classification description (km/h)"), "description", 0.30f, false, true, 0));
            tableEtdSpeed.initialise();
            tableEtdSpeed.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            tableEtdSpeed.setMinimumSize(new Dimension(0, 0));
            tableEtdSpeed.setEditable(false);
            tableEtdSpeed.allowEditing(false);
            panelSpeedClassication.setLayout(new BorderLayout());
            panelSpeedClassication.add(tableEtdSpeed, BorderLayout.CENTER);
            flatTabbedPaneEtdClassification.add(Shared.getMessage("Length classification"), panelLengthClassification);
            flatTabbedPaneEtdClassification.add(Shared.getMessage("Speed classification"), panelSpeedClassication);
            panelRight.setLayout(new BorderLayout());
            panelRight.add(panelRightDetail, BorderLayout.NORTH);
            panelRight.add(flatTabbedPaneEtdClassification, BorderLayout.CENTER);
            // Detector tab: the detector list sits on top of a vertical split and the detail form
            // below it.
            FlatPanel panelRightDetector = new FlatPanel();
            verticalFlatSplitPaneDetector = new FlatSplitPane();
            FlatPanel panelA = new FlatPanel();
            tableVerticalDetector = new FlatTable();
            // The Type column is declared numeric, while the detail form shows type as a text
            // field.
            tableVerticalDetector.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Type"), "type", 0.30f, false, true, 2));
            tableVerticalDetector.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Operation status"), "operationStatus", 0.3f, false, true, 2));
            tableVerticalDetector.initialise();
            tableVerticalDetector.tableData.properties.sortNameColumn = Shared.getMessage("Number");
            tableVerticalDetector.tableData.properties.sortAscendent = true;
            tableVerticalDetector.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            // Row selection here feeds reloadEtdDetector through the inner listener, which casts
            // the first selected row to DetectorBean.
            tableVerticalDetector.addFlatTableListener(new PanelSemaphoreConfigurationEtd.MyFlatTableListener());
            tableVerticalDetector.setMinimumSize(new Dimension(0, 0));
            tableVerticalDetector.setEditable(false);
            tableVerticalDetector.allowEditing(false);
            panelA.setLayout(new BorderLayout());
            panelA.add(new FlatTitle(Shared.getMessage("Detectors"), 26), BorderLayout.NORTH);
            panelA.add(tableVerticalDetector, BorderLayout.CENTER);
            FlatPanel panelB = new FlatPanel();
            tableInputDetector = new FlatTableInput(200);
            tableInputDetector.addTitle(Shared.getMessage("Detector detail"), 26);
            tableInputDetector.addTextField(Shared.getMessage("Type"), 24);
            tableInputDetector.addNumericTextField(Shared.getMessage("Loop head length"), 0, 0, 24);
            tableInputDetector.addNumericTextField(Shared.getMessage("Loop tail length"), 0, 0, 24);
            tableInputDetector.addNumericTextField(Shared.getMessage("Loop distance"), 0, 0, 24);
            tableInputDetector.addNumericTextField(Shared.getMessage("Loop head"), 0, 0, 24);
            tableInputDetector.addNumericTextField(Shared.getMessage("Loop tail"), 0, 0, 24);
            tableInputDetector.addTextField(Shared.getMessage("Operation status"), 24);
            tableInputDetector.revalidate();
            tableInputDetector.setEditable(false);
            panelB.setLayout(new BorderLayout());
            panelB.add(tableInputDetector.getScrollPane(), BorderLayout.CENTER);
            // 17 px are added to the form height here, and the same 17 px are subtracted when the
            // divider is placed, so the two values must stay in step.
            panelB.setPreferredSize(new Dimension(0, tableInputDetector.getDimensionHeight() + 17));
            // Orientation 0 is JSplitPane.VERTICAL_SPLIT, so panelA goes on top and panelB on the
            // bottom.
            verticalFlatSplitPaneDetector = new FlatSplitPane(0);
            verticalFlatSplitPaneDetector.setOneTouchExpandable();
            verticalFlatSplitPaneDetector.setTopComponent(panelA);
            verticalFlatSplitPaneDetector.setBottomComponent(panelB);
            // Runs after each resize of the Detector tab so the divider sits just above the
            // full-height detail form.
            panelRightDetector.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    // Keep the detector detail fully visible at the bottom of the split
                    try {
                        // Divider = tab height - form preferred height - 17. For a 600 px tab and
                        // a 200 px form, that is 600 - 200 - 17 = 383. A shorter tab can give a
                        // negative value, and any exception is only printed, not rethrown.
                        verticalFlatSplitPaneDetector.setDividerLocation((int) ((panelRightDetector.getHeight() - tableInputDetector.getPreferredSize().getHeight()) - 17));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            panelRightDetector.setLayout(new BorderLayout());
            panelRightDetector.add(verticalFlatSplitPaneDetector, BorderLayout.CENTER);
            flatTabbedPaneEtd.add(Shared.getMessage("Detail"), panelRight);
            flatTabbedPaneEtd.add(Shared.getMessage("Detector"), panelRightDetector);
            this.setLayout(new BorderLayout());
            this.add(flatTabbedPaneEtd, BorderLayout.CENTER);
        }

        public void reload() {

        }

        /**
         * Copies each DetectorBean field into the detail row with the matching localized label,
         * then repaints. The labels must match those added in initialise exactly. Doubles and ints
         * are passed as they are, and null status or type strings are handed straight to setValue.
         */
        private void reloadEtdDetector(DetectorBean semaphoreConfigurationEtdDetector) {
            tableInputDetector.setValue(Shared.getMessage("Type"), semaphoreConfigurationEtdDetector.type);
            tableInputDetector.setValue(Shared.getMessage("Loop head length"), semaphoreConfigurationEtdDetector.loopHeadLength);
            tableInputDetector.setValue(Shared.getMessage("Loop tail length"), semaphoreConfigurationEtdDetector.loopTailLength);
            tableInputDetector.setValue(Shared.getMessage("Loop distance"), semaphoreConfigurationEtdDetector.loopDistance);
            tableInputDetector.setValue(Shared.getMessage("Loop head"), semaphoreConfigurationEtdDetector.loopHead);
            tableInputDetector.setValue(Shared.getMessage("Loop tail"), semaphoreConfigurationEtdDetector.loopTail);
            tableInputDetector.setValue(Shared.getMessage("Operation status"), semaphoreConfigurationEtdDetector.operationStatus);
            repaint();
        }

        private class MyFlatTableListener extends FlatTableListener {

            @Override
            public void selection(Object[] objects) {
                // An empty selection is skipped. With several rows selected, only the first is
                // shown, and a row that is not a DetectorBean would fail the cast.
                if (objects.length > 0) {
                    reloadEtdDetector((DetectorBean) objects[0]);

                }
            }

            /**
             * The remaining listener events are overridden with empty bodies, so double-clicks,
             * edits, adds, deletes and buttons on the detector table do nothing.
             */
            @Override
            public void doubleClick(Object[] objects) {
            }

            @Override
            public void modified(Object object) {
            }

            @Override
            public void add(int index) {
            }

            @Override
            public void delete(Object[] objects, KeyEvent evt) {
            }

            @Override
            public void button(Object source, Object[] objects) {
            }

        }

    }

    /**
     * Listener attached to the outer devices table. Every override, selection included, has an
     * effectively empty body, so no devices-table event changes the right panel.
     */
    private class MyFlatTableListener extends FlatTableListener {

        @Override
        public void selection(Object[] objects) {
            if (objects.length > 0) {

            }
        }

        @Override
        public void doubleClick(Object[] objects) {
        }

        @Override
        public void modified(Object object) {
        }

        @Override
        public void add(int index) {
        }

        @Override
        public void delete(Object[] objects, KeyEvent evt) {
        }

        @Override
        public void button(Object source, Object[] objects) {
        }

    }

    /**
     * Row object for the detector table. Its package-private fields are read directly by
     * reloadEtdDetector: loop lengths and distance as doubles, head and tail as ints, type and
     * status as strings.
     */
    private class DetectorBean {

        double loopDistance;
        int loopHead;
        int loopTail;
        double loopHeadLength;
        double loopTailLength;
        String operationStatus;
        String type;

    }
}
