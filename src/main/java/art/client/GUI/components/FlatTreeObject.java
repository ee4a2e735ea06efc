package art.client.GUI.components;

/**
 * Object shown in a tree of objects, under its folder and with its own name.
 */
public class FlatTreeObject {

	private final Object object;
	private final String folder;
	private final String name;

	public FlatTreeObject(Object object, String folder, String name) {
		this.object = object;
		this.folder = folder;
		this.name = name;
	}

	public Object getObject() {
		return object;
	}

	public String getFolder() {
		return folder;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
