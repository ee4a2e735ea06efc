/*
 * Converts the demands expressions table (number 75) to and from the configuration's demand list,
 * keeping each demand's name, description and logical expression in its K part. For each demand,
 * serialization writes the number, three strings and a count, then the main expression and the
 * sub-expressions that LogicalExpression produces. Deserialization reads the same order but keeps
 * only the full expression string.
 */
package art.library.model.devices.colors.controller.M.tables.controller;

import art.library.model.Model;
import art.library.model.devices.colors.controller.M.M_ControllerConfiguration;
import art.library.model.devices.colors.controller.M.M_SubcontrollerConfiguration;
import art.library.model.devices.colors.controller.M.configuration.M_Demand;
import art.library.model.devices.colors.controller.M.configuration.M_Demand_K;
import art.library.model.devices.colors.controller.M.tables.M_Table;
import art.library.model.devices.colors.controller.M.tables.M_TableReader;
import art.library.model.devices.colors.controller.M.tables.M_TableWriter;
import art.library.model.devices.colors.controller.M.types.LogicalExpression;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class M_Table_Demands_Expression extends M_Table {
    public M_Table_Demands_Expression() {
        name="M-Table-DemandsExpressions";
    }

    public void load(int[] data) {
        super.load(data);
    }

    public void deserialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration) throws Exception {
        super.deserialize(controllerConfiguration, subcontrollerConfiguration);
        try {
            M_TableReader reader = new M_TableReader(data);
            // The demand count comes first, and each entry is then read in the field order that
            // serialize writes.
            int total = reader.read();
            for (int i = 0; i < total; i++) {
                M_Demand demand = new M_Demand();
                // A new K part is created for each demand, so loaded demands pass the non-null K
                // check in serialize. Demands are appended to ldemand.
                demand.k = new M_Demand_K();
                demand.number = reader.read();
                demand.k.name = reader.readString();
                demand.k.description = reader.readString();
                demand.k.logicalExpression = reader.readString();
                // The split sub-expressions are read past; the full expression above is kept
                int numberOfLogicalExpressions = reader.read();
                // Each of the counted entries is one string, and every one must be consumed to
                // reach the next demand's number.
                for (int j = 0; j < numberOfLogicalExpressions; j++) {
                    if (j == 0) {
                        reader.readString();
                    } else {
                        reader.readString();
                    }
                }
                controllerConfiguration.ldemand.add(demand);
            }
        } catch (Exception e) {
            // Before the localized error is thrown, the stack trace and a hex dump of the raw
            // table values, two digits per value, are printed.
            e.printStackTrace();
            String s = "<< ";
            for (int i = 0; i < data.length; i++) {
                s = s + String.format("%02X ", data[i]);
            }
            System.out.println(s);
            throw new Exception(Model.configuration.getMessage("Demands expressions table. Data error"));
        }
    }

    public byte[] serialize(M_ControllerConfiguration controllerConfiguration, M_SubcontrollerConfiguration subcontrollerConfiguration)
            throws Exception {
        // With no demands an empty table 75 is returned (not table 4, the demands table D), so
        // only the demands expressions table is cleared.
        if (controllerConfiguration.ldemand.size() > 0) {
            M_TableWriter writer = new M_TableWriter();
            try {
                writer.STX();
                writer.write(0);
                writer.write(75);
                // Only demands with a K part are written, and the count comes from this filtered
                // list so it matches the entries that follow. If no demand has a K part, a table
                // with a count of 0 is still produced.
                List<M_Demand> ldemand = new ArrayList<M_Demand>();
                for (M_Demand demand : controllerConfiguration.ldemand) {
                    if (demand.k != null) {
                        ldemand.add(demand);
                    }
                }
                writer.write(ldemand.size());
                for (M_Demand demand : ldemand) {
                    writer.write(demand.number);
                    // The expression is parsed before any string is written, so a parse failure
                    // stops the whole table with the data error.
                    LogicalExpression logical = new LogicalExpression(demand.k.logicalExpression);
                    // A missing name or description is written as an empty string, while the
                    // expression string is written as it is.
                    if (demand.k.name != null) {
                        writer.writeString(demand.k.name);
                    } else {
                        writer.writeString("");
                    }
                    if (demand.k.description != null) {
                        writer.writeString(demand.k.description);
                    } else {
                        writer.writeString("");
                    }
                    writer.writeString(demand.k.logicalExpression);
                    // The count covers the main expression plus one string per sub-expression,
                    // each written as its key, a space and its value, so two sub-expressions give
                    // 3.
                    writer.write(1 + logical.getExpressions().size());
                    writer.writeString(logical.getMainExpression());
                    for (Map.Entry<String, String> entry: logical.getExpressions().entrySet()) {
                        writer.writeString(entry.getKey() + " " + entry.getValue());
                    }
                }
                writer.EOB12();
                writer.ETX();
                return writer.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception(Model.configuration.getMessage("Demands expressions table. Data error"));
            }
        }
        else {
            return emptyTable(0, 75);
        }
    }
}
