/*
 * Holds a customer record for JSON binding, with a nested address and bank object; every field
 * starts null until JSON or code sets it.
 */
package art.library.model.transactions.gmao.spi.payments;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
		"Name", 
		"Company", 
		"Department", 
		"NIF/CIF", 
		"Address",  
		"Bank", 
		"Description"
})
public class Customer{
	// Identifier is missing from the property order list, so Jackson writes it after the listed
	// properties; being a boxed Long, it stays null when absent.
	@JsonProperty("Identifier")
	public Long identifier = null;
	
	@JsonProperty("Name")
	public String name = null;
	
	@JsonProperty("Company")
	public String company = null;
	
	@JsonProperty("Department")
	public String department = null;
	
	@JsonProperty("NIF/CIF")
	public String NIFCIF = null;
	
	@JsonProperty("Address")
	public Customer_Address address = null;
	
	@JsonProperty("Bank")
	public Customer_Bank bank = null;
	
	@JsonProperty("Description")
	public String description = null;
}
