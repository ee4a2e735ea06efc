/*
 * Builds a Swing panel for choosing RTZ32 programs and tables, previewing the resulting
 * configuration and sending it to a controller or saving it as working copies. Each constructor
 * stores a serialized clone of the configuration. When the mode is not NO_ACTIONS, a selection
 * table sits on the left, and a preview panel sits on the right, built on a cloned controller. A
 * single menu button switches between Preview, which fetches a server preview, reloads the right
 * side and switches to Send, and Send, which opens a popup of send targets. The shared commands
 * object is re-read from the table on every change and click. Meanwhile, timer() watches the
 * controller's realtime writing status and drives a progress bar from a background task.
 */
package art.client.GUI.components.devices.window.colors.rtz.send;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration;
import art.client.GUI.components.devices.window.colors.rtz.working.RTZ32_PanelWorkings;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatProgressBar;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Writing;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Persistent_Configuration;
import art.library.model.transactions.client.WorkspaceState;
import art.library.utils.resources.Resources;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class RTZ32_PanelSend_Configuration extends ArticPanel implements IWorkspaceComponent
{
	/**
	 * PREVIEW starts with the Preview action and returns to it on each selection. NO_PREVIEW locks
	 * the button in Send mode and adds the working-copy target. NO_ACTIONS omits the selection
	 * table and hides the button.
	 */
	public enum SEND_MODE
	{
		PREVIEW,
		NO_PREVIEW,
		NO_ACTIONS;
	}
	
	// properties
	private boolean									isHistorical				= false;
	// components
	private final RTZ32_Controller					controller;
	/**
	 * Copy that the preview and every send read, so the controller's own configuration object is
	 * left unchanged. A null argument to setConfiguration keeps the previous value.
	 */
	private RTZ32_ControllerConfiguration			configurationClone;
	/**
	 * Write command built from the table's ticks; replaced whenever the table changes and at the
	 * start of each Preview or Send click.
	 */
	private RTZ32_ControllerCommands				commands;
	/**
	 * Created after the table, which works because the table's change listener only dereferences
	 * it when a change fires.
	 */
	private MyPreviewButton							buttonPreview;
	/**
	 * Hidden until timer() sees a write in progress.
	 */
	private FlatProgressBar							progressbar					= null;
	// components - containers
	private FlatSplitPane							mainSplitPane;
	// components - subpanels
	private RTZ32_PanelSend_TableSelection					tableSelection;
	// synchronisation
	private final Mutex								mutexDialog					= new Mutex();
	// configuration
	private final SEND_MODE mode;



	/**
	 * Uses the controller's current device configuration and is not historical, so the preview
	 * side is an RTZ32_PanelWorkings.
	 */
	public RTZ32_PanelSend_Configuration(RTZ32_Controller controller, SEND_MODE mode)
	{
		this.mode = mode;
		this.controller = controller;
		setConfiguration(controller.getDeviceConfiguration());
		initialise();
	}

	/**
	 * Previews a stored persistent configuration, so the panel is historical and its preview side
	 * is an RTZ32_PanelConfiguration.
	 */
	public RTZ32_PanelSend_Configuration(RTZ32_Controller controller, RTZ32_Persistent_Configuration persistent_configuration, SEND_MODE mode)
	{
		isHistorical = true;
		this.mode = mode;
		this.controller = controller;
		setConfiguration(persistent_configuration.configuration);
		initialise();
	}

	
	/**
	 * Wraps a bare RTZ32_Configuration in a fresh controller configuration so the same clone and
	 * preview path applies.
	 */
	public RTZ32_PanelSend_Configuration(RTZ32_Controller controller, RTZ32_Configuration configuration, SEND_MODE mode)
	{
		isHistorical = true;
		this.mode = mode;
		this.controller = controller;
		RTZ32_ControllerConfiguration controllerConfiguration = new RTZ32_ControllerConfiguration();
		controllerConfiguration.rtz32 = configuration;
		setConfiguration(controllerConfiguration);
		initialise();
	}

	
	/**
	 * Initialise components.
	 */
	private void initialise()
	{
		// components
		progressbar = new FlatProgressBar();
		// The range 0 to 100 set below is the scale that the realtime writing progress is shown
		// against.
		progressbar.setSize(new Dimension(128, 24));
		progressbar.setStringPainted(true);
		progressbar.setPreferredSize(new Dimension(128, 24));
		progressbar.setMaximumSize(new Dimension(128, 24));
		progressbar.setMinimum(0);
		progressbar.setMaximum(100);
		progressbar.setValue(0);
		progressbar.setVisible(false);
		// containers
		mainSplitPane = new FlatSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		// - 1
		if(!mode.equals(SEND_MODE.NO_ACTIONS))
			mainSplitPane.setLeftComponent(getTableSelectionComponent());
		// - 2
		mainSplitPane.setRightComponent(getConfigurationPreviewComponent());
		// configuration
		mainSplitPane.setOneTouchExpandable();
		// - divider
		if(mainSplitPane.getLeftComponent() != null)
			mainSplitPane.setDividerLocation(mainSplitPane.getLeftComponent().getPreferredSize().width);
		// components 2
		buttonPreview = new MyPreviewButton();
		// disablePreview switches to Send before locking, so the button never offers Preview in
		// this mode.
		if(mode.equals(SEND_MODE.NO_PREVIEW))
			buttonPreview.disablePreview();
		if(mode.equals(SEND_MODE.NO_ACTIONS))
			buttonPreview.setVisible(false);
		// panel
		setLayout(new BorderLayout());
		add(mainSplitPane, BorderLayout.CENTER);
		// re-paint
		revalidate();
		repaint();
	}
	
	
	/**
	 * Copy the configuration to send.
	 */
	public void setConfiguration(RTZ32_ControllerConfiguration configuration)
	{
		// set configuration
		if(configuration != null)
			configurationClone = Serialization.clone(configuration);
	}

	
	/**
	 * Seeds commands from the new table. Any later tick change re-reads the commands and puts the
	 * button back into Preview, so a changed selection must be previewed again before Send. When
	 * preview is disabled, setPreviewMode returns early.
	 */
	private JComponent getTableSelectionComponent()
	{
		tableSelection = new RTZ32_PanelSend_TableSelection(controller, configurationClone, mode);
		commands = tableSelection.getCommands();
		tableSelection.setChangeListener(() ->
		{
			commands = tableSelection.getCommands();
			buttonPreview.setPreviewMode();
		});
		return tableSelection;
	}
	
	
	/**
	 * Builds the preview panel for a controller clone holding the configuration to send.
	 */
	private JComponent getConfigurationPreviewComponent()
	{
		// Previews run on a cloned controller so panels never touch the real one. The
		// configuration is assigned rather than copied, so the preview controller shares the
		// configurationClone object.
		RTZ32_Controller cloneController = Serialization.clone(controller);
		cloneController.configuration = configurationClone;
		// Historical sources use the configuration panel and live ones the workings panel; both
		// have their menu buttons disabled.
		if(isHistorical)
		{
			RTZ32_PanelConfiguration panelConfiguration = new RTZ32_PanelConfiguration(cloneController);
			panelConfiguration.enableMenuButtons(false);
			return panelConfiguration;
		}
		else
		{
			RTZ32_PanelWorkings panelConfiguration = new RTZ32_PanelWorkings(cloneController);
			panelConfiguration.enableMenuButtons(false);
			return panelConfiguration;
		}
	}
	
	
	/**
	 * No-op; refreshing goes through reload(RTZ32_ControllerConfiguration).
	 */
	@Override
	public void reload()
	{
	}
	
	
	/**
	 * Replaces the clone and rebuilds only the right-hand preview; the selection table and its
	 * ticks stay as they are.
	 */
	public void reload(RTZ32_ControllerConfiguration configuration)
	{
		// load configuration to send component
		setConfiguration(configuration);
		// all panels
		if(mainSplitPane.getRightComponent() != null)
			mainSplitPane.remove(mainSplitPane.getRightComponent());
		// -- 2
		mainSplitPane.setRightComponent(getConfigurationPreviewComponent());
		// The new preview panel must be selected so its own window contributions are registered,
		// as selection() does for the original one.
		ArticPanel.class.cast(mainSplitPane.getRightComponent()).selection();
		// re-paint
		mainSplitPane.revalidate();
		mainSplitPane.repaint();
	}
	
	
	@Override
	public void grants()
	{
	}
	
	
	@Override
	public void help()
	{
	}
	
	
	/**
	 * Ensures at most one background monitor runs at a time: set before the task starts and
	 * cleared when it ends.
	 */
	private boolean writeMonitor = false;
	
	
	@Override
	public void timer()
	{
		try
		{
			// Starts a monitor on the first tick that sees WRITING_IN_PROGRESS. While the monitor
			// runs, neither branch applies, so the bar is left to the monitor.
			if(!writeMonitor && (controller.getDeviceRealtime().rtz32.writing.status == RTZ32_Realtime_Writing.WRITING_IN_PROGRESS))
			{
				writeMonitor = true;
				CompletableFuture.runAsync(() ->
				{
					// Blocks this background task, refreshing the bar while the status remains
					// WRITING_IN_PROGRESS, with 100 passed as the last argument to doWhile.
					ArticSwingUtils.doWhile(() -> updateProgressBar(), () -> controller.getDeviceRealtime().rtz32.writing.status == RTZ32_Realtime_Writing.WRITING_IN_PROGRESS, 100);
					
					if(controller.getDeviceRealtime().rtz32.writing.status == RTZ32_Realtime_Writing.WRITING_OK)
					{
						// The lock plus the repeated status check let only the first holder that
						// still sees WRITING_OK show the dialog. Resetting the status to
						// WRITING_NONE makes later checks skip it.
						mutexDialog.lockWrite();
						if((controller.getDeviceRealtime().rtz32.writing.status == RTZ32_Realtime_Writing.WRITING_OK))
						{
							controller.getDeviceRealtime().rtz32.writing.status = RTZ32_Realtime_Writing.WRITING_NONE;
							// The status is reset even when the window is minimized, so the
							// message is dropped rather than shown later.
							if(!ArticSwingUtils.Coordinates.isMinimized(this))
							{
								FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Configuration"),
										Shared.getMessage("Finished writing tables"), true, FlatDialog.INFORMATION);
							}
						}
						mutexDialog.releaseWrite();
					}
					else if(!ArticSwingUtils.Coordinates.isMinimized(this) && (controller.getDeviceRealtime().rtz32.writing.status == RTZ32_Realtime_Writing.WRITING_ERROR))
					{
						FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Configuration error"),
								Shared.getMessage("Error while writing table ") + controller.getDeviceRealtime().rtz32.writing.table, true,
								FlatDialog.ERROR);
					}
					
					// Cleared before the tree reload so the next timer tick can start a new
					// monitor.
					writeMonitor = false;
					tableSelection.reloadTree();
				});
			}
			else if(controller.getDeviceRealtime().rtz32.writing.status != RTZ32_Realtime_Writing.WRITING_IN_PROGRESS)
			{
				progressbar.setValue(0);
				progressbar.setVisible(false);
			}
		}
		catch(Exception exception)
		{
			// Any failure reading the realtime state, for example a missing realtime object, also
			// just hides the bar.
			progressbar.setValue(0);
			progressbar.setVisible(false);
		}
	}
	
	
	/**
	 * Called from the monitor's background task while a write is in progress.
	 */
	public void updateProgressBar()
	{
		progressbar.setVisible(true);
		// The progress value is cast to int, truncating any fraction, for example 42.9 becomes 42.
		progressbar.setValue((int) controller.getDeviceRealtime().rtz32.writing.progress);
		progressbar.setString(Shared.getMessage("Table") + " " + controller.getDeviceRealtime().rtz32.writing.table);
	}
	
	
	@Override
	public void print()
	{
	}
	
	
	@Override
	public void edit(boolean value)
	{
	}
	
	
	/**
	 * Adds a separator, the button and the progress bar to the root window menu, then forwards
	 * selection to both halves. The root is cast without a null check, so the panel must already
	 * sit inside a FlatWindow.
	 */
	@Override
	public void selection()
	{
		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
		window.addButtonSeparator();
		window.addButtonMenu(buttonPreview);
		window.addComponent(progressbar);
		// selection controller configuration
		if(mainSplitPane.getLeftComponent() != null)
		{
			ArticPanel.class.cast(mainSplitPane.getLeftComponent()).selection();
		}
		// selection preview
		if(mainSplitPane.getRightComponent() != null)
		{
			ArticPanel.class.cast(mainSplitPane.getRightComponent()).selection();
		}
		// After a preview the button is in Send mode. Reselecting a PREVIEW panel therefore asks
		// for a new preview, while an existing Preview state is left as is.
		if(mode.equals(SEND_MODE.PREVIEW))
		{
			buttonPreview.setPreviewMode();
		}
	}
	
	
	@Override
	public void deselection()
	{
		// The root can be null here when the panel is already detached, so the menu cleanup is
		// skipped in that case.
		FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
		if(window != null)
		{
			window.removeComponentMenu(buttonPreview);
			window.removeComponentMenu(progressbar);
		}
		// deselection controller configuration
		if(mainSplitPane.getLeftComponent() != null)
		{
			ArticPanel.class.cast(mainSplitPane.getLeftComponent()).deselection();
		}
		// deselection preview
		if(mainSplitPane.getRightComponent() != null)
		{
			ArticPanel.class.cast(mainSplitPane.getRightComponent()).deselection();
		}
	}
	
	
	@Override
	public void fillWorkspaceCustomValues(WorkspaceState state)
	{
		if(configurationClone != null)
		{
			// Stored under the same key that loadWorkspaceCustomState reads back.
			state.saveValue("configurationClone", configurationClone);
		}
	}
	
	
	@Override
	public void loadWorkspaceCustomState(WorkspaceState state)
	{
		state.getValueOpt(RTZ32_ControllerConfiguration.class, "configurationClone").ifPresent(value ->
		{
			// Restoring rebuilds only the preview from the saved clone; the table's ticks are not
			// restored.
			reload(value);
		});
	}
	
	
	@Override
	public String getWorkspaceComponentIdentifier()
	{
		// The class name is returned, so all instances of this panel report the same identifier.
		return getClass().getName();
	}
	
	/*
	 * --------------------------------------------------------------------------------------------
	 * -----------------------------------INNER CLASSES--------------------------------------------
	 * --------------------------------------------------------------------------------------------
	 * --------------------------------------------------------------------------------------------
	 */
	
	public interface ConfigurationChangeListener
	{
		public void configurationChanged();
	}
	
	/**
	 * Menu button that switches between requesting a preview and sending the configuration.
	 */
	private class MyPreviewButton extends FlatSyncButton
	{
		// properties
		private boolean modePreview = false;
		/**
		 * Once true, setPreviewMode does nothing and the button stays in Send mode.
		 */
		private boolean previewDisabled = false;
		
		
		/**
		 * Starts in Preview mode. Because revalidateButton finds no root yet, only the preferred
		 * size is set at this point.
		 */
		public MyPreviewButton()
		{
			// properties
			setPreviewMode();
		}
		
		
		/**
		 * Returns early when already in Preview, so repeated change events do not stack menu
		 * entries.
		 */
		public void setPreviewMode()
		{
			// preview mode disabled
			if(modePreview || previewDisabled)
				return;
			// preview
			setPreviewActionListener();
			setIcon(Resources.getResourceURL("data/art.client/icons/24x24/preview-send.png"));
			setText(Shared.getMessage("Preview"));
			revalidateButton();
			// mode
			modePreview = true;
		}
		
		
		/**
		 * Only acts from Preview mode, so a second call leaves the listener and menu entries
		 * unchanged.
		 */
		public void setSendMode()
		{
			// send mode disabled
			if(!modePreview)
				return;
			// send
			setSendActionListener();
			setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
			setText(Shared.getMessage("Send"));
			revalidateButton();
			// mode
			modePreview = false;
		}
		

		/**
		 * Width comes from the text width, and height 0 is passed. Re-adding the button makes the
		 * window lay out its new text and icon, and each call also adds a separator and a 4-pixel
		 * transparent separator.
		 */
		private void revalidateButton()
		{
			setPreferredSize(new Dimension(getStringWidth(), 0));
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			if(window != null)
			{
				window.removeComponentMenu(this);
				window.addButtonSeparator();
				window.addButtonMenu(this);
				window.addTransparentSeparator(4);
			}
		}

		
		private void setPreviewActionListener()
		{
			// Keeps exactly one action listener, so a click never runs both the Preview and the
			// Send actions.
			removeActionListeners();
			addActionListener((evt)->
			{
				try
				{
					// The ticks shown are previewed, also after a send cleared the command.
					commands = tableSelection.getCommands();
					// For live sources, the configuration is rebuilt from stored working copies.
					// Program 0 supplies the whole operation-table configuration. Each selected
					// program is copied into slot program-1 with its description, and the groups
					// are replaced each time, so the last program found wins. For example, with
					// programs [2,5] both present, slots 1 and 4 are filled and the groups come
					// from program 5.
					if(!isHistorical)
					{
						// operation tables
						if(commands.online.configurationWrite.operationTables)
						{
							Optional<RTZ32_Information_Program> programOpt =
									InvokesColorsRTZ32.getProgramIgnoreException(controller, 0);
							// If program 0 has no stored copy, the configuration from the table's
							// commands is kept.
							if(programOpt.isPresent())
								commands.online.configurationWrite.configuration = programOpt.get().configuration.rtz32;
						}
						// selected programs
						if(commands.online.configurationWrite.programs != null)
						{
							for(Integer program : commands.online.configurationWrite.programs)
							{
								Optional<RTZ32_Information_Program> programOpt = 
										InvokesColorsRTZ32.getProgramIgnoreException(controller, program);
								// set description on program
								programOpt.ifPresent(pr->pr.configuration.rtz32.getProgram(program).description = pr.description);
								// set program in configuration
								programOpt.ifPresent(pr->commands.online.configurationWrite
										.configuration.programs[program-1] = pr.configuration.rtz32.getProgram(program));
								// replace configuration groups
								programOpt.ifPresent(pr->commands.online.configurationWrite
										.configuration.groups = pr.configuration.rtz32.groups);
							}
						}
					}
					// get preview
					if((!commands.online.configurationWrite.distributionTables) && (!commands.online.configurationWrite.operationTables))
					{
						// Reached when neither distributionTables nor operationTables is set; no
						// preview is requested then.
						if(!ArticSwingUtils.Coordinates.isMinimized(this))
						{
							FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("No distribution selected"),
								Shared.getMessage("Please, select a distribution to send"), true, FlatDialog.INFORMATION);
						}
					}
					else
					{
						// An empty result leaves the preview and the button mode unchanged.
						Optional<RTZ32_Configuration> configurationOpt = InvokesColorsRTZ32.getConfigurationPreview(controller, commands.online.configurationWrite);
						if(configurationOpt.isPresent())
						{
							RTZ32_ControllerConfiguration configuration = new RTZ32_ControllerConfiguration();
							configuration.rtz32 = configurationOpt.get();
							// particular program settings
							for(RTZ32_Configuration_Program program : configuration.rtz32.programs)
							{
								try
								{
									// The description and recording timestamp are taken from the
									// command's program with the same number. Any failure, such as
									// a program absent there, keeps the preview's own values for
									// that program.
									RTZ32_Configuration_Program currentProgram = commands.online.configurationWrite.configuration.getProgram(program.number);
									program.description = currentProgram.description;
									program.recordingTimestamp = currentProgram.recordingTimestamp;
								}
								catch(Exception error) {}
							}
							// reload with new configuration
							reload(configuration);
							// send mode
							setSendMode();
						}
					}
				}
				catch(Exception ex)
				{
					// Any error during the preview is shown only when the window is not minimized.
					if(!ArticSwingUtils.Coordinates.isMinimized(this))
					{
						FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"), ex.getMessage(), true, FlatDialog.ERROR);
					}
				}
			});
		}
		

		private void setSendActionListener()
		{
			removeActionListeners();
			addActionListener((evt)->
			{
				// The ticks shown are sent, also after a send cleared the command.
				commands = tableSelection.getCommands();
				// Send to controller is always offered; Send to working copy is offered only in
				// NO_PREVIEW mode.
				FlatPopupMenu popup = new FlatPopupMenu();
				FlatMenuItem itemSendToConfig = new FlatMenuItem(Shared.getMessage("Send to controller"));
				itemSendToConfig.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/send-junction.png"));
				itemSendToConfig.addActionListener(this::sendToConfig);
				FlatMenuItem itemSendToWorking = new FlatMenuItem(Shared.getMessage("Send to working copy"));
				itemSendToWorking.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/send-working.png"));
				itemSendToWorking.addActionListener(this::sendToWorking);
				popup.add(itemSendToConfig);
				if(mode.equals(SEND_MODE.NO_PREVIEW))
					popup.add(itemSendToWorking);
				// The popup opens relative to the root at the button's x and 90 pixels below its
				// y.
				popup.show(SwingUtilities.getRoot(this), getX(), getY() + 90);
			});
		}

		
		private void sendToConfig(ActionEvent evt)
		{
			try
			{
				// Needs at least one program or the operation tables; otherwise nothing is sent.
				if((commands.online.configurationWrite.programs == null || commands.online.configurationWrite.programs.isEmpty()) &&
						(!commands.online.configurationWrite.operationTables))
				{
					if(!ArticSwingUtils.Coordinates.isMinimized(this))
					{
						FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("No actions performed"),
								Shared.getMessage("Please, select at least one distribution"), true, FlatDialog.INFORMATION);
					}
				}
				else
				{
					RTZ32_ControllerCommands rtz32Commands = RTZ32_ControllerCommands.class.cast(commands);
					// A null or blank description cancels the send, and the commands stay
					// unchanged.
					rtz32Commands.online.configurationWrite.description =
							FlatDialog.showDialogInput(RTZ32_PanelSend_Configuration.this.window,
							Shared.getMessage("Description is needed"), Shared.getMessage(
							"Please, provide a valid description before performing the request") + "\n\n\n" + Shared.getMessage("Description") + ":",
							true, FlatDialog.INPUT);
					if(rtz32Commands.online.configurationWrite.description == null || rtz32Commands.online.configurationWrite.description.trim().isEmpty())
					{
						if(!ArticSwingUtils.Coordinates.isMinimized(this))
						{
							FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"),
									Shared.getMessage("Operation cancelled by the user or invalid description"), true, FlatDialog.INFORMATION);
						}
					}
					else
					{
						// The payload is the current clone, which after a preview is the previewed
						// configuration loaded by reload.
						commands.online.configurationWrite.configuration = configurationClone.rtz32;
						commands.online.configurationWrite.isHistorical = isHistorical;
						if(commands.online.configurationWrite.programs != null)
						{
							// Programs are sent in ascending order, for example [5,2,3] becomes
							// [2,3,5].
							commands.online.configurationWrite.programs = commands.online.configurationWrite.programs.stream().sorted().collect(Collectors.toList());
						}
						// The command's flags and program list are cleared below whatever the
						// outcome. The next click re-reads them from the table.
						Optional<Boolean> commandsResponseOpt = InvokesColorsRTZ32.sendCommandsResponse(controller, commands);
						// clear tables
						if(commands.online.configurationWrite.programs != null)
							commands.online.configurationWrite.programs.clear();
						// Only a present true response counts as success; an empty response or
						// false shows the error.
						commands.online.configurationWrite.distributionTables = false;
						commands.online.configurationWrite.operationTables = false;
						if(commandsResponseOpt.isPresent() && commandsResponseOpt.get())
						{
							FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Configuration"),
									Shared.getMessage("Distribution recording in progress"), false, FlatDialog.INFORMATION);
						}
						else
						{
							FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"),
									Shared.getMessage("Configuration not sent"), true, FlatDialog.ERROR);
						}
					}
				}
			}
			catch(Exception ex)
			{
				FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"), ex.getMessage(), true, FlatDialog.ERROR);
			}
		}
		

		/**
		 * Each selected program is saved as an unvalidated working copy. Each copy is built from a
		 * full clone of configurationClone with that program in its slot. An empty program removes
		 * its working copy instead of saving it.
		 */
		private void sendToWorking(ActionEvent evt)
		{
			boolean hasCheckedNodes = false;
			try
			{
				if(commands.online.configurationWrite.programs != null)
				{
					for(Integer integer : commands.online.configurationWrite.programs)
					{
						// Set for every listed program, so the final hint only appears when no
						// program is listed and the operation tables are not ticked.
						hasCheckedNodes = true;
						// get program
						RTZ32_Configuration_Program program = configurationClone.rtz32.getProgram(integer);
						// create program information
						RTZ32_Information_Program programInformation = new RTZ32_Information_Program();
						programInformation.validated = false;
						programInformation.device = controller.getIdentifier();
						programInformation.program = program.number;
						programInformation.username = Shared.model.currentSession.getUsernamesString();
						programInformation.creation = new Date();
						programInformation.description = Shared.getMessage("");
						programInformation.configuration = Serialization.clone(configurationClone);
						// Programs are numbered from 1, so program 3 lives at index 2.
						programInformation.configuration.rtz32.programs[program.number - 1] = program;
						programInformation.configuration.rtz32.programs[program.number - 1].number = program.number;
						// delete program
						if(program.isEmpty()){
							InvokesColorsRTZ32.removeProgramIgnoreException(controller, programInformation);
						}
						else
						{
							InvokesColorsRTZ32.saveProgramNoValidationIgnoreException(controller, programInformation);
						}
					}
				}
				// operation tables
				if(commands.online.configurationWrite.operationTables)
				{
					RTZ32_Information_Program programInformation = new RTZ32_Information_Program();
					programInformation.validated = false;
					programInformation.device = controller.getIdentifier();
					// Operation tables are stored as program 0, the same number the preview
					// fetches for them.
					programInformation.program = 0;
					programInformation.username = Shared.model.currentSession.getUsernamesString();
					programInformation.creation = new Date();
					programInformation.description = Shared.getMessage("");
					programInformation.configuration = Serialization.clone(configurationClone);
					hasCheckedNodes = true;
					InvokesColorsRTZ32.saveProgramNoValidationIgnoreException(controller, programInformation);
				}
				// The completion dialog appears only when something was selected, even if
				// individual saves failed silently.
				if(commands.online.configurationWrite.operationTables
						|| ((commands.online.configurationWrite.programs != null) && (commands.online.configurationWrite.programs.size() > 0)))
				{
					FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Working copies"), Shared.getMessage("Finished copy to working"),
							true, FlatDialog.INFORMATION);
				}
			}
			catch(Exception ex)
			{
				FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Error"), ex.getMessage(), true,
						FlatDialog.ERROR);
			}
			// program selection
			if(!hasCheckedNodes)
			{
				// Shown after an empty selection, and also when an exception is thrown before any
				// program is reached.
				FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this), Shared.getMessage("No actions performed"),
						Shared.getMessage("Please, select at least one distribution"), true, FlatDialog.INFORMATION);
			}
		}

		
		private void removeActionListeners()
		{
			// Listeners are removed from an array copy, so removing them does not disturb the
			// iteration.
			Arrays.asList(getActionListeners()).forEach(this::removeActionListener);
		}
		
		
		/**
		 * Switches to Send while modePreview is still true from the constructor, then locks the
		 * button there.
		 */
		private void disablePreview()
		{
			setSendMode();
			previewDisabled = true;
		}
		
	}
}
