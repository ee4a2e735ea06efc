package art.client.GUI.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.model.transactions.sessions.Session;

import java.awt.BorderLayout;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.SwingConstants;

/**
 * Window footer: the users of the current session on the left, the date and time on the right.
 */
public class PanelReloj extends FlatPanel {

	private final Locale locale;
	private final FlatLabel labelSession;
	private final FlatLabel labelClock;

	// the clock of the given window, in its locale
	public PanelReloj(FlatWindow window, Locale locale) {
		this.locale = locale;

		labelSession = new FlatLabel("");
		labelClock = new FlatLabel("");
		labelClock.getLook().horizontalAlignment = SwingConstants.RIGHT;
		labelClock.revalidate();

		this.setLayout(new BorderLayout());
		this.add(labelSession, BorderLayout.CENTER);
		this.add(labelClock, BorderLayout.EAST);

		// Filled at once, not blank until the first tick.
		timer();
	}

	// refreshes the clock
	public void timer() {
		// Medium date and time in the locale given.
		DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
		// The trailing space keeps the time off the right edge; the session text has a leading
		// one.
		labelClock.setText(format.format(new Date()) + " ");
	}

	public void reload() {
		timer();
		// With no model yet the session text is cleared.
		grants(Shared.model == null ? null : Shared.model.currentSession);
	}

	// shows the users of the session; none without a session
	public void grants(Session session) {
		labelSession.setText(session == null ? "" : " " + Shared.getMessage("User") + ": " + session.getUsernamesString());
	}
}
