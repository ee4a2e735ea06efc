package art.library.gui.flat.table.Model;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatMenuItemCheck;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.swing.ImageIcon;
import javax.swing.text.MaskFormatter;
import javax.xml.bind.annotation.XmlTransient;

/** Table column with informations, getter, setter, rendering and editing */
public class TableDataColumn {
	/** renderable as text */
	public static final byte CELL_RENDER_TEXT = 0;
	/** renderable as mask text */
	public static final byte CELL_RENDER_MASK = 1;
	/** renderable as number */
	public static final byte CELL_RENDER_NUMERIC = 2;
	/** renderable as progress bar */
	public static final byte CELL_RENDER_PROGRESS_BAR = 3;
	/** renderable as button */
	public static final byte CELL_RENDER_BUTTON = 4;
	/** renderable as time */
	public static final byte CELL_RENDER_TIME = 5;
	/** internal render type */
	public static final byte CELL_RENDER_INTERNAL = 6;
	/** renderable as boolean */
	public static final byte CELL_RENDER_BOOLEAN = 7;
	/** renderable as duration in time */
	public static final byte CELL_RENDER_DURATION = 8;
	/** renderable as color reference */
	public static final byte CELL_RENDER_COLOR = 9;
	/** renderable as natural text */
	public static final byte CELL_RENDER_NATURAL = 10;
	/** internal render type (used as index numbers) */
	public static final byte CELL_RENDER_INTERNAL_INDEX = 11;

	/** editable as numeric input */
	public static final byte CELL_EDITOR_NUMERIC = 0;
	/** editable as text input */
	public static final byte CELL_EDITOR_TEXT = 1;
	/** editable as time input */
	public static final byte CELL_EDITOR_TIME = 2;
	/** editable as mask input */
	public static final byte CELL_EDITOR_MASK = 3;
	/** editable as button */
	public static final byte CELL_EDITOR_BUTTON = 4;
	/** internal editor type (used as add button) */
	public static final byte CELL_EDITOR_INTERNAL_ADD = 5;
	/** internal editor type (used as remove button) */
	public static final byte CELL_EDITOR_INTERNAL_REMOVE = 6;
	/** editable as boolean input */
	public static final byte CELL_EDITOR_BOOLEAN = 7;
	/** no editor set */
	public static final byte CELL_EDITOR_NONE = 8;
	/** editable as selection input */
	public static final byte CELL_EDITOR_SELECTION = 9;
	/** internal editor type (used as index numbers) */
	public static final byte CELL_EDITOR_INTERNAL_INDEX = 10;
	/** editable as date picker input */
	public static final byte CELL_EDITOR_DATE_PICKER = 11;
	/** editable as regex input */
	public static final byte CELL_EDITOR_REGEX = 12;
	/** editable as combobox input */
	public static final byte CELL_EDITOR_COMBOBOX = 13;

	/** column name */
	public String name = "";
	/** column Object instance */
	public Object object = null;
	/** column data field */
	public String field = "";
	/** column get data function */
	public Function<Object, Object> function = null;
	/** column set data function */
	public BiFunction<Object, Object, Object> functionSet = null;
	/** column set data field */
	public String setField = null;
	/** column header text */
	public String text = "";
	/** column header tooltip */
	public String tooltip = "";
	/** column preferred width */
	public float widht;
	/** column minimum width */
	public int minWidth;
	/** column maximum width */
	public int maxWidth;
	/** column is visible flag */
	public boolean visibility;
	/** column is editable flag */
	public boolean editable = false;
	/** column is alwaysEditable flag */
	public boolean alwaysEditable = false;
	/** column alingnment text direction */
	public int horizontalAlingment = 2;
	/** column render type */
	public byte renderType = CELL_RENDER_TEXT;
	/** column edit type */
	public byte editorType = CELL_EDITOR_TEXT;
	/** column filter flag */
	public boolean filter = true;
	/** column minimum value */
	public double minValue = 0;
	/** column maximum value */
	public double maxValue = 0;
	/** column value is always numeric */
	public boolean numeric = false;
	/** column line change when is edited by user */
	public boolean markChanges = false;
	/** column values keys (for combobox editor) as array */
	public Object[] values = null;
	/** column header image icon path */
	@XmlTransient
	private String iconPath = null;
	/** column header image icon URL */
	@XmlTransient
	private URL iconURL = null;
	/** column header image icon */
	@XmlTransient
	private ImageIcon imageIcon = null;
	/** column mouse pressed flag */
	@XmlTransient
	public boolean mousePressed;
	/** column menu item */
	@XmlTransient
	public FlatMenuItemCheck menuItem;
	/** column format date to get */
	@XmlTransient
	public SimpleDateFormat formatDate = null;
	/** column format mask */
	@XmlTransient
	public MaskFormatter formatMask = null;
	/** column format number to get */
	@XmlTransient
	public DecimalFormat formatNumber = null;

	/** Set the column header image icon
	 * 
	 * @param iconPath icon path */
	public void setIcon(String iconPath) {
		this.iconPath = iconPath;
		// The path is stored as given, and the icon is built from that same stored value, so
		// getIconPath and getIcon always agree after this overload. iconURL is left untouched here
		// and may still hold the URL from an earlier call to the URL overload.
		imageIcon = new ImageIcon(this.iconPath);
	}

	/** Set the column header image icon
	 * 
	 * @param url icon URL */
	public void setIcon(URL url) {
		// iconURL is assigned before url.getPath() runs. With a null url the getPath call throws
		// and the catch swallows it, so iconURL becomes null while iconPath and imageIcon keep
		// whatever an earlier setIcon call stored. Keep this order in mind if the assignments are
		// rearranged.
		try {
			iconURL = url;
			iconPath = url.getPath();
			imageIcon = new ImageIcon(url);
		} catch (Exception e) {}
	}

	/** Get the column header image icon as ImageIcon
	 * 
	 * @return imageIcon column icon as ImageIcon */
	public ImageIcon getIcon() {
		return imageIcon;
	}

	/** Get the column header image icon path
	 * 
	 * @return iconPath icon path */
	public String getIconPath() {
		return iconPath;
	}

	/** Get the column header image icon URL
	 * 
	 * @return iconURL */
	public URL getIconURL() {
		return iconURL;
	}

	/** Create a new instance of TableDataColumn alphanumeric field
	 * 
	 * @param name name of new column
	 * @param object object instance column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnAlphanumeric(String name, Object object, String field, float width,
			boolean editable, boolean visibility, int alingnment) {
		// This delegates to the object-less factory first and sets object afterwards. object is
		// the only difference between the two overloads, and the same pattern repeats for every
		// column kind below.
		TableDataColumn tableDataColumn = newTableDataColumnAlphanumeric(name, field, width, editable, visibility,
				alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn alphanumeric field
	 * 
	 * @param name name of new column
	 * @param function function to get
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnAlphanumeric(String name, Function<Object, Object> function,
			float width, boolean editable, boolean visibility, int alingnment) {
		// A function-backed column gets an empty field name. Values are meant to come from
		// function, not from a named field. functionSet stays null in this overload, so there is
		// no setter function even when editable is true.
		TableDataColumn tableDataColumn = newTableDataColumnAlphanumeric(name, "", width, editable, visibility,
				alingnment);
		tableDataColumn.function = function;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn alphanumeric field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnAlphanumeric(String name, Object object, String field, int minWidth,
			int maxWidth, boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnAlphanumeric(name, field, minWidth, maxWidth, editable,
				visibility, alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn alphanumeric field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnAlphanumeric(String name, String field, int minWidth, int maxWidth,
			boolean editable, boolean visibility, int alingnment) {
		// The width-range variants always delegate with width 0 and then replace the default
		// limits of 0 and 9999 with the given ones. For example, minWidth 40 and maxWidth 120 give
		// a column with widht 0, minWidth 40 and maxWidth 120. The preferred width is therefore
		// left to the range. No check is made that minWidth is at most maxWidth.
		TableDataColumn data = newTableDataColumnAlphanumeric(name, field, 0, editable, visibility, alingnment);
		data.minWidth = minWidth;
		data.maxWidth = maxWidth;
		return data;
	}

	/** Create a new instance of TableDataColumn alphanumeric field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnAlphanumeric(String name, String field, float width,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn data = new TableDataColumn();
		data.editable = editable;
		// Every base factory starts with minWidth 0 and maxWidth 9999 as the default range, which
		// acts as an upper bound only when no range is given. tooltip is reset to the empty
		// string, and widht takes the float width unchanged.
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = name;
		data.tooltip = "";
		data.visibility = visibility;
		data.widht = width;
		data.renderType = CELL_RENDER_TEXT;
		data.editorType = CELL_EDITOR_TEXT;
		data.field = field;
		data.horizontalAlingment = alingnment;
		return data;
	}

	/** Create a new instance of TableDataColumn combobox field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param values combobox values
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnCombobox(String name, Object object, String field, Object[] values,
			float width, boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnCombobox(name, field, width, editable, visibility,
				alingnment);
		tableDataColumn.object = object;
		tableDataColumn.values = values;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn combobox field
	 * 
	 * @param name name of new column
	 * @param functionget function to get
	 * @param functionset function to set
	 * @param values combobox values
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnCombobox(String name, Function<Object, Object> functionget,
			BiFunction<Object, Object, Object> functionset, Object[] values, float width, boolean editable,
			boolean visibility, int alingnment) {
		// The getter and setter functions replace field-based access, so field is empty. values is
		// assigned after delegation, because the base factory never sets it.
		TableDataColumn tableDataColumn = newTableDataColumnCombobox(name, "", width, editable, visibility, alingnment);
		tableDataColumn.function = functionget;
		tableDataColumn.functionSet = functionset;
		tableDataColumn.values = values;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn combobox field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param values combobox values
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnCombobox(String name, Object object, String field, Object[] values,
			int minWidth, int maxWidth, boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnCombobox(name, field, minWidth, maxWidth, editable,
				visibility, alingnment);
		tableDataColumn.object = object;
		tableDataColumn.values = values;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn combobox field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnCombobox(String name, String field, int minWidth, int maxWidth,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn data = newTableDataColumnCombobox(name, field, 0, editable, visibility, alingnment);
		data.minWidth = minWidth;
		data.maxWidth = maxWidth;
		return data;
	}

	/** Create a new instance of TableDataColumn combobox field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnCombobox(String name, String field, float width, boolean editable,
			boolean visibility, int alingnment) {
		TableDataColumn data = new TableDataColumn();
		data.editable = editable;
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = name;
		data.tooltip = "";
		data.visibility = visibility;
		data.widht = width;
		data.renderType = CELL_RENDER_TEXT;
		// A combobox column renders as plain text and only uses the combobox for editing. values
		// stays null when this overload is called directly; the overloads above fill it in after
		// delegating. The keys in values are stored by reference, not copied.
		data.editorType = CELL_EDITOR_COMBOBOX;
		data.field = field;
		data.horizontalAlingment = alingnment;
		return data;
	}

	/** Create a new instance of TableDataColumn numeric field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnNumeric(String name, Object object, String field, float width,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnNumeric(name, field, width, editable, visibility,
				alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn numeric field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnNumeric(String name, String field, float width, boolean editable,
			boolean visibility, int alingnment) {
		TableDataColumn data = new TableDataColumn();
		data.editable = editable;
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = name;
		data.tooltip = "";
		data.visibility = visibility;
		data.widht = width;
		// The numeric column pairs the numeric renderer with the numeric editor. The numeric flag
		// itself is not set here and stays false.
		data.renderType = CELL_RENDER_NUMERIC;
		data.editorType = CELL_EDITOR_NUMERIC;
		data.field = field;
		data.horizontalAlingment = alingnment;
		// minValue and maxValue both start at 0, the same as the field defaults. Any limit
		// checking based on them has to be configured by the caller after creation.
		data.minValue = 0;
		data.maxValue = 0;
		return data;
	}

	/** Create a new instance of TableDataColumn numeric field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnNumeric(String name, Object object, String field, int minWidth,
			int maxWidth, boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnNumeric(name, field, minWidth, maxWidth, editable,
				visibility, alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn numeric field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnNumeric(String name, String field, int minWidth, int maxWidth,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn data = newTableDataColumnNumeric(name, field, 0, editable, visibility, alingnment);
		data.minWidth = minWidth;
		data.maxWidth = maxWidth;
		return data;
	}

	/** Create a new instance of TableDataColumn datetime field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDateTime(String name, Object object, String field, float width,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnDateTime(name, field, width, editable, visibility,
				alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn datetime field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDateTime(String name, String field, float width, boolean editable,
			boolean visibility, int alingnment) {
		TableDataColumn data = new TableDataColumn();
		data.editable = editable;
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = name;
		data.tooltip = "";
		data.visibility = visibility;
		data.widht = width;
		data.renderType = CELL_RENDER_TIME;
		data.editorType = CELL_EDITOR_TIME;
		// Both the date pattern and the mask are passed through FlatGUI.configuration.getMessage
		// before use, so the configuration decides the pattern actually applied. The literal here
		// is only the key handed to it. The formatDate built here is a fresh instance per column,
		// so columns do not share a SimpleDateFormat.
		data.formatDate = new SimpleDateFormat(
				FlatGUI.configuration.getMessage("dd/MM/yyyy HH:mm:ss"));
		try {
			// MaskFormatter throws ParseException when the mask string cannot be parsed. The
			// exception is swallowed here, so in that case formatMask stays null while the rest of
			// the column is still built and returned. Callers reading formatMask must handle null.
			data.formatMask = new MaskFormatter(FlatGUI.configuration.getMessage("##/##/#### ##:##"));
		} catch (Exception e) {}
		data.field = field;
		data.horizontalAlingment = alingnment;
		return data;
	}

	/** Create a new instance of TableDataColumn datetime field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDateTime(String name, Object object, String field, int minWidth,
			int maxWidth, boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnDateTime(name, field, minWidth, maxWidth, editable,
				visibility, alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn datetime field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param dateFormat date format to get
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDateTime(String name, String field, String dateFormat, float width,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn data = newTableDataColumnDateTime(name, field, width, editable, visibility, alingnment);
		// This replaces the default formatDate set by the delegated call, but formatMask keeps the
		// default mask built there. A custom date format therefore does not change the mask used
		// for input, and the two may describe different layouts. The custom pattern is also looked
		// up through getMessage, like the default one.
		data.formatDate = new SimpleDateFormat(FlatGUI.configuration.getMessage(dateFormat));
		return data;
	}

	/** Create a new instance of TableDataColumn datetime field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param dateFormat date format to get
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDateTime(String name, Object object, String field, String dateFormat,
			float width, boolean editable, boolean visibility, int alingnment) {
		TableDataColumn data = newTableDataColumnDateTime(name, field, width, editable, visibility, alingnment);
		// Same as the object-less overload: the default formatDate from the base factory is
		// overwritten with the configured dateFormat, and formatMask is left as the default mask.
		// object is set last, after all format work, so a failure in the SimpleDateFormat
		// constructor leaves no column returned at all.
		data.formatDate = new SimpleDateFormat(FlatGUI.configuration.getMessage(dateFormat));
		data.object = object;
		return data;
	}

	/** Create a new instance of TableDataColumn datetime field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param dateFormat date format to get
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDateTime(String name, Object object, String field, String dateFormat,
			int minWidth, int maxWidth, boolean editable, boolean visibility, int alingnment) {
		// This goes through the dateFormat overload with width 0, then overwrites the width
		// limits. The result has widht 0 and the given minWidth and maxWidth, plus the custom
		// formatDate. Calling the plain base factory instead would lose the custom format.
		TableDataColumn data = newTableDataColumnDateTime(name, field, dateFormat, 0, editable, visibility, alingnment);
		data.minWidth = minWidth;
		data.maxWidth = maxWidth;
		data.object = object;
		return data;
	}

	/** Create a new instance of TableDataColumn datetime field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param dateFormat date format to get
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDateTime(String name, String field, String dateFormat, int minWidth,
			int maxWidth, boolean editable, boolean visibility, int alingnment) {
		// As above: width 0 is passed through, then minWidth and maxWidth replace the defaults of
		// 0 and 9999. The custom dateFormat replaces the default formatDate, and the default mask
		// stays.
		TableDataColumn data = newTableDataColumnDateTime(name, field, dateFormat, 0, editable, visibility, alingnment);
		data.minWidth = minWidth;
		data.maxWidth = maxWidth;
		return data;
	}

	/** Create a new instance of TableDataColumn datetime field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDateTime(String name, String field, int minWidth, int maxWidth,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn data = newTableDataColumnDateTime(name, field, 0, editable, visibility, alingnment);
		data.minWidth = minWidth;
		data.maxWidth = maxWidth;
		return data;
	}

	/** Create a new instance of TableDataColumn boolean field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnBoolean(String name, Object object, String field, float width,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnBoolean(name, field, width, editable, visibility,
				alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn boolean field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnBoolean(String name, String field, float width, boolean editable,
			boolean visibility, int alingnment) {
		TableDataColumn data = new TableDataColumn();
		data.editable = editable;
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = name;
		data.tooltip = "";
		data.visibility = visibility;
		data.widht = width;
		// Boolean columns pair the boolean renderer with the boolean editor. Alignment still comes
		// from the caller, even though the renderer is not text.
		data.renderType = CELL_RENDER_BOOLEAN;
		data.editorType = CELL_EDITOR_BOOLEAN;
		data.field = field;
		data.horizontalAlingment = alingnment;
		return data;
	}

	/** Create a new instance of TableDataColumn boolean field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnBoolean(String name, String field, float width, Boolean editable,
			boolean visibility, int alingnment) {
		TableDataColumn data = new TableDataColumn();
		// editable is a boxed Boolean here and is unboxed on assignment, so passing null throws
		// NullPointerException before any other field is set. Apart from the boxed type, this
		// overload builds the same column as the primitive boolean one above.
		data.editable = editable;
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = name;
		data.tooltip = "";
		data.visibility = visibility;
		data.widht = width;
		data.renderType = CELL_RENDER_BOOLEAN;
		data.editorType = CELL_EDITOR_BOOLEAN;
		data.field = field;
		data.horizontalAlingment = alingnment;
		return data;
	}

	/** Create a new instance of TableDataColumn boolean field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnBoolean(String name, Object object, String field, int minWidth,
			int maxWidth, boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnBoolean(name, field, minWidth, maxWidth, editable,
				visibility, alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn boolean field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnBoolean(String name, String field, int minWidth, int maxWidth,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn data = newTableDataColumnBoolean(name, field, 0, editable, visibility, alingnment);
		data.minWidth = minWidth;
		data.maxWidth = maxWidth;
		return data;
	}

	/** Create a new instance of TableDataColumn button field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnButton(String name, Object object, String field, float width,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnButton(name, field, width, editable, visibility, alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn button field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnButton(String name, String field, float width, boolean editable,
			boolean visibility, int alingnment) {
		TableDataColumn data = new TableDataColumn();
		data.editable = editable;
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = name;
		data.tooltip = "";
		data.visibility = visibility;
		data.widht = width;
		// A button column keeps the text renderer, so the cell shows its value as text, and uses
		// the button editor. editable still comes from the argument, so a non-editable button
		// column may never open its editor.
		data.renderType = CELL_RENDER_TEXT;
		data.editorType = CELL_EDITOR_BUTTON;
		data.field = field;
		data.horizontalAlingment = alingnment;
		return data;
	}

	/** Create a new instance of TableDataColumn color button field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnButtonColor(String name, String field, float width, boolean editable,
			boolean visibility, int alingnment) {
		// The color button column renders the cell as a color reference but edits it through the
		// button editor. The color field factory below uses the same renderer with the text editor
		// instead.
		TableDataColumn data = new TableDataColumn();
		data.editable = editable;
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = name;
		data.tooltip = "";
		data.visibility = visibility;
		data.widht = width;
		data.renderType = CELL_RENDER_COLOR;
		data.editorType = CELL_EDITOR_BUTTON;
		data.field = field;
		data.horizontalAlingment = alingnment;
		return data;
	}

	/** Create a new instance of TableDataColumn button field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnButton(String name, Object object, String field, int minWidth,
			int maxWidth, boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnButton(name, field, minWidth, maxWidth, editable, visibility,
				alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn button field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnButton(String name, String field, int minWidth, int maxWidth,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn data = newTableDataColumnButton(name, field, 0, editable, visibility, alingnment);
		data.minWidth = minWidth;
		data.maxWidth = maxWidth;
		return data;
	}

	/** Create a new instance of TableDataColumn color field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnColor(String name, Object object, String field, float width,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnColor(name, field, width, editable, visibility, alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn color field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnColor(String name, String field, float width, boolean editable,
			boolean visibility, int alingnment) {
		TableDataColumn data = new TableDataColumn();
		data.editable = editable;
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = name;
		data.tooltip = "";
		data.visibility = visibility;
		data.widht = width;
		data.renderType = CELL_RENDER_COLOR;
		// A plain color column is edited as text while being rendered as a color. This overload
		// has no object-taking counterpart that sets a button editor.
		data.editorType = CELL_EDITOR_TEXT;
		data.field = field;
		data.horizontalAlingment = alingnment;
		return data;
	}

	/** Create a new instance of TableDataColumn color field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnColor(String name, Object object, String field, int minWidth,
			int maxWidth, boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnColor(name, field, minWidth, maxWidth, editable, visibility,
				alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn color field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnColor(String name, String field, int minWidth, int maxWidth,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn data = newTableDataColumnColor(name, field, 0, editable, visibility, alingnment);
		data.minWidth = minWidth;
		data.maxWidth = maxWidth;
		return data;
	}

	/** Create a new instance of TableDataColumn duration field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDuration(String name, Object object, String field, float width,
			boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnDuration(name, field, width, editable, visibility,
				alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn duration field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param width column width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDuration(String name, String field, float width, boolean editable,
			boolean visibility, int alingnment) {
		TableDataColumn data = new TableDataColumn();
		data.editable = editable;
		data.maxWidth = 9999;
		data.minWidth = 0;
		data.name = name;
		data.tooltip = "";
		data.visibility = visibility;
		data.widht = width;
		data.renderType = CELL_RENDER_DURATION;
		// Durations render with the duration renderer but are edited as plain numbers through the
		// numeric editor. No date or mask formatters are created for this kind of column.
		data.editorType = CELL_EDITOR_NUMERIC;
		data.field = field;
		data.horizontalAlingment = alingnment;
		return data;
	}

	/** Create a new instance of TableDataColumn duration field
	 * 
	 * @param name name of new column
	 * @param object object instance of column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDuration(String name, Object object, String field, int minWidth,
			int maxWidth, boolean editable, boolean visibility, int alingnment) {
		TableDataColumn tableDataColumn = newTableDataColumnDuration(name, field, minWidth, maxWidth, editable,
				visibility, alingnment);
		tableDataColumn.object = object;
		return tableDataColumn;
	}

	/** Create a new instance of TableDataColumn duration field
	 * 
	 * @param name name of new column
	 * @param field data field
	 * @param minWidth column minimum width
	 * @param maxWidth column maximum width
	 * @param editable column is editable
	 * @param visibility column is visible
	 * @param alingnment horizontal alingment
	 * @return column */
	public static TableDataColumn newTableDataColumnDuration(String name, String field, int minWidth, int maxWidth,
			boolean editable, boolean visibility, int alingnment) {
		// Width 0 is passed, then the given range overwrites the 0 and 9999 defaults, as in the
		// other range variants.
		TableDataColumn data = newTableDataColumnDuration(name, field, 0, editable, visibility, alingnment);
		data.minWidth = minWidth;
		data.maxWidth = maxWidth;
		return data;
	}
}
