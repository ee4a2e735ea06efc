package art.library.model.devices.colors.controller.RTZ32;

//SKEL
public class RTZ32_ControllerCommands {
}
