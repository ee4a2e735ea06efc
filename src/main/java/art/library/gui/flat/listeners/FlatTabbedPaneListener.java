package art.library.gui.flat.listeners;

public abstract class FlatTabbedPaneListener {
}
