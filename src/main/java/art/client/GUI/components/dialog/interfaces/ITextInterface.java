/*
 * Step that sets body text, from a string or an exception.
 */
package art.client.GUI.components.dialog.interfaces;

public interface ITextInterface {

	public IModalInteface withText(String string);

	public IModalInteface withText(Exception ex);

}
