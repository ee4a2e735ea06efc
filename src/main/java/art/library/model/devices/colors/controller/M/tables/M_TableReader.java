package art.library.model.devices.colors.controller.M.tables;

//SKEL
public class M_TableReader {
}
