package art.library.model;

import java.util.HashMap;
import java.util.Map;

/**
 * What the model shares: the translations of its own texts, by language and text. A text with no
 * translation is shown as it is.
 */
public class Model {

	public static Map<String, Map<String, String>> messages = new HashMap<String, Map<String, String>>();

	public static String getMessage(String language, String text) {
		Map<String, String> translations = messages.get(language);
		if (translations == null) return text;
		return translations.getOrDefault(text, text);
	}
}
