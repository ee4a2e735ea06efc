package art.library.gui;

import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

/**
 * Entry point of the flat GUI library: look design (colours, fonts, cursors), messages, icon
 * tinting and reflective access to the fields the widgets are bound to.
 */
public class FlatGUI {

	/**
	 * Looks copy their values from here when they are built, so a key put later reaches only
	 * widgets created afterwards.
	 */
	public static LookDesign lookDesign = new LookDesign();
	public static Configuration configuration = new Configuration();

	public static void initialise() {
		// Uses the current language, "en" unless set before.
		initialise(configuration.language);
	}

	/**
	 * Sets the cross platform look and feel the flat widgets paint over, the tooltip timing and the
	 * language of the library messages.
	 */
	public static void initialise(String language) {
		// If the cross platform look and feel cannot be set, the current one stays and
		// initialisation goes on.
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
		}
		// Tooltip colours come from lookDesign, so a LookDesign.put must come before initialise to
		// reach tooltips.
		UIManager.put("ToolTip.background", lookDesign.getColor("tooltip.color.background"));
		UIManager.put("ToolTip.foreground", lookDesign.getColor("tooltip.color.foreground"));
		ToolTipManager.sharedInstance().setInitialDelay(500);
		seLanguage(language);
	}

	public static void seLanguage(String language) {
		configuration.setLanguage(language);
	}

	public static URL getResourceURL(String name) {
		return Resources.getResourceURL(name);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// Images
	//////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Reads the image and paints every pixel close to colorSource (within tolerance on each channel)
	 * with colorTarget, keeping its alpha. A missing resource gives a blank 16x16 image.
	 */
	public static Image getImage22url(Color colorSource, Color colorTarget, int tolerance, URL url) {
		return readImage(colorSource, colorTarget, tolerance, url);
	}

	public static BufferedImage readImage(Color colorSource, Color colorTarget, int tolerance, URL url) {
		return tint(colorSource, colorTarget, tolerance, read(url));
	}

	public static BufferedImage readImage(Color colorSource, Color colorTarget, int tolerance, String path) {
		return readImage(colorSource, colorTarget, tolerance, getResourceURL(path));
	}

	public static BufferedImage readImage(Color colorSource, Color colorTarget, int tolerance, BufferedImage image) {
		return tint(colorSource, colorTarget, tolerance, image);
	}

	public static ImageIcon readIcon(Color colorSource, Color colorTarget, int tolerance, URL url) {
		return new ImageIcon(readImage(colorSource, colorTarget, tolerance, url));
	}

	private static BufferedImage read(URL url) {
		try {
			// ImageIO.read returns null for a format it cannot decode and throws on a null or
			// unreadable URL; both cases give the blank image.
			BufferedImage image = ImageIO.read(url);
			if (image != null) return image;
		} catch (Exception e) {
		}
		// A new TYPE_INT_ARGB image is all zero, so the 16x16 fallback is fully transparent: it
		// takes space but shows nothing.
		return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	}

	private static BufferedImage tint(Color colorSource, Color colorTarget, int tolerance, BufferedImage source) {
		if (source == null) source = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		// Always a new ARGB image: the source is never changed, and an image without alpha gains
		// one.
		BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < source.getWidth(); x++) {
			for (int y = 0; y < source.getHeight(); y++) {
				int argb = source.getRGB(x, y);
				// >>> keeps alpha in 0..255; with >> an opaque pixel 0xFF000000 would give -1
				// instead of 255.
				int alpha = (argb >>> 24);
				Color color = new Color(argb, true);
				// A null colorTarget copies the image unchanged; otherwise colorSource must not be
				// null. Alpha is not compared. With BLACK and tolerance 20, (15,10,20) is
				// recoloured and (21,0,0) is not.
				if (colorTarget != null
						&& Math.abs(color.getRed() - colorSource.getRed()) <= tolerance
						&& Math.abs(color.getGreen() - colorSource.getGreen()) <= tolerance
						&& Math.abs(color.getBlue() - colorSource.getBlue()) <= tolerance) {
					// Only the RGB of the target is taken; the pixel keeps its own alpha, so
					// antialiased edges keep their transparency.
					argb = (alpha << 24) | (colorTarget.getRGB() & 0x00FFFFFF);
				}
				image.setRGB(x, y, argb);
			}
		}
		return image;
	}

	/**
	 * Baseline that centres a line of text vertically in the given height.
	 */
	public static int getBaselineText(FontMetrics metrics, int height) {
		// Height 30, metrics height 16, ascent 12: (30 - 16) / 2 + 12 = 19. Text taller than the
		// height gives a negative offset: (10 - 16) / 2 = -3.
		return (height - metrics.getHeight()) / 2 + metrics.getAscent();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// Reflection
	//////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Reads a value by name: a field (declared on the class or a superclass) or else a no-argument
	 * method. Dotted names go down step by step, so "device.information.name" reads three levels,
	 * and "detectors@2" reads element 2 of an array or list.
	 */
	public static Object getValue(Object object, String name) throws Exception {
		Object value = object;
		// The regex dot is escaped. An empty name gives one empty part and ends in
		// NoSuchFieldException; a null value met halfway throws NullPointerException on the next
		// step.
		for (String part : name.split("\\.")) {
			value = getMember(value, part);
		}
		return value;
	}

	/**
	 * Calls the method of the given name on object with the argument, used by columns whose value
	 * is computed by a panel from the row object.
	 */
	public static Object getValue(Object object, String name, Object argument) throws Exception {
		// The first method found with that name and one parameter is used, searching the class and
		// then its superclasses; the argument type does not choose among overloads.
		Method method = findMethod(object.getClass(), name, 1);
		if (method == null) throw new NoSuchMethodException(name);
		method.setAccessible(true);
		return method.invoke(object, argument);
	}

	/**
	 * Writes a value by name: a field when one exists, else a one-argument method of that name.
	 * Numbers are converted to the type of the field. Paths are followed as in getValue.
	 */
	@SuppressWarnings("unchecked")
	public static void setValue(String name, Object value, Object object) throws Exception {
		// Only the last segment is written; everything before it is read with getValue, so "a.b.c"
		// reads a.b and writes c on it. A name starting with '.' is taken whole.
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			object = getValue(object, name.substring(0, dot));
			name = name.substring(dot + 1);
		}
		int at = name.indexOf('@');
		// As in getMember, '@' at position 0 does not count. List elements are stored without
		// conversion, array elements are converted to the component type; an index out of range
		// throws.
		if (at > 0) {
			Object container = getMember(object, name.substring(0, at));
			int index = Integer.parseInt(name.substring(at + 1));
			if (container instanceof java.util.List) {
				((java.util.List<Object>) container).set(index, value);
			} else {
				java.lang.reflect.Array.set(container, index, convert(value, container.getClass().getComponentType()));
			}
			return;
		}
		// A field wins over a method of the same name. The method is looked up by the name as
		// given, with no "set" prefix added.
		Field field = findField(object.getClass(), name);
		if (field != null) {
			field.setAccessible(true);
			field.set(object, convert(value, field.getType()));
			return;
		}
		Method method = findMethod(object.getClass(), name, 1);
		if (method == null) throw new NoSuchFieldException(name);
		method.setAccessible(true);
		method.invoke(object, convert(value, method.getParameterTypes()[0]));
	}

	private static Object getMember(Object object, String name) throws Exception {
		int at = name.indexOf('@');
		if (at > 0) {
			// The container itself may be a field or a no-argument method. The text after '@' must
			// be a decimal int, so "x@a" throws NumberFormatException.
			Object container = getMember(object, name.substring(0, at));
			int index = Integer.parseInt(name.substring(at + 1));
			if (container instanceof java.util.List) return ((java.util.List<?>) container).get(index);
			return java.lang.reflect.Array.get(container, index);
		}
		// A field wins over a no-argument method of the same name.
		Field field = findField(object.getClass(), name);
		if (field != null) {
			field.setAccessible(true);
			return field.get(object);
		}
		Method method = findMethod(object.getClass(), name, 0);
		if (method == null) throw new NoSuchFieldException(name);
		method.setAccessible(true);
		return method.invoke(object);
	}

	private static Field findField(Class<?> type, String name) {
		// The nearest declaration wins, so a subclass field hides one of the same name higher up.
		// Interfaces are never searched.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
			}
		}
		return null;
	}

	private static Method findMethod(Class<?> type, String name, int parameters) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				// getDeclaredMethods returns methods in no particular order, so when one class has
				// two overloads with the same count, either may be returned.
				if (method.getName().equals(name) && method.getParameterCount() == parameters) return method;
			}
		}
		return null;
	}

	private static Object convert(Object value, Class<?> type) {
		if (value == null) return null;
		// isInstance is false for a boxed value against a primitive class, so an Integer meant for
		// an int field goes through the branches below.
		if (type.isInstance(value)) return value;
		String text = value.toString().trim();
		// Numbers are narrowed by Java's rules: 2.7 to int gives 2, 300 to byte gives 44. Text is
		// trimmed first ("12 " gives 12); anything that is not a number throws
		// NumberFormatException.
		if (type == int.class || type == Integer.class) return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text);
		if (type == long.class || type == Long.class) return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text);
		if (type == short.class || type == Short.class) return value instanceof Number ? ((Number) value).shortValue() : Short.parseShort(text);
		if (type == byte.class || type == Byte.class) return value instanceof Number ? ((Number) value).byteValue() : Byte.parseByte(text);
		if (type == float.class || type == Float.class) return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text);
		if (type == double.class || type == Double.class) return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
		// Only "true", in any case, gives true; "1" and "yes" give false.
		if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(text);
		if (type == String.class) return value.toString();
		// Other types pass unchanged; a value that does not fit then makes the field write or
		// method call throw.
		return value;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// Look design
	//////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Colours, fonts, cursors and sizes by key ("label.color.foreground", "cursor.hand"...). Keys
	 * not set explicitly are resolved from their words (background, foreground, border, selected,
	 * rollover, disabled), so every widget gets a value.
	 */
	public static class LookDesign {

		/**
		 * Each getter checks the type of the value, so a key holding the wrong type behaves as if
		 * it were unset.
		 */
		private final HashMap<String, Object> values = new HashMap<>();

		public LookDesign() {
			Font font = new Font("Dialog", Font.PLAIN, 12);
			values.put("label.font", font);
			values.put("textarea.font", font);
			values.put("textarea.font.selected", font.deriveFont(Font.BOLD));
			values.put("window.title.font", font.deriveFont(Font.BOLD, 13f));
			values.put("title.font", font.deriveFont(Font.BOLD, 13f));
			values.put("panel.color.background", new Color(246, 247, 249));
			values.put("window.color.background.content", new Color(246, 247, 249));
			values.put("window.color.background.bar", new Color(72, 129, 211));
			values.put("window.menu.color.background", new Color(236, 239, 243));
			values.put("window.color.border.enabled", new Color(72, 129, 211));
			values.put("window.color.border.disabled", new Color(170, 170, 170));
			values.put("window.button.close.color.background.rollover", new Color(232, 17, 35));
			values.put("label.color.background", new Color(246, 247, 249));
			values.put("label.color.foreground", new Color(40, 40, 40));
			values.put("button.color.background", new Color(236, 239, 243));
			values.put("button.color.selected.background", new Color(200, 218, 245));
			values.put("table.color.background", Color.WHITE);
			values.put("tooltip.color.background", new Color(255, 255, 225));
			values.put("tooltip.color.foreground", Color.BLACK);
			values.put("textfield.color.selected.background", new Color(72, 129, 211));
			values.put("textfield.color.selected.foreground", Color.WHITE);
			values.put("textarea.color.selected.background", new Color(72, 129, 211));
			values.put("textarea.color.selected.foreground", Color.WHITE);
			values.put("combobox.render.label.color.selected.background", new Color(72, 129, 211));
			values.put("combobox.render.label.color.selected.foreground", Color.WHITE);
			values.put("toast.information.icon.color", new Color(72, 129, 211));
			values.put("toast.warning.icon.color", new Color(235, 160, 40));
			values.put("toast.error.icon.color", new Color(210, 50, 50));
			values.put("window.border", true);
			values.put("textarea.opaque", true);
			values.put("window.border.thickness.normal", 1);
			values.put("window.border.thickness.maximized", 0);
			values.put("textarea.margin", new Insets(2, 4, 2, 4));
			values.put("cursor.hand", Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			values.put("cursor.hand.selected", Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			values.put("cursor.point", Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			values.put("cursor.rollover", Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			values.put("cursor.text", Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
			values.put("cursor.drag", Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			values.put("cursor.scope", Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			values.put("cursor.resize.up", Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			values.put("cursor.resize.down", Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
			values.put("cursor.resize.left", Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
			values.put("cursor.resize.right", Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			values.put("cursor.resize.upleft", Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
			values.put("cursor.resize.upright", Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
			values.put("cursor.resize.downleft", Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
			values.put("cursor.resize.downright", Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		}

		public void put(String key, Object value) {
			values.put(key, value);
		}

		public Color getColor(String key) {
			Object value = values.get(key);
			if (value instanceof Color) return (Color) value;
			// Words are matched anywhere in the key and tested in order.
			// "button.color.rollover.background" gives (222,232,247); "textfield.color.background"
			// gives white; a disabled selected background takes the disabled colour.
			boolean background = key.contains("background"), foreground = key.contains("foreground");
			boolean disabled = key.contains("disabled"), rollover = key.contains("rollover"), selected = key.contains("selected");
			// Title bar buttons sit on the bar colour (72,129,211), so their defaults are shades
			// of it with white text; the close button turns red on rollover or press.
			if (key.startsWith("window.button")) {
				if (foreground) return disabled ? new Color(200, 210, 230) : Color.WHITE;
				if (key.startsWith("window.button.close") && (rollover || selected)) return new Color(232, 17, 35);
				if (rollover) return new Color(98, 150, 225);
				if (selected) return new Color(52, 105, 185);
				return new Color(72, 129, 211);
			}
			if (foreground) return disabled ? new Color(150, 150, 150) : new Color(40, 40, 40);
			if (background) {
				if (disabled) return new Color(236, 238, 241);
				if (selected) return new Color(200, 218, 245);
				if (rollover) return new Color(222, 232, 247);
				if (key.startsWith("textfield") || key.startsWith("textarea") || key.startsWith("table") || key.startsWith("combobox")) return Color.WHITE;
				return new Color(246, 247, 249);
			}
			// Border keys are tested only after foreground and background, so a key containing
			// "background" never reaches this line.
			if (key.contains("border")) return new Color(200, 204, 210);
			if (key.endsWith("icon.color")) return new Color(72, 129, 211);
			return new Color(246, 247, 249);
		}

		public Font getFont(String key) {
			Object value = values.get(key);
			if (value instanceof Font) return (Font) value;
			// An unset key falls back to label.font.
			return (Font) values.get("label.font");
		}

		public Cursor getCursor(String key) {
			Object value = values.get(key);
			if (value instanceof Cursor) return (Cursor) value;
			return Cursor.getDefaultCursor();
		}

		public int getInteger(String key) {
			Object value = values.get(key);
			if (value instanceof Integer) return (Integer) value;
			// An unset integer gives 1.
			return 1;
		}

		public boolean getBoolean(String key) {
			Object value = values.get(key);
			if (value instanceof Boolean) return (Boolean) value;
			// An unset boolean is true only for keys ending in "border", so borders are drawn
			// unless switched off.
			return key.endsWith("border");
		}

		public Insets getInsets(String key) {
			Object value = values.get(key);
			if (value instanceof Insets) return (Insets) value;
			return new Insets(0, 0, 0, 0);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// Messages
	//////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Library messages of the current language, read from data/gui/messages_LANGUAGE.properties when
	 * that resource exists; a message with no translation is returned as it is.
	 */
	public static class Configuration {

		public String language = "en";
		private Properties messages = new Properties();

		public void setLanguage(String language) {
			// null keeps the current language and messages.
			if (language == null) return;
			this.language = language;
			// A fresh Properties is filled and then swapped in, so nothing of the previous
			// language survives. A missing or unreadable file leaves no messages, and every text
			// falls back to itself.
			Properties properties = new Properties();
			try (InputStream input = Resources.getResourceStream("data/gui/messages_" + language + ".properties")) {
				if (input != null) properties.load(input);
			} catch (Exception e) {
			}
			messages = properties;
		}

		public String getMessage(String message) {
			// The untranslated text itself is the key.
			return messages.getProperty(message, message);
		}
	}

	/**
	 * A text marks the letter of its mnemonic with '&' ("E&xit"): buttons and menus show it
	 * without the mark and take that letter as their mnemonic.
	 */
	public static String withoutMnemonic(String text) {
		// The lookahead removes the first '&' only when a character follows: "E&xit" gives "Exit",
		// "Save &" stays as it is, "A&&B" gives "A&B".
		return (text == null) ? null : text.replaceFirst("&(?=.)", "");
	}

	public static int getMnemonic(String text) {
		int index = (text == null) ? -1 : text.indexOf('&');
		// The upper-case character serves as the key code, which matches the VK_ codes for letters
		// and digits: "E&xit" gives 'X' (88). 0 means no mnemonic, also for null text or a
		// trailing '&'.
		return (index < 0 || index + 1 >= text.length()) ? 0 : Character.toUpperCase(text.charAt(index + 1));
	}
}
