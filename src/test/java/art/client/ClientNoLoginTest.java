package art.client;

import art.client.GUI.components.window.login.LoginWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.models.Shared;

import org.junit.jupiter.api.Test;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * With -nologin the client starts its controllers and listener but no session and no window.
 */
class ClientNoLoginTest {

	@Test
	void startsWithoutSession() throws Exception {
		start("-nologin");
		// One controller per configured server, even without a session.
		assertEquals(Shared.configuration.lserver.size(), Shared.model.lcontroller.size());
		assertNotNull(Shared.model.controllerListener);
		assertNull(Shared.model.currentSession);
		// Half a second for a window that would open late to show before its absence is checked.
		Thread.sleep(500);
		assertNull(window(LoginWindow.class));
		assertNull(window(MapWindow.class));
	}
}
