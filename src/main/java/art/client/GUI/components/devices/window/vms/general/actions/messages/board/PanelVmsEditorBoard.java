/*
 * Builds the editing screen for one variable message sign message: a table of folder, name and
 * pictogram blink setting above a toolbar and a drawing board that edits the message's board
 * document. setVmsGeneralCommandsMessage prepares a document when the message has none, calls
 * initialise to rebuild every child component, then binds the table to the message. Toolbar
 * actions are sent to the PanelBoard's model (modelo), which holds the document, the current
 * drawing operation and the current colour. The colour popups call setColor,
 * setForegroundColorText or setBackgroundColorText through reflection. Callers read the result
 * back with getVmsGeneralCommandsMessage, getDocument or the image getters, or through a
 * BoardListener when Save is pressed.
 */
package art.client.GUI.components.devices.window.vms.general.actions.messages.board;

import art.client.GUI.components.devices.window.vms.general.actions.messages.PanelVmsMessages;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.model.BoardModel;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.model.VMSResolution;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups.PopupArrow;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups.PopupImage;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups.PopupLeading;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups.PopupMacroAssignment;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups.PopupMacros;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups.PopupRenderingHints;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups.PopupText;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups.PopupThickness;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.views.PanelBoard;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatColorPicker;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatToolBar;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.vms.general.VmsGeneralInformation;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;
import art.library.model.devices.vms.general.information.VmsGeneralInformationLine;
import art.library.model.devices.vms.general.information.VmsGeneralInformationPictogram;
import art.library.model.transactions.vms.macro.VmsMacro;
import art.library.utils.ArticImages;
import art.library.utils.ArticReflection;
import art.library.utils.resources.Resources;
import art.library.vmsboard.BoardDocument;
import art.library.vmsboard.BoardObject;
import art.library.vmsboard.BoardStaticPictogram;
import art.library.vmsboard.BoardStaticText;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

	/**
	 * Each constructor and each call to setVmsGeneralCommandsMessage rebuilds all children through
	 * initialise, so any component reference taken from this panel is only valid until the next
	 * rebuild.
	 */
	public class PanelVmsEditorBoard extends FlatPanel {

	// Views
	private FlatPanel panelBoardContainer = null;
	/**
	 * Public and replaced on each initialise; its modelo field holds the document, selection,
	 * current colour and operation that every toolbar action works on.
	 */
	public PanelBoard panelBoard = null;
	
	// Events listeners
	private BoardListener boardListener = null;

	// Variables
	private VmsGeneralCommandsMessage vmsGeneralCommandsMessage = null;
	/**
	 * Kept so later steps use the same sign geometry and colour lists that the current board was
	 * built from.
	 */
	private VmsGeneralInformation      vmsGeneralInformation = null;
	/**
	 * A new instance is made on every initialise and is handed only to PopupImage.
	 */
	private VMSResolution resolution = null;
	
	// Components
	private FlatTableInput table = null;
	
	/**
	 * Set by the constructors after initialise has already run, so the toolbar built during
	 * construction does not read it.
	 */
	private boolean saveButtonVisible = true;
	/**
	 * Swatch shown next to the drawing colour button; the colour popup repaints it with the chosen
	 * colour.
	 */
	private FlatPanel labelColor = null;
	/**
	 * Swatches for the text colours on static signs, which are only added to the toolbar in the
	 * static branch of initialise.
	 */
	private FlatPanel labelForegroundColorText = null;
	private FlatPanel labelBackgroundColorText = null;
	/**
	 * Kept as a field because singleSelectionOperation and the end of initialise select it
	 * programmatically.
	 */
	private FlatToggleButton buttonSelection = null;
	/**
	 * Its selected state decides which branch resizePanelBoard takes: fitted with the aspect ratio
	 * kept, or stretched to fill the container.
	 */
	private FlatToggleButton buttonScale11 = null;
	private boolean isFolderEditable = false;
	/**
	 * Only the three-argument constructor sets it; while it is null getMacroList returns an empty
	 * list.
	 */
	private PanelVmsMessages parent = null;
	
	/**
	 * Palette for the drawing colour popup, refilled on each initialise; its last entry is the
	 * slot that the colour picker rewrites.
	 */
	private List<Color> lcolors = new ArrayList<Color>();
	/**
	 * Final references fixed by the constructor; initialise clears them and refills them from the
	 * sign information, and the text colour popups read them.
	 */
	private final List<Color> lForegoundColors;
	private final List<Color> lBackgroundColors;


	// Constructors
	public PanelVmsEditorBoard(VmsGeneralInformation vmsGeneralInformation, boolean saveButtonVisible) {
		
		
		// These lists must be assigned before setVmsGeneralCommandsMessage runs, because
		// initialise clears and refills them.
		lForegoundColors = vmsGeneralInformation.getForegroundColors();
		lBackgroundColors = vmsGeneralInformation.getBackgroundColors();
		
		// Starts from an empty message, so a blank document sized to the sign is created and, for
		// a static sign, filled with its line and pictogram slots.
		setVmsGeneralCommandsMessage(vmsGeneralInformation, new VmsGeneralCommandsMessage());
		
		this.saveButtonVisible = saveButtonVisible;
	}


	/**
	 * Edits an existing message; its document is kept if it already has one, otherwise one is
	 * built as in the other constructor.
	 */
	public PanelVmsEditorBoard(VmsGeneralInformation vmsGeneralInformation, VmsGeneralCommandsMessage vmsGeneralCommandsMessage, boolean saveButtonVisible) {
		
		lForegoundColors = vmsGeneralInformation.getForegroundColors();
		lBackgroundColors = vmsGeneralInformation.getBackgroundColors();
		
		setVmsGeneralCommandsMessage(vmsGeneralInformation, vmsGeneralCommandsMessage);	
		this.saveButtonVisible = saveButtonVisible;
	}

	
		/**
		 * Chains to the two-argument constructor, so the whole panel is built before the parent is
		 * assigned and macro lists become available.
		 */
		public PanelVmsEditorBoard(VmsGeneralInformation vmsGeneralInformation, boolean saveButtonVisible, PanelVmsMessages parent) {
			this(vmsGeneralInformation, saveButtonVisible);
			this.parent = parent;
		}

	
	// Public methods
	public void setVmsGeneralCommandsMessage(VmsGeneralInformation vmsGeneralInformation, VmsGeneralCommandsMessage vmsGeneralCommandsMessage) {

		// A new document is created only when the message has none, so reloading a saved message
		// keeps its drawn objects.
		if (vmsGeneralCommandsMessage.document == null) {
			vmsGeneralCommandsMessage.document = new BoardDocument(vmsGeneralInformation.width, vmsGeneralInformation.height);
			
			// Static signs get fixed placeholders; a sign that is not static, or has no dgt,
			// starts with an empty document.
			if (vmsGeneralInformation.isStatic() && vmsGeneralInformation.dgt != null) {
				
				for (VmsGeneralInformationLine line: vmsGeneralInformation.dgt.lline) {
					
					// Each line's own font wins over the sign-wide dgt font; for example a line
					// with font null falls back to dgt.font.
					String font = vmsGeneralInformation.dgt.font;
					
					if (line.font != null) font = line.font;
					
					// The placeholder takes its rectangle and length from the line, and the first
					// entry of the line's foreground and background colour lists, so each line
					// must define at least one of each.
					BoardStaticText staticText = BoardDocument.createStaticText(line.insets.x, line.insets.y, line.insets.w, line.insets.h, line.length, line.getForegroundColors().get(0), line.getBackgroundColors().get(0), font, 2);
					
					vmsGeneralCommandsMessage.document.lobject.add(staticText);
				}
				
				for (VmsGeneralInformationPictogram pictogram: vmsGeneralInformation.dgt.lpictogram) {
					 
					// One placeholder per pictogram, using only its insets rectangle; the order of
					// lpictogram is the order that the blink logic below relies on.
					BoardStaticPictogram staticPictogram = BoardDocument.createStaticPictogram(pictogram.insets.x, pictogram.insets.y, pictogram.insets.w, pictogram.insets.h);
					
					vmsGeneralCommandsMessage.document.lobject.add(staticPictogram);
				}
			}
		}


		// The table only exists after initialise, so the field bindings and values below must
		// follow this call.
		initialise(vmsGeneralInformation, vmsGeneralCommandsMessage);
		
		// Folder and Name are bound to the message fields of the same names; Blink is registered
		// with this panel and the name setBlink, the method that writes the choice to the
		// pictograms.
		table.setField(Shared.getMessage("Folder"), vmsGeneralCommandsMessage, "folder");
		table.setField(Shared.getMessage("Name"), vmsGeneralCommandsMessage, "name");
		table.setField(Shared.getMessage("Blink"), this, "setBlink");
 		
		table.setValue(Shared.getMessage("Folder"), vmsGeneralCommandsMessage.folder);
		table.setValue(Shared.getMessage("Name"), vmsGeneralCommandsMessage.name);
		
		// The first pictogram is the left sign, any other one the right sign
		List<BoardObject> lBoardObjects = vmsGeneralCommandsMessage.document.getObjects(BoardStaticPictogram.class);
		// Both flags start false, so a document with no pictograms shows "None".
		boolean leftBlink = false;
		boolean rightBlink = false;		
				
		// Index 0 sets the left flag; every later pictogram overwrites the right flag, so with
		// three pictograms the third one decides it.
		for (int i=0; i<lBoardObjects.size(); i++) {
			if (i == 0) {
				leftBlink = ((BoardStaticPictogram)lBoardObjects.get(i)).blinking;
			} else {
				rightBlink = ((BoardStaticPictogram)lBoardObjects.get(i)).blinking;
			}
		}
		
		// The four cases map to the combo order built in initialise: None 0, Left 1, Right 2, Both
		// 3; for example left false and right true select index 2.
		if ((!leftBlink) && (!rightBlink)) {
			table.setValueIndex(Shared.getMessage("Blink"), 0);
		} else if ((leftBlink) && (!rightBlink)) {
			table.setValueIndex(Shared.getMessage("Blink"), 1);
		} else if ((!leftBlink) && (rightBlink)) {
			table.setValueIndex(Shared.getMessage("Blink"), 2);
		} else if ((leftBlink) && (rightBlink)) {
			table.setValueIndex(Shared.getMessage("Blink"), 3);
		}
		
		// Set after the rest of the setup, so the message always leaves this method with a time of
		// 2.
		vmsGeneralCommandsMessage.time = 2f;
	}

	/**
	 * Only stores the flag; the Folder row is made read-only inside initialise whatever this
	 * holds.
	 */
	public void setTableFieldFolderEditable(boolean value) {
		this.isFolderEditable = value;
	}
	
	
	/**
	 * Tears down and rebuilds every child of this panel for the given sign and message: colour
	 * lists, board, toolbar, table and layout.
	 */
	private void initialise(VmsGeneralInformation vmsGeneralInformation, VmsGeneralCommandsMessage vmsGeneralCommandsMessage) {
	
		// All exceptions in the build are caught and ignored, so a failure part way leaves the
		// panel with whatever was added before it.
		try {
            // The lists are cleared first so repeated calls do not add duplicate palette entries.
            lcolors.clear();
            lForegoundColors.clear();
            lBackgroundColors.clear();
   
			lcolors.add(new Color(255,0,0));
			lcolors.add(new Color(0,255,0));
			lcolors.add(new Color(0,0,255));
			lcolors.add(new Color(255, 255, 0));
			lcolors.add(new Color(255,0,255));
			lcolors.add(new Color(0,255,255));
			lcolors.add(new Color(255,128,0));
			lcolors.add(new Color(255,255,255));
			lcolors.add(new Color(0, 0,0));
			// The tenth entry is the custom slot: colorSelection makes its last button the one the
			// colour picker recolours.
			lcolors.add(new Color(0,0,0));

			lForegoundColors.addAll(vmsGeneralInformation.getForegroundColors());
			lBackgroundColors.addAll(vmsGeneralInformation.getBackgroundColors());
			
			// Removes the children of the previous build before the new table, toolbar and board
			// are added.
			removeAll();
			
			this.vmsGeneralInformation = vmsGeneralInformation;
			this.vmsGeneralCommandsMessage = vmsGeneralCommandsMessage;
			resolution = new VMSResolution();
			
			// Views
			panelBoard = new PanelBoard(vmsGeneralInformation, vmsGeneralCommandsMessage, this);
			// The model colour is set to black while the board is built and set to white at the
			// end of this method.
			panelBoard.modelo.color = Color.black;
			
			List<AbstractButton> lbuttons = new ArrayList<AbstractButton>();
			
			// The name passed to each helper is the key the shared action listener switches on, so
			// a name here must match its case label exactly.
			FlatButton buttonSave = createFlatButton(lbuttons, "buttonSave", "data/art.client/icons/24x24/disk3.png", "Save panel");
			
			FlatButton buttonClear = createFlatButton(lbuttons, "buttonClear", "data/art.client/icons/24x24/delete96.png", "Delete panel");
			FlatButton buttonDelete= createFlatButton(lbuttons, "buttonDelete", "data/art.client/icons/24x24/erase23.png", "Delete selected object");
			
			FlatButton buttonColor = createFlatButton(lbuttons, "buttonColor", "data/art.client/icons/24x24/highlighter.png", "Select color");			
			FlatButton buttonThickness = createFlatButton(lbuttons, "buttonThickness", "data/art.client/icons/24x24/lines.png", "Select line width");
			FlatButton buttonChangeFormat = createFlatButton(lbuttons, "buttonChangeFormat", "data/art.client/icons/24x24/brush.png", "Change format");
					
			buttonSelection = createFlatToggleButton(lbuttons, "buttonSelection", "data/art.client/icons/24x24/forefinger.png", "Simple selection");
			FlatToggleButton buttonMove = createFlatToggleButton(lbuttons, "buttonMove", "data/art.client/icons/24x24/move-arrows.png", "Move selected objects");
			
			FlatButton buttonRenderingHints = createFlatButton(lbuttons, "buttonRenderingHints", "data/art.client/icons/24x24/blur.png", "Change anitaliasing algorithm");
			
			FlatToggleButton buttonDrawArrow = createFlatToggleButton(lbuttons, "buttonDrawArrow", "data/art.client/icons/24x24/road25.png", "Draw arrow");
			FlatToggleButton buttonDrawLine = createFlatToggleButton(lbuttons, "buttonDrawLine", "data/art.client/icons/24x24/horizontal39.png", "Draw line");
			FlatToggleButton buttonDrawRectangle = createFlatToggleButton(lbuttons, "buttonDrawRectangle", "data/art.client/icons/24x24/multimediaoption182.png", "Draw rectangle");
			FlatToggleButton buttonDrawCircle = createFlatToggleButton(lbuttons, "buttonDrawCircle", "data/art.client/icons/24x24/circle.png", "Draw circle");
			FlatToggleButton buttonDrawImage = createFlatToggleButton(lbuttons, "buttonDrawImage", "data/art.client/icons/24x24/photo134.png", "Import image");
			FlatToggleButton buttonColorFill = createFlatToggleButton(lbuttons, "buttonColorFill", "data/art.client/icons/24x24/paint3.png", "Fill with color");
			FlatToggleButton buttonWriteTextToTheRight = createFlatToggleButton(lbuttons, "buttonWriteTextToTheRight", "data/art.client/icons/24x24/text-right.png", "Write text to the right");
			FlatToggleButton buttonWriteTextToTheCenter = createFlatToggleButton(lbuttons, "buttonWriteTextToTheCenter", "data/art.client/icons/24x24/text-center.png", "Write text to the center");
			FlatToggleButton buttonWriteTextToTheLeft = createFlatToggleButton(lbuttons, "buttonWriteTextToTheLeft", "data/art.client/icons/24x24/text-left.png", "Write text to the left");
			
			FlatButton buttonTextDown = createFlatButton(lbuttons, "buttonTextDown", "data/art.client/icons/24x24/text-down.png", "Text down");
			FlatButton buttonDecreaseTextSize = createFlatButton(lbuttons, "buttonDecreaseTextSize", "data/art.client/icons/24x24/text162.png", "Decrease text size");
			FlatButton buttonIncreaseTextSize = createFlatButton(lbuttons, "buttonIncreaseTextSize", "data/art.client/icons/24x24/edit-text.png", "Increase text size");
			FlatToggleButton buttonShowTextSize = createFlatToggleButton(lbuttons, "buttonShowTextSize", "data/art.client/icons/24x24/inspect-text.png", "Show text sizes");
			FlatButton buttonSelectFontAndSize = createFlatButton(lbuttons, "buttonSelectFontAndSize", "data/art.client/icons/24x24/lettera5.png", "Select font and size");
			FlatButton buttonTextLeading = createFlatButton(lbuttons, "buttonTextLeading", "data/art.client/icons/24x24/line20.png", "Set character separation");
			
			FlatButton buttonJustifyTextToTheLeft = createFlatButton(lbuttons, "buttonJustifyTextToTheLeft", "data/art.client/icons/24x24/text-alignment2.png", "Justify text to the left");
			FlatButton buttonJustifyTextCenter = createFlatButton(lbuttons, "buttonJustifyTextCenter", "data/art.client/icons/24x24/text-alignment.png", "Center text");
			FlatButton buttonJustifyTextToTheRight = createFlatButton(lbuttons, "buttonJustifyTextToTheRight", "data/art.client/icons/24x24/text-alignment3.png", "Justify text to the right");
			
	
			FlatButton buttonCopySelectedSection         = createFlatButton(lbuttons, "buttonCopySelectedSection"        , "data/art.client/icons/24x24/copy31.png"      , "Copy selected section");
			FlatButton buttonPasteSelectedSection        = createFlatButton(lbuttons, "buttonPasteSelectedSection"       , "data/art.client/icons/24x24/clipboard99.png" , "Paste selected section");
			FlatButton buttonSendSelectedObjectsToForeground = createFlatButton(lbuttons, "buttonSendSelectedObjectsToForeground", "data/art.client/icons/24x24/front.png"       , "Send selected objects to foreground");
			FlatButton buttonSendSelectedObjectsToBackground = createFlatButton(lbuttons, "buttonSendSelectedObjectsToBackground", "data/art.client/icons/24x24/rear.png"       , "Send selected objects to background");
			
			FlatButton buttonUndo 						 = createFlatButton(lbuttons, "buttonUndo"						 ,"data/art.client/icons/24x24/undo-arrow.png", "Undo changes");
			FlatButton buttonCkeckpoint                   = createFlatButton(lbuttons, "buttonCkeckpoint"                 , "data/art.client/icons/24x24/pin.png"       , "Establish check point for undo");
			FlatButton buttonRedo					     = createFlatButton(lbuttons, "buttonRedo"						 , "data/art.client/icons/24x24/redo.png"      , "Redo changes");

			FlatButton buttonMetadata					 = createFlatButton(lbuttons, "buttonMetadata"					 , "data/art.client/icons/24x24/cogwheel55.png", "Link object to metadata");
			FlatButton buttonEyeWheel					 = createFlatButton(lbuttons, "buttonEyeWheel"					 , "data/art.client/icons/24x24/eyeswheels.png", "Simulate association");
			
			buttonScale11 = createFlatToggleButton(lbuttons, "buttonScale11", "data/art.client/icons/24x24/numbered7.png", "Enable/disable 1:1 panel scale");
			
			FlatButton buttonForegroundColorText = createFlatButton(lbuttons, "buttonForegroundColorText", "data/art.client/icons/24x24/highlighter.png", "Select foreground color text");			
			FlatButton buttonBackgroundColorText = createFlatButton(lbuttons, "buttonBackgroundColorText", "data/art.client/icons/24x24/colours.png", "Select background color text");
			// The drawing colour swatch starts white, matching the model colour set at the end;
			// the text swatches start with the sign's first foreground and background colours.
			labelColor = createLabelColor(Color.white);
			labelForegroundColorText = createLabelColor(vmsGeneralInformation.getForegroundColors().get(0));
			labelBackgroundColorText = createLabelColor(vmsGeneralInformation.getBackgroundColors().get(0));
			
			// Button group
			ButtonGroup group = new ButtonGroup();
			group.add(buttonColorFill);
			group.add(buttonDrawLine);
			group.add(buttonSelection);
			group.add(buttonMove);
			group.add(buttonDrawRectangle);
			group.add(buttonDrawCircle);
			group.add(buttonWriteTextToTheRight);
			group.add(buttonWriteTextToTheLeft);
			group.add(buttonWriteTextToTheCenter);
			group.add(buttonTextDown);
			group.add(buttonClear);
			group.add(buttonDrawArrow);
			group.add(buttonDrawImage);

			// One anonymous listener per button; it finds the action from the source button's name
			// instead of holding a separate handler for each button.
			for (AbstractButton button: lbuttons) {
					
				button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						
						try {
							// Shadows the outer loop variable with the event source; both refer to
							// the same button.
							AbstractButton button = (AbstractButton)evt.getSource();
							switch (button.getName()) {
							
								case "buttonSave":
									save();
									break;
									
								case "buttonClear":
									panelBoard.modelo.nuevo();
									break;
								
								case "buttonDelete": 
									panelBoard.modelo.eliminarSeleccionados();
									break;	
									
								case "buttonRenderingHints":
									// The popups take the button and an offset of height minus one
									// so they open just below it, overlapping by one pixel.
									new PopupRenderingHints(panelBoard, button, 0, button.getHeight() - 1);
									break;
								
								case "buttonColor":
									// Passing the method name lets one popup routine serve several
									// targets; here the chosen colour ends up in setColor.
									colorSelection((FlatButton)button, labelColor, "setColor");
									break;								
													
								case "buttonThickness":
									new PopupThickness(panelBoard.modelo, buttonThickness, 0, buttonThickness.getHeight() - 1);
									break;
									
								case "buttonChangeFormat":
									panelBoard.modelo.changeFormat();
									break;
									
								case "buttonSelection":
									panelBoard.modelo.seleccion();
									break;
									
								case "buttonMove":
									panelBoard.modelo.move();
									break;
									
								case "buttonDrawArrow":
									new PopupArrow(panelBoard, (FlatToggleButton)button, 0, button.getHeight() - 1);
									break;
									
								case "buttonDrawLine":
									panelBoard.modelo.setOperacion(BoardModel.LINEA);
									break;
									
								case "buttonDrawRectangle":
									panelBoard.modelo.setOperacion(BoardModel.RECTANGULO);
									break;
									
								case "buttonDrawCircle":
									panelBoard.modelo.setOperacion(BoardModel.CIRCULO);
									break;
									
								case "buttonDrawImage":
									// The image popup is opened first, then the model is switched
									// to image mode.
									new PopupImage(panelBoard.modelo, resolution, PanelVmsEditorBoard.this, true);
									panelBoard.modelo.operacion = BoardModel.IMAGEN;
									break;
									
								case "buttonColorFill":
									panelBoard.modelo.operacion = BoardModel.RELLENO;
									break;
									
									
								case "buttonWriteTextToTheRight":
									// Each text mode also clears the model's current object when
									// it is chosen.
									panelBoard.modelo.operacion = BoardModel.TEXTO_DERECHA;
									panelBoard.modelo.currentObject = null;
									break;	
	
								case "buttonWriteTextToTheCenter":
									panelBoard.modelo.operacion = BoardModel.TEXTO_CENTRO;
									panelBoard.modelo.currentObject = null;
									break;
									
								case "buttonWriteTextToTheLeft":
									panelBoard.modelo.operacion = BoardModel.TEXTO_IZQUIERDA;
									panelBoard.modelo.currentObject = null;
									break;
									
								case "buttonTextDown":
									panelBoard.modelo.operacion = BoardModel.TEXTO_ABAJO;
									panelBoard.modelo.currentObject = null;
									break;
									
									
								case "buttonShowTextSize":
									// Uses the toggle's state after the click, so one button both
									// shows and hides the text sizes.
									panelBoard.showTextSizes(button.isSelected());
									break;	
									
								case "buttonDecreaseTextSize":
									// Steps the font size by one unit; the sign of the argument
									// gives the direction.
									panelBoard.modelo.nuevoTamanoFuente(-1);
									break;	
									
								case "buttonIncreaseTextSize":
									panelBoard.modelo.nuevoTamanoFuente(1);
									break;
									
								case "buttonSelectFontAndSize":
									new PopupText(buttonSelectFontAndSize, 0, buttonSelectFontAndSize.getHeight()-1, panelBoard.modelo);
									break;						
									
								case "buttonTextLeading":
									new PopupLeading(panelBoard.modelo, buttonTextLeading, 0, buttonTextLeading.getHeight()-1);
									break;	
	
								
								case "buttonJustifyTextToTheLeft":
									panelBoard.modelo.justificarTextoIzquierda();
									break;	
									
								case "buttonJustifyTextCenter":
									panelBoard.modelo.justificarTextoCentro();
									break;
									
								case "buttonJustifyTextToTheRight":
									panelBoard.modelo.justificarTextoDerecha();
									break;
									
									
								case "buttonCopySelectedSection":
									panelBoard.modelo.copiar();
									break;
								
								case "buttonPasteSelectedSection":
									panelBoard.modelo.pegar();
									break;
									
								case "buttonSendSelectedObjectsToForeground":
									panelBoard.modelo.delante();
									break;	
								
								case "buttonSendSelectedObjectsToBackground":
									panelBoard.modelo.detras();
									break;
									
								case "buttonUndo":
									panelBoard.modelo.undo();
									break;
									
								case "buttonCkeckpoint":
									panelBoard.modelo.checkpoint();
									break;
									
								case "buttonRedo":
									panelBoard.modelo.redo();
									break;
															
									
								case "buttonMetadata":
									new PopupMacroAssignment(PanelVmsEditorBoard.this, buttonMetadata, 0, buttonMetadata.getHeight() - 1);
									break;
									
								case "buttonEyeWheel":
									new PopupMacros(PanelVmsEditorBoard.this, buttonEyeWheel, 0, buttonEyeWheel.getHeight() - 1);
									break;
									
									
								case "buttonScale11":
									// Re-runs the layout with the new toggle state: selected fits
									// the board with its aspect ratio, unselected stretches it.
									resizePanelBoard();
									break;
									
									
								case "buttonForegroundColorText":
									// The foreground and background popups list only the colours
									// the sign supports and call the text colour setters.
									colorForegroundSelection((FlatButton)button, labelForegroundColorText, "setForegroundColorText");
									break;
								
								case "buttonBackgroundColorText":
									colorBackgroundSelection((FlatButton)button, labelBackgroundColorText, "setBackgroundColorText");
									break;
													
									
									
							}
							
							
							
							// Runs after every action, including the ones that only open a popup.
							panelBoard.repaint();
							
						} catch (Exception e) {}
					}
				});	
			}
			
			FlatToolBar toolbar = new FlatToolBar();			
			// Signs that are not static get the full drawing and text tool set; static signs get a
			// reduced set built around the fixed placeholders, with text foreground and background
			// colour controls instead of the drawing colour.
			if (vmsGeneralInformation.isStatic() == false) {				
				toolbar.addButtonMenu(buttonSave);

				toolbar.addButtonSeparator();					
				
				toolbar.addButtonMenu(buttonClear);
				toolbar.addButtonMenu(buttonDelete);

				toolbar.addButtonSeparator();
				
				toolbar.addButtonMenu(buttonSelection);
				toolbar.addButtonMenu(buttonMove);

				toolbar.addButtonSeparator();

				toolbar.addButtonMenu(buttonRenderingHints);
				// The swatch is added just before its colour button so it sits to its left.
				toolbar.add(labelColor);
				toolbar.addButtonMenu(buttonColor);
				toolbar.addButtonMenu(buttonThickness);
				toolbar.addButtonMenu(buttonChangeFormat);

				toolbar.addButtonSeparator();
	
				toolbar.addButtonMenu(buttonDrawArrow);
				toolbar.addButtonMenu(buttonDrawLine);
				toolbar.addButtonMenu(buttonDrawRectangle);
				toolbar.addButtonMenu(buttonDrawCircle);
				toolbar.addButtonMenu(buttonDrawImage);
				toolbar.addButtonMenu(buttonColorFill);
				toolbar.addButtonMenu(buttonWriteTextToTheRight);
				toolbar.addButtonMenu(buttonWriteTextToTheCenter);
				toolbar.addButtonMenu(buttonWriteTextToTheLeft);
				
				toolbar.addButtonMenu(buttonDecreaseTextSize);
				toolbar.addButtonMenu(buttonIncreaseTextSize);
				toolbar.addButtonMenu(buttonShowTextSize);
				toolbar.addButtonMenu(buttonSelectFontAndSize);
				toolbar.addButtonMenu(buttonTextLeading);
				

				
				toolbar.addButtonSeparator();
				toolbar.addButtonMenu(buttonJustifyTextToTheLeft);
				toolbar.addButtonMenu(buttonJustifyTextCenter);
				toolbar.addButtonMenu(buttonJustifyTextToTheRight);
	
				toolbar.addButtonSeparator();
				toolbar.addButtonMenu(buttonCopySelectedSection);
				toolbar.addButtonMenu(buttonPasteSelectedSection);
				toolbar.addButtonMenu(buttonSendSelectedObjectsToForeground);
				toolbar.addButtonMenu(buttonSendSelectedObjectsToBackground);
				
				toolbar.addButtonSeparator();
				toolbar.addButtonMenu(buttonUndo);
				toolbar.addButtonMenu(buttonCkeckpoint);
				toolbar.addButtonMenu(buttonRedo);
	
				toolbar.addButtonSeparator();
				toolbar.addButtonMenu(buttonMetadata);
				toolbar.addButtonMenu(buttonEyeWheel);
				
				toolbar.addButtonSeparator();
				toolbar.addButtonMenu(buttonScale11);
				// A two-pixel transparent gap ends the toolbar in both branches.
				toolbar.addTransparentSeparator(2);
	
			} else {
				toolbar.addButtonMenu(buttonSave);

				toolbar.addButtonSeparator();					
				
				toolbar.addButtonMenu(buttonClear);
				
				toolbar.addButtonMenu(buttonDelete);

				toolbar.addButtonSeparator();
				
				toolbar.addButtonMenu(buttonSelection);				

				toolbar.addButtonSeparator();
				
				// Static branch only: text colour swatches and buttons that change the colours of
				// the fixed text placeholders.
				toolbar.add(labelForegroundColorText);
				toolbar.addButtonMenu(buttonForegroundColorText);	
				
				toolbar.add(labelBackgroundColorText);
				toolbar.addButtonMenu(buttonBackgroundColorText);
				
			
				
				toolbar.addButtonSeparator();
				toolbar.addButtonMenu(buttonJustifyTextToTheLeft);
				toolbar.addButtonMenu(buttonJustifyTextCenter);
				toolbar.addButtonMenu(buttonJustifyTextToTheRight);

				toolbar.addButtonSeparator();
				toolbar.addButtonMenu(buttonUndo);
				toolbar.addButtonMenu(buttonCkeckpoint);
				toolbar.addButtonMenu(buttonRedo);
	
				toolbar.addButtonSeparator();
				toolbar.addButtonMenu(buttonMetadata);
				toolbar.addButtonMenu(buttonEyeWheel);
				
				toolbar.addButtonSeparator();
				toolbar.addButtonMenu(buttonScale11);
				
				toolbar.addTransparentSeparator(2);
			}
			
			FlatPanel panelTable = new FlatPanel();
			// Created here, after the buttons, and used by setVmsGeneralCommandsMessage once this
			// method returns.
			table = new FlatTableInput(175);
			// Built but not added to the table below.
			List<String> priorities = new ArrayList<String>();
	        priorities.add(Shared.getMessage("None or unknown"));
			priorities.add(Shared.getMessage("Low"));
			priorities.add(Shared.getMessage("Normal"));
			priorities.add(Shared.getMessage("High"));
			priorities.add(Shared.getMessage("Above high"));
			priorities.add(Shared.getMessage("Maximum (lock)"));
	        
			// The combo order is the contract with the blink code: index 0 None, 1 Left, 2 Right,
			// 3 Both.
			List<String> blinkingSigns = new ArrayList<String>();
			blinkingSigns.add(Shared.getMessage("None"));
			blinkingSigns.add(Shared.getMessage("Left"));
			blinkingSigns.add(Shared.getMessage("Right"));
			blinkingSigns.add(Shared.getMessage("Both"));
			
			
			table.addTextField(Shared.getMessage("Folder"), 24);
			table.addTextField(Shared.getMessage("Name"), 24);
			table.addComboBox(Shared.getMessage("Blink"), blinkingSigns, 24);
			
			// All rows are made editable first, then Folder alone is locked.
			table.setEditable(true);
			table.setEditable(Shared.getMessage("Folder"), false);
			
			table.revalidate();
			
			panelTable.setRaisedBorder(0, 0, 1, 0);
			panelTable.setLayout(new BorderLayout());
			panelTable.add(table.getScrollPane(), BorderLayout.CENTER);
			// Height follows the table's rows plus one pixel for the raised bottom border.
			panelTable.setPreferredSize(new Dimension(0, table.getDimensionHeight() +1));
			
			FlatPanel panelContent = new FlatPanel();
			FlatPanel panelHeader = new FlatPanel();
			panelHeader.setLayout(new BorderLayout());
			panelHeader.add(new FlatTitle(Shared.getMessage("Canvas"), 24), BorderLayout.NORTH);
			panelHeader.add(toolbar, BorderLayout.CENTER);
			panelHeader.setPreferredSize(new Dimension(0, 60));
			panelHeader.setRaisedBorder(0, 0, 1, 0);
			
			panelBoardContainer = new FlatPanel();
			// A null layout lets resizePanelBoard place the board with setBounds in 1:1 mode.
			panelBoardContainer.setLayout(null);
			
			panelBoardContainer.getLook().background = FlatGUI.lookDesign.getColor("scrollpane.color.background");
			
			panelBoardContainer.add(panelBoard);
			
			// Every container resize re-runs the fitting, so the board stays centred as the window
			// changes size.
			panelBoardContainer.addComponentListener(new ComponentAdapter() {
				
				public void componentResized(ComponentEvent e) {
					
					resizePanelBoard();
				}
			});
			
			panelContent.setLayout(new BorderLayout());			
			panelContent.add(panelHeader, BorderLayout.NORTH);
			panelContent.add(panelBoardContainer, BorderLayout.CENTER);
			
			
			
			setLayout(new BorderLayout());
			add(panelTable, BorderLayout.NORTH);
			add(panelContent, BorderLayout.CENTER);
			
			// setSelected does not fire an action event, so this only sets the initial state; the
			// first layout comes from the resize listener.
			buttonScale11.setSelected(true);
			
			// Leaves the model in selection mode with white as the drawing colour, matching the
			// drawing colour swatch.
			panelBoard.modelo.color = Color.white;
			buttonSelection.setSelected(true);
					
		} catch (Exception e) {}
	}
	
	
	/**
	 * Applies the Blink combo choice to the document's pictograms: index 0 is the left sign and
	 * index 1 the right sign.
	 */
	public void setBlink(String s) {
		
		List<BoardObject> lBoardObjects = vmsGeneralCommandsMessage.document.getObjects(BoardStaticPictogram.class);
		
		// With no pictograms nothing changes, whatever the combo shows.
		if (lBoardObjects != null && lBoardObjects.size()>0) {		
			// The choice is read from the combo's selected index rather than from its label text.
			FlatComboBox flatComboBox = (FlatComboBox)table.getComponentValue(Shared.getMessage("Blink"));
			// With a single pictogram only the left one is changed; for example choosing Both then
			// sets only index 0 to blinking.
			boolean hasRight = lBoardObjects.size() > 1;
			
			switch (flatComboBox.getSelectedIndex()) {
			
				case 0:
					if (lBoardObjects.get(0) != null) {
						((BoardStaticPictogram)lBoardObjects.get(0)).blinking = false;						
					}
					
					if (hasRight && lBoardObjects.get(1) != null) {
						((BoardStaticPictogram)lBoardObjects.get(1)).blinking = false;
					}
					break;
				
				case 1:
					if (lBoardObjects.get(0) != null) {
						((BoardStaticPictogram)lBoardObjects.get(0)).blinking = true;
					}
					
					if (hasRight && lBoardObjects.get(1) != null) {
						((BoardStaticPictogram)lBoardObjects.get(1)).blinking = false;
					}
					
					break;
				
				case 2:
					
					if (lBoardObjects.get(0) != null) {
						((BoardStaticPictogram)lBoardObjects.get(0)).blinking = false;
					}
					
					if (hasRight && lBoardObjects.get(1) != null) {
						((BoardStaticPictogram)lBoardObjects.get(1)).blinking = true;
					}
					
					break;
					
				case 3:
					
					if (lBoardObjects.get(0) != null) {
						((BoardStaticPictogram)lBoardObjects.get(0)).blinking = true;
					}
					
					if (hasRight && lBoardObjects.get(1) != null) {
						((BoardStaticPictogram)lBoardObjects.get(1)).blinking = true;
					}
					
					break;
				
			}
			
		}
	}
	
	/**
	 * Replaces the message's document with Serialization.clone of the live model document and
	 * returns the same message object each time.
	 */
	public VmsGeneralCommandsMessage getVmsGeneralCommandsMessage() throws Exception {
		
		vmsGeneralCommandsMessage.document = Serialization.clone(panelBoard.modelo.document);
		
		return vmsGeneralCommandsMessage;
	}
	
	/**
	 * Reads the name from the table row, so it includes edits not yet written to the message.
	 */
	public String getName() {
		return (String) table.getValue(Shared.getMessage("Name"));
	}
	
	/**
	 * Returns the model's live document, not a clone, so changes made through it show on the
	 * board.
	 */
	public BoardDocument getDocument() {

		return panelBoard.modelo.document;
	}

	/**
	 * Rendered by the document itself.
	 */
	public BufferedImage getImage() {
		
		return panelBoard.modelo.document.getBufferedImage();
	}

	/**
	 * Macros come from the parent's graphic; panels built without a parent get a new empty list on
	 * each call.
	 */
	public List<VmsMacro> getMacroList() {
		return parent != null ? parent.getVmsGraphic().getCurrentMacros() : new ArrayList<VmsMacro>();
	}

	/**
	 * Tries the document's realistic rendering at the requested size; on any exception it scales
	 * the plain image to that size instead.
	 */
	public BufferedImage getRealisticImage(int width, int height) {
		
		try {
			return panelBoard.modelo.document.getRealisticImage(width, height, true);
		} catch (Exception e) {
			return ArticImages.getScaledBufferedImage(getImage(), width, height);
		}
	}
	
	// Events
	public void setBoardListener(BoardListener boardListener) {
		
		// At most one listener is kept; a later call replaces the earlier one, and null disables
		// saving.
		this.boardListener = boardListener;
	}


	// Misc.
	public void setMacroVisible(VmsMacro macro, boolean visible) {
		
		// Looks the macro up by its identifier in the model, then repaints this panel.
		panelBoard.modelo.setMacroVisibility(macro.identifier, visible);
		repaint();
	}

	public void asignarMacro(VmsMacro macro) {
		
		panelBoard.modelo.asignarMacro(macro);
		repaint();
	}
	
	
	// Private methods
	private void resizePanelBoard() {
		
			// Skips layout while this panel has no width yet, for example before it is first
			// shown.
			if (getWidth() <= 0) return;
			
			if (buttonScale11.isSelected()) {
				
				try {
					// The panel board keeps the document aspect ratio and is centered
					panelBoardContainer.removeAll();
					panelBoardContainer.setLayout(null);
					panelBoardContainer.add(panelBoard);
					
					// Four pixels are kept free as a margin; for example a container of 804 by 404
					// leaves 800 by 400 to fill.
					float w = panelBoardContainer.getWidth()  - 4;
					float h = panelBoardContainer.getHeight() - 4;
					float rx = w / vmsGeneralCommandsMessage.document.width;
					float ry = h / vmsGeneralCommandsMessage.document.height;
					// The smaller ratio keeps the whole document visible; with a 192 by 64
					// document and 800 by 400 free, rx is about 4.17 and ry 6.25, so r is about
					// 4.17, giving 800 by 266 placed at 0, 67.
					float r = Math.min(rx,ry);
					int width = (int)(r * vmsGeneralCommandsMessage.document.width);
					int height= (int)(r * vmsGeneralCommandsMessage.document.height);
					panelBoard.setBounds((int)((w - width) / 2), (int)((h-height)/2), width, height);
				} catch (Exception e) {}
		} else {
				
				// The panel board is adapted to the window size
				panelBoardContainer.removeAll();
				// BorderLayout CENTER stretches the board to the full container, so the document
				// aspect ratio is not kept.
				panelBoardContainer.setLayout(new BorderLayout());
				panelBoardContainer.add(panelBoard, BorderLayout.CENTER);
			}
			
			panelBoard.revalidate();
			panelBoard.repaint();
	}
	
	/**
	 * Does nothing without a listener; otherwise passes the name from the table, the message
	 * object and the live model document, ignoring any exception the listener throws.
	 */
	public void save() {
		
		if (boardListener != null) {
			
			try {
				boardListener.save((String) table.getValue(Shared.getMessage("Name")), vmsGeneralCommandsMessage, panelBoard.modelo.document);
				
			} catch (Exception e) {}
		}
	}
	
	

// Public methods
public void setColor(Color color) {
 	
 		// Target of the drawing colour popup through reflection; it only changes the model colour,
 		// and the toolbar listener repaints the board afterwards.
 		panelBoard.modelo.color = color;
 	} 	
 	
 	
/**
 * Target of the foreground text colour popup; it repaints the board itself.
 */
public void setForegroundColorText(Color color) {
 	
 		panelBoard.modelo.setTextForegroundColor(color);
		
			panelBoard.repaint();
 	} 	
 	
public void setBackgroundColorText(Color color) {
 	
 		
 		panelBoard.modelo.setTextBackgroundColor(color);
 		
		panelBoard.repaint();
 		
 	} 	
 	
/**
 * Shared by all three colour popups; each popup build sets it to its own last button, so it refers
 * to whichever popup was opened most recently.
 */
private FlatButton buttonCustomColor = null;
/**
 * Shows a popup with one button for each sign foreground colour; choosing one recolours the swatch
 * and calls the named setter with that colour.
 */
private void colorForegroundSelection(FlatButton source, FlatPanel label, String methodName) {
 		
		// Popup menu
		FlatPopupMenu popup = new FlatPopupMenu();
		
		// Panel 
		FlatPanel panel = new FlatPanel();
		
		// Color panel 
		FlatPanel panelButtons = new FlatPanel();
 		
		for (int i=0; i<lForegoundColors.size(); i++) {
 			
 			final Color color = lForegoundColors.get(i);
 			
 			FlatPanel panelButton = new FlatPanel();
 			
 			FlatButton button = new FlatButton();			
 			button.getLook().opaque = true;
 			button.getLook().colorBackground = color;
 			button.getLook().colorBackgroundSelected = color;
 			button.getLook().colorBackgroundRollover = color;
 			button.revalidate();
 			
 			// The colour travels in the button name as an RGB integer; for example red 255,0,0
 			// gives getRGB -65536, and the name "-65536" parses back to the same opaque red.
 			button.setName(""+color.getRGB());
 			
 			// Flat border
 			panelButton.setBorder(new EmptyBorder(2, 2, 2, 2));
 			panelButton.setLayout(new BorderLayout());
 			panelButton.add(button, BorderLayout.CENTER);
 			
 			button.addActionListener(new ActionListener() {
 		
 				public void actionPerformed(ActionEvent e) {
 					
 					try {
 						
 						JButton button = (JButton)e.getSource();		
 						// The colour is rebuilt from the name rather than captured, so a button
 						// whose name was changed later applies the new colour.
 						Color color = new Color(Integer.parseInt(button.getName()));
 						
 						label.setBackground(color);
 				 		label.setOpaque(true);
 						label.repaint();
 						
 						// Looks up the named method with one Color parameter on this class and
 						// invokes it on this panel, so methodName must match a setter that takes a
 						// Color.
 						Method method = ArticReflection.getMethod(PanelVmsEditorBoard.class, methodName, new Class<?>[] {Color.class});
						method.setAccessible(true);
						method.invoke(PanelVmsEditorBoard.this, color);
 					} catch (Exception e1) {}
 					
 					// Closes the popup after a click even when applying the colour failed.
 					popup.setVisible(false);
 				}
 			});
 			
 			if (i==lForegoundColors.size()-1) buttonCustomColor = button;
 			
 			button.setPreferredSize(new Dimension(128, 28));
 		
 			// Sets the layout on every pass with the same row count; the last call leaves one row
 			// per colour.
 			panelButtons.setLayout(new GridLayout(lForegoundColors.size(), 1));
 			panelButtons.add(panelButton);
 		}

 		panel.setLayout(new BorderLayout());
 		panel.add(panelButtons, BorderLayout.CENTER);

 		// 28 pixels per colour row, with a minimum of one row so an empty list still gives a
 		// visible popup.
 		panel.setPreferredSize(new Dimension(128, Math.max(lForegoundColors.size()*28, 28)));
 	
 		
		// Popup menu
		popup.add(panel);
		popup.show(source, 0, source.getHeight());

 	}
 	
	
	/**
	 * Like the foreground popup but over the fixed palette, with a colour picker beside the
	 * buttons that edits the last, custom palette entry.
	 */
	private void colorSelection(FlatButton source, FlatPanel label, String methodName) {
	 		
			// Popup menu
			FlatPopupMenu popup = new FlatPopupMenu();
			
			// Panel 
			FlatPanel panel = new FlatPanel();
			
			// Color panel 
			FlatPanel panelButtons = new FlatPanel();
	 		
			for (int i=0; i<lcolors.size(); i++) {
	 			
	 			final Color color = lcolors.get(i);
	 			
	 			FlatPanel panelButton = new FlatPanel();
	 			
	 			FlatButton button = new FlatButton();			
	 			button.getLook().opaque = true;
	 			button.getLook().colorBackground = color;
	 			button.getLook().colorBackgroundSelected = color;
	 			button.getLook().colorBackgroundRollover = color;
	 			button.revalidate();
	 			
	 			button.setName(""+color.getRGB());
	 			
	 			// Flat border
	 			panelButton.setBorder(new EmptyBorder(2, 2, 2, 2));
	 			panelButton.setLayout(new BorderLayout());
	 			panelButton.add(button, BorderLayout.CENTER);
	 			
	 			button.addActionListener(new ActionListener() {
	 		
	 				public void actionPerformed(ActionEvent e) {
	 					
	 					try {
	 						
	 						JButton button = (JButton)e.getSource();		
	 						Color color = new Color(Integer.parseInt(button.getName()));
	 						
	 						label.setBackground(color);
	 				 		label.setOpaque(true);
	 						label.repaint();
	 						
	 						Method method = ArticReflection.getMethod(PanelVmsEditorBoard.class, methodName, new Class<?>[] {Color.class});
							method.setAccessible(true);
							method.invoke(PanelVmsEditorBoard.this, color);
	 					} catch (Exception e1) {}
	 					
	 					popup.setVisible(false);
	 				}
	 			});
	 			
	 			// The last palette button becomes the custom slot that the picker below rewrites.
	 			if (i==lcolors.size()-1) buttonCustomColor = button;
	 			
	 			button.setPreferredSize(new Dimension(128, 28));
		 		
		 	
		 		panelButtons.setLayout(new GridLayout(lcolors.size(), 1));
		 		panelButtons.add(panelButton);
	 		}
	
	 		
	 		FlatPanel panelPicker = new FlatPanel();
	 		panelPicker.setLayout(new BorderLayout());
	 		
	 		// The picked color is assigned to the last (custom) color button
	 		FlatColorPicker colorPicker = new FlatColorPicker(true, true);
	 		// Each picker change rewrites the custom button's name and look, so clicking that
	 		// button then applies the picked colour through the same name-parsing path.
	 		colorPicker.addColorListener(colorModel -> {
	
				Color color = colorModel.getColor();		
				buttonCustomColor.setName(""+color.getRGB());
				
	 			buttonCustomColor.getLook().colorBackground = color;
	 			buttonCustomColor.getLook().colorBackgroundSelected= color;
	 			buttonCustomColor.getLook().colorBackgroundRollover = color;
	 			buttonCustomColor.revalidate();
			});
	
			// The picker opens at the custom button's current colour, which is the last palette
			// colour on first use.
			colorPicker.setColor(buttonCustomColor.getLook().colorBackground);
			panelPicker.add(colorPicker);
			 
	 		panel.setLayout(new BorderLayout());
	 		panel.add(panelButtons, BorderLayout.WEST);
	 		panel.add(panelPicker, BorderLayout.CENTER);
	 		 
	 		// Wide enough for the buttons and the picker; the height is the larger of 28 per
	 		// colour and 248, so the ten-colour palette gives 280.
	 		panel.setPreferredSize(new Dimension(640, Math.max(lcolors.size()*28, 248)));
	 	
	 		
			// Popup menu
			popup.add(panel);
			popup.show(source, 0, source.getHeight());
	 	}
	 	
 	
	/**
	 * Same as the foreground popup but over the sign background colours, ending in
	 * setBackgroundColorText.
	 */
	private void colorBackgroundSelection(FlatButton source, FlatPanel label, String methodName) {
 		
		// Popup menu
		FlatPopupMenu popup = new FlatPopupMenu();
		
		// Panel 
		FlatPanel panel = new FlatPanel();
		
		// Color panel 
		FlatPanel panelButtons = new FlatPanel();
 		
		for (int i=0; i<lBackgroundColors.size(); i++) {
 			
 			final Color color = lBackgroundColors.get(i);
 			
 			FlatPanel panelButton = new FlatPanel();
 			
 			FlatButton button = new FlatButton();			
 			button.getLook().opaque = true;
 			button.getLook().colorBackground = color;
 			button.getLook().colorBackgroundSelected = color;
 			button.getLook().colorBackgroundRollover = color;
 			button.revalidate();
 			
 			button.setName(""+color.getRGB());
 			
 			// Flat border
 			panelButton.setBorder(new EmptyBorder(2, 2, 2, 2));
 			panelButton.setLayout(new BorderLayout());
 			panelButton.add(button, BorderLayout.CENTER);
 			
 			button.addActionListener(new ActionListener() {
 		
 				public void actionPerformed(ActionEvent e) {
 					
 					try {
 						
 						JButton button = (JButton)e.getSource();		
 						Color color = new Color(Integer.parseInt(button.getName()));
 						
 						label.setBackground(color);
 				 		label.setOpaque(true);
 						label.repaint();
 						
 						Method method = ArticReflection.getMethod(PanelVmsEditorBoard.class, methodName, new Class<?>[] {Color.class});
						method.setAccessible(true);
						method.invoke(PanelVmsEditorBoard.this, color);
 					} catch (Exception e1) {}
 					
 					popup.setVisible(false);
 				}
 			});
 			
 			if (i==lBackgroundColors.size()-1) buttonCustomColor = button;
 			
 			button.setPreferredSize(new Dimension(128, 28));
 		
 			panelButtons.setLayout(new GridLayout(lBackgroundColors.size(), 1));
 			panelButtons.add(panelButton);
 		}

 	
 		panel.setLayout(new BorderLayout());
 		panel.add(panelButtons, BorderLayout.CENTER);

 		panel.setPreferredSize(new Dimension(128, Math.max(lBackgroundColors.size()*28, 28)));
 	
 		
		// Popup menu
		popup.add(panel);
		popup.show(source, 0, source.getHeight());

 	}
 	
	/**
	 * Switches the editor to plain selection in both the toolbar and the model, and drops the
	 * current selection.
	 */
	public void singleSelectionOperation() {
		buttonSelection.setSelected(true);
		panelBoard.modelo.setOperacion(BoardModel.SELECCION);
		panelBoard.modelo.clearSelection();
	}
	
	/**
	 * Updates only the swatch; the model's text colour is not changed here.
	 */
	public void setForegroundColorsStatic(Color color) {
		labelForegroundColorText.setBackground(color);
		labelForegroundColorText.setOpaque(true);
		labelForegroundColorText.repaint();
	}
    
public void setBackgroundColorsStatic(Color color) {
	labelBackgroundColorText.setBackground(color);
	labelBackgroundColorText.setOpaque(true);
	labelBackgroundColorText.repaint();
}

public void loadPictogram() {
}

/**
 * The name is the dispatch key for the shared listener, the tooltip is translated through
 * Shared.getMessage, and adding to the list is what later attaches that listener.
 */
private FlatButton createFlatButton(List<AbstractButton> lbuttons, String name, String icon, String text) {
	FlatButton button = new FlatButton("");
	button.setName(name);
	button.setIcon(Resources.getResourceURL(icon));
	button.setToolTipText(Shared.getMessage(text));
	
	lbuttons.add(button);
	return button;
}

/**
 * Same as createFlatButton, but the toggle keeps a selected state that the ButtonGroup and
 * resizePanelBoard read.
 */
private FlatToggleButton createFlatToggleButton(List<AbstractButton> lbuttons, String name, String icon, String text) {
	FlatToggleButton button = new FlatToggleButton("");
	button.setName(name);
	button.setIcon(Resources.getResourceURL(icon));
	button.setToolTipText(Shared.getMessage(text));
	
	lbuttons.add(button);
	return button;
}

/**
 * Makes a fixed 12 by 30 opaque swatch; minimum, preferred and maximum sizes are equal so the
 * toolbar cannot stretch it.
 */
private FlatPanel createLabelColor(Color color) {
	
	FlatPanel label = new FlatPanel();
	label.setMaximumSize(new Dimension(12, 30));
	label.setPreferredSize(new Dimension(12, 30));
	label.setMinimumSize(new Dimension(12, 30));
	label.setOpaque(true);
	label.setBackground(color);
	return label;
}
}
