package art.library.model.devices.colors.controller.M.tables.controller;

//SKEL
public class M_Table_D_Demands {
}
