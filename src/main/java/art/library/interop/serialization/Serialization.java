package art.library.interop.serialization;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * JSON through Jackson, on both ends of a call. The wire form names the class of every non-final
 * value, so an array of devices comes back as its own subclasses; files are plain JSON.
 * Only non-private fields (and annotated members) are written: getters are not properties.
 */
public class Serialization {

	/**
	 * Typed mapper used by compress, decompress, clone and deserialize(byte[]); the file methods
	 * use plain, which names no classes.
	 */
	private static final ObjectMapper wire = mapper(true);
	private static final ObjectMapper plain = mapper(false);
	/** The wire form less the classes of collections, maps and arrays, for equals. */
	private static final ObjectMapper content = mapper(false).setDefaultTyping(
			new ObjectMapper.DefaultTypeResolverBuilder(ObjectMapper.DefaultTyping.NON_FINAL, LaissezFaireSubTypeValidator.instance) {
				@Override
				public boolean useForType(JavaType type) {
					// Containers go untyped so list classes drop out of the bytes, while elements
					// and other non-final values still name their class.
					return !type.isContainerType() && super.useForType(type);
				}
			}.init(JsonTypeInfo.Id.CLASS, null).inclusion(JsonTypeInfo.As.PROPERTY));

	private static ObjectMapper mapper(boolean typed) {
		ObjectMapper mapper = new ObjectMapper();
		// Every accessor is switched off first, then fields are switched back on; without the
		// first call getters would also be written as properties.
		mapper.setVisibility(PropertyAccessor.ALL, Visibility.NONE);
		mapper.setVisibility(PropertyAccessor.FIELD, Visibility.NON_PRIVATE);
		// Constructors of any visibility may be used to build objects while reading.
		mapper.setVisibility(PropertyAccessor.CREATOR, Visibility.ANY);
		// Unknown properties are skipped, so a reader whose class has fewer fields than the
		// writer's still loads the rest.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// A class with no written fields, such as DeviceConfiguration, is written as {} instead of
		// failing.
		mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		if (typed) {
			// Only classes under these name prefixes, and arrays (whose names start with "["), may
			// be named in typed JSON; reading any other class name fails.
			mapper.activateDefaultTyping(BasicPolymorphicTypeValidator.builder()
					.allowIfSubType("art.")
					.allowIfSubType("java.util.")
					.allowIfSubType("java.lang.")
					.allowIfSubType("java.math.")
					.allowIfSubType("java.time.")
					.allowIfSubType("javax.xml.datatype.")
					.allowIfSubType("[")
					.build(), ObjectMapper.DefaultTyping.NON_FINAL, JsonTypeInfo.As.PROPERTY);
		}
		return mapper;
	}

	/** Wire form of an object: gzip'd typed JSON. */
	public static byte[] compress(Object object) throws SerializationException {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// The gzip stream is closed before toByteArray so that its trailer is in the bytes.
			try (GZIPOutputStream gzip = new GZIPOutputStream(bos)) {
				wire.writeValue(gzip, object);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}

	public static <T> T decompress(Class<T> type, byte[] data) throws SerializationException {
		// The data must be what compress wrote; bytes that are not gzip end up as a
		// SerializationException.
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return wire.readValue(gzip, type);
		} catch (IOException e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}

	/** A value from its typed JSON (the wire form, uncompressed), of the class that it names. */
	public static Object deserialize(byte[] json) throws SerializationException {
		try {
			return wire.readValue(json, Object.class);
		} catch (IOException e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}

	public static <T> T deserialize(Class<T> type, File file) throws SerializationException {
		try {
			return plain.readValue(file, type);
		} catch (IOException e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}

	public static <T> T deserialize(Class<T> type, InputStream stream) throws SerializationException {
		try {
			return plain.readValue(stream, type);
		} catch (IOException e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}

	public static void serialize(Object object, File file) throws SerializationException {
		try {
			plain.writerWithDefaultPrettyPrinter().writeValue(file, object);
		} catch (IOException e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}

	public static String toPrettyString(Object object) throws SerializationException {
		try {
			return plain.writerWithDefaultPrettyPrinter().writeValueAsString(object);
		} catch (IOException e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}

	/** A deep copy through the wire form; null stays null. */
	@SuppressWarnings("unchecked")
	public static <T> T clone(T object) {
		if (object == null) return null;
		try {
			// Read back as the runtime class. Fields that are not written (private or @JsonIgnore)
			// keep what the constructor gives them.
			return (T) wire.readValue(wire.writeValueAsBytes(object), object.getClass());
		} catch (IOException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	public static Object cloneReflection(Object object) {
		return clone(object);
	}

	/**
	 * Equal when both write the same wire form but for the classes of the collections, maps and
	 * arrays that hold their values: a list from Arrays.asList equals an ArrayList of equal values.
	 */
	public static boolean equals(Object a, Object b) throws SerializationException {
		// Two nulls are equal; a null never equals a value.
		if (a == null || b == null) return a == b;
		try {
			return Arrays.equals(content.writeValueAsBytes(a), content.writeValueAsBytes(b));
		} catch (IOException e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}

	/**
	 * One call over a new socket, in the frames that art.servers.controller.ControllerListener reads:
	 * method, class of the parameter, length and wire bytes; the answer is the result, null for void,
	 * or a SerializationException that the server sent back.
	 */
	public static Object invoke(String methodName, Object parameter, String address, int port, int timeout) throws SerializationException, IOException {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(address, port), timeout);
			// The same timeout covers the connect and each read; 0 waits forever for both.
			socket.setSoTimeout(timeout);
			DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
			DataInputStream dis = new DataInputStream(socket.getInputStream());
			return invoke(methodName, parameter, dis, dos);
		}
	}

	/** One call over an open connection. */
	public static Object invoke(String methodName, Object parameter, DataInputStream dis, DataOutputStream dos) throws SerializationException, IOException {
		// A null parameter goes as an empty class name and a zero length.
		byte[] data = (parameter == null) ? new byte[0] : compress(parameter);
		// writeUTF takes at most 65535 encoded bytes and throws UTFDataFormatException above that.
		dos.writeUTF(methodName);
		dos.writeUTF(parameter == null ? "" : parameter.getClass().getName());
		dos.writeInt(data.length);
		dos.write(data);
		dos.flush();
		// The first string of the answer is read and not used.
		dis.readUTF();
		String className = dis.readUTF();
		// After this class name the message follows at once, with no length or body.
		if (className.equals(SerializationException.class.getName())) {
			throw new SerializationException(dis.readUTF());
		}
		// The body is read in full even for void, so the stream is left at the next frame.
		byte[] answer = new byte[dis.readInt()];
		dis.readFully(answer);
		if (className.equals(void.class.getName())) return null;
		try {
			// The class the server names must be loadable on this side.
			return decompress(Class.forName(className), answer);
		} catch (ClassNotFoundException e) {
			throw new SerializationException(e.getMessage(), e);
		}
	}
}
