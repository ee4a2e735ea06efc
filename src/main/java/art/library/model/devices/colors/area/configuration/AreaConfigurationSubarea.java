package art.library.model.devices.colors.area.configuration;

//SKEL
public class AreaConfigurationSubarea {
}
