package art.library.model.devices.colors.controller.M;

//SKEL
public class M_SubcontrollerConfiguration {
}
