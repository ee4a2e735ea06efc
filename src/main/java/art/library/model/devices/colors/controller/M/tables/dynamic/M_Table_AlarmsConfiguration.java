package art.library.model.devices.colors.controller.M.tables.dynamic;

//SKEL
public class M_Table_AlarmsConfiguration {
}
