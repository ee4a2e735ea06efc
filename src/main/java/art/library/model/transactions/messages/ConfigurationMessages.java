package art.library.model.transactions.messages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The translations of one language, by message key, its name and the locale it formats with.
 */
@JsonPropertyOrder({"Name", "Locale language", "Locale country", "Messages"})
public class ConfigurationMessages {

	// Name of the language as shown to the user, e.g. "English".
	@JsonProperty("Name")
	public String name = null;

	// Language and country parts of the locale, e.g. "en" and "GB" for "en-GB".
	@JsonProperty("Locale language")
	public String localeLanguage = null;

	@JsonProperty("Locale country")
	public String localeCountry = null;

	@JsonProperty("Messages")
	public Map<String, String> messages = new HashMap<String, String>();

	// A key without translation is shown as it is.
	@JsonIgnore
	public String getMessage(String identifier) {
		// A key present with a null translation returns null, not the key.
		return messages.getOrDefault(identifier, identifier);
	}
}
