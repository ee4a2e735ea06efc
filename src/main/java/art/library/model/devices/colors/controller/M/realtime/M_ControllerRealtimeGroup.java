package art.library.model.devices.colors.controller.M.realtime;

//SKEL
public class M_ControllerRealtimeGroup {
}
