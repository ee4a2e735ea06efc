package art.library.gui.flat.table;

public abstract class FlatTableListener {
}
