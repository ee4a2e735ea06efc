package art.library.model.devices;

public interface Visitor {
}
