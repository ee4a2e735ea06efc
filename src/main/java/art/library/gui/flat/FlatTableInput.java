package art.library.gui.flat;

import art.library.gui.FlatGUI;
import art.library.gui.flat.combobox.FlatComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

/**
 * Two column input table: one row per named value, the name on the left (in a column of the width
 * given) and its input component on the right, with optional measurement units. Rows are reached
 * by their name.
 */
public class FlatTableInput extends FlatPanel {

    /**
     * Height in pixels of a row when none is given.
     */
    private static final int ROW_HEIGHT = 24;

    /**
     * Width in pixels that the name column asks for. doLayout may narrow it in a narrow table.
     */
    private final int width;
    /**
     * Keyed by row name, kept in the order the rows were added.
     */
    private final LinkedHashMap<String, Row> rows = new LinkedHashMap<>();
    // A new table is out of edit mode; a row takes the mode of its table when it is added, and
    // setEditable switches every row (or one, by its name).
    private boolean editable = false;
    /**
     * Grid row numbers only grow. A removed row leaves an empty grid row, which GridBagLayout
     * gives no height, so the rows below seem to move up. The same holds after removeAll.
     */
    private int nextIndex = 0;
    private FlatScrollPane scrollPane;

    public FlatTableInput(int width) {
        this.width = width;
        setLayout(new GridBagLayout());
    }

    /**
     * This table inside a scroll pane, created once.
     */
    public FlatScrollPane getScrollPane() {
        // The table sits at NORTH, so it keeps its preferred height instead of being stretched to
        // the viewport.
        if (scrollPane == null) {
            FlatPanel panel = new FlatPanel();
            panel.setLayout(new java.awt.BorderLayout());
            panel.add(this, java.awt.BorderLayout.NORTH);
            scrollPane = new FlatScrollPane(panel);
        }
        return scrollPane;
    }

    /**
     * Height of all the rows, for sizing the panel that holds the table.
     */
    public int getDimensionHeight() {
        int height = 0;
        // Three rows of the default height give 72.
        for (Row row : rows.values()) height += row.height;
        return height;
    }

    public List<String> getComponentsNames() {
        // A copy; changing it does not touch the table.
        return new ArrayList<>(rows.keySet());
    }

    public Component getComponentName(String name) {
        Row row = rows.get(name);
        // The name cell is a label, a check box, or null for a title or a separator.
        return row == null ? null : row.name;
    }

    public Component getComponentValue(String name) {
        Row row = rows.get(name);
        // For a text area this is the scroll pane wrapper, not the text area itself.
        return row == null ? null : row.cell;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Rows
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public void addTitle(String name) {
        addTitle(name, ROW_HEIGHT);
    }

    public void addTitle(String name, int height) {
        FlatLabel label = new FlatLabel(name);
        label.getLook().font = FlatGUI.lookDesign.getFont("label.font").deriveFont(Font.BOLD);
        label.getLook().opaque = true;
        // Opaque in the panel colour, so the title fills its row.
        label.getLook().colorBackground = getLook().background;
        label.revalidate();
        // With no name cell, the title spans all three columns.
        addRow(name, label, null, height);
    }

    public void addSeparator(String name, int height) {
        // An empty FlatPanel across the whole width.
        addRow(name, new FlatPanel(), null, height);
    }

    public void addTextField(String name) {
        addTextField(name, ROW_HEIGHT);
    }

    public void addTextField(String name, int height) {
        FlatTextField textField = new FlatTextField();
        // No border of its own; the row draws the line under it.
        textField.getLook().border = false;
        textField.revalidate();
        addRow(name, textField, height);
    }

    /**
     * Text field limited to the given number of characters.
     */
    public void addTextField(String name, short length) {
        // Only a short length picks this overload. addTextField(name, 30) with an int sets a
        // height of 30.
        addTextField(name, ROW_HEIGHT);
        limit((JTextComponent) getComponentValue(name), length);
    }

    /**
     * Text field of the given height limited to length characters; a length of 0 leaves it free.
     */
    public void addTextField(String name, int length, int height) {
        addTextField(name, height);
        // A length of 0 or below sets no limit.
        if (length > 0) limit((JTextComponent) getComponentValue(name), length);
    }

    public void addFormatedText(String name, MaskFormatter mask) {
        FlatFormattedTextField textField = new FlatFormattedTextField(mask);
        textField.getLook().border = false;
        textField.revalidate();
        addRow(name, textField, ROW_HEIGHT);
    }

    public void addNumericTextField(String name, int minimum, int maximum) {
        addNumericTextField(name, minimum, maximum, ROW_HEIGHT);
    }

    public void addNumericTextField(String name, int minimum, int maximum, int height) {
        addTextField(name, height);
        ((FlatTextField) getComponentValue(name)).setNumeric(true, minimum, maximum);
        // getValue will parse the text to an Integer.
        rows.get(name).numeric = Integer.class;
    }

    public void addNumericTextField(String name, double minimum, double maximum) {
        addNumericTextField(name, minimum, maximum, ROW_HEIGHT);
    }

    public void addNumericTextField(String name, double minimum, double maximum, int height) {
        addTextField(name, height);
        ((FlatTextField) getComponentValue(name)).setNumeric(true, minimum, maximum);
        // getValue will parse the text to a Double.
        rows.get(name).numeric = Double.class;
    }

    public void addPasswordField(String name, int height) {
        JPasswordField passwordField = new JPasswordField();
        // 4 pixels of padding at the sides, in the same font as the labels.
        passwordField.setBorder(new javax.swing.border.EmptyBorder(0, 4, 0, 4));
        passwordField.setFont(FlatGUI.lookDesign.getFont("label.font"));
        addRow(name, passwordField, height);
    }

    public void addPasswordField(String name, short length) {
        addPasswordField(name, ROW_HEIGHT);
        limit((JTextComponent) getComponentValue(name), length);
    }

    /**
     * Text area in a scroll pane: the row's component is the FlatTextAreaScrollable, its value the
     * text.
     */
    public void addTextArea(String name, int height) {
        addRow(name, new FlatTextAreaScrollable(), height);
    }

    public void addComboBox(String name, Object[] items) {
        addComboBox(name, items, ROW_HEIGHT);
    }

    public void addComboBox(String name, Object[] items, int height) {
        FlatComboBox comboBox = new FlatComboBox();
        comboBox.addItems(items);
        addRow(name, comboBox, height);
    }

    public void addComboBox(String name, List<?> items) {
        // The list is copied into an array, in its own order.
        addComboBox(name, items.toArray(), ROW_HEIGHT);
    }

    public void addComboBox(String name, List<?> items, int height) {
        addComboBox(name, items.toArray(), height);
    }

    /**
     * Check box whose text shows textSelected or textNotSelected after its state.
     */
    public void addCheckBox(String name, String textSelected, String textNotSelected) {
        addCheckBox(name, textSelected, textNotSelected, ROW_HEIGHT);
    }

    public void addCheckBox(String name, String textSelected, String textNotSelected, int height) {
        addRow(name, new FlatCheckBox(textSelected, textNotSelected), height);
    }

    /**
     * One toggle per option, only one selected at a time; the value is the list of the selected
     * options.
     */
    public void addCheckList(String name, Object[] options) {
        addCheckList(name, options, ROW_HEIGHT);
    }

    public void addCheckList(String name, Object[] options, int height) {
        CheckList checkList = new CheckList(options);
        addRow(name, checkList, height);
    }

    public void addComponent(String name, JComponent component) {
        addComponent(name, component, ROW_HEIGHT);
    }

    public void addComponent(String name, JComponent component, int height) {
        addRow(name, component, height);
    }

    /**
     * Row whose name cell is a check box, for rows that can be switched on and off.
     */
    public void addCheckBoxComponent(String name, JComponent component) {
        addCheckBoxComponent(name, component, ROW_HEIGHT);
    }

    /**
     * The component keeps the state its caller gave it: its check box, not the table, enables it.
     */
    public void addCheckBoxComponent(String name, JComponent component, int height) {
        FlatCheckBox checkBox = new FlatCheckBox(name);
        // Read before and restored after addRow, so taking the table's edit mode never changes
        // whether the component is enabled.
        boolean enabled = component.isEnabled();
        addRow(name, component, checkBox, height);
        component.setEnabled(enabled);
    }

    /**
     * Puts the units text after the value of the row, in a cell of the given width.
     */
    public void setMeasurementUnits(String name, String units, int width, int alignment) {
        Row row = rows.get(name);
        if (row == null) return;
        FlatLabel label = new FlatLabel(units);
        label.getLook().horizontalAlignment = alignment;
        label.revalidate();
        // As tall as its row, in the width given.
        label.setPreferredSize(new Dimension(width, row.height));
        // Lines on the left and bottom join it to the value cell and the row below.
        label.setBorder(new MatteBorder(0, 1, 1, 0, getLook().colorBorder));
        // Setting units again replaces the earlier label.
        if (row.units != null) remove(row.units);
        row.units = label;
        // Column 2 with no weight keeps its width; the value column takes what is left.
        GridBagConstraints constraints = constraints(2, row.index);
        constraints.weightx = 0;
        add(label, constraints);
        revalidate();
    }

    private void addRow(String name, JComponent value, int height) {
        FlatLabel label = new FlatLabel(name);
        addRow(name, value, label, height);
    }

    private void addRow(String name, JComponent value, JComponent labelName, int height) {
        Row row = new Row();
        row.index = nextIndex++;
        row.height = height;
        row.cell = value;
        // For a text area, the cell (the scroll wrapper) is laid out, while the value (the inner
        // text area) is read, written, listened to and made editable.
        row.value = value instanceof FlatTextAreaScrollable ? ((FlatTextAreaScrollable) value).getTextArea() : value;
        row.name = labelName;
        // The natural width of the name, measured before its preferred size is set to the column
        // width below. doLayout never narrows the name column past it.
        if (labelName != null) row.nameWidth = labelName.getPreferredSize().width;
        rows.put(name, row);
        if (labelName == null) {
            // Preferred width 0: the width of the value comes from the grid weights, not from its
            // content.
            value.setPreferredSize(new Dimension(0, height));
            value.setBorder(new MatteBorder(0, 0, 1, 0, getLook().colorBorder));
            GridBagConstraints constraints = constraints(0, row.index);
            // Spans the name, value and units columns.
            constraints.gridwidth = 3;
            add(value, constraints);
        } else {
            labelName.setPreferredSize(new Dimension(width, height));
            labelName.setBorder(new MatteBorder(0, 0, 1, 1, getLook().colorBorder));
            GridBagConstraints constraints = constraints(0, row.index);
            // Weight 0 keeps the name column from growing; the value, with weight 1, takes the
            // extra width.
            constraints.weightx = 0;
            add(labelName, constraints);
            value.setPreferredSize(new Dimension(0, height));
            // Values that are FlatPanels, a check list among them, keep their own border.
            if (!(value instanceof FlatPanel)) value.setBorder(new MatteBorder(0, 0, 1, 0, getLook().colorBorder));
            add(value, constraints(1, row.index));
        }
        // The row took the table's edit mode when it was created.
        applyEditable(row);
        row.listen(() -> {
            // The binding runs only while the row is editable. Values set into a read-only row are
            // not written back.
            if (row.binding != null && row.isEditable()) row.binding.run();
        });
        revalidate();
    }

    /**
     * The names take the width given while their values have as much room beside them (a date
     * picker, the width of its whole date); in a narrower table they give way, down to the width
     * of their text, so that no value is left a few pixels wide. The table still asks for the
     * width given.
     */
    @Override
    public void doLayout() {
        int units = 0;
        int names = 0;
        // Values start with the width the names ask for, so they get at least as much room as
        // names would.
        int values = width;
        for (Row row : rows.values()) {
            // The widest units label counts for every row.
            if (row.units != null) units = Math.max(units, row.units.getPreferredSize().width);
            if (row.name != null) names = Math.max(names, row.nameWidth);
            if (row.cell instanceof FlatDatePicker) values = Math.max(values, row.cell.getMinimumSize().width);
        }
        // With a name width of 150, names up to 60, units of 30 and no date picker: at 400 wide
        // the column stays 150 (400-30-150 = 220). At 250 it shrinks to 70, and at 200 it stops at
        // 60, the widest name.
        int column = Math.min(width, Math.max(names, getWidth() - units - values));
        for (Row row : rows.values()) if (row.name != null) row.name.setPreferredSize(new Dimension(column, row.height));
        super.doLayout();
        // Back to the width given, so the table's preferred size still asks for the full name
        // column.
        for (Row row : rows.values()) if (row.name != null) row.name.setPreferredSize(new Dimension(width, row.height));
    }

    private GridBagConstraints constraints(int x, int y) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = x;
        constraints.gridy = y;
        // Defaults for a value cell: it takes the extra width and fills its cell. Name and units
        // cells set the weight back to 0.
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.WEST;
        return constraints;
    }

    /**
     * Replaces any filter the document had.
     */
    private static void limit(JTextComponent text, int length) {
        ((AbstractDocument) text.getDocument()).setDocumentFilter(new javax.swing.text.DocumentFilter() {
            @Override
            public void replace(FilterBypass fb, int offset, int removed, String string, javax.swing.text.AttributeSet attrs) throws javax.swing.text.BadLocationException {
                // A change is refused whole when the result would be too long, never cut short.
                // With a limit of 5, "abc" plus a pasted "def" (6) stays "abc".
                if (fb.getDocument().getLength() - removed + (string == null ? 0 : string.length()) <= length) super.replace(fb, offset, removed, string, attrs);
            }

            @Override
            public void insertString(FilterBypass fb, int offset, String string, javax.swing.text.AttributeSet attr) throws javax.swing.text.BadLocationException {
                // Inserts go through replace so that the same limit holds.
                replace(fb, offset, 0, string, attr);
            }
        });
    }

    /**
     * Removes the row; the rows below move up.
     */
    public void removeComponent(String name) {
        // The grid row it used stays empty.
        Row row = rows.remove(name);
        if (row == null) return;
        if (row.name != null) remove(row.name);
        remove(row.cell);
        if (row.units != null) remove(row.units);
        revalidate();
        repaint();
    }

    @Override
    public void removeAll() {
        // The map is cleared along with the components.
        rows.clear();
        super.removeAll();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Values
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Value of the row: the text (or the number of a numeric field), the selected item, the state
     * of a check box or the list of the selected options of a check list.
     */
    public Object getValue(String name) {
        Row row = rows.get(name);
        if (row == null) return null;
        return row.getValue();
    }

    public void setValue(String name, Object value) {
        Row row = rows.get(name);
        // a title or a separator (a row without a name beside it) keeps its text
        if (row == null || row.name == null) return;
        Component component = row.value;
        // Null writes empty text. A check box is selected only by Boolean.TRUE. A check list
        // selects the option equal to the value, or none. Text into a numeric field is parsed
        // again when read.
        if (component instanceof JTextComponent) {
            try {
                ((JTextComponent) component).setText(value == null ? "" : value.toString());
            } catch (IllegalStateException e) {
                // A binding that shows its form again writes into the field telling of its change,
                // which keeps what is being typed.
            }
        } else if (component instanceof FlatComboBox) {
            ((FlatComboBox) component).setSelectedItem(value);
        } else if (component instanceof AbstractButton) {
            ((AbstractButton) component).setSelected(Boolean.TRUE.equals(value));
        } else if (component instanceof CheckList) {
            ((CheckList) component).setSelected(value);
        } else if (component instanceof FlatLabel) {
            ((FlatLabel) component).setText(value == null ? "" : value.toString());
        }
    }

    /**
     * Index of the selected item of a combo box row, -1 when there is none.
     */
    public int getValueIndex(String name) {
        Row row = rows.get(name);
        if (row == null || !(row.value instanceof FlatComboBox)) return -1;
        return ((FlatComboBox) row.value).getSelectedIndex();
    }

    public void setValueIndex(String name, int index) {
        Row row = rows.get(name);
        if (row != null && row.value instanceof FlatComboBox) {
            FlatComboBox comboBox = (FlatComboBox) row.value;
            // An index out of range, -1 included, leaves the selection as it was.
            if (index >= 0 && index < comboBox.getItemCount()) comboBox.setSelectedIndex(index);
        }
    }

    /**
     * Every change of the row's value is written into the named field of object (or passed to the
     * method of that name); the binding replaces the row's previous one, and an empty name unbinds.
     * A text field hands on its text as typed, which the field's type reads: a number for a number,
     * "240" and not "240.0" for a method that takes text.
     */
    public void setField(String name, Object object, String fieldName) {
        Row row = rows.get(name);
        if (row == null) return;
        // Replaces any earlier binding of the row.
        row.binding = () -> {
            // An empty or null name leaves the binding in place but doing nothing.
            if (fieldName == null || fieldName.isEmpty()) return;
            try {
                // Text components, numeric fields among them, hand on their raw text; other rows
                // hand on getValue.
                FlatGUI.setValue(fieldName, (row.value instanceof JTextComponent) ? ((JTextComponent) row.value).getText() : row.getValue(), object);
            } catch (Exception e) {
            }
        };
    }

    /**
     * Like setField, with the index of the selected item of a combo box.
     */
    public void setFieldIndex(String name, Object object, String fieldName) {
        Row row = rows.get(name);
        if (row == null || !(row.value instanceof FlatComboBox)) return;
        FlatComboBox comboBox = (FlatComboBox) row.value;
        row.binding = () -> {
            try {
                // The index of the selected item, -1 when none is selected.
                FlatGUI.setValue(fieldName, comboBox.getSelectedIndex(), object);
            } catch (Exception ex) {
            }
        };
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Editing
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean isEditable() {
        return editable;
    }

    /**
     * Overrides modes set for single rows, and new rows take this mode.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        for (Row row : rows.values()) {
            row.editable = editable;
            applyEditable(row);
        }
    }

    public void setEditable(Boolean editable) {
        setEditable(editable.booleanValue());
    }

    public void setEditable(String name, boolean editable) {
        Row row = rows.get(name);
        if (row == null) return;
        row.editable = editable;
        applyEditable(row);
    }

    private void applyEditable(Row row) {
        boolean value = row.isEditable();
        // Text fields are made read-only but stay enabled and selectable. The other value kinds
        // are disabled instead, except in rows whose name is a check box.
        if (row.value instanceof JTextComponent) {
            ((JTextComponent) row.value).setEditable(value);
        } else if (!(row.name instanceof FlatCheckBox) && (row.value instanceof FlatComboBox || row.value instanceof AbstractButton || row.value instanceof CheckList || row.value instanceof FlatDatePicker)) {
            row.value.setEnabled(value);
        }
    }

    private class Row {
        int index;
        int height;
        int nameWidth;
        /**
         * The table's mode at the moment the row is created.
         */
        boolean editable = FlatTableInput.this.editable;
        Class<?> numeric;
        JComponent name;
        JComponent cell;
        JComponent value;
        FlatLabel units;
        Runnable binding;

        boolean isEditable() {
            return editable;
        }

        Object getValue() {
            if (value instanceof JTextComponent) {
                String text = ((JTextComponent) value).getText();
                if (numeric == null) return text;
                try {
                    // Trimmed first. Empty or unparsable text gives 0 or 0.0: " 12 " gives 12 and
                    // "" gives 0.
                    if (numeric == Integer.class) return Integer.valueOf(text.trim());
                    return Double.valueOf(text.trim());
                } catch (Exception e) {
                    return numeric == Integer.class ? (Object) 0 : (Object) 0d;
                }
            }
            if (value instanceof FlatComboBox) return ((FlatComboBox) value).getSelectedItem();
            if (value instanceof AbstractButton) return ((AbstractButton) value).isSelected();
            // A copy of the selected options.
            if (value instanceof CheckList) return new ArrayList<>(((CheckList) value).selected);
            if (value instanceof FlatLabel) return ((FlatLabel) value).getText();
            // Any other component is returned itself.
            return value;
        }

        void listen(Runnable changed) {
            // A setText removes the old text and then inserts the new, so a binding runs twice,
            // the first time with the field empty. Check box and check list listeners fire only on
            // clicks, not on setSelected. A combo box fires on selection from code too.
            if (value instanceof JTextComponent) {
                ((JTextComponent) value).getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e) {
                        changed.run();
                    }

                    public void removeUpdate(DocumentEvent e) {
                        changed.run();
                    }

                    public void changedUpdate(DocumentEvent e) {
                        changed.run();
                    }
                });
            } else if (value instanceof FlatComboBox) {
                ((FlatComboBox) value).addActionListener(e -> changed.run());
            } else if (value instanceof AbstractButton) {
                ((AbstractButton) value).addActionListener(e -> changed.run());
            } else if (value instanceof CheckList) {
                ((CheckList) value).listeners.add(e -> changed.run());
            }
        }
    }

    /**
     * Row of toggle buttons, one per option, of which one at most is selected.
     */
    private class CheckList extends FlatPanel {
        /**
         * The group keeps at most one button selected. clearSelection lets none be selected.
         */
        private final ButtonGroup group = new ButtonGroup();
        private final List<FlatToggleButton> buttons = new ArrayList<>();
        private final List<ActionListener> listeners = new ArrayList<>();
        private final Object[] options;
        private final List<Object> selected = new ArrayList<>();

        CheckList(Object[] options) {
            this.options = options;
            // One row, with one equal column per option.
            setLayout(new GridLayout(1, options.length));
            for (Object option : options) {
                FlatToggleButton button = new FlatToggleButton(String.valueOf(option));
                button.getLook().horizontalAlignment = SwingConstants.CENTER;
                button.getLook().border = false;
                button.revalidate();
                button.addActionListener(e -> {
                    // The clicked option replaces the selection. Clicking the selected button
                    // again keeps it.
                    selected.clear();
                    selected.add(option);
                    listeners.forEach(listener -> listener.actionPerformed(e));
                });
                group.add(button);
                buttons.add(button);
                add(button);
            }
        }

        void setSelected(Object value) {
            selected.clear();
            group.clearSelection();
            for (int i = 0; i < options.length; i++) {
                if (options[i].equals(value)) {
                    selected.add(options[i]);
                    buttons.get(i).setSelected(true);
                }
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            // Disabling the panel does not reach its buttons, so they are switched with it.
            buttons.forEach(button -> button.setEnabled(enabled));
        }
    }
}
