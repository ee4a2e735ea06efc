package art.client.GUI.components.devices.window.colors.area_rtz.configuration.routes;

import art.client.GUI.components.ArticFlatPanel;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PanelAreaRTZConfigurationRouteGroupSelection extends ArticFlatPanel
{
    /**
     * The junction whose groups are selected.
     */
    private final RTZ32_AreaInformation_Junction junction;

    /**
     * FlatComboBox for choosing the principal group.
     */
    private FlatComboBox comboBoxGroup1;

    /**
     * FlatComboBox for choosing the first secondary group.
     */
    private FlatComboBox comboBoxGroup2;

    /**
     * FlatComboBox for choosing the second secondary group.
     */
    private FlatComboBox comboBoxGroup3;

    /**
     * FlatTableInput for table input with groups selector.
     */
    private FlatTableInput tableInputGroups;

    /**
     * True if is on editing mode.
     */
    private boolean editing = false;

    /**
     * True if is setting values.
     */
    private boolean settingValues = false;

    public PanelAreaRTZConfigurationRouteGroupSelection(final RTZ32_AreaInformation_Junction junction){
        this.junction = junction;
        initialise();
        reload();
    }

    /**
     * Initialize all components.
     */
    private void initialise()
    {
        //Create the combo boxes.
        comboBoxGroup1 = new FlatComboBox();
        // Every combo gets its own item list, built from the controller each time; the list may be
        // empty when the controller cannot be read.
        comboBoxGroup1.setItems(getGroupComboItems().toArray());
        comboBoxGroup1.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(final ItemEvent e)
            {
                // Combo 1 writes to index 0 of junction.groupsNumbers, combo 2 to index 1 and
                // combo 3 to index 2.
                int itemIndex = 0;
                comboItemSelected(e, itemIndex);
                // Runs after every item change, so a later combo is enabled as soon as the list
                // grows long enough to reach it.
                enableCombos();
            }
        });

        comboBoxGroup2 = new FlatComboBox();
        comboBoxGroup2.setItems(getGroupComboItems().toArray());
        comboBoxGroup2.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(final ItemEvent e)
            {
                int itemIndex = 1;
                comboItemSelected(e, itemIndex);
                enableCombos();
            }
        });

        comboBoxGroup3 = new FlatComboBox();
        comboBoxGroup3.setItems(getGroupComboItems().toArray());

        comboBoxGroup3.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(final ItemEvent e)
            {
                int itemIndex = 2;
                comboItemSelected(e, itemIndex);
                enableCombos();
            }
        });

        //Create the input table.
        this.tableInputGroups = new FlatTableInput(150);
        this.tableInputGroups.addComponent(Shared.getMessage("Principal group"), comboBoxGroup1);
        this.tableInputGroups.addComponent(Shared.getMessage("Secondary group 1"), comboBoxGroup2);
        this.tableInputGroups.addComponent(Shared.getMessage("Secondary group 2"), comboBoxGroup3);

        //Add the table to the panel.
        setLayout(new BorderLayout());
        add(this.tableInputGroups.getScrollPane(), BorderLayout.CENTER);

        revalidate();
        repaint();
    }

    /**
     * This method is called when an item combo is selected.
     * @param itemIndex the index of the groups numbers list that will change.
     */
    public void comboItemSelected(final ItemEvent e, final int itemIndex)
    {

        // updateComboValues() sets this flag while it changes selections itself, so its own events
        // do not edit groupsNumbers again.
        if(settingValues)
        {
            return;
        }

        if(e.getStateChange() == java.awt.event.ItemEvent.SELECTED)
        {
            if(e.getItem()!=null) {
                // Choosing the blank item removes the entry at this index, and later entries shift
                // down. For example, [3,5,7] with combo 1 cleared becomes [5,7]. When the index is
                // out of range, doTry swallows the exception.
                if (RTZ32_JunctionGroupComboItem.class.cast(e.getItem()).isEmpty()) {
                    ArticSwingUtils.doTry(false, () ->
                    {
                        final Integer integer = junction.groupsNumbers.remove(itemIndex);
                    });
                    updateComboValues();
                    return;
                }
                final RTZ32_JunctionGroupComboItem item = RTZ32_JunctionGroupComboItem.class.cast(e.getItem());

                // This branch never runs, because empty items already returned above.
                if (item.isEmpty() && junction.groupsNumbers.size() >= (itemIndex + 1))
                {
                    junction.groupsNumbers.remove(itemIndex);
                }

                // An index that is already filled gets replaced. Otherwise the value is inserted;
                // enableCombos() keeps the list contiguous, so add(itemIndex, ...) does not go
                // past the end of the list.
                if (junction.groupsNumbers.size() > itemIndex) {
                    junction.groupsNumbers.set(itemIndex, item.getGroup().number);
                } else {
                    junction.groupsNumbers.add(itemIndex, item.getGroup().number);
                }
            }

        }
        // Also runs on DESELECTED events, so every combo is synced to the list again.
        updateComboValues();
    }

    /**
     * Enables the combos depending on the editing mode and the groups already chosen.
     */
    private void enableCombos()
    {
        comboBoxGroup1.setEnabled(editing);
        // A secondary combo is enabled only once every index before it is filled, which keeps
        // groupsNumbers free of gaps.
        comboBoxGroup2.setEnabled(editing && junction != null && junction.groupsNumbers.size() >= 1);
        comboBoxGroup3.setEnabled(editing && junction != null && junction.groupsNumbers.size() >= 2);
    }

    /**
     * Gets a list of RTZ32_JunctionGroupComboItem representing the groups configured on the junction.
     * The first element is empty (no group selected)
     * @return the list of RTZ32_JunctionGroupComboItem representing controller groups.
     */
    private List<RTZ32_JunctionGroupComboItem> getGroupComboItems()
    {
        try
        {
            final RTZ32_Controller controller = (RTZ32_Controller)Shared.model.modelDevices.getDevice(junction.identifier);
            final List<RTZ32_JunctionGroupComboItem> lItems = new ArrayList<>();
            // Index 0 is always the blank "no group" item, and setComboValue relies on it through
            // setSelectedIndex(0).
            lItems.add(new RTZ32_JunctionGroupComboItem(null));
            lItems.addAll(Stream.of(controller.getDeviceConfiguration().rtz32.groups)
                            .map(RTZ32_JunctionGroupComboItem::new)
                            .collect(Collectors.toList()));

            // The list always holds the blank item, so it is never empty here; the fallback runs
            // only when an exception is thrown, such as a failed cast or missing configuration.
            if(lItems.isEmpty())
            {
                throw new Exception();
            }

            return lItems;
        }
        catch(Exception ex)
        {
            //Fall back to the groups of the first program that can be read from the controller.
            try
            {
                final RTZ32_Controller controller = (RTZ32_Controller)Shared.model.modelDevices.getDevice(junction.identifier);

                // Tries programs 1 through 18 in order and uses the groups of the first one that
                // is returned.
                for(int i = 1 ; i < 19 ; i++)
                {
                    final Optional<RTZ32_Information_Program> programOpt = InvokesColorsRTZ32.getProgram(controller, i);

                    if(programOpt.isPresent())
                    {
                        final List<RTZ32_JunctionGroupComboItem> lItems = new ArrayList<>();
                        lItems.add(new RTZ32_JunctionGroupComboItem(null));
                        lItems.addAll( Stream.of(programOpt.get().configuration.rtz32.groups)
                                        .map(RTZ32_JunctionGroupComboItem::new)
                                        .collect(Collectors.toList()) );
                        return lItems;
                    }
                }
            }
            catch(Exception ex1){}

            // Returned when every attempt fails; the combos then have no items at all.
            return new ArrayList<>();
        }
    }

    @Override
    public void edit(boolean value)
    {
        editing = value;
        tableInputGroups.setEditable(value);
        enableCombos();
    }

    @Override
    public void reload()
    {
        // Makes sure groupsNumbers is not null before updateComboValues reads its size.
        if(junction != null && junction.groupsNumbers == null)
        {
            junction.groupsNumbers = new ArrayList<>();
        }

        // Hides the combos when there is no junction; their values are then left unset.
        comboBoxGroup1.setVisible(junction != null);
        comboBoxGroup2.setVisible(junction != null);
        comboBoxGroup3.setVisible(junction != null);

        if(junction != null)
        {
            updateComboValues();
        }
        enableCombos();
    }

    /**
     * Updates the combobox values.
     */
    private void updateComboValues()
    {
        settingValues = true;

        for(int i = 0 ; i < 3 ; i++)
        {
            int iteration = i;
            // The combo is looked up by its field name, so renaming comboBoxGroup1 to
            // comboBoxGroup3 silently stops them from updating.
            final Optional<FlatComboBox> comboOpt = ArticSwingUtils.Reflection.getValueOpt("comboBoxGroup" + (i + 1), this);

            if(junction.groupsNumbers.size() > i)
            {
                comboOpt.ifPresent(combo -> setComboValue(combo, junction.groupsNumbers.get(iteration)));
            }
            else
            {
                // -1 matches no group number (unless a group is numbered -1), so the combo falls
                // back to the blank item.
                comboOpt.ifPresent(combo -> setComboValue(combo, -1));
            }
        }
        settingValues = false;
    }

    /**
     * Sets the value of the combo.
     * @param combobox to set
     * @param value number
     */
    private void setComboValue(final FlatComboBox combobox, final Integer value)
    {
        if(value != null)
        {
            final Optional<RTZ32_JunctionGroupComboItem> opt = combobox.listItems.stream().filter(RTZ32_JunctionGroupComboItem.class::isInstance)
                            .map(RTZ32_JunctionGroupComboItem.class::cast)
                            .filter(item -> item.getGroup() != null)
                            .filter(item -> item.getGroup().number == value)
                            .findAny();
            if(opt.isPresent())
            {
                combobox.setSelectedItem(opt.get());
            }
            else
            {
                // A number that no group carries selects the blank item, but the list keeps that
                // stale number.
                combobox.setSelectedIndex(0);
            }

        }
        else{
            combobox.setSelectedIndex(0);
        }
    }

    /**
     * The junction group for a combo item.
     */
    private static class RTZ32_JunctionGroupComboItem
    {
        /**
         * The junction group.
         */
        private final RTZ32_Configuration_Group junctionGroup;

        /**
         * Creates a combo item for the given group.
         * @param group the junction  group for a combo item.
         */
        public RTZ32_JunctionGroupComboItem(final RTZ32_Configuration_Group group)
        {
            this.junctionGroup = group;
        }

        // **************************************** TOSTRING ****************************************

        @Override
        public String toString()
        {
            // The blank item renders as a single space rather than an empty string, so its row
            // keeps a visible height.
            return isEmpty() ? " " : "G" + junctionGroup.number + "  " + junctionGroup.getType() + "  " + junctionGroup.getTypeName();
        }

        /**
         * Function that validate if is empty (no group).
         * @return true if is empty.
         */
        public boolean isEmpty()
        {
            return junctionGroup == null;
        }

        /**
         * Gets the group from this item.
         * @return the group associated with this item.
         */
        public RTZ32_Configuration_Group getGroup()
        {
            return junctionGroup;
        }
    }
}
