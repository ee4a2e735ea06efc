package art.library.model.devices.colors.controller.RTZ32.realtime;

//SKEL
public class RTZ32_Realtime_Impulse_Phase {
}
