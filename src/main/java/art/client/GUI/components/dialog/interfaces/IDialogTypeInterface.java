/*
 * First step of the dialog chain: picking one of six dialog types.
 */
package art.client.GUI.components.dialog.interfaces;

public interface IDialogTypeInterface {

	public ITitleInterface questionDialog();

	public ITitleInterface inputDialog();

	public ITitleInterface confirmationDialog();

	public ITitleInterface informationDialog();

	public ITitleInterface warningDialog();

	public ITitleInterface errorDialog();

}
