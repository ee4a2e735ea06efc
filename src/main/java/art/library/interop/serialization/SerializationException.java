package art.library.interop.serialization;

/**
 * An error answered by a server, or met while sending or reading a call.
 */
public class SerializationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty unless the two-string constructor sets it; a null there is also stored as empty.
	 */
	private String stackMessage = "";

	public SerializationException(String message) {
		super(message);
	}

	public SerializationException(String message, String stackMessage) {
		super(message);
		this.stackMessage = (stackMessage == null) ? "" : stackMessage;
	}

	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getStackMessage() {
		return this.stackMessage;
	}
}
