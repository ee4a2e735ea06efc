package art.library.utils.common;

public class DateUtils {

	// A duration in milliseconds as "days HH:mm:ss".
	public static String getTimeddHHMMSS(long milliseconds) {
		long seconds = milliseconds / 1000;
		// For example, 90061000 ms gives "1 01:01:01"; the part under a second is dropped.
		return String.format("%d %02d:%02d:%02d", seconds / 86400, (seconds / 3600) % 24, (seconds / 60) % 60, seconds % 60);
	}
}
