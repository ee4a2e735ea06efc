package art.library.model.devices.colors.controller.RTZ32.information;

//SKEL
public class RTZ32_Information_Program {
}
