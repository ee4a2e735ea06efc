package art.library.vmsboard;

import art.library.model.transactions.vms.macro.VmsMacro;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What a sign shows: a board of width x height pixels and the objects on it.
 */
public class BoardDocument {

	/**
	 * The JSON keys are capitalised, as in every board object.
	 */
	@JsonProperty("Width")
	public int width;

	@JsonProperty("Height")
	public int height;

	@JsonProperty("Objects")
	public List<BoardObject> lobject = new ArrayList<BoardObject>();

	public static final int ANTIALIASING_NONE = 0;
	public static final int ANTIALIASING_ALL = 1;
	public static final int ANTIALIASING_TEXT = 2;

	// Smoothing of the board drawing: none, all, or texts only
	@JsonProperty("Antialiasing")
	public int antialiasing = ANTIALIASING_NONE;

	public BoardDocument() {
	}

	public BoardDocument(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Colours are stored as ARGB ints, alpha included.
	 */
	public static BoardStaticText createStaticText(int x, int y, int width, int height, int length, Color foreground, Color background, String font, int spacing) {
		BoardStaticText text = new BoardStaticText();
		place(text, x, y, width, height);
		text.length = length;
		text.foreground = foreground.getRGB();
		text.background = background.getRGB();
		text.font = font;
		text.spacing = spacing;
		return text;
	}

	public static BoardStaticPictogram createStaticPictogram(int x, int y, int width, int height) {
		return place(new BoardStaticPictogram(), x, y, width, height);
	}

	/**
	 * Returns the object it was given, so the creators can return it in one step.
	 */
	private static <T extends BoardObject> T place(T object, int x, int y, int width, int height) {
		object.x = x;
		object.y = y;
		object.width = width;
		object.height = height;
		return object;
	}

	@JsonIgnore
	public List<BoardObject> getObjects(Class<? extends BoardObject> type) {
		List<BoardObject> result = new ArrayList<BoardObject>();
		for (BoardObject object : this.lobject) {
			// isInstance matches subclasses too; asking for BoardShape returns rectangles,
			// ellipses and lines.
			if (type.isInstance(object)) result.add(object);
		}
		return result;
	}

	/** Sets the smoothing the document asks for on g2. */
	public void applyRenderingHints(Graphics2D g2) {
		// Any value other than ALL turns shape smoothing off, and any other than NONE turns text
		// smoothing on, so an unknown value behaves like TEXT.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, this.antialiasing == ANTIALIASING_ALL ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, this.antialiasing == ANTIALIASING_NONE ? RenderingHints.VALUE_TEXT_ANTIALIAS_OFF : RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	}

	/** The board at its own size, one image pixel a sign pixel. */
	@JsonIgnore
	public BufferedImage getBufferedImage() {
		// width and height must be above zero or BufferedImage throws.
		BufferedImage image = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		applyRenderingHints(g2);
		// Painted in list order, so later objects cover earlier ones.
		for (BoardObject object : this.lobject) {
			object.paint(g2);
		}
		g2.dispose();
		return image;
	}

	/** The macros the objects are linked to, once each. */
	@JsonIgnore
	public List<VmsMacro> getCurrentMacros() {
		// LinkedHashSet drops repeats and keeps the order of first appearance.
		Set<String> identifiers = new LinkedHashSet<String>();
		for (BoardObject object : this.lobject) {
			if (object.macro != null) identifiers.add(object.macro);
		}
		List<VmsMacro> result = new ArrayList<VmsMacro>();
		for (String identifier : identifiers) {
			// Only the identifier is set on each macro.
			VmsMacro macro = new VmsMacro();
			macro.identifier = identifier;
			result.add(macro);
		}
		return result;
	}

	/**
	 * The board drawn as large as fits the given size, in its own proportions (the image may be
	 * narrower or lower than asked); realistic adds the dark face of a sign.
	 */
	@JsonIgnore
	public BufferedImage getRealisticImage(int width, int height, boolean realistic) {
		double scale = 1;
		if (this.width > 0 && this.height > 0) {
			// For example, a 96x32 board in 300x200 gives scale min(3.125, 6.25) = 3.125 and an
			// image of 300x100.
			scale = Math.min((double) width / this.width, (double) height / this.height);
			// Never below one pixel. A board with no size keeps the requested size at scale 1,
			// which must then be above zero.
			width = Math.max(1, (int) (this.width * scale));
			height = Math.max(1, (int) (this.height * scale));
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		// Always smoothed here; the document's antialiasing setting is not applied.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (realistic) {
			g2.setColor(Color.black);
			g2.fillRect(0, 0, width, height);
		}
		// Scaled after the background fill, so the black covers the whole image in image pixels.
		g2.scale(scale, scale);
		for (BoardObject object : this.lobject) {
			object.paint(g2);
		}
		g2.dispose();
		return image;
	}
}
