package art.library.model.devices.colors.controller.M.tables.subcontroller;

//SKEL
public class M_Table_N_SpareTimes {
}
