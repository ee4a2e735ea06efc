/*
 * Step that sets a non-empty title or leaves none.
 */
package art.client.GUI.components.dialog.interfaces;

public interface ITitleInterface {

	public ITextInterface withTitle(String title);

	public ITextInterface withoutTitle();

}
