package art.library.utils.common;

import java.util.Arrays;

public class ArrayUtils {

	// Each byte as its unsigned value.
	public static int[] toIntArray(byte[] bytes) {
		int[] values = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// Masking undoes sign extension; for example, byte -1 gives 255.
			values[i] = bytes[i] & 0xFF;
		}
		return values;
	}

	// Each value cut to its low byte.
	public static byte[] toByteArray(int[] values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			// Higher bits are dropped; for example, 256 gives 0 and 300 gives 44.
			bytes[i] = (byte) values[i];
		}
		return bytes;
	}

	public static <T> T[] concatenate(T[] first, T[] second) {
		// The result has the runtime type of first; an element of second that type cannot hold
		// raises ArrayStoreException.
		T[] result = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}
}
