/*
 * Fetches a printable configuration report for a device as raw bytes. A caller first gets a
 * request from a CONFIG_TYPE constant with GetConfigFile(device), which fixes the device and the
 * report type, and then passes that request to a FILE_FORMAT constant's getData. getData calls the
 * private getFile, which builds the "colors"/"getPrint" parameters (report, device identifier,
 * format) and sends them with a "get" invoke on the device. The response is cast to a byte array.
 */
package art.client.GUI.components.devices.window.colors.junction.print;

import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;

import java.util.ArrayList;
import java.util.List;

public class JunctionPrintRequest {
	/**
	 * Timeout value passed to the single device invoke made by retrieveData.
	 */
	private static final int TIMEOUT = 15000;

	public enum FILE_FORMAT {
		PDF("pdf"),
		XLSX("xlsx");

		private final String format;

		FILE_FORMAT(String format) {
			this.format = format;
		}

		@Override
		public String toString() {
			return format;
		}

		/**
		 * Goes through the enum so that the private getFile is reachable only with one of the two
		 * defined formats.
		 */
		public byte[] getData(JunctionPrintRequest configFile) throws SerializationException {
			byte[] data = configFile.getFile(this);

			return data;
		}
	}

	public enum CONFIG_TYPE {
		TEDDY_CONFIG_GENERAL("teddy-config-general", "general"),
		TEDDY_CONFIG_SUBCONTROLLER("teddy-config-subregulador", "subcontroller");

		private final String parameter;
		private final String fileName;

		CONFIG_TYPE(String report, String fileName) {
			this.parameter = report;
			this.fileName = fileName;
		}

		public String getParameter() {
			return parameter;
		}

		public String getFileName() {
			return fileName;
		}

		public JunctionPrintRequest GetConfigFile(Device device) {
			return new JunctionPrintRequest(device, this);
		}
	}

	private final Device device;
	private final CONFIG_TYPE config;

	/**
	 * Private, so instances come only from CONFIG_TYPE.GetConfigFile, which guarantees a non-null
	 * config type.
	 */
	private JunctionPrintRequest(Device device, CONFIG_TYPE config) {
		this.device = device;
		this.config = config;
	}

	private byte[] getFile(FILE_FORMAT fileFormat) throws SerializationException {
		return retrieveData(device, getParameters(device, config, fileFormat));
	}

	private static byte[] retrieveData(Device device, InteropParameters parameters) throws SerializationException {
		// If the response object is not a byte array, the cast throws ClassCastException, which is
		// not caught here.
		return (byte[]) device
				.invoke("get", parameters, TIMEOUT, Shared.isConnectionExternal)
				.getResponse();
	}

	private static InteropParameters getParameters(Device device, CONFIG_TYPE configType, FILE_FORMAT fileFormat) {
		List<InteropParameter> lParameters = new ArrayList<>();

		// Only the first enum string is sent; fileName is not used in building the request.
		lParameters.add(new InteropParameter("report", configType.getParameter()));
		lParameters.add(new InteropParameter("device", device.getIdentifier()));
		// toString gives the lowercase extension, so PDF is sent as "pdf" and XLSX as "xlsx".
		lParameters.add(new InteropParameter("format", fileFormat.toString()));

		return Invokes.getParameters("colors", "getPrint", lParameters.toArray(new InteropParameter[0]));
	}
}
