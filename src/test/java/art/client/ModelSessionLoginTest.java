package art.client;

import art.client.configuration.ConfigurationServer;
import art.client.controllers.ControllerTransactions;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.permissions.CustomPermission;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.user.UserIdentification;
import art.library.model.transactions.permissions.PermissionFeature;
import art.library.model.transactions.sessions.Session;
import art.library.model.transactions.sessions.SessionConfiguration;
import art.library.model.transactions.sessions.SessionIdentification;
import art.servers.controller.ListenerImplementation;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Logs in through the transactions controller against a server on a local port that grants the
 * map window to "operator" with password "secret" only.
 */
public class ModelSessionLoginTest
{
	/**
	 * Answers only startSession for the transactions service; the login under test talks to
	 * nothing else.
	 */
	public static class TransactionsServer extends ListenerImplementation
	{
		public InteropResponse startSession(InteropParameters parameters)
		{
			// The login's users arrive as the body, and only the first of them is checked.
			UserIdentification[] luser = (UserIdentification[]) parameters.getBodyContent();
			Session session = new Session();
			session.identification = (SessionIdentification) parameters.getParameterValue("identification");
			session.luserIdentification.addAll(Arrays.asList(luser));
			session.configuration = new SessionConfiguration();
			// Any other pair still gets a session, but its configuration has no permission
			// features, and the login refuses that.
			if (luser[0].username.equals("operator") && luser[0].password.equals("secret"))
			{
				PermissionFeature feature = new PermissionFeature();
				feature.group = "General";
				// The last assertion expects this grant to make GENERAL_MAP_WINDOW visitable.
				feature.name = "art.client.Windows.Map.MapWindow";
				session.configuration.permissions.lPermissionFeature.add(feature);
			}
			return new InteropResponse(session);
		}
	}

	@Test
	public void loginSetsSessionWithPermissions() throws Exception
	{
		// The map window that a granted login opens cannot show here.
		System.setProperty("java.awt.headless", "true");
		// The listener and the controller configured below must share this port.
		int port = ClientUnderTest.freePort();
		ClientUnderTest.listen(new TransactionsServer(), port);

		ClientUnderTest.bare();
		ConfigurationServer configurationServer = new ConfigurationServer();
		configurationServer.address = "127.0.0.1";
		configurationServer.port = port;
		configurationServer.serverServiceName = "transactions";
		Shared.model.lcontroller.add(new ControllerTransactions(configurationServer));

		// A wrong password opens a session without permissions, which the login refuses.
		assertThrows(SerializationException.class, () -> ModelSession.login("operator", "wrong"));

		// With the right password the session is kept as the current one.
		ModelSession.login("operator", "secret");
		assertEquals("operator", Shared.model.currentSession.getUsernamePrincipal());
		// The session keeps the password given at login in that user's identification.
		assertEquals("secret", Shared.model.currentSession.getUserIdentification("operator").password);
		assertTrue(Shared.model.currentSession.configuration.permissions.lPermissionFeature.stream().anyMatch(feature -> feature.group.equals("General") && feature.name.equals("art.client.Windows.Map.MapWindow")));
		assertTrue(CustomPermission.PERMISSION.GENERAL_MAP_WINDOW.visitable());
	}
}
