package art.client.GUI.components.devices.window.vms.general.actions.messages.board.model;

import art.library.interop.serialization.Serialization;
import art.library.model.transactions.vms.macro.VmsMacro;
import art.library.vmsboard.BoardDocument;
import art.library.vmsboard.BoardEllipse;
import art.library.vmsboard.BoardImage;
import art.library.vmsboard.BoardLine;
import art.library.vmsboard.BoardObject;
import art.library.vmsboard.BoardRectangle;
import art.library.vmsboard.BoardShape;
import art.library.vmsboard.BoardStaticPictogram;
import art.library.vmsboard.BoardStaticText;
import art.library.vmsboard.BoardText;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Editing model of a board: the document, the current tool (operacion) and its settings, the
 * selection, the copied objects and the undo and redo states. Every change is made on the
 * document itself, so the message that holds it always carries the last drawing.
 */
public class BoardModel {

	// Operation codes, as the editor toolbar sets them
	public static final int SELECCION = 1;
	public static final int MOVER = 2;
	public static final int LINEA = 12;
	public static final int FLECHA = 13;
	public static final int RECTANGULO = 15;
	public static final int CIRCULO = 16;
	public static final int IMAGEN = 17;
	public static final int TEXTO_DERECHA = 181;
	public static final int TEXTO_IZQUIERDA = 182;
	public static final int TEXTO_CENTRO = 183;
	public static final int TEXTO_ABAJO = 19;
	public static final int RELLENO = 21;

	/**
	 * Every change is made on this document's own list, so it must not be replaced by a list the
	 * message does not hold.
	 */
	public BoardDocument document = null;
	public int operacion = SELECCION;

	// Text being written, or the object last picked
	public BoardObject currentObject = null;
	/**
	 * Several methods replace this list instead of clearing it, so a reference kept from it can go
	 * stale.
	 */
	public List<BoardObject> seleccionados = new ArrayList<BoardObject>();

	// Settings for new objects
	public Color color = Color.white;
	public int grosor = 1;
	public int flechas = 1;
	public String fuente = null;
	public int tamanoFuente = 12;
	public int espaciado = 1;
	public BufferedImage imagen = null;

	/**
	 * Copied objects are held as clones, so later edits to the originals do not change what is
	 * pasted.
	 */
	private List<BoardObject> copiados = new ArrayList<BoardObject>();
	private Set<String> macrosOcultas = new HashSet<String>();
	/**
	 * Each undo or redo state is a full copy of the object list, newest on top.
	 */
	private Deque<List<BoardObject>> lundo = new ArrayDeque<List<BoardObject>>();
	private Deque<List<BoardObject>> lredo = new ArrayDeque<List<BoardObject>>();
	/**
	 * Text that took the last typing undo state. Typing into it again adds no new state.
	 */
	private BoardObject ultimoEscrito = null;

	public BoardModel(BoardDocument document) {
		this.document = document;
	}

	public void setOperacion(int operacion) {
		this.operacion = operacion;
	}

	public void seleccion() {
		setOperacion(SELECCION);
	}

	public void move() {
		setOperacion(MOVER);
	}

	public void clearSelection() {
		seleccionados.clear();
		currentObject = null;
	}

	/** Topmost shown object at p, or null. */
	public BoardObject objetoEn(Point p) {
		// The list runs from bottom to top, as delante and detras show, so the search starts at
		// the end to find the topmost object.
		for (int i = document.lobject.size() - 1; i >= 0; i--) {
			BoardObject object = document.lobject.get(i);
			// Objects hidden through their macro cannot be picked, filled or found here.
			if (isVisible(object) && object.getBounds().contains(p)) return object;
		}
		return null;
	}

	public void anadir(BoardObject object) {
		// The undo state is taken before the object is added, so one undo removes it.
		checkpoint();
		document.lobject.add(object);
		seleccionados.clear();
		seleccionados.add(object);
		currentObject = object;
	}

	/** A line, arrow, rectangle or circle of the current tool, started at p with no size yet. */
	public BoardShape nuevaFigura(Point p) {
		BoardShape shape = null;
		if (operacion == RECTANGULO) shape = new BoardRectangle();
		else if (operacion == CIRCULO) shape = new BoardEllipse();
		else {
			BoardLine line = new BoardLine();
			if (operacion == FLECHA) line.arrows = flechas;
			shape = line;
		}
		shape.x = p.x;
		shape.y = p.y;
		shape.color = color.getRGB();
		shape.thickness = grosor;
		return shape;
	}

	/** A new text at p written the way the current text tool says. */
	public void nuevoTexto(Point p) {
		BoardText text = new BoardText();
		text.x = p.x;
		text.y = p.y;
		text.font = fuente;
		text.size = tamanoFuente;
		text.spacing = espaciado;
		text.foreground = color.getRGB();
		if (operacion == TEXTO_CENTRO) text.justification = BoardText.CENTER;
		if (operacion == TEXTO_IZQUIERDA) text.justification = BoardText.RIGHT;
		text.vertical = (operacion == TEXTO_ABAJO);
		anadir(text);
		// Marking the new text as last written makes the first characters typed share the undo
		// state of its adding. One undo removes the text along with what was typed.
		ultimoEscrito = text;
	}

	/** Places the imported image with its top left corner at p. */
	public void colocarImagen(Point p) throws Exception {
		// With no image imported, nothing is placed and no undo state is taken.
		if (imagen == null) return;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The image is stored as PNG bytes, and its size comes from the imported image.
		ImageIO.write(imagen, "png", bytes);
		BoardImage image = new BoardImage();
		image.image = bytes.toByteArray();
		image.x = p.x;
		image.y = p.y;
		image.width = imagen.getWidth();
		image.height = imagen.getHeight();
		anadir(image);
	}

	/** Fills the figure at p with the current colour; a text gets it as its background. */
	public void rellenar(Point p) {
		BoardObject object = objetoEn(p);
		// With nothing shown at p, no undo state is taken.
		if (object == null) return;
		checkpoint();
		if (object instanceof BoardShape) ((BoardShape) object).fill = color.getRGB();
		if (object instanceof BoardText) ((BoardText) object).background = color.getRGB();
		if (object instanceof BoardStaticText) ((BoardStaticText) object).background = color.getRGB();
	}

	public void mover(int dx, int dy) {
		for (BoardObject object : seleccionados) {
			object.x += dx;
			object.y += dy;
		}
	}

	/** Types c into the current text; a static text takes no more than its length. */
	public void escribir(char c) {
		if (currentObject instanceof BoardText) {
			antesDeEscribir();
			((BoardText) currentObject).text += c;
		} else if (currentObject instanceof BoardStaticText) {
			BoardStaticText text = (BoardStaticText) currentObject;
			// Once the text reaches its length, further characters are ignored without an undo
			// state.
			if (text.text.length() >= text.length) return;
			antesDeEscribir();
			text.text += c;
		}
	}

	/** Removes the last character of the current text. */
	public void borrarCaracter() {
		if (currentObject instanceof BoardText) {
			antesDeEscribir();
			BoardText text = (BoardText) currentObject;
			// On an empty text nothing changes, but an undo state may still have been taken.
			if (text.text.length() > 0) text.text = text.text.substring(0, text.text.length() - 1);
		} else if (currentObject instanceof BoardStaticText) {
			antesDeEscribir();
			BoardStaticText text = (BoardStaticText) currentObject;
			if (text.text.length() > 0) text.text = text.text.substring(0, text.text.length() - 1);
		}
	}

	// One undo state for each text written in a row
	private void antesDeEscribir() {
		// Typing again into the same text adds no new state, so a run of characters undoes at
		// once. Switching text, or any undo or redo, starts a new state.
		if (ultimoEscrito != currentObject) checkpoint();
		ultimoEscrito = currentObject;
	}

	/** Empties the board; the static lines and pictograms of the sign stay, blank. */
	public void nuevo() {
		checkpoint();
		// eliminar removes from document.lobject while looping over the selection, so the
		// selection must be a separate copy of the list. Static objects stay, only emptied.
		List<BoardObject> lobject = new ArrayList<BoardObject>(document.lobject);
		seleccionados = lobject;
		eliminar();
	}

	public void eliminarSeleccionados() {
		checkpoint();
		eliminar();
	}

	// Removes the selected objects; a static one only loses its text or image
	private void eliminar() {
		for (BoardObject object : seleccionados) {
			if (object instanceof BoardStaticText) {
				((BoardStaticText) object).text = "";
			} else if (object instanceof BoardStaticPictogram) {
				((BoardStaticPictogram) object).image = null;
				((BoardStaticPictogram) object).blinking = false;
			} else {
				// Safe to remove here only because seleccionados is never document.lobject itself.
				document.lobject.remove(object);
			}
		}
		// A new list rather than clear(), since in nuevo the selection is the copy taken there.
		seleccionados = new ArrayList<BoardObject>();
		currentObject = null;
	}

	/** Gives the selected objects the current colour, and the figures the current thickness. */
	public void changeFormat() {
		checkpoint();
		for (BoardObject object : seleccionados) {
			if (object instanceof BoardShape) {
				((BoardShape) object).color = color.getRGB();
				((BoardShape) object).thickness = grosor;
			}
			if (object instanceof BoardText) ((BoardText) object).foreground = color.getRGB();
			if (object instanceof BoardStaticText) ((BoardStaticText) object).foreground = color.getRGB();
		}
	}

	public void setGrosor(int grosor) {
		// An undo state is taken even when nothing is selected and only the setting changes; the
		// same holds for the setters below.
		checkpoint();
		this.grosor = grosor;
		for (BoardObject object : seleccionados) {
			if (object instanceof BoardShape) ((BoardShape) object).thickness = grosor;
		}
	}

	public void setFuente(String fuente, int tamanoFuente) {
		checkpoint();
		this.fuente = fuente;
		this.tamanoFuente = tamanoFuente;
		for (BoardText text : getTextosSeleccionados()) {
			text.font = fuente;
			text.size = tamanoFuente;
		}
	}

	public void setEspaciado(int espaciado) {
		checkpoint();
		this.espaciado = espaciado;
		for (BoardObject object : seleccionados) {
			if (object instanceof BoardText) ((BoardText) object).spacing = espaciado;
			if (object instanceof BoardStaticText) ((BoardStaticText) object).spacing = espaciado;
		}
	}

	/** Changes the size of new texts and of the selected ones by incremento points. */
	public void nuevoTamanoFuente(int incremento) {
		checkpoint();
		// Sizes never go below 1; for example, size 3 with incremento -5 gives 1.
		tamanoFuente = Math.max(1, tamanoFuente + incremento);
		for (BoardText text : getTextosSeleccionados()) {
			text.size = Math.max(1, text.size + incremento);
		}
	}

	// Free texts go to the left edge, the middle or the right edge of the board; static texts
	// are justified inside their line
	public void justificarTextoIzquierda() {
		justificar(BoardText.LEFT, 0);
	}

	public void justificarTextoCentro() {
		// For example, a board 96 wide puts centred free texts at x 48.
		justificar(BoardText.CENTER, document.width / 2);
	}

	public void justificarTextoDerecha() {
		justificar(BoardText.RIGHT, document.width);
	}

	private void justificar(int justification, int x) {
		checkpoint();
		for (BoardObject object : seleccionados) {
			if (object instanceof BoardText) {
				((BoardText) object).justification = justification;
				// Only free texts move. Static texts keep their place and change only their
				// justification.
				object.x = x;
			}
			if (object instanceof BoardStaticText) ((BoardStaticText) object).justification = justification;
		}
	}

	public void setTextForegroundColor(Color color) {
		checkpoint();
		for (BoardObject object : seleccionados) {
			if (object instanceof BoardText) ((BoardText) object).foreground = color.getRGB();
			if (object instanceof BoardStaticText) ((BoardStaticText) object).foreground = color.getRGB();
		}
	}

	public void setTextBackgroundColor(Color color) {
		checkpoint();
		for (BoardObject object : seleccionados) {
			if (object instanceof BoardText) ((BoardText) object).background = color.getRGB();
			if (object instanceof BoardStaticText) ((BoardStaticText) object).background = color.getRGB();
		}
	}

	public void copiar() {
		// The copy is taken now, so later edits to the originals are not pasted.
		copiados = copia(seleccionados);
	}

	/** Adds a copy of the copied objects, 2 pixels down and right, and selects it. */
	public void pegar() {
		checkpoint();
		// Each paste clones again, so pastes are independent of each other. All pastes of one copy
		// land at the same offset from the originals.
		List<BoardObject> lobject = copia(copiados);
		for (BoardObject object : lobject) {
			object.x += 2;
			object.y += 2;
		}
		document.lobject.addAll(lobject);
		seleccionados = lobject;
		currentObject = null;
	}

	/** Puts the selected objects over the others. */
	public void delante() {
		checkpoint();
		// The selected objects keep their order in the selection, not their earlier order in the
		// document.
		document.lobject.removeAll(seleccionados);
		document.lobject.addAll(seleccionados);
	}

	/** Puts the selected objects under the others. */
	public void detras() {
		checkpoint();
		document.lobject.removeAll(seleccionados);
		document.lobject.addAll(0, seleccionados);
	}

	/** Keeps the objects as they are now, for undo. */
	public void checkpoint() {
		// Any new change after an undo drops the redo states.
		lundo.push(copia(document.lobject));
		lredo.clear();
	}

	public void undo() {
		if (lundo.isEmpty()) return;
		lredo.push(copia(document.lobject));
		restaurar(lundo.pop());
	}

	public void redo() {
		if (lredo.isEmpty()) return;
		lundo.push(copia(document.lobject));
		restaurar(lredo.pop());
	}

	private void restaurar(List<BoardObject> lobject) {
		// The contents are replaced in place, keeping the document's own list.
		document.lobject.clear();
		document.lobject.addAll(lobject);
		// The restored objects are new copies, so the old selection no longer points into the
		// document and is cleared.
		clearSelection();
		// The next typing then takes its own undo state.
		ultimoEscrito = null;
	}

	private List<BoardObject> copia(List<BoardObject> lobject) {
		BoardDocument copy = new BoardDocument();
		// The list is cloned wrapped in a document, so the objects come back as new copies not
		// shared with the list given.
		copy.lobject = new ArrayList<BoardObject>(lobject);
		return Serialization.clone(copy).lobject;
	}

	/** Links the selected objects to the macro. */
	public void asignarMacro(VmsMacro macro) {
		checkpoint();
		for (BoardObject object : seleccionados) {
			object.macro = macro.identifier;
		}
	}

	/** Shows or hides, in the editor only, the objects linked to the macro. */
	public void setMacroVisibility(String identifier, boolean visible) {
		// Only this editor's view changes. The document and the objects' macro links stay as they
		// are.
		if (visible) macrosOcultas.remove(identifier);
		else macrosOcultas.add(identifier);
	}

	public boolean isMacroVisible(String identifier) {
		return !macrosOcultas.contains(identifier);
	}

	public boolean isVisible(BoardObject object) {
		// Objects with no macro are always shown.
		return object.macro == null || isMacroVisible(object.macro);
	}

	private List<BoardText> getTextosSeleccionados() {
		List<BoardText> result = new ArrayList<BoardText>();
		for (BoardObject object : seleccionados) {
			if (object instanceof BoardText) result.add((BoardText) object);
		}
		return result;
	}
}
