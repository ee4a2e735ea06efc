/*
 * Holds a postal address for JSON as street, city, province, country and CP, written in that
 * order; each value is a string left null when absent.
 */
package art.library.model.transactions.gmao.spi.payments;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
		"Street", 
		"City", 
		"Province",
		"Country",
		"CP"
})
public class Customer_Address {
	@JsonProperty("Street")
	public String street = null;
	
	@JsonProperty("City")
	public String city = null;
	
	@JsonProperty("Province")
	public String province = null;
	
	@JsonProperty("Country")
	public String country = null;
	
	@JsonProperty("CP")
	public String CP = null;
}
