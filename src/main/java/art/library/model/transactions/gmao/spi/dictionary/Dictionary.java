/*
 * Carries a named list of string values for JSON, writing Name before Values; values starts as an
 * empty list, not null.
 */
package art.library.model.transactions.gmao.spi.dictionary;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder({
		"Name", 
		"Values"
})
public class Dictionary{
	@JsonProperty("Name")
	public String name = null;
	@JsonProperty("Values")
	public List<String> values = new ArrayList<>();
}
