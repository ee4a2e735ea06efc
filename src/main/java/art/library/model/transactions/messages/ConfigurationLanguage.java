package art.library.model.transactions.messages;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * The translations of every language, by language code (e.g. "en-GB").
 */
public class ConfigurationLanguage {

	/**
	 * Keyed by language code; each value holds that language's own messages.
	 */
	@JsonProperty("Messages")
	public Map<String, ConfigurationMessages> messages = new HashMap<String, ConfigurationMessages>();
}
