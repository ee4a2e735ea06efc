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
 * Row bean for the RTZ32 forcings table, one row a controller that has forcings. The column set is declared in the nested BEAN
 * enum.
 */
public class RTZ32_Forcings_Bean extends AbstractRTZ32_Bean {

    public RTZ32_Forcings_Bean(final RTZ32_Controller devC) {
        super(devC);
    }

    /**
     * Each constant describes one table column. The declaration order is the column order, because
     * getBeans walks values() in order.
     */
    public static enum BEAN implements ITableRowBean {

        /**
         * This constant overrides getCustomCellRender so the status cell is drawn by
         * MyStateCellRender rather than as plain text.
         */
        STATE("Status", "getStatusDevice", COLUMN_TYPE.TEXT, 30, 30) {
            @Override
            public Optional<FlatCellRender> getCustomCellRender(final FlatTable table) {
                return Optional.of(new MyStateCellRender(table));
            }
        },
        /**
         * Every constant here uses the (min_size, max_size) constructor, so addTableColumn always
         * takes its fixed-size branch for this table.
         */
        NUMBER("Number", "getJunction", COLUMN_TYPE.TEXT, 30, 30),
        NAME("Name", "getName", COLUMN_TYPE.TEXT, 150, 150),
        CONTROL("Control", "getForcingControl", COLUMN_TYPE.TEXT, 75, 75),
        SYNCHRO("Synchronism", "getForcingComputerModeSynchro", COLUMN_TYPE.TEXT, 75, 75),
        ACTUATED("Actuated", "getForcingComputerModeActuated", COLUMN_TYPE.TEXT, 75, 75),
        SEMIACTUATED("Semiactuated", "getForcingComputerModeSemiactuated", COLUMN_TYPE.TEXT, 75, 75),
        TROLLEY_DEMANDS("Trolley demands", "getForcingTrolleyDemands", COLUMN_TYPE.TEXT, 75, 75),
        CENTRALIZED("Centralized", "getForcingCentralized", COLUMN_TYPE.TEXT, 75, 75),
        COLORS_MODE("Controller status", "getForcingColorsMode", COLUMN_TYPE.TEXT, 75, 75),
        PLAN_NUMBER("Distribution number", "getForcingPlanNumber", COLUMN_TYPE.TEXT, 75, 75),
        PLAN_OFFSET("Distribution offset", "getForcingPlanOffset", COLUMN_TYPE.TEXT, 75, 75);


        private final String name;
        private final COLUMN_TYPE type;
        private final String bean;
        private final Float width;
        private final Integer min_size;
        private final Integer max_size;

        /**
         * With no sizing given, all three size fields stay null, so addTableColumn falls back to a
         * width of 1.0f.
         */
        BEAN(final String name, final String bean, final COLUMN_TYPE type) {
            this(name, bean, type, null, null, null);
        }

        BEAN(final String name, final String bean, final COLUMN_TYPE type, final Float width) {
            this(name, bean, type, width, null, null);
        }

        BEAN(final String name, final String bean, final COLUMN_TYPE type, final Integer min_size, final Integer max_size) {
            this(name, bean, type, null, min_size, max_size);
        }

        /**
         * The second argument is the getter name handed to the table column as its bean property,
         * so it must match a method name exactly.
         */
        BEAN(final String name, final String bean, final COLUMN_TYPE type, Float width, final Integer min_size, final Integer max_size) {
            this.name = name;
            this.bean = bean;
            this.type = type;
            this.width = width;
            this.min_size = min_size;
            this.max_size = max_size;

            if (width == null && min_size == null && max_size == null) {
                width = 1.0f;
            }
        }

        @Override
        public String getName() {
            return this.name;
        }

        /**
         * A column gets fixed sizing only when both min_size and max_size are set. If either is
         * null, it uses width, or 1.0f when width is also null.
         */
        @Override
        public void addTableColumn(final FlatTable table) {
            // Any COLUMN_TYPE without a case here ends in the AssertionError below when the column
            // is added.
            switch (this.type) {
                case BOOLEAN:
                    if (this.min_size != null && this.max_size != null) {
                        // The header text is Shared.getMessage(name), so each name acts as a
                        // message key. The trailing false, true, 2 arguments are the same for
                        // every column type.
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(
                                Shared.getMessage(this.name),
                                this.bean, this.min_size, this.max_size,
                                false,
                                true, 2
                        ));
                    } else {
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(
                                Shared.getMessage(this.name),
                                this.bean, this.width != null ? this.width.floatValue() : 1.0f,
                                false,
                                true, 2
                        ));
                    }
                    break;
                case TEXT:
                    if (this.min_size != null && this.max_size != null) {
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                                Shared.getMessage(this.name),
                                this.bean, this.min_size, this.max_size,
                                false,
                                true, 2
                        ));
                    } else {
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                                Shared.getMessage(this.name),
                                this.bean, this.width != null ? this.width.floatValue() : 1.0f,
                                false,
                                true, 2
                        ));
                    }
                    break;
                case TIMESTAMP:
                    if (this.min_size != null && this.max_size != null) {
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(
                                Shared.getMessage(this.name),
                                this.bean, this.min_size, this.max_size,
                                false,
                                true, 2
                        ));
                    } else {
                        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(
                                Shared.getMessage(this.name),
                                this.bean, this.width != null ? this.width.floatValue() : 1.0f,
                                false,
                                true, 2
                        ));
                    }
                    break;
                default:
                    throw new AssertionError();
            }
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
