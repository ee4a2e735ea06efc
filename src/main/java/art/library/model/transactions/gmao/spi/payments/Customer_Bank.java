/*
 * Holds a customer's bank details for JSON, each one a string that stays null when absent.
 */
package art.library.model.transactions.gmao.spi.payments;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
		"Name", 
		"IBAN", 
		"Payment mode"
})
public class Customer_Bank {
	@JsonProperty("Name")
	public String name = null;
	
	@JsonProperty("IBAN")
	public String IBAN = null;
	
	// Description is not in the property order list, so it is written after Payment mode.
	@JsonProperty("Description")
	public String description = null;
	
	@JsonProperty("Payment mode")
	public String paymentMode = null;
}
