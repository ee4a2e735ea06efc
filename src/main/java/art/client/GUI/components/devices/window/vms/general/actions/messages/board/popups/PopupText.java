package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.model.BoardModel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopup;
import art.library.gui.flat.FlatScrollPane;
import art.library.vmsboard.VmsBoard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * Font family and size of new texts and of the selected ones; each change applies at once.
 */
public class PopupText extends FlatPopup {

	public PopupText(Component invoker, int x, int y, BoardModel modelo) {
		JList<String> fonts = new JList<String>(VmsBoard.fonts);
		fonts.setSelectedValue(modelo.fuente, true);
		// SpinnerNumberModel throws if tamanoFuente is outside 1 to 200.
		JSpinner size = new JSpinner(new SpinnerNumberModel(modelo.tamanoFuente, 1, 200, 1));

		// Reads both controls, so a change in either one applies the family and the size together.
		Runnable apply = () -> {
			modelo.setFuente(fonts.getSelectedValue(), (Integer) size.getValue());
			SwingUtilities.getRoot(invoker).repaint();
		};
		// The listeners are added after the initial selection, so opening the popup applies
		// nothing.
		fonts.addListSelectionListener(e -> {
			// Only the final row is applied, not each row crossed while dragging through the list.
			if (!e.getValueIsAdjusting()) apply.run();
		});
		size.addChangeListener(e -> apply.run());

		FlatPanel panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new FlatScrollPane(fonts), BorderLayout.CENTER);
		panel.add(size, BorderLayout.SOUTH);
		panel.setPreferredSize(new Dimension(240, 320));

		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
		show(invoker, x, y);
	}
}
