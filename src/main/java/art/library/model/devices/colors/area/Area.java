package art.library.model.devices.colors.area;

//SKEL
public class Area {
}
