package art.library.model.transactions.sessions;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.net.InetAddress;

/**
 * The console a session is opened from; a new identification names this computer.
 */
public class SessionIdentification {

	@JsonProperty("Console")
	public String console = null;

	public SessionIdentification() {
		try {
			// If the host name cannot be read, console stays null and construction still succeeds.
			this.console = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
		}
	}
}
