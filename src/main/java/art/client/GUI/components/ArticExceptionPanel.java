package art.client.GUI.components;

import art.library.gui.flat.FlatLabel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Shown in place of a panel that could not be built: the message on top and the stack trace of
 * the cause below (nothing below when there is no cause).
 */
public class ArticExceptionPanel extends ArticFlatPanel {

	private final Exception exception;

	public ArticExceptionPanel(String message, Exception exception) {
		this.exception = exception;
		this.setLayout(new BorderLayout());

		FlatLabel label = new FlatLabel(message);
		label.getLook().horizontalAlignment = SwingConstants.CENTER;
		label.revalidate();
		this.add(label, BorderLayout.NORTH);

		// With no cause only the message is shown.
		if (exception != null) {
			StringWriter trace = new StringWriter();
			// The trace goes into a string for a read-only text area, in a fixed-width font so its
			// columns line up.
			exception.printStackTrace(new PrintWriter(trace));
			JTextArea textArea = new JTextArea(trace.toString());
			textArea.setEditable(false);
			textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			this.add(new JScrollPane(textArea), BorderLayout.CENTER);
		}
	}

	public Exception getException() {
		return exception;
	}
}
