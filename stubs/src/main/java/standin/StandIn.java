// Stand-in server (not part of the client): the real servers command field devices and are not
// here. This one answers the client's calls on this machine, from stubs/data/standin.json.
package standin;

import art.library.interop.serialization.Serialization;
import art.servers.configuration.ConfigurationListener;
import art.servers.controller.ControllerListener;
import art.servers.controller.ListenerImplementation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

/**
 * Starts the stand-in: java standin.StandIn [data file] [port] [address]. The address is the one
 * its devices give the client (default localhost). The servers (transactions, devices, reports,
 * back offices) answer on the port; each device answers on a port of its own, from port + 10 on.
 */
public class StandIn {

	public static void main(String[] args) throws Exception {
		File file = new File(args.length > 0 ? args[0] : "stubs/data/standin.json");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 18000;
		String address = args.length > 2 ? args[2] : "localhost";
		start(read(file), address, port);
	}

	public static StandInImplementation start(StandInData data, String address, int port) {
		StandInImplementation implementation = new StandInImplementation(data, address, port);
		listen(implementation, port);
		return implementation;
	}

	/** Answers the calls that reach this port through the implementation. */
	static void listen(ListenerImplementation implementation, int port) {
		ConfigurationListener configuration = new ConfigurationListener();
		configuration.port = port;
		ControllerListener listener = new ControllerListener(configuration);
		listener.setListenerImplementation(implementation);
	}

	// The data file is the wire form, uncompressed, so each device keeps its own type.
	public static StandInData read(File file) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
			gzip.write(Files.readAllBytes(file.toPath()));
		}
		StandInData data = Serialization.decompress(StandInData.class, bos.toByteArray());
		data.files = new File(file.getAbsoluteFile().getParentFile(), "files");
		return data;
	}
}
