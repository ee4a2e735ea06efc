package art.library.model.devices.colors.area.status;

//SKEL
public class AreaStatusRoute {
}
