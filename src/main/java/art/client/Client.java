/*
 * Starts the desktop client by running a fixed sequence of steps. It loads the configuration,
 * initialises the GUI, board and model, prints versions, kills other instances of the executable,
 * reads any auto-login arguments, registers the tile servers, builds the server controllers and
 * creates the listeners. initialize() must run first because it assigns Shared.configuration and
 * Shared.model, which most later steps read or fill in. The session path then tries to log in, and
 * falls back to a login window. Any exception thrown during startup shows an error dialog and ends
 * the process with exit status 0.
 */
package art.client;

import art.client.GUI.components.window.GuiManager;
import art.client.configuration.Configuration;
import art.client.configuration.ConfigurationServer;
import art.client.controllers.ControllerListener;
import art.client.controllers.ControllerListenerHttp;
import art.client.controllers.ControllerServer;
import art.client.controllers.ControllerVersion;
import art.client.gis.osm.meta.MetaReaderTile;
import art.client.gis.osm.meta.TileServer;
import art.client.models.Model;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatDialog;
import art.library.interop.serialization.Serialization;
import art.library.osm.OSM;
import art.library.utils.ArticProcesses;
import art.library.utils.licence.Licence;
import art.library.utils.resources.Resources;
import art.library.utils.windows.SystemProcess;
import art.library.vmsboard.VmsBoard;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class Client {
	private static String username = null;
	private static String password = null;

	/**
	 * Starts the client, with or without login depending on the "-nologin" flag.
	 *
	 * @param args
	 */
	public static void main(final String[] args) throws IOException {

		// The two start paths run the same steps; "-nologin" only skips the final doLogin() call.
		if(Shared.existParameter(args,"-nologin")){
			startClientWithoutSession(args);
		}else{
			startClientWithSession(args);
		}
	}

	public static void startClientWithoutSession(String[] args) {
		try {
			Shared.setApplicationCode("rDhQASXjDjFsMRegLZsYnRde");
			System.out.println("Initialising");
			initialize();
			System.out.println("Version");
			showVersion();
			System.out.println("Is the client already running?");
			deletePreviousProcesses();
			System.out.println("Checking auto login");
			checkAutologin(args);
			System.out.println("Checking OSM");
			initialiseTileServersOSM();
			System.out.println("Initialising controllers");
			initialiseControllers();
			System.out.println("Initialising listener");
			initializeListeners();
		} catch (final Exception e) {
			e.printStackTrace();
			FlatGUI.initialise();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			FlatDialog.showDialog(null, Shared.getMessage("Error"), e, true, FlatDialog.ERROR);
			System.exit(0);
		}
	}

	public static void startClientWithSession(String[] args) {
		try {
			Shared.setApplicationCode("rDhQASXjDjFsMRegLZsYnRde");
			System.out.println("Initialising");
			initialize();
			System.out.println("Version");
			showVersion();
			System.out.println("Is the client already running?");
			deletePreviousProcesses();
			System.out.println("Checking auto login");
			checkAutologin(args);
			System.out.println("Checking OSM");
			initialiseTileServersOSM();
			System.out.println("Initialising controllers");
			initialiseControllers();
			System.out.println("Initialising listener");
			initializeListeners();
			doLogin();
		} catch (final Exception e) {
			e.printStackTrace();
			FlatGUI.initialise();
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			FlatDialog.showDialog(null, Shared.getMessage("Error"), e, true, FlatDialog.ERROR);
			System.exit(0);
		}
	}

	/**
	 * Initializes the application.
	 *
	 * @throws Exception
	 */
	private static void initialize() throws Exception {
		// A configuration file in the working directory takes precedence over the bundled resource
		// data/art.client.json.
		if (new File("art.client" + ".json").exists())
			Shared.configuration = Serialization.deserialize(Configuration.class, new File("art.client" + ".json"));
		else
			Shared.configuration = Serialization.deserialize(Configuration.class, Resources.getResourceStream("data/art.client" + ".json"));
		// Each entry of the configured properties map is copied into the JVM system properties,
		// replacing any existing value with the same key; nothing is copied when the map is
		// absent.
		if(Shared.configuration.properties!=null){
			Properties properties = System.getProperties();
			for(String key : Shared.configuration.properties.keySet()){
				String value = Shared.configuration.properties.get(key);
				properties.setProperty(key,value);
			}
			System.setProperties(properties);
		}
		Shared.configuration.graphics.initialise();
		Shared.setApplicationName(Shared.configuration.general.applicationName);

		// The GUI is initialised with the configured language before the model exists, so dialogs
		// can be shown from this point on.
		FlatGUI.initialise(Shared.configuration.general.language);
		VmsBoard.initialise();
		
		
		// The model is created here, and the later steps add controllers, tile servers and
		// listeners to it.
		Shared.model = new Model();

		// Both OSM values are assigned before OSM.initialise() is called.
		OSM.tileSize = 256;
		OSM.tileCache = 256;
		OSM.initialise();
	}

	/**
	 * Shows the application and library versions and starts the version controller.
	 */
	private static void showVersion() {
		// The application's own version is printed first, then each library's version read from
		// its own properties file.
		Shared.printVersion(Shared.getApplicationName(), "version.properties");

		Shared.printVersion("art.library.adf", "adf.version.properties");
		Shared.printVersion("art.library.andigo", "andigo.version.properties");
		Shared.printVersion("art.library.flatgui", "flatgui.version.properties");
		Shared.printVersion("art.library.interop", "interop.version.properties");
		Shared.printVersion("art.library.model", "model.version.properties");
		Shared.printVersion("art.library.net", "net.version.properties");
		Shared.printVersion("art.library.osm", "osm.version.properties");
		Shared.printVersion("art.library.persistence", "persistence.version.properties");
		Shared.printVersion("art.library.server", "server.version.properties");
		Shared.printVersion("art.library.utils", "utils.version.properties");

		System.out.println("");
		// The version controller gets the configured mirror list and is started right away, which
		// relies on Shared.model already existing.
		Shared.model.controllerVersion = new ControllerVersion(Shared.configuration.lmirror);
		Shared.model.controllerVersion.start();
	}

	/**
	 * Checks if the client has already been executed.
	 */
	private static void checkIfClientIsAlreadyRunning() {
		// The executable name to look for depends on the OS. More than one match means another
		// process besides this one is running, so a dialog is shown and the process exits.
		if (ArticSwingUtils.OS.OPERATING_SYSTEM.MAC.isCurrentOS()) {
			if (ArticProcesses.getTotalProcesses(Shared.configuration.general.executableNameMac) > 1){
				FlatDialog.showDialog(null, Shared.getMessage("Information"), Shared.getMessage("Process %1 already opened")
						.replace("%1",Shared.configuration.general.executableNameMac), true,
						FlatDialog.ERROR);
				System.exit(0);
			}
		} else if (ArticSwingUtils.OS.OPERATING_SYSTEM.LINUX.isCurrentOS()) {
			if (ArticProcesses.getTotalProcesses(Shared.configuration.general.executableNameLinux) > 1){
				FlatDialog.showDialog(null, Shared.getMessage("Information"), Shared.getMessage("Process %1 already opened")
						.replace("%1",Shared.configuration.general.executableNameLinux), true,
						FlatDialog.ERROR);
				System.exit(0);
			}
		} else{
			if (ArticProcesses.getTotalProcesses(Shared.configuration.general.executableName) > 1) {
				FlatDialog.showDialog(null, Shared.getMessage("Information"), Shared.getMessage("Process %1 already opened")
						.replace("%1",Shared.configuration.general.executableName), true,
						FlatDialog.ERROR);
				System.exit(0);
			}
		}
	}

	/**
	 * Checks if application is being with auto login flag.
	 *
	 * @param args
	 */
	private static void checkAutologin(final String[] args) {
		// The credentials are read only when "--autologin" is present; otherwise both stay null
		// and are passed as null to ModelSession.login in doLogin().
		if (Shared.existParameter(args, "--autologin")) {
			username = Shared.getParameter(args, "--user");
			password = Shared.getParameter(args, "--password");
		}
	}

	private static void initialiseTileServersOSM() throws Exception {
		// One MetaReaderTile is created for each configured tile server. Both are appended in the
		// same iteration, so the two model lists grow in step.
		for (final TileServer tileServer : Shared.configuration.ltiles){
			final MetaReaderTile metaReaderTile = new MetaReaderTile(tileServer);
			Shared.model.modelOsm.getListTileServers().add(tileServer);
			Shared.model.modelOsm.getListMetaReaderTile().add(metaReaderTile);
		}
	}

	/**
	 * Instantiates the configured server controllers and starts the alarm and
	 * procedure controllers.
	 *
	 * @throws Exception
	 */
	private static void initialiseControllers() throws Exception {
		// Each server entry names a class, which is loaded by name. The class needs a public
		// constructor taking ConfigurationServer and must be a ControllerServer. A missing class,
		// missing constructor or wrong type throws, and the startup catch shows the error and
		// exits.
		for (final ConfigurationServer configurationServer : Shared.configuration.lserver) {
			final Class<?> clazz;
			final Constructor<?> ctor;
			final Object object;
			clazz = Class.forName(configurationServer.controllerClassName);
			ctor = clazz.getConstructor(ConfigurationServer.class);
			object = ctor.newInstance(configurationServer);
			Shared.model.lcontroller.add((ControllerServer) object);
		}
		// The alarm and procedure controllers are started only when they have been set; the null
		// checks let startup continue without them.
		if(Shared.model.controllerAlarms!=null){
			Shared.model.controllerAlarms.start();
		}
		if(Shared.model.controllerProcedures!=null){
			Shared.model.controllerProcedures.start();
		}
	}

	/**
	 * Listener for remote requests
	 * and starts an HTTP server
	 * @throws Exception
	 */
	private static void initializeListeners() throws Exception {
		// The plain listener is always created; the HTTP listener is created only when
		// listenerHttp is configured.
		Shared.model.controllerListener = new ControllerListener(Shared.configuration.listener);
		if(Shared.configuration.listenerHttp!=null) {
			// The four credential fields are overwritten in place in Shared.configuration with
			// their decrypted values before the HTTP controller is built from that object.
			Shared.configuration.listenerHttp.readUser = Licence.decrypt(Shared.configuration.listenerHttp.readUser);
			Shared.configuration.listenerHttp.readPassword = Licence.decrypt(Shared.configuration.listenerHttp.readPassword);
			Shared.configuration.listenerHttp.writeUser = Licence.decrypt(Shared.configuration.listenerHttp.writeUser);
			Shared.configuration.listenerHttp.writePassword = Licence.decrypt(Shared.configuration.listenerHttp.writePassword);
			Shared.model.controllerListenerHttp = new ControllerListenerHttp(Shared.configuration.listenerHttp);
		}
		System.out.println("Initialized Listeners");
	}

	/**
	 * Does login automatically or if the automatic login has failed, as configured
	 * it shows the autentication window.
	 */
	private static void doLogin() {
		try {
			// Any exception from the login attempt, including one caused by the null credentials
			// of a start without auto-login, opens the login window instead.
			ModelSession.login(username, password);
		} catch (final Exception e) {
			GuiManager.newLoginWindow();
		}
	}

	private static void deletePreviousProcesses(){
		try{
			// The current PID is read so this process can be skipped. On Mac the list is extended
			// with processes whose name has ".exe" removed (for example "app.exe" becomes "app").
			// Every listed process with a different PID is killed, and any exception here is
			// ignored so startup continues.
			long currentPID = ArticProcesses.getPID();
			List<SystemProcess> processes = ArticProcesses.getProcesses(Shared.configuration.general.executableName);
			if (ArticSwingUtils.OS.OPERATING_SYSTEM.MAC.isCurrentOS()) {
				if(processes==null){
					processes = new ArrayList<>();
				}
				ArticProcesses.getProcesses(Shared.configuration.general.executableName.replace(".exe","")).forEach(processes::add);
			}
			for(SystemProcess process:processes){
				if(process.pid!=currentPID){
					ArticProcesses.kill(process.pid);
				}
			}
		}catch(Exception ex){}
	}
}
