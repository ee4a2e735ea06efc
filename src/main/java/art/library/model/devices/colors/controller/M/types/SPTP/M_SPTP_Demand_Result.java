package art.library.model.devices.colors.controller.M.types.SPTP;

//SKEL
public class M_SPTP_Demand_Result {
}
