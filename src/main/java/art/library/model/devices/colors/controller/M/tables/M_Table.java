package art.library.model.devices.colors.controller.M.tables;

import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;

import java.util.List;

/**
 * One table of an M controller. load keeps the words of the table after its two header words
 * (owner and table id); deserialize puts them into the configuration; serialize gives the whole
 * table as the controller takes it: STX, owner, table id, the records separated by EOB14 and
 * closed by EOB12, then ETX.
 */
public abstract class M_Table {
    /**
     * Null unless set, and it is used in the error message of deserialize.
     */
    public String name = null;
    public int[] data = null;

    public void load(int[] data) {
        // The array is kept by reference, not copied, so later changes to the caller's array show
        // here.
        this.data = data;
    }

    // The tables read data, so it must have been loaded first
    public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration)
            throws Exception {
        if (data == null) {
            throw new Exception(name + ": no data loaded");
        }
    }

    /**
     * Must return the whole framed table, from STX to ETX, the way writeRecords and emptyTable
     * build it.
     */
    public abstract byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration)
            throws Exception;

    // Writes the words of one record
    public interface Record<T> {
        void write(M_TableWriter writer, T item) throws Exception;
    }

    /**
     * The whole table with one record per item, separated by EOB14 and closed by EOB12; with no
     * items, the empty table.
     */
    protected <T> byte[] writeRecords(int owner, int table, List<T> items, Record<T> record) throws Exception {
        // With no items the controller still gets an empty table, which clears the old one instead
        // of leaving it in place.
        if (items.size() <= 0) {
            return emptyTable(owner, table);
        }
        M_TableWriter writer = new M_TableWriter();
        writer.STX();
        writer.write(owner);
        writer.write(table);
        for (int i = 0; i < items.size(); i++) {
            record.write(writer, items.get(i));
            // EOB14 goes only between records, never after the last one. Three items give record,
            // EOB14, record, EOB14, record, then EOB12.
            if (i < items.size() - 1) {
                writer.EOB14();
            }
        }
        writer.EOB12();
        writer.ETX();
        return writer.toByteArray();
    }

    // The count of values, then the values, as readList takes them
    protected static void writeList(M_TableWriter writer, List<Integer> values) {
        // The count comes first so the reader knows where the list ends, and an empty list writes
        // just 0.
        writer.write(values.size());
        for (Integer value : values) {
            writer.write(value);
        }
    }

    /**
     * A table with nothing in it, sent so the controller clears it: owner 0 is the controller
     * itself, otherwise the subcontroller number.
     */
    protected byte[] emptyTable(int owner, int table) {
        M_TableWriter writer = new M_TableWriter();
        writer.STX();
        writer.write(owner);
        writer.write(table);
        // The same framing as writeRecords, but with no records: only EOB12 between the header
        // words and ETX.
        writer.EOB12();
        writer.ETX();
        return writer.toByteArray();
    }
}
