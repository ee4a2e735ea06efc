/*
 * Shows the junctions of one route as read-only table rows, ordered by absolute distance, with
 * each junction's controller and up to three of its signal groups. reload(route) or clear() choose
 * the route, and both reload and timer call updateDistances. That method rewrites each junction's
 * relative distance and the route's junction order before the table is refreshed. Group cells come
 * first from the live controller configuration and, if that fails, from a per-junction cache that
 * asks the controller for a program.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.routes;

import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PanelRTZConfigurationJunctionCoordination extends FlatTableVerticalFilter {

    /**
     * Route whose junctions are the table rows; null means an empty table.
     */
    private RTZ32_AreaInformation_Route route;
    /**
     * Per-junction fallback cache for the group cells, filled lazily by the getGroup methods and
     * kept across reloads.
     */
    private final Map<RTZ32_AreaInformation_Junction, MyAreaConfigurationJunctionCache> mapJunctions = new HashMap<>();

    public PanelRTZConfigurationJunctionCoordination(RTZ32_AreaInformation_Route route) {
        // The columns must exist before reload fills the rows.
        initialiseTable();
        reload(route);
    }

    public PanelRTZConfigurationJunctionCoordination() {
        this(null);
    }

    private void initialiseTable() {
        // The first five columns name getter methods of this panel as strings, so renaming those
        // methods breaks the columns; the last two read the junction fields named by string.
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller"), this, "getControllerName", 0.2f, false, true, 2)); //$NON-NLS-1$ //$NON-NLS-2$
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller number"), this, "getControllerNumber", 0.2f, false, true, 2)); //$NON-NLS-1$ //$NON-NLS-2$
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Principal group"), this, "getGroup1", 0.2f, false, true, 2)); //$NON-NLS-1$ //$NON-NLS-2$
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Secondary group 1"), this, "getGroup2", 0.2f, false, true, 2));  //$NON-NLS-1$//$NON-NLS-2$
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Secondary group 2"), this, "getGroup3", 0.2f, false, true, 2)); //$NON-NLS-1$ //$NON-NLS-2$
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Relative distance"), "distanceNextJunction", 0.2f, false, true, 2)); //$NON-NLS-1$ //$NON-NLS-2$
        tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Absolute distance"), "distancePosition", 0.2f, true, true, 2)); //$NON-NLS-1$ //$NON-NLS-2$
        initialise();
        // The sort column is found by header text, so this message must match the "Absolute
        // distance" column header exactly.
        tableData.properties.sortNameColumn = Shared.getMessage("Absolute distance"); //$NON-NLS-1$
        tableData.properties.sortAscendent = true;
        allowEditing(false);
        setEditable(false);
        revalidate();
        repaint();
    }

    /**
     * Renders the first entry of groupsNumbers as "G<number>  <type>  <type name>". It first looks
     * the group up in the controller's current configuration. Any exception there, such as an
     * unknown device, a non-RTZ32 device or no matching group, falls through to the cache. If the
     * cache path also fails, including when groupsNumbers is empty, the cell is empty.
     */
    private String getGroup1(Object object) {
        try {
            int nGroup = RTZ32_AreaInformation_Junction.class.cast(object).groupsNumbers.get(0);
            RTZ32_Controller controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(RTZ32_AreaInformation_Junction.class.cast(object).identifier);
            RTZ32_Configuration_Group junctionGroup = Stream.of(controller.getDeviceConfiguration().rtz32.groups).filter(group -> group.number == nGroup).findFirst().get();
            return "G" + junctionGroup.number + "  " + junctionGroup.getType() + "  " + junctionGroup.getTypeName(); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception ex) {
            try {
                RTZ32_AreaInformation_Junction junction = RTZ32_AreaInformation_Junction.class.cast(object);
                if (!mapJunctions.containsKey(object)) {
                    mapJunctions.put(junction, new MyAreaConfigurationJunctionCache(junction));
                }
                RTZ32_Configuration_Group junctionGroup = mapJunctions.get(junction).getGroup(junction.groupsNumbers.get(0));
                return "G" + junctionGroup.number + "  " + junctionGroup.getType() + "  " + junctionGroup.getTypeName(); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (Exception e) {
            }
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Same as getGroup1 for the second entry of groupsNumbers; a junction with only one group
     * throws on get(1) in both paths and gets an empty cell.
     */
    private String getGroup2(Object object) {
        try {
            int nGroup = RTZ32_AreaInformation_Junction.class.cast(object).groupsNumbers.get(1);
            RTZ32_Controller controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(RTZ32_AreaInformation_Junction.class.cast(object).identifier);
            RTZ32_Configuration_Group junctionGroup = Stream.of(controller.getDeviceConfiguration().rtz32.groups).filter(group -> group.number == nGroup).findFirst().get();
            return "G" + junctionGroup.number + "  " + junctionGroup.getType() + "  " + junctionGroup.getTypeName(); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception ex) {
            try {
                RTZ32_AreaInformation_Junction junction = RTZ32_AreaInformation_Junction.class.cast(object);
                if (!mapJunctions.containsKey(object)) {
                    mapJunctions.put(junction, new MyAreaConfigurationJunctionCache(junction));
                }
                RTZ32_Configuration_Group junctionGroup = mapJunctions.get(junction).getGroup(junction.groupsNumbers.get(1));
                return "G" + junctionGroup.number + "  " + junctionGroup.getType() + "  " + junctionGroup.getTypeName(); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (Exception e) {
            }
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Same as getGroup1 for the third entry of groupsNumbers.
     */
    private String getGroup3(Object object) {
        try {
            int nGroup = RTZ32_AreaInformation_Junction.class.cast(object).groupsNumbers.get(2);
            RTZ32_Controller controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(RTZ32_AreaInformation_Junction.class.cast(object).identifier);
            RTZ32_Configuration_Group junctionGroup = Stream.of(controller.getDeviceConfiguration().rtz32.groups).filter(group -> group.number == nGroup).findFirst().get();
            return "G" + junctionGroup.number + "  " + junctionGroup.getType() + "  " + junctionGroup.getTypeName(); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception ex) {
            try {
                RTZ32_AreaInformation_Junction junction = RTZ32_AreaInformation_Junction.class.cast(object);
                if (!mapJunctions.containsKey(object)) {
                    mapJunctions.put(junction, new MyAreaConfigurationJunctionCache(junction));
                }
                RTZ32_Configuration_Group junctionGroup = mapJunctions.get(junction).getGroup(junction.groupsNumbers.get(2));
                return "G" + junctionGroup.number + "  " + junctionGroup.getType() + "  " + junctionGroup.getTypeName(); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (Exception e) {
            }
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Shows the device's toString, or "?" when no device has the junction's identifier.
     */
    private String getControllerName(Object object) {
        Optional<Device> optionalDevice = Optional.ofNullable(Shared.model.modelDevices.getDevice(RTZ32_AreaInformation_Junction.class.cast(object).identifier));
        return optionalDevice.isPresent() ? optionalDevice.get().toString() : "?"; //$NON-NLS-1$
    }

    /**
     * Shows the device information number, or "?" when the identifier matches no device.
     */
    private String getControllerNumber(Object object) {
        Optional<Device> optionalDevice = Optional.ofNullable(Shared.model.modelDevices.getDevice(RTZ32_AreaInformation_Junction.class.cast(object).identifier));
        return optionalDevice.isPresent() ? String.valueOf(optionalDevice.get().getDeviceInformation().number) : "?"; //$NON-NLS-1$
    }

    /**
     * Only toggles setEditable; allowEditing stays as initialiseTable set it.
     */
    public void edit(boolean edition) {
        setEditable(edition);
    }

    /**
     * Clearing the route empties the table through reload.
     */
    public void clear() {
        this.route = null;
        reload();
    }

    /**
     * Periodic hook that recomputes distances and repaints without replacing the table data.
     */
    public void timer() {
        updateDistances();
    }

    /**
     * Distances are updated before setData, so the new rows already carry current relative
     * distances and the route's sorted order.
     */
    public void reload() {
        updateDistances();
        if (route != null) {
            tableData.setData(route.junctions.toArray());
        } else {
            tableData.clearData();
        }
        repaint();
    }

    public void reload(RTZ32_AreaInformation_Route route) {
        this.route = route;
        reload();
    }

    /**
     * Returns the table's current rows, each cast to a junction; a row of any other type throws
     * ClassCastException.
     */
    public RTZ32_AreaInformation_Junction[] getJunctions() {
        return Stream.of(getData()).map(RTZ32_AreaInformation_Junction.class::cast).toArray(RTZ32_AreaInformation_Junction[]::new);
    }

    /**
     * Sorts the junctions by distancePosition and sets each one's distanceNextJunction to its
     * position minus the previous junction's. For the first, Math.max(i - 1, 0) is 0, so it is
     * compared with itself and gets 0. Example: positions 0, 150, 400 give 0, 150, 250. The array
     * holds the same objects as route.junctions, so the route's junctions get the new distances.
     */
    private void updateDistances() {
        if (route != null && route.junctions != null) {
            RTZ32_AreaInformation_Junction[] junctions = route.junctions.stream().sorted(Comparator.comparingInt(Junction -> Junction.distancePosition)).toArray(RTZ32_AreaInformation_Junction[]::new);
            // Taken before the distances are rewritten, so the later comparison can see reordering
            // as well as changed distances.
            Object copy = Serialization.clone(route.junctions);
            for (int i = 0; i < junctions.length; i++) {
                junctions[i].distanceNextJunction = junctions[i].distancePosition - junctions[Math.max(i - 1, 0)].distancePosition;
            }
            // Stores the junction list in ascending position order.
            route.junctions = route.junctions.stream().sorted(Comparator.comparingInt(Junction -> Junction.distancePosition)).collect(Collectors.toList());
            try {
                // The table is re-sorted only when Serialization.equals reports a difference; an
                // exception in the comparison is ignored, and the table order stays as it is.
                if (!Serialization.equals(copy, route.junctions)) {
                    tableData.sort(tableData.properties.sortNameColumn, tableData.properties.sortAscendent);
                }
            } catch (Exception e) {

            }

        }
        repaint();
    }

    /**
     * Fallback source of group definitions for one junction, taken from a program read from its
     * controller rather than from the device configuration.
     */
    private class MyAreaConfigurationJunctionCache {

        private final RTZ32_AreaInformation_Junction junction;
        /**
         * Stays null until getGroup has loaded a program.
         */
        private RTZ32_Information_Program program = null;

        public MyAreaConfigurationJunctionCache(RTZ32_AreaInformation_Junction junction) {
            this.junction = junction;
        }

        /**
         * Asks the controller for programs 1 to 18 in order and returns the first one present.
         * Returns null if none is present or any call throws, for example when the device is not
         * an RTZ32 controller.
         */
        private RTZ32_Information_Program getProgram() {
            try {
                RTZ32_Controller controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice(junction.identifier);
                for (int i = 1; i < 19; i++) {
                    Optional<RTZ32_Information_Program> optionalProgram = InvokesColorsRTZ32.getProgram(controller, i);
                    if (optionalProgram.isPresent()) {
                        return optionalProgram.get();
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * While no program is held, a call only loads one and returns null, so the caller's
         * dereference throws and that cell stays empty. Once a program is loaded, later calls
         * search its groups by number, and get() throws when none matches. If loading gave null,
         * the next call tries again.
         */
        public RTZ32_Configuration_Group getGroup(int groupNumber) {
            if (program == null) {
                program = getProgram();
                return null;
            }
            return Stream.of(program.configuration.rtz32.groups).filter(group -> group.number == groupNumber).findFirst().get();
        }
    }
}
