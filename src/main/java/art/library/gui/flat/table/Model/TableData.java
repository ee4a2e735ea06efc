package art.library.gui.flat.table.Model;

import java.util.ArrayList;
import java.util.List;

public class TableData {
    public List<TableDataColumn> columns = new ArrayList<>();
    public List<Object> data = new ArrayList<>();
    public List<Object> dataFiltered = new ArrayList<>();
}
