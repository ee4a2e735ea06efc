/*
 * Carries one report table for JSON: a title, a header row, a two-dimensional array of string
 * cells and a format string, all null until set.
 */
package art.library.model.report;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

public class ReportTable {

    @JsonPropertyOrder({ "Title", "Header", "Content", "Format" })
    @JsonProperty("Title")
    public String title = null;

    @JsonProperty("Header")
    public String[] header = null;

    @JsonProperty("Content")
    public String[][] content = null;

    @JsonProperty("Format")
    public String format = null;

}
