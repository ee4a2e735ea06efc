package art.library.model.transactions.client;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Values a window component saves in a workspace, by key, under the component's identifier.
 */
public class WorkspaceState {

	@JsonProperty("Identifier")
	public String identifier = null;

	/**
	 * LinkedHashMap keeps values in the order they were saved, which is also their JSON order.
	 */
	@JsonProperty("Values")
	public Map<String, Object> mvalue = new LinkedHashMap<String, Object>();

	public WorkspaceState() {
	}

	public WorkspaceState(String identifier) {
		this.identifier = identifier;
	}

	@JsonIgnore
	public void saveValue(String key, Object value) {
		// Saving an existing key replaces its value.
		this.mvalue.put(key, value);
	}

	@JsonIgnore
	public boolean existsKey(String key) {
		return this.mvalue.containsKey(key);
	}

	// Empty when the key is missing or its value is not of that type.
	@JsonIgnore
	public <T> Optional<T> getValueOpt(Class<T> type, String key) {
		Object value = this.mvalue.get(key);
		// isInstance is false for null, so a key saved with a null value reads as empty.
		return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
	}

	@JsonIgnore
	public Optional<String> getStringValueOpt(String key) {
		return getValueOpt(String.class, key);
	}

	// Any number is taken, its fraction dropped (a saved 250.7 gives 250).
	@JsonIgnore
	public Optional<Integer> getIntegerValueOpt(String key) {
		return getValueOpt(Number.class, key).map(Number::intValue);
	}

	@JsonIgnore
	public Optional<Boolean> getBooleanValueOpt(String key) {
		return getValueOpt(Boolean.class, key);
	}
}
