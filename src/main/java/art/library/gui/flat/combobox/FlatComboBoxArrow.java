package art.library.gui.flat.combobox;

import art.library.gui.FlatGUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Look of a FlatComboBox: a flat arrow button and no painted focus.
 */
public class FlatComboBoxArrow extends BasicComboBoxUI {

	private final FlatComboBox comboBox;

	public FlatComboBoxArrow(FlatComboBox comboBox) {
		this.comboBox = comboBox;
	}

	@Override
	protected JButton createArrowButton() {
		JButton button = new JButton() {
			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D) g;
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(comboBox.getBackground());
				// The background is filled first so that nothing of the default button look shows
				// around the arrow.
				g2.fillRect(0, 0, getWidth(), getHeight());
				g2.setColor(comboBox.isEnabled() ? FlatGUI.lookDesign.getColor("label.color.foreground") : FlatGUI.lookDesign.getColor("textfield.color.disabled.foreground"));
				int x = getWidth() / 2, y = getHeight() / 2;
				// A downward triangle 8 pixels wide and 5 high, centred on the button. On a 20x20
				// button its corners are (6,8), (14,8) and (10,13).
				g2.fillPolygon(new int[] { x - 4, x + 4, x }, new int[] { y - 2, y - 2, y + 3 }, 3);
			}
		};
		button.setBorder(BorderFactory.createEmptyBorder());
		button.setFocusable(false);
		button.setCursor(FlatGUI.lookDesign.getCursor("cursor.hand"));
		return button;
	}

	@Override
	public void paintCurrentValueBackground(Graphics g, Rectangle bounds, boolean hasFocus) {
		Color color = comboBox.getBackground();
		g.setColor(color);
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
	}
}
