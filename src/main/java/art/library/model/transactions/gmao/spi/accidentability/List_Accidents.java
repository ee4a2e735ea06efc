/*
 * Jackson-mapped page of accidents together with the filter, order and paging figures that
 * describe it, serialised in the listed order.
 */
package art.library.model.transactions.gmao.spi.accidentability;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

@JsonPropertyOrder({
    "Filter",
    "Order",
    "Total",
    "Pages",
    "Page",
    "Offset",
    "Limit",
    "Accidents"
})
public class List_Accidents {

    @JsonProperty("Filter")
    public String filter = null;
    
    @JsonProperty("Order")
    public String order = null;
    
    // The paging figures are wrapper types, so each stays null until set.
    @JsonProperty("Total")
    public Long total;
    
    @JsonProperty("Pages")
    public Integer pages;
    
    @JsonProperty("Page")
    public Integer page;
    
    @JsonProperty("Offset")
    public Integer offset;
    
    // No relation between total, pages, page, offset and limit is checked by this class.
    @JsonProperty("Limit")
    public Integer limit;
    
    // Null until a page of results is assigned.
    @JsonProperty("Accidents")
    public List<Accident> accidents = null;
}
