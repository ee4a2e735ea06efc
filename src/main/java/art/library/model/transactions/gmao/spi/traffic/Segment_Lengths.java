/*
 * Holds a segment's total length and its payment length as whole numbers, both 0 when the JSON
 * omits them.
 */
package art.library.model.transactions.gmao.spi.traffic;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonPropertyOrder({
		"Total length", 
		"Payment length"
})
public class Segment_Lengths {
	@JsonProperty("Total length")
	public int length = 0;
	
	@JsonProperty("Payment length")
	public int paymentLength = 0;
}
