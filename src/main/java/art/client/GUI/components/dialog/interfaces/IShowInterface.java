/*
 * Final step of the dialog chain, returning the dialog.
 */
package art.client.GUI.components.dialog.interfaces;

import art.client.GUI.components.dialog.ArticDialog;

public interface IShowInterface {

	public ArticDialog showDialog();

}
