package art.library.model.devices.parking.information;

/**
 * Link to the Infopark system that manages the parking; the client only checks that it is
 * present, so no field is read here.
 */
public class ParkingInformationInfopark {

}
