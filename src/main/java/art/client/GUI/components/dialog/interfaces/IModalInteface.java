/*
 * Step that picks modality; only the modal path asks for a parent.
 */
package art.client.GUI.components.dialog.interfaces;

public interface IModalInteface {

	public IParentInteface modal();

	public IShowInterface notModal();

}
