package art.servers.controller;

/**
 * A server's controller: a named thread that runs until it is told to exit.
 */
public class Controller extends Thread {

	protected boolean exit = false;

	public void close() {
		// The flag is set before the interrupt, so a thread woken from sleep or wait sees it.
		this.exit = true;
		this.interrupt();
	}
}
