package art.library.model.devices.colors.areartz;

//SKEL
public class RTZ32_Area {
}
