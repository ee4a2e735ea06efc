package art.client.GUI.components.devices.window.colors.junction.components;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JTextArea;

/**
 * Read-only text shown line by line in a fixed-width font, such as an expression with its
 * indentation.
 */
public class PanelTexto extends FlatPanel
{
	private final JTextArea textArea = new JTextArea();

	public PanelTexto()
	{
		textArea.setEditable(false);
		// Monospaced, so the leading spaces of each line keep the columns aligned.
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		setLayout(new BorderLayout());
		add(new FlatScrollPane(textArea), BorderLayout.CENTER);
	}

	public void clear()
	{
		textArea.setText("");
	}

	public void newLine(String text)
	{
		// Each call adds exactly one line.
		textArea.append(text + "\n");
	}
}
