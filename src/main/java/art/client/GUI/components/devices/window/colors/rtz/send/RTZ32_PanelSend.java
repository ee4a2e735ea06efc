/*
 * Shows an RTZ32 controller's configuration tables in a tabbed pane and lets the user read or
 * retrieve them from the device. Index 0 holds historical configurations and index 1 the working
 * copies. From index 2 on there is at most one closable tab, holding either a chosen historical
 * configuration or the tables just read. A read sends a configuration-read command and waits for
 * the device's realtime reading status to turn to in progress. It then calls timer, which starts
 * one background loop that updates the progress bar until the status leaves in progress and then
 * shows the result. selection and deselection put the read button and progress bar on the window's
 * bar, or take them off, and pass the call on to the selected tab.
 */
package art.client.GUI.components.devices.window.colors.rtz.send;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.colors.rtz.send.retrieve.RTZ32_PanelRetrieveTables;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.IActionsPanel;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.client.utils.interfaces.workspaces.flatComponents.WorkspaceComFactory;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatProgressBar;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.listeners.FlatTabbedPaneListener;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Configuration_Read;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.devices.colors.controller.RTZ32.realtime.RTZ32_Realtime_Reading;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTZ32_PanelSend extends ArticPanel implements IWorkspaceComponent, IActionsPanel {

	/**
	 * The device whose realtime reading status, progress and table number drive every read; it is
	 * also passed to each tab panel.
	 */
	private final RTZ32_Controller controller;

	private FlatTabbedPane tabbedPane;

	/**
	 * The tab panel last given selection(), so the change listener can deselect it before the
	 * newly selected tab is selected.
	 */
	private ArticPanel selectedComponent;

	private FlatProgressBar progressbar = null;

	private FlatButton buttonRead;

	/**
	 * True between selection() and deselection(); a tab change only selects the new tab while this
	 * panel itself is selected.
	 */
	private boolean selected;

	/**
	 * Which action started the current reading; timer's loop uses it only to choose the text of
	 * the finished dialog.
	 */
	enum READ_MODE {
		READ,
		RETRIEVE
	}

	private READ_MODE readMode = READ_MODE.READ;

	public RTZ32_PanelSend( RTZ32_Controller controller ) {
		this.controller = controller;
		// initialise must run first, since reload adds tabs to the pane created there.
		this.initialise();
		this.reload();
	}

	private void initialise() {

		// Kept hidden at 0 until timer's loop calls updateProgressBar; the 0 to 100 range matches
		// the reading progress cast to int.
		this.progressbar = new FlatProgressBar();
		this.progressbar.setSize( new Dimension( 128, 24 ) );

		this.progressbar.setStringPainted( true );
		this.progressbar.setPreferredSize( new Dimension( 128, 24 ) );
		this.progressbar.setMaximumSize( new Dimension( 128, 24 ) );
		this.progressbar.setMinimum( 0 );
		this.progressbar.setMaximum( 100 );
		this.progressbar.setValue( 0 );
		this.progressbar.setVisible( false );

		this.buttonRead = new FlatButton( Shared.getMessage( "&Read tables" ) );
		this.buttonRead.setIcon( Resources.getResourceURL( "data/art.client/icons/24x24/001-arrows.png" ) );
		this.buttonRead.getLook().horizontalAlignment = 0;
		this.buttonRead.setFocusPainted( false );
		this.buttonRead.revalidate();
		// The popup is built anew on each click, so the enabled state of its items reflects
		// readMonitor at that moment.
		this.buttonRead.addActionListener( evt -> {

			FlatPopupMenu popup = new FlatPopupMenu();

			FlatMenuItem buttonReadTables = new FlatMenuItem( Shared.getMessage( "&Read tables" ) );
			// readTables blocks while it waits on the device, so it runs off the event thread.
			buttonReadTables.addActionListener( e -> CompletableFuture.runAsync( () -> readTables( e ) ) );
			buttonReadTables.setIcon( Resources.getResourceURL( "data/art.client/icons/24x24/001-arrows.png" ) );

			FlatMenuItem buttonReadWriteTables = new FlatMenuItem( Shared.getMessage( "&Retrieve distributions" ) );
			buttonReadWriteTables.addActionListener( this::readAndWriteTables );
			buttonReadWriteTables.setIcon( Resources.getResourceURL( "data/art.client/icons/24x24/arrow-up-down.png" ) );

			// While a loop follows a reading, both items are disabled so that a second read cannot
			// start.
			buttonReadTables.setEnabled( !this.readMonitor );
			buttonReadWriteTables.setEnabled( !this.readMonitor );

			popup.add( buttonReadTables );
			popup.add( buttonReadWriteTables );
			// Placed 90 pixels below the button's position, relative to the root component.
			popup.show( SwingUtilities.getRoot( this ), this.buttonRead.getX(), this.buttonRead.getY() + 90 );

		} );

		this.tabbedPane = WorkspaceComFactory.getTabbedPane( "tabbedPaneSend" );
		this.tabbedPane.addChangeListener( new ChangeListener() {

			@Override
			public void stateChanged( ChangeEvent e ) {
				// The old tab is deselected first so that its window-bar buttons are gone before
				// the new tab adds its own.
				if( selectedComponent != null ) {
					selectedComponent.deselection();
				}

				if( selected ) {
					selection();
				}

			}
		} );

		this.tabbedPane.setFlatTabbedPaneListener( new FlatTabbedPaneListener() {
			@Override
			public void open( FlatTabbedPane flatTabbedPane, int tab, Component componente ) {}

			@Override
			public void name( FlatTabbedPane flatTabbedPane, int tab, Component componente, String name ) {

			};

			@Override
			public void close( FlatTabbedPane flatTabbedPane, int tab, Component componente ) {
				// The tab is deselected while it is still in the window, for the same reason
				// removeTabs gives.
				ArticPanel.class.cast( componente ).deselection();
				tabbedPane.remove( componente );
			}
		} );

		this.setLayout( new BorderLayout() );
		this.add( this.tabbedPane, BorderLayout.CENTER );

	}

	/**
	 * Runs on a background thread. It clears the extra tabs and asks for a configuration read with
	 * update false. It then waits, with a limit of 60, for the status to report in progress; if it
	 * never does, the method ends without a tab or a dialog.
	 */
	private void readTables( ActionEvent evt ) {

		this.readMode = READ_MODE.READ;
		this.removeTabs( 2 );

		var commands = new RTZ32_ControllerCommands();
		commands.online = new RTZ32_Commands_Online();
		commands.online.configurationRead = new RTZ32_Commands_Configuration_Read();
		commands.online.configurationRead.update = false;

		InvokesColorsRTZ32.sendCommandsIgnoreException( this.controller, commands );

		ArticSwingUtils.waitTo( () -> {
			try {
				// An exception while reading the status, such as realtime data not yet present,
				// counts as not started, so waiting goes on until the limit.
				return this.controller.getDeviceRealtime().rtz32.reading.status == RTZ32_Realtime_Reading.READING_IN_PROGRESS;
			} catch( Exception ex ) {
				return false;
			}
		}, 60 );

		if( this.controller.getDeviceRealtime().rtz32.reading.status == RTZ32_Realtime_Reading.READING_IN_PROGRESS ) {

			// Starts the progress-bar loop now rather than waiting for the next periodic tick.
			this.timer();
			// Waits, with a limit of 999, for the status to leave in progress.
			ArticSwingUtils.waitTo( () -> {
				try {
					return this.controller.getDeviceRealtime().rtz32.reading.status != RTZ32_Realtime_Reading.READING_IN_PROGRESS;
				} catch( Exception ex ) {
					return false;
				}
			}, 999 );

			// Only READING_OK together with a configuration opens a tab. Any other ending,
			// including a reading still running after the wait, shows the error dialog unless the
			// panel is minimized.
			if( this.controller.getDeviceRealtime().rtz32.reading.status == RTZ32_Realtime_Reading.READING_OK && this.controller.getDeviceRealtime().rtz32.reading.configuration != null ) {

				// Cleared again because a historical tab may have been opened during the long
				// wait.
				this.removeTabs( 2 );

				this.tabbedPane.addTabClose(
					Shared.getMessage( "Current tables" ),
					new RTZ32_PanelSend_Configuration(
						this.controller,
						this.controller.getDeviceRealtime().rtz32.reading.configuration,
						RTZ32_PanelSend_Configuration.SEND_MODE.NO_ACTIONS
					)

				);

				// Index 2 is the tab just added, since removeTabs(2) left only the Historical and
				// Working copies tabs.
				this.tabbedPane.setSelectedIndex( 2 );
			} else {
				if( !ArticSwingUtils.Coordinates.isMinimized( this ) )
					FlatDialog.showDialog(
						( JFrame )SwingUtilities.getWindowAncestor( this ),
						( Shared.getMessage( "Error" ) ),
						( Shared.getMessage( "Tables cannot be read" ) ),
						true,
						FlatDialog.ERROR
					);
			}
		}

	}

	private void readAndWriteTables( ActionEvent evt ) {

		// Set before the retrieve panel opens, so a finished reading is reported as a retrieve.
		this.readMode = READ_MODE.RETRIEVE;

		try {

			// The retrieve panel takes this panel and the controller. timer then follows the
			// reading only if the device already reports in progress. Any exception is shown as an
			// error dialog.
			new RTZ32_PanelRetrieveTables( this, this.controller );
			this.timer();

		} catch( Exception exception ) {
			if( !ArticSwingUtils.Coordinates.isMinimized( this ) )
				FlatDialog.showDialog(
					window,
					( Shared.getMessage( "Error" ) ),
					exception.getMessage(),
					true,
					FlatDialog.ERROR
				);
		}

	}

	/**
	 * Removes the tabs from this index on, each deselected first, while it is still in the window,
	 * so that it takes its buttons off the window's bar.
	 */
	private void removeTabs( int from ) {
		// Always removes at the same index, since each removal shifts the following tabs down.
		while( this.tabbedPane.getTabCount() > from ) {
			ArticPanel.class.cast( this.tabbedPane.getComponentAt( from ) ).deselection();
			this.tabbedPane.removeTab( from );
		}
	}

	// WorkspaceCom

	@Override
	public void reload() {
		// Removes every tab, deselecting each one, then rebuilds the two fixed tabs at indices 0
		// and 1.
		this.removeTabs( 0 );

		// Choosing a configuration in the historical list replaces any tab from index 2 on with a
		// closable one, titled with the configuration's date.
		this.tabbedPane.addTab( Shared.getMessage( "Historical" ), new RTZ32_PanelSend_Historical( this.controller, configuration -> {
			this.removeTabs( 2 );
			this.tabbedPane.addTabClose( ArticSwingUtils.DataMapping.getDateString( configuration.datetime ), new RTZ32_PanelSend_Configuration( this.controller, configuration, RTZ32_PanelSend_Configuration.SEND_MODE.NO_PREVIEW ) );
		} ) );

		this.tabbedPane.addTab( Shared.getMessage( "Working copies" ), new RTZ32_PanelSend_Configuration( this.controller, RTZ32_PanelSend_Configuration.SEND_MODE.PREVIEW ) );

	}

	/**
	 * New data of the controller keeps the tabs as they are: reload() rebuilds them and would drop
	 * the tables just read, or a write being followed.
	 */
	@Override
	public void reloadChanges() {}

	@Override
	public void grants() {}

	@Override
	public void help() {}

	/**
	 * Set when a background loop starts following a reading and cleared when the loop ends; while
	 * it is set, timer ticks start no further loop.
	 */
	private boolean readMonitor = false;

	@Override
	public void timer() {

		// Calls each tab's timer method by name through reflection.
		Stream.iterate( 0, iteration -> iteration + 1 ).limit( this.tabbedPane.getTabCount() )
			.forEach( iteration -> ArticSwingUtils.Reflection.callMethod( "timer", this.tabbedPane.getTab( iteration ).componente ) );

		try {
			// Three cases. If the status is in progress and no loop is running, a loop starts. If
			// the status is in progress and a loop is already running, nothing happens. For any
			// other status, the flag is reset and the bar hidden.
			if( !this.readMonitor && this.controller.getDeviceRealtime().rtz32.reading.status == RTZ32_Realtime_Reading.READING_IN_PROGRESS ) {
				this.readMonitor = true;
				CompletableFuture.runAsync( () -> {
					// Calls updateProgressBar over and over while the status stays in progress,
					// passing 1 as doWhile's last argument.
					ArticSwingUtils.doWhile(
						this::updateProgressBar,
						() -> this.controller.getDeviceRealtime().rtz32.reading.status == RTZ32_Realtime_Reading.READING_IN_PROGRESS,
						1
					);
					if( this.controller.getDeviceRealtime().rtz32.reading.status == RTZ32_Realtime_Reading.READING_OK ) {
						if( !ArticSwingUtils.Coordinates.isMinimized( this ) ) {
							// For example, a retrieve started from the popup ends with "Finished
							// retrieving tables".
							String text = this.readMode.equals( READ_MODE.READ ) ? Shared.getMessage( "Finished reading tables" ) : Shared.getMessage( "Finished retrieving tables" );
							FlatDialog.showDialog(
								( JFrame )SwingUtilities.getWindowAncestor( this ),
								( Shared.getMessage( "Read tables" ) ),
								( text ),
								true,
								FlatDialog.INFORMATION
							);
						}
					} else {
						if( !ArticSwingUtils.Coordinates.isMinimized( this ) )
							FlatDialog.showDialog(
								( JFrame )SwingUtilities.getWindowAncestor( this ),
								( Shared.getMessage( "Error" ) ),
								( Shared.getMessage( "Error while reading tables" ) ),
								true,
								FlatDialog.ERROR
							);
					}
					this.readMonitor = false;
				} );

			} else if( this.controller.getDeviceRealtime().rtz32.reading.status != RTZ32_Realtime_Reading.READING_IN_PROGRESS ) {
				this.readMonitor = false;
				this.progressbar.setValue( 0 );
				this.progressbar.setVisible( false );
			}
		} catch( Exception exception ) {
			// A failure to read the status, for example when there is no realtime data, also hides
			// and resets the bar.
			this.progressbar.setValue( 0 );
			this.progressbar.setVisible( false );
		}

	}

	public void updateProgressBar() {
		this.progressbar.setVisible( true );

		// The progress is cast to int, so 42.7 shows as 42; the bar's text names the table being
		// read.
		this.progressbar.setValue( ( int )this.controller.getDeviceRealtime().rtz32.reading.progress );
		this.progressbar.setString( Shared.getMessage( "Table" ) + " " + this.controller.getDeviceRealtime().rtz32.reading.table );
	}

	@Override
	public void print() {}

	@Override
	public void edit( boolean value ) {

	}

	@Override
	public void selection() {
		this.selected = true;
		ArticWindow window = ( ArticWindow )SwingUtilities.getWindowAncestor( this );
		if( window != null ) {
			// Adds a separator, the read button and the progress bar to the window's bar;
			// deselection removes the button and the bar.
			window.addButtonSeparator();
			window.addComponent( this.buttonRead );
			window.addTransparentSeparator( 4 );

			window.addComponent( this.progressbar );
			window.addTransparentSeparator( 8 );
		}

		if( tabbedPane.getSelectedComponent() != null ) {
			// Remembered so that a later tab change can deselect it.
			this.selectedComponent = ArticPanel.class.cast( tabbedPane.getSelectedComponent() );
			this.selectedComponent.selection();
		}

	}

	@Override
	public void deselection() {
		this.selected = false;
		ArticWindow window = ( ArticWindow )SwingUtilities.getWindowAncestor( this );
		if( window != null ) {
			window.removeComponentMenu( this.buttonRead );
			window.removeComponentMenu( this.progressbar );
		}
		if( tabbedPane.getSelectedComponent() != null ) ArticPanel.class.cast( tabbedPane.getSelectedComponent() ).deselection();
	}

	@Override
	public String getWorkspaceComponentIdentifier() {
		// The class name serves as the identifier, so every instance of this panel shares it.
		return this.getClass().getName();
	}

}
