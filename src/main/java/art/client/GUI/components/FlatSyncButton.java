package art.client.GUI.components;

import art.library.gui.flat.FlatButton;
import art.library.utils.resources.Resources;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

/**
 * Button whose action listeners run one click at a time off the event thread: the button stays
 * disabled, with a wait cursor, until every listener has returned.
 */
public class FlatSyncButton extends FlatButton {

	public FlatSyncButton() {
		super();
	}

	public FlatSyncButton(String text) {
		super(text);
	}

	public FlatSyncButton withSaveIcon() {
		this.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
		return this;
	}

	@Override
	protected void fireActionPerformed(ActionEvent event) {
		// a click while the previous one still runs is dropped
		if (!isEnabled()) {
			return;
		}
		// Disabled before the thread starts, so a second click in between is dropped.
		setEnabled(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The listeners run on this thread, not on the event thread.
		Thread thread = new Thread(() -> {
			try {
				super.fireActionPerformed(event);
			} finally {
				setCursor(Cursor.getDefaultCursor());
				setEnabled(true);
			}
		});
		// A listener still running does not keep the application alive.
		thread.setDaemon(true);
		thread.start();
	}
}
