/*
 * Shows and edits one numbered program of an RTZ32 controller inside a tabbed device window; the
 * UI calls such a program a distribution. reload fetches the program through InvokesColorsRTZ32
 * and keeps the fetched object as the original. It also keeps a serialized clone as the working
 * copy and builds a distribution diagram panel on the clone's configuration, so diagram and
 * description edits land in the working copy and hasChanges finds them by comparing the two
 * serializations. Toolbar buttons go into the root FlatWindow on selection and come out on
 * deselection, and their popup menus drive edits, saves, validation, removal, copies to other
 * slots or controllers, and exports. A save without errors pushes differing group definitions to
 * the controller's other programs through checkGroupIncompatibilities and then reloads, while the
 * mutex and doNotCheckChanges keep the unsaved-changes prompt from firing again during a reload or
 * right after a selection.
 */
package art.client.GUI.components.devices.window.colors.rtz.working;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.devices.window.colors.rtz.WindowRTZ32;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration_Programs_Program;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration_Programs_Program_Distribution;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelDialogJunctionSelection;
import art.client.GUI.components.devices.window.colors.rtz.configuration.components.Diagram_Distribution_ChangeListener;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Cancellation;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Master;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Correlation_Slave;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Saturation;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_VariablePhase;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;
import art.library.utils.resources.Resources;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

@SuppressWarnings("serial")
public class RTZ32_PanelWorking_Programs_Program extends PanelConfigurationGeneric  {
	/**
	 * Controller that reload, saveProgram, saveAsync and the load/save menu read from and write
	 * to; validation, printing, the override check and copying take the device from the enclosing
	 * DeviceWindow instead.
	 */
	private final RTZ32_Controller  rtz32;
	/**
	 * One-based program slot: getParentTab picks tab programNumber-1, and copyToDevice reads
	 * programs[programNumber-1] as the copy source.
	 */
	private final int  programNumber;
	/**
	 * Write-locked by editable while it discards edits through reload, so the nested editable call
	 * skips both the save prompt and the silent save, and reload skips its own editable call.
	 */
	private final Mutex  mutex=new Mutex();
	/**
	 * Shared by all instances; its pattern is looked up through Shared.getMessage like the other
	 * UI texts.
	 */
	private static final SimpleDateFormat formato1 = new SimpleDateFormat(Shared.getMessage("dd/MM/yyyy HH:mm:ss")); //$NON-NLS-1$
	/**
	 * Set by setProgramInformation to the fetched object and replaced at the end of reload by a
	 * clone of the working copy; saveAsync swaps it and may put the previous one back.
	 */
	private RTZ32_Information_Program  program_information_original=null; //Last loaded state, used to detect changes
	/**
	 * Edited in place: configuration points into it, so diagram edits, trolley changes from the
	 * menus and descriptionModified all change this object.
	 */
	public  RTZ32_Information_Program  program_information=null; //This is a clone of the original program
	/**
	 * Alias of program_information.configuration, not a separate copy, and null when no program is
	 * loaded.
	 */
	private RTZ32_ControllerConfiguration  configuration=null;
	/**
	 * Rebuilt by each reload that finds a program and null before the first one; methods here
	 * guard it with a null check or a catch.
	 */
	private RTZ32_PanelConfiguration_Programs_Program_Distribution  panelConfiguration_Programs_Program_Distribution=null;
	/**
	 * panel1 carries the summary table and description along the top; panel2 below it is emptied
	 * and refilled with the distribution panel on each reload.
	 */
	private FlatPanel  panel1=null;
	private FlatPanel  panel2=null;
	/**
	 * Toolbar buttons built once in initialise and added to the root window's menu by selection;
	 * undo and redo are also handed to the diagram through setButtons.
	 */
	private FlatButton  buttonOptions=null;
	private FlatButton  buttonLoadSave=null;
	private FlatButton  buttonUndo=null;
	private FlatButton  buttonRedo=null;
	private FlatButton  buttonPrint=null;
	/**
	 * Summary rows keyed by translated labels: modification date, validated flag and user; reload
	 * fills them and MyChangeListener refreshes the first two.
	 */
	private FlatTableInput  table1=null;
	/**
	 * Shared by the six Add menu items, which it tells apart by component name.
	 */
	private MyActionListener1  myActionListener1=new MyActionListener1();
	/**
	 * Shared by the Remove menu items, which it also dispatches by component name.
	 */
	private MyActionListener2  myActionListener2=new MyActionListener2();
	/**
	 * Attached to the diagram while editable and detached otherwise; it recomputes the validated
	 * flag after changes.
	 */
	private MyChangeListener  myChangeListener=new MyChangeListener();
	/**
	 * Collects the target slots ticked in the Copy to submenu; options clears it each time the
	 * menu opens, and both copy actions read getSelectedPrograms from it.
	 */
	private final RTZ32_PanelConfiguration_Programs_Program.CopyTableObject  copyTableObject=new RTZ32_PanelConfiguration_Programs_Program.CopyTableObject();
	/**
	 * Bound in reload to descriptionModified by name; saves, validations and copies also read its
	 * text directly.
	 */
	private FlatTextAreaScrollable  textAreaDescription;
	/**
	 * Set by selection and cleared by the next checkPendingChanges call, which then returns
	 * without prompting.
	 */
	private boolean doNotCheckChanges;


	//PUBLIC METHODS
	//--------------------------------------------------------------------------
	public RTZ32_PanelWorking_Programs_Program(RTZ32_Controller rtz32,RTZ32_Information_Program program_information,int programNumber) {
		// initialise must run before reload, because reload uses the buttons, panel2, table1 and
		// the text area that initialise creates. reload then fetches the program again, so the
		// passed program_information is replaced by the fresh copy, or by null if nothing is
		// returned.
		this.rtz32=rtz32;
		this.programNumber=programNumber;
		setProgramInformation(program_information);
		initialise();
		reload();
	}

	/**
	 * Returns this program's entry in the working configuration, unsaved edits included; with no
	 * program loaded, configuration is null and this throws NullPointerException.
	 */
	public RTZ32_Configuration_Program getProgram() {
		return this.configuration.rtz32.getProgram(this.programNumber);
	}

	public boolean hasChanges() {
		try {
			// The original's validated flag is written into the working copy first, so the flag
			// alone never counts as a difference; this is a side effect callers see, and
			// MyChangeListener overwrites the flag right after.
			program_information.validated=program_information_original.validated;
			// Any exception yields false; with no program loaded both fields are null, the line
			// above throws, and the panel reports no changes.
			return !Serialization.equals(program_information_original,program_information); //Esto serializa uno y otro para compararlos
		}
		catch (Exception ex) {
			return false;
		}
	}

	@Override
	public void editable(boolean value) {
		// When editing is switched off with unsaved changes, the unlocked path asks whether to
		// save. On No it locks the mutex, reloads to drop the edits and calls itself with the same
		// value; the lock makes that nested call skip both checks, and then this call returns. On
		// Yes it falls through to the silent save below. Example: editable(false) with a changed
		// description and a No answer leaves the controller untouched and the panel showing the
		// fetched program.
		if (!mutex.isWriteLocked()) {
			if (!value && hasChanges()) {
				if (!popupUnsavedchanges()) {
					try {
						mutex.lockWrite();
						reload();
						editable(value);
					} finally {
						mutex.releaseWrite();
					}
					return;
				}
			}
		}
		// Reached after a Yes answer or with nothing to save; saveNoPopups reloads after a save
		// without errors, before the new editable state is applied.
		if (!mutex.isWriteLocked()) {
			if (!value && hasChanges()) {
				saveNoPopups();
			}
		}
		super.editable(value);
		// The change listener is detached while read-only, so diagram updates do not touch the
		// validated flag or date, and it is attached again when editing resumes.
		if (!value && panelConfiguration_Programs_Program_Distribution!=null) {
			panelConfiguration_Programs_Program_Distribution.diagram_Distribution.setChangeListener(null);
		} else if (panelConfiguration_Programs_Program_Distribution!=null) {
			panelConfiguration_Programs_Program_Distribution.diagram_Distribution.setChangeListener(myChangeListener);
		}
		if (textAreaDescription!=null) {
			// The caret is hidden together with editing, so the read-only description shows no
			// cursor.
			textAreaDescription.setEditable(value);
			textAreaDescription.getTextArea().getCaret().setVisible(value);
		}
		// grants shows or hides undo and redo and passes the state on to the distribution panel.
		grants();
	}

	/**
	 * Runs when this tab becomes the visible one. It sets doNotCheckChanges, refetches the program
	 * so the panel shows the controller's current state and adds the toolbar buttons. It then
	 * forwards selection to the distribution panel and saves silently if the working copy differs
	 * from the original.
	 */
	@Override
	public void selection() {
		//Visual change between panels
		
		this.doNotCheckChanges=true;
		this.reload();
		try {
			// Buttons are added only when the inherited enableMenuButtons flag is set and a
			// program was found; a root that is not a FlatWindow ends in the swallowed exception
			// below.
			if (this.enableMenuButtons && program_information_original!=null) {
				FlatWindow window=(FlatWindow) SwingUtilities.getRoot(this);
				window.addButtonSeparator();
				window.addButtonMenu(buttonOptions);
				window.addButtonMenu(buttonLoadSave);
				window.addButtonMenu(buttonUndo);
				window.addButtonMenu(buttonRedo);
				window.addButtonSeparator();
				window.addButtonMenu(buttonPrint);	
				// Undo and redo stay hidden for a read-only panel.
				buttonUndo.setVisible(this.isEditable());
				buttonRedo.setVisible(this.isEditable());
			}
		}
		catch (Exception ex) {
			//Nothing to be added
		}
		if (panelConfiguration_Programs_Program_Distribution!=null) {
			panelConfiguration_Programs_Program_Distribution.selection();
			// The distribution panel was created afresh by reload, so it is given the current
			// editable state here.
			panelConfiguration_Programs_Program_Distribution.editable(this.isEditable());
		}
		// reload has just made the original a clone of the working copy, so this saves only if the
		// steps in between changed the working data.
		if (this.hasChanges()) {
			this.saveNoPopups();
		}
	}

	@Override
	public void deselection() {
		try {
			// May ask to save and then starts saveAsync, so switching tabs does not wait for the
			// controller; right after a selection has set doNotCheckChanges, this call only clears
			// the flag.
			checkPendingChanges(); //The save is async
			// The buttons are removed from the root window's menu; a missing or different root
			// ends in the swallowed exception.
			FlatWindow window=(FlatWindow) SwingUtilities.getRoot(this);
			window.removeComponentMenu(buttonOptions);
			window.removeComponentMenu(buttonLoadSave);
			window.removeComponentMenu(buttonUndo);
			window.removeComponentMenu(buttonRedo);
			window.removeComponentMenu(buttonPrint);
		}
		catch (Exception ex) {
			//Nothing to be removed
		}
		// The distribution panel gets its own deselection even when removing the buttons failed.
		if (panelConfiguration_Programs_Program_Distribution!=null) {
			panelConfiguration_Programs_Program_Distribution.deselection();
		}
	}

	@Override
	public void grants() {
		// Undo and redo are shown in the window's menu only for an editable panel; while the panel
		// is not yet inside a FlatWindow, the lookup fails and the exception is swallowed.
		try {
			FlatWindow window=(FlatWindow) SwingUtilities.getRoot(this);
			if (this.isEditable()) {
				window.showComponentMenu(this.buttonUndo);
				window.showComponentMenu(this.buttonRedo);
			}
			else {
				window.hideComponentMenu(this.buttonUndo);
				window.hideComponentMenu(this.buttonRedo);
			}
		}
		catch (Exception ex) {
			//Nothing to be done
		}		
		// Passes the editable state down; the panel is null before the first successful reload.
		if (panelConfiguration_Programs_Program_Distribution!=null) {
			panelConfiguration_Programs_Program_Distribution.editable(this.isEditable());
		}
	}

	public void reload() {
		// An empty result clears all program fields through setProgramInformation.
		Optional<RTZ32_Information_Program> programOpt=InvokesColorsRTZ32.getProgramIgnoreException(this.rtz32,this.programNumber);
		setProgramInformation(programOpt.isPresent()?programOpt.get():null);
		// Everything is removed first; the top and bottom panels are added back only when a
		// program exists, so a missing program leaves the tab blank.
		removeAll();
		if (program_information!=null) {
			RTZ32_Configuration_Program program=configuration.rtz32.getProgram(programNumber);
			// Every retractable of this program is marked visible before the original is cloned at
			// the end, so this reset is not reported as a change; options lets the user hide them
			// again.
			for (RTZ32_Configuration_Program_Trolley_Retractable retractable:program.trolley.retractables) {
				retractable.visible=true;
			}
			// The new diagram starts without history, so undo and redo begin disabled.
			buttonUndo.setEnabled(false);
			buttonRedo.setEnabled(false);
			panel2.removeAll();
			// Built on the working copy's configuration, so edits made in the diagram change
			// program_information directly.
			panelConfiguration_Programs_Program_Distribution=new RTZ32_PanelConfiguration_Programs_Program_Distribution(configuration,this.programNumber);
			// The diagram's timestamp table loses its Description row and gains a text field with
			// an empty name, which the next two lines look up by that empty name.
			panelConfiguration_Programs_Program_Distribution.diagram_Distribution.tableTimestamp.removeComponent(Shared.getMessage("Description"));
			panelConfiguration_Programs_Program_Distribution.diagram_Distribution.tableTimestamp.addTextField("",24); //$NON-NLS-1$
			FlatTextField textFieldTimestamp=(FlatTextField) panelConfiguration_Programs_Program_Distribution.diagram_Distribution.tableTimestamp.getComponentValue("");
			FlatLabel labelTimestamp=(FlatLabel) panelConfiguration_Programs_Program_Distribution.diagram_Distribution.tableTimestamp.getComponentName("");
			// The listed background states of the timestamp field all get one colour, so it looks
			// the same whether editable, disabled, changed or selected.
			textFieldTimestamp.getLook().opaque=true;
			textFieldTimestamp.getLook().colorBackgroundDisabled=new Color(246,247,248);
			textFieldTimestamp.getLook().colorBackgroundChanged=new Color(246,247,248);
			textFieldTimestamp.getLook().colorBackgroundUneditable=new Color(246,247,248);
			textFieldTimestamp.getLook().colorBackground=new Color(246,247,248);
			textFieldTimestamp.getLook().colorBackgroundSelected=new Color(246,247,248);
			textFieldTimestamp.getLook().colorBackground=new Color(246,247,248);
			textFieldTimestamp.revalidate();
			// Undo and redo are handed to the diagram, which keeps its own history.
			panelConfiguration_Programs_Program_Distribution.diagram_Distribution.setButtons(buttonUndo, buttonRedo);
			// Attached here as well as in editable; the editable call at the end of reload
			// detaches it again for a read-only panel.
			panelConfiguration_Programs_Program_Distribution.diagram_Distribution.setChangeListener(myChangeListener);
			panel2.add(panelConfiguration_Programs_Program_Distribution,BorderLayout.CENTER);

			// The summary rows come from the working copy; creation is the date stamped by the
			// last save or fetched with the program.
			table1.setValue(Shared.getMessage("Modification date"), formato1.format(program_information.creation)); //$NON-NLS-1$
			table1.setValue(Shared.getMessage("Validated"), program_information.validated); //$NON-NLS-1$
			table1.setValue(Shared.getMessage("User"), program_information.username); //$NON-NLS-1$
			textAreaDescription.setText(program_information.description);
			// setField binds the text area to the method named descriptionModified through
			// reflection, so renaming that method breaks the binding without a compile error.
			textAreaDescription.setField(this, "descriptionModified"); //$NON-NLS-1$

			// Re-adds the two panels that removeAll took away; after that the tab label is made
			// bold at 14 points to mark a slot that holds a program.
			add(ArticFlatPanel.getPanelWith(panel1).withBottomBorder(),BorderLayout.NORTH);
			add(panel2,BorderLayout.CENTER);
			//Set tab program font bold
			getParentTab().ifPresent(tab->tab.label.getLook().font=tab.label.getFont().deriveFont(14f).deriveFont(Font.BOLD));
		}
		else {
			// Without a program the tab label goes back to a plain FlatLabel font.
			getParentTab().ifPresent(tab->tab.label.getLook().font=new FlatLabel().getFont());
		}
		// The original becomes a clone taken after all the setup above, so hasChanges starts out
		// false.
		program_information_original=Serialization.clone(program_information);
		// Skipped while editable holds the lock, since editable is already running. Otherwise it
		// reapplies the editable state to the new components, which attaches or detaches the
		// listener and updates undo, redo and the description.
		if (!mutex.isWriteLocked()) {
			editable(isEditable());
		}
		revalidate();
		repaint();
	}

	//This method is called by reflection
	private void descriptionModified(String description) {
		// Stores the new text in the working copy and runs changeMade, so the validated flag and
		// date rows are refreshed.
		this.program_information.description=description;
		myChangeListener.changeMade();
	}

	public void load() {
		// Nothing happens without unsaved changes or outside a window; with changes, the user must
		// confirm with answer 0 before reload discards the working copy.
		if (this.hasChanges() && SwingUtilities.getRoot(this)!=null) {
			DeviceWindow window=(DeviceWindow) SwingUtilities.getRoot(this);
			int answer=FlatDialog.showDialog(window,Shared.getMessage("Load"),Shared.getMessage("Unsaved changes will be lost. Are you sure to load?"),true,FlatDialog.QUESTION);
			if (answer==0) this.reload();
		}
	}

	public Optional<FlatTabbedPane.FlatTab> getParentTab() {
		try {
			// The tabbed pane is expected two parent levels up, and program N sits at tab N-1,
			// e.g. program 3 at tab index 2; any failure, such as a wrong parent type or index,
			// gives an empty result.
			FlatTabbedPane tabbedPane=(FlatTabbedPane) this.getParent().getParent();
			return Optional.of(tabbedPane.getTab(this.programNumber-1));
		}
		catch (Exception ex) {
			return Optional.empty();
		}
	}

	public void reevaluate() {
		// Passes reevaluate on to the distribution panel after trolley data is added, removed or
		// hidden; before the first loaded program it does nothing.
		if (panelConfiguration_Programs_Program_Distribution!=null) {
			panelConfiguration_Programs_Program_Distribution.reevaluate();
		}
	}

	private void initialise() {
		// Buttons take their width from their text and a height of 0, leaving the height to the
		// menu layout; options, distribution management and print start visible, while undo and
		// redo start hidden until grants or selection shows them.
		buttonOptions=new FlatButton(Shared.getMessage("&Options")); //$NON-NLS-1$
		buttonOptions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/settings.png")); //$NON-NLS-1$
		buttonOptions.setPreferredSize(new Dimension(buttonOptions.getStringWidth(),0));
		buttonOptions.setVisible(true);
		buttonOptions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				options();
			}
		});

		buttonLoadSave=new FlatButton(Shared.getMessage("&Distribution management")); //$NON-NLS-1$
		buttonLoadSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png")); //$NON-NLS-1$
		buttonLoadSave.setPreferredSize(new Dimension(buttonLoadSave.getStringWidth(),0));
		buttonLoadSave.setVisible(true);
		buttonLoadSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				loadsave();
			}
		});

		buttonUndo=new FlatButton(Shared.getMessage("&Undo")); //$NON-NLS-1$
		buttonUndo.setPreferredSize(new Dimension(buttonUndo.getStringWidth(),0));
		buttonUndo.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn4.png")); //$NON-NLS-1$
		buttonUndo.setVisible(false);
		buttonUndo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				undo();
			}
		});

		buttonRedo=new FlatButton(Shared.getMessage("&Redo")); //$NON-NLS-1$
		buttonRedo.setPreferredSize(new Dimension(buttonUndo.getStringWidth(),0));
		buttonRedo.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn3.png")); //$NON-NLS-1$
		buttonRedo.setVisible(false);
		buttonRedo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				redo();
			}
		});

		buttonPrint=new FlatButton(Shared.getMessage("&Print")); //$NON-NLS-1$
		buttonPrint.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/print49.png")); //$NON-NLS-1$
		buttonPrint.setPreferredSize(new Dimension(buttonPrint.getStringWidth(),0));
		buttonPrint.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				print();
			}
		});

		// Top area: the summary table on the west and the description in the rest; table rows are
		// keyed by the same translated labels that reload and MyChangeListener pass to setValue.
		panel1=new FlatPanel();
		panel1.setLayout(new BorderLayout());
		FlatPanel panelTable=new FlatPanel();
		table1=new FlatTableInput(150);
		table1.addTextField(Shared.getMessage("Modification date"), 22);
		table1.addCheckBox(Shared.getMessage("Validated"), Shared.getMessage("Yes"), Shared.getMessage("No"), 22);
		table1.addTextField(Shared.getMessage("User"), 22);
		panelTable.setLayout(new BorderLayout());
		panelTable.add(table1.getScrollPane(),BorderLayout.CENTER);
		// The table panel takes a width of 480 and the table's own height; the description panel
		// below takes a height of 66.
		panelTable.setPreferredSize(new Dimension(480,table1.getDimensionHeight()));
		panelTable.setRaisedBorder(0,0,0,1);

		FlatPanel panelDescription=new FlatPanel();
		ArticFlatPanel panel=new ArticFlatPanel();
		FlatLabel labelDescription=new FlatLabel();
		labelDescription.getLook().horizontalAlignment=SwingConstants.CENTER;
		labelDescription.revalidate();
		textAreaDescription=new FlatTextAreaScrollable();
		panel.setCenterComponent(textAreaDescription);
		panelDescription.setLayout(new BorderLayout());
		panelDescription.add(panel.withLeftLabel(Shared.getMessage("Description")),BorderLayout.CENTER);
		panelDescription.setPreferredSize(new Dimension(0,66));

		panel1.add(panelTable,BorderLayout.WEST);
		panel1.add(panelDescription,BorderLayout.CENTER);

		// panel2 stays empty until reload adds the distribution panel.
		panel2=new FlatPanel();
		panel2.setLayout(new BorderLayout());

		setLayout(new BorderLayout());
		// The same arrangement that reload restores after its removeAll.
		add(ArticFlatPanel.getPanelWith(panel1).withBottomBorder(), BorderLayout.NORTH);
		add(panel2,BorderLayout.CENTER);
		// Runs before the panel is in a window, so the window lookup fails and is swallowed, and
		// the distribution panel is still null.
		this.grants();
	}

	private void setProgramInformation(RTZ32_Information_Program information_Program) {
		// The fetched object itself becomes the original and a serialized clone becomes the
		// working copy, so edits never reach the fetched object; configuration is taken from the
		// clone, and null clears all three fields.
		if (information_Program!=null) {
			this.program_information_original=information_Program;
			this.program_information=Serialization.clone(information_Program);
			this.configuration=this.program_information.configuration;
		}
		else {
			this.program_information=null;
			this.program_information_original=null;
			this.configuration=null;
		}

	}

	/**
	 * Builds the print menu on each click. The two PDF reports are built from the working copy,
	 * unsaved edits included, and the spreadsheet from the window's device and the working
	 * configuration; each result goes to saveFile.
	 */
	private void print() {
		try {
			FlatPopupMenu menu=new FlatPopupMenu();
			FlatMenu menuPDF=new FlatMenu();
			menuPDF.setText("PDF"); //$NON-NLS-1$
			menuPDF.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));
			FlatMenuItem itemCourt=new FlatMenuItem();
			itemCourt.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png")); //$NON-NLS-1$
			itemCourt.setText(Shared.getMessage("Court")); //$NON-NLS-1$
			itemCourt.addActionListener(evt->{
				String format="pdf"; //$NON-NLS-1$
				try {
					// Any exception from the request or from saveFile shows the print error dialog
					// with its message.
					RTZ32_PanelWorking_Programs_Program.this.saveFile(InvokesColorsRTZ32.printCourt(rtz32, this.program_information, format).get(),format);
				}
				catch (Exception ex) {
					FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this),Shared.getMessage("Print error"),ex.getMessage(),true,FlatDialog.ERROR);
				}
			});
			menuPDF.add(itemCourt);
			FlatMenuItem itemCCT=new FlatMenuItem();
			itemCCT.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png")); //$NON-NLS-1$
			itemCCT.setText(Shared.getMessage("CCT")); //$NON-NLS-1$
			itemCCT.addActionListener(evt->{
				String format="pdf"; //$NON-NLS-1$
				try {
					saveFile(InvokesColorsRTZ32.printCCT(rtz32, program_information, format).get(),format);
				}
				catch (Exception ex) {
					FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this),Shared.getMessage("Print error"),ex.getMessage(),true,FlatDialog.ERROR);
				}
			});
			menuPDF.add(itemCCT);
			menu.add(menuPDF);
			FlatMenuItem itemXlsx=new FlatMenuItem();
			itemXlsx.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-xlsx.png")); //$NON-NLS-1$
			itemXlsx.setText(Shared.getMessage("XLSX")); //$NON-NLS-1$
			itemXlsx.addActionListener(evt->{
				// The format string, and so the offered file extension, is xls.
				String format="xls"; //$NON-NLS-1$
				DeviceWindow deviceWindow=(DeviceWindow) SwingUtilities.getWindowAncestor(this);
				try {
					saveFile(InvokesColorsRTZ32.print(deviceWindow.getDevice(),this.configuration.rtz32,format).get(),format);
				}
				catch (Exception ex) {
					FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this),Shared.getMessage("Print error"),ex.getMessage(),true,FlatDialog.ERROR);
				}
			});
			menu.add(itemXlsx);
			FlatWindow window=(FlatWindow) SwingUtilities.getRoot(this);
			// The menu opens at the button's position converted to window coordinates, shifted
			// down by the options button's height less 4; the window is repainted when the menu
			// closes or is cancelled.
			Point p=SwingUtilities.convertPoint(buttonPrint, 0, buttonPrint.getY(), window);
			menu.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuCanceled(PopupMenuEvent e) {
					window.repaint();
				}
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					window.repaint();
				}
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				}
			});
			menu.show(window,p.x,p.y+buttonOptions.getHeight()-4);
		}
		catch (Exception e) {

		}
	}
	
	/**
	 * Requires a WindowRTZ32 ancestor whose device is an RTZ32_Controller, and a response that
	 * holds a byte array.
	 */
	private void saveFile(InteropResponse data,String format) {
		WindowRTZ32 window=(WindowRTZ32) SwingUtilities.getWindowAncestor(this);
		//Get controller number
		RTZ32_Controller controller=(RTZ32_Controller) window.getDevice();
		// After the slashes are removed, the short date is read as two day digits, two month
		// digits and four year digits, then reordered into year, month and day. That gives Cruce_,
		// the controller number, an underscore and the eight digits, so controller 12 yields a
		// name that starts Cruce_12_. The string needs at least eight characters after the
		// removal.
		String date=ArticSwingUtils.DataMapping.getShortDateString(System.currentTimeMillis()).replace("/","");
		String year=date.substring(4, 8);
		String month=date.substring(2, 4);
		String day=date.substring(0, 2);
		//Cruce_<number>_YYYYMMDD
		String fileName="Cruce_"+controller.getDeviceInformation().number+"_"+year+month+day;
		// The format serves as both the filter description and the extension, and the chooser
		// starts in the home directory with the suggested name.
		FileNameExtensionFilter fileNameExtensionFilter=new FileNameExtensionFilter(format,format);
		JFileChooser jFileChooser=new JFileChooser();
		jFileChooser.setDialogTitle(Shared.getMessage("Save the file"));
		jFileChooser.setCurrentDirectory(FileSystemView.getFileSystemView().getHomeDirectory());
		jFileChooser.setSelectedFile(new File(fileName+"."+format));
		jFileChooser.addChoosableFileFilter(fileNameExtensionFilter);
		jFileChooser.setFileFilter(fileNameExtensionFilter);
		jFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Modal; any result other than approval returns without writing.
		int userSelection=jFileChooser.showSaveDialog(this);
		//-------------------------------------------
		if (userSelection==JFileChooser.APPROVE_OPTION) {
			try {
				File fileToSave=jFileChooser.getSelectedFile();
				Path file=Paths.get(fileToSave.getAbsolutePath());
				// An existing file is overwritten only after a confirming answer 0.
				if (fileToSave.exists()) {
					int response=FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this),Shared.getMessage("File already exists"),Shared.getMessage("Do you want to overwrite it?"),true,FlatDialog.QUESTION);
					if (response!=0) return;
				}
				// Files.write returns the path on success, so the confirmation toast follows a
				// completed write; an IOException shows the error toast instead.
				if (Files.write(file, (byte[]) data.getResponse())!=null) FlatToast.showToast(SwingUtilities.getWindowAncestor(this),Shared.getMessage("File")+" "+file.getFileName()+" "+Shared.getMessage("saved correctly")+".",FlatToast.INFORMATION_TOAST);
			} catch (IOException ex) {
				FlatToast.showToast(SwingUtilities.getWindowAncestor(this),Shared.getMessage("File cannot be saved"),FlatToast.ERROR_TOAST);
			}
		}
	}

	private void options() { 
		// Copy targets ticked during the last opening are cleared first.
		copyTableObject.clearValues();
		RTZ32_Configuration_Program program=configuration.rtz32.getProgram(programNumber);
		try {
			FlatPopupMenu menu=new FlatPopupMenu();
			FlatMenuItemCheck item1=new FlatMenuItemCheck();
			item1.setText(Shared.getMessage("Show &information")); //$NON-NLS-1$
			item1.setStayOpen(true);
			// The check item shows and toggles the diagram bars' information flag.
			item1.setSelected(panelConfiguration_Programs_Program_Distribution.diagram_Distribution.diagram_Distribution_Bars.information);
			item1.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					FlatMenuItemCheck item=(FlatMenuItemCheck) e.getSource();
					panelConfiguration_Programs_Program_Distribution.diagram_Distribution.diagram_Distribution_Bars.information=item.isSelected();
				}
			});
			menu.add(item1);

			FlatMenu menuRetractables=new FlatMenu();
			menuRetractables.setText(Shared.getMessage("Show &retractables")); //$NON-NLS-1$
			// Only retractables with a positive duration are listed. The label shows the 1-based
			// slot with its start and end times, while the name holds the 0-based index that the
			// listener parses; e.g. the third slot shows 3 and is named 2.
			for (int i=0;i<program.trolley.retractables.length;i++) {
				RTZ32_Configuration_Program_Trolley_Retractable retractable=program.trolley.retractables[i];
				if (retractable.getDuration()>0) {
					FlatMenuItemCheck item3=new FlatMenuItemCheck();
					item3.setText("<html><body><b>"+(i+1)+"</b> - "+retractable.startTime+" > "+retractable.endTime+"<b></body></html>"); //$NON-NLS-1$
					item3.setName(""+i); //$NON-NLS-1$
					item3.setStayOpen(true);
					item3.setSelected(program.trolley.retractables[i].visible);
					menuRetractables.add(item3);
					item3.addItemListener(new ItemListener() {
						public void itemStateChanged(ItemEvent e) {
							FlatMenuItemCheck item=(FlatMenuItemCheck) e.getSource();
							item.setSelected(item.isSelected());
							// The visibility flag lives in the working configuration; reload sets
							// it back to true.
							program.trolley.retractables[Integer.parseInt(item.getName())].visible=item.isSelected();
							reevaluate();
							repaint();
						}
					});
				}
			}
			menu.add(menuRetractables);

			// Add, Remove and Copy to exist only for an editable panel; their items stay open
			// after a click, so several can be used in one opening.
			if (this.isEditable()) {
				FlatMenu menuAdd=new FlatMenu();
				menu.addSeparator();
				FlatMenuItem menuitem1=new FlatMenuItem();
				menuitem1.setText(Shared.getMessage("Retractable")); //$NON-NLS-1$
				menuitem1.setStayOpen(true);
				menuitem1.setName("retractable"); //$NON-NLS-1$
				// All six Add items share myActionListener1, which switches on the names set here.
				menuitem1.addActionListener(myActionListener1);
				menuAdd.add(menuitem1);
				FlatMenuItem menuitem2=new FlatMenuItem();
				menuitem2.setText(Shared.getMessage("Variable")); //$NON-NLS-1$
				menuitem2.setStayOpen(true);
				menuitem2.setName("variable"); //$NON-NLS-1$
				menuitem2.addActionListener(this.myActionListener1);
				menuAdd.add(menuitem2);
				FlatMenuItem menuitem3=new FlatMenuItem();
				menuitem3.setText(Shared.getMessage("Cancellation")); //$NON-NLS-1$
				menuitem3.setStayOpen(true);
				menuitem3.setName("cancellation"); //$NON-NLS-1$
				menuitem3.addActionListener(this.myActionListener1);
				menuAdd.add(menuitem3);
				FlatMenuItem menuitem4=new FlatMenuItem();
				menuitem4.setText(Shared.getMessage("Correlation (M)")); //$NON-NLS-1$
				menuitem4.setStayOpen(true);
				menuitem4.setName("master"); //$NON-NLS-1$
				menuitem4.addActionListener(this.myActionListener1);
				menuAdd.add(menuitem4);
				FlatMenuItem menuitem5=new FlatMenuItem();
				menuitem5.setText(Shared.getMessage("Correlation (E)")); //$NON-NLS-1$
				menuitem5.setStayOpen(true);
				menuitem5.setName("slave"); //$NON-NLS-1$
				menuitem5.addActionListener(this.myActionListener1);
				menuAdd.add(menuitem5);
				FlatMenuItem menuitem6=new FlatMenuItem();
				menuitem6.setText(Shared.getMessage("Saturation")); //$NON-NLS-1$
				menuitem6.setStayOpen(true);
				menuitem6.setName("saturation"); //$NON-NLS-1$
				menuitem6.addActionListener(this.myActionListener1);
				menuAdd.add(menuitem6);
				menuAdd.setText(Shared.getMessage("&Add")); //$NON-NLS-1$
				menu.add(menuAdd);
			}
			if (this.isEditable()) {
				FlatMenu menuRemove=new FlatMenu();
				FlatMenuItem menuitem11=new FlatMenuItem();
				menuitem11.setText(Shared.getMessage("Remove retractables")); //$NON-NLS-1$
				menuitem11.setStayOpen(true);
				menuitem11.setName("retractables"); //$NON-NLS-1$
				// The Remove items share myActionListener2 and are told apart by these names;
				// impulses and all clear impulses through the whole rtz32 configuration.
				menuitem11.addActionListener(this.myActionListener2);
				menuRemove.add(menuitem11);
				FlatMenuItem menuitem21=new FlatMenuItem();
				menuitem21.setText(Shared.getMessage("Remove variables")); //$NON-NLS-1$
				menuitem21.setName("variables"); //$NON-NLS-1$
				menuitem21.setStayOpen(true);
				menuitem21.addActionListener(this.myActionListener2);
				menuRemove.add(menuitem21);
				FlatMenuItem menuitem31=new FlatMenuItem();
				menuitem31.setText(Shared.getMessage("Remove cancellations")); //$NON-NLS-1$
				menuitem31.setName("cancellations"); //$NON-NLS-1$
				menuitem31.setStayOpen(true);
				menuitem31.addActionListener(this.myActionListener2);
				menuRemove.add(menuitem31);
				FlatMenuItem menuitem41=new FlatMenuItem();
				menuitem41.setText(Shared.getMessage("Remove correlations (M)")); //$NON-NLS-1$
				menuitem41.setName("masters"); //$NON-NLS-1$
				menuitem41.setStayOpen(true);
				menuitem41.addActionListener(this.myActionListener2);
				menuRemove.add(menuitem41);
				FlatMenuItem menuitem51=new FlatMenuItem();
				menuitem51.setText(Shared.getMessage("Remove correlations (E)")); //$NON-NLS-1$
				menuitem51.setName("slaves"); //$NON-NLS-1$
				menuitem51.setStayOpen(true);
				menuitem51.addActionListener(this.myActionListener2);
				menuRemove.add(menuitem51);
				FlatMenuItem menuitem61=new FlatMenuItem();
				menuitem61.setText(Shared.getMessage("Remove saturations")); //$NON-NLS-1$
				menuitem61.setName("saturations"); //$NON-NLS-1$
				menuitem61.setStayOpen(true);
				menuitem61.addActionListener(this.myActionListener2);
				menuRemove.add(menuitem61);
				menuRemove.addSeparator();
				FlatMenuItem menuitem7=new FlatMenuItem();
				menuitem7.setText(Shared.getMessage("Clear impulses")); //$NON-NLS-1$
				menuitem7.setName("impulses"); //$NON-NLS-1$
				menuitem7.setStayOpen(true);
				menuitem7.addActionListener(this.myActionListener2);
				menuRemove.add(menuitem7);
				menuRemove.addSeparator();
				FlatMenuItem menuitem8=new FlatMenuItem();
				menuitem8.setText(Shared.getMessage("Clear all")); //$NON-NLS-1$
				menuitem8.setName("all"); //$NON-NLS-1$
				menuitem8.setStayOpen(true);
				menuitem8.addActionListener(this.myActionListener2);
				menuRemove.add(menuitem8);
				menuRemove.setText(Shared.getMessage("&Remove")); //$NON-NLS-1$
				menu.add(menuRemove);
			}
			if (this.isEditable()) {
				FlatMenu menuCopyTo=new FlatMenu();
				// Offers program slots 1 to 18 as copy targets, each named with its slot number; a
				// click toggles that slot in copyTableObject.
				for (int i=0;i<18;i++) {
					FlatMenuItemCheck item4=new FlatMenuItemCheck();
					item4.setStayOpen(true);
					item4.setName(""+(i+1));
					item4.setText(Shared.getMessage("Distribution")+" "+(i+1));
					item4.addActionListener((l)->copyTableObject.setValue(item4));
					menuCopyTo.add(item4);
				}
				FlatMenuItem buttonSendToController=new FlatMenuItem(Shared.getMessage("Copy")); //$NON-NLS-1$
				// Disabled copy items keep the normal background colour.
				buttonSendToController.getLook().colorBackgroundDisabled=buttonSendToController.getLook().colorBackground;
				buttonSendToController.revalidate();
				buttonSendToController.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/save_junction.png")); //$NON-NLS-1$
				// Both copy actions use the slots ticked above: Copy writes into this window's
				// controller, and Copy to other controllers writes into devices picked in a
				// dialog.
				buttonSendToController.addActionListener(this::sendDistribution);
				FlatMenuItem buttonSendToOthers=new FlatMenuItem(Shared.getMessage("Copy to other controllers")); //$NON-NLS-1$
				buttonSendToOthers.getLook().colorBackgroundDisabled=buttonSendToController.getLook().colorBackground;
				buttonSendToOthers.revalidate();
				buttonSendToOthers.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/save_junction_multi.png")); //$NON-NLS-1$
				buttonSendToOthers.addActionListener(this::sendMultiDistribution);
				copyTableObject.setComponentsToEnable(buttonSendToOthers,buttonSendToController);
				menuCopyTo.setText(Shared.getMessage("&Copy to")); //$NON-NLS-1$
				menuCopyTo.addSeparator();
				menuCopyTo.add(buttonSendToController);
				menuCopyTo.add(buttonSendToOthers);
				menu.add(menuCopyTo);
			}
			FlatWindow window=(FlatWindow) SwingUtilities.getRoot(this);
			Point p=SwingUtilities.convertPoint(buttonOptions, 0, buttonOptions.getY(), window);
			menu.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuCanceled(PopupMenuEvent e) {
					window.repaint();
				}
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					window.repaint();
				}
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				}
			});
			// Placed and repainted like the print menu; a failure anywhere while building the menu
			// is swallowed, and no menu opens.
			menu.show(window,p.x,p.y+buttonOptions.getHeight()-4);
		}
		catch (Exception e1) {
		}
	}
	
	public void sendDistribution(ActionEvent evt) {
		// Shows the copying message first, then copies on a background thread. The override
		// question is asked only if a ticked slot already holds a program in the window's
		// controller, and that one answer applies to every target before the completion message.
		this.showToastCopyDistributions(null);
		CompletableFuture.runAsync(()->{
			boolean override=false;
			if (this.willOverridePrograms(copyTableObject.getSelectedPrograms())) {
				override=this.validateUserOverride();
			}
			final boolean finalOverride=override;
			// copyTo writes into the window's controller and, unless the slot was skipped, queues
			// a reload.
			copyTableObject.getSelectedPrograms().forEach(pr->RTZ32_PanelWorking_Programs_Program.this.copyTo(pr, finalOverride));
			this.showToastDistributionsCopied();
		});
	}

	public void sendMultiDistribution(ActionEvent evt) {
		// Runs entirely on a background thread, starting with the junction selection dialog; that
		// dialog receives lDevices, and the list is read as soon as its constructor returns.
		CompletableFuture.runAsync(()->{
			List<Device> lDevices=new ArrayList<>();
			new RTZ32_PanelDialogJunctionSelection((JFrame)SwingUtilities.getRoot(this),lDevices);
			boolean override=false;
			// With no devices, a warning toast appears and nothing is copied; otherwise the
			// override question comes up only if some chosen device already holds one of the
			// ticked slots.
			if (!lDevices.isEmpty() && willOverridePrograms(copyTableObject.getSelectedPrograms(), lDevices)) {
				override=this.validateUserOverride();	
			} 
			else if (lDevices.isEmpty()) {
				FlatToast.showToast((Window) SwingUtilities.getRoot(this),Shared.getMessage("No devices selected"),FlatToast.WARNING_TOAST);
				return;
			}
			// The device count fills the message, e.g. 2 gives Copying distributions to 2 devices.
			this.showToastCopyDistributions(lDevices.size());
			final boolean finalOverride=override;
			// Every chosen device receives every ticked slot; e.g. two devices and slots 3 and 5
			// make four copyToDevice calls with the same override answer.
			lDevices.forEach(device->copyTableObject.getSelectedPrograms().forEach(pr->RTZ32_PanelWorking_Programs_Program.this.copyToDevice(pr, finalOverride, device)));
			this.showToastDistributionsCopied();
		});
	}

	private boolean willOverridePrograms(List<Integer> lProgram) {
		// True as soon as one listed slot returns a program from the window's controller; an empty
		// list gives false.
		DeviceWindow window=(DeviceWindow) SwingUtilities.getRoot(this);
		RTZ32_Controller rtz32=(RTZ32_Controller) window.getDevice();
		return lProgram.stream().anyMatch(val->InvokesColorsRTZ32.getProgramIgnoreException(rtz32,val).isPresent());
	}

	private boolean willOverridePrograms(List<Integer> lProgram,List<Device> lDevice) {
		// Stops at the first device that holds any listed slot; no devices or no slots give false.
		for (Device dev:lDevice) {
			if (lProgram.stream().anyMatch(val->InvokesColorsRTZ32.getProgramIgnoreException(dev,val).isPresent())) {
				return true;
			}
		}
		return false;
	}

	public void showToastCopyDistributions(Integer nDevices) {
		// A null count selects the plain message. Otherwise the count and the word device or
		// devices, plural above 1, are filled into the untranslated suffix, e.g. 1 gives 1 device
		// and 3 gives 3 devices.
		if (nDevices==null) FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this),Shared.getMessage("Distribution copy"),Shared.getMessage("Copying distributions..."),true,FlatDialog.INFORMATION);
		else FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this),Shared.getMessage("Distribution copy"),Shared.getMessage("Copying distributions to")+" %nDevice %sp...".replace("%nDevice",String.valueOf(nDevices)).replace("%sp",(nDevices>1?Shared.getMessage("devices"):Shared.getMessage("device"))),true,FlatDialog.INFORMATION);
	}

	public void showToastDistributionsCopied() {
		FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this),Shared.getMessage("Distribution copy"),Shared.getMessage("Distributions copied"),true,FlatDialog.INFORMATION);
	}

	public boolean validateUserOverride() {
		// Only answer 0 counts as consent to override.
		return FlatDialog.showDialog((JFrame)SwingUtilities.getWindowAncestor(this),Shared.getMessage("Distribution override"),Shared.getMessage("Override existing distributions?"),true,FlatDialog.QUESTION)==0?true:false;
	}
	@SuppressWarnings("unchecked")
	private void loadsave() {
		try {
			FlatPopupMenu menu=new FlatPopupMenu();
			FlatMenuItem menuitem1=new FlatMenuItem();
			menuitem1.setText(Shared.getMessage("&Original distribution")); //$NON-NLS-1$
			menuitem1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					load();
				}
			});
			menu.add(menuitem1);

			if (this.isEditable()) {
				FlatMenuItem menuitem2=new FlatMenuItem();
				menuitem2.setText(Shared.getMessage("&Save distribution")); //$NON-NLS-1$
				menuitem2.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						saveWithPopups();
					}
				});
				menu.add(menuitem2);
				FlatMenu menuitemRemove=new FlatMenu();
				menuitemRemove.setText(Shared.getMessage("&Remove distribution")); //$NON-NLS-1$
				// Clicking the Remove submenu itself removes the program shown, through remove;
				// the items inside remove programs ticked by number.
				menuitemRemove.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						remove();
					}
				});
				// Slot numbers come from the controller's program list, leaving out program 0 and
				// sorted ascending, and each item name carries its number for the remove action;
				// without a list, the submenu gets no items.
				Optional<RTZ32_Information_Programs> programsOpt=InvokesColorsRTZ32.listProgramsIgnoreException(rtz32);
				if (programsOpt.isPresent() && programsOpt.get().programs!=null) {
					List<RTZ32_Information_Program> lProgs=programsOpt.get().programs.stream().filter(program->program.program>0).sorted(Comparator.comparingInt(prog->prog.program)).collect(Collectors.toList());
					for (RTZ32_Information_Program program:lProgs) {
						FlatMenuItemCheck itemCheck=new FlatMenuItemCheck(Shared.getMessage("Distribution")+" "+program.program);
						itemCheck.setStayOpen(true);
						itemCheck.setName(String.valueOf(program.program));
						menuitemRemove.add(itemCheck);
					}
					menuitemRemove.addSeparator();
					FlatMenuItem removeButton=new FlatMenuItem(Shared.getMessage("&Remove distributions"));
					// The ticked items' names are collected. With none ticked, a warning appears;
					// otherwise each program is removed on its own with a success or failure
					// toast, and the panel reloads afterwards.
					removeButton.addActionListener(evt->{
						List<String> lCheckedDistributions=Stream.of(menuitemRemove.getMenuComponents())
								.filter(FlatMenuItemCheck.class::isInstance)
								.map(FlatMenuItemCheck.class::cast)
								.filter(AbstractButton::isSelected)
								.map(Component::getName)
								.collect(Collectors.toList());
						if (lCheckedDistributions.isEmpty()) {
							FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("No distributions selected"), FlatToast.WARNING_TOAST); //$NON-NLS-1$
							return;
						}
						for (String distribution:lCheckedDistributions) {
							Optional<Boolean> result=InvokesColorsRTZ32.removeProgramIgnoreException(rtz32, Integer.valueOf(distribution));
							if (result.isPresent() && result.get()) FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Program succesfully removed")+" (%1)".replace("%1", distribution), FlatToast.INFORMATION_TOAST); //$NON-NLS-1$
							else FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Program cannot be removed")+" (%1)".replace("%1", distribution), FlatToast.ERROR_TOAST); //$NON-NLS-1$
						}
						this.reload();
					});
					menuitemRemove.add(removeButton);
				}
				menu.add(menuitemRemove);
				menu.addSeparator();
				FlatMenuItem menuitem3=new FlatMenuItem();
				menuitem3.setText(Shared.getMessage("Save with validation")); //$NON-NLS-1$
				menuitem3.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						validationNormal();
					}
				});
				menuitem3.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/lock-active.png")); //$NON-NLS-1$
				menu.add(menuitem3);		  
				FlatMenuItem menuitem4=new FlatMenuItem();
				menuitem4.setText(Shared.getMessage("Validate &EPROM")); //$NON-NLS-1$
				menuitem4.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						validationEPROM();
					}
				});
				menuitem4.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/upc.png")); //$NON-NLS-1$
				menu.add(menuitem4);
			}
			FlatWindow window=(FlatWindow)SwingUtilities.getRoot(this);
			Point p=SwingUtilities.convertPoint(buttonLoadSave, 0, buttonLoadSave.getY(), window);
			menu.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuCanceled(PopupMenuEvent e) {
					window.repaint();
				}
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					window.repaint();
				}
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				}
			});
			menu.show(window,p.x,p.y+buttonLoadSave.getHeight()-4);
		}
		catch (Exception e1) {
		}
	}

	/**
	 * Stamps the creation date and description, then saves with validation to the window's
	 * controller. With errors, the result popup is shown and nothing reloads, so the edits stay
	 * pending. With warnings or none, groups are propagated to the other programs and the panel
	 * reloads. An empty result makes get throw and ends in the error dialog.
	 */
	private void validationNormal() {
		try {
			DeviceWindow window=(DeviceWindow) SwingUtilities.getRoot(this);
			RTZ32_Controller rtz32=(RTZ32_Controller) window.getDevice();
			program_information.creation=Date.from(Instant.now());
			program_information.description=textAreaDescription.getText();
			Optional<RTZ32_Validation_Result> result=InvokesColorsRTZ32.saveValidation(rtz32, program_information);
			if (result.get().hasErrors()) {
				new RTZ32_PopupValidationResult(result.get(),Shared.getMessage("Not validated due to errors"));
			} else if (result.get().hasWarnings()) {
				this.checkGroupIncompatibilities(rtz32, program_information);
				new RTZ32_PopupValidationResult(result.get(),Shared.getMessage("Validated with warnings"));
				reload();
			} else {
				this.checkGroupIncompatibilities(rtz32, program_information);
				FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Validation succesfull"),true,FlatDialog.INFORMATION);
				reload();
			}
		}
		catch (Exception exception) {
			FlatDialog.showDialog((JFrame)SwingUtilities.getRoot(this),Shared.getMessage("Error"),exception.getMessage(),true,FlatDialog.ERROR);
		}
	}

	private void validationEPROM() {
		try {
			DeviceWindow window=(DeviceWindow) SwingUtilities.getRoot(this);
			RTZ32_Controller rtz32=(RTZ32_Controller) window.getDevice();
			// The description is copied from the text area; the outcome handling below matches
			// validationNormal.
			program_information.description=textAreaDescription.getText();
			// Unlike the normal path, the EPROM path does not set the date; as there, it propagates
			// groups whenever the save goes through, and a saved copy is loaded again so that it no
			// longer counts as unsaved.
			Optional<RTZ32_Validation_Result> result=InvokesColorsRTZ32.saveValidationEprom(rtz32, program_information);
			if (result.get().hasErrors()) {
				new RTZ32_PopupValidationResult(result.get(),Shared.getMessage("Not validated due to errors"));
			} else if (result.get().hasWarnings()) {
				this.checkGroupIncompatibilities(rtz32, program_information);
				new RTZ32_PopupValidationResult(result.get(),Shared.getMessage("Validated with warnings"));
				reload();
			} else {
				this.checkGroupIncompatibilities(rtz32, program_information);
				FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Validation succesfull"),true,FlatDialog.INFORMATION);
				reload();
			}
		}
		catch (Exception exception) {
			FlatDialog.showDialog((JFrame)SwingUtilities.getRoot(this),Shared.getMessage("Error"),exception.getMessage(),true,FlatDialog.ERROR);
		}
	}

	/**
	 * Removes the program shown after answer 0; if the removal took effect, the reload afterwards
	 * finds no program and leaves the tab blank.
	 */
	private void remove() {
		DeviceWindow window=(DeviceWindow) SwingUtilities.getRoot(this);
		try {
			RTZ32_Controller rtz32=(RTZ32_Controller) window.getDevice();
			int answer=FlatDialog.showDialog(window,Shared.getMessage("Remove"),Shared.getMessage("This will replace current distribution. Do you want to cotinue?"),true,FlatDialog.QUESTION);
			if (answer==0) {
				InvokesColorsRTZ32.removeProgram(rtz32,program_information);
				FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Distribution removed succesfully"),true,FlatDialog.INFORMATION);
				reload();
			}
		}
		catch (Exception exception) {
			FlatDialog.showDialog(window,Shared.getMessage("Error"),exception.getMessage(),true,FlatDialog.ERROR);
		}
	}
	
	/**
	 * Shared by the silent and the popup saves; with popups false, every message is suppressed,
	 * errors included.
	 */
	private void saveProgram(boolean popups) {
		DeviceWindow window=(DeviceWindow)SwingUtilities.getRoot(this);
		//Set program creation time to now
		program_information.creation=Date.from(Instant.now());
		// Besides what descriptionModified stored, the description is read again straight from the
		// text area.
		program_information.description=textAreaDescription.getText();
		try {
			// With errors nothing reloads, so hasChanges stays true and the edits remain. With
			// warnings or success, the other programs get the changed groups and reload makes the
			// saved data the new original.
			RTZ32_Validation_Result response=InvokesColorsRTZ32.saveProgramNoValidation(rtz32,program_information).get();
			if (response.hasErrors()) { //ERRORS
				if (popups) new RTZ32_PopupValidationResult(response,Shared.getMessage("Distribution not saved due errors"));
			} else if (response.hasWarnings()) { //WARNINGS
				this.checkGroupIncompatibilities(rtz32, program_information);
				if (popups) new RTZ32_PopupValidationResult(response,Shared.getMessage("Distribution saved with warnings"));
				reload();
			} else { //NO ERRORS NEITHER WARNINGS
				this.checkGroupIncompatibilities(rtz32, program_information);
				if (popups) FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Distribution saved succesfully"),true,FlatDialog.INFORMATION);
				reload();
			}
		}
		catch (Exception ex) {
			if (popups) {
				// The exception message is itself looked up as a message key.
				if (window!=null) FlatToast.showToast(window,Shared.getMessage(ex.getMessage()),FlatToast.ERROR_TOAST);
			}
		}		
	}
	
	/**
	 * Static, so it can run without a panel. For every listed program other than the modified one
	 * and program 0, the program is fetched and cloned. Then, for groups 1 to 31, a group whose
	 * type differs from the modified program's takes the modified program's definition, together
	 * with its settings for that group. Example: if group 4's type differs, groups[3] and the
	 * program's groups[3] are both taken over.
	 */
	public static void checkGroupIncompatibilities(RTZ32_Controller controller,RTZ32_Information_Program modifiedProgram) {
		Optional<RTZ32_Information_Programs> listPrograms=InvokesColorsRTZ32.listProgramsIgnoreException(controller);
		if (listPrograms.isPresent()) {
			for (RTZ32_Information_Program programPreview:listPrograms.get().programs) {
				if (programPreview.program==modifiedProgram.program || programPreview.program==0) continue;
				try {
					Optional<RTZ32_Information_Program> program=InvokesColorsRTZ32.getProgramIgnoreException(controller, programPreview.program);
					if (program.isPresent()) {
						RTZ32_Information_Program original=program.get();
						RTZ32_Information_Program copy=Serialization.clone(original);
						for (int i=1;i<32;i++) {
							//If the group type differs, take the group from the modified program
							if (copy.configuration.rtz32.getGroup(i).type!=modifiedProgram.configuration.rtz32.getGroup(i).type) {
								//Copy group definition
								copy.configuration.rtz32.groups[i-1]=Serialization.clone(modifiedProgram.configuration.rtz32.getGroup(i));
								//Copy the group's program settings
								copy.configuration.rtz32.getProgram(copy.program).groups[i-1]= modifiedProgram.configuration.rtz32.getProgram(modifiedProgram.program).groups[i-1];
							}
						}
						// Only a changed copy is written: numberGroups is recounted and the copy
						// is saved without validation, ignoring failures; an exception for one
						// program skips it, and the loop moves on to the next.
						if (!Serialization.equals(original,copy))  { //This compares both, this is not very fast but it works well		
							//Update the number of groups
							copy.configuration.rtz32.numberGroups=copy.configuration.rtz32.getNumberValidGroups();
							//Commit changes to the controller
							InvokesColorsRTZ32.saveProgramNoValidationIgnoreException(controller,copy);
						}
					}
				}
				catch (Exception ex) {
					//Nothing to be done
				}
			}
		}
	}

	public void saveNoPopups() {
		// Used by editable and selection to save without any messages.
		this.saveProgram(false);
	}

	public void saveAsync() {
		// The copy is made into the new original right away, so hasChanges turns false before the
		// save has even finished. A save rejected with errors puts the previous original back, so
		// the edits count as unsaved again; other failures are ignored.
		program_information.creation=Date.from(Instant.now());
		RTZ32_Information_Program previous=program_information_original;
		// Passing the working copy makes it the original and puts a fresh clone in its place; the
		// background task reads the program_information field when it runs.
		setProgramInformation(program_information);
		// Identity of the new original, so the error path restores previous only if nothing has
		// replaced it since.
		RTZ32_Information_Program saved=program_information_original;
		
		CompletableFuture.runAsync(()->{
			try {
				RTZ32_Validation_Result response=InvokesColorsRTZ32.saveProgramNoValidation(rtz32,program_information).get();
				if (response.hasErrors()) {
					// Restored on the Swing thread; a reload or another save that replaced the
					// original in the meantime takes precedence.
					SwingUtilities.invokeLater(()->{ if (program_information_original==saved) program_information_original=previous; });
					return;
				}
				// Reached after a save without errors, warnings included; groups are pushed to the
				// other programs, and no reload follows.
				this.checkGroupIncompatibilities(rtz32, program_information);
			}
			catch (Exception ex) {
				//Nothing to be done
			}

		});
	}

	public void saveWithPopups() {
		DeviceWindow window=(DeviceWindow) SwingUtilities.getRoot(this);
		try {
			// Asks first; only answer 0 saves, with the outcome messages shown.
			int answer=FlatDialog.showDialog(window,Shared.getMessage("Save"),Shared.getMessage("This will replace current program. Do you want to continue?"),true,FlatDialog.QUESTION);
			if (answer==0) {
				this.saveProgram(true);
			}
		}
		catch (Exception exception) {
			FlatDialog.showDialog(window,Shared.getMessage("Error"),exception.getMessage(),true,FlatDialog.ERROR);
		}
	}

	private void undo() {
		try {
			// Undo and redo go to the diagram's history; before any program is loaded, the
			// distribution panel is null and the exception is swallowed.
			panelConfiguration_Programs_Program_Distribution.diagram_Distribution.undo();
		}
		catch (Exception ex) {
			//Nothing to be done
		}
	}

	private void redo() {
		try {
			panelConfiguration_Programs_Program_Distribution.diagram_Distribution.redo();
		}
		catch (Exception ex) {
			//Nothing to be done
		}
	}

	/**
	 * The parameter programNumber is the target slot and this.programNumber is the source. An
	 * existing program at the target is left alone unless overridePrograms is set; otherwise a new
	 * unvalidated program record is built for the device with the session usernames, the current
	 * time and the text area's description.
	 */
	private void copyToDevice(int programNumber,boolean overridePrograms,Device dev) {
		DeviceWindow window=(DeviceWindow) SwingUtilities.getRoot(this);
		try {
			Optional<RTZ32_Information_Program> programOpt=InvokesColorsRTZ32.getProgram(dev, programNumber);
			if (programOpt.isPresent() && !overridePrograms) return;
			RTZ32_Information_Program programInformation=new RTZ32_Information_Program();
			programInformation.validated=false;
			programInformation.device=dev.getIdentifier();
			programInformation.program=programNumber;
			programInformation.username=Shared.model.currentSession.getUsernamesString();
			programInformation.creation=new Date();
			programInformation.description=textAreaDescription.getText();
			// The whole configuration is cloned and the target slot takes a clone of this program's
			// slot, renumbered.
			programInformation.configuration=Serialization.clone(configuration); //Clone
			// Example: source 2 and target 5 copy programs[1] into programs[4] and renumber it 5;
			// the rest of the configuration, unsaved edits included, comes from this panel's
			// working copy.
			programInformation.configuration.rtz32.programs[programNumber-1]=Serialization.clone(programInformation.configuration.rtz32.programs[this.programNumber-1]); //Copy
			programInformation.configuration.rtz32.programs[programNumber-1].number=programNumber;
			RTZ32_Validation_Result result=InvokesColorsRTZ32.saveProgramNoValidation(dev,programInformation).get();
			// Only errors produce a popup; warnings pass silently.
			if (result.hasErrors()) new RTZ32_PopupValidationResult(result,Shared.getMessage("Distribution not saved due errors"));
		} 
		catch (SerializationException exception) {
			FlatDialog.showDialog(window,Shared.getMessage("Error"),exception.getMessage(),true,FlatDialog.ERROR);
		}
		catch (Exception exception) {
			FlatDialog.showDialog(window,Shared.getMessage("Error"),exception.getMessage(),true,FlatDialog.ERROR);
		}
		// A reload is queued on the Swing thread after each attempt that got past the override
		// check, failed ones included, because this runs on the background copy thread.
		SwingUtilities.invokeLater(this::reload);
	}
	
	private void copyTo(int programNumber,boolean overridePrograms) { 
		// Copies into another slot of the controller shown in the enclosing window.
		DeviceWindow window=(DeviceWindow) SwingUtilities.getRoot(this);
		this.copyToDevice(programNumber,overridePrograms,window.getDevice());
	}

	/**
	 * Each Add case takes the slot returned by the matching Empty lookup, gives it default times
	 * and reevaluates; a null slot shows a limit message and returns before the diagram is told of
	 * a change.
	 */
	private class MyActionListener1 implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				RTZ32_Configuration_Program program=configuration.rtz32.getProgram(programNumber);
				FlatMenuItem menuitem=(FlatMenuItem) e.getSource();
				switch (menuitem.getName()) {
				case "retractable": //$NON-NLS-1$
					RTZ32_Configuration_Program_Trolley_Retractable retractable=program.trolley.getRetractableEmpty();
					if (retractable==null) {
						FlatWindow window=(FlatWindow) SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this);
						FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Maximum number of retractables phases reached"),true,FlatDialog.INFORMATION);
						return;
					}
					// A new retractable spans 0 to 5; variables and saturations get the same span,
					// a cancellation gets time 0 with timeout 1, and correlations get time 5.
					retractable.startTime=0;
					retractable.endTime=5;
					reevaluate();
					break;
				case "variable": //$NON-NLS-1$
					RTZ32_Configuration_Program_VariablePhase variable=program.getVariablePhaseEmpty();
					if (variable==null) {
						FlatWindow window=(FlatWindow) SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this);
						FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Maximum number of variables phases reached"),true,FlatDialog.INFORMATION);
						return;
					}
					variable.startTime=0;
					variable.endTime=5;
					reevaluate();
					break;
				case "cancellation": //$NON-NLS-1$
					RTZ32_Configuration_Program_Trolley_Cancellation cancellation=program.trolley.getCancellationEmpty();
					if (cancellation==null) {
						FlatWindow window=(FlatWindow) SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this);
						FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Maximum number of cancellations reached"),true,FlatDialog.INFORMATION);
						return;
					}
					cancellation.time=0;
					cancellation.timeout=1;
					reevaluate();
					break;
				case "master": //$NON-NLS-1$
					RTZ32_Configuration_Program_Trolley_Correlation_Master correlation=program.trolley.getCorrelationMasterEmpty();
					if (correlation==null) {
						FlatWindow window=(FlatWindow) SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this);
						FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Maximum number of correlations master reached"),true,FlatDialog.INFORMATION);
						return;
					}
					correlation.time=5;
					correlation.description=""; //$NON-NLS-1$
					reevaluate();
					break;
				case "slave": //$NON-NLS-1$
					RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation2=program.trolley.getCorrelationSlaveEmpty();
					if (correlation2==null) {
						FlatWindow window=(FlatWindow) SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this);
						FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Maximum number of correlations slave reached"),true,FlatDialog.INFORMATION);
						return;
					}
					// A slave correlation is added only if getAvailableVariablePhase returns a
					// phase; the new slave then gets time 5 and an empty description.
					Optional<RTZ32_Configuration_Program_VariablePhase> availableVariabePhase=getAvailableVariablePhase(configuration.rtz32,programNumber);
					if (!availableVariabePhase.isPresent()) {
						FlatWindow window=(FlatWindow) SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this);
						FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("No variable phases available"),true,FlatDialog.INFORMATION);
						return;
					}
					correlation2.time=5;
					correlation2.description=""; //$NON-NLS-1$
					reevaluate();
					break;
				case "saturation": //$NON-NLS-1$
					RTZ32_Configuration_Program_Trolley_Saturation saturation=program.trolley.getSaturationEmpty();
					if (saturation==null) {
						FlatWindow window=(FlatWindow) SwingUtilities.getRoot(RTZ32_PanelWorking_Programs_Program.this);
						FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Maximum number of correlations slave reached"),true,FlatDialog.INFORMATION);
						return;
					}
					saturation.startTime=0;
					saturation.endTime=5;
					reevaluate();
					break;
				}
				// After a successful add, the diagram is told a change was made.
				panelConfiguration_Programs_Program_Distribution.diagram_Distribution.changeMade();
			}
			catch (Exception e1) {
			}
		}
	}

	/**
	 * The Remove cases clear one kind of trolley or variable data of this program, and impulses
	 * are cleared through the whole rtz32 configuration; every case, and any unknown name, ends in
	 * reevaluate and the diagram's changeMade.
	 */
	private class MyActionListener2 implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			RTZ32_Configuration_Program program=configuration.rtz32.getProgram(programNumber);
			try {
				FlatMenuItem menuitem=(FlatMenuItem) e.getSource();
				switch (menuitem.getName()) {
				case "retractables": //$NON-NLS-1$
					program.trolley.clearRetractables();
					break;
				case "variables": //$NON-NLS-1$
					program.clearVariables();
					break;
				case "cancellations": //$NON-NLS-1$
					program.trolley.clearCancellations();
					break;
				case "masters": //$NON-NLS-1$
					program.trolley.clearCorrelationsMaster();
					break;
				case "slaves": //$NON-NLS-1$
					program.trolley.clearCorrelationsSlave();
					break;
				case "saturations": //$NON-NLS-1$
					program.trolley.clearSaturations();
					break;
				case "impulses": //$NON-NLS-1$
					configuration.rtz32.clearImpulses();
					reevaluate();
					break;
				case "all": //$NON-NLS-1$
					program.trolley.clearRetractables();
					program.clearVariables();
					program.trolley.clearCancellations();
					program.trolley.clearCorrelationsMaster();
					program.trolley.clearCorrelationsSlave();
					program.trolley.clearSaturations();
					configuration.rtz32.clearImpulses();
					break;
				}
				reevaluate();
				panelConfiguration_Programs_Program_Distribution.diagram_Distribution.changeMade();
			}
			catch (Exception e1) {
			}
		}
	}

	private class MyChangeListener extends Diagram_Distribution_ChangeListener {
		/**
		 * Active only while attached by reload or editable, and it acts only for an editable
		 * panel.
		 */
		@Override
		public void changeMade() {
			try {
				if (RTZ32_PanelWorking_Programs_Program.this.isEditable()) {
					// hasChanges first resets validated to the original's value, so the comparison
					// covers only the real data. The copy counts as validated only if it matches
					// the original and the original was validated; e.g. an edit undone back to the
					// loaded state restores the flag.
					RTZ32_PanelWorking_Programs_Program.this.program_information.validated=!RTZ32_PanelWorking_Programs_Program.this.hasChanges() && RTZ32_PanelWorking_Programs_Program.this.program_information_original.validated;
					RTZ32_PanelWorking_Programs_Program.this.table1.setValue(Shared.getMessage("Validated"),RTZ32_PanelWorking_Programs_Program.this.program_information.validated);
					// Edits do not touch creation, so this row shows the value stamped by the last
					// save or fetched with the program.
					RTZ32_PanelWorking_Programs_Program.this.table1.setValue(Shared.getMessage("Modification date"), RTZ32_PanelWorking_Programs_Program.formato1.format(program_information.creation));
				}
			}
			catch (Exception ex) {
				//Nothing to be done
			}
		}
	}

	/**
	 * A variable phase qualifies if it is non-empty and its endTime lies outside every non-empty
	 * retractable's start-to-end range, bounds included. Example: with a retractable from 10 to
	 * 20, a phase ending at 15 or 20 is rejected and one ending at 25 is kept.
	 */
	public static Optional<RTZ32_Configuration_Program_VariablePhase>  getAvailableVariablePhase(RTZ32_Configuration configuration,int programNumber) {
		List<RTZ32_Configuration_Program_VariablePhase> availablePhases=new ArrayList<>();
		for (RTZ32_Configuration_Program_VariablePhase variablePhase:configuration.getProgram(programNumber).variablePhases) {
			if (variablePhase==null || variablePhase.isEmpty()) continue;
			boolean isValid=true;
			for (RTZ32_Configuration_Program_Trolley_Retractable retractable:configuration.getProgram(programNumber).trolley.retractables) {
				if (retractable==null || retractable.isEmpty()) continue;
				if (variablePhase.endTime>=retractable.startTime && variablePhase.endTime<=retractable.endTime) isValid=false;
			}
			if (isValid) {
				availablePhases.add(variablePhase);
			}
		}
		// A phase is returned only while there are fewer non-empty slave correlations than
		// qualifying phases. It is the first qualifying phase whose endTime matches no slave's
		// time, empty slaves included. Example: phases ending at 30 and 40 with one slave at time
		// 30 give the phase ending at 40.
		long totalSlaves=Stream.of(configuration.getProgram(programNumber).trolley.correlationsSlave).filter(slave1->!slave1.isEmpty()).count();
		if (totalSlaves<availablePhases.size()) { //There are more variable phases available
			for (RTZ32_Configuration_Program_VariablePhase variablePhase:availablePhases) {
				boolean available=true;
				for (RTZ32_Configuration_Program_Trolley_Correlation_Slave slave:configuration.getProgram(programNumber).trolley.correlationsSlave) {
					if (slave.time==variablePhase.endTime) available=false;
				}
				if (available) return Optional.of(variablePhase);
			}
		}
		return Optional.empty();
	}

	/**
	 * Same qualifying rule as getAvailableVariablePhase, without the slave checks; returns an
	 * empty list when no phase qualifies.
	 */
	public static List<RTZ32_Configuration_Program_VariablePhase>  getAvailableVariablePhases(RTZ32_Configuration configuration,int programNumber) {
		List<RTZ32_Configuration_Program_VariablePhase> availablePhases=new ArrayList<>();
		for (RTZ32_Configuration_Program_VariablePhase variablePhase:configuration.getProgram(programNumber).variablePhases) {
			if (variablePhase==null || variablePhase.isEmpty()) continue;
			boolean isValid=true;
			for (RTZ32_Configuration_Program_Trolley_Retractable retractable:configuration.getProgram(programNumber).trolley.retractables) {
				if (retractable==null || retractable.isEmpty()) continue;
				if (variablePhase.endTime>=retractable.startTime && variablePhase.endTime<=retractable.endTime) isValid=false;
			}
			if (isValid) {
				availablePhases.add(variablePhase);
			}
		}
		return availablePhases;
	}
	
	public boolean popupUnsavedchanges() {
		DeviceWindow window=(DeviceWindow) SwingUtilities.getRoot(this);
		// The program number replaces %n in the question; only answer 0 returns true.
		int answer=FlatDialog.showDialog(window,Shared.getMessage("Unsaved changes"),Shared.getMessage("Distribution %n has unsaved changes, do you want to save?").replace("%n", String.valueOf(this.programNumber)),true,FlatDialog.QUESTION);
		if (answer==0) {
			return true;
		}
		return false;
	}
	
	public void checkPendingChanges() {
		// A flag left by selection is consumed, and this call returns without prompting.
		if (this.doNotCheckChanges) { 
			this.doNotCheckChanges=false;
			return;
		}
		// With unsaved changes and a Yes answer, the save runs asynchronously; a No leaves the
		// edits in the working copy.
		if (this.hasChanges()) {
			if (this.popupUnsavedchanges()) {
				this.saveAsync(); //Deselection is instant
			}
		}
	}
}
