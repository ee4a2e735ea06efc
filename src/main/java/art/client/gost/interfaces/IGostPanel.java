package art.client.gost.interfaces;

/**
 * A tab of a gost window: it refills itself on reload and is told when it is shown or hidden.
 */
public interface IGostPanel
{
	public void reload();

	public void selected();

	public void deselected();
}
