package art.client.gost.interfaces;

import art.library.gui.flat.FlatWindow;

import java.awt.Component;
import java.util.Optional;

import javax.swing.SwingUtilities;

/**
 * A tab of a gost window: it refills itself on reload and is told when it is shown or hidden.
 */
public interface IGostPanel
{
	public void reload();

	public void selected();

	public void deselected();

	/**
	 * The window holding the tab, whose menu bar takes the tab's buttons while it is shown.
	 */
	public static Optional<FlatWindow> getWindow(Component panel)
	{
		// Empty while the tab is in no window; a window that is not a FlatWindow makes the cast
		// throw ClassCastException.
		return Optional.ofNullable((FlatWindow) SwingUtilities.getWindowAncestor(panel));
	}
}
