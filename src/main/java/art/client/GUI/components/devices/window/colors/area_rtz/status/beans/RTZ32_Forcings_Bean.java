package art.client.GUI.components.devices.window.colors.area_rtz.status.beans;

import art.client.models.Shared;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Row bean for the RTZ32 forcings table, one row a controller that has forcings. The column set is
 * declared in the nested BEAN enum, as in RTZ32_Pendings_Bean, with the forcing getters in place of
 * the pending ones.
 */
public class RTZ32_Forcings_Bean extends AbstractRTZ32_Bean {

    /**
     * The controller goes to the base class, whose getController is what the status table uses to
     * keep rows selected across updates.
     */
    public RTZ32_Forcings_Bean(final RTZ32_Controller devC) {
        super(devC);
    }

    /**
     * Each constant describes one text column of fixed size. The declaration order is the column
     * order, because getBeans walks values() in order.
     */
    public static enum BEAN implements ITableRowBean {

        /**
         * This constant overrides getCustomCellRender so the status cell is drawn by
         * MyStateCellRender rather than as plain text.
         */
        STATE("Status", "getStatusDevice", 30) {
            @Override
            public Optional<FlatCellRender> getCustomCellRender(final FlatTable table) {
                // A new renderer is built on every call, tied to the table passed in, so no
                // renderer is shared between tables.
                return Optional.of(new MyStateCellRender(table));
            }
        },
        NUMBER("Number", "getJunction", 30),
        NAME("Name", "getName", 150),
        CONTROL("Control", "getForcingControl", 75),
        SYNCHRO("Synchronism", "getForcingComputerModeSynchro", 75),
        ACTUATED("Actuated", "getForcingComputerModeActuated", 75),
        SEMIACTUATED("Semiactuated", "getForcingComputerModeSemiactuated", 75),
        TROLLEY_DEMANDS("Trolley demands", "getForcingTrolleyDemands", 75),
        CENTRALIZED("Centralized", "getForcingCentralized", 75),
        COLORS_MODE("Controller status", "getForcingColorsMode", 75),
        PLAN_NUMBER("Distribution number", "getForcingPlanNumber", 75),
        /**
         * A new column needs a constant here and a getter of exactly that name; where it sits in
         * this list is where the column appears.
         */
        PLAN_OFFSET("Distribution offset", "getForcingPlanOffset", 75);

        private final String name;
        private final String bean;
        private final int size;

        /**
         * The second argument is the getter name handed to the table column as its bean property,
         * so it must match a method name exactly.
         */
        BEAN(final String name, final String bean, final int size) {
            this.name = name;
            this.bean = bean;
            this.size = size;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public void addTableColumn(final FlatTable table) {
            // The header text is Shared.getMessage(name), so each name acts as a message key.
            table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                    Shared.getMessage(this.name),
                    this.bean, this.size, this.size,
                    false,
                    true, 2
            ));
        }

        /**
         * Returns the columns in declaration order as a new list typed to the interface, for
         * callers that build tables generically.
         */
        public static List<ITableRowBean> getBeans() {
            return Stream.of(BEAN.values())
                    .map(ITableRowBean.class::cast)
                    .collect(Collectors.toList());
        }
    }
}
