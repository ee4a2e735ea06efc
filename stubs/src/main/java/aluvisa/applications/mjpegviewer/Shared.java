// Stand-in for the shared class of an outside MJPEG viewer library; only what the Chronos panels call.
package aluvisa.applications.mjpegviewer;

/**
 * Messages of the viewer. The viewer's own message table is not part of this program, so a
 * message is shown as its key.
 */
public class Shared {

	public static String getMessage(String key) {
		return key;
	}
}
