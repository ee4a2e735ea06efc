package art.client.GUI.components.devices.window.vms.general.actions.messages.board.views;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.PanelVmsEditorBoard;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.model.BoardModel;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.vms.general.VmsGeneralInformation;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;
import art.library.vmsboard.BoardDocument;
import art.library.vmsboard.BoardObject;
import art.library.vmsboard.BoardShape;
import art.library.vmsboard.BoardStaticText;
import art.library.vmsboard.BoardText;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * The board being edited, drawn pixel by pixel at the size of the panel. The mouse works the
 * model's current operation; keys typed go to the current text.
 */
public class PanelBoard extends FlatPanel {

	public BoardModel modelo = null;

	private PanelVmsEditorBoard editor = null;
	/**
	 * When set, paintComponent writes each text's size over it.
	 */
	private boolean textSizes = false;

	// Board pixels where the mouse was pressed and last dragged
	private Point inicio = null;
	private Point anterior = null;
	// Figure being drawn, and rubber band of the selection
	private BoardShape figura = null;
	private Rectangle banda = null;

	public PanelBoard(VmsGeneralInformation vmsGeneralInformation, VmsGeneralCommandsMessage vmsGeneralCommandsMessage, PanelVmsEditorBoard editor) {
		this.modelo = new BoardModel(vmsGeneralCommandsMessage.document);
		this.editor = editor;
		// Key events need focus. The press below takes focus too, so typing goes to the board
		// after a click.
		setFocusable(true);

		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
				try {
					pressed(toBoard(e), e.isControlDown());
				} catch (Exception ex) {}
				repaint();
			}

			public void mouseDragged(MouseEvent e) {
				dragged(toBoard(e));
				repaint();
			}

			public void mouseReleased(MouseEvent e) {
				released();
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);

		addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				// Enter is accepted only by a BoardText. Other control characters are dropped.
				if (c == '\b') {
					modelo.borrarCaracter();
				} else if (c == '\n' && modelo.currentObject instanceof BoardText) {
					modelo.escribir(c);
				} else if (!Character.isISOControl(c)) {
					modelo.escribir(c);
				}
				repaint();
			}
		});
	}

	public void showTextSizes(boolean value) {
		this.textSizes = value;
		repaint();
	}

	private Point toBoard(MouseEvent e) {
		// Converts panel pixels to board pixels, truncating. For example, with the panel 480 wide
		// and the board 96 wide, x = 250 gives 250 * 96 / 480 = 50.
		return new Point((int) (e.getX() * (double) modelo.document.width / getWidth()), (int) (e.getY() * (double) modelo.document.height / getHeight()));
	}

	/**
	 * add is true when Ctrl is held. It keeps the existing selection and toggles the clicked
	 * object.
	 */
	private void pressed(Point p, boolean add) throws Exception {
		inicio = p;
		anterior = p;
		switch (modelo.operacion) {
			case BoardModel.SELECCION:
				BoardObject object = modelo.objetoEn(p);
				if (!add) modelo.clearSelection();
				// A press on empty space starts a zero-size band. An empty Rectangle intersects
				// nothing, so a click without dragging selects nothing.
				if (object == null) {
					banda = new Rectangle(p);
				} else if (add && modelo.seleccionados.contains(object)) {
					modelo.seleccionados.remove(object);
				} else {
					modelo.seleccionados.add(object);
					modelo.currentObject = object;
					// The swatches show the colours of the static line picked
					if (object instanceof BoardStaticText) {
						editor.setForegroundColorsStatic(new Color(((BoardStaticText) object).foreground, true));
						editor.setBackgroundColorsStatic(new Color(((BoardStaticText) object).background, true));
					}
				}
				break;

			case BoardModel.MOVER:
				BoardObject picked = modelo.objetoEn(p);
				// Pressing an unselected object moves it alone. Pressing empty space moves the
				// selection as it is.
				if (picked != null && !modelo.seleccionados.contains(picked)) {
					modelo.seleccionados.clear();
					modelo.seleccionados.add(picked);
				}
				// Taken once per press, before any mover call of the drag.
				modelo.checkpoint();
				break;

			case BoardModel.LINEA:
			case BoardModel.FLECHA:
			case BoardModel.RECTANGULO:
			case BoardModel.CIRCULO:
				// The new figure stays out of the document until the mouse is released.
				figura = modelo.nuevaFigura(p);
				break;

			case BoardModel.IMAGEN:
				modelo.colocarImagen(p);
				break;

			case BoardModel.RELLENO:
				modelo.rellenar(p);
				break;

			case BoardModel.TEXTO_DERECHA:
			case BoardModel.TEXTO_IZQUIERDA:
			case BoardModel.TEXTO_CENTRO:
			case BoardModel.TEXTO_ABAJO:
				modelo.nuevoTexto(p);
				break;
		}
	}

	private void dragged(Point p) {
		// A drag with no press on this panel does nothing.
		if (inicio == null) return;
		if (banda != null) {
			// The band is normalised, so dragging up or to the left still gives a positive size.
			banda = new Rectangle(Math.min(inicio.x, p.x), Math.min(inicio.y, p.y), Math.abs(p.x - inicio.x), Math.abs(p.y - inicio.y));
		} else if (figura != null) {
			// Width and height go negative when dragging to the left or up.
			figura.width = p.x - figura.x;
			figura.height = p.y - figura.y;
		} else if (modelo.operacion == BoardModel.MOVER) {
			// Each step comes from truncated board positions, so the steps add up to the pointer's
			// whole travel in board pixels.
			modelo.mover(p.x - anterior.x, p.y - anterior.y);
		}
		anterior = p;
	}

	private void released() {
		if (banda != null) {
			for (BoardObject object : modelo.document.lobject) {
				// Only visible objects join the selection, and each object joins only once.
				if (modelo.isVisible(object) && banda.intersects(object.getBounds()) && !modelo.seleccionados.contains(object)) modelo.seleccionados.add(object);
			}
		}
		// A click without dragging draws nothing
		if (figura != null && (figura.width != 0 || figura.height != 0)) {
			// A figure whose width or height alone is 0 is still added, as with a straight line.
			modelo.anadir(figura);
		}
		banda = null;
		figura = null;
		// Clearing inicio ends the drag, so drags arriving without a new press are ignored.
		inicio = null;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		BoardDocument document = modelo.document;
		// This check also keeps BufferedImage from throwing on a zero or negative size.
		if (document.width <= 0 || document.height <= 0) return;

		// The board at the sign resolution, then enlarged without smoothing, as the sign shows it
		BufferedImage image = new BufferedImage(document.width, document.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D gi = image.createGraphics();
		gi.setColor(Color.black);
		gi.fillRect(0, 0, document.width, document.height);
		// Smoothing applies to the board image only, not to the enlargement or to the overlay.
		document.applyRenderingHints(gi);
		for (BoardObject object : document.lobject) {
			if (modelo.isVisible(object)) object.paint(gi);
		}
		// The figure being dragged is not in lobject yet, so it is drawn on top here.
		if (figura != null) figura.paint(gi);
		gi.dispose();
		g.drawImage(image, 0, 0, getWidth(), getHeight(), null);

		// The overlay is drawn at screen scale, so its dashes stay 1 screen pixel wide however
		// large the board is shown.
		Graphics2D g2 = (Graphics2D) g.create();
		// Screen pixels per board pixel, for example 480 / 96 = 5.
		double sx = (double) getWidth() / document.width;
		double sy = (double) getHeight() / document.height;
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 4, 4 }, 0));
		g2.setColor(Color.cyan);
		for (BoardObject object : modelo.seleccionados) {
			g2.draw(toScreen(object.getBounds(), sx, sy));
		}
		if (banda != null) g2.draw(toScreen(banda, sx, sy));

		if (textSizes) {
			g2.setFont(new Font(Font.DIALOG, Font.PLAIN, 10));
			for (BoardObject object : document.lobject) {
				Rectangle r = toScreen(object.getBounds(), sx, sy);
				// Texts show their font size, and static texts show their height in board pixels.
				if (object instanceof BoardText) g2.drawString("" + ((BoardText) object).size, r.x + 1, r.y + 10);
				if (object instanceof BoardStaticText) g2.drawString("" + object.height, r.x + 1, r.y + 10);
			}
		}
		g2.dispose();
	}

	private Rectangle toScreen(Rectangle r, double sx, double sy) {
		return new Rectangle((int) (r.x * sx), (int) (r.y * sy), (int) (r.width * sx), (int) (r.height * sy));
	}
}
