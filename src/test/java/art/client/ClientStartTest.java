package art.client;

import art.client.models.Shared;
import art.library.model.devices.Device;

import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.StandIn;
import standin.StandInData;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The client's own start-up chain against the stand-in, as the README starts them: the bundled
 * configuration points at the stand-in on this machine.
 */
class ClientStartTest {

	@Test
	void startsLogsInAndHoldsTheStandInDevices() throws Exception {
		StandInData data = StandIn.read(new File("stubs/data/standin.json"));
		StandIn.start(data, "localhost", 18000);
		// The identifiers come from the same data file the server was started with.
		List<String> identifiers = Arrays.stream(data.devices).map(Device::getIdentifier).collect(Collectors.toList());

		Client.main(new String[] {"--autologin", "--user", "admin", "--password", "admin"});

		// Polls for at most ten seconds, 100 × 100 ms, until every device of the data is in the
		// model; the assertion below reports a timeout.
		for (int i = 0; i < 100 && !Shared.model.modelDevices.getDevices().keySet().containsAll(identifiers); i++) {
			Thread.sleep(100);
		}
		assertTrue(Shared.model.modelDevices.getDevices().keySet().containsAll(identifiers));
		assertEquals("admin", Shared.model.currentSession.getUsernamePrincipal());
	}
}
