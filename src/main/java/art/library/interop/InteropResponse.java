package art.library.interop;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

/**
 * The answer to a request: an array of values (a single answer is an array of one), or raw data
 * with its name and MIME type.
 */
public class InteropResponse {

	@JsonProperty("Value")
	public Object[] value = new Object[0];

	@JsonProperty("Name")
	public String name = null;

	@JsonProperty("Mime type")
	public String mimeType = null;

	@JsonProperty("Compressed")
	public boolean compressed = false;

	public InteropResponse() {
	}

	// An array is kept as it is, so it comes back with its own element type.
	public InteropResponse(Object value) {
		this.value = (value instanceof Object[]) ? (Object[]) value : new Object[] {value};
	}

	public InteropResponse(Object data, String mimeType, boolean compressed) {
		this(data);
		this.mimeType = mimeType;
		this.compressed = compressed;
	}

	@JsonIgnore
	public Object[] getValue() {
		return this.value;
	}

	// The values copied into an array of the given array type.
	@JsonIgnore
	@SuppressWarnings("unchecked")
	public <T> T getValue(Class<T> type) {
		// type must be an array class such as String[].class. Arrays.copyOf throws
		// ArrayStoreException when an element is not of its component type.
		return (T) Arrays.copyOf(this.value, this.value.length, (Class<? extends Object[]>) type);
	}

	// The first value, typed as the caller reads it.
	@JsonIgnore
	@SuppressWarnings("unchecked")
	public <T> T getResponse() {
		// The cast is unchecked, so a wrong type fails only where the caller assigns the result.
		return (this.value == null || this.value.length == 0) ? null : (T) this.value[0];
	}
}
