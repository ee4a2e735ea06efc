package art.library.model.devices.colors.areartz.information;

//SKEL
public class RTZ32_AreaInformation_Junction {
}
