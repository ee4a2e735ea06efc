package art.library.vmsboard;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * What a sign shows: a board of width x height pixels and the objects on it.
 */
public class BoardDocument {

	@JsonProperty("Width")
	public int width;

	@JsonProperty("Height")
	public int height;

	@JsonProperty("Objects")
	public List<BoardObject> lobject = new ArrayList<BoardObject>();

	public BoardDocument() {
	}

	public BoardDocument(int width, int height) {
		this.width = width;
		this.height = height;
	}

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
			if (type.isInstance(object)) result.add(object);
		}
		return result;
	}

	/** The board drawn at the given size; realistic adds the dark face of a sign. */
	@JsonIgnore
	public BufferedImage getRealisticImage(int width, int height, boolean realistic) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (realistic) {
			g2.setColor(Color.black);
			g2.fillRect(0, 0, width, height);
		}
		if (this.width > 0 && this.height > 0) g2.scale((double) width / this.width, (double) height / this.height);
		for (BoardObject object : this.lobject) {
			object.paint(g2);
		}
		g2.dispose();
		return image;
	}
}
