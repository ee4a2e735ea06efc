package art.servers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What a server's controllers share: whether it serves, and its console traces.
 */
public class Shared {

	private static boolean serverEnabled = true;

	public static boolean isServerEnabled() {
		return serverEnabled;
	}

	// Servers here answer in English: the text is its own translation.
	public static String getMessage(String text) {
		return text;
	}

	public static void println(String name, String message) {
		// A new formatter per call, since one SimpleDateFormat must not be shared across threads.
		// The line reads "dd/MM/yyyy HH:mm:ss.SSS name - message".
		System.out.println(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS").format(new Date()) + " " + name + " - " + message);
	}

	public static void traceInformation(String name, String action) {
		println(name, action);
	}

	public static void traceInformation(String name, String action, String detail) {
		println(name, action + " " + detail);
	}

	public static void traceError(String name, String action, String detail, Exception exception) {
		// The exception is written by its toString, class and message, with no stack trace.
		println(name, action + " " + detail + " " + exception);
	}
}
