package art.library.gui.flat;

public class FlatDatePicker extends FlatPanel {
    public FlatDatePicker(byte type, int a, boolean b, boolean c) {
    }

    public FlatDatePicker(long time, byte type, int a) {
    }

}
