package art.client;

import art.client.GUI.components.window.login.LoginWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.models.Shared;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.transactions.client.ParametersWindow;

import org.junit.jupiter.api.Test;

import static art.client.ClientUnderTest.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Jobs 2 and 9: with -nologin the client starts its controllers and listener but no session; a
 * remote call to its listener shows a map window, and another hides it.
 */
class ClientNoLoginTest {

	@Test
	void startsWithoutSessionAndShowsAndHidesWindowsOnRemoteCalls() throws Exception {
		start("-nologin");
		assertEquals(Shared.configuration.lserver.size(), Shared.model.lcontroller.size());
		assertNull(Shared.model.currentSession);
		Thread.sleep(500);
		assertNull(window(LoginWindow.class));
		assertNull(window(MapWindow.class));

		ParametersWindow parameters = new ParametersWindow();
		parameters.identifier = "wall-1";
		parameters.w = 800;
		parameters.h = 600;
		InteropParameters show = new InteropParameters();
		show.addParameter("operation", "showWindow");
		show.addBodycontent(parameters);
		Serialization.invoke("art", show, "localhost", Shared.configuration.listener.port, 5000);
		waitFor(() -> window(MapWindow.class) != null);
		assertEquals("wall-1", window(MapWindow.class).identifier);

		InteropParameters hide = new InteropParameters();
		hide.addParameter("operation", "hideWindow");
		hide.addParameter("identifier", "wall-1");
		Serialization.invoke("art", hide, "localhost", Shared.configuration.listener.port, 5000);
		waitFor(() -> window(MapWindow.class) == null);
	}
}
