package art.library.model.devices.colors.areartz.configuration;

//SKEL
public class RTZ32_AreaConfiguration_Trolley {
}
