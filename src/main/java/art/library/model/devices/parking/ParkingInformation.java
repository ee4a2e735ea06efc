package art.library.model.devices.parking;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.parking.information.ParkingInformationInfopark;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ParkingInformation extends DeviceInformation {

	/**
	 * Value of type for parkings linked through Infopark.
	 */
	public static final int TYPE_INFOPARK = 1;
	
	/**
	 * 0 is the default and matches no named type.
	 */
	@JsonProperty("Type")
	public int type = 0;
	
	// Set only for parkings reached through an Infopark system.
	@JsonProperty("Infopark")
	public ParkingInformationInfopark infopark = null;
	
}
