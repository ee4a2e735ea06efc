/*
 * Wraps a Swing combo box with flat styling and keeps a master list of items beside the model, so
 * the model can be narrowed to a filtered subset while the full list survives. addItem and the
 * remove methods update both lists together and block revalidate while the model fires its events.
 * Styling happens in revalidate. On first use it builds a Look from the shared lookDesign keys,
 * then sets the combo and popup borders, the popup selection colors and flat scroll bars. Optional
 * listeners copy the selection into a field of another object, or filter the items as the user
 * types.
 */
package art.library.gui.flat.combobox;

import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatScrollPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.basic.BasicComboPopup;

public class FlatComboBox extends JComboBox {

    /**
     * Null until the first revalidate fills it with lookDesign defaults; setLook replaces it and
     * reapplies the styling.
     */
    private Look look;
    
	public FlatComboBoxItemRenderer flatComboBoxItemRenderer;
	public FlatComboBoxItemEditor flatComboBoxItemEditor;
	public FlatComboBoxArrow flatComboBoxArrow;
    public DefaultComboBoxModel model;
    /**
     * Complete item list; the model may hold only the subset matching the auto-search text.
     */
    public ArrayList<Object> listItems = new ArrayList<Object>();
    /**
     * While true, revalidate returns at once, so events fired by model changes don't restyle the
     * component.
     */
    private boolean ignoreRevalidate=false;
	
    public FlatComboBox() {
    	model = new DefaultComboBoxModel();
    	
    	flatComboBoxItemRenderer = new FlatComboBoxItemRenderer();
    	flatComboBoxItemEditor = new FlatComboBoxItemEditor();
    	flatComboBoxArrow = new FlatComboBoxArrow(this);

        setModel(model);
        setRenderer(flatComboBoxItemRenderer);
        setEditor(flatComboBoxItemEditor);
        setUI(flatComboBoxArrow);
        
        this.setOpaque(true);
        // look is read without a null check because setUI above triggers revalidate, which has
        // already built the default Look.
        this.setBackground(look.background);
        
        addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				setCursor(FlatGUI.lookDesign.getCursor("cursor.scope"));
			}
		});
	}

    public Look getLook() {
		return look;
	}
	public void setLook(Look look) {
		this.look=look;
		revalidate();
	}
	   
	/**
	 * Both lists are cleared before the new items are appended in array order.
	 */
	public void setItems(Object[] items){
		removeAllElements();
		addItems(items);
	}
	
	public void addItems(Object[] items){
		for(Object item:items){
			addItem(item);
		}
	}
	
	@Override
	public void addItem(Object item) {
		// Writes to the master list and the model directly, bypassing the superclass addItem.
		ignoreRevalidate=true;
		listItems.add(item);
		model.addElement(item);
		ignoreRevalidate=false;
	}
	
	public void removeElement(Object item){
		ignoreRevalidate=true;
		listItems.remove(item);
		model.removeElement(item);
		ignoreRevalidate=false;		
	}
	
	public void removeElementAt(int index){
		ignoreRevalidate=true;
		// An out-of-range index throws from listItems.remove before the model is touched.
		listItems.remove(index);
		model.removeElementAt(index);
		ignoreRevalidate=false;		
	}
	
	public void removeAllElements(){
		ignoreRevalidate=true;
		listItems.clear();
		model.removeAllElements();
		ignoreRevalidate=false;		
	}
	
	/**
	 * Reads the editor's text field, so typed text is returned even when it matches no item.
	 */
	public String getText(){
		return flatComboBoxItemEditor.textfield.getText();
	}
	
	@Override
	public void setEnabled(boolean value) {
		super.setEnabled(value);
		flatComboBoxItemEditor.setEnabled(value);
		flatComboBoxItemRenderer.setEnabled(value);
		revalidate();
	}
	
	private Object object=null;
	private String fieldName=null;
	
	/**
	 * Each call adds another listener, and earlier ones keep writing to their own targets. Every
	 * action event passes the selected item to FlatGUI.setValue, and any exception it throws is
	 * ignored.
	 */
	public void setField(final Object object,final String fieldName){
		this.object=object;
		this.fieldName=fieldName;
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				try {
					FlatGUI.setValue(fieldName, getSelectedItem(), object);
				} catch (Exception e) {
				}
			}
		});
	}
	
	/**
	 * Like setField but stores the selected index, which is -1 when nothing is selected.
	 */
	public void setFieldIndex(final Object object,final String fieldName){
		this.object=object;
		this.fieldName=fieldName;
		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				try {
					FlatGUI.setValue(fieldName, getSelectedIndex(), object);
				} catch (Exception e) {
				}
			}
		});
	}	
	
	private String text ="";

	
	/**
	 * Makes the box editable and refilters on every key release. The filter always starts from the
	 * full listItems, so deleting characters brings items back.
	 */
	public void activateAutoSearch(){
		setEditable(true);
		flatComboBoxItemEditor.textfield.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent arg0) {
				if(isDisplayable()){
                	setPopupVisible(true);
				}
			}

			public void keyReleased(KeyEvent arg0) {
				text =flatComboBoxItemEditor.getText();
				// Text is lower-cased and split on semicolons into alternatives. For example,
				// 'ab;cd' gives the tokens ab and cd, so an item shown as 'Abcde' stays. Empty
				// text gives one empty token, which matches every item.
				String[] tokens = flatComboBoxItemEditor.getText().toLowerCase().split(";");
			    model.removeAllElements();
			    
			    // String.split drops trailing empty strings, so text made only of semicolons gives
			    // zero tokens and this branch restores every item.
			    if(tokens.length>0){
			    	for(Object object:listItems){
			    		if(existe(object.toString().toLowerCase(),tokens)){
			    			model.addElement(object);
			    		}
			    	}
			    }else{
			    	for(Object object:listItems){
			    		model.addElement(object);
			    	}			    	
			    }
			    
			    // Changing the model can change what the editor shows, so the saved typed text is
			    // written back.
			    flatComboBoxItemEditor.textfield.setText(text);
			    revalidate();
			    repaint();
			}
			
			@Override
			public void keyTyped(KeyEvent e) {
			}

		});
	}
	
	/**
	 * Called by Swing layout and by this class, and skipped during item changes. Only the first
	 * call reads lookDesign; later calls reuse the same Look.
	 */
	@Override
	public void revalidate() {
		if(ignoreRevalidate)return;
		if(look==null){
			look=new Look();
			look.background=FlatGUI.lookDesign.getColor("combobox.background");
			
			look.border=FlatGUI.lookDesign.getBoolean("combobox.border");
			look.borderThickness=FlatGUI.lookDesign.getInteger("combobox.border.thickness");
			look.borderColor=FlatGUI.lookDesign.getColor("combobox.border.color");
			look.borderColorDisabled=FlatGUI.lookDesign.getColor("combobox.border.color.disabled");
			
			look.backgroundSelected=FlatGUI.lookDesign.getColor("combobox.render.label.color.selected.background");
			look.foregroundSelected=FlatGUI.lookDesign.getColor("combobox.render.label.color.selected.foreground");
		}
		
		if(look.border){
			if(isEnabled()){
				setBorder(new LineBorder(look.borderColor, look.borderThickness));
			}else{
				setBorder(new LineBorder(look.borderColorDisabled, look.borderThickness));				
			}
		}else{
			// With the border off, an empty border replaces any line border set earlier.
			setBorder(new EmptyBorder(0, 0, 0, 0));
		}
		
        if(isEnabled()){
        	// The popup always gets a line border in the current state color, even when
        	// look.border is false.
        	popupBorderColor(look.borderColor);
        }else{
        	popupBorderColor(look.borderColorDisabled);
        }
        
        try {
		    // The popup is taken as the first accessible child, as the basic combo UI exposes it.
		    // A failed cast or a missing child is swallowed, and the scroll bars keep their look.
		    BasicComboPopup popPup=(BasicComboPopup)getAccessibleContext().getAccessibleChild(0);
		
		    Component component = popPup.getComponent(0);
		
		    if(component instanceof JScrollPane){
		    	JScrollPane scrollpane = (JScrollPane)component;
		    	// Created only to borrow its scroll bar UIs, and a new one is made on each
		    	// revalidate.
		    	FlatScrollPane flatScrollPane = new FlatScrollPane();
		        scrollpane.getVerticalScrollBar().setUI(flatScrollPane.getVerticalScrollBarUI());
		        scrollpane.getHorizontalScrollBar().setUI(flatScrollPane.getHorizontalScrollBarUI());
		    }
        } catch (Exception e) {
		}
	}
	
    public class Look {
        public boolean border;
        public int borderThickness;

        public Color backgroundSelected;
        public Color foregroundSelected;
    	
    	public Color background;

    	public Color borderColor;
    	public Color borderColorDisabled;
    }
    
    private void popupBorderColor(Color color){
        try {
        	BasicComboPopup popPup=(BasicComboPopup)getAccessibleContext().getAccessibleChild(0);
        
        	popPup.setBorder(new LineBorder(color,look.borderThickness));
        	
    	    JList list=popPup.getList();
    	    list.setSelectionBackground(look.backgroundSelected);
    	    list.setSelectionForeground(look.foregroundSelected);        	
        	
        } catch (Exception e) {
		}    	
    }
    
    private void popupBorderColor(){
        try {
        	BasicComboPopup popPup=(BasicComboPopup)getAccessibleContext().getAccessibleChild(0);
        
        	popPup.setBorder(new EmptyBorder(0,0,0,0));
        	
    	    JList list=popPup.getList();
    	    list.setSelectionBackground(look.backgroundSelected);
    	    list.setSelectionForeground(look.foregroundSelected);        	
        	
        } catch (Exception e) {
		}    	
    }        
    
    /**
     * True when any token occurs in cadena; an empty token matches every string.
     */
    private static boolean existe(String cadena, String[] tokens){
	    for(String token: tokens){
	        if(cadena.indexOf(token)>=0){
	            return true;
	        }
	    }
	    return false;
    }    
    
}
