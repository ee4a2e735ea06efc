/*
 * Shows one RTZ32 controller program, chosen by a 1-based program number out of a shared
 * controller configuration, as a configuration tab whose body is a distribution panel created on
 * the first reload. On selection it adds Options and Print buttons to the enclosing FlatWindow
 * menu bar, and on deselection it removes them. Print asks the device service for a PDF or
 * spreadsheet and saves the returned bytes through a file chooser. Options toggles diagram
 * information and retractable visibility. It also lets the user tick target distributions 1 to 18
 * in a CopyTableObject and copy this program into them, on the same controller or on controllers
 * picked in a dialog, off the event thread, asking before overwriting.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatActionMenu;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.devices.window.colors.rtz.WindowRTZ32;
import art.client.GUI.components.devices.window.colors.rtz.working.RTZ32_PanelWorking_Programs_Program;
import art.client.GUI.components.window.IDeviceWindowComponent;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatProgressToast;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

/**
 * The device window drives the lifecycle by calling editable, selection and deselection; selection
 * has to happen before the distribution panel exists, since selection calls reload.
 */
public class RTZ32_PanelConfiguration_Programs_Program extends PanelConfigurationGeneric implements IDeviceWindowComponent {

	/**
	 * Passed by reference to the distribution panel, so visibility flags changed here are seen
	 * there.
	 */
	private RTZ32_ControllerConfiguration configuration = null;
	/**
	 * 1-based: program N lives at programs[N - 1] of configuration.rtz32.
	 */
	private int programNumber = 0;
	/**
	 * Holds at most the one distribution panel; reload uses its component count to tell whether
	 * that panel exists yet.
	 */
	private FlatPanel panel = null;
	private FlatButton buttonOptions = null;
	private FlatButton buttonPrint = null;
	
	/**
	 * Null until the first reload, which selection triggers.
	 */
	public RTZ32_PanelConfiguration_Programs_Program_Distribution panelConfiguration_Programs_Program_Distribution = null;
	
	/**
	 * One selection state reused by every Options popup; options clears it on each opening and
	 * rebinds the Copy buttons to it.
	 */
	private final CopyTableObject copyTableObject = new CopyTableObject();
	/**
	 * Set only while sendMultiDistribution runs, so copyToOtherDevice advances it for
	 * multi-controller copies and finds it null for single-controller ones.
	 */
	private FlatProgressToast progressToast = null;
	
	/**
	 * Create the panel.
	 */
	public RTZ32_PanelConfiguration_Programs_Program(RTZ32_ControllerConfiguration configuration, int programNumber) {
		this.configuration = configuration;
		this.programNumber = programNumber;
		setDoubleBuffered(true);
		
		// Builds the buttons and the empty container; the distribution panel is only created by
		// reload.
		initialise();
	}
	
	/**
	 * Looks the program up on each call rather than caching it.
	 */
	public RTZ32_Configuration_Program getProgram() {
		return this.configuration.rtz32.getProgram(programNumber);
	}
	
	@Override
	public void editable(boolean value) {
		// Passes the new editable state on to the distribution panel through grants.
		super.editable(value);
		grants();
	}
	
	@Override
	public synchronized void selection() {
		try {
			// Fails if the panel is not inside a FlatWindow; the empty catch lets the distribution
			// panel still be selected and reloaded.
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			// enableMenuButtons comes from the base class; Print is added either way.
			if (enableMenuButtons) {
				window.addButtonSeparator();
				window.addButtonMenu(buttonOptions);
			}
			window.addButtonSeparator();
			window.addButtonMenu(buttonPrint);
			window.repaint();
		} catch (Exception e) {
			
		}
		if (panelConfiguration_Programs_Program_Distribution != null) {
			panelConfiguration_Programs_Program_Distribution.selection();
			panelConfiguration_Programs_Program_Distribution.editable(isEditable());
		}
		// Builds the distribution panel on the first selection and reevaluates it on later ones.
		reload();
	}
	@Override
	public synchronized void deselection() {
		try {
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			// Removes both buttons whether or not Options was added.
			window.removeComponentMenu(buttonOptions);
			window.removeComponentMenu(buttonPrint);
		} catch (Exception e) {
			
		}
		if (panelConfiguration_Programs_Program_Distribution != null)
			panelConfiguration_Programs_Program_Distribution.deselection();
	}
	@Override
	public void grants() {
		if (panelConfiguration_Programs_Program_Distribution != null)
			panelConfiguration_Programs_Program_Distribution.editable(isEditable());
	}
	
	public void reload() {
		RTZ32_Configuration_Program program = this.configuration.rtz32.getProgram(programNumber);
		// Every reload sets all non-null retractables visible again, undoing any hiding done
		// through the Options menu.
		for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables)
			if (retractable != null)
				retractable.visible = true;
		// An empty container means this is the first reload, so the child is built from the shared
		// configuration; otherwise child 0 is reused and asked to recompute.
		if (panel.getComponentCount() == 0) {
			panelConfiguration_Programs_Program_Distribution = new RTZ32_PanelConfiguration_Programs_Program_Distribution(this.configuration, programNumber);
			panel.removeAll();
			panel.add(panelConfiguration_Programs_Program_Distribution, BorderLayout.CENTER);
		} else {
			panelConfiguration_Programs_Program_Distribution = (RTZ32_PanelConfiguration_Programs_Program_Distribution) panel.getComponent(0); 
			panelConfiguration_Programs_Program_Distribution.reevaluate();
		}
	}
	
	private void initialise() {
		buttonOptions = new FlatButton(Shared.getMessage("&Options"));
		buttonOptions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/settings.png"));
		// Preferred width follows the label text.
		buttonOptions.setPreferredSize(new Dimension(buttonOptions.getStringWidth(), 0));
		buttonOptions.setVisible(true);
		buttonOptions.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				options();
			}
		});
		buttonPrint = new FlatButton(Shared.getMessage("&Print"));
		buttonPrint.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/print49.png"));
		buttonPrint.setPreferredSize(new Dimension(buttonPrint.getStringWidth(), 0));
		buttonPrint.addActionListener(new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent evt) {
				print();
			}
		});
		panel = new FlatPanel();
		panel.setLayout(new BorderLayout());
		setLayout(new BorderLayout());
		// The distribution panel goes into panel, which is wrapped with a top border and fills
		// this component.
		add(ArticFlatPanel.getPanelWith(panel).withTopBorder(), BorderLayout.CENTER);
	}
	
	/**
	 * Builds a popup with three exports: Court and CCT as PDF, both built from a program
	 * information record, and the whole controller configuration as a spreadsheet. Each choice
	 * waits on the service call with get() before saving, so the event thread blocks until the
	 * document arrives; a failure of the call or save becomes a Print error dialog.
	 */
	private void print() {
		try {
			FlatPopupMenu menu = new FlatPopupMenu();
			
			FlatMenu menuPDF = new FlatMenu();
			menuPDF.setText("PDF");
			menuPDF.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));
			
			FlatMenuItem itemCourt = new FlatMenuItem();
			itemCourt.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));
			itemCourt.setText(Shared.getMessage("Court"));
			itemCourt.addActionListener(evt -> {
				final String format = "pdf";
				DeviceWindow deviceWindow = (DeviceWindow) SwingUtilities.getWindowAncestor(this);
				RTZ32_Information_Program program = new RTZ32_Information_Program();
				
				program.configuration = this.configuration;
				// recordingTimestamp is read as epoch milliseconds and becomes the record's
				// creation date.
				program.creation = Date.from(Instant.ofEpochMilli(this.configuration.rtz32.recordingTimestamp));
				program.description = this.configuration.rtz32.description;
				program.device = deviceWindow.getDevice().getIdentifier();
				program.program = programNumber;
				// The session user Optional is read with get() outside the try, so this needs a
				// logged-in user.
				program.username = ModelSession.getSessionUser().get().getIdentifier();
				// Marked validated, unlike the records copyToOtherDevice builds.
				program.validated = true;
				try {
					saveFile(InvokesColorsRTZ32.printCourt(deviceWindow.getDevice(), program, format).get(), format);
				} catch(final Exception ex) {
					FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Print error"), ex.getMessage(), true, FlatDialog.ERROR);
				}
				
			});
			menuPDF.add(itemCourt);
				
			FlatMenuItem itemCCT = new FlatMenuItem();
			itemCCT.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));
			itemCCT.setText(Shared.getMessage("CCT"));
			// Same record as Court; only the service call differs.
			itemCCT.addActionListener(evt -> {
				final String format = "pdf";
				DeviceWindow deviceWindow = (DeviceWindow) SwingUtilities.getWindowAncestor(this);
				RTZ32_Information_Program program = new RTZ32_Information_Program();
				
				program.configuration = this.configuration;
				program.creation = Date.from(Instant.ofEpochMilli(this.configuration.rtz32.recordingTimestamp));
				program.description = this.configuration.rtz32.description;
				program.device = deviceWindow.getDevice().getIdentifier();
				program.program = programNumber;
				program.username = ModelSession.getSessionUser().get().getIdentifier();
				program.validated = true;
				try {
					saveFile(InvokesColorsRTZ32.printCCT(deviceWindow.getDevice(), program, format).get(), format);
				} catch (final Exception ex) {
					FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Print error"), ex.getMessage(), true, FlatDialog.ERROR);
				}
				
			});
			menuPDF.add(itemCCT);
				
			menu.add(menuPDF);
				
			FlatMenuItem itemXLSX = new FlatMenuItem();
			itemXLSX.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-xlsx.png"));
			itemXLSX.setText(Shared.getMessage("XLSX"));
			itemXLSX.addActionListener(evt -> {
				// The string xls is both the requested format and the saved file's extension.
				final String format = "xls";
				DeviceWindow deviceWindow = (DeviceWindow) SwingUtilities.getWindowAncestor(this);
				try {
					// Sends the full rtz32 configuration rather than a single program record.
					saveFile(InvokesColorsRTZ32.print(deviceWindow.getDevice(), this.configuration.rtz32, format).get(), format);
				} catch(final Exception ex) {
					FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Print error"), ex.getMessage(), true, FlatDialog.ERROR);
				}
			});
			menu.add(itemXLSX);
			
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			// The popup is placed at the Print button's position in the window, moved down by the
			// Options button's height less 4 pixels.
			Point p = SwingUtilities.convertPoint(buttonPrint, 0, buttonPrint.getY(), window);
			// Repaints the window when the popup closes or is cancelled, clearing what it covered.
			menu.addPopupMenuListener(new PopupMenuListener() {
				@Override
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
					
				}
				
				@Override
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					window.repaint();
				}
				
				@Override
				public void popupMenuCanceled(PopupMenuEvent e) {
					window.repaint();
				}
			});
			menu.show(window, p.x, p.y + buttonOptions.getHeight() - 4);
		}catch (Exception e) {}
	}
	/**
	 * Offers a save dialog in the home directory prefilled with Cruce_<controller
	 * number>_<yyyyMMdd>.<format> and writes the response bytes there, asking before overwriting;
	 * data.getResponse() must hold a byte array.
	 */
	private void saveFile(final InteropResponse data, final String format) {

		WindowRTZ32 window = (WindowRTZ32) SwingUtilities.getWindowAncestor(this);
		RTZ32_Controller controller = (RTZ32_Controller) window.getDevice();
		
		// With slashes removed, the short date string is read as ddMMyyyy: characters 0-1 are the
		// day, 2-3 the month and 4-7 the year, then put in year, month, day order for the name; it
		// needs at least eight characters.
		String date = ArticSwingUtils.DataMapping.getShortDateString(System.currentTimeMillis()).replace("/", "");
		String year = date.substring(4, 8);
		String month = date.substring(2, 4);
		String day = date.substring(0, 2);
				
		String fileName = "Cruce_" + controller.getDeviceInformation().number  + "_" + year + month + day;
		
		FileNameExtensionFilter fileNameExtensionFilter = new FileNameExtensionFilter(format, format);
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setDialogTitle(Shared.getMessage("Save the file"));
		jFileChooser.setCurrentDirectory(FileSystemView.getFileSystemView().getHomeDirectory());
		jFileChooser.setSelectedFile(new File(fileName + "." + format));
		jFileChooser.addChoosableFileFilter(fileNameExtensionFilter);
		jFileChooser.setFileFilter(fileNameExtensionFilter);
		jFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int userSelection = jFileChooser.showSaveDialog(this);
		if(userSelection == JFileChooser.APPROVE_OPTION){
			try {
				File fileToSave = jFileChooser.getSelectedFile();
				Path file = Paths.get(fileToSave.getAbsolutePath());
				// Only answer 0 from the question dialog goes on; any other answer leaves the
				// existing file untouched.
				if (fileToSave.exists()) {
					int response = FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("File already exists"), Shared.getMessage("Do you want to overwrite it?"), true, FlatDialog.QUESTION);
					if (response != 0)
						return;
				}
				// Files.write returns the path it wrote, so the success toast follows every write
				// that does not throw.
				if (Files.write(file, (byte[]) data.getResponse()) != null)
					FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("File") + " " + file.getFileName() + " " + Shared.getMessage("saved correctly") + ".", FlatToast.INFORMATION_TOAST);
			} catch (IOException ex) {
				FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("File cannot be saved"), FlatToast.ERROR_TOAST);
			}
		}
	}
	
	/**
	 * Rebuilds the Options popup on each press from the current program, so the retractable items
	 * show the present durations and visibility.
	 */
	private void options() {
		// Clears the ticks left by the previous popup; this also disables that popup's Copy
		// buttons until setComponentsToEnable binds the new ones.
		copyTableObject.clearValues();
		RTZ32_Configuration_Program program = this.configuration.rtz32.getProgram(this.programNumber);
		try {
			FlatPopupMenu menu = new FlatPopupMenu();
			
			FlatMenuItemCheck itemInformation = new FlatMenuItemCheck();
			itemInformation.setText(Shared.getMessage("Show &information"));
			itemInformation.setStayOpen(true);
			// The check state mirrors the bars diagram's information flag, which the listener
			// writes back on each toggle.
			itemInformation.setSelected(panelConfiguration_Programs_Program_Distribution.diagram_Distribution.diagram_Distribution_Bars.information);
			itemInformation.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					FlatMenuItemCheck item = (FlatMenuItemCheck)e.getSource();
					panelConfiguration_Programs_Program_Distribution.diagram_Distribution.diagram_Distribution_Bars.information = item.isSelected();
				}
			});
			menu.add(itemInformation);
			
			FlatMenu menuRetractables = new FlatMenu();
			copyTableObject.clearValues();
			menuRetractables.setText(Shared.getMessage("Show &retractables"));
			// Only retractables with a positive duration get an item; the item name stores the
			// array index so the listener can find its slot.
			for (int i = 0; i < program.trolley.retractables.length; i++) {
				RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[i];
				if (retractable.getDuration() > 0) {
					FlatMenuItemCheck itemRetractable = new FlatMenuItemCheck();
					// Labelled with the 1-based index and the retractable's start and end times.
					itemRetractable.setText("<html><body><b>" + (i + 1) + "</b> - " + retractable.startTime + " > " + retractable.endTime + "<b></body></html>");
					itemRetractable.setName("" + i);
					itemRetractable.setStayOpen(true);
					itemRetractable.setSelected(program.trolley.retractables[i].visible);
					menuRetractables.add(itemRetractable);
					itemRetractable.addItemListener(new ItemListener() {
						@Override
						public void itemStateChanged(ItemEvent e) {
							FlatMenuItemCheck item = (FlatMenuItemCheck)e.getSource();
							item.setSelected(item.isSelected());
							// Writes visibility into the shared program, then has the distribution
							// panel recompute and repaint; the next reload sets it back to true.
							program.trolley.retractables[Integer.parseInt(item.getName())].visible = item.isSelected();
							panelConfiguration_Programs_Program_Distribution.reevaluate();
							repaint();
						}
					});
				}
			}
			menu.add(menuRetractables);
			
			
			FlatMenu menuCopyTo = new FlatActionMenu();			
			// One check item per distribution 1 to 18; its name holds the number that
			// CopyTableObject.setValue parses, so the count has to match the size of
			// selectedTables.
			for (int i = 0; i < 18; i++) {
				FlatMenuItemCheck itemDistribution = new FlatMenuItemCheck();
				itemDistribution.setStayOpen(true);
				itemDistribution.setName("" + (i + 1));
				itemDistribution.setText(Shared.getMessage("Distribution") + " " + (i + 1));
				itemDistribution.addActionListener(listener -> copyTableObject.setValue(itemDistribution));
				menuCopyTo.add(itemDistribution);
			}
			FlatMenuItem buttonSendToController = new FlatMenuItem(Shared.getMessage("Copy"));
			// Keeps the background unchanged while the item is disabled.
			buttonSendToController.getLook().colorBackgroundDisabled = buttonSendToController.getLook().colorBackground;
			buttonSendToController.revalidate();
			buttonSendToController.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/save_junction.png"));
			buttonSendToController.addActionListener(this::sendDistribution);
			FlatMenuItem buttonSendToOthers = new FlatMenuItem(Shared.getMessage("Copy to other controllers"));
			buttonSendToOthers.getLook().colorBackgroundDisabled = buttonSendToController.getLook().colorBackground;
			buttonSendToOthers.revalidate();
			buttonSendToOthers.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/save_junction_multi.png"));
			buttonSendToOthers.addActionListener(this::sendMultiDistribution);
			// Binds both buttons to the fresh selection; they start disabled because clearValues
			// left nothing ticked.
			copyTableObject.setComponentsToEnable(buttonSendToOthers, buttonSendToController);
			
			menuCopyTo.setText(Shared.getMessage("&Copy to"));
			menuCopyTo.addSeparator();
			menuCopyTo.add(buttonSendToController);
			menuCopyTo.add(buttonSendToOthers);
			// Copying is offered only outside a historical window.
			if (!isHistoricalWindow())
				menu.add(menuCopyTo);
			
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			Point p = SwingUtilities.convertPoint(buttonOptions, 0, buttonOptions.getY(), window);
							
			menu.addPopupMenuListener(new PopupMenuListener() {
				@Override
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
					
				}
				
				@Override
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					window.repaint();
				}
				
				@Override
				public void popupMenuCanceled(PopupMenuEvent e) {
					window.repaint();
				}
			});
			menu.show(window, p.x, p.y + buttonOptions.getHeight() - 4);
		} catch (Exception e){
			
		}
	}

	/**
	 * Tracks which of the 18 distribution slots are ticked and enables a set of components only
	 * while at least one is; index i holds distribution i + 1. Example: ticking the items named 3
	 * and 7 sets indices 2 and 6, enables the buttons, and getSelectedPrograms returns [3, 7].
	 */
	public static class CopyTableObject {
		
		private final boolean[] selectedTables = new boolean[18];
		private final List<Component> lComponentsToEnable = new ArrayList<>();
		
		/**
		 * Replaces the controlled components rather than adding to them, then applies the current
		 * state to them at once.
		 */
		public void setComponentsToEnable(Component ...coms) {
			lComponentsToEnable.clear();
			for (Component com : coms) {
				lComponentsToEnable.add(com);
			}
			updateComponentsState();
		}
		
		public void clearValues() {
			for (int i = 0; i < selectedTables.length; i++)
				selectedTables[i] = false;
			updateComponentsState();
		}
		
		public void setValue(Object obj) {
			// obj must be a FlatMenuItemCheck whose name is a number from 1 to 18; otherwise the
			// cast, parse or array index throws.
			FlatMenuItemCheck itemCheck = FlatMenuItemCheck.class.cast(obj);
			selectedTables[Integer.valueOf(itemCheck.getName()) - 1] = itemCheck.isSelected();
			updateComponentsState();
		}
		
		private void updateComponentsState() {
			// Stops at the first ticked slot; with none ticked every component is disabled.
			boolean programSelected = false;
			for (boolean value : selectedTables) {
				if (value) {
					programSelected = true;
					break;
				}
			}
			final boolean anySelected = programSelected;
			this.lComponentsToEnable.forEach(component-> {
				component.setEnabled(anySelected);
			});
		}
		
		/**
		 * Returns ascending 1-based numbers, or an empty list when nothing is ticked.
		 */
		public List<Integer> getSelectedPrograms(){
			List<Integer> output = new ArrayList<>();
			for (int i = 0; i < selectedTables.length; i ++) {
				if (selectedTables[i])
					output.add(i + 1);
			}
			return output;
		}
		
	}
	
	
	/**
	 * Copies this program into each ticked slot on the same controller. The Copying dialog is
	 * shown first on the calling thread; everything else runs on the common fork-join pool: one
	 * override question if any target slot is occupied, copies in slot order, then a report of how
	 * many slots were not skipped.
	 */
	public void sendDistribution(ActionEvent evt) {
		
		this.showToastCopyDistributions(null);
		
		CompletableFuture.runAsync(() -> {
			
			boolean override = false; 
			
			// If no slot is occupied the question is skipped; without consent finalOverride stays
			// false and occupied slots are left alone.
			if (this.willOverridePrograms(this.copyTableObject.getSelectedPrograms())) {
				override = this.validateUserOverride();
			}
			
			boolean finalOverride = override;
			
			List<Boolean> lResult = this.copyTableObject
					.getSelectedPrograms()
					.stream()
					.map(pr -> copyTo(pr, finalOverride))
					.collect(Collectors.toList());
			
			// copyTo returns false only for a skipped slot, so the reported count is the number of
			// slots not skipped.
			this.showToastDistributionsCopied(lResult
					.stream()
					.filter(val -> val == true).count());
			
		});
				
	}
	
	/**
	 * Copies the ticked slots to controllers picked in RTZ32_PanelDialogJunctionSelection, all on
	 * a background thread: pick devices, warn and stop if there are none, ask about overriding if
	 * any target already holds one of the programs, then copy under a progress toast.
	 */
	public void sendMultiDistribution(ActionEvent evt) {
		
		CompletableFuture.runAsync(() -> {
			
			List<Device> lDevices = new ArrayList<>();
		
			// The dialog gets the empty list; whatever the list holds once the constructor returns
			// is taken as the selection.
			new RTZ32_PanelDialogJunctionSelection((JFrame)SwingUtilities.getRoot(this), lDevices);
		
			boolean override = false;
			
			// The override question is asked only when devices were picked and at least one slot
			// on them would be overwritten.
			if (!lDevices.isEmpty() && this.willOverridePrograms(this.copyTableObject.getSelectedPrograms(), lDevices)) {
				override = this.validateUserOverride();
			} else if (lDevices.isEmpty()) {
				FlatToast.showToast((Window)SwingUtilities.getRoot(this), Shared.getMessage("No devices selected"), FlatToast.WARNING_TOAST);
				return;
			}
			
			final boolean finalOverride = override;
			
			// One step per program per device, so 3 ticked slots on 2 controllers give 6;
			// copyToOtherDevice adds one step each time it returns, whether it skipped or not.
			int totalJobs = this.copyTableObject.getSelectedPrograms().size() * lDevices.size();
			this.progressToast = new FlatProgressToast(Shared.getMessage("Copying distributions..."), totalJobs);
			this.progressToast.show(SwingUtilities.getWindowAncestor(this));
			// Devices are handled one after another, but each device's programs go through a
			// parallel stream, so copyToOtherDevice and progressToast.addStep can run on several
			// threads at once.
			List<Boolean> lResult = lDevices
				.stream()
				.flatMap(device -> this.copyTableObject
						.getSelectedPrograms()
						.parallelStream()
						.map(pr -> copyToOtherDevice(pr, finalOverride, device)))
				.collect(Collectors.toList());
			// Clearing the field means later single-controller copies find null and leave the
			// disposed toast alone.
			this.progressToast.dispose();
			this.progressToast = null;
			this.showToastDistributionsCopied(lResult.stream().filter(val -> val == true).count());
		});
		
		
	}
	
	/**
	 * null shows the generic message. A count fills the template: 3 appends ' 3 devices...' and 1
	 * appends ' 1 device...'. The replace calls act on the template literal alone, before it is
	 * joined to the translated prefix.
	 */
	public void showToastCopyDistributions(Integer nDevices) {
		if (nDevices == null) {
			FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Distribution copy"), Shared.getMessage("Copying distributions..."), true, FlatDialog.INFORMATION);
		} else {
			FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Distribution copy"), 
					Shared.getMessage("Copying distributions to") 
						+ " %nDevice %sp..."
						.replace("%nDevice", String.valueOf(nDevices))
						.replace("%sp", nDevices > 1 ? Shared.getMessage("devices") : Shared.getMessage("device"))
			, true, FlatDialog.INFORMATION);
		}
		
		
	}
	
	/**
	 * Zero copies gets its own message instead of a count of 0.
	 */
	public void showToastDistributionsCopied(long totalCopies) {
		
		if (totalCopies > 0)
			FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Distribution copy"), Shared.getMessage("Distributions copied") + " (" + totalCopies + ")", true, FlatDialog.INFORMATION);
		else
			FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Distribution copy"), Shared.getMessage("No distributions copied"), true, FlatDialog.INFORMATION);
		
	}
	
	/**
	 * True only when the first dialog option, index 0, is chosen.
	 */
	public boolean validateUserOverride() {
		return FlatDialog.showDialog(
				(JFrame) SwingUtilities.getWindowAncestor(this), 
				Shared.getMessage("Distribution override"), 
				Shared.getMessage("Override existing distributions?"), 
				true, 
				FlatDialog.QUESTION) == 0;
	}
	
	/**
	 * Checks the window's own controller and returns true as soon as getProgramIgnoreException
	 * reports any listed program number as present there.
	 */
	private boolean willOverridePrograms(List<Integer> lProgram) {
		
		DeviceWindow window = (DeviceWindow) SwingUtilities.getRoot(this);
		
		RTZ32_Controller rtz32 = (RTZ32_Controller) window.getDevice();
		
		return lProgram.stream().anyMatch(val -> InvokesColorsRTZ32.getProgramIgnoreException(rtz32, val).isPresent());
		
	}
	
	/**
	 * The same check across several controllers, returning on the first one that already has any
	 * of the programs; an empty device list gives false.
	 */
	private boolean willOverridePrograms(List<Integer> lProgram, List<Device> lDevice) {
		
		for (Device dev : lDevice) {
			if (lProgram.stream().anyMatch(val -> InvokesColorsRTZ32.getProgramIgnoreException(dev, val).isPresent())) {
				return true;
			}
		}
		return false;
		
	}
	
	/**
	 * Writes this panel's program into slot programNumber of dev; the parameter programNumber is
	 * the target and shadows the field, while this.programNumber is the source.
	 */
	private boolean copyToOtherDevice(int programNumber, boolean overridePrograms, Device dev) {
		
		DeviceWindow window = (DeviceWindow) SwingUtilities.getRoot(this);
		
		try {
			
			Optional<RTZ32_Information_Program> programOpt = InvokesColorsRTZ32.getProgram(dev, programNumber);
			
			// An occupied slot without consent is skipped: it counts one progress step and returns
			// false.
			if (programOpt.isPresent() && !overridePrograms) {
				if (this.progressToast != null) {
					this.progressToast.addStep();
				}
				return false;
			}
			
			this.configuration.rtz32.getProgram(programNumber);
			
			// Copies are saved unvalidated and stamped with the current time and the session
			// usernames.
			RTZ32_Information_Program programInformation = new RTZ32_Information_Program();
			programInformation.validated = false;
			programInformation.device = dev.getIdentifier();
			programInformation.program = programNumber;
			programInformation.username = Shared.model.currentSession.getUsernamesString();
			programInformation.creation = new Date();
			programInformation.description = Shared.getMessage("");
			// The whole configuration goes with the request, changed only at the target slot.
			// Example: with panel program 2 and target 5, programs[4] receives a clone of
			// programs[1] renumbered to 5.
			programInformation.configuration = Serialization.clone(this.configuration);
			// The target slot takes the clone of this panel's program, renumbered
			programInformation.configuration.rtz32.programs[programNumber - 1] = Serialization.clone(programInformation.configuration.rtz32.programs[this.programNumber - 1]);
			programInformation.configuration.rtz32.programs[programNumber - 1].number = programNumber;
			
			// Blocks until the save finishes; group incompatibilities are checked only when the
			// save reports no errors, and that check needs dev to be an RTZ32_Controller.
			RTZ32_Validation_Result response = InvokesColorsRTZ32.saveProgramNoValidation(dev, programInformation).get();
			if (!response.hasErrors()) {
				RTZ32_PanelWorking_Programs_Program.checkGroupIncompatibilities((RTZ32_Controller) dev, programInformation);
			}
			
		} catch (SerializationException exception) {
			FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, FlatDialog.ERROR);
		} catch (Exception exception) {
			FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, FlatDialog.ERROR);
		}
		
		if (this.progressToast != null) {
			this.progressToast.addStep();
		}
		return true;
		
	}
	
	/**
	 * Targets the controller of the window this panel sits in.
	 */
	private boolean copyTo(int programNumber, boolean overridePrograms) {
		
		DeviceWindow window = (DeviceWindow) SwingUtilities.getRoot(this);
		
		
		return copyToOtherDevice(programNumber, overridePrograms, window.getDevice());
		
	}
	
}
