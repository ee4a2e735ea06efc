package art.library.model;

import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.messages.ConfigurationMessages;

/**
 * What the model shares: the translations of its own texts. A text with no translation is shown
 * as it is.
 */
public class Model {

	// The texts of the language in use.
	public static ConfigurationMessages configuration = new ConfigurationMessages();

	// The texts of every language, by language code.
	public static ConfigurationLanguage languages = new ConfigurationLanguage();

	public static String getMessage(String language, String text) {
		// A language with no entry in the table gives the text unchanged.
		ConfigurationMessages messages = languages.messages.get(language);
		return (messages == null) ? text : messages.getMessage(text);
	}
}
