package art.library.vmsboard;

import java.awt.GraphicsEnvironment;

/**
 * The board library: the font families a board text can use, read once at start.
 */
public class VmsBoard {

	/**
	 * Empty until initialise runs, then the families installed on this machine.
	 */
	public static String[] fonts = new String[0];

	public static void initialise() {
		fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}
}
