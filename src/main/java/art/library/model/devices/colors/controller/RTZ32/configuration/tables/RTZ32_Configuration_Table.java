package art.library.model.devices.colors.controller.RTZ32.configuration.tables;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;

import java.io.ByteArrayOutputStream;

/**
 * One configuration table of the controller. On the line every value of a table travels as two
 * bytes, the high nibble first and then the low nibble, each in the low four bits of its byte:
 * 0x5A goes as 0x05 0x0A. merge joins the pairs back into values and write splits a value into
 * its pair, so serialize gives back the bytes that deserialize read.
 */
public abstract class RTZ32_Configuration_Table {

	// Table number in the controller, 1 to 95
	public int number = 0;

	// Bytes of the last deserialize
	public byte[] data = null;

	public RTZ32_Configuration_Table() {
	}

	public RTZ32_Configuration_Table(int number) {
		this.number = number;
	}

	/**
	 * Keeps the bytes read; each table then fills the configuration from them.
	 */
	public void deserialize(RTZ32_Configuration configuration, byte[] data) {
		this.data = data;
	}

	public abstract byte[] serialize(RTZ32_Configuration configuration) throws Exception;

	/**
	 * Joins each pair of bytes into one value: 0x05 0x0A gives 0x5A. An odd last byte is dropped.
	 */
	protected int[] merge(byte[] data) {
		int[] result = new int[data.length / 2];
		for (int i = 0; i < result.length; i++) {
			// The & 0x0F keeps only the low nibble of each byte, so a negative byte or a stray
			// high bit cannot spill into the value.
			result[i] = ((data[2 * i] & 0x0F) << 4) | (data[2 * i + 1] & 0x0F);
		}
		return result;
	}

	/**
	 * Writes the low byte of the value as its two nibbles, the high one first.
	 */
	protected void write(ByteArrayOutputStream bos, int value) {
		// Only bits 0 to 7 are written: 0x15A goes as 0x05 0x0A, and the 0x100 is lost.
		bos.write((value >> 4) & 0x0F);
		bos.write(value & 0x0F);
	}
}
