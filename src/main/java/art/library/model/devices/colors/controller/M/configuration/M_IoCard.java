package art.library.model.devices.colors.controller.M.configuration;

//SKEL
public class M_IoCard {
}
