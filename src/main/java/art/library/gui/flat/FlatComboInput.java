/*
 * Text input with prefix completion over a list of items. While it has focus, the field paints as
 * faded hint text the alphabetically first item that extends the typed text, and Tab accepts that
 * item. Typing opens an undecorated popup of matching items that the arrow keys, Enter and the
 * mouse can drive. Key and mouse listeners route changes into textFieldValueChanged, which writes
 * the text into a bound object field through FlatGUI.setValue, notifies the registered consumers
 * and rebuilds the popup. The keyTyped and arrowKeyTiped flags tell that method where a change
 * came from, so they must be set before the text changes.
 */
package art.library.gui.flat;

import art.library.gui.FlatGUI;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class FlatComboInput extends FlatPanel {
    /**
     * May be null, meaning there are no items; hasValidInput and getSelectedObject check for null
     * before streaming it. The list is kept by reference, not copied.
     */
    private List<Object> lItems = null;

    private FlatTextField textField;
    private final List<BiConsumer<Object, List<Object>>> valueChangedConsumers = new ArrayList<>();
    /**
     * The popup currently shown, or null; a popup that is disposed is not always reset to null.
     */
    private MyListPopup popup;

    /**
     * Raised by key presses, mouse presses on the field and presses on popup rows, and cleared
     * once textFieldValueChanged processes the change; a change that arrives with it unset only
     * closes the popup.
     */
    private boolean keyTyped = false;
    /**
     * True only while Up or Down moves the popup selection, so any textFieldValueChanged call made
     * during that move takes the arrow branch and neither notifies consumers nor rebuilds the
     * popup.
     */
    private boolean arrowKeyTiped = false;

    /**
     * Turns on the hint painting and Tab completion.
     */
    private boolean autofill = true;
    /**
     * Controls whether popups are created and whether Enter, Up and Down act on an existing one.
     */
    private boolean listItems = true;

    /**
     * Both fieldObject and fieldName must be non-null before the text is written into the bound
     * object.
     */
    private Object fieldObject = null;
    private String fieldName = null;

    private final Mutex mutex = new Mutex();

    public FlatComboInput() {
        this(null);
    }

    public FlatComboInput(List<Object> lItems) {
        setItems(lItems);
        initialise();
    }

    public FlatPanel getComboWithLabel(String text) {
        return getComboWithLabel(text, 0);
    }

    /**
     * Puts a label column width+1 pixels wide to the left of this combo; the zero height in the
     * preferred size leaves the height to BorderLayout. The combo itself is changed in place: its
     * field loses its border and it gains a left raised border. Adding it to the new panel takes
     * it out of any earlier parent.
     */
    public FlatPanel getComboWithLabel(String text, int width) {
        FlatPanel panelOutput = new FlatPanel();
        FlatPanel panelLabel = new FlatPanel();
        FlatLabel labelText = new FlatLabel(text);

        labelText.revalidate();

        panelLabel.setPreferredSize(new Dimension(width + 1, 0));
        panelLabel.setLayout(new BorderLayout());
        panelLabel.add(labelText, BorderLayout.CENTER);
        panelLabel.setRaisedBorder(0, 0, 0, 1);

        textField.getLook().border = false;
        textField.revalidate();
        this.setRaisedBorder(0, 1, 0, 0);

        panelOutput.setLayout(new BorderLayout());
        panelOutput.add(panelLabel, BorderLayout.WEST);
        panelOutput.add(this, BorderLayout.CENTER);

        return panelOutput;
    }

    public List<Object> getItems() {
        return lItems;
    }

    public void setItems(List<Object> lItems) {
        this.lItems = lItems;
    }

    public void setItems(String ... items){
        // Arrays.asList returns a fixed-size list backed by the given array.
        this.setItems(Arrays.asList(items));
    }

    public void setText(String text) {
        textField.setText(text);
    }

    private void initialise() {
        textField = new FlatTextField() {
            @Override
            public void paint(Graphics g) {
                // The hint is painted after the normal paint, so it is drawn on top of the field's
                // content.
                super.paint(g);
                if (autofill)
                    autoCompleteField(textField, g);
            }
        };
        // Without this, Tab would move the focus and never reach keyPressed, so Tab completion
        // would not work.
        textField.setFocusTraversalKeysEnabled(false);
        textField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_TAB:
                        if (autofill) {
                            // Completes the text first, so the forced change below filters and
                            // notifies with the completed value.
                            selectNextMatchingComponent();

                            keyTyped = true;
                            textFieldValueChanged(textField.getText());
                        }
                        break;
                    case KeyEvent.VK_ENTER:
                        // Enter copies the highlighted row into the field before the change is
                        // processed; with no row highlighted, only the current text is processed.
                        if (popup != null && listItems)
                            popup.select();
                        keyTyped = true;
                        textFieldValueChanged(textField.getText());
                        break;
                    case KeyEvent.VK_DOWN:
                        arrowKeyTiped = true;
                        if (popup != null && listItems)
                            popup.selectNextComponent();
                        arrowKeyTiped = false;
                        break;
                    case KeyEvent.VK_UP:
                        arrowKeyTiped = true;
                        if (popup != null && listItems)
                            popup.selectPreviousComponent();
                        arrowKeyTiped = false;
                        break;
                    default:{
                        // Any other key only marks the next text change as user-made; the change
                        // itself is handled when the text updates.
                        keyTyped = true;
                    }
                }
            }
        });
        textField.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                keyTyped = true;
                textFieldValueChanged(textField.getText());
            }
        });
        textField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // Only closes the popup; the reference stays set until a later change replaces it.
                if (popup != null)
                    popup.dispose();
            }
        });
        // Binds the field to this object under the name textFieldValueChanged, the same
        // object-and-name pairing this class itself passes to FlatGUI.setValue.
        textField.setField(this, "textFieldValueChanged");

        this.setLayout(new BorderLayout());
        this.add(textField, BorderLayout.CENTER);
    }

    /**
     * Matches by case-sensitive prefix and skips an exact match, so Tab moves to a longer item.
     * Example: with items Alpha, Alpine and Beta, "Al" becomes "Alpha", and from "Alpha" nothing
     * changes because Alpine does not start with Alpha.
     */
    private void selectNextMatchingComponent() {
        Optional<String> firstStringOpt =  getItemStream()
                .map(Object::toString)
                .filter(item -> item.startsWith(textField.getText()) && !item.equals(textField.getText()))
                .sorted((val1, val2) -> val1.compareTo(val2))
                .findFirst();
        firstStringOpt.ifPresent(textField::setText);
    }

    public void setField(Object object, String fieldName) {
        this.fieldObject = object;
        this.fieldName = fieldName;
    }

    public FlatComboInput enableAutoFill() {
        autofill = true;
        return this;
    }

    public FlatComboInput enableListItems() {
        listItems = true;
        return this;
    }

    public FlatComboInput disableAutoFill() {
        autofill = false;
        return this;
    }

    public FlatComboInput disableListItems() {
        listItems = false;
        return this;
    }

    public boolean hasValidInput() {
        // A match needs the exact toString of an item, so a case difference makes the input
        // invalid.
        return lItems != null && getItemStream().anyMatch(item -> item.toString().equals(textField.getText()));
    }

    public Optional<Object> getSelectedObject() {
        // Returns the first item in list order whose text equals the field text, or empty when
        // there are no items or no match.
        return lItems == null ? Optional.empty() : getItemStream().filter(item -> item.toString().equals(textField.getText())).findFirst();
    }

    private Stream<Object> getItemStream() {
        // Above 1000 items a parallel stream is used; findFirst after sorted still follows the
        // sorted order, so the result is the same as with a sequential stream.
        return lItems.size() > 1000 ? lItems.parallelStream() : lItems.stream();
    }

    public String getText() {
        return textField.getText();
    }

    // Paints the rest of the first matching item as faded hint text after the typed text
    private void autoCompleteField(FlatTextField field, Graphics g) {
        // No hint is drawn for an empty field or when the field lacks focus, so other combos never
        // show stale hints.
        if (field.getText().equals("") || !textField.hasFocus())
            return;
        Optional<String> firstStringOpt = Optional.empty();
        try {
            firstStringOpt = getItemStream()
                    .map(Object::toString)
                    .filter(item -> item.startsWith(field.getText()) && !item.equals(field.getText()))
                    .sorted((val1, val2) -> val1.compareTo(val2))
                    .findFirst();
        } catch (Exception e1) {
            return;
        }
        if (firstStringOpt.isPresent()) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);


            g2.setFont(textField.getFont());
            // Uses the field's own color at alpha 80 of 255, so the hint looks faded.
            g2.setColor(new Color(
                            textField.getForeground().getRed(),
                            textField.getForeground().getGreen(),
                            textField.getForeground().getBlue(),
                            80)
            );

            String val = firstStringOpt.get();
            // Draws only the missing suffix, placed after the typed text's pixel width plus a
            // 6-pixel inset, one pixel lower when the field has a border. Example: typing "Al"
            // against Alpha draws "pha" right after "Al".
            g.drawString(val.substring(textField.getText().length()), g.getFontMetrics().stringWidth(textField.getText()) + 6, g.getFontMetrics().getAscent()+ (textField.getLook().border ? 1 : 0));
        }
    }

    public FlatComboInput addValueChangedConsumer(BiConsumer<Object, List<Object>> consumer) {
        // Each consumer receives the new text and the item list, which may be null.
        valueChangedConsumers.add(consumer);
        return this;
    }

    public FlatComboInput removeValueChangedConsumer(BiConsumer<Object, List<Object>> consumer) {
        if (valueChangedConsumers.contains(consumer)) {
            valueChangedConsumers.remove(consumer);
        }
        return this;
    }

    public List<BiConsumer<Object, List<Object>>> getValueChangedConsumers() {
        // Returns the live list, so changes to it add or remove consumers directly.
        return valueChangedConsumers;
    }

    private void textFieldValueChanged(String value) {
        try {
            // The bound field gets every change that reaches here, including changes that later
            // return early.
            if (fieldObject != null && fieldName != null)
                FlatGUI.setValue(fieldName, textField.getText(), fieldObject);

            // Arrow navigation only opens a popup when none exists; it never notifies consumers or
            // refilters.
            if (arrowKeyTiped) {
                if (popup == null) {
                    List<Object> availableItems = getItemStream()
                            .filter(item -> item.toString().toLowerCase().startsWith(value.toString().toLowerCase()))
                            .sorted((val1, val2) -> val1.toString().compareTo(val2.toString()))
                            .collect(Collectors.toList());

                    popup = new MyListPopup(availableItems);
                    popup.setSize(new Dimension(textField.getWidth(), Math.min(popup.getPreferredSize().height, 300)));
                    popup.setLocation(textField.getLocationOnScreen().x, textField.getLocationOnScreen().y + textField.getHeight());
                    popup.setVisible(true);
                }
                return;
            }

            // A change not marked as user-made only closes the popup, so text set by code does not
            // reopen the list.
            if (!keyTyped) {
                popup.dispose();
                return;
            } else {
                keyTyped = false;
            }
            // Consumers are notified before filtering, even when there are no items.
            valueChangedConsumers.forEach(consumer -> consumer.accept(value, getItems()));

            if (lItems == null)
                return;

            // Filtering is a case-insensitive prefix test, but sorting uses case-sensitive
            // compareTo. Example: for "al" with items Beta, alpha and Alpine the result is Alpine
            // then alpha, because uppercase sorts first.
            List<Object> availableItems = getItemStream()
                    .filter(item -> item.toString().toLowerCase().startsWith(value.toString().toLowerCase()))
                    .sorted((val1, val2) -> val1.toString().compareTo(val2.toString()))
                    .collect(Collectors.toList());

            // Reads as no matches, or exactly one match equal to the text; in either case there is
            // nothing left to offer and the popup is closed.
            if (availableItems.size() <= 0 || availableItems.size() == 1 &&
                    availableItems.get(0).toString().equals(value)) {
                popup.dispose();
                popup = null;
                return;
            }

            // The old popup is always disposed before a new one is built, so only one popup is
            // shown at a time.
            if (popup != null) {
                popup.dispose();
                popup = null;
            }
            if (listItems) {
                popup = new MyListPopup(availableItems);
                // The popup matches the field's width, is capped at 300 pixels in height, and sits
                // just under the field in screen coordinates, which needs the field to be showing.
                popup.setSize(new Dimension(textField.getWidth(), Math.min(popup.getPreferredSize().height, 300)));
                popup.setLocation(textField.getLocationOnScreen().x, textField.getLocationOnScreen().y + textField.getHeight());
                popup.setVisible(true);
            }
        } catch (Exception ex){

        }
    }

    /**
     * Undecorated dialog of item rows that never takes focus, so keystrokes stay in the text
     * field, which forwards Up, Down and Enter to it.
     */
    private class MyListPopup extends JDialog {
        private final List<Object> lItems;
        private final List<MySelectionLabel> lComponents = new ArrayList<>();

        private MySelectionLabel selectedComponent = null;
        public MyListPopup(List<Object> lItems) {
            this.lItems = lItems;
            initialise();
        }

        private void initialise() {
            KeyAdapter keyAdapter = getKeyAdapter();
            MouseAdapter mouseAdapter = getMouseAdapter();

            FlatPanel panelItems = new FlatPanel();
            panelItems.setLayout(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.weightx = 1;
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.anchor = GridBagConstraints.WEST;
            // Only the first 1000 matches get rows; the rest are not shown.
            for (Object value : lItems.subList(0, Math.min(1000, lItems.size()))) {
                MySelectionLabel labelValue = new MySelectionLabel(value);
                labelValue.getLook().horizontalAlignment = SwingConstants.LEFT;
                labelValue.addKeyListener(keyAdapter);
                labelValue.addMouseListener(mouseAdapter);

                lComponents.add(labelValue);

                panelItems.add(labelValue, constraints);
                // Each row goes one grid row lower, stacking the items vertically at full width.
                constraints.gridy++;
                constraints.gridwidth = 1;
            }

            FlatScrollPane scroll = new FlatScrollPane(panelItems);
            scroll.getVerticalScrollBar().setUnitIncrement(20);
            scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

            this.getRootPane().setBorder(BorderFactory.createLineBorder(new Color(72, 129, 211)));

            // Keeps the dialog from taking focus, so typing continues in the field while the popup
            // is open.
            this.setFocusableWindowState(false);
            this.setUndecorated(true);
            this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.add(scroll);
            this.revalidate();
            this.repaint();

            this.setFocusable(false);
            this.pack();

            // Close the popup as soon as the owning window moves, resizes or hides
            Window window = SwingUtilities.getWindowAncestor(FlatComboInput.this);
            // The popup sits at fixed screen coordinates, so any move, resize or hide of the owner
            // closes it. Each listener removes itself after its first event, or as its popup is
            // closed, so listeners do not pile up. This assumes the combo already has a window
            // ancestor.
            ComponentAdapter ownerListener = new ComponentAdapter() {
                @Override
                public void componentMoved(ComponentEvent e) {
                    window.removeComponentListener(this);
                    dispose();
                }

                @Override
                public void componentResized(ComponentEvent e) {
                    window.removeComponentListener(this);
                    dispose();
                }

                @Override
                public void componentHidden(ComponentEvent e) {
                    window.removeComponentListener(this);
                    dispose();
                }
            };
            window.addComponentListener(ownerListener);
            this.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    // Runs after dispose, so the owner listener is removed also when the popup is
                    // closed some other way.
                    window.removeComponentListener(ownerListener);
                }
            });
        }

        /**
         * Does nothing without a highlighted row; otherwise copies its text and clears the outer
         * popup reference before disposing.
         */
        public void select() {
            if (selectedComponent != null) {
                FlatLabel label = FlatLabel.class.cast(selectedComponent);
                textField.setText(label.getText());
                popup = null;
                this.dispose();
            }
        }

        public void selectNextComponent() {
            if (selectedComponent != null) {
                // At the last row the index runs past the end and the selection stays; with
                // nothing selected the first row is picked.
                int index = lComponents.indexOf(selectedComponent) + 1;
                if (index < lComponents.size()) {
                    selectedComponent.deselection();
                    selectedComponent = lComponents.get(index);
                }
            }else if (lComponents.size() > 0) {
                selectedComponent = lComponents.get(0);
            }

            if (selectedComponent != null) {
                selectedComponent.selection();
                textField.setText(selectedComponent.getText());
                // The label sits in the items panel, which sits in the viewport, which sits in the
                // scroll pane, so three getParent calls reach the pane.
                FlatScrollPane pane = FlatScrollPane.class.cast(selectedComponent.getParent().getParent().getParent());
                // Scrolls when the row's bottom falls below the visible area, leaving a 5-pixel
                // margin. Example: scroll value 0, visible height 200 and row height 20 give a
                // threshold of 175; a row at y=180 sets the value to 180-200+20+5=5.
                if (pane.getVerticalScrollBar().getValue() + pane.getVerticalScrollBar().getVisibleAmount() - selectedComponent.getHeight() - 5 < selectedComponent.getLocation().y) {
                    pane.getVerticalScrollBar().setValue(selectedComponent.getLocation().y - pane.getVerticalScrollBar().getVisibleAmount() + selectedComponent.getHeight() + 5);
                    selectedComponent.repaint();
                }
            }
        }

        public void selectPreviousComponent() {
            if (selectedComponent != null) {
                // At the first row the selection stays; with nothing selected this also picks the
                // first row, not the last.
                int index = lComponents.indexOf(selectedComponent) - 1;
                if (index >= 0) {
                    selectedComponent.deselection();
                    selectedComponent = lComponents.get(index);
                }
            }else if (lComponents.size() > 0) {
                selectedComponent = lComponents.get(0);
            }

            if (selectedComponent != null) {
                selectedComponent.selection();
                textField.setText(selectedComponent.getText());
                FlatScrollPane pane = FlatScrollPane.class.cast(selectedComponent.getParent().getParent().getParent());
                // Scrolling up only aligns the row's top with the top of the view.
                if (pane.getVerticalScrollBar().getValue() > selectedComponent.getLocation().y) {
                    pane.getVerticalScrollBar().setValue(selectedComponent.getLocation().y);
                }
            }
        }

        private KeyAdapter getKeyAdapter() {
            return new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                }
            };
        }

        private MouseAdapter getMouseAdapter() {
            return new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // keyTyped is raised before the text is set, so a textFieldValueChanged call
                    // made for this text change passes the user-change check.
                    if (selectedComponent != null) {
                        selectedComponent.deselection();
                    }

                    selectedComponent = MySelectionLabel.class.cast(e.getSource());

                    keyTyped = true;
                    textField.setText(selectedComponent.getText());
                }

                @Override
                public void mouseEntered(MouseEvent e) {
                    // Hovering both highlights a row and makes it the target for Enter.
                    if (selectedComponent != null) {
                        selectedComponent.deselection();
                    }

                    selectedComponent = MySelectionLabel.class.cast(e.getSource());
                    selectedComponent.selection();
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    // Removes the highlight but leaves selectedComponent pointing at the row, so
                    // Enter can still choose it.
                    MySelectionLabel item = MySelectionLabel.class.cast(e.getSource());
                    item.deselection();
                }
            };
        }
    }

    /**
     * Row label that keeps the item it shows; its text is the item's toString.
     */
    private class MySelectionLabel extends FlatLabel {
        private final Object payload;

        public MySelectionLabel(Object payload) {
            super(payload.toString());
            this.payload = payload;
        }

        public String getString() {
            return payload.toString();
        }

        public void selection() {
            // A 10-pixel left inset against 5 when deselected moves the highlighted row slightly
            // to the right.
            this.setBorder(new EmptyBorder(0, 10, 0, 0));

            this.getLook().opaque = true;
            this.getLook().colorBackground = new Color(223, 235, 255);
            this.revalidate();
            this.repaint();

            this.getLook().margin = new Insets(25, 25, 25, 25);
        }

        public void deselection() {
            this.setBorder(new EmptyBorder(0, 5, 0, 0));

            this.getLook().opaque = false;
            // Restores the background color from the shared look design.
            this.getLook().colorBackground = FlatGUI.lookDesign.getColor("this.color.background");
            this.revalidate();
            this.repaint();
        }
    }
}
