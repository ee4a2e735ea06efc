package art.library.model.devices.colors.controller.RTZ32.status;

//SKEL
public class RTZ32_Status_Table {
}
