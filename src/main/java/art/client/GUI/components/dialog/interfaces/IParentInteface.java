/*
 * Step that gives a modal dialog its owning frame.
 */
package art.client.GUI.components.dialog.interfaces;

import javax.swing.JFrame;

public interface IParentInteface {

	public IShowInterface withParent(JFrame frame);

}
