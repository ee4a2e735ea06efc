/*
 * Checks that devices and vehicle records survive the library's serialization. One test compresses
 * a camera and a Chronos together as a Device array and decompresses them, expecting each element
 * back as its own subclass with the fields set before. The other two deserialize hand-written JSON
 * whose "@class" entries name every nested type, then read numeric and text fields from the
 * result.
 */
package art.library.model.devices;

import art.library.interop.serialization.Serialization;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.information.CameraInformationConnection;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;
import art.library.model.devices.gost.types.atex5.generales.DatosGenerales_DescripcionVehiculo;
import art.library.model.devices.lpr.chronos.Chronos;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DeviceSerializationTest {

	@Test
	void devicesComeBackAsTheirOwnTypes() throws Exception {
		Camera camera = new Camera("camera-1");
		camera.getDeviceInformation().name = "Gate camera";
		camera.getDeviceInformation().serverPort = 9001;
		camera.getDeviceInformation().connection = new CameraInformationConnection();
		camera.getDeviceInformation().connection.rtspPort = 8554;
		camera.getDeviceStatus().status = DeviceStatus.STATUS_ONLINE;
		camera.setAlarm("alarm_offline", true);

		Chronos chronos = new Chronos("chronos-1");
		chronos.getDeviceInformation().polling = 500;
		chronos.getDeviceStatus().lastDetection = 1234L;
		chronos.getDeviceAlarms().alarm_storage = 99L;

		// The array is decoded as plain Device[], so the Camera and Chronos subclasses can only
		// come back from type information written into the compressed data.
		Device[] result = Serialization.decompress(Device[].class, Serialization.compress(new Device[] {camera, chronos}));

		assertEquals(2, result.length);
		Camera cameraBack = assertInstanceOf(Camera.class, result[0]);
		assertEquals("camera-1", cameraBack.getIdentifier());
		// toString is expected to give the name set in the device information, not the identifier.
		assertEquals("Gate camera", cameraBack.toString());
		assertEquals(9001, cameraBack.getDeviceInformation().serverPort);
		assertEquals(8554, cameraBack.getDeviceInformation().connection.rtspPort);
		assertEquals(DeviceStatus.STATUS_ONLINE, cameraBack.getStatus());
		assertTrue(cameraBack.getAlarm("alarm_offline") > 0);
		// The copy must carry the original's last update timestamp rather than a new one taken
		// while decoding.
		assertEquals(camera.getLastTimestampUpdate(), cameraBack.getLastTimestampUpdate());

		Chronos chronosBack = assertInstanceOf(Chronos.class, result[1]);
		assertEquals("chronos-1", chronosBack.getIdentifier());
		assertEquals(500, chronosBack.getDeviceInformation().polling);
		assertEquals(1234L, chronosBack.getDeviceStatus().lastDetection);
		// The severity is read on the copy, after the storage alarm set to 99 went through
		// serialization.
		assertEquals(5, chronosBack.getServerityAlarm());
	}

	@Test
	void vehicleRecordsKeepStreetNumbersAndTaresAboveAByte() throws Exception {
		String atex5 = "art.library.model.devices.gost.types.atex5.";
		// Each nested object names its class in "@class", so the deserializer builds the whole
		// VehicleATEX5 tree from the JSON alone.
		String json = "{\"@class\":\"" + atex5 + "VehicleATEX5\",\"datosGenerales\":{\"@class\":\"" + atex5 + "generales.DatosGenerales\","
				+ "\"domicilioVehiculoIne\":{\"@class\":\"" + atex5 + "generales.DatosGenerales_Domicilio_Ine\",\"numeroVia\":200}},"
				+ "\"datosTecnicos\":{\"@class\":\"" + atex5 + "tecnicos.DatosTecnicos\",\"masas\":{\"@class\":\"" + atex5 + "tecnicos.DatosTecnicos_Masas\",\"tara\":1250}}}";

		// 200 is above a signed byte's 127 and 1250 is above 255, so either would change if its
		// field were held in a byte.
		VehicleATEX5 vehicle = assertInstanceOf(VehicleATEX5.class, Serialization.deserialize(json.getBytes("UTF-8")));

		assertEquals(200, vehicle.datosGenerales.domicilioVehiculoIne.numeroVia);
		assertEquals(1250, vehicle.datosTecnicos.masas.tara);
	}

	@Test
	void vehicleRecordsKeepTheTextOfTheirIndustryType() throws Exception {
		String atex5 = "art.library.model.devices.gost.types.atex5.generales.";
		String json = "{\"@class\":\"" + atex5 + "DatosGenerales_DescripcionVehiculo\",\"tipoIndustria\":{\"@class\":\"" + atex5
				+ "DatosGenerales_DescripcionVehiculo_TipoIndustria\",\"codigo\":1,\"descripcion\":\"Turismos\"}}";

		DatosGenerales_DescripcionVehiculo vehicle = assertInstanceOf(DatosGenerales_DescripcionVehiculo.class, Serialization.deserialize(json.getBytes("UTF-8")));

		// String.valueOf compares the description as text whatever type the field is declared
		// with.
		assertEquals("Turismos", String.valueOf(vehicle.tipoIndustria.descripcion));
	}
}
