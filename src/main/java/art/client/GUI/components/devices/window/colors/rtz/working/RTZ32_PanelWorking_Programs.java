/*
 * Shows the 18 programs ("distributions") of an RTZ32 controller as tabs, where tab i maps to
 * program i+1. Each tab holds a FlatPanel that stays empty until first selected, then gets one
 * RTZ32_PanelWorking_Programs_Program. The tab change listener settles unsaved edits on the tab
 * being left, loads or refreshes the new tab and calls selection(). That call adds the "New
 * distribution" button to the window menu, rebuilds the program panel when its creation date has
 * changed, and bolds the titles of programs that exist. The button, shown only for an editable
 * empty tab, builds a program from program 0's configuration and a typed cycle value, saves it and
 * reopens it.
 */
package art.client.GUI.components.devices.window.colors.rtz.working;

import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.Instant;
import java.util.Date;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTZ32_PanelWorking_Programs extends PanelConfigurationGeneric {
	private RTZ32_Controller controller = null;
	private FlatTabbedPane flatTabbedPane = null;
	/**
	 * Tab panel in view; it holds either no component (not loaded, or the program could not be
	 * read) or one program panel at index 0, and the casts below depend on that.
	 */
	private FlatPanel panelSelected = null;
	private FlatButton buttonNewDistribution = null;
	/**
	 * The listener flips it back to false after skipping one event, so setting it swallows only
	 * the next tab change.
	 */
	private boolean disableTabChangeEvent = false; //RECHAZA EL SIGUIENTE EVENTO DE CAMBIO DE PESTAÑA
	/**
	 * True when the selected tab's program could not be read; together with the edit mode it
	 * decides whether the new distribution button is shown.
	 */
	private boolean emptyProgram = false;

	public RTZ32_PanelWorking_Programs(RTZ32_Controller controller) {
		this.controller = controller;
		initialise();
		events();
	}

	public void editable(boolean value) {
		super.editable(value);
		// The button needs both conditions, so an empty tab in view mode keeps it hidden.
		buttonNewDistribution.setVisible(emptyProgram && value);
		if (this.panelSelected != null && this.panelSelected.getComponentCount() == 1)
			((RTZ32_PanelWorking_Programs_Program) this.panelSelected.getComponent(0)).editable(value);
	}

	public void selection() {
		ArticWindow window = (ArticWindow) SwingUtilities.getWindowAncestor(this);
		if (window != null)
			window.addButtonMenu(buttonNewDistribution);
		// A loaded tab is only refreshed (reloadProgram rebuilds it only if the creation date
		// differs), while an empty tab gets a load attempt.
		if (this.panelSelected != null && this.panelSelected.getComponentCount() == 1) {
			reloadProgram(panelSelected, flatTabbedPane.getSelectedIndex());
			((RTZ32_PanelWorking_Programs_Program) this.panelSelected.getComponent(0)).enableMenuButtons(enableMenuButtons);
			((RTZ32_PanelWorking_Programs_Program) this.panelSelected.getComponent(0)).selection();
			((RTZ32_PanelWorking_Programs_Program) this.panelSelected.getComponent(0)).editable(isEditable());
		} else if (this.panelSelected != null && this.panelSelected.getComponentCount() == 0) {
			loadProgram(panelSelected, flatTabbedPane.getSelectedIndex());
			// If loadProgram failed, the panel is still empty, getComponent(0) throws and the
			// catch skips the forwarding.
			try {
				((RTZ32_PanelWorking_Programs_Program) this.panelSelected.getComponent(0)).enableMenuButtons(enableMenuButtons);
				((RTZ32_PanelWorking_Programs_Program) this.panelSelected.getComponent(0)).selection();
				((RTZ32_PanelWorking_Programs_Program) this.panelSelected.getComponent(0)).editable(isEditable());
			} catch (Exception exception) {}
		}
		// Runs on every selection so titles catch programs created or removed elsewhere.
		reloadTabTitles();
	}

	public void deselection() {
		ArticWindow window = (ArticWindow) SwingUtilities.getWindowAncestor(this);
		if (window != null)
			window.removeComponentMenu(buttonNewDistribution);;
			if (this.panelSelected != null && this.panelSelected.getComponentCount() == 1)
				((RTZ32_PanelWorking_Programs_Program) this.panelSelected.getComponent(0)).deselection();
	}

	/**
	 * RECARGA EL TÍTULO DE LAS PESTAÑAS
	 */
	public void reloadTabTitles() {
		// Blocking call on the listPrograms future; any failure leaves the titles as they were.
		try {
			//OBTIENE LA INFORMACIÓN DE LOS PROGRAMAS
			RTZ32_Information_Programs programs_information = InvokesColorsRTZ32.listPrograms(controller).get();
			//RECORRE LOS PROGRAMAS DISPONIBLES PARA ESTABLER EL TÍTULO
			for (int i = 0; i < 18; i++) {
				// Tab index is 0-based and program number 1-based, e.g. tab 0 checks program 1.
				// Existing programs get 14pt bold and missing ones 11pt.
				if (programs_information.getProgram(i + 1) != null) { //EXISTE UN PROGRAMA CONFIGURADO
					FlatTabbedPane.FlatTab flatTab = flatTabbedPane.getTab(i);
					flatTab.label.getLook().font = flatTab.label.getFont().deriveFont(14F).deriveFont(Font.BOLD);
					flatTab.label.revalidate();
				} else { //NO EXISTE UN PROGRAMA CONFIGURADO
					FlatTabbedPane.FlatTab flatTab = flatTabbedPane.getTab(i);
					flatTab.label.getLook().font = flatTab.label.getFont().deriveFont(11F);
					flatTab.label.revalidate();
				}
			}
		} catch (Exception exception) {}
	}

	/**
	 * RECARGA LAS PESTAÑAS
	 */
	public void reload() {
		try {
			// Drops every tab with any program panel already loaded in it, so edits held there are
			// lost; callers reselect a tab afterwards.
			flatTabbedPane.removeAll();
			for (int i = 0; i < 18; i++) {
				FlatPanel panel = new FlatPanel();
				panel.setLayout(new BorderLayout());
				// Titles are padded numbers " 1 " through " 18 ", and each panel starts empty so
				// the program loads lazily.
				flatTabbedPane.addTab(" " + (i + 1) + " ", panel);
			}
			reloadTabTitles();
		} catch (Exception exception) {}
		revalidate();
		repaint();
	}

	private void initialise() {
		buttonNewDistribution = new FlatButton(Shared.getMessage("&New distribution"));
		buttonNewDistribution.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/semaphore_config.png"));
		buttonNewDistribution.getLook().horizontalAlignment = SwingConstants.CENTER;
		buttonNewDistribution.revalidate();
		buttonNewDistribution.addActionListener(this::createNewDistribution);

		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				//SE HA DESHABILITADO EL EVENTO DE CAMBIO DE PESTAÑA
				if (disableTabChangeEvent) {
					// Consumes the skip flag without touching the panels.
					disableTabChangeEvent = !disableTabChangeEvent;
				} else {
					//GUARDA EL PROGRAMA
					if (panelSelected != null && panelSelected.getComponentCount() > 0 && panelSelected.getComponent(0) instanceof RTZ32_PanelWorking_Programs_Program gprogram && gprogram.hasChanges()) {
						boolean saveChanges = RTZ32_PanelWorking_Programs_Program.class.cast(panelSelected.getComponent(0)).popupUnsavedchanges();
						if (saveChanges)
							RTZ32_PanelWorking_Programs_Program.class.cast(panelSelected.getComponent(0)).saveAsync();
						else RTZ32_PanelWorking_Programs_Program.class.cast(panelSelected.getComponent(0)).reload();
					}
					// Runs while panelSelected still points at the old tab, so the old program
					// panel is the one deselected.
					deselection();
					panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
					if (panelSelected.getComponentCount() == 0) { //ES LA PRIMERA VEZ QUE SE SELECCIONA, ENTONCES NECESITA CARGAR LA INFORMACIÓN DEL PROGRAMA
						loadProgram(panelSelected, flatTabbedPane.getSelectedIndex());
					} else {
						RTZ32_PanelWorking_Programs_Program panelWorking_Programs_Program = (RTZ32_PanelWorking_Programs_Program) panelSelected.getComponent(0);
						panelWorking_Programs_Program.reevaluate(); //RECARGA LA INFORMACIÓN DEL PROGRAMA
						// Asks the controller again, since the program may have been deleted or
						// created since the tab was loaded.
						emptyProgram = !InvokesColorsRTZ32.existsProgram(controller, flatTabbedPane.getSelectedIndex() + 1);
						buttonNewDistribution.setVisible(emptyProgram);
					}
					// Completes the switch: menu button, freshness check, edit mode and tab
					// titles.
					selection();
				}
			}
		});
		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);
		// Tabs must exist before one can be selected below.
		reload();
		try {
			// Opens on the plan the controller is running, e.g. plan 5 selects tab index 4; the
			// selection fires the listener, which loads that program. A missing status or program
			// leaves the default tab.
			int currentProgram = controller.getDeviceStatus().rtz32.plan.number;
			if (InvokesColorsRTZ32.getProgramIgnoreException(controller, currentProgram).isPresent())
				flatTabbedPane.setSelectedIndex(currentProgram - 1);
		} catch (Exception exception) {}
	}

	private void loadProgram(FlatPanel panel, int index) {
		try {
			// Blocking read of program index+1; a failure here is treated as "no program
			// configured".
			RTZ32_Information_Program program_information = InvokesColorsRTZ32.getProgram(controller, index + 1).get();
			RTZ32_PanelWorking_Programs_Program panelWorking_Programs_Program = new RTZ32_PanelWorking_Programs_Program(controller, program_information, index + 1);
			panelWorking_Programs_Program.editable(isEditable());
			panel.add(panelWorking_Programs_Program, BorderLayout.CENTER);
			emptyProgram = false;
			buttonNewDistribution.setVisible(emptyProgram);
		} catch (Exception exception) {
			// Leaves the panel empty so later selections try to load it again.
			panel.removeAll();
			emptyProgram = true;
			buttonNewDistribution.setVisible(isEditable() && emptyProgram);
		}
	}

	private void reloadProgram(FlatPanel panel, int index) {
		try {
			RTZ32_Information_Program program_information = InvokesColorsRTZ32.getProgram(controller, index + 1).get();
			// Creation date serves as the version stamp: the panel is rebuilt only when the
			// controller's copy differs from the one shown, so edits in a current panel survive.
			if (!program_information.creation.equals(((RTZ32_PanelWorking_Programs_Program) panel.getComponent(0)).program_information.creation)) {
				FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
				RTZ32_PanelWorking_Programs_Program panelWorking_Programs_Program = new RTZ32_PanelWorking_Programs_Program(controller, program_information, index + 1);
				panelWorking_Programs_Program.editable(isEditable());
				panel.removeAll();
				panel.add(panelWorking_Programs_Program, BorderLayout.CENTER);
				FlatTabbedPane.FlatTab flatTab = flatTabbedPane.getTab(index);
				// The program exists, so its title is styled bold like in reloadTabTitles.
				flatTab.label.getLook().font = flatTab.label.getFont().deriveFont(14F).deriveFont(Font.BOLD);
				flatTab.label.revalidate();
			}
		} catch (Exception exception) {}
	}

	/**
	 * CREA LOS EVENTOS PARA EL MANEJO DE LOS CAMBIOS EN GENERAL
	 */
	private void events() {
		// Runs on a background thread because the constructor calls this before the panel is
		// placed in any window; it waits, with limit 15, until a window ancestor appears.
		CompletableFuture.runAsync(() -> {
			ArticSwingUtils.waitTo(() -> SwingUtilities.getWindowAncestor(this) != null, 15);
			SwingUtilities.getWindowAncestor(this).addWindowListener(new WindowAdapter() { //NECESARIO PARA CUANDO SE CIERRA LA VENTANA
				public void windowClosing(WindowEvent e) {
					// Each tab whose program was loaded is asked to deal with its pending edits;
					// tabs never opened are skipped.
					for (int i = 0; i < flatTabbedPane.getTabCount(); i++) { //OBTIENE CADA UNO DE LOS PROGRAMAS PARA VALIDAR CAMBIOS
						FlatPanel panel = (FlatPanel) flatTabbedPane.getTab(i).componente;
						if (panel.getComponentCount() > 0)
							RTZ32_PanelWorking_Programs_Program.class.cast(panel.getComponent(0)).checkPendingChanges();
					}
				}
			});
		});
	}

	/**
	 * CREA UNA NUEVA DISTRIBUCIÓN
	 */
	private void createNewDistribution(ActionEvent evt) {
		//OBTIENE EL PROGRAMA SELECCIONADO
		int selectedProgram = flatTabbedPane.getSelectedIndex() + 1;

		//OBTIENE UNA GUÍA BASE CON LA CUAL SE CONSTRUIRÁ LA INSTRUCCIÓN PARA REALIZAR LA CREACIÓN DEL PROGRAMA
		RTZ32_Information_Program existingProgram = null;
		// Looks for the first program other than program 0 that reads successfully, to use its
		// groups as a template.
		Optional<RTZ32_Information_Programs> lPrograms = InvokesColorsRTZ32.listProgramsIgnoreException(controller);
		if (lPrograms.isPresent() && lPrograms.get().programs != null) { //LA EXISTENCIA DE PROGRAMAS ES CORRECTA
			for (RTZ32_Information_Program program : lPrograms.get().programs) {
				if (program.program == 0) continue; //PROGRAMA BASE DEL CONTROLADOR
				try {
					existingProgram = InvokesColorsRTZ32.getProgramIgnoreException(controller, program.program).get();
					break; //SI LEE UN VALOR DE RETORNO CORRECTO, CONTINÚA CON LA INTRUCCIÓN
				} catch (Exception exception) {}
			}
		}

		//SOLICITA EL VALOR DEL CICLO PARA LA GUÍA
		int cycleValue = getCycleValue();
		// getCycleValue returns -1 for non-numeric or cancelled input, and zero is refused too, so
		// only positive cycles go on.
		if (cycleValue <= 0) { //EL VALOR DEL CICLO ES INCORRECTO Y LANZA EL POP UP
			FlatDialog.showDialogInput((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Cycle value"), Shared.getMessage("Specified value is not valid"), true, FlatDialog.ERROR);
			return;
		}

		//OBTIENE EL PROGRAMA 0 (PROGRAMA BASE)
		Optional<RTZ32_Information_Program> baseProgramOpt = InvokesColorsRTZ32.getProgramIgnoreException(controller, 0);
		// If program 0 cannot be read, nothing is created.
		if (baseProgramOpt.isPresent()) {
			//CONSTRUYE EL PROGRAMA DE BASE PARA REALIZAR LA INSTRUCCIÓN DE CREACIÓN
			RTZ32_Information_Program program = new RTZ32_Information_Program();
			program.validated = false;
			program.description = "";
			program.creation = Date.from(Instant.now());
			program.program = selectedProgram;
			program.device = controller.getIdentifier();
			// The new program starts from program 0's configuration object, and the steps below
			// change it in place.
			program.configuration = baseProgramOpt.get().configuration;
			// With no template program, all group settings are cleared.
			if (existingProgram == null) { //NO HAY UNA GUÍA ALTERNA, ENTONCES LIMPIA EL EQUIPO COMO GRUPO BASE
				for (RTZ32_Configuration_Group group : program.configuration.rtz32.groups) {
					group.clear();
				}
			}

			//CONSTRUYE EL PROGRAMA BASE
			program.configuration.rtz32.programs[program.program - 1] = new RTZ32_Configuration_Program(program.program);
			program.configuration.rtz32.programs[program.program - 1].cycle = cycleValue;
			program.configuration.rtz32.programs[program.program - 1].trolley = new RTZ32_Configuration_Program_Trolley();
			for (int i = 0; i < program.configuration.rtz32.programs[program.program - 1].trolley.retractables.length; i++) {
				program.configuration.rtz32.programs[program.program - 1].trolley.retractables[i] = new RTZ32_Configuration_Program_Trolley_Retractable();
			}
			if (existingProgram == null) { //CONSTRUYE LA CONFIGURACIÓN BASE DE LOS GRUPOS
				// Fresh groups are numbered from 1 to match controller group numbers.
				for (int i = 0; i < program.configuration.rtz32.programs[program.program - 1].groups.length; i++) {
					program.configuration.rtz32.programs[program.program - 1].groups[i] = new RTZ32_Configuration_Program_Group();
					program.configuration.rtz32.programs[program.program - 1].groups[i].group = i + 1;
				}
			} else { //TOMA LOS GRUPOS DE LA INFORMACIÓN DE BASE QUE SE OBTUVO
				// Reuses the template program's groups and strips their impulses so only the group
				// layout carries over.
				program.configuration.rtz32.programs[program.program - 1].groups = existingProgram.configuration.rtz32.getProgram(existingProgram.program).groups;
				//LIMPIA LOS IMPULSOS DE CADA UNO DE LOS GRUPOS
				Stream.of(program.configuration.rtz32.programs[program.program - 1].groups).forEach(RTZ32_Configuration_Program_Group::clearImpulses);
			}
			InvokesColorsRTZ32.saveProgramNoValidationIgnoreException(controller, program);
			// Rebuilding the tabs is needed so the new program's tab is empty and bold; selecting
			// it then fires the listener, which loads it.
			reload(); //RECARGA LAS PESTAÑAS
			flatTabbedPane.setSelectedIndex(selectedProgram - 1); //OBLIGA A SELECCIONAR LA PESTAÑA QUE SE CREÓ
		}
	}

	/**
	 * Obtiene el valor del ciclo
	 */
	public int getCycleValue() {
		// Parses the dialog text as an int, e.g. "90" gives 90; text that is not an integer, or no
		// text, gives -1.
		String input = FlatDialog.showDialogInput((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Cycle value"), Shared.getMessage("Please, enter a valid cycle value"), true, FlatDialog.INPUT);
		int cycleValue = -1;
		try {
			cycleValue = Integer.parseInt(input);
		} catch (Exception exception) {}
		return cycleValue;
	}
}
