package art.library.utils.common;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class IPUtils {

	/**
	 * Whether an IPv4 address of this computer lies in the subnet, written "a.b.c.d/bits" (a plain
	 * address is a subnet of one).
	 */
	public static boolean isInRange(String subnet) {
		try {
			String[] parts = subnet.split("/");
			int bits = (parts.length > 1) ? Integer.parseInt(parts[1].trim()) : 32;
			// Java masks an int shift distance to 5 bits, so -1 << 32 would be -1, not 0; /0 needs
			// its own case. For example, /24 gives 0xFFFFFF00.
			int mask = (bits == 0) ? 0 : -1 << (32 - bits);
			// getByName may also resolve a host name.
			int network = toInt(InetAddress.getByName(parts[0].trim())) & mask;
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (address instanceof Inet4Address && (toInt(address) & mask) == network) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	private static int toInt(InetAddress address) {
		int value = 0;
		for (byte b : address.getAddress()) {
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}
}
