/*
 * Provides a Swing text area whose appearance comes from a Look, filled on first revalidate from
 * the FlatGUI design keys, and whose text can be bound to a named field of another object.
 * setField attaches a document listener that, on every insert, removal or attribute change, passes
 * the whole current text to FlatGUI.setValue and then notifies the optional text listener. A
 * private UI delegate paints with antialiasing and switches the foreground colour and cursor
 * between editable and read-only states on each paint.
 */
package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.lang.reflect.Field;

import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicTextAreaUI;

public class FlatTextArea extends JTextArea {

    /**
     * Alias of this, used by the document listener and the UI delegate to reach the component.
     */
    private JTextArea textarea = null;
    private Look look = null;
    private Object object = null;
    private String fieldName = null;
    private TextListener textListener = null;
    private DocumentListener documentListener = null;

    public FlatTextArea(String text) {
        super(text);
        textarea = this;
        this.setUI(new FlatTextAreaUI());
    }

    public FlatTextArea() {
        textarea = this;
        this.setUI(new FlatTextAreaUI());
    }

	/**
	 * Each call replaces the document listener added by the previous call, so only the latest
	 * binding is written on each edit.
	 */
	public void setField(Object object, final String fieldName) {
		this.object = object;
		this.fieldName = fieldName;
		if (documentListener != null) {
			textarea.getDocument().removeDocumentListener(documentListener);
		}
		documentListener = new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e) {
				try {
					// The full text, not the changed range, is written on each event, and any
					// failure in the write or in the text listener is caught so editing continues.
					FlatGUI.setValue(fieldName, textarea.getDocument().getText(0, textarea.getDocument().getLength()), object);
					if (textListener != null) {
						TextEvent event = new TextEvent(FlatTextArea.this, 0);
						textListener.textValueChanged(event);
					}
				} catch (Exception ev) {
				}
			}
			public void removeUpdate(DocumentEvent e) {
				try {
					FlatGUI.setValue(fieldName, textarea.getDocument().getText(0, textarea.getDocument().getLength()), object);
					if (textListener != null) {
						TextEvent event = new TextEvent(FlatTextArea.this, 0);
						textListener.textValueChanged(event);
					}
				} catch (Exception v) {
				}
			}
			// Attribute changes also trigger a write, even though the text itself is unchanged.
			public void changedUpdate(DocumentEvent e) {
				try {
					FlatGUI.setValue(fieldName, textarea.getDocument().getText(0, textarea.getDocument().getLength()), object);
					if (textListener != null) {
						TextEvent event = new TextEvent(FlatTextArea.this, 0);
						textListener.textValueChanged(event);
					}
				} catch (Exception v) {
				}
			}
		};
		textarea.getDocument().addDocumentListener(documentListener);
	}
    

    
    public Look getLook() {
        return look;
    }

    /**
     * A supplied Look is applied as is by revalidate, with no fallback to design defaults for
     * fields left unset.
     */
    public void setLook(Look look) {
        this.look = look;
        revalidate();
    }

    @Override
    public JToolTip createToolTip() {
        return new FlatToolTip();
    }

    /**
     * Swing may call this many times; the defaults are read only when no Look exists yet, while
     * the Look's values are pushed onto the component on every call.
     */
    @Override
    public void revalidate() {
        if (look == null) {
            look = new Look();
            look.font = FlatGUI.lookDesign.getFont("textarea.font");
            look.fontSelected = FlatGUI.lookDesign.getFont("textarea.font.selected");
            look.opaque = FlatGUI.lookDesign.getBoolean("textarea.opaque");
            look.border = FlatGUI.lookDesign.getBoolean("textarea.border");
            look.colorBorder = FlatGUI.lookDesign.getColor("textarea.border.color");
            look.borderThickness = FlatGUI.lookDesign.getInteger("textarea.border.thickness");
            look.margin = FlatGUI.lookDesign.getInsets("textarea.margin");

            look.colorBackground = FlatGUI.lookDesign.getColor("textarea.color.background");
            look.colorForeground = FlatGUI.lookDesign.getColor("textarea.color.foreground");

            look.colorBackgroundSelected = FlatGUI.lookDesign.getColor("textarea.color.selected.background");
            look.colorForegroundSelected = FlatGUI.lookDesign.getColor("textarea.color.selected.foreground");

            look.colorForegroundDisabled = FlatGUI.lookDesign.getColor("textarea.color.disabled.foreground");

        }
        setOpaque(look.opaque);
        setFont(look.font);
        setBackground(look.colorBackground);
        setForeground(look.colorForeground);

        setSelectionColor(look.colorBackgroundSelected);
        setSelectedTextColor(look.colorForegroundSelected);

        setDisabledTextColor(look.colorForegroundDisabled);

        // The margin always sits inside the line border: with thickness 1 and a margin of 4 on
        // each side, text starts 5 px from the outer edge.
        if (!look.border) {
            setBorder(new EmptyBorder(look.margin));
        } else {
            setBorder(new CompoundBorder(new LineBorder(look.colorBorder, look.borderThickness), new EmptyBorder(look.margin)));
        }
        super.revalidate();

    }

    /**
     * Plain holder of style values; as a non-static inner class it is created through an instance,
     * as in area.new Look().
     */
    public class Look {

        public java.awt.Font font;
        public java.awt.Font fontSelected;
        public boolean opaque;
        public boolean border;
        public int borderThickness;
        public java.awt.Insets margin;
        public java.awt.Color colorBackground;
        public java.awt.Color colorForeground;
        
        public java.awt.Color colorBackgroundSelected;
        public java.awt.Color colorForegroundSelected;
        
        public java.awt.Color colorBackgroundDisabled;
        public java.awt.Color colorForegroundDisabled;
        public java.awt.Color colorBorder;
    }

    private class FlatTextAreaUI extends BasicTextAreaUI {

        /**
         * Runs on every paint, so toggling setEditable changes colour and cursor at the next
         * repaint; the read-only state uses the disabled foreground colour and a null cursor,
         * which makes the area take its parent's cursor.
         */
        @Override
        protected void paintSafely(Graphics g) {
        	if (!textarea.isEditable()) {
        		setForeground(look.colorForegroundDisabled);
        		setCursor(null);
        	}
        	else {
        		setForeground(look.colorForeground);
        		setCursor(FlatGUI.lookDesign.getCursor("cursor.text"));
        	}

        	Graphics2D g2 = (Graphics2D) g;


            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            super.paintSafely((Graphics2D) g);
        }

        @Override
        protected void paintBackground(Graphics g) {
            super.paintBackground(g);
        }
    }
        
        
    /**
     * Writes through reflection to a field declared on the object's own class, so inherited fields
     * are not found; it does nothing when the area is read-only or unbound, and failures are
     * ignored.
     */
    private void setValue(String value) {
    	if (!isEditable()) {
    		return;
    	}    	    	
        if (fieldName == null || object == null) return;
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);            
            field.set(object, value);
        } catch (Exception e) {
        	
        }
    }

}
