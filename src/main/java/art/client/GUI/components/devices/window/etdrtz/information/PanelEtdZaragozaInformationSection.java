/*
 * Edits one detector section of a device's information: seven text fields write into the section
 * through the small setter methods at the bottom, and two lane tables split the device's lanes
 * into those the section uses and the rest. reload copies the section into the fields and rebuilds
 * both tables, creating an empty RTZ block first so the IS, Tp and Kc setters have an object to
 * write into. The two arrow buttons move the selected lane between the tables and then rewrite
 * section.llane from the current table. edit only enables or disables the fields, and the
 * constructor builds the layout but leaves fields and tables empty until reload is called.
 */
package art.client.GUI.components.devices.window.etdrtz.information;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.etd.EtdInformation;
import art.library.model.devices.etd.information.EtdInformationLane;
import art.library.model.devices.etd.information.EtdInformationSection;
import art.library.model.devices.etd.information.EtdInformationSection_RTZ;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

public class PanelEtdZaragozaInformationSection extends ArticFlatPanel {

    /**
     * Device-wide data; its lLane list is the pool that every lane in either table comes from.
     */
    private EtdInformation information;
    /**
     * Section being edited; may be null, in which case reload blanks the fields and the buttons
     * move lanes without touching any model.
     */
    private EtdInformationSection section;
    private boolean isEditing = false;
    /**
     * Reports the fields table's height each time it is called, so callers see the rows present at
     * that moment; assigned in initialise.
     */
    public Supplier<Integer> tableDimension;
    /**
     * Localised label to field, in insertion order; initialise builds the rows from it in that
     * order and edit walks its values, so a field left out of this map is neither shown nor
     * switched, and a second field under the same label would replace the first.
     */
    private Map<String, JComponent> lComponents;

    private FlatTextField tfieldNumber;
    private FlatTextField tfieldDirection;
    private FlatTextField tFieldKpDirection;
    private FlatTextField tFieldKpNumber;
    private FlatTextField tFieldIS;
    private FlatTextField tFieldTp;
    private FlatTextField tFieldKc;
    private FlatTable tableCurrentLanes;
    private FlatTable tableAvailableLanes;

    /**
     * Only builds the widgets; the fields and lane tables stay empty until one of the reload
     * methods runs.
     */
    public PanelEtdZaragozaInformationSection(EtdInformationSection section, EtdInformation information) {
        this.information = information;
        this.section = section;
        initialise();
    }

    /**
     * Swaps in the new section and device information, then refills every field and both tables
     * from them.
     */
    public void reload(EtdInformationSection section, EtdInformation information) {
        this.information = information;
        this.section = section;
        reload();
    }

    @Override
    public void edit(boolean value) {
        this.isEditing = value;
        // Switching goes through ArticSwingUtils.getAllComponents, so every component inside each
        // field changes state, not just the outer one.
        if (value) {
            this.lComponents.values().forEach(c -> enableComponent(c));
        } else {
            this.lComponents.values().forEach(c -> disableComponent(c));
        }
    }

    @Override
    public void reload() {
        // Both tables are emptied first, so a null section leaves them empty rather than still
        // showing the previous section's lanes.
        this.tableAvailableLanes.tableData.clearData();
        this.tableCurrentLanes.tableData.clearData();

        if (this.section != null) {
            // A section may arrive without its RTZ block; creating it here lets the IS, Tp and Kc
            // fields show its values and lets their setters write without a null check.
            if (this.section.rtz == null) {
                this.section.rtz = new EtdInformationSection_RTZ();
            }
            this.tfieldNumber.setText(String.valueOf(this.section.number));
            this.tfieldDirection.setText(this.section.direction);
            this.tFieldKpDirection.setText(String.valueOf(this.section.kpDirection));
            this.tFieldKpNumber.setText(String.valueOf(this.section.kpNumber));
            this.tFieldIS.setText(String.valueOf(this.section.rtz.IS));
            this.tFieldTp.setText(String.valueOf(this.section.rtz.Tp));
            this.tFieldKc.setText(String.valueOf(this.section.rtz.Kc));

            this.tableAvailableLanes.tableData.clearData();
            this.tableCurrentLanes.tableData.clearData();
            // Lanes put in the current table, kept so they can be filtered out of the available
            // one.
            List<EtdInformationLane> addedLanes = new ArrayList<>();
            // For each lane number the section lists, every device lane with that number goes to
            // the current table; a number listed twice shows its lane twice, and a number with no
            // matching device lane is dropped without notice.
            for (Integer lane : this.section.llane) {
                for (EtdInformationLane etdLane : this.information.lLane) {
                    if (lane == etdLane.number) {
                        addedLanes.add(etdLane);
                        this.tableCurrentLanes.tableData.addData(etdLane);
                    }
                }
            }
            // The available table gets every device lane not already placed; contains uses equals,
            // so with lanes 1, 2 and 3 and section.llane [3, 1], only lane 2 lands here.
            this.tableAvailableLanes.tableData.addData(this.information.lLane.stream()
                    .filter(lane -> !addedLanes.contains(lane)).toArray());
        } else {
            // No section: fields are blanked and the tables stay empty from the clear above.
            this.tfieldNumber.setText("");
            this.tfieldDirection.setText("");
            this.tFieldKpDirection.setText("");
            this.tFieldKpNumber.setText("");
            this.tFieldIS.setText("");
            this.tFieldTp.setText("");
            this.tFieldKc.setText("");
        }

        this.tableAvailableLanes.repaint();
        this.tableCurrentLanes.repaint();
    }

    private void initialise() {
        this.lComponents = new LinkedHashMap<String, JComponent>();

        // Number
        this.tfieldNumber = new FlatTextField();
        this.tfieldNumber.setNumeric(true, 0, 0);
        // setField names the private method number below, which parses the text into
        // section.number; every field here is paired the same way, so renaming one of those
        // methods needs its string changed too.
        this.tfieldNumber.setField(this, "number");
        this.lComponents.put(Shared.getMessage("Number"), this.tfieldNumber);

        // Location
        this.tfieldDirection = new FlatTextField();
        // Direction is free text, so it is the one field without setNumeric.
        this.tfieldDirection.setField(this, "direction");
        this.lComponents.put(Shared.getMessage("Location"), this.tfieldDirection);

        // Kp direction
        this.tFieldKpDirection = new FlatTextField();
        this.tFieldKpDirection.setNumeric(true, 0, 0);
        this.tFieldKpDirection.setField(this, "kpDirection");
        this.lComponents.put(Shared.getMessage("Kp direction"), this.tFieldKpDirection);

        // Kp number
        this.tFieldKpNumber = new FlatTextField();
        this.tFieldKpNumber.setNumeric(true, 0, 0);
        this.tFieldKpNumber.setField(this, "kpNumber");
        this.lComponents.put(Shared.getMessage("Kp number"), this.tFieldKpNumber);

        // IS
        this.tFieldIS = new FlatTextField();
        this.tFieldIS.setNumeric(true, 0, 0);
        // Lower-case "is" matches the method is below, while the model field it writes is rtz.IS.
        this.tFieldIS.setField(this, "is");
        this.lComponents.put(Shared.getMessage("IS"), this.tFieldIS);

        // Tp
        this.tFieldTp = new FlatTextField();
        this.tFieldTp.setNumeric(true, 0, 0);
        this.tFieldTp.setField(this, "tp");
        this.lComponents.put(Shared.getMessage("Tp"), this.tFieldTp);

        // Kc
        this.tFieldKc = new FlatTextField();
        this.tFieldKc.setNumeric(true, 0, 0);
        this.tFieldKc.setField(this, "kc");
        this.lComponents.put(Shared.getMessage("Kc"), this.tFieldKc);

        // Building panel
        FlatTableInput tableInput = new FlatTableInput(200);
        // Rows follow the map's insertion order, Number first and Kc last, each 24 high with the
        // map key as its label.
        this.lComponents.entrySet().forEach(entry -> {
            tableInput.addComponent(entry.getKey(), entry.getValue(), 24);
        });
        // The fields take typing; edit enables them.
        tableInput.setEditable(true);
        // Evaluated on every call rather than once, so the height reflects the table after later
        // layout changes.
        this.tableDimension = () -> tableInput.getDimensionHeight();

        ArticFlatPanel mainPanel = new ArticFlatPanel();

        // Fields panel
        ArticFlatPanel northPanel = new ArticFlatPanel();
        northPanel.setCenterComponent(tableInput.getScrollPane());

        // Lanes panel
        ArticFlatPanel centerPanel = new ArticFlatPanel();
        // Both tables come from getTableLanes and so share columns, sorting and single selection.
        this.tableCurrentLanes = getTableLanes();
        this.tableAvailableLanes = getTableLanes();

        ArticFlatPanel panelTableCurrentLanes = new ArticFlatPanel();
        panelTableCurrentLanes.setCenterComponent(tableCurrentLanes);
        ArticFlatPanel panelTableAvailableLanes = new ArticFlatPanel();
        panelTableAvailableLanes.setCenterComponent(tableAvailableLanes);
        ArticFlatPanel panelButtons = new ArticFlatPanel();

        FlatButton buttonAdd = new FlatButton();
        buttonAdd.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/002-play-back-button-sing.png"));
        buttonAdd.setFocusPainted(false);
        // 0 is SwingConstants.CENTER, which centres the icon on the button.
        buttonAdd.getLook().horizontalAlignment = 0;
        // Moves the selected available lanes to the current table, then rebuilds section.llane
        // from the whole current table so the model always mirrors what is shown. Like the
        // remove button, this skips the rebuild when there is no section.
        buttonAdd.addActionListener(evt -> {
            this.tableCurrentLanes.tableData.addData(this.tableAvailableLanes.getSelectedData());
            // getSelectedData is read again after the add; with single selection it holds at most
            // one lane, so one click moves one lane.
            for (Object obj : this.tableAvailableLanes.getSelectedData()) {
                this.tableAvailableLanes.tableData.removeData(obj);
            }
            this.tableCurrentLanes.repaint();
            this.tableAvailableLanes.repaint();
            this.tableCurrentLanes.clearSelection();
            this.tableAvailableLanes.clearSelection();
            this.tableCurrentLanes.repaint();
            this.tableAvailableLanes.repaint();
            if (this.section != null) {
                this.section.llane = Stream.of(this.tableCurrentLanes.getData()).map(item -> {
                    return Integer.valueOf(EtdInformationLane.class.cast(item).number);
                }).collect(Collectors.toList());
            }
        });

        FlatButton buttonRemove = new FlatButton();
        buttonRemove.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/002-play-forward-button-sing.png"));
        buttonRemove.setFocusPainted(false);
        buttonRemove.getLook().horizontalAlignment = 0;
        // Mirror of the add button: moves the selected current lane back to Available, then
        // rebuilds section.llane from what remains in Current, so removing the last lane leaves an
        // empty list rather than null.
        buttonRemove.addActionListener(evt -> {
            this.tableAvailableLanes.tableData.addData(this.tableCurrentLanes.getSelectedData());
            for (Object obj : this.tableCurrentLanes.getSelectedData()) {
                this.tableCurrentLanes.tableData.removeData(obj);
            }
            this.tableCurrentLanes.clearSelection();
            this.tableAvailableLanes.clearSelection();
            this.tableCurrentLanes.repaint();
            this.tableAvailableLanes.repaint();
            if (this.section != null) {
                this.section.llane = Stream.of(this.tableCurrentLanes.getData()).map(item -> {
                    return Integer.valueOf(EtdInformationLane.class.cast(item).number);
                }).collect(Collectors.toList());
            }
        });
        // Two rows: the add button on top, the remove button below.
        panelButtons.setLayout(new GridLayout(2, 1));

        panelButtons.add(getPanelWith(buttonAdd).withBottomBorder());
        panelButtons.add(getPanelWith(buttonRemove).withTopBorder());
        panelButtons.setMinimumSize(new Dimension(40, 0));
        panelButtons.setPreferredSize(new Dimension(0, 0));

        centerPanel.setLayout(new GridBagLayout());
        // RELATIVE places the three cells left to right; both tables share spare width equally and
        // the button column, with weightx 0, gets none. GridBagLayout copies the constraints on
        // add, so changing c afterwards only affects later cells.
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 0.5;
        c.weighty = 1.0;
        c.gridx = GridBagConstraints.RELATIVE;
        c.fill = GridBagConstraints.BOTH;
        centerPanel.add(panelTableCurrentLanes.withRightBorder().getPanelWithTitle(Shared.getMessage("Current lanes")), c);
        c.weightx = 0;
        // Only the button column is shifted 27 pixels down; the insets go back to zero before the
        // Available cell is added.
        c.insets = new Insets(27, 0, 0, 0);
        centerPanel.add(panelButtons.withLeftAndRightBorders().withTopBorder(), c);
        c.weightx = 0.5;
        c.insets = new Insets(0, 0, 0, 0);
        centerPanel.add(panelTableAvailableLanes.withLeftBorder().getPanelWithTitle(Shared.getMessage("Available lanes")), c);

        mainPanel.setNorthComponent(northPanel.withBottomBorder());
        mainPanel.setCenterComponent(centerPanel.getPanelWithTitle(Shared.getMessage("Lanes")).withTopBorder());
        this.setCenterComponent(mainPanel);
    }

    /**
     * Builds a read-only lane table whose columns read each lane's number and direction, sorted
     * ascending by number, with only one row selectable at a time.
     */
    private FlatTable getTableLanes() {
        FlatTable tableVertical = new FlatTable();

        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "number",
                0.3f, false, true, 0));
        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Detector location"), "direction",
                0.4f, false, true, 2));

        tableVertical.initialise();

        // The sort is chosen by the same localised label as the Number column's title, so the two
        // must stay in step.
        tableVertical.tableData.properties.sortNameColumn = Shared.getMessage("Number");
        tableVertical.tableData.properties.sortAscendent = true;
        tableVertical.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableVertical.setMinimumSize(new Dimension(0, 0));
        tableVertical.setEditable(false);
        tableVertical.allowEditing(false);

        return tableVertical;
    }

    /**
     * Setters reached through setField; each needs section non-null, and Integer.valueOf throws
     * NumberFormatException for text that is not a whole number, empty text included.
     */
    private void number(String value) {
        this.section.number = Integer.valueOf(value);
    }

    private void direction(String value) {
        this.section.direction = value;
    }

    private void kpDirection(String value) {
        this.section.kpDirection = Integer.valueOf(value);
    }

    private void kpNumber(String value) {
        this.section.kpNumber = Integer.valueOf(value);
    }

    /**
     * rtz is created by reload when missing, so these three setters rely on reload having run for
     * a non-null section.
     */
    private void is(String value) {
        this.section.rtz.IS = Integer.valueOf(value);
    }

    private void tp(String value) {
        this.section.rtz.Tp = Integer.valueOf(value);
    }

    private void kc(String value) {
        this.section.rtz.Kc = Integer.valueOf(value);
    }

    private static void disableComponent(JComponent com) {
        setComponentState(com, false);
    }

    private static void enableComponent(JComponent com) {
        setComponentState(com, true);
    }

    /**
     * Sets the enabled flag on com and on every component ArticSwingUtils.getAllComponents returns
     * for it.
     */
    private static void setComponentState(JComponent com, boolean enable) {
        ArticSwingUtils.getAllComponents(com).forEach(c -> c.setEnabled(enable));
    }
}
