package art.library.gui.flat.table;

import java.awt.event.KeyEvent;

/**
 * Events of a FlatTable; each listener overrides the ones it needs.
 */
public abstract class FlatTableListener {

	/** Rows selected (row objects). */
	public void selection(Object[] objects) {
	}

	/** Double click on the selected rows. */
	public void doubleClick(Object[] objects) {
	}

	/** A cell of the row object was edited. */
	public void modified(Object object) {
	}

	/** Delete key pressed on the selected rows (evt is null when deleted by a button). */
	public void delete(Object[] objects, KeyEvent evt) {
	}

	/** A new row was asked for at the index. */
	public void add(int index) {
	}

	/** A button (or other editor) of a cell was used on the selected rows. */
	public void button(Object source, Object[] objects) {
	}
}
