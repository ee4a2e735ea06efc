package art.library.model.devices.colors.controller.RTZ32.commands;

//SKEL
public class RTZ32_Commands_Centralized {
}
