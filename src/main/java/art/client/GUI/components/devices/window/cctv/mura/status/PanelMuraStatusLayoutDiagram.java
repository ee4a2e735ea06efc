package art.client.GUI.components.devices.window.cctv.mura.status;

import art.library.gui.flat.FlatPanel;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayoutWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Drawing of the current layout of a videowall: its monitors and the windows on them, scaled to
 * the panel. A click selects the window under it and tells the listeners, with the window as the
 * source of the event; below, the list of windows and their sources.
 */
public class PanelMuraStatusLayoutDiagram extends FlatPanel {

	private final Mura mura;
	private final PanelMuraStatusLayout panelLayout;
	private final List<ActionListener> llistener = new ArrayList<>();
	/**
	 * Compared by identity when painting, so it must be one of the objects in the current layout's
	 * list to be highlighted.
	 */
	private MuraConfigurationLayoutWindow selectedWindow = null;

	public PanelMuraStatusLayoutDiagram(Mura mura, PanelMuraStatusLayout panelLayout) {
		this.mura = mura;
		this.panelLayout = panelLayout;
		// Painted from the component's own size, so the scale follows the panel as it is resized.
		JComponent diagram = new JComponent() {
			@Override
			protected void paintComponent(Graphics g) {
				paintLayout((Graphics2D) g, getWidth(), getHeight());
			}
		};
		diagram.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Hit testing uses the same width and height as painting, so the scale matches
				// what was drawn.
				selectWindowAt(e.getX(), e.getY(), diagram.getWidth(), diagram.getHeight());
			}
		});
		setLayout(new BorderLayout());
		add(diagram, BorderLayout.CENTER);
		add(panelLayout, BorderLayout.SOUTH);
	}

	public Mura getMura() {
		return mura;
	}

	public MuraConfigurationLayoutWindow getSelectedWindow() {
		return selectedWindow;
	}

	public void addMonitorSelectionListener(ActionListener listener) {
		llistener.add(listener);
	}

	/**
	 * Selects the window of the current layout with that monitor number.
	 */
	public void setMonitorSelected(int number) {
		MuraConfigurationLayout layout = mura.getCurrentLayout();
		if (layout != null && layout.lwindow != null) {
			// Window numbers are strings: 3 matches "3" but not "03". With no match the earlier
			// selection is kept.
			selectedWindow = layout.lwindow.stream().filter(window -> String.valueOf(number).equals(window.number)).findFirst().orElse(selectedWindow);
		}
		repaint();
	}

	/**
	 * Every repaint also reloads the window table, so a selection or layout change refreshes both
	 * views.
	 */
	@Override
	public void repaint() {
		super.repaint();
		// JComponent can repaint while the superclass constructor runs, before panelLayout is
		// assigned.
		if (panelLayout != null) {
			panelLayout.reload();
		}
	}

	/**
	 * Whole videowall size in pixels, the monitors side by side.
	 */
	private double getScale(int width, int height) {
		// Factors of at least 1 keep the division below finite when columns, rows or monitor sizes
		// are 0.
		double wallWidth = Math.max(1, mura.getDeviceInformation().columns * mura.getDeviceInformation().monitorWidth);
		double wallHeight = Math.max(1, mura.getDeviceInformation().rows * mura.getDeviceInformation().monitorHeight);
		// The smaller ratio keeps the wall's proportions. Example: 3×1920 by 2×1080 is 5760×2160;
		// a 576×300 panel gives min(0.1, 0.139) = 0.1.
		return Math.min(width / wallWidth, height / wallHeight);
	}

	private Rectangle getBounds(MuraConfigurationLayoutWindow window, double scale) {
		// Window coordinates are in the same units as monitorWidth and monitorHeight, scaled and
		// truncated to whole pixels.
		return new Rectangle((int) (window.x * scale), (int) (window.y * scale), (int) (window.width * scale), (int) (window.height * scale));
	}

	private void paintLayout(Graphics2D g2, int width, int height) {
		double scale = getScale(width, height);
		int columns = mura.getDeviceInformation().columns;
		int rows = mura.getDeviceInformation().rows;
		// The cell size is truncated once, so monitor cells and windows, scaled separately, can
		// differ by a pixel or so.
		int monitorWidth = (int) (mura.getDeviceInformation().monitorWidth * scale);
		int monitorHeight = (int) (mura.getDeviceInformation().monitorHeight * scale);
		g2.setColor(Color.darkGray);
		for (int c = 0; c < columns; c++) {
			for (int r = 0; r < rows; r++) {
				g2.drawRect(c * monitorWidth, r * monitorHeight, monitorWidth, monitorHeight);
			}
		}
		MuraConfigurationLayout layout = mura.getCurrentLayout();
		if (layout == null || layout.lwindow == null) {
			return;
		}
		// Windows are drawn in list order, later ones over earlier ones.
		for (MuraConfigurationLayoutWindow window : layout.lwindow) {
			Rectangle bounds = getBounds(window, scale);
			g2.setColor(window == selectedWindow ? new Color(0, 120, 215) : new Color(90, 90, 90));
			g2.fill(bounds);
			g2.setColor(Color.white);
			g2.draw(bounds);
			// The label sits 4 pixels in and 14 down from the top left corner, inside the window;
			// a null source shows only the number.
			g2.drawString(window.number + (window.source == null ? "" : " " + window.source), bounds.x + 4, bounds.y + 14);
		}
	}

	private void selectWindowAt(int x, int y, int width, int height) {
		MuraConfigurationLayout layout = mura.getCurrentLayout();
		if (layout == null || layout.lwindow == null) {
			return;
		}
		double scale = getScale(width, height);
		// The first window in list order that holds the point is taken. A click on no window
		// changes nothing and tells no one.
		for (MuraConfigurationLayoutWindow window : layout.lwindow) {
			if (getBounds(window, scale).contains(x, y)) {
				selectedWindow = window;
				// The repaint comes before the listeners, so the table is already reloaded when
				// they run.
				repaint();
				ActionEvent event = new ActionEvent(window, ActionEvent.ACTION_PERFORMED, "monitor");
				llistener.forEach(listener -> listener.actionPerformed(event));
				return;
			}
		}
	}
}
