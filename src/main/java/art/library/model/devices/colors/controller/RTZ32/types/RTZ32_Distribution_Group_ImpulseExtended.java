package art.library.model.devices.colors.controller.RTZ32.types;

//SKEL
public class RTZ32_Distribution_Group_ImpulseExtended {
}
