package art.servers.controller;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.servers.configuration.ConfigurationListener;

import org.junit.jupiter.api.Test;

import java.net.ServerSocket;

import static org.junit.jupiter.api.Assertions.*;

class ControllerListenerTest {

	public static class Echo extends ListenerImplementation {
		/**
		 * The operation parameter names the method that is called, here "echo".
		 */
		public InteropResponse echo(InteropParameters parameters) {
			return new InteropResponse(new String[] {"echo " + parameters.getParameterValue("text")});
		}

		public InteropResponse fail(InteropParameters parameters) throws SerializationException {
			throw new SerializationException("refused");
		}
	}

	static int freePort() throws Exception {
		// Port 0 lets the system pick a free port. The port is released before the listener binds
		// it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Test
	void answersThroughItsImplementationAndSendsErrorsBack() throws Exception {
		ConfigurationListener configuration = new ConfigurationListener();
		configuration.port = freePort();
		ControllerListener listener = new ControllerListener(configuration);
		listener.setListenerImplementation(new Echo());
		try {
			InteropParameters parameters = new InteropParameters();
			parameters.addParameter("operation", "echo");
			parameters.addParameter("text", "hello");
			InteropResponse response = null;
			// The listener may not accept yet, so refused connections are retried every 100 ms,
			// about five seconds in all.
			for (int i = 0; response == null; i++) {
				try {
					response = (InteropResponse) Serialization.invoke("get", parameters, "127.0.0.1", configuration.port, 5000);
				} catch (java.net.ConnectException e) {
					if (i > 50) throw e;
					Thread.sleep(100);
				}
			}
			assertArrayEquals(new String[] {"echo hello"}, (String[]) response.getValue());

			InteropParameters unknown = new InteropParameters();
			unknown.addParameter("operation", "nothing");
			// An operation with no matching method gives an empty value, not an error.
			assertEquals(0, ((InteropResponse) Serialization.invoke("set", unknown, "127.0.0.1", configuration.port, 5000)).getValue().length);

			InteropParameters failing = new InteropParameters();
			failing.addParameter("operation", "fail");
			// An exception thrown by the implementation reaches the caller with its message.
			SerializationException error = assertThrows(SerializationException.class,
					() -> Serialization.invoke("art", failing, "127.0.0.1", configuration.port, 5000));
			assertEquals("refused", error.getMessage());
			// A first argument the listener does not know also fails with a
			// SerializationException.
			assertThrows(SerializationException.class, () -> Serialization.invoke("nomethod", failing, "127.0.0.1", configuration.port, 5000));
		} finally {
			// The listener is closed even when an assertion fails, so its port is freed.
			listener.close();
		}
	}
}
