package art.library.model.devices.vms.general.information;

/**
 * Marks a DGT matrix sign; the client only checks that it is present (such signs get a longer
 * command timeout), so no field is read here.
 */
public class VmsGeneralInformationDGTMAT {

}
